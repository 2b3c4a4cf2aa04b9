package com.solletor.myphotokeyboard.SplashExit.Extra;

import androidx.appcompat.app.AppCompatActivity;

import com.solletor.myphotokeyboard.SplashExit.moreapps.SCItemClickListener;

// SHELL: finished under issue 5
public class StartingActivity extends AppCompatActivity implements SCItemClickListener {
    @Override
    public void onSCItemClick(String url) {
    }
}
