/*
 * Static settings for the module: the image file extensions it accepts in lower and upper case,
 * the default grid column count used by CollageConfig.Builder, and the app package names that
 * SaveAndShareActivity shares to directly.
 */
package com.velvodex.facecompare2019.collagemaker2;

import java.util.Arrays;
import java.util.List;

public class Constants {
    public static List<String> imageExtensions = Arrays.asList(".PNG", ".JPEG", ".jpg", ".png", ".jpeg", ".JPG");

    public static int defaultColumns = 5;

    public static String messengerPackage = "com.facebook.orca";
    public static String instagramPackage = "com.instagram.android";
    public static String twitterPackage = "com.twitter.android";
    public static String gmailPackage = "com.google.android.gm";
    public static String whatsappPackage = "com.whatsapp";
    public static String facebookPackage = "com.facebook.katana";

}
