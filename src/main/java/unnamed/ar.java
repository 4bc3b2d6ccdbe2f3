/*
 * The callback that bq calls with the chosen item's index before it closes itself.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * Told which item of a bq popup was chosen: position 0, 1 or 2, and the popup itself.
 */
public interface ar {
    void a(int position, PopupWindow instance);
}
