/*
 * Opens the browser's SQLite file through one shared helper and sorts rows into per-day groups for
 * the screens. get() returns null until init has run, and BaseActivity.onCreate is what calls
 * init. The readers be and bg and the deleters aa and ac all reach the tables through get().
 * Settings reads its preferences through the helper's context.
 */
package com.plugin.setting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SQLite database that the browser writes and both screens read: tables history(id, url, time)
 * and download(downloadid, url, localPath, time), time in milliseconds. BaseActivity hands over the
 * application Context when a screen is created.
 */
public class Database extends SQLiteOpenHelper {

    public static final String NAME = "browser.db";

    private static Database instance;

    public final Context context;

    private Database(Context context) {
        super(context, NAME, null, 1);
        this.context = context;
    }

    public static synchronized void init(Context context) {
        // Repeat calls with the same context keep the existing helper, so every screen shares one
        // helper and its connection. The contexts are compared by identity.
        if (instance == null || instance.context != context)
            instance = new Database(context);
    }

    public static synchronized Database get() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the file does not exist yet, so these tables
        // are made only if the browser has not already made them.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE download (downloadid INTEGER PRIMARY KEY, url TEXT, localPath TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Adds a record to the group of its day (yyyy-MM-dd of its time); groups keep the order in
     * which their days first come.
     */
    public static <T> void group(Map<String, List<T>> days, long time, T record) {
        // Formats in the device's default time zone with US digits. Records at 08:00 and 20:00 of
        // the same local day therefore share a key, while a record just after midnight starts a
        // new group.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
        List<T> records = days.get(day);
        if (records == null) {
            records = new ArrayList<>();
            days.put(day, records);
        }
        records.add(record);
    }
}
