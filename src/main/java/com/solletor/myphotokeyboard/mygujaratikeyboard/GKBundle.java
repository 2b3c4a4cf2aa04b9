/*
 * Holds a static array of two string resource IDs used as numeric labels.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import com.solletor.myphotokeyboard.R;

public class GKBundle {

    public static int[] allNumericQuerty = new int[]{
            R.string.numeric_eng,
            R.string.numeric_guj
    };

}
