/*
 * Serializable record of one truck, with key, owner flag, type, load, audit state, length, plate,
 * oil, image, default flag, status and delivery fields.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class TruckInfo  implements Serializable{
	public int t_sid;  // 车辆主键
    public int u_is_owner;  // 是车主
    public int t_type_code;  // 车辆类型code
    public String t_type;  // 车辆类型
    public int t_load;  // 车辆载重
    public int
    t_isaudit;  // 是否已审核
    public int t_length_code;  // 车长code
    public int t_length;  // 具体车长
    public String t_length_name;  // 具体车长
    public int t_oil_type;  // 油气类型
    public String t_front_plate;  // 车牌号
    public String t_img; 
    /**
     * Starts as an empty string instead of null, unlike the other String fields.
     */
    public String t_oil_volume = "" ;  // 油气容量
    public int t_is_default;
    public String ts_status_name;
    public int ts_status_code;
    public int ts_delivery_num;
    public String t_color_code;
}
