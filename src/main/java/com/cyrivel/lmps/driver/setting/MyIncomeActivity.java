/*
 * Shows the driver's wallet screen: balance totals and action buttons from one request, and a
 * paged list of account entries from another. onResume fires both requests, resetting to page 1
 * first. Each reply is handled in a main-thread callback that fills the views. The account reply
 * decides what the two buttons show and do, and it stores the available balance that the withdraw
 * handler forwards. The list request shares currentPage and accountLists with onLoadMore and with
 * the adapter, so that later pages append to the rows already shown.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyIncomeListAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncome;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncomeList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我的收益
 */
public class MyIncomeActivity extends LMBaseActivity implements XListView.IXListViewListener {
    private View titleView;
    private TitleBarManager titleBarManager;

    private TextView income_money_all, income_money_get, income_money_bind;
    private Button income_sub, income_pay;
    /**
     * Available balance in hundredths, as the last account reply gave it; the withdraw handlers
     * read it and pass it on unchanged.
     */
    private int mnbb_available_amount;

    /**
     * One-based page index. onResume resets it to 1, onLoadMore raises it, and a failed request
     * lowers it again.
     */
    private int currentPage = 1;

    /**
     * The adapter is given this same list instance, so the clear and addAll calls in initList show
     * on screen once notifyDataSetChanged runs.
     */
    private ArrayList<ProMyIncomeList.AccountList> accountLists = new ArrayList<ProMyIncomeList.AccountList>();
    private XListView xListView;
    private MyIncomeListAdapter adapter;
    /**
     * Empty-state panel, shown in place of the list when no entries have loaded.
     */
    View view;

