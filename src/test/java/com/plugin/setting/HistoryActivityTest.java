/*
 * Exercises the history screen under Robolectric with three records across two days. It covers the
 * grouped, expanded list, handing a tapped url back to the caller, the long-press popup, clearing
 * through the confirm dialog, reloading from the empty view, and the day or night colours taken
 * from the setting preference.
 */
package com.plugin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HistoryActivityTest extends ScreenTest {

    private HistoryActivity start() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private HistoryActivity loaded() throws Exception {
        writeTwoDays();
        HistoryActivity activity = start();
        finishLoading();
        return activity;
    }

    /**
     * Ids 1 to 3. The second and third share the later day, and the third is later within it, so
     * the expected order is c, b, then a.
     */
    private static void writeTwoDays() throws Exception {
        write("INSERT INTO history (id, url, time) VALUES (?, ?, ?)", 1, "http://a.example/", at("2026-12-14 09:00"));
        write("INSERT INTO history (id, url, time) VALUES (?, ?, ?)", 2, "http://b.example/", at("2026-12-15 08:00"));
        write("INSERT INTO history (id, url, time) VALUES (?, ?, ?)", 3, "http://c.example/", at("2026-12-15 20:00"));
    }

    private static void assertReturned(HistoryActivity activity, String url) {
        // The screen must finish with result code 51 and the url in the extra named url.
        assertEquals(51, shadowOf(activity).getResultCode());
        assertEquals(url, shadowOf(activity).getResultIntent().getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensWithLoadingThenHistoryGroupedByDayAndExpanded() throws Exception {
        writeTwoDays();
        HistoryActivity activity = start();
        assertEquals("浏览历史", activity.tvCollection.getText().toString());
        assertEquals("loading", state(activity.loadingPagerFrameLayout));
        finishLoading();
        assertEquals("list", state(activity.loadingPagerFrameLayout));
        // With every group open, flat position 0 is the later header, 1 is c, 2 is b, 3 is the
        // earlier header and 4 is a: five rows in all.
        assertEquals(Arrays.asList("[2026-12-15]", "http://c.example/", "http://b.example/",
                "[2026-12-14]", "http://a.example/"), rows(activity.expandableListView));
        // A tap on a group header is consumed: the group stays open.
        assertTrue(activity.expandableListView.performItemClick(null, 0, 0));
        assertTrue(activity.expandableListView.isGroupExpanded(0));
    }

    @Test
    public void opensWithEmptyViewWhenNoHistory() {
        HistoryActivity activity = start();
        finishLoading();
        assertEquals("empty", state(activity.loadingPagerFrameLayout));
    }

    @Test
    public void tapReturnsTheUrlAndCloses() throws Exception {
        HistoryActivity activity = loaded();
        // Position 2 is b, so b's url comes back.
        assertTrue(activity.expandableListView.performItemClick(null, 2, 2));
        assertReturned(activity, "http://b.example/");
    }

    @Test
    public void longPressPopupDeletesCopiesAndOpens() throws Exception {
        HistoryActivity activity = loaded();
        ExpandableListView list = activity.expandableListView;
        // Position 0 is a header, so the long press is not consumed and no popup opens.
        assertFalse(longPress(list, 0));
        assertFalse(activity.operationPopupWindow.isShowing());

        assertTrue(longPress(list, 2));
        // On this screen the copy item's text differs from the one on the download screen.
        assertEquals(Arrays.asList("操作", "删除", "复制", "打开"), choose(activity.operationPopupWindow, "复制"));
        assertEquals("http://b.example/", ((ClipboardManager) app.getSystemService("clipboard")).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        longPress(list, 2);
        choose(activity.operationPopupWindow, "删除");
        // Deleting b reloads the list and shifts the rows below it, so position 3 now holds a.
        finishLoading();
        assertEquals(Arrays.asList("[2026-12-15]", "http://c.example/", "[2026-12-14]", "http://a.example/"), rows(list));

        longPress(list, 3);
        choose(activity.operationPopupWindow, "打开");
        assertReturned(activity, "http://a.example/");
    }

    @Test
    public void clearAsksThenEmptiesHistory() throws Exception {
        HistoryActivity activity = loaded();
        AlertDialog dialog = clear(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("确定要清空历史记录吗?", shadowOf(dialog).getMessage().toString());
        // Cancelling keeps all five rows.
        assertEquals(5, rows(activity.expandableListView).size());

        clear(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("empty", state(activity.loadingPagerFrameLayout));
        assertEquals("已经清空历史记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearThatFailsSaysSo() throws Exception {
        HistoryActivity activity = loaded();
        // With the table dropped, the clear cannot succeed and the failure toast must show.
        write("DROP TABLE history");
        clear(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("清空失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadOnTheEmptyViewLoadsAgain() throws Exception {
        HistoryActivity activity = start();
        finishLoading();
        writeTwoDays();
        // The reload button on the empty view must start a fresh load that sees rows written after
        // the first load.
        activity.findViewById(R.id.btn_reload).performClick();
        assertEquals("loading", state(activity.loadingPagerFrameLayout));
        finishLoading();
        assertEquals(5, rows(activity.expandableListView).size());
    }

    /** Title bar, line and first row backgrounds, then the title's text colour. */
    private static String colours(HistoryActivity activity) {
        int[] colours = {((ColorDrawable) activity.tvCollection.getBackground()).getColor(),
                ((ColorDrawable) activity.findViewById(R.id.v_line).getBackground()).getColor(),
                ((ColorDrawable) activity.historyExpandAdapter.getChildView(0, 0, false, null, null).getBackground()).getColor(),
                activity.tvCollection.getCurrentTextColor()};
        // Masking with 0xFFFFFF drops the alpha byte, so each colour prints as six hex digits;
        // 0xFF09182D becomes 09182D.
        return String.format("#%06X #%06X #%06X #%06X", colours[0] & 0xFFFFFF, colours[1] & 0xFFFFFF,
                colours[2] & 0xFFFFFF, colours[3] & 0xFFFFFF);
    }

    @Test
    public void daySettingPicksDayOrNightColours() throws Exception {
        // Day mode is the default while the preference is unset, and the first row uses the row
        // background from RecordAdapter's DAY table.
        assertEquals("#12B7F5 #F9F9F9 #FFFFFF #FFFFFF", colours(loaded()));
        // Writing 0 to day switches screens opened afterwards to night. A new screen is started
        // because colours are applied only at creation.
        app.getSharedPreferences("setting", 0).edit().putInt("day", 0).commit();
        HistoryActivity night = start();
        finishLoading();
        // The night row background is the third entry of NIGHT, and the title's text colour is the
        // same in both modes.
        assertEquals("#112950 #09182D #09182D #FFFFFF", colours(night));
    }
}
