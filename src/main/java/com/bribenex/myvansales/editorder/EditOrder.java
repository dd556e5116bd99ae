/*
 * Edits a stored sales order. Three spinners pick an item, a unit price or an existing line, and a
 * text watcher reprices the line as quantity, price or discount change. The floating menu's add,
 * save and delete buttons run AddSalesLine, UpdateSalesLine and DeleteSLine. Each one asks for
 * confirmation, writes through DbHelper and rewrites the order's invoice journal with its total
 * rounded to 0.05; add and save also check and adjust stock. The order, item and line ids are
 * public static fields, assigned before the no-argument DbHelper lookups run. The toolbar menu
 * opens invoice or collection screens or marks the order canceled.
 */
package com.bribenex.myvansales.editorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.bribenex.myvansales.R;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.inventcollection.InventoryCollection;
import com.bribenex.myvansales.invoice.CashInvoice;
import com.bribenex.myvansales.invoice.Invoice;
import com.bribenex.myvansales.item.ItemProperty;
import com.bribenex.myvansales.item.ItemSpinnerAdaptor;
import com.bribenex.myvansales.salesdetail.LineDetail;
import com.bribenex.myvansales.settings.AccountSetting;
import com.bribenex.myvansales.settings.SettingSharedPreference;
import com.bribenex.myvansales.spinner.ItemPriceProperty;
import com.bribenex.myvansales.spinner.ItemPriceSpinnerAdaptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as the one selection listener for all three spinners. That listener is attached to a
 * spinner only after the spinner is first touched, so lists filled at start never write into the
 * form by themselves.
 */
