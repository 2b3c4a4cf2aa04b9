/*
 * Wraps two private SharedPreferences files named after the package, reading with fixed defaults
 * and committing each write at once.
 */
package com.solletor.myphotokeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtility  {

	SharedPreferences sharedpref;
	SharedPreferences sharedpref1;

	public SharedPreferencesUtility(Context context) {
		sharedpref = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
		
		// The second file uses the package name plus "_1"; clearAll and every getter and setter
		// here touch only the first file.
		sharedpref1 = context.getSharedPreferences(context.getPackageName()+"_1", Context.MODE_PRIVATE);
		
	}

	public void clearAll()
	{
		// commit blocks the calling thread until the file is written, and each setter below does
		// the same, one write per call.
		sharedpref.edit().clear().commit();
	}

	public String getString(String key) {
		// A missing key returns the default (an empty string here, 0.0f, 0 or false in the other
		// getters), so it cannot be told apart from a stored default.
		return sharedpref.getString(key,"");
	}

	public void setString(String key, String value) {
		sharedpref.edit().putString(key, value).commit();
	}

	public float getFloat(String key) {
		return sharedpref.getFloat(key,0.0f);
	}

	public void setFloat(String key, float value) {
		sharedpref.edit().putFloat(key, value).commit();
	}

	public int getInt(String key) {
		return sharedpref.getInt(key,0);
	}

	public void setInt(String key, int value) {
		sharedpref.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return sharedpref.getBoolean(key,false);
	}

	public void setBoolean(String key, boolean value) {
		sharedpref.edit().putBoolean(key, value).commit();
	}
	
}
