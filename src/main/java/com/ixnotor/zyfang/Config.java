/*
 * Gives the WeChat app ID and secret sent with the sign-in token request.
 */
package com.ixnotor.zyfang;

//由应用的所有者填写
public class Config {

    public static String getWXAPPID() {
        return "wx0000000000000000";
    }

    public static String getAPPSecret() {
        return "00000000000000000000000000000000";
    }
}
