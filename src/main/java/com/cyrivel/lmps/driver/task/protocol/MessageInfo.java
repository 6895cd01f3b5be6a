/*
 * Models one message as a serializable record with id, title, type, content, time, a local read
 * flag and a parsed raw payload. The payload classes are inner, not static, so each instance is
 * tied to an enclosing MessageInfo. The payload keeps one field per numbered content shape,
 * content_3, content_4, content_15 and content_21, and each has its own fields.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	public int p_sid ;//消息号
	public String p_title;// 标题
	public int p_type;// 消息类型
	public String p_content;// 消息内容
	public String p_time;// 时间字符串
	public int p_raw_status;
	/**
	 * It starts as true, so a message counts as read until code sets it to false.
	 */
	public boolean readFlag = true;//设置本地已读
	public int p_type_code;
	public CustomContentInfo p_raw_content;


	/**
	 * Holds the raw push fields plus one slot per numbered content shape; a reader picks the slot
	 * that matches the message.
	 */
	public class CustomContentInfo implements Serializable {
	 
		 public String msgType;
		 public String time;
		 public int pushID;
		 public String content;
		 public int bizType;
		 public Content15 content_15;
		 public ContentType content_3;
		 public Content4 content_4;
		 public Content21 content_21;
	}
	
	public class ContentType implements Serializable {
		public int gc_sid;
		public String truck_plate;
		public String card_no;
	}

	public class Content15 implements Serializable {
		public int ec_sid;
		public String truck_plate;
		public String ec_no;
	}

	public class Content4 implements Serializable {
		public int di_sid;
		public String lc_name;
		public String di_g_name;
		public String di_load_num_actual;
		public int cgl_sid;
	}
	
	public class Content21 implements Serializable {
		public String tf_name;
		public String tf_driver_name;
		public String tf_driver_phone;
		public int tfi_sid;
	}
	
}