    @Override
    protected int setLayout() {
        return R.layout.my_income_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.my_setting_item_1));
        xListView = (XListView) findViewById(R.id.income_listview);
        income_money_all = (TextView) findViewById(R.id.income_money_all);
        income_money_get = (TextView) findViewById(R.id.income_money_get);
        income_money_bind = (TextView) findViewById(R.id.income_money_bind);
        income_sub = (Button) findViewById(R.id.income_sub);
        income_pay = (Button) findViewById(R.id.income_pay);
        // Both buttons stay hidden until the account reply decides their text and action.
        income_sub.setVisibility(View.GONE);
        income_pay.setVisibility(View.GONE);
        // Pull-to-refresh stays off; load-more is switched on only when a list reply reports a
        // further page.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        adapter = new MyIncomeListAdapter(MyIncomeActivity.this, accountLists);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        view = findViewById(R.id.income_empty);
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // The page is reset to 1 before initList runs, so returning to this screen loads the first
        // page again and replaces the rows on success.
        intiData();
        currentPage = 1;
        initList();
        super.onResume();
    }
    private void intiData() {
        ProMyIncome req = new ProMyIncome();
        // The callback runs on the main thread, so it can touch views directly; a null reply or
        // missing account info leaves every view as it was.
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyIncome.ProMyIncomeResp resp = (ProMyIncome.ProMyIncomeResp) req.resp;
                if (resp != null) {
                    if (resp.data != null) {
                        if (resp.data.account_info != null) {
                            ProMyIncome.AccountInfo info = resp.data.account_info;

                            // A recharge flag of 1 shows the button, which opens MyTeamBuyActivity
                            // with flag 99; any other value hides it.
                            if (info.recharge_valid == 1) {
                                income_pay.setVisibility(View.VISIBLE);
                                income_pay.setText("充值");
                                income_pay.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(MyIncomeActivity.this, MyTeamBuyActivity.class);
                                        intent.putExtra("flag", 99);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                income_pay.setVisibility(View.GONE);
                            }

                            // Amounts arrive as whole hundredths, so 12345 becomes 123.45.
                            // Dividing any BigDecimal by 100 gives an exact decimal, so divide
                            // without a scale cannot throw here.
                            final BigDecimal b = new BigDecimal(100);
                            income_money_all.setText(new BigDecimal(info.mnbb_amount).divide(b) + "");
                            // Kept as the raw integer so that the withdraw screen can do its own
                            // division.
                            mnbb_available_amount = info.mnbb_available_amount;
                            income_money_get.setText(new BigDecimal(info.mnbb_available_amount).divide(b) + "");
                            income_money_bind.setText(new BigDecimal(info.mnbb_frozen_amount).divide(b) + "");

                            // Status 0 makes the button start wallet activation; any other value
                            // makes it a withdraw button.
                            if (info.mnb_status == 0) {
                                income_sub.setVisibility(View.VISIBLE);
                                income_sub.setText("激活钱包");
                                income_sub.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View arg0) {
                                        // Only a loaded profile flagged incomplete (value 0) is
                                        // stopped: a dialog offers MeInfoActivity with flag 1.
                                        // When userInfo is null the check is skipped.
                                        if (LMApplication.userInfo != null && LMApplication.userInfo.user_data_perfect == 0) {
                                            final Intent intent = new Intent(MyIncomeActivity.this, MeInfoActivity.class);
                                            intent.putExtra("flag", 1);
                                            MainShowDialog.ShowDialog(MyIncomeActivity.this, "信息未审核", "个人信息未完善,请到个人信息页面完善信息", new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    startActivity(intent);
                                                }
                                            });
                                            return;
                                        }
                                        startActivity(new Intent(MyIncomeActivity.this, MyIncomeActiveActivity.class));
                                    }
                                });
                            } else {
                                income_sub.setVisibility(View.VISIBLE);
                                income_sub.setText("提现");
                                income_sub.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View arg0) {
                                        if (LMApplication.userInfo != null && LMApplication.userInfo.user_data_perfect == 0) {
                                            final Intent intent = new Intent(MyIncomeActivity.this, MeInfoActivity.class);
                                            intent.putExtra("flag", 1);
                                            MainShowDialog.ShowDialog(MyIncomeActivity.this, "信息未审核", "个人信息未完善,请到个人信息页面完善信息", new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    startActivity(intent);
                                                }
                                            });
                                            return;
                                        }

                                        // A zero balance only shows a toast; otherwise the raw
                                        // hundredths go to MyIncomeGetActivity, which divides them
                                        // by 100.
                                        if (mnbb_available_amount == 0) {
                                            showToastMsg("可提现余额不足");
                                        } else {
                                            Intent intent = new Intent(MyIncomeActivity.this, MyIncomeGetActivity.class);
                                            intent.putExtra("mnbb_available_amount", mnbb_available_amount);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                // The parent callback runs whatever branch was taken above.
                super.onEndWhileMainThread(req);
            }
        });

    }

    private void initList() {
        // The list is shown again before each request, so an empty state from an earlier load does
        // not stick.
        view.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);
        // Requests the current page at 10 entries per page.
        ProMyIncomeList req = new ProMyIncomeList(currentPage, 10);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyIncomeList.ProMyIncomeListResp resp = (ProMyIncomeList.ProMyIncomeListResp) req.resp;
                // The load-more footer is stopped first, so it resets whether or not rows arrive.
                xListView.stopLoadMore();
                if (resp != null) {
                    if (resp.data != null) {
                        if (resp.data.list != null && resp.data.list.size() > 0) {
                            // Page 1 replaces the rows and later pages append, so page 2 adds to
                            // the first 10 entries.
                            if (currentPage == 1) {
                                accountLists.clear();
                            }
                            accountLists.addAll(resp.data.list);
                            // The server's next-page flag alone decides whether load-more stays
                            // available.
                            final boolean next = resp.data.page.nextFlag;
                            if (next) {
                                xListView.setPullLoadEnable(true);
                            } else {
                                xListView.setPullLoadEnable(false);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // The empty state appears only when nothing has loaded yet; rows
                            // already on screen are kept when a later page comes back empty.
                            if (accountLists.size() == 0) {
                                xListView.setVisibility(View.GONE);
                                view.setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.main_empty_title)).setText("你的钱包比脸还干净");
                                ((TextView) view.findViewById(R.id.main_empty_desc)).setText("总有腰缠万贯的一天");
                            }

                        }
                    } else if (accountLists.size() == 0) {
                        // Same empty state when the reply has no data body.
                        xListView.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.main_empty_title)).setText("你的钱包比脸还干净");
                        ((TextView) view.findViewById(R.id.main_empty_desc)).setText("总有腰缠万贯的一天");
                    }
                } else if (accountLists.size() == 0) {
                    // Same empty state when there is no reply at all.
                    xListView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.main_empty_title)).setText("你的钱包比脸还干净");
                    ((TextView) view.findViewById(R.id.main_empty_desc)).setText("总有腰缠万贯的一天");
                }
                super.onEndWhileMainThread(req);
            }

            @Override
            public void onExceptionWhileMainThread(BaseProtocol req) {
                super.onExceptionWhileMainThread(req);
                // The page that failed is asked for again by the next load-more.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Stops the footer so that another load-more can be tried.
                xListView.stopLoadMore();
            }
        });
    }

    @Override
    protected void setListener() {
        // This handler is replaced once the account reply arrives, because intiData sets new
        // handlers on the same button.
        income_sub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (mnbb_available_amount == 0) {
                    showToastMsg("可提现余额不足");
                } else {
                    Intent intent = new Intent(MyIncomeActivity.this, MyIncomeGetActivity.class);
                    intent.putExtra("mnbb_available_amount", mnbb_available_amount);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Left empty, since init turns pull-to-refresh off.
     */
    public void onRefresh() {
    }

    /**
     * Advances the page, then fetches it. On failure the exception callback steps the page back,
     * so the same page is asked for again.
     */
    public void onLoadMore() {
        currentPage++;
        initList();
    }
}
