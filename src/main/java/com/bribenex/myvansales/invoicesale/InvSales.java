package com.bribenex.myvansales.invoicesale;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.invoice.Invoice;

/**
 * The invoice (credit) sale screen: CashSales for an INVOICE order. The inherited code sets
 * CashSales.SALESID, ITEM_CODE and DEVICEID for this order and keys its queries on them, as for a
 * cash sale. SALESID here is the order Invoice marks INVOICED while this screen is still open
 * beneath it; ITEM_CODE and DEVICEID here are read only by DbHelper methods this screen does not
 * call.
 */
public class InvSales extends CashSales {
    public static String SALESID;
    public static String ITEM_CODE;
    public static String DEVICEID;
    /**
     * Holds the most recently created screen. Nothing clears it, so it outlives a finished screen
     * until the next onCreate replaces it.
     */
    static InvSales invSales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Invoice finishes this screen through getInstance when the invoice is printed.
        invSales = this;
        // Set before super.onCreate, so anything the inherited setup reads already sees INVOICE.
        salesType = "INVOICE";
        super.onCreate(savedInstanceState);
        setTitle("Invoice Sales");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Invoice menu item is handled here; every other item goes to CashSales.
        if (item.getItemId() == R.id.action_Invoice) {
            Intent i = new Intent(getApplicationContext(), Invoice.class);
            // Invoice looks up the customer's e-mail address by CustomerID.
            i.putExtra("SalesID", eOrderID.getText().toString());
            i.putExtra("CustomerID", CUSTID);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Null until a screen has been created once.
     */
    public static InvSales getInstance() {
        return invSales;
    }
}
