/*
 * Holds a Validate helper and, on construction, creates the AKFDoc/Backup folder on external
 * storage if it is not already there.
 */
package com.zenmevia.akf.Activity;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class JSONReadWrite {
    Validate validate;
    static String fileName = "";
    static String folder_main = "AKFDoc";

    public JSONReadWrite(Context pActivity) {
        validate = new Validate(pActivity);
        File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + folder_main, "Backup");
        if (!f.exists()) {
            f.mkdirs();
        }
    }
}
