/*
 * Carries a start page target: a url, an is_link int and a cla string, all set by the constructor.
 */
package com.cyrivel.lmps.driver.task.protocol;

public class StartPageEvent {
	public String cla;
	public int is_link;
	public String url;
	public StartPageEvent(String url,int is_link, String cla) {
		super();
		this.url = url;
		this.is_link = is_link;
		this.cla = cla;
	}
	
}
