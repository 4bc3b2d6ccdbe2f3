/*
 * Removes rows from the download table through Database's shared helper. An SQL failure is
 * reported as false instead of being thrown.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.plugin.setting.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes download records; each call returns whether it succeeded.
 */
public class aa {

    /** Deletes every record; with deleteFiles their local files go too, once the rows are gone. */
    public boolean a(boolean deleteFiles) {
        // The paths are gathered before the delete, because the rows that hold them are about to
        // go.
        List<String> paths = new ArrayList<>();
        try {
            SQLiteDatabase db = Database.get().getWritableDatabase();
            if (deleteFiles) {
                Cursor cursor = db.rawQuery("SELECT localPath FROM download", null);
                try {
                    while (cursor.moveToNext())
                        paths.add(cursor.getString(0));
                } finally {
                    cursor.close();
                }
            }
            // The rows go first. If the query or the delete fails, the method returns before any
            // file is touched, so a failed clear leaves every file in place.
            db.delete("download", null, null);
        } catch (SQLException e) {
            return false;
        }
        for (String path : paths) {
            // Rows with no path are skipped. The result of File.delete is ignored, so a file that
            // is already missing does not make the clear fail.
            if (path != null)
                new File(path).delete();
        }
        return true;
    }

    /** Deletes the record with this downloadid; its file stays. */
    public boolean b(long downloadid) {
        try {
            // Returns false when no row has this id, as well as on an SQL failure.
            return Database.get().getWritableDatabase()
                    .delete("download", "downloadid = ?", new String[]{String.valueOf(downloadid)}) > 0;
        } catch (SQLException e) {
            return false;
        }
    }
}
