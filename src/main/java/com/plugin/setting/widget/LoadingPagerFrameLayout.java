/*
 * Switches a page between its loading, error, empty and success views. The first time a state is
 * shown, its view is built through that state's abstract factory; after that, showing it only
 * flips visibility.
 */
package com.plugin.setting.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one view of a page's states at a time: a() loading, b() error, c() empty, d() success.
 * Each view is made once, when its state is first shown.
 */
public abstract class LoadingPagerFrameLayout extends FrameLayout {

    public enum a {
        LOADING, ERROR, EMPTY, SUCCEED
    }

    /** The view of each state, by ordinal; null until that state is first shown. */
    private final View[] views = new View[a.values().length];

    public LoadingPagerFrameLayout(Context context) {
        super(context);
    }

    public abstract View a();

    public abstract View b();

    public abstract View c();

    public abstract View d();

    /** Shows only the view of this state. */
    public void a(a state) {
        int shown = state.ordinal();
        if (views[shown] == null) {
            // The factory is picked by state, not by ordinal, so a new enum constant would reach
            // d().
            views[shown] = state == a.LOADING ? a() : state == a.ERROR ? b() : state == a.EMPTY ? c() : d();
            addView(views[shown], LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Every view built so far other than the chosen one is set GONE. Showing EMPTY and then
        // SUCCEED builds c() and d() once each and leaves only d()'s view visible.
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null)
                views[i].setVisibility(i == shown ? View.VISIBLE : View.GONE);
        }
    }
}
