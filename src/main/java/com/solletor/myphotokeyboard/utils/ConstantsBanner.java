/*
 * Holds app-wide static state: banner app lists, image arrays, load flags, a shared Context and an
 * app name, plus constant string keys. Every member is static, so all callers read and write one
 * shared copy.
 */
package com.solletor.myphotokeyboard.utils;

import android.content.Context;

public class ConstantsBanner {
	public static String PACKAGE_NAME;
	public static String MENU_ITEMS[];
	public static String appnamelistbanner[];
	public static String appdesclistbanner[];
	public static String apppackagtenamelistbenner[];
	public static String imageListbenner[];
	public static String IMAGES[];
	/**
	 * Both flags start false and change only when some caller sets them.
	 */
	public static boolean isloadcomplete = false;
	public static boolean flg_bottom_img = false;
	public static Context mContext;
	public static int next = 0;

	/**
	 * Private, so the class is used only through its static members.
	 */
	private ConstantsBanner() {
	}

	public static class variables {

		/**
		 * Starts as an empty string until setappname replaces it.
		 */
		public static String APP_NAME = "";

		public static void setappname(String appname) {
			APP_NAME = appname;
		}

		public static String getappname() {
			return APP_NAME;
		}
	}

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
		public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
	}

}
