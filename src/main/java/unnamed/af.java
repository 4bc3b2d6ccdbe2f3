/*
 * Wraps AlertDialog so a caller sets the message and binds buttons by their which constant.
 * Binding the same constant again replaces that button's text and listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The confirm dialog: a title, a message and up to three buttons.
 */
public class af extends AlertDialog {

    public af(Context context) {
        super(context);
    }

    /** Sets the message. */
    public void a(String message) {
        setMessage(message);
    }

    /** Binds the button which (AlertDialog.BUTTON_POSITIVE, ...) to a text and a listener. */
    public void a(int which, String text, DialogInterface.OnClickListener listener) {
        setButton(which, text, listener);
    }
}
