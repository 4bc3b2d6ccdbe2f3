/*
 * Base class for Robolectric screen tests. Before each test it routes AsyncTask background work
 * into a queue and opens the project database, which the write helper fills. A test starts a
 * screen, checks it, then calls finishLoading to run the queued loads. The other helpers read a
 * page's visible state, list rows, popup items and the clear dialog, and each fails the test when
 * the screen does not match.
 */
package com.plugin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.plugin.setting.widget.AllViewRefreshLayout;
import com.plugin.setting.widget.LoadingPagerFrameLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts screens under Robolectric with the browser's rows written into the project's own store.
 * The screens' AsyncTasks queue their background work here, so a test sees the loading view
 * before it lets the loads finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Runnables are kept in the order they were submitted, and only finishLoading runs them; JUnit
     * makes a new instance for each test, so nothing carries over between tests.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void queueBackgroundWork() {
        // Done before any screen starts, so no doInBackground runs until finishLoading.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // write and the screens use Database.get, so this must come first.
        Database.init(app);
    }

    /** Runs what the main thread has been sent, the queued background work and what it posts back. */
    protected void finishLoading() {
        // Tasks already posted to the main thread run first, and these may start the AsyncTasks
        // that fill the queue.
        ShadowLooper.idleMainLooper();
        while (!background.isEmpty()) {
            // After each task, idling delivers its result to the main thread, which may queue more
            // work; the loop checks again and ends only when the queue is empty.
            background.remove(0).run();
            ShadowLooper.idleMainLooper();
        }
    }

    protected static void write(String sql, Object... args) {
        // Arguments are bound to the SQL's ? placeholders in order.
        Database.get().getWritableDatabase().execSQL(sql, args);
    }

    protected static long at(String time) throws Exception {
        // Uses the JVM's default time zone and gives epoch milliseconds; seconds are always zero.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
    }

    /** Which view the page shows: loading, empty, error or list; only one shows at a time. */
    protected String state(LoadingPagerFrameLayout page) {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getVisibility() == View.VISIBLE)
                shown.add(page.getChildAt(i));
        }
        // The test fails unless exactly one child is visible.
        assertEquals(1, shown.size());
        if (shown.get(0) instanceof AllViewRefreshLayout)
            return "list";
        TextView reload = shown.get(0).findViewById(R.id.btn_reload);
        // Only the error and empty views contain the reload button, so a visible view without one
        // is taken as loading.
        if (reload == null)
            return "loading";
        return reload.getText().equals(app.getString(R.string.reload_empty)) ? "empty" : "error";
    }

    /** The text of each group and row of the list, groups in brackets; asserts every group is open. */
    protected static List<String> rows(ExpandableListView list) {
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // A collapsed group fails the test, so hidden rows are never silently skipped.
            assertTrue(list.isGroupExpanded(g));
            // A null convertView makes the adapter build fresh views; text assumes each one is a
            // TextView.
            rows.add("[" + text(list.getExpandableListAdapter().getGroupView(g, true, null, list)) + "]");
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++)
                rows.add(text(list.getExpandableListAdapter().getChildView(g, c, false, null, list)));
        }
        return rows;
    }

    private static String text(View row) {
        return ((TextView) row).getText().toString();
    }

    /** Long-presses the list's row at this flat position, as the list itself would report it. */
    protected static boolean longPress(ExpandableListView list, int position) {
        // The position is also passed as the id, with no view. With one open group of two rows, 0
        // is the group and 1 and 2 are its rows.
        return list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** Taps the item of a showing popup that has this text; returns the texts that showed. */
    protected static List<String> choose(PopupWindow popup, String text) {
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView item = (TextView) content.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE)
                shown.add(item.getText().toString());
            // Any child with this text is tapped, but only visible texts are returned.
            if (item.getText().toString().equals(text))
                item.performClick();
        }
        // The tap must dismiss the popup.
        assertFalse(popup.isShowing());
        return shown;
    }

    /** Taps 清空, then the dialog's button which; returns the dialog. */
    protected AlertDialog clear(Activity activity, int which) {
        activity.findViewById(R.id.tv_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must carry this title, so a dialog that did not open, or a different
        // one, fails here.
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(which).performClick();
        // This runs the reload that the button starts, and the dialog must then be closed.
        finishLoading();
        assertFalse(dialog.isShowing());
        return dialog;
    }
}
