/*
 * Loads the whole download table into day groups for the download list. The query sorts by time
 * descending and a LinkedHashMap keeps arrival order, so the newest day comes first and each day's
 * records run newest first. A read failure returns null, while an empty table returns an empty
 * map, so callers can tell an error from having no records.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;

import com.plugin.setting.Database;
import com.plugin.setting.bean.DownloadBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the download records that the browser stored.
 */
public class be {

    private static final be instance = new be();

    public static be a() {
        return instance;
    }

    /**
     * Every download record, newest first, grouped by day; null when the store can't be read.
     */
    public Map<String, List<DownloadBean>> b() {
        Map<String, List<DownloadBean>> days = new LinkedHashMap<>();
        try {
            Cursor cursor = Database.get().getReadableDatabase()
                    .rawQuery("SELECT downloadid, url, localPath, time FROM download ORDER BY time DESC", null);
            try {
                while (cursor.moveToNext()) {
                    DownloadBean bean = new DownloadBean();
                    bean.downloadid = cursor.getLong(0);
                    bean.url = cursor.getString(1);
                    bean.localPath = cursor.getString(2);
                    // Column indexes follow the SELECT list, and column 3 holds the time used for
                    // grouping.
                    Database.group(days, cursor.getLong(3), bean);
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
