/*
 * Starts the CopyListener service and launches a GKDictionaryLoadTask for
 * GujaratiUtils.CurrentLang, then finishes in the same onCreate, so the activity does its work
 * without staying on screen. GujaratiUtils.setStaticVariable runs first, before the code below
 * reads GujaratiUtils fields.
 */
package com.solletor.myphotokeyboard.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.solletor.myphotokeyboard.asynctask.GKDictionaryLoadTask;
import com.solletor.myphotokeyboard.gk.CopyListener;
import com.solletor.myphotokeyboard.utils.GujaratiUtils;

@SuppressWarnings("deprecation")
public class GujaratiBootActivity extends Activity {
    public static GujaratiBootActivity act;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GujaratiUtils.setStaticVariable(getApplicationContext());
        act = this;
        SharedPreferences.Editor shared = PreferenceManager.getDefaultSharedPreferences(this).edit();
        try {
            getApplicationContext().startService(new Intent(getApplicationContext(),CopyListener.class));
            // Reached only when startService did not throw, so a failed start leaves
            // RunFirstService unchanged.
            shared.putBoolean("RunFirstService",false);
        } catch (Exception e) {
        }
        
        // apply writes in the background, while commit writes synchronously on this thread.
        if (GujaratiUtils.isUpHoneycomb)
            shared.apply();
        else
            shared.commit();

		try{
			GKDictionaryLoadTask mdicloder=new GKDictionaryLoadTask(this, GujaratiUtils.CurrentLang);
			// The thread-pool executor lets this task run alongside other AsyncTasks instead of
			// queuing behind them.
			if (GujaratiUtils.isUpHoneycomb)
				mdicloder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				mdicloder.execute();
			GujaratiUtils.dictionaryisLoad=true;
			}catch(Exception e){
		}
        
        finish();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Zero animations on pause and resume hide the transitions of this short-lived activity.
    	overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	overridePendingTransition(0, 0);
    }
}
