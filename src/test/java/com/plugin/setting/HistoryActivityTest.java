package com.plugin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class HistoryActivityTest extends ScreenTest {

    private HistoryActivity start() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private void writeTwoDays() throws Exception {
        write("INSERT INTO history (id, url, time) VALUES (?, ?, ?)", 1, "http://a.example/", at("2026-12-14 09:00"));
        write("INSERT INTO history (id, url, time) VALUES (?, ?, ?)", 2, "http://b.example/", at("2026-12-15 08:00"));
        write("INSERT INTO history (id, url, time) VALUES (?, ?, ?)", 3, "http://c.example/", at("2026-12-15 20:00"));
    }

    @Test
    public void opensWithLoadingThenHistoryGroupedByDayAndExpanded() throws Exception {
        writeTwoDays();
        HistoryActivity activity = start();
        assertEquals("浏览历史", activity.tvCollection.getText().toString());
        assertEquals("loading", state(activity.loadingPagerFrameLayout));

        finishLoading();
        assertEquals("list", state(activity.loadingPagerFrameLayout));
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
}
