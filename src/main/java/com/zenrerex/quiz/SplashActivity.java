/*
 * Splash screen that shows its layout and starts SplashThread. hasSavedUser reads the first row of
 * tbl_kullanicilar into userName, faceLogin and faceId and reports whether any row existed.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.zenrerex.database.DatabaseHelper;

public class SplashActivity extends Activity {

    String userName;
    String faceLogin;
    String faceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashThread(this).start();
    }

    // Reads the user saved at the last login into userName, faceLogin and faceId.
    boolean hasSavedUser() {
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT kullaniciAdi, faceGiris, faceID FROM tbl_kullanicilar", null);
        // moveToFirst is false for an empty table, which leaves the three fields unchanged. With
        // several rows only the first is read.
        boolean found = cursor.moveToFirst();
        if (found) {
            userName = cursor.getString(0);
            faceLogin = cursor.getString(1);
            faceId = cursor.getString(2);
        }
        cursor.close();
        db.close();
        return found;
    }
}
