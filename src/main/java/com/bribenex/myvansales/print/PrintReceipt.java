package com.bribenex.myvansales.print;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the receipt of one invoice (cash or invoice sale) as fixed-width text: company header,
 * lines, item count, tax summary, totals, payment and the items collected. It stands in for the
 * receipt printer, a device that is not driven here: the receipt is shown on screen.
 */
public class PrintReceipt extends AppCompatActivity {

    // DbHelper's getPrint* methods take no argument and read this static.
    public static String InvoiceID;

    DbHelper dbHelper;
    SettingSharedPreference settingSharedPreference;
    TextView txtReceipt;
    private static final String LINE = "--------------------------------";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_receipt);
        this.setTitle("Receipt");
        Toolbar toolbar = (Toolbar) findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }
        // Set before any DbHelper call, or the queries look for 'null' and the receipt is empty.
        InvoiceID = getIntent().getStringExtra("InvoiceID");
        txtReceipt = (TextView) findViewById(R.id.txtReceipt);

        settingSharedPreference = new SettingSharedPreference();
        String TaxCode = settingSharedPreference.getTaxCode(this);
        String taxPercent = settingSharedPreference.getTaxPercent(this);
        String currencyCode = settingSharedPreference.getCurrencyCode(this);
        String ItemWithTax = settingSharedPreference.getItemWithTax(this);
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(this);
        String device_id = settingSharedPreference.getDeviceID(this);
        if (device_id == null) {
            device_id = "NO DEVICE ID";
        }

        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat stf = new SimpleDateFormat("HH:mm:ss");

        dbHelper = new DbHelper(getApplicationContext());
        StringBuilder receipt = new StringBuilder();
        // Company block as on the invoice screens.
        receipt.append(dbHelper.getCompanyName() + "\n" + dbHelper.getCompanyAddress() + "\n"
                + dbHelper.getZipcode() + " " + dbHelper.getState() + " " + dbHelper.getCountry() + "\n"
                + "PH: " + dbHelper.getCompanyPhone() + " " + "FAX: " + dbHelper.getCompanyFax() + "\n"
                + TaxCode + ": " + dbHelper.getCompanyGst() + "\n");
        receipt.append(LINE + "\n");
        receipt.append("Invoice : " + InvoiceID + "\n");
        receipt.append("Date : " + sdf.format(now) + "  Time : " + stf.format(now) + "\n");
        receipt.append("Salesman : " + Welcome.USERID + "  Device : " + device_id + "\n");
        receipt.append(LINE + "\n");

        for (String line : dbHelper.getPrintInvoiceDetail()) {
            receipt.append(line + "\n");
        }
        receipt.append(LINE + "\n");
        receipt.append("Total Item : " + dbHelper.getInvoiceLineCount() + "\n");

        receipt.append("Tax Summary        Amount     Tax\n");
        receipt.append(ItemWithTax + "_@" + taxPercent + "%" + "          " + dbHelper.getPrintSRSumAmt() + "     " + dbHelper.getPrintSRSumTax() + "\n");
        receipt.append(ItemWithNoTax + "_@0%" + "          " + dbHelper.getPrintZRSumAmt() + "     " + dbHelper.getPrintZRSumTax() + "\n");
        receipt.append(LINE + "\n");

        receipt.append(TaxCode + " " + taxPercent + "%" + ": " + amount(dbHelper.getPrintInvTax()) + "\n");
        receipt.append("Rounding : " + amount(dbHelper.getPrintInvRounding()) + "\n");
        receipt.append("Total : " + currencyCode + " " + amount(dbHelper.getPrintTotalAmt()) + "\n");
        receipt.append(LINE + "\n");

        String payType = dbHelper.getPrintPayType();
        // A sale with no recorded pay type shows "Non", as on the invoice screens.
        if (payType == null || payType.equals("")) {
            payType = "Non";
        }
        receipt.append("Pay Type : " + payType + "\n");
        receipt.append("Paid : " + amount(dbHelper.getPrintPayAmt()) + "\n");
        receipt.append("Change : " + amount(dbHelper.getPrintChangeAmt()) + "\n");
        receipt.append(LINE + "\n");

        ArrayList<String> collection = dbHelper.getInventCollectionDetail();
        receipt.append("Item Collection :\n");
        for (String line : collection) {
            receipt.append(line + "\n");
        }
        dbHelper.close();

        txtReceipt.setText(receipt.toString());
    }

    // Journal amounts are text; a missing one (null, or "" with no journal row) shows as 0.00.
    private String amount(String value) {
        if (value == null || value.equals("")) {
            value = "0.0";
        }
        return String.format("%.2f", Double.parseDouble(value));
    }
}
