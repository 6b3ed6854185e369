/*
 * Holds app-wide constants: an image directory name, notification ids and key, a version string,
 * and service endpoint URLs built by appending paths to one base address.
 */
package com.zenmevia.akf.Activity;

public class Config {
   public static final String IMAGE_DIRECTORY_NAME = "AKFDoc";
    public static final int NOTIFICATION_ID_BIG_IMAGE=101;
    public static final String VersionNo="1.5.9";

    /**
     * Not final, but the endpoint constants below copy its value when the class initializes, so
     * later assignments do not change them.
     */
    public static String Url= "https://service.example/api/";

     public static final String BASE_URL_DOWNLOAD_MASTER =Url + "download_masters";
     public static final String BASE_URL_DOWNLOAD_PASS =Url + "download_pass";
     public static final String BASE_URL_DOWNLOAD_DATA =Url + "download_data";

    public static final String BASE_URL_UPLOAD_DATA =Url +"upload_data3";
    public static final String BASE_URL_UPLOAD_USER =Url +"upload_user";
    public static final String BASE_URL_DOWNLOAD_NOTIFICATION =Url + "download_notification";
    public static final String BASE_URL_USERID =Url + "getUserID";
    public static final String BASE_URL_BLOCKCODE =Url + "getBlockByUserID";


    public static final int NOTIFICATION_ID = 100;
    public static final String PUSH_NOTIFICATION = "pushnotification";
}
