package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

// SHELL: finished under issue 3
public class GujaratiKeyboardView extends KeyboardView {
    public GujaratiKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopup() {
    }

    public void dismissLangPopup() {
    }
}
