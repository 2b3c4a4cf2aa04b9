/*
 * Photo cropper for the keyboard background. onCreate decodes the chosen file downsampled toward
 * screen size, then places a frame at the top left with the keyboard's shape (screen width by
 * keyboard_height), as large as the photo allows. CropView draws the photo scaled to fit, draws
 * the frame over it, and turns drags into frame moves in photo pixels, clamped inside the photo.
 * Done copies the framed pixels and scales them to exactly screenWidth by keyboardHeight before
 * writing.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows GKHomeActivity.mFileTemp with a frame of the keyboard's shape that the user drags. Done
 * saves the framed part, scaled to the keyboard's size, as files/keyboard_image.png. Back leaves
 * the old background and returns RESULT_CANCELED.
 */
public class GKPhotoCropActivity extends AppCompatActivity {
    private Bitmap photo;
    /** The frame in the photo's own pixels. */
    private Rect crop;
    private int keyboardHeight;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_crop_activity);
        // getDimension already converts to pixels; the cast truncates any fraction.
        keyboardHeight = (int) getResources().getDimension(R.dimen.keyboard_height);
        String path = GKHomeActivity.mFileTemp.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, so a downsampling factor can be chosen
        // before any pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = GujaratiUtils.calculateInSampleSize(options, GujaratiUtils.screenWidth, GujaratiUtils.screenHeight);
        options.inJustDecodeBounds = false;
        photo = BitmapFactory.decodeFile(path, options);
        // A file that does not decode closes the screen.
        if (photo == null) {
            finish();
            return;
        }
        // The widest frame that fits both ways: no wider than the photo, and no wider than the
        // width whose keyboard-shaped height equals the photo height. Example: screenWidth 1080,
        // keyboardHeight 600, photo 1000x400 gives 400*1080/600 = 720, so the frame is 720 wide
        // and 720*600/1080 = 400 high.
        int width = Math.min(photo.getWidth(), photo.getHeight() * GujaratiUtils.screenWidth / keyboardHeight);
        crop = new Rect(0, 0, width, width * keyboardHeight / GujaratiUtils.screenWidth);
        ((FrameLayout) findViewById(R.id.cropContainer)).addView(new CropView());
        findViewById(R.id.cropDone).setOnClickListener(new DoneClickListener());
    }

    /**
     * Limits a frame corner to 0..max, where max is the last position at which the frame still
     * fits; a negative max yields 0.
     */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    class CropView extends View {
        private final Paint paint = new Paint();
        private float downX, downY;
        private int downLeft, downTop;

        CropView() {
            super(GKPhotoCropActivity.this);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.YELLOW);
        }

        /** Screen pixels a photo pixel, so that the whole photo fits the view. */
        private float scale() {
            // Example: a 1080x1500 view and a 1000x400 photo give min(1.08, 3.75) = 1.08, so the
            // photo fills the view's width.
            return Math.min((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale();
            canvas.save();
            // The scaled canvas maps photo pixels to the screen. restore comes before the frame is
            // drawn so its stroke is not scaled, which is why its corners are multiplied by s by
            // hand.
            canvas.scale(s, s);
            canvas.drawBitmap(photo, 0, 0, null);
            canvas.restore();
            canvas.drawRect(crop.left * s, crop.top * s, crop.right * s, crop.bottom * s, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The finger and frame positions at touch-down are the reference. Each later event
            // places the frame at that start plus the finger's total travel, so rounding errors do
            // not build up.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downLeft = crop.left;
                downTop = crop.top;
            } else {
                float s = scale();
                // Screen travel divided by s gives photo pixels. Example: s 1.08 and a 54 px drag
                // right move the frame 50 photo pixels.
                crop.offsetTo(clamp(downLeft + Math.round((event.getX() - downX) / s), photo.getWidth() - crop.width()),
                        clamp(downTop + Math.round((event.getY() - downY) / s), photo.getHeight() - crop.height()));
                invalidate();
            }
            return true;
        }
    }

    class DoneClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Moves are clamped and the frame's size fits the photo, so the region stays within
            // the bitmap being copied.
            Bitmap part = Bitmap.createBitmap(photo, crop.left, crop.top, crop.width(), crop.height());
            part = Bitmap.createScaledBitmap(part, GujaratiUtils.screenWidth, keyboardHeight, true);
            try (FileOutputStream os = new FileOutputStream(new File(getFilesDir(), "keyboard_image.png"))) {
                part.compress(Bitmap.CompressFormat.PNG, 100, os);
                // RESULT_OK is set only once the file was written; on an IOException the result
                // stays RESULT_CANCELED, though the screen still closes.
                setResult(RESULT_OK);
            } catch (IOException e) {
                Log.e("GKPhotoCropActivity", "keyboard_image.png", e);
            }
            finish();
        }
    }
}
