package com.zenmevia.akf.Activity;

import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.provider.FirebaseInitProvider;
import com.zenmevia.akf.DataProvider.DatabaseHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The app under Robolectric, where every test is a new phone in the same process: closes the database that
 * DatabaseHelper keeps in static fields from an earlier test (so the asset database is copied anew), and starts
 * the manifest's content provider that a device would start (Firebase's), which Robolectric does not.
 */
public class TestGlobal extends Global {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field instance = DatabaseHelper.class.getDeclaredField("instance");
            Field database = DatabaseHelper.class.getDeclaredField("sqliteDb");
            instance.setAccessible(true);
            database.setAccessible(true);
            if (database.get(null) != null) {
                ((SQLiteDatabase) database.get(null)).close();
            }
            instance.set(null, null);
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
    }
}
