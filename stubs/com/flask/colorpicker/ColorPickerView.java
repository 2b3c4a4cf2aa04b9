/*
 * Small working replacement for the colour-picker library (com.flask.colorpicker), which no
 * package registry here serves: only the calls FontFragment makes, written from those calls.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A grid of colour cells: the first row runs from white to black, each other row holds density
 * hues at one brightness. A touch selects the cell under the finger.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private static final int ROWS = 5;
    private final Paint paint = new Paint();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** The colour of the cell in column col (0 to density - 1) and row row (0 to 4). */
    public int colorAt(int col, int row) {
        if (row == 0) {
            int grey = 255 - 255 * col / (density - 1);
            return Color.rgb(grey, grey, grey);
        }
        return Color.HSVToColor(new float[]{360f * col / density, 1f, 1f - 0.2f * (row - 1)});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * ROWS / density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < density; col++) {
                paint.setColor(colorAt(col, row));
                canvas.drawRect(col * cell, row * cell, (col + 1) * cell, (row + 1) * cell, paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, ROWS * cell, getWidth(), ROWS * cell + cell / 2, paint);
        paint.setColor(selectedColor);
        canvas.drawRect(0, ROWS * cell, cell * 2, ROWS * cell + cell / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float cell = (float) getWidth() / density;
            int col = Math.min(density - 1, Math.max(0, (int) (event.getX() / cell)));
            int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() / cell)));
            setSelectedColor(colorAt(col, row));
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
