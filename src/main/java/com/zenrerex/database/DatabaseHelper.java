package com.zenrerex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds tbl_kullanicilar, the signed-in user kept between starts: the user name, the Facebook
 * login flag and the Facebook id ("0" for both when the user did not sign in with Facebook).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "kullanicilar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_kullanicilar (id INTEGER PRIMARY KEY AUTOINCREMENT, kullaniciAdi TEXT, faceGiris TEXT, faceID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_kullanicilar");
        onCreate(db);
    }
}
