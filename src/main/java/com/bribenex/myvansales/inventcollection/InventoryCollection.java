/*
 * Records item lines against one sales order and saves each as a row in the InventCollection
 * table. The order ID, customer ID and customer name come from the launching intent. The item and
 * UOM spinners fill the code, description and UOM fields. Touching a spinner reloads its list from
 * DbHelper and only then makes this activity its selection listener. The floating submit button
 * runs AddItemCollection, which checks the input, stores the line under the next line number and
 * clears the form. The static ITEM_CODE carries the typed item code into the UOM lookup, and the
 * options menu opens EditInventoryCollection for the same order.
 */
package com.bribenex.myvansales.inventcollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bribenex.myvansales.item.ItemProperty;
import com.bribenex.myvansales.item.ItemSpinnerAdaptor;
import com.bribenex.myvansales.spinner.ItemPriceProperty;
import com.bribenex.myvansales.spinner.ItemPriceSpinnerAdaptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InventoryCollection extends AppCompatActivity implements AdapterView.OnItemSelectedListener  {

    /**
     * Helper and connection fields are replaced by each load and save, and each save closes both.
     */
    DbHelper dbHelper;
    SQLiteDatabase db;

    EditText eItemcode,eDescription,eQty,eUOM,eOrderID,eDate,eTime;
    CheckBox cbExportLater;
    TextView txtLineNo, txtLineAmount, txtDiscount, txtTax, txtTotalAmount;
    Spinner spinnerItem,spinnerUOM;

    /**
     * Set from the item code field just before LoadItemUOM runs, so the UOM list follows whatever
     * code is in the form at that moment.
     */
    public static String ITEM_CODE;

    /**
     * OrderStatus is stored unchanged with every saved line. tDate and tTime only feed the date
     * and time fields shown when the screen opens.
     */
    String tDate,tTime,SALESID,CUSTID, CUSTNAME, OrderStatus = "ACTIVE";
    /**
     * Holds the line number of the most recent save. It is recomputed from the database on every
     * save and is not counted up locally.
     */
    int LineNumber;
    /**
     * Used to build the alert dialogs, because inside the anonymous listeners "this" is the
     * listener and not the activity.
     */
    Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventory_collection);
        this.setTitle("Item Collection");
        // Theme for Lollipop and above
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }
        //Toolbar
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        //Get the intent
        Intent intent =getIntent();
        // These extras can be null when the intent lacks them. AddItemCollection refuses to save
        // while SALESID is null or empty.
        SALESID = intent.getStringExtra("SalesID");
        CUSTID = intent.getStringExtra("CustomerID");
        CUSTNAME = intent.getStringExtra("CustomerName");
        spinnerItem = findViewById(R.id.spinnerItem);
        spinnerUOM = findViewById(R.id.spinnerUOM);
        eItemcode = findViewById(R.id.etxtItemCode);
        eDescription = findViewById(R.id.etxtDescription);
        eQty = findViewById(R.id.etxtQty);
        eUOM = findViewById(R.id.etxtUOM);
        eDate = findViewById(R.id.etxtDate);
        eTime = findViewById(R.id.etxtTime);
        eOrderID = findViewById(R.id.etxtSalesID);
        txtLineNo = findViewById(R.id.txtLineNo);
        // No selection listeners are set yet. The spinner's initial selection after LoadItem
        // therefore leaves the fields blank until the user has touched a spinner.
        spinnerItem.setOnTouchListener(Spinner_Item);
        spinnerUOM.setOnTouchListener(Spinner_ItemPrice);
        LoadItem();
        //Get current day
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        tDate = sdf.format(now);

        DateFormat stf = new SimpleDateFormat("HH:mm:ss");
        tTime = stf.format(now);

        eDate.setText(tDate);
        eTime.setText(tTime);
        // The order field is read again when the edit screen is opened, so that screen gets this
        // value.
        eOrderID.setText(SALESID);

        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.submit);
        // The floating button is the only control on this screen that saves a line.
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .setBackgroundDrawable(R.drawable.floating_menu_background)
                .build();
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddItemCollection();

            }
        });
    }
    /**
     * Checks the order ID, then the item code, the quantity and the UOM, in that order. The first
     * failed check shows one modal dialog and nothing is written. Only when all four pass is a row
     * inserted.
     */
    private  void AddItemCollection(){
        String itemCode = eItemcode.getText().toString();
        String description = eDescription.getText().toString();
        String qty = eQty.getText().toString();
        String uom = eUOM.getText().toString();

        // Every line saved from this screen gets export status "0".
        String exportStatus = "0";

        if(SALESID != null && !SALESID.equals("")){
            if(itemCode.equals("")){
                //Alert Message
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ERROR !");
                alert.setMessage("There Is No Item Code.Please Check If You Have Already Selected a Item ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }else if(qty.equals("") || qty.equals("0")){
                //Alert Message
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ERROR !");
                alert.setMessage("There Is No Qty.Please Set Qty ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }else if(uom.equals("")){
                //Alert Message
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("ERROR !");
                alert.setMessage("There Is No UOM.Please Select UOM ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }else {

                // The timestamp is taken again at save time, so the row records when it was saved
                // and not when the screen opened. These final locals shadow the fields of the same
                // name, which stay unchanged.
                Date now = new Date();
                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                final String tDate = sdf.format(now);
                // Seconds are zero padded, so five seconds past the minute gives "14:03:05".
                DateFormat stime = new SimpleDateFormat("HH:mm:ss");
                final String tTime = stime.format(now);
                try {
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();

                    // The next line number follows the order's highest saved line, so a second
                    // visit or a line added in Edit Collection is not numbered again.
                    Cursor last = db.rawQuery("SELECT MAX(CAST(LineID AS INTEGER)) FROM InventCollection WHERE SalesID = ?", new String[]{SALESID});
                    last.moveToFirst();
                    // MAX over no rows returns NULL, and getInt reads that as 0, so an order's
                    // first line is 1. If the saved lines are 1, 2 and 5, the next line is 6. The
                    // CAST compares the values as numbers, so line "10" counts as higher than "9".
                    LineNumber = last.getInt(0) + 1;
                    last.close();
                    String lineNO = String.valueOf(LineNumber);

                    // The open handle is passed in, so the insert runs on the same connection the
                    // line number was read from.
                    dbHelper.addInvtCollection(SALESID,CUSTID,CUSTNAME,lineNO,itemCode,description,qty,uom,tDate,tTime,exportStatus,OrderStatus,db);
                    Toast.makeText(getApplicationContext(),"Data Saved",Toast.LENGTH_LONG).show();
                    dbHelper.close();
                    db.close();
                    // Shows the number that was just saved, not the next one.
                    txtLineNo.setText(lineNO);

                }catch (Exception er){
                    Toast.makeText(getApplicationContext(),"Error..."+er.getMessage(),Toast.LENGTH_LONG).show();
                    // A failed save keeps the entered values on the form.
                    return;
                }
                // The form is cleared after a save. Qty is reset to "0", which the quantity check
                // above rejects until the user types a new amount.
                eItemcode.setText("");
                eDescription.setText("");
                eQty.setText("0");
                eUOM.setText("");
                // Returns focus to the item code with its text selected, ready for the next line.
                eItemcode.requestFocus();
                eItemcode.setSelectAllOnFocus(true);
            }
        }else {
            //Alert Message
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("ERROR !");
            alert.setMessage("There Is No Order ID.Please Check If You Have Already Created An Order ");
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alert.show();
        }
    }
    //Itemcode Spinner Property
    private View.OnTouchListener Spinner_Item = new View.OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event){
            if(event.getAction() == MotionEvent.ACTION_UP){
                LoadItem();
                spinnerItem.setOnItemSelectedListener(InventoryCollection.this);
            }
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            return false;
        }
    };
    //Price Spinner Property
    private View.OnTouchListener Spinner_ItemPrice = new View.OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event){
            if(event.getAction() == MotionEvent.ACTION_UP){
                ITEM_CODE = eItemcode.getText().toString();
                // getItemUOM also matches Edit Collection's item; only this screen's is to match.
                EditInventoryCollection.ITEM_CODE = null;
                LoadItemUOM();
                spinnerUOM.setOnItemSelectedListener(InventoryCollection.this);
            }
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            return false;
        }
    };

    /**
     * Fetches the full item list through a new DbHelper and binds it to the item spinner with the
     * standard spinner layouts.
     */
    private void LoadItem(){
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemProperty> products = dbHelper.getItemDetail();
        ItemSpinnerAdaptor productAdapter = new ItemSpinnerAdaptor(this, android.R.layout.simple_spinner_item, products);
        spinnerItem.setAdapter(productAdapter);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }
    /**
     * Builds the UOM list from DbHelper.getItemUOM, whose result depends on the static item codes
     * set before the call.
     */
    private void LoadItemUOM(){
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemPriceProperty> price = dbHelper.getItemUOM();
        ItemPriceSpinnerAdaptor priceAdapter = new ItemPriceSpinnerAdaptor(this,android.R.layout.simple_spinner_item, price);
        spinnerUOM.setAdapter(priceAdapter);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent==findViewById(R.id.spinnerItem)){
            ItemProperty product = (ItemProperty)parent.getItemAtPosition(position);
            eItemcode.setText(product.getItemCode());
            eDescription.setText(product.getDescription());
            eUOM.setText(product.getBaseUOM());
        }else if(parent== findViewById(R.id.spinnerUOM)){
            ItemPriceProperty price = (ItemPriceProperty)parent.getItemAtPosition(position);
            eUOM.setText(price.getUOM());

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_collection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if(id == R.id.action_editCollection){
            // The order ID is taken from the form field, not from SALESID, and the customer extras
            // are passed on unchanged. Processing then falls through to the default handler.
            Intent i = new Intent(getApplicationContext(), EditInventoryCollection.class);
            i.putExtra("SalesID", eOrderID.getText().toString());
            i.putExtra("CustomerID", CUSTID);
            i.putExtra("CustomerName", CUSTNAME);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }


}
