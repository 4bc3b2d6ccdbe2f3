/*
 * Holds the day-or-night switch that the browser keeps in its preferences. It re-reads the switch
 * on every a() call through the shared helper's context, so Database.init must have run first.
 */
package com.plugin.setting;

import android.content.Context;

/**
 * The browser's settings, which it writes into its shared preferences "setting"; handed over by
 * bi.a().
 */
public class Settings {

    public static final String PREFERENCES = "setting";

    /** 1 = day, else night. */
    public int day = 1;

    /**
     * Reads the settings afresh and returns them; day is 1 while the browser has not written it.
     */
    public Settings a() {
        day = Database.get().context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt("day", 1);
        return this;
    }
}
