/*
 * Holds one user's profile and driver details, and is used as the user_info of ProRegister.Data.
 * Unlike most classes here, it does not implement Serializable.
 */
package com.cyrivel.lmps.driver.task.protocol;

public class UserInfo {
	public String u_name;
	public String u_account;
	public String u_sid;
	public String u_img;
	public String u_email;
	public String du_card_no;
	public String du_belong_fleet_id;
	public String du_belong_fleet_name;
	public String u_is_disable;
	public String u_disable_to_time;
	public int du_authed;
	public int du_isauth;	  //是否提交过审核
	public int du_fleet_isadmin;
	public int du_truck_count;    //车辆数
	public int u_sex;

	public int user_data_perfect;	//资料是否完善

}
