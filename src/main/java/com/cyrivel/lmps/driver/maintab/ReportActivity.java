/*
 * Lets a driver report a return trip by choosing one of their trucks, a start and a destination
 * place, a departure time and a discount, then sending them in one ProGetBack request. The truck
 * list is fetched again through ProTruckList on every onResume and kept in truckInfos; carIndex
 * points into that list and is found again by t_sid after each reload. Start and destination are
 * picked in ProvinceListActivity, and the result comes back as an AddrEvent over the EventBus that
 * is registered in init and unregistered in onDestroy. The choices live in index fields, which
 * subBack reads and turns into the shared req object.
 */
package com.cyrivel.lmps.driver.maintab;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.ProvinceListActivity;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.SettingActivity;
import com.cyrivel.lmps.driver.base.MainTabBaseActivity;
import com.cyrivel.lmps.driver.custom.MyAlertDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.task.protocol.AddrEvent;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetBack;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckList;
import com.cyrivel.lmps.driver.util.DialogUtil;
import com.cyrivel.lmps.driver.util.DialogUtil.OnCarThreeItemClick;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReportActivity extends MainTabBaseActivity implements
		OnClickListener {
	private TitleBarManager titleBarManager;
	private View titleView;

	private LinearLayout report_car_layout;
	private TextView report_car_num;
	private TextView report_car_type;
	private TextView report_start_value;
	private TextView report_end_value;
	private TextView report_time_value;
	private TextView report_money_value;
	private Button report_sub;
	/**
	 * Discount labels shown to the user. subBack maps money_index onto a rebate string. Because
	 * money_index starts at 1, the second label is shown from init.
	 */
	private final String[] MONEY = { "九折", "八折", "七折", "六折", "五折" };
	private final String[] DAY = { "今天", "明天", "后天" };
	private final String[] TIME = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23" };
	private final String[] SECONE = { "00", "15", "30", "45" };
	/**
	 * A value of -1 means no day has been chosen yet, and while it stays -1 subBack sends the
	 * current time. If the dialog is confirmed without touching the hour or minute wheels, the
	 * starting values 12 and 2 give "12:30".
	 */
	private int dayIndex = -1;
	private int timeIndex = 12;
	private int seconeIndex = 2;
	private int money_index = 1;
	/**
	 * Index into truckInfos of the chosen truck, or -1 when no usable truck is chosen.
	 */
	private int carIndex = -1;
	private String[] carType;
	private ArrayList<TruckInfo> truckInfos = new ArrayList<TruckInfo>();
	/**
	 * A single request object filled in pieces: the destination codes are written in
	 * onEventMainThread and everything else in subBack. The object is reused for later
	 * submissions, so any field not overwritten keeps its earlier value.
	 */
	private ProGetBack.ProGetBackReq req = new ProGetBack.ProGetBackReq();
	/**
	 * Records which address field was tapped last, so the next AddrEvent is written to that field.
	 */
	private boolean isStart;
	private int coa_prov_code;
	private int coa_city_code;
	private int coa_district_code;
	private int coa_street_code;

	@Override
	protected int setLayout() {
		return R.layout.main_tab_report;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_title().setText(
				getResources().getString(R.string.main_tab_report));
		titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
		titleBarManager.getTitle_bar_choose_tv().setBackgroundResource(
				R.drawable.main_title_choose);
		titleBarManager.getTitle_bar_choose_tv().setText("");
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.VISIBLE);
		titleBarManager.getTitle_bar_back().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_back_txt().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_setting().setVisibility(View.VISIBLE);

		report_car_layout = (LinearLayout) findViewById(R.id.report_car_layout);
		report_car_num = (TextView) findViewById(R.id.report_car_num);
		report_car_type = (TextView) findViewById(R.id.report_car_type);
		report_start_value = (TextView) findViewById(R.id.report_start_value);
		report_end_value = (TextView) findViewById(R.id.report_end_value);
		report_time_value = (TextView) findViewById(R.id.report_time_value);
		report_money_value = (TextView) findViewById(R.id.report_money_value);
		report_money_value.setText(MONEY[money_index]);
		report_sub = (Button) findViewById(R.id.report_sub);

		// Needed for onEventMainThread to receive AddrEvent. It is paired with the unregister call
		// in onDestroy.
		EventBus.getDefault().register(this);

	}

	private void getLocalGps() {
	}

	@Override
	protected void setListener() {
		report_car_layout.setOnClickListener(this);
		report_start_value.setOnClickListener(this);
		report_end_value.setOnClickListener(this);
		report_time_value.setOnClickListener(this);
		report_money_value.setOnClickListener(this);
		report_sub.setOnClickListener(this);
		// The back layout is made visible in init with its arrow and text hidden. It opens
		// settings, just like the setting button does.
		titleBarManager.getTitle_bar_back_layout().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(
								ReportActivity.this,
								SettingActivity.class);
						startActivity(it);
					}
				});
		titleBarManager.getTitle_bar_choose().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent report_intent = new Intent(
								ReportActivity.this,
								ReceiveAllActivity.class);
						startActivity(report_intent);
					}
				});
		titleBarManager.getTitle_bar_setting().setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(
								ReportActivity.this,
								SettingActivity.class);
						startActivity(it);
					}
				});
	}

	@Override
	protected void onResume() {
		// The truck list is reloaded on every resume, including the return from the place picker,
		// so audit status and task status stay current.
		doGetCarType();
		super.onResume();
	}

	private void doGetCarType() {
		ProTruckList req = new ProTruckList();
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(final BaseProtocol req) {
				ProTruckList.ProTruckListResp resp = (ProTruckList.ProTruckListResp) req.resp;
				if (resp.data != null && resp.data.trucks != null) {
					// The selected truck is captured before the list is cleared, because the old
					// index may point to a different truck, or to none, once the new list is
					// loaded.
					TruckInfo selected = carIndex >= 0 && carIndex < truckInfos.size() ? truckInfos.get(carIndex) : null;
					truckInfos.clear();
					truckInfos.addAll(resp.data.trucks);
					// Example: the previous selection had t_sid 7 at index 2 and now appears
					// first, so carIndex becomes 0. If it is missing or no longer audited,
					// carIndex becomes -1.
					carIndex = findTruck(selected);
					int size = truckInfos.size();
					if (size > 0) {
						// The scan looks at audited trucks. At the first one that is also flagged
						// as default, the callback returns, so super.onEndWhileMainThread is
						// reached only when no audited default truck exists.
						for (int i = 0; i < size; i++) {
							if (truckInfos.get(i).t_isaudit == 1) {
								if (truckInfos.get(i).t_is_default == 1) {
									String t_front_plate = truckInfos.get(i).t_front_plate;
									String t_length_name = truckInfos.get(i).t_length_name;
									return;
								} else {
									String t_front_plate = truckInfos.get(0).t_front_plate;
									String t_length_name = truckInfos.get(0).t_length_name;
								}
							}
						}
					}
					super.onEndWhileMainThread(req);
				}
			}
		});
	}

	/**
	 * Returns the position of the audited truck whose t_sid equals the given truck's, or -1 for
	 * null, no match, or a match that is not audited.
	 */
	private int findTruck(TruckInfo selected) {
		if (selected == null) {
			return -1;
		}
		for (int i = 0; i < truckInfos.size(); i++) {
			TruckInfo t = truckInfos.get(i);
			if (t.t_isaudit == 1 && t.t_sid == selected.t_sid) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_car_layout:
			getCar();
			break;
		case R.id.report_start_value:
			// isStart has to be set before the picker opens, because the AddrEvent that comes back
			// carries no indication of which field it is for.
			isStart = true;
			getStart();
			break;
		case R.id.report_end_value:
			isStart = false;
			getEnd();
			break;
		case R.id.report_time_value:
			getTime();
			break;
		case R.id.report_money_value:
			getMoney();
			break;
		case R.id.report_sub:
			subBack();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in order (plate text, carIndex, start, destination, then time and discount),
	 * and each failure shows a toast and stops. Both the plate text and carIndex are checked
	 * because the plate text is not cleared when a reload or a rejected choice sets carIndex to
	 * -1.
	 */
	private void subBack() {
		String s_t_front_plate = report_car_num.getText().toString();
		if (TextUtils.isEmpty(s_t_front_plate)) {
			showToastMsg("请选择可用的车辆");
		} else {
			if (carIndex == -1) {
				showToastMsg("请选择可用的车辆");
			} else {
				req.t_sid = truckInfos.get(carIndex).t_sid;
				String start = report_start_value.getText().toString();
				if (TextUtils.isEmpty(start)) {
					showToastMsg("请选择出发地");
				} else {
					String end = report_end_value.getText().toString();
					if (TextUtils.isEmpty(end)) {
						showToastMsg("请选择出目的地");
					} else {
						req.ts_start_address = start;

						Calendar calendar = Calendar.getInstance();
						java.util.Date now_date = calendar.getTime();
						// current time in seconds
						Long cl = (Long) now_date.getTime() / 1000;

						// If any wheel index is -1 (in practice, before the time dialog has been
						// used), the departure time is the current time in epoch seconds.
						if (dayIndex == -1 || timeIndex == -1
								|| seconeIndex == -1) {
							req.ts_begin_time = "" + cl;
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							SimpleDateFormat sdf2 = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date now = new Date();
							String time_value = sdf.format(now);
							// The departure time is built from today's date plus the chosen hour
							// and minute. For example, timeIndex 12 and seconeIndex 2 give
							// "<today> 12:30", which is parsed in local time and then shifted by
							// the day offset below.
							String time_ = String.valueOf(time_value) + " "
									+ TIME[timeIndex] + ":"
									+ SECONE[seconeIndex];
							sdf2.format(new Date());
							try {
								Date date = sdf2.parse(time_);
								long hours = date.getTime();
								// Only a time chosen for today can be in the past. For tomorrow
								// and the day after, a day is added, so no past check is applied.
								if (hours / 1000 < cl && dayIndex == 0) {
									showToastMsg("请选择正确的时间");
									return;
								} else {
									hours = hours / 1000;
									// shift today's time by the chosen number of days
									if (dayIndex == 0) {
										req.ts_begin_time = ""
												+ hours;
									} else if (dayIndex == 1) {
										// The day offset is one day, 86400 seconds, for dayIndex
										// 1, and two days, 172800 seconds, for dayIndex 2.
										// Example: today at 12:30 plus 86400 gives tomorrow at
										// 12:30.
										hours = hours + 24 * 60 * 60;
										req.ts_begin_time = ""
												+ hours;
									} else if (dayIndex == 2) {
										hours = hours + 48 * 60 * 60;
										req.ts_begin_time = ""
												+ hours;
									}
								}
							} catch (Exception e) {

							}

						}
						String money_value = report_money_value.getText()
								.toString();
						if (TextUtils.isEmpty(money_value)
								|| money_index == -1) {
							showToastLongMsg("请选择折扣率");
						} else {
							String rebate = money_value;
							// The rebate is sent as a number string rather than as the label:
							// index 0 gives "90", and each following index is 10 lower, down to
							// "50" at index 4.
							if (money_index == 0) {
								rebate = "90";
							} else if (money_index == 1) {
								rebate = "80";
							} else if (money_index == 2) {
								rebate = "70";
							} else if (money_index == 3) {
								rebate = "60";
							} else if (money_index == 4) {
								rebate = "50";
							}
							req.ts_rebate = rebate;
							ProGetBack proGetBack = new ProGetBack(req);
							NetworkUtil.getInstance().requestASyncDialog(
									proGetBack, new PostAdapter() {
										@Override
										public void onEndWhileMainThread(
												final BaseProtocol req) {
											ProGetBack.ProGetBackResp resp = (ProGetBack.ProGetBackResp) req.resp;
											// Only status 1 counts as success. Success shows a
											// toast and reloads the trucks so their task status is
											// refreshed; any other response shows nothing.
											if (resp.data == null
													|| resp.data.status != 1) {
											} else {
												showToastMsg("回程上报成功");
												doGetCarType();
											}
										}
									});
						}
					}
				}
			}
		}
	}

	private void getMoney() {
		DialogUtil.showActionDialog(ReportActivity.this, MONEY,
				new DialogUtil.OnDialogItemClick() {
					@Override
					public void onItemClicked(int which) {
						money_index = which;
						report_money_value
								.setText(MONEY[money_index]);
					}
				});
	}

	private void getTime() {
		// The current indices are saved, because the wheel callbacks change the fields immediately
		// and Cancel has to be able to restore them.
		final int oldDayIndex = dayIndex;
		final int oldTimeIndex = timeIndex;
		final int oldSeconeIndex = seconeIndex;
		View view = DialogUtil.showTimeDialog(ReportActivity.this,
				DAY, TIME, SECONE,
				new OnCarThreeItemClick() {
					@Override
					public void onItemRightClicked(int which) {
						// Each wheel writes its field as soon as it moves, and negative positions
						// are clamped to 0.
						seconeIndex = which;
						if (seconeIndex < 0) {
							seconeIndex = 0;
						}
					}

					@Override
					public void onItemMiddleClicked(int which) {
						timeIndex = which;
						if (timeIndex < 0) {
							timeIndex = 0;
						}
					}

					@Override
					public void onItemLeftClicked(int which) {
						dayIndex = which;
						if (dayIndex < 0) {
							dayIndex = 0;
						}
					}
				});
		MyAlertDialog d = new MyAlertDialog(this).builder()
				.setTitle("请选择回程时间").setView(view)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel restores the indices saved before the dialog opened, so changes
						// made on the wheels are discarded.
						dayIndex = oldDayIndex;
						timeIndex = oldTimeIndex;
						seconeIndex = oldSeconeIndex;
					}
				});
		d.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm clamps every index to at least 0 before building the label. After a
				// confirm, dayIndex is therefore no longer -1, and subBack uses the chosen time.
				if (dayIndex < 0) {
					dayIndex = 0;
				}
				if (timeIndex < 0) {
					timeIndex = 0;
				}
				if (seconeIndex < 0) {
					seconeIndex = 0;
				}
				report_time_value.setText(DAY[dayIndex] + " "
						+ TIME[timeIndex] + ":" + SECONE[seconeIndex]);
			}
		});

		d.show();
	}

	/**
	 * Both address fields open the same picker. Only isStart, set in onClick, decides where the
	 * result goes.
	 */
	private void getEnd() {
		Intent intent = new Intent(ReportActivity.this,
				ProvinceListActivity.class);

		startActivity(intent);
	}

	private void getStart() {
		Intent intent = new Intent(ReportActivity.this,
				ProvinceListActivity.class);

		startActivity(intent);
	}

	private void getCar() {
		int size = truckInfos.size();
		if (size == 0) {
			showToastMsg("没有可用的车辆");
		} else {
			// One label is built per truck, in list order, so the position chosen in the dialog is
			// also the index into truckInfos.
			carType = new String[size];
			for (int i = 0; i < size; i++) {
				TruckInfo truckInfo = truckInfos.get(i);
				String taskStatus = "";
				// Audited trucks (1) show their task status name. Status 2 and all other values
				// get fixed labels.
				if (truckInfo.t_isaudit == 1) {
					taskStatus = truckInfo.ts_status_name;
				} else if (truckInfo.t_isaudit == 2) {
					taskStatus = "未审核不通过";
				} else {
					taskStatus = "未审核";
				}
				carType[i] = truckInfos.get(i).t_front_plate
						+ "   "
						+ taskStatus;
			}
			DialogUtil.showActionDialog(ReportActivity.this, carType,
					new DialogUtil.OnDialogItemClick() {

						@Override
						public void onItemClicked(int which) {
							carIndex = which;
							// A negative position is treated as the first truck, and a position
							// beyond the list leaves carIndex as set without updating the views.
							if (carIndex < 0) {
								carIndex = 0;
							}
							if (carIndex < truckInfos.size()) {
								// Choosing a truck that is not audited resets carIndex to -1 but
								// leaves the previously shown plate and type text unchanged.
								if (truckInfos.get(carIndex).t_isaudit != 1) {
									carIndex = -1;
									showToastMsg("车辆不可用");
								} else {
									report_car_num.setText(""
											+ truckInfos.get(carIndex).t_front_plate);
									report_car_type.setText(""
											+ truckInfos.get(carIndex).t_length_name);
								}
							}
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Delivered after a place is picked in ProvinceListActivity. isStart, set by which field was
	 * tapped, decides which text view shows the name. The ts_desti_* codes are written only for
	 * the destination.
	 */
	public void onEventMainThread(AddrEvent addrEvent) {
		// The picked codes are kept for either field, but they are copied into req only when the
		// destination was picked.
		coa_prov_code = addrEvent.provinceId;
		coa_city_code = addrEvent.cityId;
		coa_district_code = addrEvent.countyId;
		coa_street_code = addrEvent.townId;
		if (isStart) {
			report_start_value.setText("" + addrEvent.name);
		} else {
			report_end_value.setText("" + addrEvent.name);
			req.ts_desti_prov_code = "" + coa_prov_code;
			req.ts_desti_city_code = "" + coa_city_code;
			req.ts_desti_district_code = "" + coa_district_code;
			req.ts_desti_street_code = "" + coa_street_code;
		}
	}

}
