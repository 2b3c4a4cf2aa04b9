package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.myphotokeyboard.R;

/**
 * A text field, focused with the keyboard up, to try the keyboard in.
 */
public class GKPreviewActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_preview_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
