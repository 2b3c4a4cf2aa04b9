/*
 * Launcher screen. It records the device id, shows the shared more-apps list in a three-column
 * grid, and starts the home screen from its button. When the list is empty, LoadAppsTask fetches
 * it off the main thread as a JSON array from Apis.Host, then appends the entries to
 * Apis.apps_list and refreshes the grid on the main thread. Back opens CloseActivity instead of
 * leaving.
 */
package com.solletor.myphotokeyboard.SplashExit.Extra;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.myphotokeyboard.R;
import com.solletor.myphotokeyboard.SplashExit.moreapps.Apis;
import com.solletor.myphotokeyboard.SplashExit.moreapps.MoreHolder;
import com.solletor.myphotokeyboard.SplashExit.moreapps.SCAdapter;
import com.solletor.myphotokeyboard.SplashExit.moreapps.SCItemClickListener;
import com.solletor.myphotokeyboard.mygujaratikeyboard.GKHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Launcher screen: the more-apps list, loaded once per process from Apis.Host, and the start
 * button to the home screen.
 */
public class StartingActivity extends AppCompatActivity implements SCItemClickListener {
    SCAdapter scAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starting_activity);
        // Set before the load starts, because doInBackground sends DEVICE_ID as a query parameter.
        Apis.DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RecyclerView rvApps = findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new GridLayoutManager(this, 3));
        scAdapter = new SCAdapter(this, Apis.apps_list);
        rvApps.setAdapter(scAdapter);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartingActivity.this, GKHomeActivity.class));
            }
        });
        // Apis.apps_list is static, so a filled list is not fetched again when the activity is
        // recreated; a failed load leaves it empty, and the next onCreate tries again.
        if (Apis.apps_list.isEmpty()) {
            new LoadAppsTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so this screen stays under CloseActivity, where "stay" returns
        // here and "leave" closes both.
        startActivity(new Intent(this, CloseActivity.class));
    }

    @Override
    public void onSCItemClick(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<MoreHolder>> {
        @Override
        protected ArrayList<MoreHolder> doInBackground(Void... params) {
            ArrayList<MoreHolder> apps = new ArrayList<MoreHolder>();
            // The Uri builder appends the three values as URL-encoded query parameters after
            // whatever Apis.Host already holds.
            String url = Uri.parse(Apis.Host).buildUpon()
                    .appendQueryParameter("api_key", Apis.APIKEY)
                    .appendQueryParameter("glob_id", Apis.GLOB_ID)
                    .appendQueryParameter("device_id", Apis.DEVICE_ID).toString();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"));
                StringBuilder answer = new StringBuilder();
                String line;
                // readLine drops the line breaks, which JSON parsing does not need.
                while ((line = reader.readLine()) != null) {
                    answer.append(line);
                }
                reader.close();
                JSONArray array = new JSONArray(answer.toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject app = array.getJSONObject(i);
                    // Each element must be an object with title, logo_img and url strings; a
                    // missing key throws, which ends the loop and keeps the entries already added.
                    apps.add(new MoreHolder(app.getString("title"), app.getString("logo_img"), app.getString("url")));
                }
            } catch (Exception e) {
                Log.e("StartingActivity", "more apps: ", e);
            }
            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<MoreHolder> apps) {
            // Runs on the main thread, so the shared list is only changed there; the adapter was
            // given this same list, and notifyDataSetChanged redraws it.
            Apis.apps_list.addAll(apps);
            scAdapter.notifyDataSetChanged();
        }
    }
}
