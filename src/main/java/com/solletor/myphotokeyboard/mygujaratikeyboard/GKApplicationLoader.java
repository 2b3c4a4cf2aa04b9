/*
 * Keeps a process-wide static reference to the running Application, set in onCreate and returned
 * by getInstance; the other overrides only call through to the superclass.
 */
package com.solletor.myphotokeyboard.mygujaratikeyboard;

import android.app.Application;
import android.content.res.Configuration;

public class GKApplicationLoader extends Application{


    private static GKApplicationLoader mInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

    }

    public static synchronized GKApplicationLoader getInstance(){
        return mInstance;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
