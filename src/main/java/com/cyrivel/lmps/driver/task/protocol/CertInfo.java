/*
 * Describes one certificate by code, name and image and offers list helpers keyed on the code.
 * equals compares only my_code, so entries with different names or images still count as equal.
 * fillPath copies an image onto each entry sharing the source's code, clearNames nulls every name
 * in place, and deepCopy builds fresh entries with the ID card entry moved to the front.
 */
package com.cyrivel.lmps.driver.task.protocol;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CertInfo implements Serializable {
	public int my_code;
	public String my_name;
	public String my_img;
	
	@Override
	public boolean equals(Object o) {
		boolean result=false;
		if(o!=null&&o instanceof CertInfo) {
			CertInfo dstObj = (CertInfo)o;
			if(this.my_code==dstObj.my_code) {
				result=true;
			}
		}
		return result;
	}

	public CertInfo(int my_code,String my_name){
		this.my_code = my_code;
		this.my_name = my_name;
	}

	public CertInfo(int my_code, String my_name, String my_img) {
		super();
		this.my_code = my_code;
		this.my_name = my_name;
		this.my_img = my_img;
	}
	
	public static void fillPath(List<CertInfo> lst,CertInfo src) {
		// Returns without change on a null or empty list or a null source; when several entries
		// share the code, all of them get the image.
		if(lst==null||lst.size()<1||src==null) return;
		for(CertInfo cert:lst) {
			if(cert.my_code==src.my_code) {
				cert.my_img = src.my_img;
			}
		}
	}
	/**
	 * Entries stay in the list; only their names become null.
	 */
	public static void clearNames(List<CertInfo> lst) {
		if(lst==null||lst.size()<1) return;
		Iterator<CertInfo> iterator = lst.iterator();
		while(iterator.hasNext()) {
			iterator.next().my_name=null;
		}
	}

	/**
	 * 深度拷贝
	 */
	public static List<CertInfo> deepCopy(List<CertInfo> oldLst) {
		// Empty input returns null rather than an empty list, so callers must check for null.
		if(oldLst==null||oldLst.size()<1) return null;

		// A LinkedList makes the repeated inserts at index 0 cheap.
		List<CertInfo> newLst=new LinkedList<CertInfo>();
		for(CertInfo info:oldLst) {
			// Each match is inserted at index 0, so if several names contain the ID card text, the
			// last one seen ends up first.
			if (info.my_name != null && info.my_name.contains("身份证"))//将身份证放在第一位
				newLst.add(0, new CertInfo(info.my_code, info.my_name, info.my_img));
			else
				newLst.add(new CertInfo(info.my_code, info.my_name, info.my_img));
		}

		return newLst;
	}
}
