/*
 * Android package ids that SaveAndShareActivity passes to shareToPackage to target one app. The
 * fields are mutable statics, so changing one affects every later share.
 */
package com.velvodex.facecompare2019.photoeditor;

public class SharePackages {
    public static String instagramPackage= "com.instagram.android";
    public static String gmailPackage= "com.google.android.gm";

    public static String whatsAppPackage= "com.whatsapp";
    public static String messengerPackage= "com.facebook.orca";

    public static String twitterPackage="com.twitter.android";
    public static String facebookPackage="com.facebook.katana";
    public static int defaultCount=5;
}
