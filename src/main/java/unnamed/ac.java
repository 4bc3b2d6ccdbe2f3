/*
 * Removes rows from the history table through Database's shared helper and turns an SQL failure
 * into false.
 */
package unnamed;

import android.database.SQLException;

import com.plugin.setting.Database;

/**
 * Deletes history records; each call returns whether it succeeded.
 */
public class ac {

    /** Deletes the record with this id. */
    public boolean a(int id) {
        try {
            // Returns false when no row has this id.
            return Database.get().getWritableDatabase()
                    .delete("history", "id = ?", new String[]{String.valueOf(id)}) > 0;
        } catch (SQLException e) {
            return false;
        }
    }

    /** Deletes every record. */
    public boolean b() {
        try {
            Database.get().getWritableDatabase().delete("history", null, null);
            // Returns true even when the table was already empty, because the deleted count is not
            // checked.
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
