package com.bribenex.myvansales;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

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

    /** Opens the screen's floating menu; its buttons come in the order the screen added them. */
    public static List<SubActionButton> openMenu(Activity activity) {
        floatingButton(activity).performClick();
        settle();
        List<SubActionButton> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), buttons);
        return buttons;
    }

    private static void collect(View view, List<SubActionButton> buttons) {
        if (view instanceof SubActionButton) {
            buttons.add((SubActionButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }

    /** Lifts a finger off the view: the sales screens fill their spinners on touch. */
    public static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Touches the spinner, chooses the entry and lets the screen hear of it. */
    public static void pick(Spinner spinner, int position) {
        touch(spinner);
        spinner.setSelection(position);
        settle();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog shown last. */
    public static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    /** Runs what the screens posted: layout, selection callbacks and the menus' animations. */
    public static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
