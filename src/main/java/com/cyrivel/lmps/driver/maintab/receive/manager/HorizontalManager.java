/*
 * Links a row of five clickable tabs, each with a label and a marker image, to a ViewPager over
 * the given fragments, starting on the page the caller chooses. The constructor stores its
 * arguments and runs init, which finds the views, installs the adapter and applies the first
 * highlight. It then runs setOnClick, which registers the page listener. init has to come first
 * because setCurrentPageId uses the views it finds. Tab clicks and pager swipes both end in
 * setCurrentPageId, which keeps the shared state: the index of the highlighted tab.
 */
package com.cyrivel.lmps.driver.maintab.receive.manager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.MyFragmentPageAdapter;

import java.util.ArrayList;

public class HorizontalManager implements View.OnClickListener {

    private static final String TEXT_SEL = "#0da596";
    private static final String TEXT_NOR = "#000000";
    private FragmentActivity fragmentActivity;
    private View view;
    /**
     * Index of the highlighted tab, 0 to 4 when set by this class; it is written only through
     * setCurrentPageId.
     */
    private int currentPageId;
    /**
     * Fragments in tab order, so the fragment at index 4 is the page behind the fifth tab.
     */
    ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Starting page index from the caller, used once in init for both the pager position and the
     * highlight.
     */
    private int selectPage;
    private TextView horizontal_text_one;
    private TextView horizontal_text_two;
    private TextView horizontal_text_thr;
    private TextView horizontal_text_for;
    private TextView horizontal_text_fiv;

    private RelativeLayout horizontal_tab_one;
    private RelativeLayout horizontal_tab_two;
    private RelativeLayout horizontal_tab_thr;
    private RelativeLayout horizontal_tab_for;
    private RelativeLayout horizontal_tab_fiv;

    private ImageView horizontal_image_one;
    private ImageView horizontal_image_two;
    private ImageView horizontal_image_thr;
    private ImageView horizontal_image_for;
    private ImageView horizontal_image_fiv;


    public HorizontalManager(FragmentActivity fragmentActivity, View view, ViewPager viewPager,
            ArrayList<Fragment> fragments, int selectPage) {
        super();
        this.fragmentActivity = fragmentActivity;
        this.view = view;
        this.viewPager = viewPager;
        this.fragments = fragments;
        this.selectPage = selectPage;
        this.init();
        this.setOnClick();
    }

