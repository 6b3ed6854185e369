// Stand-in for com.google.api.GoogleAPI of google-api-translate-java (not served by any registry): holds the API key only.
package com.google.api;

public class GoogleAPI {
    private static String key;

    public static void setKey(String pKey) {
        key = pKey;
    }
}
