package com.zenmevia.akf.Activity;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/** The app under Robolectric, which starts no manifest content provider: starts the one a device would (Firebase's). */
public class TestGlobal extends Global {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
    }
}
