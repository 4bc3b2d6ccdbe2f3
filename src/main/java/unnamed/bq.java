/*
 * Builds a bottom action popup in code: a grey title, three item rows and a cancel row, stacked in
 * a full-width white column. Callers set the title, how many items show, the item texts and
 * colours, whether cancel shows, and the ar listener. Tapping an item reports its index and then
 * dismisses the popup, while cancel only dismisses it. Because it is focusable and touchable
 * outside, a tap outside also closes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The bottom action popup: a title, up to three items and an optional cancel row. Choosing item n
 * tells the listener n (0, 1 or 2) and closes the popup.
 */
public class bq extends PopupWindow {

    private final TextView title;
    private final TextView[] items = new TextView[3];
    private final TextView cancel;
    private ar listener;

    public bq(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        title = row(content, Color.GRAY);
        for (int i = 0; i < items.length; i++) {
            // Each click listener needs its own final copy of the index, because the loop variable
            // cannot be captured.
            final int position = i;
            items[i] = row(content, Color.BLACK);
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set after construction or
                    // left null; with null, a tap just closes the popup.
                    if (listener != null)
                        listener.a(position, bq.this);
                    // Dismissal comes after the listener, so the listener still receives an open
                    // popup.
                    dismiss();
                }
            });
        }
        cancel = row(content, Color.BLACK);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView row(LinearLayout content, int colour) {
        TextView row = new TextView(content.getContext());
        // 14 dp of vertical padding in pixels, for example 42 px at density 3.
        int padding = (int) (14 * content.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(colour);
        content.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return row;
    }

    /** Sets the title. */
    public void a(String text) {
        title.setText(text);
    }

    public void a(ar listener) {
        this.listener = listener;
    }

    /** Shows the first count items. */
    public void a(int count) {
        // A count of 0 hides every item and 3 or more shows all. The rows stay in place; only
        // their visibility changes.
        for (int i = 0; i < items.length; i++)
            items[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
    }

    /** Whether the cancel row shows. */
    public void a(boolean showCancel) {
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    /**
     * a, b and c set the text and colour of items 0, 1 and 2, and the listener receives those same
     * positions.
     */
    public void a(String text, int colour) {
        item(0, text, colour);
    }

    public void b(String text, int colour) {
        item(1, text, colour);
    }

    public void c(String text, int colour) {
        item(2, text, colour);
    }

    private void item(int position, String text, int colour) {
        items[position].setText(text);
        items[position].setTextColor(colour);
    }
}