public class EditOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * roundAmt holds the last 0.05 rounding adjustment that was written to the journal: positive
     * when the total was raised, negative when it was lowered. GrandTotal keeps the rounded total
     * from the last AddSalesLine.
     */
    double roundAmt,Total,GrandTotal;
    int LineNumber, curQty;
    /**
     * These are shared statics. SALESID is the order being edited: it comes from the intent and is
     * read again from the order id box when the line spinner is touched. LINEID is taken from
     * txtLineNo before an update. ITEM_CODE is copied from the item code box before stock and
     * price lookups. DEVICEID comes from settings, with a fixed fallback text when settings have
     * none.
     */
    public static String SALESID, LINEID,ITEM_CODE,DEVICEID;
    /**
     * Stock count, new line quantity and the line's previous quantity, parsed as ints inside
     * UpdateSalesLine. The gap between the last two decides how much stock is given back or taken.
     */
    int invQty, salesQty,ActQty;
    Spinner spinnerItem, spinnerUOM,spinnerLineID;
    EditText eItemcode, eDescription, eQty, eUOM, ePrice, eDate, eTime, eTax, eDiscount,eOrderID;
    /**
     * txtLineAmount, txtDiscount and txtItemTax hold the computed line values as 2-place text. The
     * save paths read these labels back as strings, so whatever text they show is what gets
     * stored.
     */
    TextView txtLineAmount, txtTax, txtDiscount, txtTotalAmount, txtLineNo,txtItemTax,txtPercentSign;
    /**
     * subTotal is given the last net line amount in every pricing branch. The saved amount itself
     * is taken from txtLineAmount, not from this field.
     */
    double totalPrice,subTotal,curPrice,curTax,difAmt,difQty,sumTax,totalTax;
    DbHelper dbHelper; SQLiteDatabase db;
    /**
     * taxPercent, ItemWithTax and ItemWithNoTax are read from settings in onCreate. ItemWithTax
     * and ItemWithNoTax are tax codes compared with ItemTaxCode, the code of the picked item or
     * line, to choose the pricing branch.
     */
    String taxPercent,ItemTaxCode,ItemWithTax,ItemWithNoTax,SalesType,CUSTID,CUSTNAME,CUSTADDRESS;
    /**
     * tDate and tTime hold the time the screen opened, shown in the date and time boxes; each save
     * formats its own fresh date and time. lineno is the number chosen for the last added line.
     * invqty and actualQty are raw text read from DbHelper.
     */
    String tDate, tTime,lineno,lineAmount,invqty,actualQty;
    double invAmtAfterUpdate,disAmt;
    /**
     * cbExportLater is the on-hold flag sent with each write. cbTaxInclusive makes the gross
     * amount be split into net and tax. cbDiscAmt makes the discount box an amount rather than a
     * percent.
     */
    CheckBox cbExportLater,cbTaxInclusive,cbDiscAmt;
    SettingSharedPreference settingSharedPreference;
    /**
     * Set to "1" or "0" from cbExportLater right before each header, line or journal write.
     */
    String ONHOLD;
    /**
     * Line and order status texts. New and updated lines get STATUS_ACTIVE, and the cancel menu
     * action writes STATUS_CANCEL to the order.
     */
    String STATUS_ACTIVE="ACTIVE";
    String STATUS_CANCEL="CANCELED";
    String STATUS_INVOICE="INVOICED";
    /**
     * Both are passed as "0" to addInvJour when the order has no journal row yet.
     */
    String InvStatus="0";
    String ExportStatus="0";
    /**
     * The activity itself, used as the owner of every dialog and for the package lookup in the
     * install-age check.
     */
    Activity context = this;

    /**
     * Wires the screen in a fixed order: install-age check, intent extras, view lookups, settings,
     * on-hold state, spinners, stored totals, watchers, date and time, then the floating menu. qty
     * and price get their starting "0" before their watchers are attached, so that first text does
     * not run the pricing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_order);
        setTitle("Edit Order");

        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));

        }

        // Counts whole days since the app's first install: the millisecond gap divided by
        // 86,400,000, truncated. Example: 3 days and 23 hours gives 3, which is not over 3, so the
        // dialog first appears on the fifth calendar day of use. The dialog cannot be cancelled
        // and its OK finishes the activity. show() does not block, so the rest of onCreate still
        // runs behind it.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            Date installTime = new Date(packageInfo.firstInstallTime);
            Date updateTime = new Date(packageInfo.lastUpdateTime);
            Date dateNow = new Date();
            long diffPresentDays = dateNow.getTime() - installTime.getTime();
            long presentDays = diffPresentDays / ( 24 * 60 * 60 * 1000 );

            if (presentDays>3){
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Sorry! Your Trail Period Has Expired !" +".Please Contact Us If You Would Like To Buy A Full Version Of This App.");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alert.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Extras: SalesID becomes the shared order id. SalesType later picks the invoice screen
        // and is stored with new lines and journal rows. CustID and CustName go into new journal
        // rows and to the collection screen.
        Intent intent = getIntent();
        SALESID = intent.getStringExtra("SalesID");
        SalesType=intent.getStringExtra("SalesType");
        CUSTID=intent.getStringExtra("CustID");
        CUSTNAME=intent.getStringExtra("CustName");
        CUSTADDRESS=intent.getStringExtra("CustAddress");
        // DbHelper's stock, price and journal queries also match the sales screen's item and the
        // sales detail's order; only this screen's are to match while it is in front.
        CashSales.ITEM_CODE = null;
        LineDetail.SalesID = null;

        txtTotalAmount =findViewById(R.id.txtTotalAmount);
        txtTax =findViewById(R.id.txtTax);
        txtDiscount =findViewById(R.id.txtDiscount);
        txtItemTax=findViewById(R.id.txtItemTax);
        spinnerItem = findViewById(R.id.spinnerItem);
        spinnerUOM = findViewById(R.id.spinnerUOM);
        spinnerLineID = findViewById(R.id.spinnerLineID);
        eItemcode = findViewById(R.id.etxtItemCode);
        // The item code box takes focus first. The spinner touch handlers and checkbox handlers
        // later move focus through it to qty.
        eItemcode.requestFocus();
        eDescription = findViewById(R.id.etxtDescription);
        eQty = findViewById(R.id.etxtQty);
        eUOM = findViewById(R.id.etxtUOM);
        ePrice = findViewById(R.id.etxtPrice);
        eDiscount = findViewById(R.id.etxtDiscount);
        eDate = findViewById(R.id.etxtDate);
        eTime = findViewById(R.id.etxtTime);
        eOrderID = findViewById(R.id.etxtSalesID);
        txtLineAmount = findViewById(R.id.txtLineAmount);
        txtLineNo = findViewById(R.id.txtLineNo);
        eTax =findViewById(R.id.etxtTax);
        cbExportLater=findViewById(R.id.cbOnHold);
        cbTaxInclusive=findViewById(R.id.cbTaxInclusive);
        cbDiscAmt=findViewById(R.id.cbDiscAmt);
        txtPercentSign=findViewById(R.id.txtPercentSign);
        // A CheckBox is a TextView, so this compiles. The watcher fires only if the checkbox's own
        // label text changes; ticking the box runs the click listener set below.
        cbDiscAmt.addTextChangedListener(generalTextWatcher);

        // These settings are read once here. The text watcher and UpdateSalesLine use these values
        // from creation, while AddSalesLine reads its own copies from settings at every call.
        settingSharedPreference=new SettingSharedPreference();
        taxPercent=settingSharedPreference.getTaxPercent(context);
        ItemWithTax=settingSharedPreference.getItemWithTax(context);
        ItemWithNoTax=settingSharedPreference.getItemWithNoTax(context);
        DEVICEID=settingSharedPreference.getDeviceID(getApplicationContext());

        // Changing discount mode resets qty to "0", which runs the text watcher again with a zero
        // quantity. Focus goes to the item code box first so that qty gains focus anew and its
        // focus listener shows the keyboard. Select-all-on-focus lets the next digit replace the
        // 0.
        cbDiscAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String thisdiscount = eDiscount.getText().toString();
                if (thisdiscount.equals("")){
                    thisdiscount="0.0";
                }
                // A blank discount box reads as 0.0 here, so the amount label shows 0.00 rather
                // than failing.
                double discount = Double.parseDouble(thisdiscount);
                // In amount mode the typed discount is shown as is and the percent sign is hidden.
                // In percent mode the sign is shown again and the watcher works out the amount.
                if (cbDiscAmt.isChecked()) {
                    eItemcode.requestFocus();
                    txtDiscount.setText(String.format("%.2f", discount));
                    eQty.setText("0");
                    eQty.requestFocus();
                    eQty.setSelectAllOnFocus(true);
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

        // Both states of the box do the same thing. With an item code present, qty is reset to "0"
        // so the line is priced again under the new mode once a quantity is typed. With no item
        // code nothing changes.
        cbTaxInclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbTaxInclusive.isChecked()) {
                    String itemID = eItemcode.getText().toString();
                     if (itemID!=null && !(itemID.equals(""))){
                         eItemcode.requestFocus();
                         eQty.setText("0");
                         eQty.requestFocus();
                         eQty.setSelectAllOnFocus(true);
                     }
                } else {
                    String itemID = eItemcode.getText().toString();
                    if (itemID!=null && !(itemID.equals(""))){
                        eItemcode.requestFocus();
                        eQty.setText("0");
                        eQty.requestFocus();
                        eQty.setSelectAllOnFocus(true);
                    }
                }
            }
        });
        // The stored on-hold flag sets the box's starting state: 1 ticks it, any other value
        // clears it.
        dbHelper= new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();
        int onholdStatus=dbHelper.getOnHoldStatus();
        dbHelper.close();
        db.close();

        if (onholdStatus==1){
            cbExportLater.setChecked(true);
        }else {
            cbExportLater.setChecked(false);
        }

        // The box's new state is confirmed before it is stored. YES writes "1" or "0" to the order
        // header and then to its lines. NO leaves the box in its new state without writing it, and
        // later adds and updates still send whatever the box shows.
        cbExportLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbExportLater.isChecked()){
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do You Want To Update This Order As OnHold? ");
                    alert.setCancelable(true);
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ONHOLD="1";
                            dbHelper= new DbHelper(getApplicationContext());
                            db=dbHelper.getReadableDatabase();
                            dbHelper.UpdateEditSalesHeadonHold(ONHOLD,db);
                            dbHelper.UpdateEditSalesLineOnHold(ONHOLD,db);
                            dbHelper.close();
                            db.close();
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
                else{
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Do You Want To Change OnHold Status? ");
                    alert.setCancelable(true);
                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ONHOLD="0";
                            dbHelper= new DbHelper(getApplicationContext());
                            db=dbHelper.getReadableDatabase();
                            dbHelper.UpdateEditSalesHeadonHold(ONHOLD,db);
                            dbHelper.UpdateEditSalesLineOnHold(ONHOLD,db);
                            dbHelper.close();
                            db.close();
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }
        });

        // Spinner_SalesLine reads SALESID back from this box, so the box and the static must
        // agree.
        eOrderID.setText(SALESID);
        // Touch listeners, not selection listeners, are set here. LoadItem and LoadItemPrice fill
        // the lists before any selection listener exists, so their first automatic selections do
        // not touch the form.
        spinnerItem.setOnTouchListener(Spinner_Item);
        spinnerUOM.setOnTouchListener(Spinner_ItemPrice);
        spinnerLineID.setOnTouchListener(Spinner_SalesLine);
        LoadItem();
        LoadItemPrice();

        // The order's stored tax and total fill the summary labels as raw text from DbHelper,
        // without reformatting.
        dbHelper= new DbHelper(getApplicationContext());
        db=dbHelper.getWritableDatabase();
        String invTax=dbHelper.getSDInvTax();
        String invAmount=dbHelper.getSDInvTotalAmt();
        txtTax.setText(invTax);
        txtTotalAmount.setText(invAmount);
        dbHelper.close();
        db.close();

        // qty starts at "0" before its watcher is attached, so this first text does not trigger a
        // reprice.
        eQty.setText("0");
        eQty.addTextChangedListener(generalTextWatcher);
        // Every focus change of qty, gained or lost, posts a request to show the keyboard for it.
        // Posting runs the request after the current event is handled. SHOW_IMPLICIT lets the
        // system decline if the keyboard was not asked for explicitly.
        eQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                eQty.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(eQty, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // price also starts at "0" before its watcher, and the discount box gets the same watcher
        // with whatever text the layout gives it.
        ePrice.setText("0");
        ePrice.addTextChangedListener(generalTextWatcher);
        eDiscount.addTextChangedListener(generalTextWatcher);

        // GET CURRENT TIME AND DATE
        Date now = new Date();
        // Both formats use the device's default time zone. "HH" is the 24-hour clock, so 14:05:09
        // shows as is.
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HH:mm:ss");
        tTime = stf.format(now);
        eDate.setText(tDate);
        eTime.setText(tTime);

        //Floating Menu
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        final int ActionButtonSize = getResources().getDimensionPixelSize(R.dimen.menu_button_size);
        getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);

        FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(
                blueSubActionButtonSize, blueSubActionButtonSize);
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(
                ActionButtonSize, ActionButtonSize);

        //Create main Menu Button
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.menu);
        // The main round button sits at the bottom right and opens the three sub buttons.
        final FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .setBackgroundDrawable(R.drawable.floating_menu_background)
                .build();
        actionButton.setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT,menuParams);

        // Create a sub Menu builder with the content that is the same as the main Menu Button
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
        itemBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.floating_menu_background));

        // Add Action Image To Action Button
        ImageView addIcon = new ImageView(this);
        addIcon.setImageResource(R.drawable.add);
        // The same sub button builder is reused. Its content view is swapped before each build, so
        // each button gets its own icon with one shared background.
        SubActionButton buttonAdd = itemBuilder.setContentView(addIcon).build();
        buttonAdd.setLayoutParams(blueParams);

        // Save Action Image
        ImageView SaveIcon = new ImageView(this);
        SaveIcon.setImageResource(R.drawable.save);
        SubActionButton buttonSave = itemBuilder.setContentView(SaveIcon).build();
        buttonSave.setLayoutParams(blueParams);

        // Delete Action Image
        ImageView DeleteIcon = new ImageView(this);
        DeleteIcon.setImageResource(R.drawable.remove);
        SubActionButton buttonDelete = itemBuilder.setContentView(DeleteIcon).build();
        buttonDelete.setLayoutParams(blueParams);


        // Building the menu with the delete, save and add buttons
        new FloatingActionMenu.Builder(this)
                .addSubActionView(buttonDelete)
                .addSubActionView(buttonSave)
                .addSubActionView(buttonAdd)
                .enableAnimations()
                .attachTo(actionButton)
                .build();

        //Event-Listeners

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddSalesLine();
                // After the action starts its confirmation dialog, performClick on the main button
                // toggles the attached menu shut. The button is then drawn pressed for 1000 ms as
                // feedback.
                actionButton.performClick();
                actionButton.setPressed(true);
                actionButton.invalidate();
                actionButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setPressed(false);
                        actionButton.invalidate();
                    }
                }, 1000);
            }
        });

        // Same pattern as the add button, running UpdateSalesLine.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateSalesLine();
                actionButton.performClick();
                actionButton.setPressed(true);
                actionButton.invalidate();
                actionButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setPressed(false);
                        actionButton.invalidate();
                    }
                }, 1000);
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteSLine();
                actionButton.performClick();
                actionButton.setPressed(true);
                actionButton.invalidate();
                actionButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setPressed(false);
                        actionButton.invalidate();
                    }
                }, 1000);
            }
        });
    }
    /**
     * Runs on every touch event of the item spinner, not just on taps.
     */
    private View.OnTouchListener Spinner_Item = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            eItemcode.requestFocus();
            // On finger up the item list is reloaded and the selection listener is attached.
            // ITEM_CODE is copied from the code box, which still holds the previous item because
            // the new pick happens after the list closes.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                LoadItem();
                spinnerItem.setOnItemSelectedListener(EditOrder.this);
                ITEM_CODE = eItemcode.getText().toString();
            }
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            // Returning false lets the spinner handle the touch itself and open its dropdown.
            return false;
        }
    };

    /**
     * The price list query takes no item argument, so ITEM_CODE is set from the code box just
     * before LoadItemPrice. An item must be picked first, or the list is built for whatever code
     * the box holds.
     */
    private View.OnTouchListener Spinner_ItemPrice = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);

            // The selection listener is attached only on finger up, after the list has been
            // rebuilt.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ITEM_CODE = eItemcode.getText().toString();
                LoadItemPrice();
                spinnerUOM.setOnItemSelectedListener(EditOrder.this);
            }
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            return false;
        }
    };

    /**
     * SALESID is read again from the order id box before loading, so the lines listed belong to
     * the order shown there.
     */
    private View.OnTouchListener Spinner_SalesLine = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                SALESID= eOrderID.getText().toString();
                LoadItemSalesLine();
                spinnerLineID.setOnItemSelectedListener(EditOrder.this);
            }
            eQty.requestFocus();
            // Puts the cursor after the last character of qty rather than selecting it.
            eQty.setSelection(eQty.getText().length());
            return false;
        }
    };
    /**
     * Recomputes the line's discount, net amount and tax on every edit of qty, price or discount.
     * The results go into the labels that UpdateSalesLine and AddSalesLine later read and save.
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
            // There are three pricing paths. The first is inclusive for a taxed item. The second
            // is an untaxed item with inclusive off. The third is tax on top for any other code
            // with inclusive off. With inclusive ticked and a code other than ItemWithTax, nothing
            // is recomputed and the labels keep their last values.
            try {
                // A null code becomes a space so the equals checks below can run before any item
                // or line has been picked.
                if (ItemTaxCode == null) {
                    ItemTaxCode = " ";
                }
                if (cbTaxInclusive.isChecked()) {
                    if (ItemTaxCode.equals(ItemWithTax)) {
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        // The tax box is parsed and the result dropped. Its only effect is that a
                        // blank or non-numeric tax box throws and stops the reprice in this path.
                        Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());
                        double ActualPrice = 0.0;
                        double tax = 0.0;
                        String formatTax = null;

                        // Amount mode: the typed discount is taken off the gross p*q, and what is
                        // left is split into net and tax. Here the variable Discount holds the
                        // amount after the discount, not the discount itself.
                        if (cbDiscAmt.isChecked()) {

                            txtDiscount.setText(String.format("%.2f", discount));
                            double Discount = ((p * q) - discount);
                            // Net is the amount after discount times 100/106, and tax is the rest.
                            // Example: p 10.60, q 1, no discount gives a net of 10.00 and a tax of
                            // 0.60. The 106 is written into each copy of this formula in the
                            // watcher, UpdateSalesLine and AddSalesLine, so all copies must change
                            // together.
                            ActualPrice = (Discount * 100) / 106;
                            tax = ((Discount) - ActualPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            // subTotal is the net read back from its 2-place text, so it matches
                            // the label exactly.
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            formatTax = String.format("%.3f", tax);
                            // Only the third decimal of the tax, as formatted to 3 places, is
                            // tested. When it is 5 or more, the tax is lifted so the next 2-place
                            // format rounds upward. Example: 1.0657 formats to "1.066", so the third
                            // decimal is 6, the lift 0.01 - 0.006 = 0.004 and the tax becomes
                            // 1.0697, shown as 1.07.
                            String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                            if (Double.parseDouble(thirdDecimal) >= 5) {
                                String thirdDecimalText="0.00" + thirdDecimal;
                                double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                                double lift=0.01 -thirdDecimalAmt;
                                tax = tax +lift;
                                txtItemTax.setText(String.format("%.2f", tax));
                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));
                            }
                        } else {

                            // Percent mode: Discount first holds the percent share of p*q, which
                            // is shown, and is then reused for the amount left after it. Example:
                            // p 5.30, q 4, 10% gives 21.20 gross, 2.12 off, 19.08 left, net 18.00
                            // and tax 1.08.
                            double Discount = (((p * q) * discount) / 100);
                            txtDiscount.setText(String.format("%.2f", Discount));
                            Discount = ((p * q) - Discount);
                            ActualPrice = (Discount * 100) / 106;
                            tax = ((Discount) - ActualPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            formatTax = String.format("%.3f", tax);
                            String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                            if (Double.parseDouble(thirdDecimal) >= 5) {
                                String thirdDecimalText="0.00" + thirdDecimal;
                                double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                                double lift=0.01 -thirdDecimalAmt;
                                tax = tax +lift;
                                txtItemTax.setText(String.format("%.2f", tax));
                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));
                            }
                        }

                    }
                } else if (ItemTaxCode.equals(ItemWithNoTax)) {
                    // An untaxed item always gets tax 0.00, and the net is p*q less the discount,
                    // taken as an amount or as a percent. Example: p 2.50, q 4, 5% gives 0.50 off
                    // and a net of 9.50. Blank tax or discount boxes throw on parse in this path.
                    double q = Double.parseDouble(eQty.getText().toString());
                    double p = Double.parseDouble(ePrice.getText().toString());
                    Double.parseDouble(eTax.getText().toString());
                    double discount = Double.parseDouble(eDiscount.getText().toString());
                    double ActualPrice = 0.0;
                    double tax = 0.00;
                    if (cbDiscAmt.isChecked()) {
                        txtDiscount.setText(String.format("%.2f", discount));
                        ActualPrice = ((p * q) - discount);
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                        txtItemTax.setText(String.format("%.2f", tax));
                    } else {
                        double Discount = (((p * q) * discount) / 100);
                        ActualPrice = ((p * q) - Discount);
                        txtDiscount.setText(String.format("%.2f", Discount));
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                        txtItemTax.setText(String.format("%.2f", tax));
                    }
                } else {
                    // Tax on top: tax = (gross − discount) × t / 100, where t is the item's tax
                    // percent. Unlike the two paths above, blank tax and discount boxes read as 0
                    // here.
                    txtTotalAmount.setGravity(Gravity.RIGHT);
                    double q = Double.parseDouble(eQty.getText().toString());
                    double p = Double.parseDouble(ePrice.getText().toString());
                    String getTax=eTax.getText().toString();
                    if (getTax==null || getTax.equals("")){
                        getTax="0.0";
                    }
                    double t = Double.parseDouble(getTax);

                    String eDisc = eDiscount.getText().toString();
                    if (eDisc==null || eDisc.equals("")){
                        eDisc="0.0";
                    }
                    double discount = Double.parseDouble(eDisc);
                    double ActualPrice = 0.0;
                    double SubDisc = 0.00;
                    // sub is the unrounded gross. lineAmount keeps it as 2-place text, and the
                    // percent branch works from that text.
                    double sub = q * p;
                    lineAmount=String.valueOf(String.format("%.2f", sub));
                    double tax = 0.00;

                    if (cbDiscAmt.isChecked()) {
                        txtDiscount.setText(String.format("%.2f", discount));
                        ActualPrice = sub - (discount);
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        subTotal = ActualPrice;
                        // Amount mode example: p 12.00, q 3, discount 1.00, t 6 gives gross 36.00,
                        // net 35.00 and tax 2.10, shown as is because the third tax decimal is 0.
                        tax = (((sub) - (discount)) * t) / 100;
                        String formatTax = String.format("%.3f", tax);
                        String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                        if (Double.parseDouble(thirdDecimal) >= 5) {
                            String thirdDecimalText="0.00" + thirdDecimal;
                            double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                            double lift=0.01 -thirdDecimalAmt;
                            tax = tax +lift;
                            txtItemTax.setText(String.format("%.2f", tax));
                        } else {
                            txtItemTax.setText(String.format("%.2f", tax));
                        }
                    }
                    else {
                        String formatTax ="0.00";
                        // The percent discount is taken from the 2-place gross text, while tax
                        // uses the unrounded gross. Example: p 4.99, q 3, 10%, t 6 gives 14.97
                        // gross, 1.497 off (shown 1.50) and net 13.473 (shown 13.47). Tax is
                        // 0.80838, formatted "0.808"; the 8 lifts it by 0.002 to 0.81038, shown
                        // 0.81.
                        SubDisc = (Double.parseDouble(lineAmount) * discount) / 100;
                        tax = (((sub) - (SubDisc)) * t) / 100;
                        ActualPrice = Double.parseDouble(lineAmount) - SubDisc;
                        txtDiscount.setText(String.format("%.2f", SubDisc));
                        txtLineAmount.setText(String.format("%.2f", ActualPrice));
                        // Here subTotal keeps the unrounded net, unlike the paths above that read
                        // it back from 2-place text.
                        subTotal = ActualPrice;
                        formatTax = String.format("%.3f", tax);
                        String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                        if (Double.parseDouble(thirdDecimal) >= 5) {
                        String thirdDecimalText="0.00" + thirdDecimal;
                        double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                        double lift=0.01 -thirdDecimalAmt;
                        tax = tax +lift;
                        txtItemTax.setText(String.format("%.2f", tax));
                        } else {
                        txtItemTax.setText(String.format("%.2f", tax));
                        }
                    }
                }
            }catch (Exception er){
                // Any parse or format error, such as a box cleared while typing, shows its message
                // in a long toast and leaves the labels as they were.
                Toast.makeText(getBaseContext(), er.getMessage().toString(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Each call builds a new adapter from DbHelper's current item list and replaces the old one.
     * Items added elsewhere therefore appear on the next touch.
     */
    private void LoadItem() {
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemProperty> products = dbHelper.getItemDetail();
        ItemSpinnerAdaptor productAdapter = new ItemSpinnerAdaptor(this, android.R.layout.simple_spinner_item, products);
        spinnerItem.setAdapter(productAdapter);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
    /**
     * getItemPrice takes no item argument; Spinner_ItemPrice assigns ITEM_CODE right before this
     * is called.
     */
    private void LoadItemPrice() {
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemPriceProperty> price = dbHelper.getItemPrice();
        ItemPriceSpinnerAdaptor priceAdapter = new ItemPriceSpinnerAdaptor(this, android.R.layout.simple_spinner_item, price);
        spinnerUOM.setAdapter(priceAdapter);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * getSalesLineDetail takes no order argument; Spinner_SalesLine assigns SALESID right before
     * this is called.
     */
    private void LoadItemSalesLine() {
        dbHelper = new DbHelper(getApplicationContext());
        List<SalesLineProperty> lines = dbHelper.getSalesLineDetail();
        SalesLineSpinnerAdaptorByID adapter = new SalesLineSpinnerAdaptorByID(this, android.R.layout.simple_spinner_item, lines);
        spinnerLineID.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * One handler serves all three spinners and tells them apart by comparing parent with each
     * spinner found by id. Every setText on qty, price or discount here runs the text watcher.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An item pick fills the code, description, base unit, discount, base price and tax
        // percent, and makes the item's tax code the one that picks the pricing branch.
        if (parent == findViewById(R.id.spinnerItem)) {
            ItemProperty selected = (ItemProperty) parent.getItemAtPosition(position);
            eItemcode.setText(selected.getItemCode());
            eDescription.setText(selected.getDescription());
            eUOM.setText(selected.getBaseUOM());
            eDiscount.setText(selected.getDiscount());
            ePrice.setText(selected.getBasePrice());
            eTax.setText(selected.getTax());
            ItemTaxCode=selected.getTaxCode();
        } else if (parent == findViewById(R.id.spinnerUOM)) {
            // A price pick changes only the unit and price. The price setText reprices the line
            // under the current item's tax code.
            ItemPriceProperty selected = (ItemPriceProperty) parent.getItemAtPosition(position);
            eUOM.setText(selected.getUOM());
            ePrice.setText(selected.getPrice());
        }
        else if (parent==findViewById(R.id.spinnerLineID)){
            // A line pick loads its stored values. The qty, price, tax and discount setText calls
            // each run the watcher with the previous ItemTaxCode, because the line's code is
            // assigned after them. txtLineAmount is written last and so ends with the stored
            // amount, while txtItemTax and txtDiscount hold the last watcher result.
            SalesLineProperty selected = (SalesLineProperty) parent.getItemAtPosition(position);
            eItemcode.setText(selected.getItemCode());
            eDescription.setText(selected.getDescription());
            eQty.setText(selected.getQty());
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            eUOM.setText(selected.getUOM());
            // The stored price must parse as a number; it is shown with two decimals, so a stored
            // 5.5 shows as 5.50.
            double price=Double.parseDouble(selected.getPrice());
            ePrice.setText(String.format("%.2f",price));
            txtItemTax.setText(selected.getTax());
            eTax.setText(selected.getTaxPercent());
            eDiscount.setText(selected.getDiscPercent());
            // The line number shown here is what UpdateSalesLine and DeleteSLine later act on.
            txtLineNo.setText(selected.getLineID());
            ItemTaxCode = selected.getTaxCode();
            txtLineAmount.setText(selected.getLineAmunt());
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Saves the edited line. It first checks settings, reprices the line in tax-inclusive mode and
     * captures the form, then asks for confirmation. On YES it checks order id, item code, qty,
     * unit, price and line number in turn and shows the first failure. It then compares the new
     * qty with stock and with the line's previous qty, writes the line, adjusts stock by the
     * difference and rebuilds the journal with 0.05 rounding.
     */
    public void UpdateSalesLine() {
        try {
            // Every line write carries a device id, so a missing setting is replaced with a fixed
            // text.
            if (DEVICEID==null){
                DEVICEID="NO DEVICE ID";
            }
            // A missing tax setting opens the account settings screen and nothing is saved.
            // taxPercent itself takes no part in the math below.
            if (taxPercent==null){
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ERROR !");
                alert.setMessage("Please Setup Tax in Percent. ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent in= new Intent(getApplicationContext(), AccountSetting.class);
                        startActivity(in);
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }
            else {
                /************************** TAX INCLUSIVE SETUP *************************************/
                if (cbTaxInclusive.isChecked()) {
                    // Only tax-inclusive mode is repriced here, by the watcher's formulas. With it
                    // off, the labels keep what the watcher last computed. ItemTaxCode must be
                    // non-null here, which holds once the watcher has run.
                    if (ItemTaxCode.equals(ItemWithTax)) {
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());
                        double ActualPrice = 0.0;
                        double tax = 0.0;
                        String formatTax = null;
                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));
                            double Discount = ((p * q) - discount);
                            ActualPrice = (Discount * 100) / 106;
                            tax = ((Discount) - ActualPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            formatTax = String.format("%.3f", tax);
                            String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                            if (Double.parseDouble(thirdDecimal) >= 5) {
                                String thirdDecimalText="0.00" + thirdDecimal;
                                double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                                double lift=0.01 -thirdDecimalAmt;
                                tax = tax +lift;
                                txtItemTax.setText(String.format("%.2f", tax));
                            } else {
                                // A third tax decimal below 5 leaves the tax at its 2-place
                                // figure, as the text watcher shows it.
                                txtItemTax.setText(String.format("%.2f", tax));
                            }
                        } else {
                            double Discount = (((p * q) * discount) / 100);
                            txtDiscount.setText(String.format("%.2f", Discount));
                            Discount = ((p * q) - Discount);
                            ActualPrice = (Discount * 100) / 106;
                            tax = ((Discount) - ActualPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            formatTax = String.format("%.3f", tax);
                            String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                            if (Double.parseDouble(thirdDecimal) >= 5) {
                                String thirdDecimalText="0.00" + thirdDecimal;
                                double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                                double lift=0.01 -thirdDecimalAmt;
                                tax = tax +lift;
                                txtItemTax.setText(String.format("%.2f", tax));
                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));
                            }
                        }
                    }
                    else if (ItemTaxCode.equals(ItemWithNoTax)) {
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());
                        double ActualPrice = 0.0;
                        double tax = 0.00;
                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));
                            ActualPrice = ((p * q) - discount);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            txtItemTax.setText(String.format("%.2f", tax));
                        } else {
                            double Discount = (((p * q) * discount) / 100);
                            ActualPrice = ((p * q) - Discount);
                            txtDiscount.setText(String.format("%.2f", Discount));
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            txtItemTax.setText(String.format("%.2f", tax));
                        }
                    }
                }
                /************************** END TAX INCLUSIVE SETUP *************************************/
                // GET FORM FIELD TEXT BOX
                LINEID = txtLineNo.getText().toString();
                // The form is captured once, before the dialog, in finals. Edits made while the
                // dialog shows are not saved, and LINEID is whatever txtLineNo shows at this
                // moment.
                final String itemCode = eItemcode.getText().toString();
                final String description = eDescription.getText().toString();
                final String qty = eQty.getText().toString();
                final String uom = eUOM.getText().toString();
                final String price = ePrice.getText().toString();
                final String lineAmt = txtLineAmount.getText().toString();
                final String discount = txtDiscount.getText().toString();
                final String itemTax = txtItemTax.getText().toString();
                final String ItemtaxPercent = eTax.getText().toString();
                final String ItemdiscPercent = eDiscount.getText().toString();
                // Parsing the tax percent here makes a blank or non-numeric tax box fail before
                // any dialog, through the outer catch's toast.
                Double taxValue=Double.parseDouble(ItemtaxPercent);
                final String finalItemdiscPercent;
                // In amount mode the stored discount percent is "0.0" and the amount lives only in
                // the discount label. In percent mode the typed percent is stored as well.
                if (cbDiscAmt.isChecked()) {
                    finalItemdiscPercent = "0.0";
                }else {
                    finalItemdiscPercent=ItemdiscPercent;
                }
                // Not cancellable: the user must answer YES or NO.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ALERT !");
                alert.setMessage("Do you want to Update Line " + LINEID + " Of Order " + SALESID);
                alert.setCancelable(false);
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The checks run in a fixed order and only the first failure is shown; the
                        // line is written only when all of them pass.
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
                                // Only "" and "0" are caught here. Text such as "0.0" passes this
                                // test but then fails the int parse below, which ends in the
                                // "Error..." toast with nothing written.
                                if (qty.equals("") || qty.equals("0")) {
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
                                } else {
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
                                            // A line number of "0" means no line is selected and
                                            // nothing is written.
                                            if (LINEID == null || LINEID.equals("0")) {
                                                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                                alert.setTitle("ERROR !");
                                                alert.setMessage("There Is No Line To Update. ");
                                                alert.setCancelable(false);
                                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                });
                                                alert.show();
                                            } else {
                                                // The on-hold flag is taken from the box as it
                                                // stands at the moment of saving.
                                                if (cbExportLater.isChecked()){
                                                    ONHOLD="1";
                                                }
                                                else {
                                                    ONHOLD="0";
                                                }
                                                // ITEM_CODE is set before the two stock lookups,
                                                // which take no item argument. invqty is the stock
                                                // text, and actualQty is used below as the line's
                                                // previous quantity.
                                                ITEM_CODE = eItemcode.getText().toString();
                                                dbHelper = new DbHelper(getApplicationContext());
                                                db = dbHelper.getReadableDatabase();
                                                invqty = dbHelper.getSLInventQty();
                                                actualQty=dbHelper.getSalesLineQty();
                                                // These locals shadow the fields of the same name,
                                                // so each save stamps its own date and time rather
                                                // than the screen's opening time.
                                                Date now = new Date();
                                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                                final String tDate = sdf.format(now);
                                                DateFormat stf = new SimpleDateFormat("HH:mm:ss");
                                                final String tTime = stf.format(now);
                                                double curTotal = 0.0;
                                                dbHelper.close();
                                                db.close();

                                                try {

                                                    dbHelper=new DbHelper(getApplicationContext());
                                                    db=dbHelper.getReadableDatabase();
                                                    // Quantities must be whole numbers: "2.5" or a blank
                                                    // stock text throws, the catch shows "Error..." and
                                                    // nothing is written. The stock check below uses the
                                                    // full new qty, not the change: with stock 5 and a
                                                    // new qty of 6 the update is refused whatever the
                                                    // line held before.
                                                    invQty = Integer.parseInt(invqty);
                                                    salesQty = Integer.parseInt(qty);
                                                    ActQty = Integer.parseInt(actualQty);
                                                    // The update is refused when the sold quantity is
                                                    // above the stock count. The message shows the stock
                                                    // text read by getSLInventQty.
                                                    if (invQty < salesQty) {
                                                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                                        alert.setTitle("Alert !");
                                                        alert.setMessage("Your sales QTY is more then inventory QTY." + "Your Balance QTY is " + invqty);
                                                        alert.setCancelable(false);
                                                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                        alert.show();
                                                    } else {
                                                        dbHelper.UpdateSalesLine(itemCode, description, qty, uom, price, itemTax, lineAmt, discount, ItemTaxCode, ItemtaxPercent, finalItemdiscPercent,STATUS_ACTIVE, "0",ONHOLD,DEVICEID, tDate, tTime, db);
                                                        Toast.makeText(getApplicationContext(), "Sales Line Saved", Toast.LENGTH_LONG).show();

                                                        // Stock moves by the change in qty. Example: stock
                                                        // 10, line was 3, now 5 gives curQty 2 and stock 8.
                                                        // If the line drops from 3 to 1, stock becomes 12.
                                                        // An unchanged qty writes nothing.
                                                        if (salesQty>ActQty){
                                                            curQty=salesQty-ActQty;
                                                            int remainQty = invQty - curQty;
                                                            dbHelper.UpdateEditOrderInvQty(String.valueOf(remainQty), db);
                                                        }
                                                        else if (ActQty>salesQty){
                                                            curQty=ActQty-salesQty;
                                                            int remainQty = invQty + curQty;
                                                            dbHelper.UpdateEditOrderInvQty(String.valueOf(remainQty), db);
                                                        }

                                                        // The order's tax and amount figures are read back
                                                        // after the line write, so they include the new
                                                        // values. A null tax reads as "0.0", and curTotal is
                                                        // amount plus tax before rounding.
                                                        String SRsumTax=dbHelper.getEditSalesSRSumTax();
                                                        if (SRsumTax==null){
                                                            SRsumTax="0.0";
                                                        }
                                                        double srsumTax=Double.parseDouble(SRsumTax);
                                                        curTax = srsumTax;
                                                        double srInvAmt=dbHelper.getEditSalesSRSumAmt();
                                                        double invDisc=dbHelper.EditSalesSumDiscAmt();
                                                        curTotal =srInvAmt  + srsumTax;
                                                        // If the journal id from getInvID equals SALESID,
                                                        // that row is updated; otherwise a new journal row
                                                        // is added with the customer, date, sales type and
                                                        // "0" statuses.
                                                        String id=dbHelper.getInvID();

                                                        // Round the total to the nearest 0.05
                                                        String d=String.format("%.2f", curTotal);
                                                        // Only the last digit of the 2-place total is kept,
                                                        // turned into hundredths: 47.88 gives "8", then
                                                        // "0.08", so g is 0.08.
                                                        String e=d.substring(d.length()-1);
                                                        String f="0.0"+e;
                                                        double g=Double.parseDouble(f);

                                                        // 0.00–0.02 drops the digit (47.82 becomes 47.80,
                                                        // roundAmt −0.02). 0.03–0.04 raises to the next 0.05
                                                        // (47.83 becomes 47.85, +0.02). 0.05–0.07 lowers to
                                                        // 0.05 (47.87 becomes 47.85, −0.02). 0.08–0.09
                                                        // raises to the next 0.10 (47.88 becomes 47.90,
                                                        // +0.02). For a positive total, the sign flips and
                                                        // Math.abs in the lowering branches come to plain
                                                        // subtraction.
                                                        if (g <= 0.02) {
                                                            double j=0.0 -g;
                                                            double h=-curTotal -j;
                                                            curTotal = Math.abs(-h);
                                                            roundAmt = j;
                                                        }
                                                        else if (g <= 0.04) {
                                                            double j=0.05-g;
                                                            double k=curTotal+j;
                                                            curTotal = k;
                                                            roundAmt = j;
                                                        }
                                                        else if (g<=0.07) {
                                                            double j=0.05-g;
                                                            double k=-curTotal-j;
                                                            curTotal = Math.abs(-k);
                                                            roundAmt = j;
                                                        }
                                                        else if (g<=0.09) {
                                                            double j=0.1-g;
                                                            double k=curTotal+j;
                                                            curTotal = k;
                                                            roundAmt = j;
                                                        }
                                                        else {
                                                            roundAmt = 0.0;
                                                        }
                                                        if (id.equals(SALESID)){
                                                            // The update passes the tax text exactly as DbHelper
                                                            // returned it, while the add path formats it to two
                                                            // places.
                                                            dbHelper.UpdateEditOrderInvJour(String.format("%.2f", curTotal),SRsumTax,String.format("%.2f", roundAmt),String.format("%.2f", invDisc),db);
                                                        }
                                                        else {
                                                            dbHelper.addInvJour(SALESID, CUSTID, CUSTNAME, String.format("%.2f", curTotal), String.format("%.2f", srsumTax), String.format("%.2f", invDisc), String.format("%.2f", roundAmt), tDate,SalesType,InvStatus,ExportStatus,db);
                                                        }
                                                        // The summary labels show the rounded total and the
                                                        // order's tax as just computed.
                                                        txtTotalAmount.setText(String.format("%.2f", curTotal));
                                                        // curTax is the order's tax sum computed above when
                                                        // the line was saved.
                                                        txtTax.setText(String.format("%.2f", curTax));
                                                    }
                                                    dbHelper.close();
                                                    db.close();
                                                    // The line label keeps the number of the line just
                                                    // updated, as AddSalesLine shows the line it added.
                                                    txtLineNo.setText(LINEID);
                                                    // Clearing the form leaves ItemTaxCode at the last
                                                    // item's code until a new item or line is picked.
                                                    // Each numeric setText here runs the watcher again.
                                                    eItemcode.setText("");
                                                    eDescription.setText("");
                                                    eQty.setText("0");
                                                    eUOM.setText("");
                                                    ePrice.setText("0");
                                                    eDiscount.setText("0");
                                                    eTax.setText("0");
                                                    eItemcode.requestFocus();
                                                    eItemcode.setSelectAllOnFocus(true);

                                                }catch (Exception er){
                                                    Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                                // Focus returns to qty whether the save succeeded,
                                                // was refused for stock or failed in the catch.
                                                eQty.requestFocus();
                                                eQty.setSelectAllOnFocus(true);
                                                dialogInterface.dismiss();

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no order id nothing is checked or written; only this error is
                            // shown.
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
                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }catch (Exception er){
            Toast.makeText(getApplicationContext(), er.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a new line to the order. It reads the tax settings afresh into locals that shadow the
     * fields. It sums the stored tax with this line's tax before asking and checks qty against
     * stock, then picks the next line number, writes the line and lowers stock by its qty. Last it
     * rebuilds the journal from the summed line amounts plus that tax, and reloads both summary
     * labels from the stored journal.
     */
    public void AddSalesLine() {
        try {
            // These locals shadow the fields, so a tax setup made in the account screen is seen
            // here on the next add without rebuilding this screen.
            settingSharedPreference=new SettingSharedPreference();
            String taxPercent=settingSharedPreference.getTaxPercent(context);
            String ItemWithTax=settingSharedPreference.getItemWithTax(context);
            String ItemWithNoTax=settingSharedPreference.getItemWithNoTax(context);

            if (taxPercent==null){
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ERROR !");
                alert.setMessage("Please Setup Tax in Percent. ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent in= new Intent(getApplicationContext(), AccountSetting.class);
                        startActivity(in);
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }
            else {
                // The tax setting must parse as a number, or the outer catch shows the error and
                // no dialog opens.
                Double taxx=Double.parseDouble(taxPercent);
                /************************** TAX INCLUSIVE SETUP *************************************/
                if (cbTaxInclusive.isChecked()) {
                    // Same inclusive repricing as UpdateSalesLine; with inclusive off, the labels
                    // from the last watcher run are used.
                    if (ItemTaxCode.equals(ItemWithTax)) {
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());
                        double ActualPrice = 0.0;
                        double tax = 0.0;
                        String formatTax = null;

                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));
                            double Discount = ((p * q) - discount);
                            ActualPrice = (Discount * 100) / 106;
                            tax = ((Discount) - ActualPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            formatTax = String.format("%.3f", tax);
                            String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                            if (Double.parseDouble(thirdDecimal) >= 5) {
                                String thirdDecimalText="0.00" + thirdDecimal;
                                double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                                double lift=0.01 -thirdDecimalAmt;
                                tax = tax +lift;
                                txtItemTax.setText(String.format("%.2f", tax));
                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));
                            }
                        } else {
                            double Discount = (((p * q) * discount) / 100);
                            txtDiscount.setText(String.format("%.2f", Discount));
                            Discount = ((p * q) - Discount);
                            ActualPrice = (Discount * 100) / 106;
                            tax = ((Discount) - ActualPrice);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            formatTax = String.format("%.3f", tax);
                            String thirdDecimal = formatTax.substring(formatTax.length() - 1);
                            if (Double.parseDouble(thirdDecimal) >= 5) {
                                String thirdDecimalText="0.00" + thirdDecimal;
                                double thirdDecimalAmt=Double.parseDouble(thirdDecimalText);
                                double lift=0.01 -thirdDecimalAmt;
                                tax = tax +lift;
                                txtItemTax.setText(String.format("%.2f", tax));
                            } else {
                                txtItemTax.setText(String.format("%.2f", tax));
                            }
                        }

                    }
                    else if (ItemTaxCode.equals(ItemWithNoTax)) {
                        double q = Double.parseDouble(eQty.getText().toString());
                        double p = Double.parseDouble(ePrice.getText().toString());
                        Double.parseDouble(eTax.getText().toString());
                        double discount = Double.parseDouble(eDiscount.getText().toString());
                        double ActualPrice = 0.0;
                        double tax = 0.00;
                        if (cbDiscAmt.isChecked()) {
                            txtDiscount.setText(String.format("%.2f", discount));
                            ActualPrice = ((p * q) - discount);
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            txtItemTax.setText(String.format("%.2f", tax));

                        } else {
                            double Discount = (((p * q) * discount) / 100);
                            ActualPrice = ((p * q) - Discount);
                            txtDiscount.setText(String.format("%.2f", Discount));
                            txtLineAmount.setText(String.format("%.2f", ActualPrice));
                            subTotal = Double.parseDouble(String.format("%.2f", ActualPrice));
                            txtItemTax.setText(String.format("%.2f", tax));
                        }
                    }
                }
                /************************** END TAX INCLUSIVE SETUP *************************************/
                // GET FORM FIELD TEXT BOX

                final String itemCode = eItemcode.getText().toString();
                // The form is captured before the dialog, so later edits are not part of this add.
                final String description = eDescription.getText().toString();
                final String qty = eQty.getText().toString();
                final String uom = eUOM.getText().toString();
                final String price = ePrice.getText().toString();
                final String lineAmt = txtLineAmount.getText().toString();
                final String discount = txtDiscount.getText().toString();
                final String itemTax = txtItemTax.getText().toString();
                final String ItemtaxPercent = eTax.getText().toString();
                final String ItemdiscPercent = eDiscount.getText().toString();
                final String finalItemdiscPercent;
                // In amount mode the stored discount percent is "0.0"; the amount is kept in the
                // discount label text.
                if (cbDiscAmt.isChecked()) {
                    finalItemdiscPercent = "0.0";
                }else {
                    finalItemdiscPercent=ItemdiscPercent;
                }

                // The stored tax total plus this line's tax is shown before the confirmation, so
                // the tax label changes even if the user answers NO. txtItemTax must hold a number
                // here.
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // This sum is read before the new line exists, so totalTax counts the new line's
                // tax exactly once.
                double sumTax = dbHelper.getEditOrderSumTax();
                double curTax = Double.parseDouble(itemTax);
                final double totalTax = sumTax + curTax;
                txtTax.setText(String.format("%.2f", totalTax));

                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ALERT !");
                alert.setMessage("Do you want to Add New Line to Order " + SALESID);
                alert.setCancelable(false);
                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {

                        final String invlTax= txtTax.getText().toString();
                        double invtax=Double.parseDouble(invlTax);

                        // Checks run in order: order id, item code, qty, unit, price. The first
                        // failure is shown and nothing is written.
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
                                if (qty.equals("") || qty.equals("0")) {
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
                                } else {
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
                                            // The on-hold flag comes from the box at the moment of
                                            // saving.
                                            if (cbExportLater.isChecked()){
                                                ONHOLD="1";
                                            }
                                            else {
                                                ONHOLD="0";
                                            }
                                            // The device id is read from settings again at save
                                            // time, with the same fallback text when missing.
                                            settingSharedPreference=new SettingSharedPreference();
                                            DEVICEID=settingSharedPreference.getDeviceID(getApplicationContext());
                                            if (DEVICEID==null){
                                                DEVICEID="NO DEVICE ID";
                                            }

                                            Date now = new Date();
                                            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                            final String tDate = sdf.format(now);
                                            DateFormat stf = new SimpleDateFormat("HH:mm:ss");
                                            final String tTime = stf.format(now);

                                            // ITEM_CODE is set just before getInventQty, which
                                            // takes no item argument.
                                            ITEM_CODE = eItemcode.getText().toString();
                                            dbHelper = new DbHelper(getApplicationContext());
                                            db = dbHelper.getReadableDatabase();
                                            String invqty = dbHelper.getInventQty();
                                            // An empty stock text reads as 0, so an item with no
                                            // stock figure refuses every positive qty.
                                            if (invqty.equals("")) {
                                                invqty = "0";
                                            }
                                            // qty must be a whole number here; "0" and "" were
                                            // already refused above.
                                            int invQty = Integer.parseInt(invqty);
                                            int salesQty = Integer.parseInt(qty);
                                            dbHelper.close();
                                            db.close();

                                            try {
                                                dbHelper = new DbHelper(getApplicationContext());
                                                db = dbHelper.getReadableDatabase();

                                                // remainQty is worked out before the check but
                                                // written only when stock is enough. Example: stock
                                                // 10 and qty 3 leave 7.
                                                int remainQty = invQty - salesQty;
                                                if (invQty < salesQty) {
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                                    alert.setTitle("Alert !");
                                                    alert.setMessage("Your sales QTY is more then inventory QTY." + "Your Balance QTY is " + invqty);
                                                    alert.setCancelable(false);
                                                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    alert.show();
                                                } else {
                                                    try {
                                                        // The next line number is one above the largest
                                                        // existing line id, compared as integers: ids 1, 2
                                                        // and 10 give 11. An order with no lines starts at
                                                        // 1. If reading or parsing the ids fails, a toast
                                                        // shows and lineno keeps its value from an earlier
                                                        // add.
                                                        ArrayList<String> lineIDs = dbHelper.getSalesLineID();
                                                        if (lineIDs.size() == 0) {
                                                            lineno = String.valueOf(1);
                                                        } else {
                                                            int lno = Integer.parseInt(Collections.max(lineIDs, (a, b) -> Integer.valueOf(a).compareTo(Integer.valueOf(b)))) + 1;
                                                            lineno = String.valueOf(lno);
                                                        }
                                                    }catch (Exception e){
                                                        Toast.makeText(getApplicationContext(), "No Order Line", Toast.LENGTH_SHORT).show();
                                                    }

                                                    // The new line carries the order's sales type, the
                                                    // save-time date and time, and the on-hold and
                                                    // device values set above.
                                                    dbHelper.addSalesLine(SALESID, lineno, itemCode, description, qty, uom, price, itemTax,ItemtaxPercent,finalItemdiscPercent,lineAmt,discount, ItemTaxCode,STATUS_ACTIVE, "0",ONHOLD,DEVICEID,SalesType,tDate,tTime,db);
                                                    // The line label now shows the new number, so a save
                                                    // or delete that follows acts on this line.
                                                    txtLineNo.setText(lineno);
                                                    Toast.makeText(getApplicationContext(), "Sales Line Saved", Toast.LENGTH_LONG).show();
                                                    // Stock is lowered by this line's qty only after the
                                                    // line is written.
                                                    dbHelper.UpdateEditOrderInvQty(String.valueOf(remainQty), db);

                                                    try {
                                                        // LIKE without wildcards matches this order's SalesID
                                                        // only. A missing sum reads as 0.
                                                        String select_query = "SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE ?";
                                                        Cursor cursor = db.rawQuery(select_query, new String[]{SALESID});
                                                        if(cursor.moveToFirst()) {
                                                            totalPrice=cursor.getDouble(0);
                                                        }
                                                        else {
                                                            totalPrice = 0;
                                                        }

                                                        txtTotalAmount.setText(String.format("%.2f", totalPrice));
                                                        cursor.close();
                                                    }catch (Exception er){
                                                        Toast.makeText(getApplicationContext(), "Error ....." + er.getMessage(), Toast.LENGTH_LONG).show();
                                                    }

                                                    // The summed line amounts now include the new line.
                                                    // totalTax was fixed before the dialog from the
                                                    // stored tax and this line's tax.
                                                    double curTotal=totalPrice+totalTax;
                                                    // When this id equals SALESID the order's journal
                                                    // row is updated; otherwise a new row is added with
                                                    // the discount as "0".
                                                    String id=dbHelper.getEditOrderInvID();

                                                    // Round the total to the nearest 0.05
                                                    String d1=String.format("%.2f", curTotal);
                                                    String e1=d1.substring(d1.length()-1);
                                                    String f="0.0"+e1;
                                                    double g=Double.parseDouble(f);

                                                    // Same 0.05 rounding as in UpdateSalesLine, applied
                                                    // to the summed line amounts plus totalTax. Example:
                                                    // 45.17 + 2.71 = 47.88, so g = 0.08, the total
                                                    // becomes 47.90 and roundAmt is 0.02.
                                                    if (g <= 0.02) {
                                                        double j=0.0 -g;
                                                        double h=-curTotal -j;
                                                        curTotal = Math.abs(-h);
                                                        roundAmt = j;
                                                    }
                                                    else if (g <= 0.04) {
                                                        double j=0.05-g;
                                                        double k=curTotal+j;
                                                        curTotal = k;
                                                        roundAmt = j;
                                                    }
                                                    else if (g<=0.07) {
                                                        double j=0.05-g;
                                                        double k=-curTotal-j;
                                                        curTotal = Math.abs(-k);
                                                        roundAmt = j;
                                                    }
                                                    else if (g<=0.09) {
                                                        double j=0.1-g;
                                                        double k=curTotal+j;
                                                        curTotal = k;
                                                        roundAmt = j;
                                                    }
                                                    else {
                                                        roundAmt = 0.0;
                                                    }

                                                    // GrandTotal keeps the rounded total for the label
                                                    // below.
                                                    GrandTotal = curTotal;
                                                    if (id.equals(SALESID)){
                                                        dbHelper.UpdateInvJourEditOrder(String.format("%.2f", curTotal),String.format("%.2f", totalTax),String.format("%.2f", roundAmt),"0",db);
                                                    }
                                                    else {
                                                        dbHelper.addInvJour(SALESID, CUSTID, CUSTNAME, String.format("%.2f", curTotal), String.format("%.2f", totalTax), "0", String.format("%.2f", roundAmt), tDate,SalesType,InvStatus,ExportStatus,db);
                                                    }
                                                }
                                                // The database is closed before the form is reset,
                                                // and the form is reset only when the add path ran
                                                // without an exception.
                                                dbHelper.close();
                                                db.close();
                                                // This label write is quickly replaced: the stored
                                                // journal total loaded a few lines below takes its
                                                // place.
                                                txtTotalAmount.setText(String.format("%.2f", GrandTotal));
                                                eItemcode.setText("");
                                                eDescription.setText("");
                                                eQty.setText("0");
                                                eUOM.setText("");
                                                ePrice.setText("0");
                                                eDiscount.setText("0");
                                                eTax.setText("0");
                                                eItemcode.requestFocus();
                                                eItemcode.setSelectAllOnFocus(true);
                                                // The summary labels end with the journal values as
                                                // stored, the same figures onCreate shows at start.
                                                dbHelper = new DbHelper(getApplicationContext());
                                                db = dbHelper.getWritableDatabase();
                                                String invTax=dbHelper.getSDInvTax();
                                                String invAmount=dbHelper.getSDInvTotalAmt();
                                                txtTax.setText(invTax);
                                                txtTotalAmount.setText(invAmount);
                                                dbHelper.close();
                                                db.close();

                                            }
                                            catch (Exception er){
                                                Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                            // Focus returns to qty whether the add succeeded, was
                                            // refused or failed.
                                            eQty.requestFocus();
                                            eQty.setSelectAllOnFocus(true);
                                            dialogInterface.dismiss();
                                        }
                                    }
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
                });
                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }catch (Exception er){
            Toast.makeText(getApplicationContext(), er.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the line shown in txtLineNo after confirmation and rebuilds the journal by
     * subtraction. The line's amount and tax come from the labels, so they must still hold the
     * picked line's values. No form checks run and stock is not changed here.
     */
    public void DeleteSLine() {
        try {
            // An empty line label still opens the dialog, with an empty number in its message.
            final String lineID = txtLineNo.getText().toString();
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Alert !");
            alert.setMessage("Do you want to Delete Line " + lineID + " From Order " + SALESID);
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // The stored invoice amount, tax and rounding are read before the line is
                        // deleted.
                        double curInvAmt=dbHelper.getEditOrderInvoiceAmt();
                        double curinvTaxAmt=dbHelper.getEditOrderTaxAmt();
                        double curRounding=dbHelper.getEditOrderRoundingAmt();
                        // Both labels must parse as numbers, or the catch shows "Error..." and
                        // nothing is deleted.
                        double lineAmt = Double.parseDouble(txtLineAmount.getText().toString());
                        double itemTax = Double.parseDouble(txtItemTax.getText().toString());
                        // Example: stored 47.90 with rounding 0.02, and a line of 10.00 with tax
                        // 0.60. That gives 47.90 − 10.00 − 0.60 − 0.02 = 37.28, which the rounding
                        // below turns into 37.30 with roundAmt 0.02. The stored tax drops by 0.60.
                        double actualInvAmt=curInvAmt-lineAmt-itemTax-curRounding;
                        double actualInvTax=curinvTaxAmt-itemTax;

                        // Round the new invoice amount to the nearest 0.05
                        String d=String.format("%.2f", actualInvAmt);
                        // Last digit of the 2-place amount as hundredths: 37.28 gives 0.08.
                        String e=d.substring(d.length()-1);
                        String a="0.0"+e;
                        double f=Double.parseDouble(a);

                        // Same 0.05 rounding as in UpdateSalesLine and AddSalesLine.
                        if (f <= 0.02) {
                            double i=0.0 -f;
                            double h=-actualInvAmt -i;
                            actualInvAmt = Math.abs(-h);
                            roundAmt = i;
                        }
                        else if (f <= 0.04) {
                            double j=0.05-f;
                            double k=actualInvAmt+j;
                            actualInvAmt = k;
                            roundAmt = j;
                        }
                        else if (f<=0.07) {
                            double j=0.05-f;
                            double k=-actualInvAmt-j;
                            actualInvAmt = Math.abs(-k);
                            roundAmt = j;
                        }
                        else if (f<=0.09) {
                            double j=0.1-f;
                            double k=actualInvAmt+j;
                            actualInvAmt = k;
                            roundAmt = j;
                        }
                        else {
                            roundAmt = 0.0;
                        }

                        // The line is deleted first, then the journal is rewritten with the new
                        // amount, tax and rounding on the same database handle.
                        dbHelper.deleteSalesLine(SALESID, lineID, db);
                        dbHelper.UpdateInvJourAfterDeleteLine(String.format("%.2f", actualInvAmt),String.format("%.2f", actualInvTax),String.format("%.2f", roundAmt),db);
                        // The tax and total labels show the order's stored journal, as after an add.
                        txtTax.setText(dbHelper.getSDInvTax());
                        txtTotalAmount.setText(dbHelper.getSDInvTotalAmt());
                        dbHelper.close();
                        db.close();
                        Toast.makeText(getApplicationContext(), "Deleted Line " + lineID + " From Order " + SALESID, Toast.LENGTH_LONG).show();
                        eItemcode.setText("");
                        eDescription.setText("");
                        eQty.setText("0");
                        eUOM.setText("");
                        ePrice.setText("0");
                        eDiscount.setText("0");
                        eTax.setText("0");
                        eItemcode.requestFocus();
                        eItemcode.setSelectAllOnFocus(true);

                    }catch (Exception er){
                        Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The dialog closes after both success and error.
                    dialog.cancel();
                }
            });
            alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alert.show();
        }catch (Exception er){
            Toast.makeText(getApplicationContext(), er.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    private final long ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Runs the same install-age check whenever the activity comes back from being stopped, so the
     * dialog appears again after returning from another screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            Date installTime = new Date(packageInfo.firstInstallTime);
            Date updateTime = new Date(packageInfo.lastUpdateTime);
            Date dateNow = new Date();
            long diffPresentDays = dateNow.getTime() - installTime.getTime();
            long presentDays = diffPresentDays / ( 24 * 60 * 60 * 1000 );

            if (presentDays>3){
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Sorry! Your Trail Period Has Expired !" +".Please Contact Us If You Would Like To Buy A Full Version Of This App.");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alert.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu holds the invoice, cancel and collection actions handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_main, menu);
        return true;
    }
    /**
     * Each action is matched by id, and the call always ends with the base class's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_Invoice) {

            // SalesType must be non-null here, since it comes from the intent. Exactly "CASH"
            // opens the cash invoice with the order id; any other type opens the other invoice
            // screen with the order and customer ids.
            if (SalesType.equals("CASH")){
                Intent i = new Intent(getApplicationContext(), CashInvoice.class);
                i.putExtra("SalesID", eOrderID.getText().toString());
                startActivity(i);
            }
            else {
                Intent i = new Intent(getApplicationContext(), Invoice.class);
                i.putExtra("SalesID", eOrderID.getText().toString());
                i.putExtra("CustomerID", CUSTID);
                startActivity(i);
            }

        }
        else if (id == R.id.action_cancel) {
            // The order is marked canceled only after YES, and the screen stays open afterwards.
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Alert !");
            alert.setMessage("Do you want to cancel order " + SALESID + "?");
            alert.setCancelable(true);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // UpdateOrderStatus takes no order argument; the order comes from the shared
                    // state set on this screen.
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
        }
        else if (id == R.id.action_collection){
            // Opens the collection screen with the order id from the box and the customer id and
            // name from the intent.
            Intent i = new Intent(getApplicationContext(), InventoryCollection.class);
            i.putExtra("SalesID", eOrderID.getText().toString());
            i.putExtra("CustomerID", CUSTID);
            i.putExtra("CustomerName", CUSTNAME);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is always consumed. An empty order id box finishes at once. An empty line label shows
     * the warning about an order with no lines. Otherwise dialogOnBackPress asks before leaving.
     * Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String itemid = eItemcode.getText().toString().trim();
            String orderID = eOrderID.getText().toString();
            String LineID = txtLineNo.getText().toString();
            if (TextUtils.isEmpty(orderID)) {
                this.finish();
            }
            else if (LineID.equals("")) {
                // Yes finishes the activity. No has no listener, so it only closes the dialog.
                new AlertDialog.Builder(this).setTitle("Do You Want To Exit ?").setMessage("You Have Created A New Order But You Have Not Added Any Order Line  ").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton("No", null).show();
            }
            else {
                // Both branches on item code length call the same dialog, so an unsaved item in
                // the form does not change what back does.
                if (!LineID.equals("")) {
                    if (itemid.length() <= 0) {
                        dialogOnBackPress();
                    }
                    else if (itemid.length() > 0) {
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
     * Not cancellable: Yes finishes the activity, and No, having no listener, only closes the
     * dialog.
     */
    protected void dialogOnBackPress() {
        new AlertDialog.Builder(this).setTitle("Alert !").setMessage("Do You Want To Exit ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        }).setNegativeButton("No", null).show();
    }
}
