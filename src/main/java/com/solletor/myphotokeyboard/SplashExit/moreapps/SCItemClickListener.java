/*
 * Callback the app-list adapters use to hand a tapped entry's URL back.
 */
package com.solletor.myphotokeyboard.SplashExit.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String url);
}
