/*
 * Drives the item-collection screen and its edit screen under Robolectric, then checks the
 * InventCollection table with SQL. Before each test, sample data is loaded and the screen is
 * opened for order D1SO1 and customer C001. Tests fill spinners and quantities through the helpers
 * below and confirm with the floating button or a floating sub-menu. They then compare the saved
 * rows, joined as "a|b|...", with the expected text. The shared field collection is the screen
 * that record and openEdit act on. visit() replaces it to stand for a second visit to the same
 * order.
 */
package com.bribenex.myvansales.inventcollection;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bribenex.myvansales.ScreenHelper.answer;
import static com.bribenex.myvansales.ScreenHelper.floatingButton;
import static com.bribenex.myvansales.ScreenHelper.idle;
import static com.bribenex.myvansales.ScreenHelper.menu;
import static com.bribenex.myvansales.ScreenHelper.next;
import static com.bribenex.myvansales.ScreenHelper.openMenu;
import static com.bribenex.myvansales.ScreenHelper.settle;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class InventoryCollectionTest {

    /**
     * Positions in the list openMenu returns, used by press as get(button): delete first, save
     * second, add third.
     */
    private static final int DELETE = 0, SAVE = 1, ADD = 2;

    /**
     * Reassigned by visit() within a test, so later record calls go to the newest screen.
     */
    private InventoryCollection collection;

    /** Opens the collection screen for order D1SO1 the way CashSales / EditOrder open it. */
    @Before
    public void openCollection() throws Exception {
        // Loaded before the screen is built, so the screen and the later queries see the same
        // sample rows.
        SampleData.load(RuntimeEnvironment.getApplication());
        collection = visit();
    }

    /**
     * Each call builds a new activity with the same three extras; setup() takes it through to a
     * resumed state.
     */
    private static InventoryCollection visit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InventoryCollection.class)
                .putExtra("SalesID", "D1SO1").putExtra("CustomerID", "C001").putExtra("CustomerName", "Walk-in Customer");
        return Robolectric.buildActivity(InventoryCollection.class, intent).setup().get();
    }

    @Test
    public void recordsEachCollectedItemAndASecondVisitNumbersOnFromTheSavedLines() {
        record("I001", "CTN", "2");
        record("I002", "BAG", "5");
        // A second screen for the same order, after two saved lines, must go on from them rather
        // than start again at 1.
        collection = visit();
        record("I001", "BTL", "1");

        assertEquals("D1SO1 C001 Walk-in Customer 1 I001 CTN 2.0|D1SO1 C001 Walk-in Customer 2 I002 BAG 5.0|D1SO1 C001 Walk-in Customer 3 I001 BTL 1.0",
                rows("SalesID || ' ' || CustID || ' ' || CustName || ' ' || LineID || ' ' || ItemCode || ' ' || UOM || ' ' || Qty"));
    }

    @Test
    public void savingALineChangesThatRowOnly() throws Exception {
        record("I001", "CTN", "2");
        record("I002", "BAG", "5");
        EditInventoryCollection edit = openEdit();

        pick(edit, R.id.spinnerLineID, "1");
        ((EditText) edit.findViewById(R.id.etxtQty)).setText("7");
        press(edit, SAVE);

        assertEquals("1 I001 CTN 7.0|2 I002 BAG 5.0", rows("LineID || ' ' || ItemCode || ' ' || UOM || ' ' || Qty"));
    }

    @Test
    public void addedLinesAreNumberedPastTheTenthAndTheShownLineIsDeleted() throws Exception {
        record("I001", "BTL", "1");
        EditInventoryCollection edit = openEdit();

        for (int i = 0; i < 11; i++) {
            pick(edit, R.id.spinnerItem, "I002");
            ((EditText) edit.findViewById(R.id.etxtQty)).setText("1");
            press(edit, ADD);
        }
        assertEquals("1|2|3|4|5|6|7|8|9|10|11|12", rows("LineID"));
        // The screen shows the line it just added, so delete acts on that line.
        assertEquals("12", text(edit, R.id.txtLineNo));

        press(edit, DELETE);
        assertEquals("1|2|3|4|5|6|7|8|9|10|11", rows("LineID"));
    }

    @Test
    public void eachCollectionScreenOffersItsOwnItemsUnitsAndNumbersOnFromTheSavedLines() throws Exception {
        // Choices made on the collection screen but not submitted, to show the edit screen keeps
        // its own.
        pick(collection, R.id.spinnerItem, "I002");
        pick(collection, R.id.spinnerUOM, "BAG");
        EditInventoryCollection edit = openEdit();
        pick(edit, R.id.spinnerItem, "I001");
        pick(edit, R.id.spinnerUOM, "CTN");
        // I001 offers two units here, while the last check finds one for I002 on the collection
        // screen.
        assertEquals(2, ((Spinner) edit.findViewById(R.id.spinnerUOM)).getCount());

        ((EditText) edit.findViewById(R.id.etxtQty)).setText("2");
        press(edit, ADD);
        // Nothing was saved before, so the first line added on the edit screen is 1.
        assertEquals("1", text(edit, R.id.txtLineNo));

        // Back on Item Collection: its own item's units, and a line after Edit Collection's.
        edit.finish();
        record("I002", "BAG", "3");
        assertEquals(1, ((Spinner) collection.findViewById(R.id.spinnerUOM)).getCount());
        assertEquals("1 I001 CTN 2.0|2 I002 BAG 3.0", rows("LineID || ' ' || ItemCode || ' ' || UOM || ' ' || Qty"));
    }

    /** Picks an item and a UOM, types the quantity and presses the floating submit button. */
    private void record(String item, String uom, String qty) {
        // The item is picked before the unit, since the unit list depends on the item (two units
        // for I001, one for I002 in the last test).
        pick(collection, R.id.spinnerItem, item);
        pick(collection, R.id.spinnerUOM, uom);
        ((EditText) collection.findViewById(R.id.etxtQty)).setText(qty);
        floatingButton(collection).performClick();
    }

    /** Menu "Edit Collection" on the collection screen. */
    private EditInventoryCollection openEdit() throws Exception {
        menu(collection, R.id.action_editCollection);
        return next(collection);
    }

    /** Touches the spinner (which loads its list) and selects the row whose text starts with shown. */
    private static void pick(Activity screen, int spinnerId, String shown) {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        // One ACTION_UP event with zero times and coordinates is the touch given to the spinner.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Matches by prefix and returns at the first hit, so a shown value that starts another
        // row's text picks whichever row comes first.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString().startsWith(shown)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // Fails here when nothing matches, so a missing item or unit stops the test at the pick,
        // not at a later assertion.
        fail("no " + shown + " in the spinner");
    }

    /** Opens the floating menu, presses one of its sub buttons (delete, save, add) and confirms. */
    private static void press(Activity screen, int button) {
        // The sub-button's dialog is confirmed with its positive button before settle() runs.
        openMenu(screen).get(button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
    }

    /** The InventCollection rows of the order as "a|b|...", in line order. */
    private static String rows(String columns) {
        // CAST(LineID AS INTEGER) keeps line order numeric; an empty table gives "", since
        // String.join of no rows is empty.
        return String.join("|", SampleData.rows(RuntimeEnvironment.getApplication(),
                "SELECT " + columns + " FROM InventCollection ORDER BY CAST(LineID AS INTEGER)"));
    }
}
