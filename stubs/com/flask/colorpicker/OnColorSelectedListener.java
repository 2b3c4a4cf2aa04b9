/*
 * Small working replacement for the colour-picker library (com.flask.colorpicker), which no
 * package registry here serves: only the calls FontFragment makes, written from those calls.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
