/*
 * Drives the download screen under Robolectric against the real database. It inserts rows, starts
 * the screen and lets loading finish, then checks the page state, the day-grouped rows, taps, the
 * long-press popup and the clear dialog. One record points at a file the test creates and the
 * other at a file never created, so both branches of the exists-or-missing check run.
 */
package com.plugin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class DownloadActivityTest extends ScreenTest {

    /**
     * kept is created in loaded(), but gone never is, so gone's record stands for a file removed
     * after its download.
     */
    private final File kept = new File(app.getFilesDir(), "a.txt");
    private final File gone = new File(app.getFilesDir(), "b.pdf");

    private DownloadActivity start() {
        return Robolectric.buildActivity(DownloadActivity.class).setup().get();
    }

    private DownloadActivity loaded() throws Exception {
        assertTrue(kept.createNewFile());
        // The older record, id 7, which belongs to the second group.
        write("INSERT INTO download VALUES (?, ?, ?, ?)", 7, "http://d.example/a.txt", kept.getPath(), at("2026-12-14 09:00"));
        // The newer record, id 8, whose file is missing; it forms the first group.
        write("INSERT INTO download VALUES (?, ?, ?, ?)", 8, "http://d.example/b.pdf", gone.getPath(), at("2026-12-15 08:00"));
        DownloadActivity activity = start();
        // Loading must still be showing right after start, before finishLoading runs.
        assertEquals("loading", state(activity.loadingPagerFrameLayout));
        finishLoading();
        return activity;
    }

    private void assertOpened() {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.fromFile(kept), opened.getData());
        // The screen must pass a.txt's type, text/plain, together with the file Uri.
        assertEquals("text/plain", opened.getType());
    }

    @Test
    public void opensWithLoadingThenRecordsGroupedByDayAndExpanded() throws Exception {
        DownloadActivity activity = loaded();
        assertEquals("list", state(activity.loadingPagerFrameLayout));
        // Newest day first. Flat position 0 is the newer header, 1 the b.pdf row, 2 the older
        // header and 3 the a.txt row; the tests below tap these positions.
        assertEquals(Arrays.asList("[2026-12-15]", "b.pdf\nhttp://d.example/b.pdf",
                "[2026-12-14]", "a.txt\nhttp://d.example/a.txt"), rows(activity.expandableListView));
    }

    @Test
    public void opensWithEmptyViewWhenNoRecords() {
        DownloadActivity activity = start();
        finishLoading();
        assertEquals("empty", state(activity.loadingPagerFrameLayout));
    }

    @Test
    public void tapOpensTheFileOrSaysItIsGone() throws Exception {
        DownloadActivity activity = loaded();
        // Position 1 is b.pdf, whose file never existed, so nothing is opened and a toast shows
        // instead.
        activity.expandableListView.performItemClick(null, 1, 1);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("文件已被删除或不存在", ShadowToast.getTextOfLatestToast());

        activity.expandableListView.performItemClick(null, 3, 3);
        assertOpened();
        // Still only one toast, because opening an existing file shows none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void longPressPopupDeletesCopiesAndOpens() throws Exception {
        DownloadActivity activity = loaded();
        // A long press on a group header is not consumed.
        assertFalse(longPress(activity.expandableListView, 2));

        assertTrue(longPress(activity.expandableListView, 3));
        // The popup lists its title and then the three items in order; choosing copy puts the
        // record's url on the clipboard.
        assertEquals(Arrays.asList("操作", "删除", "复制链接", "打开"), choose(activity.operationPopupWindow, "复制链接"));
        assertEquals("http://d.example/a.txt", ((ClipboardManager) app.getSystemService("clipboard")).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        longPress(activity.expandableListView, 3);
        choose(activity.operationPopupWindow, "打开");
        assertOpened();

        // Position 1 is b.pdf again. Deleting it reloads the list, which leaves only the older
        // day.
        longPress(activity.expandableListView, 1);
        choose(activity.operationPopupWindow, "删除");
        finishLoading();
        assertEquals(Arrays.asList("[2026-12-14]", "a.txt\nhttp://d.example/a.txt"), rows(activity.expandableListView));
    }

    @Test
    public void clearAsksThenDeletesRecordsAndFiles() throws Exception {
        DownloadActivity activity = loaded();
        // The negative button cancels: the message is checked and the file is untouched.
        AlertDialog dialog = clear(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("确定要清空下载记录吗?", shadowOf(dialog).getMessage().toString());
        assertTrue(kept.exists());

        clear(activity, AlertDialog.BUTTON_POSITIVE);
        // Confirming empties both the table and the disk: the empty view shows and the existing
        // file is gone.
        assertEquals("empty", state(activity.loadingPagerFrameLayout));
        assertEquals("已经清空下载记录", ShadowToast.getTextOfLatestToast());
        assertFalse(kept.exists());
    }

    @Test
    public void clearThatFailsSaysSo() throws Exception {
        DownloadActivity activity = loaded();
        // With the table dropped, the clear fails inside the database, so the file must survive.
        write("DROP TABLE download");
        clear(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("清空失败", ShadowToast.getTextOfLatestToast());
        assertTrue(kept.exists());
    }

    @Test
    public void backViewClosesTheScreen() throws Exception {
        DownloadActivity activity = loaded();
        // The back view wired by BaseActivity must finish the screen.
        activity.getBackView().performClick();
        assertTrue(activity.isFinishing());
    }
}
