/*
 * Drives the CopyListener service through one long scenario, using Robolectric's clipboard and
 * window-manager shadows. On start the service adds an overlay view. The popup is shown only when
 * the copied text is Gujarati, close hides it, and paste stores the text and opens
 * GKEditorActivity. The test then checks that a second start adds no second overlay, and that
 * destroy removes the overlay and stops reacting to copies.
 */
package com.solletor.myphotokeyboard.gk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GKEditorActivity;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CopyListenerTest {
    private static final String GUJ = "કેમ છો";
    private CopyListener service;

    private void copy(String text) {
        ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void popupForGujaratiCopyOnlyThenCloseAndPaste() {
        // Both flags are static and may be left changed by other tests, so they are set to the
        // state in which copies should reach the popup.
        GujaratiUtils.isServiceOn = true;
        GujaratiUtils.isEditorActivity = false;
        ServiceController<CopyListener> controller = Robolectric.buildService(CopyListener.class).create().startCommand(0, 1);
        service = controller.get();
        // The service must keep running after startCommand rather than stop itself.
        assertFalse(shadowOf(service).isStoppedBySelf());
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(wm.getViews().contains(service.mParentView));
        copy("hello there");
        assertEquals(View.GONE, service.mParentView.getVisibility());
        copy(GUJ);
        assertEquals(View.VISIBLE, service.mParentView.getVisibility());
        assertEquals(GUJ, service.mTv.getText().toString());
        service.mPopupLayout.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, service.mParentView.getVisibility());

        service.mPopupLayout.findViewById(R.id.btn_paste).performClick();
        // The pasted text is saved in the "gujtext" preferences file, the same file
        // GKEditorActivityTest fills before opening the editor with frmService.
        assertEquals(GUJ, service.getSharedPreferences("gujtext", Context.MODE_PRIVATE).getString("gujtext", null));
        Intent started = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(GKEditorActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("frmService", false));

        // After a paste the next Gujarati copy shows the popup again, and a second start adds no
        // second overlay.
        copy("આવજો");
        assertTrue(wm.getViews().contains(service.mParentView));
        assertEquals(View.VISIBLE, service.mParentView.getVisibility());
        controller.startCommand(0, 2);
        assertEquals(1, wm.getViews().size());

        // Destroy takes the overlay off the window and stops listening.
        controller.destroy();
        assertTrue(wm.getViews().isEmpty());
        copy(GUJ);
        // The label still holds the last copy made before destroy, which shows the later copy was
        // not handled.
        assertEquals("આવજો", service.mTv.getText().toString());
    }
}
