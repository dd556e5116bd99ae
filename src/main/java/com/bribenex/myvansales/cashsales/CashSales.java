/*
 * Runs the cash sale screen for one order. The user picks an item and a unit price from two
 * spinners, then enters quantity, price and discount, and a text watcher recomputes the line
 * amount, discount and item tax on each edit. AddSalesLine, started from the floating button,
 * checks the order, item, quantity, unit, price and stock in turn. It then writes the sales line,
 * lowers the stock, and creates or updates the order's journal row with a total rounded to the
 * nearest 0.05. Several DbHelper calls take no order or item argument, so the code sets the static
 * ITEM_CODE, SALESID and the InvSales and EditOrder statics ahead of them. onCreate and onRestart
 * also close the screen once more than three whole days have passed since the app was first
 * installed.
 */
package com.bribenex.myvansales.cashsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.editorder.EditOrder;
import com.bribenex.myvansales.inventcollection.InventoryCollection;
import com.bribenex.myvansales.invoice.CashInvoice;
import com.bribenex.myvansales.invoicesale.InvSales;
import com.bribenex.myvansales.item.ItemProperty;
import com.bribenex.myvansales.item.ItemSpinnerAdaptor;
import com.bribenex.myvansales.settings.AccountSetting;
import com.bribenex.myvansales.settings.SettingSharedPreference;
import com.bribenex.myvansales.spinner.ItemPriceProperty;
import com.bribenex.myvansales.spinner.ItemPriceSpinnerAdaptor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Activity for entering cash sale lines against the order whose id arrives in the launch intent as
 * OrderID. It is the selection listener for both spinners through onItemSelected and tells them
 * apart by view id.
 */
