package com.solletor.myphotokeyboard.SplashExit.moreapps;

/**
 * One more-apps entry: its title, the address of its logo and the url a tap opens.
 */
public class MoreHolder {

    private String title;
    private String logo_img;
    private String url;

    public MoreHolder(String title, String logo_img, String url) {
        this.title = title;
        this.logo_img = logo_img;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public String getUrl() {
        return url;
    }
}
