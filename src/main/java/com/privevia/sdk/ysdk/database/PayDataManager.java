/*
 * Pending orders live in a SQLite table keyed by order number, each with a retry count and the URL
 * to ask. init must run before any other call, because the helper is created only there. addInfo
 * stores an order; PayIntentService reads all orders with getInfos, raises counts with setCount
 * and drops confirmed orders with removeInfo.
 */
package com.privevia.sdk.ysdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Paid orders whose confirmation by the pay server is still outstanding.
 */
public class PayDataManager {
    private static final PayDataManager instance = new PayDataManager();
    private static final String TABLE = "payinfo";

    public static class PayInfo {
        public final String orderNum;
        public final int count;
        public final String url;

        PayInfo(String orderNum, int count, String url) {
            this.orderNum = orderNum;
            this.count = count;
            this.url = url;
        }
    }

    private SQLiteOpenHelper helper;

    public static PayDataManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // At schema version 1, SQLiteOpenHelper creates the file and runs onCreate on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        helper = new SQLiteOpenHelper(context, "ysdk_pay.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (ordernum TEXT PRIMARY KEY, count INTEGER, url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addInfo(String orderNum, int count, String url) {
        ContentValues values = new ContentValues();
        values.put("ordernum", orderNum);
        values.put("count", count);
        values.put("url", url);
        // CONFLICT_REPLACE makes a second add of the same order number overwrite its count and URL
        // instead of failing.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<PayInfo> getInfos() {
        List<PayInfo> infos = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"ordernum", "count", "url"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                infos.add(new PayInfo(cursor.getString(0), cursor.getInt(1), cursor.getString(2)));
            }
        }
        return infos;
    }

    public void setCount(String orderNum, int count) {
        ContentValues values = new ContentValues();
        values.put("count", count);
        // An unknown order number matches no row, so the call changes nothing.
        helper.getWritableDatabase().update(TABLE, values, "ordernum = ?", new String[]{orderNum});
    }

    public void removeInfo(String orderNum) {
        helper.getWritableDatabase().delete(TABLE, "ordernum = ?", new String[]{orderNum});
    }
}
