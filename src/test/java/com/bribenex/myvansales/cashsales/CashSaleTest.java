/*
 * Drives cash sales end to end on SampleData: customer search, order numbering, lines with tax,
 * discount and stock checks, hold and cancel, invoice, payment, print and receipt. Each test
 * checks the screens' texts and dialogs against the rows that SampleData.rows reads back from
 * SalesHead, SalesLine, InvJournal, Inventory and InventCollection. Several tests open an
 * invoice-sales order first, to show that actions on the cash order leave that other order alone.
 */
package com.bribenex.myvansales.cashsales;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.invoice.CashInvoice;
import com.bribenex.myvansales.inventcollection.InventoryCollection;
import com.bribenex.myvansales.invoice.Invoice;
import com.bribenex.myvansales.invoicesale.InvSales;
import com.bribenex.myvansales.print.PrintReceipt;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static com.bribenex.myvansales.SampleData.rows;
import static com.bribenex.myvansales.ScreenHelper.addLine;
import static com.bribenex.myvansales.ScreenHelper.answer;
import static com.bribenex.myvansales.ScreenHelper.floatingButton;
import static com.bribenex.myvansales.ScreenHelper.login;
import static com.bribenex.myvansales.ScreenHelper.menu;
import static com.bribenex.myvansales.ScreenHelper.message;
import static com.bribenex.myvansales.ScreenHelper.newOrder;
import static com.bribenex.myvansales.ScreenHelper.next;
import static com.bribenex.myvansales.ScreenHelper.open;
import static com.bribenex.myvansales.ScreenHelper.pick;
import static com.bribenex.myvansales.ScreenHelper.search;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashSaleTest {

    // Customer C001 is the second row of the customer list.
    private static final int C001 = 1;

    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test starts from SampleData's customers, items, stock and settings, with the
        // screens' statics cleared.
        SampleData.load(context);
    }

    @Test
    public void searchFiltersTheCustomers() throws Exception {
        CashCustomerDetail list = open(login(), R.id.btnCashSales);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.RecyclerViewCSCust);
        // Two rows, the customers added through addCashCustomer; the addInvCustomer ones do not
        // appear on this list.
        assertEquals(2, rows.getAdapter().getItemCount());

        search(list, "Corner");
        assertEquals(1, rows.getAdapter().getItemCount());
        // The single match sits at child 0, and its txtCustID view shows the customer's name.
        assertEquals("Corner Shop", ((TextView) rows.getChildAt(0).findViewById(R.id.txtCustID)).getText().toString());
    }

    /** I001 by the carton (33.00), 2 at SR 6%; then I002 (18.90), 3 at ZR with 10% off. */
    static void twoLines(CashSales sale) {
        // Item position 1 is I001 and UOM position 1 is its carton: 2 x 33.00 = 66.00, with 6% SR
        // tax = 3.96.
        addLine(sale, 1, 1, "2", "0");
        // Item position 0 is I002 at its base UOM: 3 x 18.90 = 56.70, less 10% (5.67) gives 51.03,
        // with no ZR tax.
        addLine(sale, 0, -1, "3", "10");
    }

    @Test
    public void newOrderWithTwoLines() throws Exception {
        // A saved counter of 7 makes the next order D1SO8 and moves the counter to 8.
        new SettingSharedPreference().saveOrderID(context, "7");
        CashSales sale = newOrder(R.id.btnCashSales, C001);
        // The trial check stays in force: its dialog is up, the screen works behind it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Sorry! Your Trail Period Has Expired !.Please Contact Us If You Would Like To Buy A Full Version Of This App.", message());
        // The head row is written as soon as the order opens, before any line is added.
        assertEquals(Arrays.asList("D1SO8|C001|Walk-in Customer|U1|ACTIVE|0|D1|CASH"),
                rows(context, "SELECT OrderID, CustID, CustName, UserID, OrderStatus, OnHold, DeviceID, OrderType FROM SalesHead"));
        assertEquals("8", new SettingSharedPreference().getOrderID(context));

        twoLines(sale);

        // LineAmunt is the amount after discount and before tax, and Tax holds the tax alone, as
        // 66 and 3.96 show.
        assertEquals(Arrays.asList(
                "1|I001|2|CTN|33|66|3.96|0|SR",
                "2|I002|3|BAG|18.9|51.03|0|5.67|ZR"),
                rows(context, "SELECT LineID, ItemCode, Qty, UOM, Price, LineAmunt, Tax, Discount, TaxCode FROM SalesLine WHERE SalesID = ?", "D1SO8"));
        // Stock drops by the quantity entered on each line: 240 - 2 = 238 for the cartons and 50 -
        // 3 = 47 for the rice.
        assertEquals(Arrays.asList("I001|238", "I002|47"), rows(context, "SELECT ItemCode, Qty FROM Inventory ORDER BY ItemCode"));
        // 66.00 + 3.96 + 51.03 = 120.99, rounded to 121.00
        assertEquals(Arrays.asList("D1SO8|C001|121|3.96|5.67|0.01|CASH"),
                rows(context, "SELECT SalesID, CustID, InvAmount, TaxAmount, TotalDiscount, Rounding, SalesType FROM InvJournal"));
        assertEquals("121.00", text(sale, R.id.txtTotalAmount));
    }

    @Test
    public void refusesQtyAboveStockAndEmptyQty() throws Exception {
        CashSales sale = newOrder(R.id.btnCashSales, C001);
        // 2 x 1.50 with 0.18 tax, rounded to 3.20.
        addLine(sale, 1, -1, "2", "0");
        // 239 is more than the 238 left after the first line, so the line is refused and the
        // message gives the balance.
        addLine(sale, 1, -1, "239", "0");
        assertEquals("Your sales QTY is more then inventory QTY.Your Balance QTY is 238", message());
        // The labels show the order as saved, without the refused line.
        assertEquals("0.18 3.20", text(sale, R.id.txtTax) + " " + text(sale, R.id.txtTotalAmount));
        // An empty quantity gets its own message and adds no line.
        addLine(sale, 0, -1, "", "0");
        assertEquals("There Is No Qty.Please Set Qty ", message());

        // Only the first line was saved, so the journal and the stock reflect just its 2 bottles.
        assertEquals(1, rows(context, "SELECT * FROM SalesLine").size());
        assertEquals(Arrays.asList("3.2|0.18"), rows(context, "SELECT InvAmount, TaxAmount FROM InvJournal"));
        assertEquals(Arrays.asList("I001|238", "I002|50"), rows(context, "SELECT ItemCode, Qty FROM Inventory ORDER BY ItemCode"));
    }

    @Test
    public void taxInclusiveLinesSaveTheTaxShown() throws Exception {
        CashSales sale = newOrder(R.id.btnCashSales, C001);
        sale.findViewById(R.id.cbTaxInclusive).performClick();
        floatingButton(sale).performClick();
        // Submitting before any item is picked saves nothing and names the missing item.
        assertEquals("There Is No Item Code.Please Check If You Have Already Selected a Item ", message());
        // 2 x 1.50 with 6% tax in it: 2.83 and 0.170 tax, with the discount as percent, then as amount.
        addLine(sale, 1, -1, "2", "0");
        // cbDiscAmt switches the discount to an amount; with a discount of 0, both lines must come
        // out the same.
        sale.findViewById(R.id.cbDiscAmt).performClick();
        addLine(sale, 1, -1, "2", "0");
        // 3.00 with tax included: 3.00 / 1.06 = 2.830, so the line is 2.83 and the tax is 3.00 -
        // 2.83 = 0.17.
        assertEquals(Arrays.asList("2.83|0.17", "2.83|0.17"), rows(context, "SELECT LineAmunt, Tax FROM SalesLine ORDER BY LineID"));
    }

    @Test
    public void anOrderNumberThatIsNotWholeOpensNoSale() throws Exception {
        CashCustomerDetail list = open(login(), R.id.btnCashSales);
        // The counter is saved after the list is open and before the long press, so the order is
        // numbered from 7.0 when the row is chosen.
        new SettingSharedPreference().saveOrderID(context, "7.0");
        ((RecyclerView) list.findViewById(R.id.RecyclerViewCSCust)).getChildAt(C001).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Integer parsing of "7.0" fails, and the screen shows the NumberFormatException message
        // in a toast.
        assertEquals("Error...For input string: \"7.0\"", ShadowToast.getTextOfLatestToast());
        // No sales screen starts and no head row is written, so a bad counter leaves the database
        // unchanged.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(0, rows(context, "SELECT * FROM SalesHead").size());
    }

    @Test
    public void holdAndCancelLeaveAnEarlierInvoiceOrder() throws Exception {
        // An invoice-sales order for the first customer row takes D1SO1, so the cash order becomes
        // D1SO2.
        addLine(newOrder(R.id.btnInvoiceSales, 0), 0, -1, "4", "0");
        CashSales sale = newOrder(R.id.btnCashSales, C001);
        addLine(sale, 1, -1, "1", "0");
        sale.findViewById(R.id.cbOnHold).performClick();
        // Ticking on hold asks for confirmation; Yes puts D1SO2 on hold.
        answer(DialogInterface.BUTTON_POSITIVE);

        menu(sale, R.id.action_cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sales Order D1SO2 has been marked as Cancel", message());
        // The join gives one row per line: only D1SO2 is canceled and held, and D1SO1 keeps ACTIVE
        // and its zeros.
        assertEquals(Arrays.asList("D1SO1|ACTIVE|0|0", "D1SO2|CANCELED|1|1"), rows(context,
                "SELECT OrderID, OrderStatus, OnHold, ExportLater FROM SalesHead JOIN SalesLine ON SalesID = OrderID ORDER BY OrderID"));
    }

    @Test
    public void printLeavesAnEarlierInvoiceOrderAndItsCollectionUninvoiced() throws Exception {
        // An invoice order with a collected item; its invoice is looked at, not printed.
        InvSales credit = newOrder(R.id.btnInvoiceSales, 0);
        addLine(credit, 0, -1, "2", "0");
        menu(credit, R.id.action_collection);
        InventoryCollection collection = next(credit);
        // One item is collected against D1SO1: item position 1, UOM position 0, quantity 1.
        pick((Spinner) collection.findViewById(R.id.spinnerItem), 1);
        pick((Spinner) collection.findViewById(R.id.spinnerUOM), 0);
        ((EditText) collection.findViewById(R.id.etxtQty)).setText("1");
        floatingButton(collection).performClick();
        menu(credit, R.id.action_Invoice);
        // D1SO1's invoice screen is opened and left without payment or print.
        next(credit);

        CashSales sale = newOrder(R.id.btnCashSales, C001);
        addLine(sale, 1, -1, "1", "0");
        menu(sale, R.id.action_Invoice);
        CashInvoice invoice = next(sale);
        // A payment comes first, because the print button stays disabled until one is entered.
        invoice.findViewById(R.id.btnPayment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        ((EditText) payment.findViewById(R.id.edtxtPayAmt)).setText("5");
        payment.findViewById(R.id.btnOK).performClick();
        invoice.findViewById(R.id.btnPrint).performClick();

        // Only D1SO2's head and line become INVOICED.
        assertEquals(Arrays.asList("D1SO1|ACTIVE|ACTIVE", "D1SO2|INVOICED|INVOICED"),
                rows(context, "SELECT OrderID, OrderStatus, Status FROM SalesHead JOIN SalesLine ON SalesID = OrderID ORDER BY OrderID"));
        // The collection stays tied to D1SO1 and ACTIVE.
        assertEquals(Arrays.asList("D1SO1|ACTIVE"), rows(context, "SELECT SalesID, Status FROM InventCollection"));
    }

    @Test
    public void invoicePaymentPrintAndReceipt() throws Exception {
        CashSales sale = newOrder(R.id.btnCashSales, C001);
        twoLines(sale);
        menu(sale, R.id.action_Invoice);
        CashInvoice invoice = next(sale);
        assertEquals("121.00", text(invoice, R.id.txtGrandTotal));
        // Print stays disabled until a payment is entered.
        assertFalse(invoice.findViewById(R.id.btnPrint).isEnabled());

        invoice.findViewById(R.id.btnPayment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        ((EditText) payment.findViewById(R.id.edtxtPayAmt)).setText("150");
        // Change updates as the amount is typed: 150 - 121.00 = 29.00.
        assertEquals("29.00", ((TextView) payment.findViewById(R.id.txtChangeAmt)).getText().toString());
        ((Spinner) payment.findViewById(R.id.spinnerPayType)).setSelection(2);
        // Spinner position 2 was set to Card just above; OK writes the type, amount and change to
        // the order's journal row.
        payment.findViewById(R.id.btnOK).performClick();
        assertEquals(Arrays.asList("Card|150|29"), rows(context, "SELECT PaymType, PaymAmt, ChangeAmt FROM InvJournal"));
        assertEquals("29.00", text(invoice, R.id.txtChangeAmt));

        ((CheckBox) invoice.findViewById(R.id.cbPrint)).setChecked(true);
        // With cbPrint checked, print also saves a JPEG and opens a viewer for it, as checked
        // below.
        invoice.findViewById(R.id.btnPrint).performClick();
        // The JPEG is taken after 2 s, the receipt opens after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Printing marks the head, each line and the journal row as done.
        assertEquals(Arrays.asList("INVOICED"), rows(context, "SELECT OrderStatus FROM SalesHead"));
        assertEquals(Arrays.asList("INVOICED", "INVOICED"), rows(context, "SELECT Status FROM SalesLine"));
        assertEquals(Arrays.asList("1"), rows(context, "SELECT Status FROM InvJournal"));
        // Printing finishes the sales screen as well as the invoice screen.
        assertTrue(sale.isFinishing());

        // next takes the activity started last, which is the receipt; the viewer started before it
        // is still queued and is read next.
        PrintReceipt receipt = next(invoice);
        assertTrue(invoice.isFinishing());
        // Started before the receipt: the viewer of the saved JPEG.
        Intent view = shadowOf(invoice).getNextStartedActivity();
        File jpeg = new File(view.getData().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "My VanSales"), jpeg.getParentFile());
        assertTrue(jpeg.getName().startsWith("D1SO1") && jpeg.getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        // Every JPEG file begins with the bytes FF D8.
        assertEquals(0xFFD8, (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF));

        String text = text(receipt, R.id.txtReceipt);
        // Each receipt line gives the name, then code, tax code, quantity, price, discount and
        // amount.
        assertTrue(text.contains("Mineral Water 500ml\nI001 [SR] X 2   33.00   0    66.00\n"));
        assertTrue(text.contains("Rice 5kg\nI002 [ZR] X 3   18.90   5.67    51.03\n"));
        assertTrue(text.contains("Total : MYR 121.00\n"));
    }

    @Test
    public void invoiceOpensBeforeAnyPayment() throws Exception {
        // No line yet, so no journal row: the pay amount and change come back empty.
        CashSales sale = newOrder(R.id.btnCashSales, C001);
        // A line of order D1SO10, whose ID contains D1SO1, is not this order's.
        DbHelper dbHelper = new DbHelper(context);
        dbHelper.addSalesLine("D1SO10", "1", "I002", "Rice 5kg", "1", "BAG", "18.90", "0.00", "0", "0", "18.90", "0.00", "ZR", "ACTIVE", "0", "0", "D1", "CASH", "02/03/2026", "09:01:05", dbHelper.getWritableDatabase());
        dbHelper.close();
        menu(sale, R.id.action_Invoice);
        CashInvoice invoice = next(sale);
        // Totals, cash and change all show 0.00, and print stays disabled.
        assertEquals("0.00", text(invoice, R.id.txtTotalAmount));
        assertEquals("0.00", text(invoice, R.id.txtCashAmt));
        assertEquals("0.00", text(invoice, R.id.txtChangeAmt));
        assertFalse(invoice.findViewById(R.id.btnPrint).isEnabled());

        // The invoice-sales Invoice screen, opened directly for D1SO1 and C001, also shows an
        // empty pay amount and change.
        Invoice credit = Robolectric.buildActivity(Invoice.class,
                new Intent(context, Invoice.class).putExtra("SalesID", "D1SO1").putExtra("CustomerID", "C001")).setup().get();
        assertEquals("0.00", text(credit, R.id.txtCashAmt));
        assertEquals("0.00", text(credit, R.id.txtChangeAmt));
    }
}
