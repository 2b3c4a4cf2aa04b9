/*
 * Checks UtilSupport.isSupported with native graphics, so the result depends on whether real fonts
 * can draw every character.
 */
package com.solletor.myphotokeyboard.utils;

import static org.junit.Assert.*;

import android.content.Context;
import com.solletor.myphotokeyboard.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** LEGACY graphics answers hasGlyph false for everything; NATIVE has real fonts, Gujarati included. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilSupportTest {
    @Test
    public void gujaratiSampleIsSupportedUnassignedCodePointIsNot() {
        Context app = RuntimeEnvironment.getApplication();
        // The sample string the app keeps in its resources must be reported as drawable.
        assertTrue(UtilSupport.isSupported(app, app.getString(R.string.isSupportLang)));
        // One code point with no glyph is enough to make the whole string unsupported, even though
        // ક can be drawn.
        assertFalse(UtilSupport.isSupported(app, "ક\u0AF2"));
    }
}
