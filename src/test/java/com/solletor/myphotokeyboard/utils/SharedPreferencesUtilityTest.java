/*
 * Checks that two SharedPreferencesUtility objects on the same context share storage. A value
 * written through one can be read through the other, and clearAll through either removes it for
 * both, after which getString returns an empty string.
 */
package com.solletor.myphotokeyboard.utils;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilityTest {
    @Test
    public void valuesPersistUntilCleared() {
        SharedPreferencesUtility writer = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
        writer.setString("s", "ગ");
        writer.setBoolean("b", true);
        SharedPreferencesUtility reader = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
        assertEquals("ગ", reader.getString("s"));
        assertTrue(reader.getBoolean("b"));
        reader.clearAll();
        assertEquals("", writer.getString("s"));
    }
}
