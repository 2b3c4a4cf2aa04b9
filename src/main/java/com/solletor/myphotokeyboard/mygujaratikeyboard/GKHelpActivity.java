package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.myphotokeyboard.R;

/**
 * The steps to enable, choose and dress the keyboard.
 */
public class GKHelpActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_help_activity);
    }
}