    @SuppressLint({"WrongViewCast"})
    public void init() {
        horizontalScrollView = (HorizontalScrollView) this.view.findViewById(R.id.horizontal_LinearLayout);

        horizontal_text_one = (TextView) this.view.findViewById(R.id.horizontal_text_one);
        // This color is overwritten right after by setCurrentPageId(selectPage), which first
        // resets every label. For selectPage 3, the first label ends up in the normal color and
        // the fourth in the selected color.
        horizontal_text_one.setTextColor(Color.parseColor(HorizontalManager.TEXT_SEL));
        horizontal_text_two = (TextView) this.view.findViewById(R.id.horizontal_text_two);
        horizontal_text_thr = (TextView) this.view.findViewById(R.id.horizontal_text_thr);
        horizontal_text_for = (TextView) this.view.findViewById(R.id.horizontal_text_for);
        horizontal_text_fiv = (TextView) this.view.findViewById(R.id.horizontal_text_fiv);

        horizontal_tab_one = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_one);
        horizontal_tab_two = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_two);
        horizontal_tab_thr = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_thr);
        horizontal_tab_for = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_for);
        horizontal_tab_fiv = (RelativeLayout) this.view.findViewById(R.id.horizontal_tab_fiv);

        horizontal_image_one = (ImageView) this.view.findViewById(R.id.horizontal_image_one);
        horizontal_image_two = (ImageView) this.view.findViewById(R.id.horizontal_image_two);
        horizontal_image_thr = (ImageView) this.view.findViewById(R.id.horizontal_image_thr);
        horizontal_image_for = (ImageView) this.view.findViewById(R.id.horizontal_image_for);
        horizontal_image_fiv = (ImageView) this.view.findViewById(R.id.horizontal_image_fiv);

        viewPager.setAdapter(
                new MyFragmentPageAdapter(fragmentActivity.getSupportFragmentManager(),
                        fragments));
        // A limit of 5 pages on each side covers all five fragments from any position: from page 0
        // the pager keeps pages 1 to 4, so no fragment is torn down while the user moves between
        // tabs.
        viewPager.setOffscreenPageLimit(5);
        // The pager position and the highlight are set separately. The page listener is registered
        // only after init returns, so this setCurrentItem call does not reach setCurrentPageId.
        viewPager.setCurrentItem(selectPage);
        this.setCurrentPageId(selectPage);

        // Five tabs share one listener; onClick maps each view id to a page index.
        horizontal_tab_one.setOnClickListener(this);
        horizontal_tab_two.setOnClickListener(this);
        horizontal_tab_thr.setOnClickListener(this);
        horizontal_tab_for.setOnClickListener(this);
        horizontal_tab_fiv.setOnClickListener(this);

    }

    public void setOnClick() {
        // Each index from 0 to 4 is forwarded as is to setCurrentPageId; any other index leaves
        // the highlight where it was. setOnPageChangeListener holds a single listener, so calling
        // this method again replaces the earlier one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        setCurrentPageId(0);
                        break;
                    case 1:
                        setCurrentPageId(1);
                        break;
                    case 2:
                        setCurrentPageId(2);
                        break;
                    case 3:
                        setCurrentPageId(3);
                        break;
                    case 4:
                        setCurrentPageId(4);
                        break;
                }
            }

            // Only the final selection matters here; scroll offsets and state changes are ignored.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    /**
     * Clears all five markers and resets all five labels before marking one, so exactly one tab is
     * highlighted for indexes 0 to 4. For 4, the fifth marker becomes visible and the fifth label
     * takes the selected color. Other values are stored but leave every tab unmarked. Calling this
     * before init has found the views fails on the first setVisibility call.
     */
    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;

        horizontal_image_one.setVisibility(View.INVISIBLE);
        horizontal_image_two.setVisibility(View.INVISIBLE);
        horizontal_image_thr.setVisibility(View.INVISIBLE);
        horizontal_image_for.setVisibility(View.INVISIBLE);
        horizontal_image_fiv.setVisibility(View.INVISIBLE);

        horizontal_text_one.setTextColor(Color.parseColor(HorizontalManager.TEXT_NOR));
        horizontal_text_two.setTextColor(Color.parseColor(HorizontalManager.TEXT_NOR));
        horizontal_text_thr.setTextColor(Color.parseColor(HorizontalManager.TEXT_NOR));
        horizontal_text_for.setTextColor(Color.parseColor(HorizontalManager.TEXT_NOR));
        horizontal_text_fiv.setTextColor(Color.parseColor(HorizontalManager.TEXT_NOR));

        if (currentPageId == 0) {
            horizontal_image_one.setVisibility(View.VISIBLE);
            horizontal_text_one.setTextColor(Color.parseColor(HorizontalManager.TEXT_SEL));
        } else if (currentPageId == 1) {
            horizontal_image_two.setVisibility(View.VISIBLE);
            horizontal_text_two.setTextColor(Color.parseColor(HorizontalManager.TEXT_SEL));
        } else if (currentPageId == 2) {
            horizontal_image_thr.setVisibility(View.VISIBLE);
            horizontal_text_thr.setTextColor(Color.parseColor(HorizontalManager.TEXT_SEL));
        } else if (currentPageId == 3) {
            horizontal_image_for.setVisibility(View.VISIBLE);
            horizontal_text_for.setTextColor(Color.parseColor(HorizontalManager.TEXT_SEL));
        } else if (currentPageId == 4) {
            horizontal_image_fiv.setVisibility(View.VISIBLE);
            horizontal_text_fiv.setTextColor(Color.parseColor(HorizontalManager.TEXT_SEL));
        }
    }

    @Override
    public void onClick(View v) {
        // The highlight changes before the pager moves, so the tab updates at once without waiting
        // for the pager's callback. When the page does change, onPageSelected calls
        // setCurrentPageId again with the same index. Unknown ids are ignored.
        switch (v.getId()) {
            case R.id.horizontal_tab_one:
                this.setCurrentPageId(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.horizontal_tab_two:
                this.setCurrentPageId(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.horizontal_tab_thr:
                this.setCurrentPageId(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.horizontal_tab_for:
                this.setCurrentPageId(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.horizontal_tab_fiv:
                this.setCurrentPageId(4);
                viewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
    }


}
