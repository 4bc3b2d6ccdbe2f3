/*
 * Loads the whole history table into day groups for the history list. Rows arrive newest first and
 * the LinkedHashMap keeps that order, both across days and within each day. Null means the read
 * failed, while an empty map means there is no history.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;

import com.plugin.setting.Database;
import com.plugin.setting.bean.HistoryBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the history that the browser stored.
 */
public class bg {

    private static final bg instance = new bg();

    public static bg a() {
        return instance;
    }

    /**
     * Every history record, newest first, grouped by day; null when the store can't be read.
     */
    public Map<String, List<HistoryBean>> b() {
        Map<String, List<HistoryBean>> days = new LinkedHashMap<>();
        try {
            Cursor cursor = Database.get().getReadableDatabase()
                    .rawQuery("SELECT id, url, time FROM history ORDER BY time DESC", null);
            try {
                while (cursor.moveToNext()) {
                    HistoryBean bean = new HistoryBean();
                    bean.id = cursor.getInt(0);
                    bean.url = cursor.getString(1);
                    // Column indexes follow the SELECT list: 0 id, 1 url, 2 time.
                    Database.group(days, cursor.getLong(2), bean);
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            return null;
        }
        return days;
    }
}
