/*
 * Feeds an ExpandableListView from a map of day keys to record lists. A group position indexes the
 * list of keys taken when the adapter is built, and a child position indexes that day's list.
 * Every row is a padded TextView coloured from the day or night table, and subclasses only say
 * what text a record shows. Keys added to the map later are never seen, so new days need a new
 * adapter.
 */
package com.plugin.setting.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records grouped by day: one group a map key, titled by it, one child row a record.
 */
public abstract class RecordAdapter<T> extends BaseExpandableListAdapter {

    private static final int[] DAY = {0xFFF2F2F2, 0xFF888888, 0xFFFFFFFF, 0xFF333333};
    private static final int[] NIGHT = {0xFF0E2140, 0xFF7C8DA6, 0xFF09182D, 0xFFC2CCDA};

    private final Context context;
    private final Map<String, List<T>> records;
    private final List<String> days;
    /** Group background, group text, row background, row text. */
    private int[] colours = DAY;

    public RecordAdapter(Context context, Map<String, List<T>> records) {
        this.context = context;
        this.records = records;
        // The keys are copied in the map's iteration order. With a LinkedHashMap filled newest
        // first, group 0 is the newest day.
        this.days = new ArrayList<>(records.keySet());
    }

    /** Picks the day (true) or night row colours. */
    public void a(boolean day) {
        colours = day ? DAY : NIGHT;
        // Redraws the visible rows so they take up the new table at once; the data is unchanged.
        notifyDataSetChanged();
    }

    /** What the row of a record shows. */
    protected abstract String text(T record);

    @Override
    public int getGroupCount() {
        return days.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return records.get(days.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return days.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return records.get(days.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after a delete and
        // reload, the same id can name another record.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, getGroup(groupPosition), 0);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, text(getChild(groupPosition, childPosition)), 2);
    }

    private TextView row(View convertView, String text, int colour) {
        // Reuses the list's old row when it is a TextView and builds a new one otherwise.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12 dp to pixels: at density 2 this gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // colour is 0 for a group header and 2 for a record row; the next index holds the matching
        // text colour.
        row.setBackgroundColor(colours[colour]);
        row.setTextColor(colours[colour + 1]);
        return row;
    }
}
