/*
 * Keeps a static table of empty-state texts, keyed by string constants, for screens that have
 * nothing to list. initData resolves every title and sub-info string from resources through the
 * given context and fills the shared map; lookups made before it runs find nothing, since the map
 * starts empty. Each Empty entry carries a title and sub-info. Depending on the constructor used,
 * it can also carry an icon id, an intent and a label. The fragments pass one of these keys to
 * their host's showEmpty.
 */
package com.cyrivel.lmps.driver.maintab.receive.manager;

import android.content.Context;
import android.content.Intent;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.setting.MyFeedBackListActivity;

import java.util.HashMap;

/**
 * 
 * @description 空显示管理器
 */
public class EmptyViewUtil {
	// 2级标志key
	public static final String receive_all_tab = "receive_all_tab";
	/**
	 * Each constant is the lookup key for exactly one entry stored by initData; all 24 values are
	 * distinct, so no entry overwrites another.
	 */
	public static final String receive_all_tab_one = "receive_all_tab_one";
	public static final String receive_all_tab_two = "receive_all_tab_two";
	public static final String receive_all_tab_thr = "receive_all_tab_thr";
	public static final String receive_all_tab_for = "receive_all_tab_for";
	public static final String receive_tab_message = "receive_tab_message";
	public static final String cushy_order_faile = "cushy_order_faile";
	public static final String main_tab_cushy = "main_tab_cushy";
	// 邀请好友为空
	public static final String main_tab_friend = "main_tab_friend";
	// 邀请好友信息为空
	public static final String main_tab_friend_info = "main_tab_cushy_info";
	// etc信息为空
	public static final String my_etc_info ="my_etc_info";
	// 银行卡信息为空
	public static final String my_card_info ="my_card_info";
	// 我的菜单项 2级标志key
	public static final String my_setting_item_0 = "my_setting_item_0";
	public static final String my_setting_item_1 = "my_setting_item_1";
	public static final String my_setting_item_2 = "my_setting_item_2";
	public static final String my_setting_item_3 = "my_setting_item_3";
	public static final String my_setting_item_4 = "my_setting_item_4";
	public static final String my_setting_item_5 = "my_setting_item_5";
	// 我的评价
	public static final String my_setting_item_6_1 = "my_setting_item_6_1";
	public static final String my_setting_item_6_2 = "my_setting_item_6_2";
	public static final String my_setting_item_6_3 = "my_setting_item_6_3";
	public static final String my_setting_item_6_4 = "my_setting_item_6_4";
	public static final String my_setting_item_advice = "my_setting_item_advice";
	public static final String my_setting_item_faq = "my_setting_item_faq";
	
	
	/**
	 * This map is static and shared, and it is empty until initData runs. Each key holds at most
	 * one Empty, since put replaces any earlier entry under the same key.
	 */
	public static HashMap<String, Empty> empty = new HashMap<String, Empty>();

