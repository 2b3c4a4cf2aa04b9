/*
 * Exit screen, opened from the launcher's back key. It shows the shared more-apps list in a
 * horizontal strip, and a tapped entry opens its url with ACTION_VIEW in whatever app handles it.
 * One button closes the app's stacked screens; the other only goes back to the screen below.
 */
package com.solletor.myphotokeyboard.SplashExit.Extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.moreapps.Apis;
import com.solletor.myphotokeyboard.SplashExit.moreapps.CloseAdapter;
import com.solletor.myphotokeyboard.SplashExit.moreapps.SCItemClickListener;

/**
 * Exit screen: the more-apps list and the question whether to leave the app or stay.
 */
public class CloseActivity extends AppCompatActivity implements SCItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_activity);
        RecyclerView rvApps = findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Shares Apis.apps_list, which StartingActivity fills in the background; if that load
        // failed, the strip shows nothing.
        rvApps.setAdapter(new CloseAdapter(this, Apis.apps_list));
        findViewById(R.id.btnLeave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those under it with the same affinity,
                // so StartingActivity closes too; btnStay's finish only returns to it.
                finishAffinity();
            }
        });
        findViewById(R.id.btnStay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onSCItemClick(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
