package com.bribenex.myvansales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: finds views that the screens build in code and give no id, and works the screens
 * the way a user does.
 */
public class ScreenHelper {

    /** The floating action button a screen attaches to its content. */
    public static FloatingActionButton floatingButton(Activity activity) {
        // The button is added in code without an id, so it is found by type. The first match in
        // depth-first order wins.
        return find(activity.getWindow().getDecorView(), FloatingActionButton.class);
    }

    /**
     * Searches depth-first, checking the view itself before its children. Returns null when
     * nothing matches.
     */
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
        // The sub-buttons are collected only after the click and settle(), since the menu's
        // animations run on the main looper.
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

    /** The start screen with salesman U1 of SampleData logged in. */
    public static Welcome login() {
        // Uses U1 / 1234 from SampleData, so SampleData.load must have run first or the login
        // fails.
        Welcome welcome = Robolectric.setupActivity(Welcome.class);
        ((EditText) welcome.findViewById(R.id.etxtUserID)).setText("U1");
        ((EditText) welcome.findViewById(R.id.etxtPassword)).setText("1234");
        welcome.findViewById(R.id.btnLogin).performClick();
        return welcome;
    }

    /** Starts, as Android would, the activity the given one started last, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // Robolectric records started intents but does not launch them. This takes the most recent
        // one off the list, so a second call yields the one started before it. If nothing was
        // started, the intent is null and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // T is only what the caller expects. If the started class differs, a ClassCastException
        // comes at the caller's assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what onCreate and onResume posted before the test looks at the screen.
        idle();
        return activity;
    }

    /** Presses a button of the screen and returns the screen it starts. */
    public static <T extends Activity> T open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return next(from);
    }

    /**
     * A new order as salesman U1 starts it: the start screen's sales button (Cash or Invoice
     * Sales), long press on a row of the customer list, Yes; returns the sales screen.
     */
    public static <T extends Activity> T newOrder(int salesButton, int customerRow) throws Exception {
        Activity customers = open(login(), salesButton);
        ((RecyclerView) customers.findViewById(R.id.RecyclerViewCSCust)).getChildAt(customerRow).performLongClick();
        // The long press asks for confirmation. Yes creates the order and starts the sales screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        return next(customers);
    }

    /** Presses an item of the screen's toolbar menu (every screen's toolbar is R.id.menu_bar). */
    public static void menu(Activity screen, int item) {
        ((Toolbar) screen.findViewById(R.id.menu_bar)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Types a query into the search view of the screen's toolbar menu. */
    public static void search(Activity screen, String query) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.menu_bar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        idle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog shown last. */
    public static void answer(int which) {
        // This is the latest dialog of the whole test. If the action showed none, an earlier
        // dialog's button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /**
     * Picks a spinner entry as a user does: the touch first (the sales screens attach their
     * selection listener and reload the list on it), then the choice.
     */
    public static void pick(Spinner spinner, int position) {
        long now = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // Selecting the position already selected fires no onItemSelected, so the list is not
        // reloaded in that case.
        spinner.setSelection(position);
        idle();
    }

    /**
     * Fills the line form of the sales screens: item and UOM by spinner position (uom -1 keeps
     * the item's base UOM and price), then quantity and discount.
     */
    public static void enterLine(Activity screen, int item, int uom, String qty, String discount) {
        pick((Spinner) screen.findViewById(R.id.spinnerItem), item);
        if (uom >= 0) {
            pick((Spinner) screen.findViewById(R.id.spinnerUOM), uom);
        }
        ((EditText) screen.findViewById(R.id.etxtDiscount)).setText(discount);
        ((EditText) screen.findViewById(R.id.etxtQty)).setText(qty);
    }

    /** Fills the line form (see enterLine) and presses the screen's floating submit button. */
    public static void addLine(Activity screen, int item, int uom, String qty, String discount) {
        enterLine(screen, item, uom, qty, discount);
        // On the sales screens the floating button submits the line form.
        floatingButton(screen).performClick();
        idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last. */
    public static String message() {
        // Throws NullPointerException if no alert dialog has been shown in the test.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static void idle() {
        // Runs only what is due now. Delayed posts need settle() or idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the floating menu's animations run out. */
    public static void settle() {
        // Advances the looper clock by 2 s, so posts delayed up to that long run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