public class CashSales extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Alias of this activity, used as the context for dialogs and the package manager. It is
     * assigned at construction, so it is ready before onCreate runs.
     */
    Activity context = this;
    Spinner spinnerItem;
    Spinner spinnerUOM;

    /**
     * Set in onCreate and returned by getInstance. It refers to the most recently created screen
     * and is null until one has been created.
     */
    static CashSales cashSales;

    EditText eItemcode;
    EditText eDescription;
    EditText eQty;
    EditText eUOM;
    EditText ePrice;
    EditText eDiscount;
    /**
     * Shows the net line amount after discount, and in tax-inclusive mode also without tax.
     * AddSalesLine saves this text as the line amount.
     */
    TextView txtLineAmount;
    EditText eDate;
    EditText eTime;
    /**
     * Filled from SALESID in onCreate. Each menu action passes its text on as SalesID.
     */
    protected EditText eOrderID;
    /**
     * Both are written as the statuses of a journal row when this screen creates it.
     */
    String InvStatus = "0";
    String ExportStatus = "0";
    /**
     * Read from the settings each time a line is saved. It becomes a fixed text when no device id
     * is set.
     */
    public static String DEVICEID;
    /**
     * STATUS_ACTIVE is written with each new line, and STATUS_CANCEL is written by the cancel menu
     * action.
     */
    String STATUS_ACTIVE = "ACTIVE";
    String STATUS_CANCEL = "CANCELED";
    String STATUS_INVOICE = "INVOICED";
    /**
     * Holds "1" or "0". The on-hold dialog sets it, and AddSalesLine resets it from the checkbox
     * before saving, so a saved line follows the box whatever answer the dialog got.
     */
    String ONHOLD;
    protected String CUSTID;
    String CUSTNAME;
    /**
     * Saved with each line and journal row and passed to EditOrder. With the value "CASH", the
     * InvSales.SALESID assignment in onCreate yields null.
     */
    protected String salesType = "CASH";

    TextView txtTax;
    EditText eTax;
    TextView txtLineNo;
    TextView txtTotalAmount;
    TextView txtItemTax;
    CheckBox cbExportLater;
    CheckBox cbTaxInclusive;
    CheckBox cbDiscAmt;
    TextView txtPercentSign;
    /**
     * The change made by rounding the journal total to 0.05, negative when the total is rounded
     * down. For example, 12.32 becomes 12.30 with -0.02.
     */
    double roundAmt;
    String tDate;
    String tTime;
    /**
     * The watcher overwrites this with the line amount, and AddSalesLine then replaces it with the
     * total shown before the new line.
     */
    double subTotal;
    /**
     * Two-decimal text of quantity times price. It is set only in the watcher branch for taxed
     * items without tax-inclusive pricing.
     */
    String lineAmount;
    SettingSharedPreference settingSharedPreference;
    String taxPercent;
    /**
     * Tax code of the item last picked from the item spinner. It is compared with ItemWithTax and
     * ItemWithNoTax to choose the calculation, and it is saved with the line.
     */
    String ItemTaxCode;
    /**
     * Static copy of the item code field. The spinner touches set it, and so does AddSalesLine
     * just before the stock query, since getInventQty and getItemPrice take no item argument.
     */
    public static String ITEM_CODE;
    /**
     * Tax codes read from the settings in onCreate and onRestart. With tax-inclusive pricing, only
     * an item whose code equals ItemWithTax gets a computed line. Without it, an ItemWithNoTax
     * item gets zero tax and any other code uses the item's own tax percent.
     */
    String ItemWithTax;
    String ItemWithNoTax;
    /**
     * Parsed from the tax-percent setting on each add. Text that is not a number makes parseDouble
     * throw before any check runs.
     */
    double TaxPercent;
    double Total;
    double GrandTotal;
    /**
     * Number of the next line: one more than the number shown in txtLineNo. It is left unchanged
     * when a line is refused for stock.
     */
    int LineNumber;
    /**
     * Order id taken from the launch intent. A null or empty value makes AddSalesLine refuse every
     * line.
     */
    public static String SALESID;
    SQLiteDatabase db;
    TextView txtDiscount;
    DbHelper dbHelper;
    /**
     * Milliseconds in a day, 86,400,000. The product fits in an int before it widens to long.
     */
    private final long ONE_DAY = 1000 * 60 * 60 * 24;

    /**
     * Builds the screen in a fixed order. It checks the install age, reads the order and customer
     * from the intent, binds views and listeners, loads both spinners and fills in the date and
     * time. Quantity and price get their starting text before their watchers are added, so setting
     * that text runs no calculation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_sales);
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setTitle("Cash Sales");
        // Stored first, so getInstance can answer while the rest of onCreate runs.
        cashSales = this;
        setSupportActionBar(toolbar);

        // The status bar colour can only be set from API 21 on. Older devices keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            Date installTime = new Date(packageInfo.firstInstallTime);
            Date updateTime = new Date(packageInfo.lastUpdateTime);

            Date now = new Date();

            // Integer division drops any part day. After 3 days 23 hours the count is 3 and the
            // check passes, while after 4 days the count is 4 and the dialog appears.
            long diffMs = now.getTime() - installTime.getTime();
            long daysSinceInstall = diffMs / ONE_DAY;

            if (daysSinceInstall > 3) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Sorry! Your Trail Period Has Expired !." +
                        "Please Contact Us If You Would Like To Buy A Full Version Of This App.");
                // The dialog cannot be cancelled, so OK is the only way out, and OK closes the
                // screen. show does not block, so the rest of onCreate has already run by then.
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CashSales.this.finish();

                    }
                });
                alert.show();

            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be looked up, the install-age check is skipped and the screen
            // opens normally.
            e.printStackTrace();
        }
        Intent launchIntent = getIntent();
        // Null when the caller sent no OrderID. AddSalesLine then refuses to save.
        SALESID = launchIntent.getStringExtra("OrderID");
        // DbHelper's status and hold updates also match InvSales.SALESID, which an invoice sale
        // sets for its own order and a cash sale clears.
        InvSales.SALESID = "INVOICE".equals(salesType) ? SALESID : null;
        // DbHelper's stock and price queries also match EditOrder's item; this screen's item alone
        // is to match while it is in front.
        EditOrder.ITEM_CODE = null;
        // The customer id and name are used when the journal row is created, and are passed to the
        // collection and update screens.
        CUSTID = launchIntent.getStringExtra("CustomerID");
        CUSTNAME = launchIntent.getStringExtra("CustomerName");
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtTax = findViewById(R.id.txtTax);
        txtDiscount = findViewById(R.id.txtDiscount);

        txtItemTax = findViewById(R.id.txtItemTax);
        spinnerItem = findViewById(R.id.spinnerItem);
        spinnerUOM = findViewById(R.id.spinnerUOM);
        eItemcode = findViewById(R.id.etxtItemCode);
        eDescription = findViewById(R.id.etxtDescription);
        eQty = findViewById(R.id.etxtQty);
        eUOM = findViewById(R.id.etxtUOM);
        ePrice = findViewById(R.id.etxtPrice);
        eDiscount = findViewById(R.id.etxtDiscount);
        eDate = findViewById(R.id.etxtDate);
        eTime = findViewById(R.id.etxtTime);
        eOrderID = findViewById(R.id.etxtSalesID);
        txtLineAmount = findViewById(R.id.txtLineAmount);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtLineNo = findViewById(R.id.txtLineNo);
        eTax = findViewById(R.id.etxtTax);

        cbExportLater = findViewById(R.id.cbOnHold);
        cbTaxInclusive = findViewById(R.id.cbTaxInclusive);
        cbDiscAmt = findViewById(R.id.cbDiscAmt);
        txtPercentSign = findViewById(R.id.txtPercentSign);
        // A CheckBox is a TextView, so this watcher fires when the box's label text changes, not
        // when it is ticked. Ticking is handled by the click listener below.
        cbDiscAmt.addTextChangedListener(generalTextWatcher);
        settingSharedPreference = new SettingSharedPreference();
        // May be null when tax has not been set up. AddSalesLine then sends the user to
        // AccountSetting instead of saving.
        taxPercent = settingSharedPreference.getTaxPercent(context);
        ItemWithTax = settingSharedPreference.getItemWithTax(context);
        ItemWithNoTax = settingSharedPreference.getItemWithNoTax(context);

        // Switches eDiscount between an amount and a percent. Both branches set eQty to 0, which
        // fires the watcher, so the line drops to zero and the quantity must be entered again
        // under the new mode.
        cbDiscAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty discount counts as 0.0 here. Any other text that is not a number makes
                // parseDouble throw inside the click handler.
                String thisdiscount = eDiscount.getText().toString();
                if (thisdiscount.equals("")) {
                    thisdiscount = "0.0";
                }
                double discount = Double.parseDouble(thisdiscount);
                if (cbDiscAmt.isChecked()) {
                    eItemcode.requestFocus();
                    // In amount mode the entered discount is shown as it is, so 5 shows as 5.00.
                    txtDiscount.setText(String.format("%.2f", discount));

                    eQty.setText("0");
                    eQty.requestFocus();
                    eQty.setSelectAllOnFocus(true);
                    // The percent sign is hidden in amount mode and shown again in percent mode.
                    txtPercentSign.setVisibility(View.INVISIBLE);


                } else {
                    eItemcode.requestFocus();

                    txtPercentSign.setVisibility(View.VISIBLE);


                    eQty.setText("0");
                    eQty.requestFocus();
                    eQty.setSelectAllOnFocus(true);
                }
            }
        });

        // Changing tax-inclusive mode resets the quantity to 0 only when an item code is present.
        // That forces a fresh entry under the new calculation. With no item, nothing changes.
        cbTaxInclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTaxInclusive.isChecked()) {
                    String itemID = eItemcode.getText().toString();

                    if (itemID != null && !itemID.equals("")) {
                        eItemcode.requestFocus();
                        eQty.setText("0");
                        eQty.requestFocus();
                        eQty.setSelectAllOnFocus(true);
                    }


                } else {
                    String itemID = eItemcode.getText().toString();

                    if (itemID != null && !itemID.equals("")) {
                        eItemcode.requestFocus();
                        eQty.setText("0");
                        eQty.requestFocus();
                        eQty.setSelectAllOnFocus(true);
                    }
                }
            }
        });

        // Ticking or unticking the box asks before the order's header and lines are written with
        // ONHOLD. Answering NO leaves the box as the user set it, and the next AddSalesLine still
        // takes its hold flag from the box.
        cbExportLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (cbExportLater.isChecked()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do You Want To Update This Order As OnHold? ");
                    alert.setCancelable(true);
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ONHOLD = "1";
                            // A new helper and database are opened for this single update and
                            // closed right after, as everywhere in this class.
                            dbHelper = new DbHelper(getApplicationContext());
                            db = dbHelper.getReadableDatabase();
                            // Neither hold update takes an order id. The InvSales.SALESID
                            // assignment in onCreate has already run before either can be reached.
                            dbHelper.UpdateSalesHeadonHold(ONHOLD, db);
                            dbHelper.UpdateSalesLineOnHold(ONHOLD, db);
                            dbHelper.close();
                            db.close();
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alert.show();


                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do You Want To Change OnHold Status? ");
                    alert.setCancelable(true);
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ONHOLD = "0";
                            dbHelper = new DbHelper(getApplicationContext());
                            db = dbHelper.getReadableDatabase();
                            dbHelper.UpdateSalesHeadonHold(ONHOLD, db);
                            dbHelper.UpdateSalesLineOnHold(ONHOLD, db);
                            dbHelper.close();
                            db.close();
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();


                }

            }
        });


        eOrderID.setText(SALESID);

        // No item-selected listener is attached here; the touch listeners attach it. So loading
        // the spinners in onCreate fills none of the item fields.
        spinnerItem.setOnTouchListener(Spinner_Item);
        spinnerUOM.setOnTouchListener(Spinner_ItemPrice);
        // Both lists are loaded at start so the spinners show entries. Each is reloaded when its
        // spinner is touched.
        LoadItem();
        LoadItemPrice();


        eQty.setText("0");
        eQty.setSelectAllOnFocus(true);

        eQty.addTextChangedListener(generalTextWatcher);

        // The keyboard request is posted so it runs after the focus change has finished. It also
        // runs when focus is lost, because hasFocus is not tested.
        eQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                eQty.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) CashSales.this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(eQty, InputMethodManager.SHOW_IMPLICIT);

                    }
                });

            }
        });


        ePrice.setText("0");

        ePrice.addTextChangedListener(generalTextWatcher);
        eDiscount.addTextChangedListener(generalTextWatcher);


        // The date and time shown on screen are fixed when the screen opens. Each saved line takes
        // its own timestamp in AddSalesLine instead.
        Date now = new Date();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        tDate = sdf.format(now);
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        tTime = stf.format(now);
        eDate.setText(tDate);
        eTime.setText(tTime);

        ImageView icon = new ImageView(this); // Create an icon
        icon.setImageResource(R.drawable.submit);

        // The floating button is the only place in this class that calls AddSalesLine.
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .setPosition(FloatingActionButton.POSITION_RIGHT_CENTER)
                .setBackgroundDrawable(R.drawable.floating_menu_background)
                .build();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSalesLine();


            }
        });


    }

    /**
     * Recomputes the line from the current fields after any edit of quantity, price or discount.
     * The formula depends on the tax-inclusive box and ItemTaxCode. A parse failure, such as an
     * empty quantity, stops the calculation and shows the exception message as a toast, leaving
     * the labels at whatever this run had already written.
     */
    private TextWatcher generalTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // No item has been picked yet. A null code is replaced by a single space so the
                // equals calls below can run.
                if (ItemTaxCode == null) {
                    ItemTaxCode = " ";
                }
                // In tax-inclusive mode the entered price already includes tax, so tax is taken
                // out of the discounted gross. Only items coded ItemWithTax are handled; for any
                // other code no label is updated.
                if (cbTaxInclusive.isChecked()) {
                    if (ItemTaxCode.equals(ItemWithTax)) {

                        // These fields are parsed without the empty-text defaults used in the last
                        // branch, so an empty tax or discount ends the calculation here.
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        double t = Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());

                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));
                            // The gross less the discount amount is split with the divisor 106. A
                            // discounted gross of 106.00 gives a net of 100.00 and tax of 6.00.
                            double lineAmountNew = p * q;
                            double discountPrice = ((lineAmountNew) - discount);
                            double ActualPrice = (discountPrice * 100) / 106;
                            double tax = discountPrice - ActualPrice;
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            // subTotal keeps the net as shown, rounded to two decimals through its
                            // text.
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            // Tax is rounded by its third decimal. If that digit is 5 or more, the
                            // gap to the next cent is added, so 1.235 becomes 1.240 and shows
                            // 1.24. Otherwise the two-decimal format decides.
                            String formatTax = String.format("%.3f", tax);
                            String e = formatTax.substring(formatTax.length() - 1);
                            double f = Double.parseDouble(e);
                            if (f >= 5) {
                                double b = Double.parseDouble("0.00" + e);
                                double i = (0.01 - b);
                                double h = tax + i;
                                txtItemTax.setText(String.format("%.2f", h));


                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));

                            }
                        } else {
                            // Percent discount, for example 2 at 53.00 with 10 percent: the
                            // discount shown is 10.60, the discounted gross is 95.40, the net is
                            // 90.00 and the tax is 5.40.
                            double lineAmountNew = p * q;
                            double discountPrice = lineAmountNew * discount / 100;
                            txtDiscount.setText(String.format("%.2f", discountPrice));
                            discountPrice = ((lineAmountNew) - discountPrice);
                            double ActualPrice = (discountPrice * 100) / 106;
                            double tax = discountPrice - ActualPrice;
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            String formatTax = String.format("%.3f", tax);
                            String e = formatTax.substring(formatTax.length() - 1);
                            double f = Double.parseDouble(e);

                            if (f >= 5) {
                                double b = Double.parseDouble("0.00" + e);
                                double i = (0.01 - b);
                                double h = tax + i;
                                txtItemTax.setText(String.format("%.2f", h));


                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));

                            }
                        }


                    }

                } else {


                    // Prices exclude tax here. An item coded ItemWithNoTax gets zero tax. Any
                    // other code, including the space used when no item is picked, takes the tax
                    // percent from eTax.
                    if (ItemTaxCode.equals(ItemWithNoTax)) {

                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        double t = Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());
                        double tax = 0.00;
                        // Amount discount with no tax: 2 at 10.00 less 3.00 gives a line of 17.00
                        // and tax of 0.00.
                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));
                            double lineAmountNew = p * q;
                            double discountPrice = lineAmountNew - discount;
                            double ActualPrice = discountPrice;
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            txtItemTax.setText(String.format("%.2f", tax));

                        } else {

                            // Percent discount with no tax: 2 at 10.00 with 5 percent gives a
                            // discount of 1.00 and a line of 19.00.
                            double lineAmountNew = p * q;
                            double discountPrice = lineAmountNew * discount / 100;
                            txtDiscount.setText(String.format("%.2f", discountPrice));
                            double ActualPrice = ((lineAmountNew) - discountPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            txtItemTax.setText(String.format("%.2f", tax));

                        }


                    } else {
                        txtTotalAmount.setGravity(Gravity.RIGHT);
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        // Only this branch treats an empty tax or discount as zero. Quantity and
                        // price must still parse.
                        String taxText = eTax.getText().toString();
                        if (taxText == null || taxText.equals("")) {
                            taxText = "0.0";
                        }

                        double t = Double.parseDouble(taxText);
                        String discountText = eDiscount.getText().toString();
                        if (discountText == null || discountText.equals("")) {
                            discountText = "0.0";
                        }
                        double discount = Double.parseDouble(discountText);

                        double lineAmountNew = q * p;
                        // The gross is rounded to two decimals through this text before the
                        // discount comes off, while the tax is worked from the unrounded gross.
                        lineAmount = String.format("%.2f", lineAmountNew);


                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));


                            // Amount discount with tax: 2 at 10.00 less 1.00 at 10 percent tax
                            // gives a line of 19.00 and tax of 1.90.
                            double tax = ((lineAmountNew) - discount) * t / 100;
                            double ActualPrice = Double.parseDouble(lineAmount) - discount;

                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = ActualPrice;
                            String formatTax = String.format("%.3f", tax);
                            String e = formatTax.substring(formatTax.length() - 1);
                            double f = Double.parseDouble(e);
                            if (f >= 5) {
                                double b = Double.parseDouble("0.00" + e);
                                double i = (0.01 - b);
                                double h = tax + i;
                                txtItemTax.setText(String.format("%.2f", h));


                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));

                            }


                        } else {

                            // Percent discount with tax: 2 at 10.00, 5 percent off, 10 percent tax
                            // gives a discount of 1.00, a line of 19.00 and tax of 1.90. A tax of
                            // 1.905 would round up to 1.91 by the third-decimal rule.
                            double discountPrice = Double.parseDouble(lineAmount) * discount / 100;
                            double tax = ((lineAmountNew) - discountPrice) * t / 100;
                            double ActualPrice = Double.parseDouble(lineAmount) - discountPrice;
                            txtDiscount.setText(String.format("%.2f", discountPrice));

                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            // subTotal keeps full precision here, while the tax-inclusive branch
                            // rounds it through text.
                            subTotal = ActualPrice;
                            String formatTax = String.format("%.3f", tax);
                            String e = formatTax.substring(formatTax.length() - 1);
                            double f = Double.parseDouble(e);
                            if (f >= 5) {
                                double b = Double.parseDouble("0.00" + e);
                                double i = (0.01 - b);
                                double h = tax + i;
                                txtItemTax.setText(String.format("%.2f", h));


                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));

                            }

                        }


                    }

                }

            } catch (Exception er) {
                Toast.makeText(getBaseContext(),
                        er.getMessage().toString(),
                        Toast.LENGTH_LONG).show();

            }


        }
    };

    /**
     * Each touch moves focus through the item code field to the quantity. On finger-up the list is
     * reloaded and this activity becomes the selection listener. ITEM_CODE takes the code field's
     * text at that moment, which is the item chosen before, since the new choice is made later in
     * the dropdown. Returning false lets the spinner handle the touch and open its list.
     */
    private View.OnTouchListener Spinner_Item = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            eItemcode.requestFocus();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LoadItem();
                spinnerItem.setOnItemSelectedListener(CashSales.this);
                ITEM_CODE = eItemcode.getText().toString();


            }


            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            return false;
        }
    };
    /**
     * On finger-up, ITEM_CODE is set from the code field before LoadItemPrice, so the static holds
     * the item already chosen when the price list is read. With no item chosen it holds empty
     * text. Returning false lets the spinner open its list.
     */
    private View.OnTouchListener Spinner_ItemPrice = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ITEM_CODE = eItemcode.getText().toString();
                LoadItemPrice();

                spinnerUOM.setOnItemSelectedListener(CashSales.this);
            }
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);

            return false;
        }
    };

    /**
     * Gives the item spinner a new adapter over a fresh list from the database on each call. A new
     * adapter puts the selection back at the first entry.
     */
    private void LoadItem() {
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemProperty> products = dbHelper.getItemDetail();
        ItemSpinnerAdaptor productAdapter = new ItemSpinnerAdaptor(this,
                android.R.layout.simple_spinner_item, products);
        spinnerItem.setAdapter(productAdapter);
        productAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


    }


    /**
     * Gives the unit spinner a new adapter over the price list from getItemPrice, which takes no
     * item argument.
     */
    private void LoadItemPrice() {

        dbHelper = new DbHelper(getApplicationContext());
        List<ItemPriceProperty> price = dbHelper.getItemPrice();
        ItemPriceSpinnerAdaptor priceAdapter = new ItemPriceSpinnerAdaptor(this,
                android.R.layout.simple_spinner_item, price);
        spinnerUOM.setAdapter(priceAdapter);
        priceAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


    }

    /**
     * Fills the line fields from the chosen entry. An item fills its code, description, base unit,
     * price, discount, tax percent and tax code. A price entry fills only the unit and price. Each
     * price or discount write fires the watcher, so the line is recomputed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent == findViewById(R.id.spinnerItem)) {
            ItemProperty selected = (ItemProperty) parent.getItemAtPosition(position);
            eItemcode.setText(selected.getItemCode());
            eDescription.setText(selected.getDescription());
            eUOM.setText(selected.getBaseUOM());
            // The discount is written raw first and then rewritten with two decimals, so 5 ends up
            // as 5.00. Text that is not a number makes parseDouble throw here.
            eDiscount.setText(selected.getDiscount());
            double price = Double.parseDouble(selected.getBasePrice());
            ePrice.setText(String.format("%.2f", price));
            double dis = Double.parseDouble(selected.getDiscount());
            eDiscount.setText(String.format("%.2f", dis));
            eTax.setText(selected.getTax());
            ItemTaxCode = selected.getTaxCode();
        } else if (parent == findViewById(R.id.spinnerUOM)) {
            ItemPriceProperty selected = (ItemPriceProperty) parent.getItemAtPosition(position);

            eUOM.setText(selected.getUOM());
            // The unit's price replaces the item's base price, so a pick here overrides the one
            // from the item spinner.
            double price = Double.parseDouble(selected.getPrice());
            ePrice.setText(String.format("%.2f", price));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }

    /**
     * Saves the current line when the tax setting exists, an order id is present, item code,
     * quantity, unit and price are filled, and the stock covers the quantity. The checks run in
     * that order, and the first one that fails shows its own alert and stops the save. After a
     * save the input fields are cleared for the next line.
     */
    public void AddSalesLine() {
        // A missing tax setting sends the user to AccountSetting from the alert. onRestart rereads
        // the setting when they come back.
        if (taxPercent == null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("ERROR !");
            alert.setMessage("Please Setup Tax in Percent. ");
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent in = new Intent(getApplicationContext(), AccountSetting.class);
                    startActivity(in);
                    dialogInterface.dismiss();
                }
            });
            alert.show();

        } else {
            TaxPercent = Double.parseDouble(taxPercent);
            // In tax-inclusive mode the line is recomputed here with the watcher's formulas, so
            // the labels match the fields at save time. Without that mode, the labels keep what
            // the watcher last wrote.
            if (cbTaxInclusive.isChecked()) {
                // ItemTaxCode is only set once an item has been picked from the spinner. As in the
                // text watcher, a null code is replaced by a single space, so with no item picked
                // neither branch runs and the item code check below answers.
                if (ItemTaxCode == null) {
                    ItemTaxCode = " ";
                }
                if (ItemTaxCode.equals(ItemWithTax)) {

                    double q = Double.parseDouble(eQty.getText().toString());
                    double p = Double.parseDouble(ePrice.getText().toString());
                    double t = Double.parseDouble(eTax.getText().toString());
                    double discount = Double.parseDouble(eDiscount.getText().toString());

                    if (cbDiscAmt.isChecked()) {
                        txtDiscount.setText(String.format("%.2f", discount));
                        double lineAmountNew = p * q;
                        double discountPrice = ((lineAmountNew) - discount);
                        double ActualPrice = (discountPrice * 100) / 106;
                        double tax = discountPrice - ActualPrice;
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                        String formatTax = String.format("%.3f", tax);

                        String e = formatTax.substring(formatTax.length() - 1);
                        double f = Double.parseDouble(e);
                        if (f >= 5) {
                            double b = Double.parseDouble("0.00" + e);
                            double i = (0.01 - b);
                            double h = tax + i;
                            txtItemTax.setText(String.format("%.2f", h));


                        } else {
                            // A third decimal below 5 keeps the tax at its two-decimal form, as the
                            // text watcher shows it. For example, tax 1.234 is saved as 1.23.
                            txtItemTax.setText(String.format("%.2f", tax));

                        }
                    } else {
                        double lineAmountNew = p * q;
                        double discountPrice = lineAmountNew * discount / 100;
                        txtDiscount.setText(String.format("%.2f", discountPrice));
                        discountPrice = ((lineAmountNew) - discountPrice);
                        double ActualPrice = (discountPrice * 100) / 106;
                        double tax = discountPrice - ActualPrice;
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                        String formatTax = String.format("%.3f", tax);
                        String e = formatTax.substring(formatTax.length() - 1);
                        double f = Double.parseDouble(e);

                        if (f >= 5) {
                            double b = Double.parseDouble("0.00" + e);
                            double i = (0.01 - b);
                            double h = tax + i;
                            txtItemTax.setText(String.format("%.2f", h));


                        } else {
                            txtItemTax.setText(String.format("%.2f", tax));

                        }

                    }


                } else if (ItemTaxCode.equals(ItemWithNoTax)) {

                    double q = Double.parseDouble(eQty.getText().toString());
                    double p = Double.parseDouble(ePrice.getText().toString());
                    double t = Double.parseDouble(eTax.getText().toString());
                    double discount = Double.parseDouble(eDiscount.getText().toString());
                    double tax = 0.00;
                    if (cbDiscAmt.isChecked()) {
                        txtDiscount.setText(String.format("%.2f", discount));
                        double lineAmountNew = p * q;
                        double discountPrice = lineAmountNew - discount;
                        double ActualPrice = discountPrice;
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                        txtItemTax.setText(String.format("%.2f", tax));

                    } else {

                        double lineAmountNew = p * q;
                        double discountPrice = lineAmountNew * discount / 100;
                        txtDiscount.setText(String.format("%.2f", discountPrice));
                        double ActualPrice = ((lineAmountNew) - discountPrice);
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                        txtItemTax.setText(String.format("%.2f", tax));

                    }


                }
            }
            // The values to save are read after any recompute. txtLineNo holds the number of the
            // last saved line.
            String lineID = txtLineNo.getText().toString();
            String itemCode = eItemcode.getText().toString();
            String description = eDescription.getText().toString();
            String qty = eQty.getText().toString();
            String uom = eUOM.getText().toString();
            String price = ePrice.getText().toString();
            String lineAmt = txtLineAmount.getText().toString();
            String discount = txtDiscount.getText().toString();
            String totalAmt = txtTotalAmount.getText().toString();
            String itemTax = txtItemTax.getText().toString();
            String ItemtaxPercent = eTax.getText().toString();
            String ItemdiscPercent = eDiscount.getText().toString();
            // In amount mode the percent column is saved as 0.0, and the amount goes in through
            // the discount label.
            if (cbDiscAmt.isChecked()) {
                ItemdiscPercent = "0.0";
            }

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // The tax shown in txtTax once the line is saved is the tax already summed for the sale
            // plus this line's item tax.
            double sumTax = dbHelper.getCashSalesSumTax();
            dbHelper.close();
            db.close();
            // txtTotalAmount and txtTax must hold numbers here, or parseDouble throws. GrandTotal
            // is the total shown before this line plus this line's amount.
            double curTax = Double.parseDouble(itemTax);
            double totalTax = sumTax + curTax;
            subTotal = Double.parseDouble(totalAmt);
            Total = Double.parseDouble(lineAmt);
            GrandTotal = subTotal + Total;

            double GST = GrandTotal * TaxPercent / 100;
            String tax = eTax.getText().toString();
            tax = String.format("%.2f", GST);
            double invtax = Double.parseDouble(txtTax.getText().toString());
            double invtotal = GrandTotal + invtax;

            // The hold flag follows the checkbox at the moment of saving.
            if (cbExportLater.isChecked()) {
                ONHOLD = "1";

            } else {
                ONHOLD = "0";
            }


            if (SALESID != null && !SALESID.equals("")) {
                if (itemCode.equals("")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("ERROR !");
                    alert.setMessage("There Is No Item Code.Please Check If You Have Already Selected a Item ");
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();

                } else {
                    // An empty quantity or exactly "0" is refused with the quantity alert.
                    if (!qty.equals("") && !qty.equals("0")) {
                        if (uom.equals("")) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle("ERROR !");
                            alert.setMessage("There Is No UOM.Please Select UOM ");
                            alert.setCancelable(false);
                            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            alert.show();
                        } else {
                            if (price.equals("")) {
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setTitle("ERROR !");
                                alert.setMessage("There Is No Price.Please Set Price ");
                                alert.setCancelable(false);
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                alert.show();

                            } else {

                                settingSharedPreference = new SettingSharedPreference();
                                DEVICEID = settingSharedPreference.getDeviceID(getApplicationContext());
                                // A device with no stored id saves its lines under a fixed text
                                // instead.
                                if (DEVICEID == null) {
                                    DEVICEID = "NO DEVICE ID";
                                }
                                // Each line is stamped with the time it is saved, in the same
                                // dd/MM/yyyy and HH:mm:ss forms as the header fields.
                                Date now = new Date();

                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String tDate = sdf.format(now);
                                SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
                                String tTime = stf.format(now);

                                // ITEM_CODE must hold this line's item before getInventQty runs.
                                // getInventQty returns the stock as text, and empty text counts as
                                // 0.
                                ITEM_CODE = eItemcode.getText().toString();
                                dbHelper = new DbHelper(getApplicationContext());
                                db = dbHelper.getReadableDatabase();

                                String invqty = dbHelper.getInventQty();
                                if (invqty.equals("")) {
                                    invqty = "0";
                                }

                                dbHelper.close();
                                db.close();

                                try {
                                    // Stock and sale quantity must be whole numbers. A quantity
                                    // such as 1.5 fails Integer.parseInt, and the catch below
                                    // shows the error with nothing saved.
                                    int invQty = Integer.parseInt(invqty);
                                    int salesQty = Integer.parseInt(qty);
                                    dbHelper = new DbHelper(getApplicationContext());
                                    db = dbHelper.getReadableDatabase();
                                    // With stock 10 and a sale of 4, the remaining 6 is written
                                    // back after the line is saved. With stock 3 and a sale of 4,
                                    // the line is refused and the balance is shown.
                                    int remainQty = invQty - salesQty;

                                    if (invQty < salesQty) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                        alert.setTitle("Alert !");
                                        alert.setMessage("Your sales QTY is more then inventory QTY." +
                                                "Your Balance QTY is " + invqty);
                                        alert.setCancelable(false);
                                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        alert.show();
                                    } else {


                                        // txtLineNo must hold a whole number. The new line takes
                                        // the next one, for example 2 after 1.
                                        LineNumber = Integer.parseInt(lineID);

                                        LineNumber = LineNumber + 1;

                                        // The line is written with its number, every field value,
                                        // the item tax code, ACTIVE status, the hold flag, the
                                        // device id, the sales type and the save time.
                                        dbHelper.addSalesLine(SALESID, String.valueOf(LineNumber), itemCode,
                                                description, qty, uom, price, itemTax, ItemtaxPercent, ItemdiscPercent, lineAmt,
                                                discount, ItemTaxCode, STATUS_ACTIVE, "0", ONHOLD,
                                                DEVICEID, salesType, tDate, tTime, db);
                                        Toast.makeText(getApplicationContext(), "Sales Line Saved", Toast.LENGTH_LONG).show();
                                        // Stock is lowered only after the line is written, on the
                                        // same connection.
                                        dbHelper.UpdateInvQty(String.valueOf(remainQty), db);
                                        // The sums are read after the new line is in, so they
                                        // include it. A null tax sum counts as 0.0.
                                        String SRsumTax = dbHelper.cashSalesSumTax();
                                        double srsumTax;

                                        if (SRsumTax == null) {
                                            SRsumTax = "0.0";

                                        }
                                        srsumTax = Double.parseDouble(SRsumTax);
                                        double srInvAmt = dbHelper.cashSalesSumAmt();
                                        double invDisc = dbHelper.cashSalesSumDiscAmt();
                                        // The journal total is the sum of the line amounts plus
                                        // the summed tax. It is then rounded to the nearest 0.05
                                        // using the last digit of its two-decimal text.
                                        invtotal = srInvAmt + srsumTax;
                                        String id = dbHelper.getInvID();
                                        String d = String.format("%.2f", invtotal);
                                        String e = d.substring(d.length() - 1);
                                        double f = Double.parseDouble("0.0" + e);

                                        // A last digit of 0 to 2 rounds down to 0, so 12.32
                                        // becomes 12.30 with roundAmt -0.02.
                                        if (f <= 0.02) {
                                            double i = (0.00 - f);
                                            double h = -invtotal - i;
                                            invtotal = Math.abs(-h);
                                            roundAmt = i;
                                        } else if (f <= 0.04) {
                                            double i = (0.05 - f);
                                            double h = (invtotal + i);
                                            invtotal = h;
                                            roundAmt = i;
                                        } else if (f <= 0.07) {
                                            double i = (0.05 - f);
                                            double h = -invtotal - i;
                                            invtotal = Math.abs(-h);
                                            roundAmt = i;
                                        } else if (f <= 0.09) {
                                            double i = (0.10 - f);
                                            double h = (invtotal + i);
                                            invtotal = h;
                                            roundAmt = i;
                                        } else {
                                            roundAmt = 0.00;
                                        }

                                        // When getInvID returns this order's id, the journal row
                                        // is updated with the new totals. Otherwise a row is added
                                        // with the customer, date, sales type and the two
                                        // statuses.
                                        if (id.equals(SALESID)) {

                                            dbHelper.UpdateInvJourCashSales(String.format("%.2f", invtotal),
                                                    String.format("%.2f", srsumTax),
                                                    String.format("%.2f", roundAmt),
                                                    String.format("%.2f", invDisc), db);


                                        } else {
                                            dbHelper.addInvJour(SALESID, CUSTID, CUSTNAME,
                                                    String.format("%.2f", invtotal),
                                                    String.format("%.2f", srsumTax), String.format("%.2f", invDisc),
                                                    String.format("%.2f", roundAmt),
                                                    tDate, salesType, InvStatus, ExportStatus, db);
                                        }

                                        // The labels then show the rounded journal total, and the
                                        // tax sum from before the save plus this line's tax.
                                        txtTax.setText(String.format("%.2f", totalTax));
                                        txtTotalAmount.setText(String.format("%.2f", invtotal));
                                    }
                                    dbHelper.close();
                                    db.close();

                                    // On the stock-refused path LineNumber is unchanged, so
                                    // txtLineNo keeps its value, and the tax and total labels keep
                                    // the saved order's figures.
                                    txtLineNo.setText(String.valueOf(LineNumber));

                                    // Setting quantity, price and discount fires the watcher,
                                    // which recomputes with zero quantity. Focus moves to the item
                                    // code and then, at the end of the method, to the quantity.
                                    eItemcode.setText("");
                                    eDescription.setText("");
                                    eQty.setText("0");
                                    eUOM.setText("");
                                    ePrice.setText("0");
                                    eDiscount.setText("0");
                                    eTax.setText("0");
                                    eItemcode.requestFocus();
                                    eItemcode.setSelectAllOnFocus(true);
                                } catch (Exception er) {
                                    // A parse failure of the stock, quantity or line number, or
                                    // any exception from the database, ends here. Steps already
                                    // done before the failure are not undone.
                                    Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();
                                }

                            }

                        }

                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle("ERROR !");
                        alert.setMessage("There Is No Qty.Please Set Qty ");
                        alert.setCancelable(false);
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alert.show();

                    }


                }
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ERROR !");
                alert.setMessage("There Is No Order ID.Please Check If You Have Already Created An Order ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();

            }
        }
        // Every path through the method, refusals included, ends with focus on the quantity, ready
        // for the next entry.
        eQty.requestFocus();
        eQty.setSelectAllOnFocus(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the invoice, cancel, collection and update actions handled below.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each action passes the order id from eOrderID. Collection and update also pass the
        // customer, and update passes the Address extra this screen was launched with.
        int id = item.getItemId();
        if (id == R.id.action_Invoice) {
            Intent i = new Intent(getApplicationContext(), CashInvoice.class);
            i.putExtra("SalesID", eOrderID.getText().toString());
            startActivity(i);
        } else if (id == R.id.action_cancel) {
            // The order is marked CANCELED only after YES. UpdateOrderStatus takes no order id,
            // and the screen stays open afterwards.
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Alert !");
            alert.setMessage("Do you want to cancel order " + SALESID + "?");
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    dbHelper.UpdateOrderStatus(STATUS_CANCEL, db);
                    dbHelper.close();
                    db.close();
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Alert !");
                    alert.setMessage("Sales Order " + SALESID + " has been marked as Cancel");
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alert.show();

                    dialog.cancel();

                }
            });

            alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alert.show();

        } else if (id == R.id.action_collection) {
            Intent i = new Intent(getApplicationContext(), InventoryCollection.class);
            i.putExtra("SalesID", eOrderID.getText().toString());
            i.putExtra("CustomerID", CUSTID);
            i.putExtra("CustomerName", CUSTNAME);
            startActivity(i);
        } else if (id == R.id.action_update) {
            Intent i = new Intent(getApplicationContext(), EditOrder.class);
            i.putExtra("SalesID", eOrderID.getText().toString());
            i.putExtra("SalesType",salesType);
            i.putExtra("CustID", CUSTID);
            i.putExtra("CustName", CUSTNAME);
            i.putExtra("CustAddress", getIntent().getStringExtra("Address"));
            startActivity(i);
        }

        // After any of the actions, the item is still passed to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs when the screen comes back to the front. It clears EditOrder.ITEM_CODE as onCreate
     * does, rereads the tax settings so changes made in AccountSetting apply to the next line, and
     * repeats the install-age check.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        EditOrder.ITEM_CODE = null;
        settingSharedPreference = new SettingSharedPreference();

        taxPercent = settingSharedPreference.getTaxPercent(context);
        ItemWithTax = settingSharedPreference.getItemWithTax(context);
        ItemWithNoTax = settingSharedPreference.getItemWithNoTax(context);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            Date installTime = new Date(packageInfo.firstInstallTime);
            Date updateTime = new Date(packageInfo.lastUpdateTime);

            Date now = new Date();

            long diffMs = now.getTime() - installTime.getTime();
            long daysSinceInstall = diffMs / ONE_DAY;

            if (daysSinceInstall > 3) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Sorry! Your Trail Period Has Expired !." +
                        "Please Contact Us If You Would Like To Buy A Full Version Of This App.");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CashSales.this.finish();

                    }
                });
                alert.show();

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the screen stored by the most recent onCreate. Nothing in this class clears it when
     * the screen finishes.
     */
    public static CashSales getInstance() {
        return cashSales;
    }

    /**
     * Back is consumed in every case, and other keys get the default handling. With no order id
     * the screen closes. With an order but no saved line, meaning a line number that is empty or
     * 0, a dialog offering only NO keeps the user here. Otherwise the exit confirmation appears,
     * whether or not an item code is typed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String itemid = eItemcode.getText().toString().trim();
            String orderID = eOrderID.getText().toString();
            String LineID = txtLineNo.getText().toString();
            if (TextUtils.isEmpty(orderID)) {
                finish();
            } else if (LineID.equals("") || LineID.equals("0")) {
                new AlertDialog.Builder(this)
                        .setTitle("Sorry You Can't Exit!")
                        .setMessage("Your Order Does Not Contain Any Order Line.")
                        .setCancelable(false)
                        .setNegativeButton("NO", null)
                        .show();


            } else {
                // On this path LineID is already non-empty, and both item-code cases lead to the
                // same confirmation.
                if (!LineID.equals("")) {
                    if (itemid.length() <= 0) {

                        dialogOnBackPress();
                    } else if (itemid.length() > 0) {

                        dialogOnBackPress();
                    }


                }


            }
            handled = true;

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    /**
     * Asks before closing: Yes finishes the screen and No leaves it open. It is protected, so
     * subclasses can show the same confirmation.
     */
    protected void dialogOnBackPress() {
        new AlertDialog.Builder(this)
                .setTitle("Alert !")
                .setMessage("Do You Want To Exit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();

                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
