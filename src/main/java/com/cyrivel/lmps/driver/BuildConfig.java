package com.cyrivel.lmps.driver;

public final class BuildConfig {
	public final static boolean DEBUG = true;
	public final static String FLAVOR = "product";
}
