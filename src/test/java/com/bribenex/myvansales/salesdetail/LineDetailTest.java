/*
 * Tests the sales detail screen, which lists saved orders in a spinner and, for the one picked,
 * shows its lines and its tax and total. The first test writes two orders straight through
 * DbHelper, one of them D1SO10, whose ID contains D1SO1. It checks that only D1SO1's lines and
 * figures are shown. The second test makes two orders through the cash sales screens, opens edit
 * order on the second, then checks the first order's totals.
 */
package com.bribenex.myvansales.salesdetail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Spinner;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bribenex.myvansales.ScreenHelper.addLine;
import static com.bribenex.myvansales.ScreenHelper.login;
import static com.bribenex.myvansales.ScreenHelper.menu;
import static com.bribenex.myvansales.ScreenHelper.newOrder;
import static com.bribenex.myvansales.ScreenHelper.next;
import static com.bribenex.myvansales.ScreenHelper.open;
import static com.bribenex.myvansales.ScreenHelper.pick;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LineDetailTest {

    @Test
    public void listsTheOrdersAndShowsThePickedOnesLinesAndTotals() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SampleData.load(context);
        // Two orders as the sales screens write them: head, lines and journal. D1SO10 holds D1SO1 in its ID.
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.addSalesHead("D1SO1", "C001", "Walk-in Customer", "1 Main Street", "02/03/2026", "09:00:5", "U1", "ACTIVE", "0", "0", "D1", "CASH", db);
        dbHelper.addSalesLine("D1SO1", "1", "I001", "Mineral Water 500ml", "2", "BTL", "1.50", "0.18", "6", "0", "3.00", "0.00", "SR", "ACTIVE", "0", "0", "D1", "CASH", "02/03/2026", "09:01:5", db);
        dbHelper.addSalesLine("D1SO1", "2", "I002", "Rice 5kg", "1", "BAG", "18.90", "0.00", "0", "0", "18.90", "0.00", "ZR", "ACTIVE", "0", "0", "D1", "CASH", "02/03/2026", "09:02:5", db);
        // The total 22.10 is 3.00 + 18.90 + 0.18 tax + 0.02.
        dbHelper.addInvJour("D1SO1", "C001", "Walk-in Customer", "22.10", "0.18", "0.00", "0.02", "02/03/2026", "CASH", "0", "0", db);
        dbHelper.addSalesHead("D1SO10", "C002", "Corner Shop", "3 Side Lane", "02/03/2026", "10:00:5", "U1", "ACTIVE", "0", "0", "D1", "CASH", db);
        dbHelper.addSalesLine("D1SO10", "1", "I001", "Mineral Water 500ml", "10", "CTN", "33.00", "19.80", "6", "0", "330.00", "0.00", "SR", "ACTIVE", "0", "0", "D1", "CASH", "02/03/2026", "10:01:5", db);
        dbHelper.addInvJour("D1SO10", "C002", "Corner Shop", "349.80", "19.80", "0.00", "0.00", "02/03/2026", "CASH", "0", "0", db);
        dbHelper.close();

        LineDetail detail = open(Robolectric.setupActivity(Welcome.class), R.id.btnSalesDetail);
        Spinner orders = (Spinner) detail.findViewById(R.id.spinnerSalesID);
        assertEquals(2, orders.getCount());
        // D1SO10 comes first, so D1SO1 is at position 1.
        assertEquals("D1SO10  Corner Shop  02/03/2026  ACTIVE", orders.getItemAtPosition(0));

        pick(orders, 1);
        // Only D1SO1's two lines are shown, not D1SO10's I001 line.
        assertEquals("I001 [SR]\nI002 [ZR]\n", text(detail, R.id.txtItem));
        assertEquals("2\n1\n", text(detail, R.id.txtQty));
        assertEquals("3.00\n18.90\n", text(detail, R.id.txtLineAmount));
        assertEquals("Tax : 0.18", text(detail, R.id.txtTaxAmt));
        // Total and tax come from D1SO1's journal row, not D1SO10's 349.80.
        assertEquals("Total : 22.10", text(detail, R.id.txtTotalAmount));
    }

    @Test
    public void showsThePickedOrdersTotalsAfterEditOrder() throws Exception {
        SampleData.load(RuntimeEnvironment.getApplication());
        // D1SO1: 1 x I001, 1.50 with 0.09 tax, rounded to 1.60; D1SO2: 1 x I002, 18.90.
        addLine(newOrder(R.id.btnCashSales, 0), 1, -1, "1", "0");
        CashSales second = newOrder(R.id.btnCashSales, 0);
        addLine(second, 0, -1, "1", "0");
        // Opens edit order on the second order before the detail screen is checked.
        menu(second, R.id.action_update);
        next(second);

        LineDetail detail = open(login(), R.id.btnSalesDetail);
        // Position 1 here holds D1SO1, as the totals asserted below show.
        pick((Spinner) detail.findViewById(R.id.spinnerSalesID), 1);
        // The figures are the first order's, though the last screen used was edit order on the
        // second.
        assertEquals("Tax : 0.09", text(detail, R.id.txtTaxAmt));
        assertEquals("Total : 1.60", text(detail, R.id.txtTotalAmount));
    }
}
