/*
 * Keeps one Settings object for the whole process; each a() call re-reads the preference into that
 * same object.
 */
package unnamed;

import com.plugin.setting.Settings;

/**
 * Hands over the browser's settings: bi.a().a() reads them.
 */
public class bi {

    private static final Settings settings = new Settings();

    public static Settings a() {
        return settings;
    }
}
