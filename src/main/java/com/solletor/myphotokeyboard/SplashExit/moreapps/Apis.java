/*
 * Holds mutable static values shared across the process: request fields, a base host address,
 * empty policy and more-apps strings, and a shared list of MoreHolder entries.
 */
package com.solletor.myphotokeyboard.SplashExit.moreapps;

import java.util.ArrayList;

public class Apis {

    public static String APIKEY = "123456789";
    public static String GLOB_ID = "114";
    public static String DEVICE_ID = "";


    public static ArrayList<MoreHolder> apps_list = new ArrayList<MoreHolder>();
    public static String PRIVACY_POLICY="";
    public static String MORE_APPS="";

    public static String Host = "http://apps.example/diversity/service/app_link/";


}
