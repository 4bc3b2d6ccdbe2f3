/*
 * Base class of the plug-in's screens. onCreate sets the host and prepares the shared database
 * helper. Android calls onPostCreate once the subclass's onCreate has built its views, and it then
 * wires the back view and colours the annotated view fields. Subclasses supply the back view and
 * their presenters.
 */
package com.plugin.setting.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.plugin.setting.Database;

import java.lang.reflect.Field;

import unnamed.bi;
import unnamed.bs;
import unnamed.h;

/**
 * A screen of the plug-in. Once the screen's own onCreate is done, its back view closes it and the
 * colours of each @h field are applied to that view for the browser's day or night mode.
 */
public abstract class BaseActivity extends Activity {

    /** The Activity that hosts this screen: the screen itself when it runs alone. */
    protected Activity that;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        Database.init(getApplicationContext());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The setting is read afresh at every screen creation, so a change applies to screens
        // opened afterwards. Only the value 1 counts as day.
        boolean day = bi.a().a().day == 1;
        // getDeclaredFields sees only the concrete screen's own fields, not those of a superclass.
        // Each annotated field must already hold a View.
        for (Field field : getClass().getDeclaredFields()) {
            h colours = field.getAnnotation(h.class);
            if (colours == null)
                continue;
            field.setAccessible(true);
            Object view;
            try {
                view = field.get(this);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            ((View) view).setBackgroundColor(Color.parseColor(day ? colours.a() : colours.c()));
            // A non-empty text colour requires the field to be a TextView, and the same colour is
            // used in day and night.
            if (colours.b().length() > 0)
                ((TextView) view).setTextColor(Color.parseColor(colours.b()));
        }
    }

    public abstract bs[] getPresenter();

    public abstract View getBackView();
}
