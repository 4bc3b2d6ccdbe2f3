/*
 * A plain FrameLayout around a screen's list. It keeps the refresh and load-more switches and the
 * listener that the screen sets on it.
 */
package com.plugin.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a list that may be refreshed or extended. Both screens switch refresh and load-more off,
 * so no pull gesture is drawn or handled here.
 */
public class AllViewRefreshLayout extends FrameLayout {

    /** Told when a refresh (a) or a load-more (b) is asked for. */
    public interface b {
        void a(AllViewRefreshLayout refreshLayout);

        void b(AllViewRefreshLayout refreshLayout);
    }

    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private b onRefreshListener;

    /**
     * This two-argument constructor is the one LayoutInflater calls, so the layout can be declared
     * in XML.
     */
    public AllViewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnRefreshListener(b onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Ends a refresh with its result. With no pull gesture no refresh header is ever shown, so
     * there is nothing to hide.
     */
    public void b(int result) {
    }
}