	/**
	 * @param context 因为要传入资源id 所以这里必须手动传入context
	 * @description 初始化数据
	 */
	public static void initData(Context context) {
		// Strings are resolved now, with the context's current resources, so later resource
		// changes show only after initData runs again. An unknown string id makes getString throw
		// Resources.NotFoundException.
		empty.put(receive_all_tab, new Empty(R.string.receive_all_tab_empty_title,R.string.receive_all_tab_empty_subinfo,context));
		empty.put(receive_all_tab_one, new Empty(R.string.receive_all_tab_one_title,R.string.receive_all_tab_one_subinfo,context));
		empty.put(receive_all_tab_two, new Empty(R.string.receive_all_tab_two_title,R.string.receive_all_tab_two_subinfo,context));
		empty.put(receive_all_tab_thr, new Empty(R.string.receive_all_tab_thr_title,R.string.receive_all_tab_thr_subinfo,context));
		empty.put(receive_all_tab_for, new Empty(R.string.receive_all_tab_for_title,R.string.receive_all_tab_for_subinfo,context));
		empty.put(receive_tab_message, new Empty(R.string.receive_all_tab_fiv_title,R.string.receive_all_tab_fiv_subinfo,context));
		
		empty.put(main_tab_cushy, new Empty(R.string.main_tab_cushy_title,R.string.main_tab_cushy_subinfo,context));
		
		empty.put(my_setting_item_0, new Empty(R.string.my_setting_item_0_title,R.string.my_setting_item_0_subinfo,context));
		empty.put(my_setting_item_1, new Empty(R.string.my_setting_item_1_title,R.string.my_setting_item_1_subinfo,context));
		empty.put(my_setting_item_2, new Empty(R.string.my_setting_item_2_title,R.string.my_setting_item_2_subinfo,context));
		empty.put(my_setting_item_3, new Empty(R.string.my_setting_item_3_title,R.string.my_setting_item_3_subinfo,context));
		empty.put(my_setting_item_4, new Empty(R.string.my_setting_item_4_title,R.string.my_setting_item_4_subinfo,context));
		empty.put(my_setting_item_5, new Empty(R.string.my_setting_item_5_title,R.string.my_setting_item_5_subinfo,context));
		
		empty.put(my_setting_item_6_1, new Empty(R.string.my_setting_item_6_all_title,R.string.my_setting_item_6_all_subinfo,context));
		empty.put(my_setting_item_6_2, new Empty(R.string.my_setting_item_6_praise_title,R.string.my_setting_item_6_praise_subinfo,context));
		empty.put(my_setting_item_6_3, new Empty(R.string.my_setting_item_6_medium_title,R.string.my_setting_item_6_medium_subinfo,context));
		empty.put(my_setting_item_6_4, new Empty(R.string.my_setting_item_6_bad_title,R.string.my_setting_item_6_bad_subinfo,context));
		
		empty.put(my_setting_item_advice, new Empty(R.string.my_setting_item_advice_title,R.string.my_setting_item_advice_subinfo,context));
		empty.put(my_setting_item_faq, new Empty(R.string.my_setting_item_faq_title,R.string.my_setting_item_faq_subinfo,context));
		
		// Only this entry passes a drawable id; entries from the three-argument constructor keep
		// resId at 0.
		empty.put(cushy_order_faile, new Empty(R.string.cushy_order_title,R.string.cushy_order_subinfo,context,R.drawable.ic_launcher));
		// 我的反馈
		Intent intent = new Intent(context, MyFeedBackListActivity.class);
		// The literal here becomes the entry's desc, not its subInfo, which still comes from the
		// resource id.
		empty.put(main_tab_friend, new Empty(R.string.main_tab_friend_title,R.string.main_tab_friend_subinfo,context,intent,"现在邀请"));
		empty.put(main_tab_friend_info, new Empty(R.string.main_tab_friend_info_title,R.string.main_tab_friend_info_subinfo,context,intent,"邀请其他"));
		// etc
		empty.put(my_etc_info, new Empty(R.string.my_setting_etc_info_title,R.string.my_setting_etc_info_subinfo,context));
		// 银行卡信息
		empty.put(my_card_info, new Empty(R.string.my_setting_card_info_title,R.string.my_setting_card_info_subinfo,context));
	}

	/**
	 * Holds the pieces of one empty state; fields that a constructor does not set keep their Java
	 * defaults of null or 0.
	 */
	public static class Empty {
		public String title;
		public String desc;
		public int resId;
		public String subInfo;
		public Intent intent;

		/**
		 * Icon variant: title and sub-info plus a drawable id in resId, while intent and desc stay
		 * null.
		 */
		public Empty(int titleId,int subId, Context context,int drawableId) {
			this.title = context.getResources().getString(titleId);
			this.subInfo = context.getResources().getString(subId);
			this.resId = drawableId;
		}
		
		/**
		 * Text-only variant: resId stays 0, and intent and desc stay null.
		 */
		public Empty(int titleId,int subId, Context context) {
			this.title = context.getResources().getString(titleId);
			this.subInfo = context.getResources().getString(subId);
		}
		
		/**
		 * Action variant: descId supplies subInfo, the intent is kept for the caller, and the
		 * plain string argument is stored in desc.
		 */
		public Empty(int titleId, int descId,Context context,Intent intent,String subinfo) {
			this.title = context.getResources().getString(titleId);
			this.subInfo = context.getResources().getString(descId);
			this.resId = descId;
			this.intent = intent;
			this.desc = subinfo;
		}
	}
}
