/*
 * Lets the driver rate a logistics company for one delivery, or view a rating already given. init
 * reads de_sid and flag from the intent, and setListener wires the buttons and star bars and then
 * starts doTask. The doTask response feeds initData, which fills the company card and any stored
 * evaluation. A nonzero stored level makes the screen read-only and hides the submit button;
 * otherwise the driver picks good, middle or bad, sets the four star bars and writes a comment.
 * subAvaluate copies those into pReq, whose company and order ids initData filled, posts it, and
 * closes the screen when the server reports status 1.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetEvaluate;
import com.cyrivel.lmps.driver.task.protocol.vo.ProSetEvaluate;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * 对物流公司的评论的界面
 */
public class AvaluateActivity extends LMBaseActivity implements View.OnClickListener {
    private View titleView;
    private TitleBarManager titleBarManager; // TitleBar

    private ImageView avaluate_icon;
    private TextView avaluate_name;
    private TextView avaluate_address;
    private TextView avaluate_num;
    private RelativeLayout avaluate_call_layout;

    private Button avaluate_good;
    private Button avaluate_middle;
    private Button avaluate_bad;

    /**
     * Chosen level: 0 until a level button is tapped, then 1 for good, 2 for middle and 3 for bad,
     * the same codes initData reads from de_level.
     */
    private int buttonClick;


    private RatingBar avaluate_rating_1;
    private RatingBar avaluate_rating_2;
    private RatingBar avaluate_rating_3;
    private RatingBar avaluate_rating_4;

    private EditText avaluate_say;

    private Button avaluate_sub;

    /**
     * de_sid and flag default to 0 and false when the intent lacks them, and both are passed
     * unchanged to ProGetEvaluate.
     */
    public int de_sid;
    /**
     * Latest fetch response; the call handler reads the phone number from it at click time, not
     * when the handler is set.
     */
    public ProGetEvaluate.ProGetEvaluateResp driverReq;
    public boolean flag;
    /**
     * Request reused for submission; initData seeds it with the stored evaluation and ids, and
     * subAvaluate overwrites the level, text and stars.
     */
    private ProSetEvaluate.ProSetEvaluateReq pReq = new ProSetEvaluate.ProSetEvaluateReq();
    /**
     * One entry per level button in good, middle, bad order, so its indices match the position
     * argument of showSelect.
     */
    private ArrayList<BtnLevel> avaluate_level;

