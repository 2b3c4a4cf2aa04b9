package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.inputmethodservice.InputMethodService;

// SHELL: finished under issue 3
public class GujaratiKeypad extends InputMethodService {
    public static InputMethodService ims;

    public static void setKeyboardView() {
    }

    public void clickevent(int position) {
    }

    public void clickeventfl(int position) {
    }

    public void clickeventfg(int position) {
    }

    public void clickeventcar(int position) {
    }

    public void clickeventsymbol(int position) {
    }
}
