/*
 * Robolectric tests of EditOrder, each starting from a new cash order for the first listed
 * customer and reaching EditOrder through the sales screen's update menu. Lines are saved, added
 * or deleted through EditOrder's floating menu, always confirmed with the dialog's positive
 * button, and the results are read back from Inventory, SalesLine and InvJournal, along with the
 * tax, line number and total labels. The index constants name fixed positions in the spinners and
 * the floating menu, so the tests depend on the order those lists keep. Sample data is reloaded
 * before each test, so stock starts at the same numbers each time.
 */
package com.bribenex.myvansales.editorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.invoice.Invoice;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.bribenex.myvansales.SampleData.rows;
import static com.bribenex.myvansales.ScreenHelper.addLine;
import static com.bribenex.myvansales.ScreenHelper.answer;
import static com.bribenex.myvansales.ScreenHelper.menu;
import static com.bribenex.myvansales.ScreenHelper.message;
import static com.bribenex.myvansales.ScreenHelper.newOrder;
import static com.bribenex.myvansales.ScreenHelper.next;
import static com.bribenex.myvansales.ScreenHelper.openMenu;
import static com.bribenex.myvansales.ScreenHelper.pick;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditOrderTest {

    // EditOrder's floating menu buttons, in the order it adds them.
    private static final int DELETE = 0, SAVE = 1, ADD = 2;
    // The item spinner lists the newest item code first.
    private static final int I002 = 0, I001 = 1;
    /**
     * Every confirmation dialog in these tests is answered with this button.
     */
    private static final int YES = AlertDialog.BUTTON_POSITIVE;
    // The customer list's first row.
    private static final int C002 = 0;

    @Before
    public void loadSampleData() throws Exception {
        SampleData.load(RuntimeEnvironment.getApplication());
    }

    @Test
    public void updateMovesStockByTheDifferenceAndRefusesMoreThanTheStock() throws Exception {
        CashSales sales = newOrder(R.id.btnCashSales, C002);
        // Selling 5 takes I001's stock from 240 to 235.
        addLine(sales, I001, -1, "5", "0");
        assertEquals("235", value("SELECT Qty FROM Inventory WHERE ItemCode = 'I001'"));
        // The order is now open in EditOrder with one line.
        EditOrder edit = update(sales);

        // Raising the line from 5 to 8 takes only the difference, 3, from stock: 235 becomes 232.
        saveLine(edit, "8");
        assertEquals("232", value("SELECT Qty FROM Inventory WHERE ItemCode = 'I001'"));
        assertEquals("8", value("SELECT Qty FROM SalesLine"));
        // 8 x 1.50 = 12.00 with 6% tax 0.72; 12.72 rounds to 12.70.
        assertEquals("0.72", value("SELECT TaxAmount FROM InvJournal"));
        assertEquals("0.72", text(edit, R.id.txtTax));
        assertEquals("1", text(edit, R.id.txtLineNo));
        assertEquals("12.70", text(edit, R.id.txtTotalAmount));

        // 1000 exceeds the 232 in stock, so the update is refused with the balance in the message.
        saveLine(edit, "1000");
        assertEquals("Your sales QTY is more then inventory QTY.Your Balance QTY is 232", message());
        // The refused update leaves both stock and the line untouched.
        assertEquals("232", value("SELECT Qty FROM Inventory WHERE ItemCode = 'I001'"));
        assertEquals("8", value("SELECT Qty FROM SalesLine"));
        // After a refused update or add the labels keep the saved line number, tax and total.
        assertEquals("1 0.72 12.70", labels(edit));
        // The same check applies to adding a new line, not only to updating one.
        pick((Spinner) edit.findViewById(R.id.spinnerItem), I001);
        ((EditText) edit.findViewById(R.id.etxtQty)).setText("1000");
        openMenu(edit).get(ADD).performClick();
        answer(YES);
        assertEquals("Your sales QTY is more then inventory QTY.Your Balance QTY is 232", message());
        assertEquals("1 0.72 12.70", labels(edit));
    }

    @Test
    public void eachSalesScreenReadsTheStockAndUnitsOfItsOwnItem() throws Exception {
        CashSales sales = newOrder(R.id.btnCashSales, C002);
        // One bag of I002 leaves 49 of its 50.
        addLine(sales, I002, -1, "1", "0");
        EditOrder edit = update(sales);
        Spinner units = (Spinner) edit.findViewById(R.id.spinnerUOM);
        pick((Spinner) edit.findViewById(R.id.spinnerItem), I001);
        pick(units, 0);
        // I001 has two units, BTL and CTN, while I002 has only BAG.
        assertEquals(2, units.getCount());
        // 100 of I001's 240, though the sales screen last sold I002, of which 49 are left.
        ((EditText) edit.findViewById(R.id.etxtQty)).setText("100");
        openMenu(edit).get(ADD).performClick();
        answer(YES);
        // Only I001's stock moves by the 100: 240 becomes 140, and I002 stays at 49.
        assertEquals(Arrays.asList("I001|140", "I002|49"), rows(RuntimeEnvironment.getApplication(), "SELECT ItemCode, Qty FROM Inventory ORDER BY ItemCode"));

        // Back on the sales screen, I001's units only, though Edit Order last showed I002's.
        pick((Spinner) edit.findViewById(R.id.spinnerItem), I002);
        pick(units, 0);
        // Finishing EditOrder and running onRestart on the sales screen puts it back in front as
        // the app would.
        edit.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(sales);
        units = (Spinner) sales.findViewById(R.id.spinnerUOM);
        pick((Spinner) sales.findViewById(R.id.spinnerItem), I001);
        pick(units, 0);
        assertEquals(2, units.getCount());
    }

    @Test
    public void addedLinesTakeTheItemsOwnUnitsAndNumbersPastTheTenth() throws Exception {
        CashSales sales = newOrder(R.id.btnCashSales, C002);
        // Nine lines, numbered 1 to 9, before two more are added in EditOrder.
        for (int i = 0; i < 9; i++) {
            addLine(sales, I002, -1, "1", "0");
        }
        EditOrder edit = update(sales);
        for (int i = 0; i < 2; i++) {
            pick((Spinner) edit.findViewById(R.id.spinnerItem), I001);
            // I001's units (BTL, CTN), though CashSales last sold I002.
            pick((Spinner) edit.findViewById(R.id.spinnerUOM), 1);
            ((EditText) edit.findViewById(R.id.etxtQty)).setText("1");
            openMenu(edit).get(ADD).performClick();
            answer(YES);
        }
        assertEquals("11 11", value("SELECT COUNT(DISTINCT LineID) || ' ' || MAX(CAST(LineID AS INTEGER)) FROM SalesLine"));
        // Both added lines took the CTN unit at its own price of 33.00, not I002's unit or price.
        assertEquals("2", value("SELECT COUNT(*) FROM SalesLine WHERE ItemCode = 'I001' AND UOM = 'CTN' AND Price = '33.00'"));
    }

    @Test
    public void deleteTakesTheLineOffTheJournalRoundedTo005() throws Exception {
        CashSales sales = newOrder(R.id.btnCashSales, C002);
        addLine(sales, I001, -1, "1", "0");
        addLine(sales, I002, -1, "1", "0");
        // 1.50 + 0.09 tax + 18.90 = 20.49, rounded to 20.50.
        assertEquals("20.50", value("SELECT printf('%.2f', InvAmount) FROM InvJournal"));
        EditOrder edit = update(sales);

        // Position 1 is the I002 line, as the 18.90 in the arithmetic below shows.
        pick((Spinner) edit.findViewById(R.id.spinnerLineID), 1);
        openMenu(edit).get(DELETE).performClick();
        answer(YES);
        // 20.50 - 18.90 - the old rounding 0.01 = 1.59, rounded to 1.60.
        assertEquals("1.60", value("SELECT printf('%.2f', InvAmount) FROM InvJournal"));
        // Only the I001 line is left.
        assertEquals("1", value("SELECT COUNT(*) FROM SalesLine"));
        // The labels show the tax and total of the remaining line alone.
        assertEquals("0.09 1.60", text(edit, R.id.txtTax) + " " + text(edit, R.id.txtTotalAmount));
    }

    @Test
    public void taxInclusiveLinesKeepTheirTaxToTheCentAndTheTotalHoldsThisOrderOnly() throws Exception {
        CashSales sales = newOrder(R.id.btnCashSales, C002);
        addLine(sales, I001, -1, "1", "0");
        // A line of order D1SO10, whose ID contains D1SO1.
        DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());
        // Written straight through DbHelper, outside the screens, so this order exists only in
        // SalesLine.
        dbHelper.addSalesLine("D1SO10", "1", "I002", "Rice 5kg", "1", "BAG", "18.90", "0.00", "0", "0", "18.90", "0.00", "ZR", "ACTIVE", "0", "0", "D1", "CASH", "02/03/2026", "09:01:05", dbHelper.getWritableDatabase());
        dbHelper.close();
        // The order being edited is D1SO1, so D1SO10's 18.90 must stay out of its total.
        EditOrder edit = update(sales);
        ((CheckBox) edit.findViewById(R.id.cbTaxInclusive)).setChecked(true);

        // 2 x 1.50 = 3.00 holds 2.83 and 0.1698 tax, which is 0.17.
        saveLine(edit, "2");
        // 4 x 1.50 = 6.00 holds 5.66 and 0.3396 tax, which is 0.34.
        pick((Spinner) edit.findViewById(R.id.spinnerItem), I001);
        ((EditText) edit.findViewById(R.id.etxtQty)).setText("4");
        openMenu(edit).get(ADD).performClick();
        answer(YES);
        // Both lines belong to D1SO1; D1SO10's line is filtered out by the exact ID.
        assertEquals(Arrays.asList("2.83|0.17", "5.66|0.34"), rows(RuntimeEnvironment.getApplication(), "SELECT LineAmunt, Tax FROM SalesLine WHERE SalesID = 'D1SO1' ORDER BY LineID"));
        // 2.83 + 5.66 + 0.51 tax = 9.00.
        assertEquals("9.00", value("SELECT printf('%.2f', InvAmount) FROM InvJournal"));
    }

    @Test
    public void theOrdersCustomerReachesTheJournalAndTheInvoice() throws Exception {
        CashSales sales = newOrder(R.id.btnCashSales, C002);
        menu(sales, R.id.action_update);
        // The intent the update menu would start is taken, so an extra can be added before
        // EditOrder is built.
        Intent update = shadowOf(sales).getNextStartedActivity();
        // InvSales, CashSales's invoice twin, opens EditOrder the same way for an INVOICE order.
        update.putExtra("SalesType", "INVOICE");
        // setup takes the activity through create, start and resume with the changed intent.
        EditOrder edit = Robolectric.buildActivity(EditOrder.class, update).setup().get();

        pick((Spinner) edit.findViewById(R.id.spinnerItem), I001);
        ((EditText) edit.findViewById(R.id.etxtQty)).setText("2");
        openMenu(edit).get(ADD).performClick();
        answer(YES);
        // The journal row holds the order's customer ID and name, joined with a space.
        assertEquals("C002 Corner Shop", value("SELECT CustID || ' ' || CustNane FROM InvJournal"));

        // The Invoice menu item starts the Invoice screen, caught here rather than launched.
        menu(edit, R.id.action_Invoice);
        Intent invoice = shadowOf(edit).getNextStartedActivity();
        assertEquals(Invoice.class.getName(), invoice.getComponent().getClassName());
        Robolectric.buildActivity(Invoice.class, invoice).setup();
        // Building Invoice with that intent sets its static CUSTID to the order's customer.
        assertEquals("C002", Invoice.CUSTID);
    }

    private static EditOrder update(CashSales sales) throws Exception {
        menu(sales, R.id.action_update);
        // next returns the activity the update menu started.
        return next(sales);
    }

    /** Picks the order's first line, sets its quantity and saves it. */
    private void saveLine(EditOrder edit, String qty) {
        // Position 0 is the order's first line.
        pick((Spinner) edit.findViewById(R.id.spinnerLineID), 0);
        ((EditText) edit.findViewById(R.id.etxtQty)).setText(qty);
        openMenu(edit).get(SAVE).performClick();
        answer(YES);
    }

    private static String labels(EditOrder edit) {
        return text(edit, R.id.txtLineNo) + " " + text(edit, R.id.txtTax) + " " + text(edit, R.id.txtTotalAmount);
    }

    private static String value(String sql) {
        // Only the first row of the result is returned; these queries each yield a single value.
        return rows(RuntimeEnvironment.getApplication(), sql).get(0);
    }
}