    @Override
    protected int setLayout() {
        return R.layout.avaluate_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("评价物流公司");

        avaluate_icon = (ImageView) findViewById(R.id.avaluate_icon);
        avaluate_name = (TextView) findViewById(R.id.avaluate_name);
        avaluate_address = (TextView) findViewById(R.id.avaluate_address);
        avaluate_num = (TextView) findViewById(R.id.avaluate_num);
        avaluate_call_layout = (RelativeLayout) findViewById(R.id.avaluate_call_layout);

        avaluate_good = (Button) findViewById(R.id.avaluate_good);
        avaluate_middle = (Button) findViewById(R.id.avaluate_middle);
        avaluate_bad = (Button) findViewById(R.id.avaluate_bad);

        avaluate_rating_1 = (RatingBar) findViewById(R.id.avaluate_rating_1);
        avaluate_rating_2 = (RatingBar) findViewById(R.id.avaluate_rating_2);
        avaluate_rating_3 = (RatingBar) findViewById(R.id.avaluate_rating_3);
        avaluate_rating_4 = (RatingBar) findViewById(R.id.avaluate_rating_4);

        avaluate_say = (EditText) findViewById(R.id.avaluate_say);

        avaluate_sub = (Button) findViewById(R.id.avaluate_sub);

        avaluate_level = new ArrayList<BtnLevel>();
        BtnLevel btnLevel1 = new BtnLevel(false, avaluate_good);
        BtnLevel btnLevel2 = new BtnLevel(false, avaluate_middle);
        BtnLevel btnLevel3 = new BtnLevel(false, avaluate_bad);
        avaluate_level.add(btnLevel1);
        avaluate_level.add(btnLevel2);
        avaluate_level.add(btnLevel3);

        de_sid = getIntent().getIntExtra("de_sid", 0);
        flag = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void setListener() {
        avaluate_good.setOnClickListener(this);
        avaluate_middle.setOnClickListener(this);
        avaluate_bad.setOnClickListener(this);

        avaluate_sub.setOnClickListener(this);

        // Each listener writes the reported rating back onto the same bar; initData removes these
        // listeners when the evaluation is locked.
        avaluate_rating_1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                avaluate_rating_1.setRating(rating);
            }
        });
        avaluate_rating_2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                avaluate_rating_2.setRating(rating);
            }
        });
        avaluate_rating_3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                avaluate_rating_3.setRating(rating);
            }
        });
        avaluate_rating_4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                avaluate_rating_4.setRating(rating);
            }
        });
        // Started after the listeners are set, so when initData locks the screen it clears
        // listeners that already exist.
        doTask();
    }

    private void doTask() {
        ProGetEvaluate req = new ProGetEvaluate(de_sid, flag);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                driverReq = (ProGetEvaluate.ProGetEvaluateResp) req.resp;
                // If the data, the company info or the evaluation list is missing, the handler
                // returns before initData and without calling the base handler, which leaves the
                // form empty.
                if (driverReq.data == null || driverReq.data.lc_info == null || driverReq.data.evaluate_list == null) {
                    return;
                }
                initData();
                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * 初始化物流公司信息
     */
    private void initData() {
        // An empty or null name shows as a blank rather than going through the string
        // concatenation below.
        if (TextUtils.isEmpty(driverReq.data.lc_info.lc_name)) {
            avaluate_name.setText("");
        } else {
            avaluate_name.setText(driverReq.data.lc_info.lc_name + "");
        }

        avaluate_address.setText(driverReq.data.lc_info.lc_address_full + "");
        // The score and the order count each go in parentheses; a score that prints as 4.5 with
        // delivery_num 12 gives 评价:(4.5)   (12)单.
        avaluate_num.setText("评价:(" + driverReq.data.lc_info.lce_score + ")   (" + driverReq.data.lc_info.delivery_num + ")单");
        avaluate_call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.tel(AvaluateActivity.this, driverReq.data.lc_info.lc_contact_phone);
            }
        });

        ProGetEvaluate.EvaluateList evaluate_list = driverReq.data.evaluate_list;
        // The company logo is looked up by de_to_id, the same id that is later sent as lc_sid.
        ImageLoaderUtils.loadLogisticsBitmap(evaluate_list.de_to_id + "", avaluate_icon);

        // Highlights the stored level with its pressed drawable; level 0 leaves all three buttons
        // at their layout defaults.
        if (evaluate_list.de_level == 1) {
            avaluate_good.setBackgroundResource(R.drawable.avaluate_good_p);
        } else if (evaluate_list.de_level == 2) {
            avaluate_middle.setBackgroundResource(R.drawable.avaluate_middle_p);
        } else if (evaluate_list.de_level == 3) {
            avaluate_bad.setBackgroundResource(R.drawable.avaluate_bad_p);
        }

        // A nonzero level means an evaluation already exists, so the star bars, level buttons and
        // comment box stop taking input and submit is hidden.
        if (evaluate_list.de_level != 0) {
            avaluate_rating_1.setOnRatingBarChangeListener(null);
            avaluate_rating_1.setEnabled(false);
            avaluate_rating_2.setEnabled(false);
            avaluate_rating_3.setEnabled(false);
            avaluate_rating_4.setEnabled(false);
            avaluate_rating_2.setOnRatingBarChangeListener(null);
            avaluate_rating_3.setOnRatingBarChangeListener(null);
            avaluate_rating_4.setOnRatingBarChangeListener(null);

            avaluate_good.setOnClickListener(null);
            avaluate_middle.setOnClickListener(null);
            avaluate_bad.setOnClickListener(null);

            avaluate_say.setFocusable(false);

            avaluate_sub.setVisibility(View.GONE);
        }

        // Stars are applied after the lock so a read-only screen still shows the stored values;
        // while the screen is unlocked, the listeners set earlier also fire for these calls.
        avaluate_rating_1.setRating(evaluate_list.de_attitude_star);
        avaluate_rating_2.setRating(evaluate_list.de_maintained_star);
        avaluate_rating_3.setRating(evaluate_list.de_punctuality_star);
        avaluate_rating_4.setRating(evaluate_list.de_standard_star);

        // dp_sid and lc_sid are set only here, so a submission carries them only once the fetch
        // has succeeded.
        pReq.dp_sid = evaluate_list.dp_sid;
        pReq.lc_sid = evaluate_list.de_to_id;

        pReq.de_level = evaluate_list.de_level;
        pReq.de_content = evaluate_list.de_content;
        pReq.de_punctuality_star = evaluate_list.de_punctuality_star;
        pReq.de_attitude_star = evaluate_list.de_attitude_star;
        pReq.de_maintained_star = evaluate_list.de_maintained_star;
        pReq.de_standard_star = evaluate_list.de_standard_star;
        avaluate_say.setText(evaluate_list.de_content + "");

    }

    @Override
    public void onClick(View v) {
        // Each level case resets all three buttons through showSelect before painting the tapped
        // one pressed; in the reverse order the tapped button would end at its normal drawable.
        // The index passed is 0-based while buttonClick is 1-based.
        switch (v.getId()) {
            case R.id.avaluate_good:
                showSelect(0);
                buttonClick = 1;
                avaluate_good.setBackgroundResource(R.drawable.avaluate_good_p);
                break;
            case R.id.avaluate_middle:
                showSelect(1);
                buttonClick = 2;
                avaluate_middle.setBackgroundResource(R.drawable.avaluate_middle_p);
                break;
            case R.id.avaluate_bad:
                buttonClick = 3;
                showSelect(2);
                avaluate_bad.setBackgroundResource(R.drawable.avaluate_bad_p);
                break;
            case R.id.avaluate_sub:
                subAvaluate();
                break;
        }
    }

    private void subAvaluate() {
        // The level is copied even when it is 0, but the request is sent only for levels 1 to 3.
        pReq.de_level = buttonClick;
        if (buttonClick == 0) {
            showToastMsg("请选择评价等级");
        } else {
            pReq.de_content = avaluate_say.getText().toString().trim();
            try {
                // The (int) casts drop fractional stars, so a bar at 3.5 is sent as 3.
                pReq.de_attitude_star = (int) avaluate_rating_1.getRating();
                pReq.de_maintained_star = (int) avaluate_rating_2.getRating();
                pReq.de_punctuality_star = (int) avaluate_rating_3.getRating();
                pReq.de_standard_star = (int) avaluate_rating_4.getRating();
            } catch (Exception e) {
            }
            ProSetEvaluate req = new ProSetEvaluate(pReq);
            NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
                @Override
                public void onEndWhileMainThread(BaseProtocol req) {
                    ProSetEvaluate.ProSetEvaluateResp resp = (ProSetEvaluate.ProSetEvaluateResp) req.resp;
                    // On any other outcome the screen stays open; the base handler runs in both
                    // cases.
                    if (resp.data != null && resp.data.status == 1) {
                        showToastMsg("评论物流公司成功");
                        finish();
                    }
                    super.onEndWhileMainThread(req);
                }
            });
        }
    }

    /**
     * Paints all three buttons normal and marks only the avaluate_level entry at postion as
     * selected; for example, postion 1 sets entries 0 and 2 false and entry 1 true. Callers
     * repaint the chosen button afterwards.
     */
    private void showSelect(int postion) {
        avaluate_good.setBackgroundResource(R.drawable.avaluate_good_n);
        avaluate_middle.setBackgroundResource(R.drawable.avaluate_middle_n);
        avaluate_bad.setBackgroundResource(R.drawable.avaluate_bad_n);
        for (int i = 0; i < avaluate_level.size(); i++) {
            if (postion == i) {
                avaluate_level.get(postion).isSelect = true;
            } else {
                avaluate_level.get(i).isSelect = false;
            }
        }
    }

    /**
     * Pairs a level button with its selection flag, which showSelect keeps in step with the chosen
     * level.
     */
    private class BtnLevel {
        public boolean isSelect = false;
        public Button button;

        public BtnLevel(boolean isSelcet, Button button) {
            this.isSelect = isSelcet;
            this.button = button;
        }
    }
}
