package com.solletor.myphotokeyboard.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * Tells whether the device's fonts can draw a text, one character at a time.
 */
public class UtilSupport {

	public static boolean isSupported(Context context, String text) {
		Paint paint = new Paint();
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			if (!paint.hasGlyph(new String(Character.toChars(text.codePointAt(i))))) {
				return false;
			}
		}
		return true;
	}
}
