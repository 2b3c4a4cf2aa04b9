/*
 * Where GujaratiUtils.isUpHoneycomb holds, each method sets a StrictMode policy permitting every
 * operation on the calling thread. It then returns an empty array without reading its argument.
 */
package com.solletor.myphotokeyboard.utils;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.StrictMode;

@TargetApi(9)
public class URLsearch {

	PackageManager pm;

	public @TargetApi(9) String[] get_category_list_by_packagename(String packagename) {
		if (GujaratiUtils.isUpHoneycomb) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			// The policy stays in force on this thread after the method returns.
			StrictMode.setThreadPolicy(policy);
		}
		return new String[0];
	}

	public @TargetApi(9) String[] get_no_of_stickers_by_category(String categoryname) {
		if (GujaratiUtils.isUpHoneycomb) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		return new String[0];
	}
}
