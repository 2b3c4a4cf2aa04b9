/*
 * Launches GujaratiBootActivity with the extra "boot" set to true on each broadcast this receiver
 * gets.
 */
package com.solletor.myphotokeyboard.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GujaratiBootReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	Intent startServiceIntent = new Intent(context, GujaratiBootActivity.class);
    	// A receiver's context has no activity task, so startActivity needs
    	// FLAG_ACTIVITY_NEW_TASK.
    	startServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	startServiceIntent.putExtra("boot",true);
    	context.startActivity(startServiceIntent);
        
    }
}
