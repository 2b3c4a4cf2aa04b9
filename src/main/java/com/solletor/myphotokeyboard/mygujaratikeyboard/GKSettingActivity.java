/*
 * Settings host. The toolbar's up arrow and the back key share one exit path in onBackPressed.
 * Each tab press puts a new page fragment into settingContainer. The boolean extra "flgbool" in
 * the launching intent decides whether leaving reopens GKHomeActivity.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.mygujaratikeyboard.fragment.DisplayFragment;
import com.solletor.myphotokeyboard.mygujaratikeyboard.fragment.FontFragment;
import com.solletor.myphotokeyboard.mygujaratikeyboard.fragment.GeneralFragment;

/**
 * Settings screen: three tab buttons swap the general, display and colour pages.
 */
public class GKSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private boolean tmpflg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_setting_activity);
        // Defaults to false, so without the extra, back only closes this screen.
        tmpflg = getIntent().getBooleanExtra("flgbool", false);
        Toolbar mToolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener());
        setTitle(R.string.title_settings);
        findViewById(R.id.tabGeneral).setOnClickListener(this);
        findViewById(R.id.tabDisplay).setOnClickListener(this);
        findViewById(R.id.tabFont).setOnClickListener(this);
        // Every onCreate shows the general page first, including after the activity is recreated.
        showPage(new GeneralFragment());
    }

    public void onClick(View view) {
        // Any view id other than the first two, tabFont included, opens the FontFragment page.
        switch (view.getId()) {
            case R.id.tabGeneral:
                showPage(new GeneralFragment());
                return;
            case R.id.tabDisplay:
                showPage(new DisplayFragment());
                return;
            default:
                showPage(new FontFragment());
        }
    }

    private void showPage(Fragment page) {
        // No back-stack entry is added, so switching tabs leaves nothing for back to undo; back
        // always leaves the screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.settingContainer, page).commit();
    }

    @Override
    public void onBackPressed() {
        if (tmpflg) {
            // Only when opened with flgbool true: the home screen is started before this one
            // finishes.
            startActivity(new Intent(getApplicationContext(), GKHomeActivity.class));
        }
        finish();
        // Called right after finish so that the animation applies to closing this screen.
        overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    class NavigationClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // The up arrow behaves exactly like the back key.
            onBackPressed();
        }
    }
}
