/*
 * A title-less dialog whose whole content is one spinner.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinner with no title, opened with show() and closed with dismiss().
 */
public class ae extends Dialog {

    public ae(Context context) {
        super(context);
        // This must come before setContentView, because Android refuses window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
