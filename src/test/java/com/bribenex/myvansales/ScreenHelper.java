package com.bribenex.myvansales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;

/**
 * Test helper: finds views that the screens build in code and give no id.
 */
public class ScreenHelper {

    /** The floating action button a screen attaches to its content. */
    public static FloatingActionButton floatingButton(Activity activity) {
        return find(activity.getWindow().getDecorView(), FloatingActionButton.class);
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
