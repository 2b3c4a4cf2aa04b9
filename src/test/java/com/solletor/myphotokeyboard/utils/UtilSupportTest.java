package com.solletor.myphotokeyboard.utils;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilSupportTest {
    @Test
    public void probe() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        System.out.println("PROBE guj=" + UtilSupport.isSupported(c, "ગુજરાતી") + " latin=" + UtilSupport.isSupported(c, "abc") + " app=" + c.getClass() + " str=" + c.getString(com.solletor.myphotokeyboard.R.string.isSupportLang));
    }
}
