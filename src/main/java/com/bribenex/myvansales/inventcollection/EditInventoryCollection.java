/*
 * Lets the user edit the lines of an existing collection order, using the SalesID intent extra to
 * identify the order. A line picked in the line spinner loads its item, quantity and UOM into the
 * form, and the user can then add the form as a new line, save it over the line number shown, or
 * delete that line. Each of the three spinners is filled only when touched: its touch listener
 * queries DbHelper on finger-up, installs a new adapter and registers this activity as the
 * selection listener. onItemSelected then copies the chosen row into the fields. The floating
 * menu's three sub buttons each ask for confirmation in a dialog before writing to the database.
 */
package com.bribenex.myvansales.inventcollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.bribenex.myvansales.collection.EditCollectionSpinnerAdaptorByID;
import com.bribenex.myvansales.collection.ItemCollectionProperty;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.item.ItemProperty;
import com.bribenex.myvansales.item.ItemSpinnerAdaptor;
import com.bribenex.myvansales.spinner.ItemPriceProperty;
import com.bribenex.myvansales.spinner.ItemPriceSpinnerAdaptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One onItemSelected serves all three spinners and tells them apart by comparing the parent view
 * with each spinner's id lookup.
 */
public class EditInventoryCollection extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Kept so the anonymous listeners can pass the activity to AlertDialog.Builder, since inside
     * those listeners `this` is the listener.
     */
    Activity context =this;

    Spinner spinnerItem;
    Spinner spinnerUOM;
    Spinner spinnerLineID;

    EditText eItemcode,eDate,eTime,eOrderID,eQty,eUOM,eDescription;
    TextView txtLineNo;


    /**
     * Set from the item code field when the UOM spinner is touched and again when an update is
     * confirmed.
     */
    public static String ITEM_CODE;
    /**
     * Comes from the intent in onCreate and is replaced by the order ID field's text whenever the
     * line spinner is touched; add and update refuse to run while it is null or empty.
     */
    public static String SALESID;
    /**
     * Taken from the line number label each time Save is pressed, even if the user then answers
     * NO.
     */
    public static String LINEID;
    public static String DEVICEID;
    /**
     * Read from the intent and used only when a new line is inserted.
     */
    String CUSTID,CUSTNAME;

    /**
     * Form-open date and time shown in the date and time fields; add and update declare locals
     * with the same names, so these fields are not refreshed by saving.
     */
    String tDate,tTime;


    /**
     * Status written with every line inserted by AddItemCollection.
     */
    String OrderStatus="ACTIVE";

    /**
     * Both are replaced by a new helper or handle at each database operation rather than kept open
     * across them.
     */
    DbHelper dbHelper;
    SQLiteDatabase db;

    /**
     * Nothing in this class ever assigns this field, so it keeps the int default of 0.
     */
    int LineNumber;




    /**
     * Spinners start with no adapter; they get their data only on first touch, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_inventory_collection);
        setTitle("Edit Collection");

        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from Lollipop, and the color shows only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));

        }



        //SPINNER
        spinnerItem = findViewById(R.id.spinnerItem);
        spinnerUOM = findViewById(R.id.spinnerUOM);
        spinnerLineID = findViewById(R.id.spinnerLineID);

        //EDIT TEXT
        eItemcode = findViewById(R.id.etxtItemCode);
        eItemcode.requestFocus();

        eDescription = findViewById(R.id.etxtDescription);
        eQty = findViewById(R.id.etxtQty);
        eUOM = findViewById(R.id.etxtUOM);
        eDate = findViewById(R.id.etxtDate);
        eTime = findViewById(R.id.etxtTime);
        eOrderID = findViewById(R.id.etxtSalesID);

        //TEXTVIEW
        txtLineNo = findViewById(R.id.txtLineNo);

        Date now = new Date();
        // Day and month are two digits and the year four, separated by slashes.
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        tDate = sdf.format(now); // System Date
        // Seconds are zero padded, so 09:05:03 shows as "09:05:03".
        DateFormat stf = new SimpleDateFormat("HH:mm:ss");
        tTime = stf.format(now);

        // Fixed at form-open time; nothing later in this class rewrites these two fields.
        eDate.setText(tDate);
        eTime.setText(tTime);


        Intent intent = getIntent();
        // getStringExtra yields null when the extra is missing, which the add and update checks
        // catch.
        SALESID = intent.getStringExtra("SalesID");
        CUSTID = intent.getStringExtra("CustomerID");
        CUSTNAME = intent.getStringExtra("CustomerName");


        // The line spinner copies this field's text back into SALESID, so editing it changes the
        // order named by later add, update and delete actions.
        eOrderID.setText(SALESID);


        //ON TOUCH LISTENER
        spinnerItem.setOnTouchListener(Spinner_Item);
        spinnerUOM.setOnTouchListener(Spinner_UOM);
        spinnerLineID.setOnTouchListener(Spinner_LineID);


        // Set Up The Floating Action Menu
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(
                R.dimen.blue_sub_action_button_size);

        int ActionButtonSize = getResources().getDimensionPixelSize(
                R.dimen.menu_button_size);

        int blueSubActionButtonContentMargin = getResources().getDimensionPixelSize(
                R.dimen.blue_sub_action_button_content_margin);


        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(
                blueSubActionButtonSize, blueSubActionButtonSize);
        FrameLayout.LayoutParams menuContentParams = new FrameLayout.LayoutParams(
                ActionButtonSize, ActionButtonSize);

        ImageView fabIconNew = new ImageView(this);
        fabIconNew.setImageResource(R.drawable.menu);
        final FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(fabIconNew)
                .setBackgroundDrawable(R.drawable.floating_menu_background)
                .build();

        actionButton.setPosition(FloatingActionButton.POSITION_BOTTOM_RIGHT, menuContentParams);

        // One builder makes all three sub buttons; setContentView swaps only the icon before each
        // build, so they share the background drawable.
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
        itemBuilder.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.floating_menu_background));

        ImageView addIcon = new ImageView(this);
        addIcon.setImageResource(R.drawable.add);
        SubActionButton buttonAdd = itemBuilder.setContentView(addIcon).build();

        buttonAdd.setLayoutParams(blueContentParams);

        ImageView SaveIcon = new ImageView(this);
        SaveIcon.setImageResource(R.drawable.save);
        SubActionButton buttonSave = itemBuilder.setContentView(SaveIcon).build();

        buttonSave.setLayoutParams(blueContentParams);

        ImageView DeleteIcon = new ImageView(this);
        DeleteIcon.setImageResource(R.drawable.remove);
        SubActionButton buttonDelete = itemBuilder.setContentView(DeleteIcon).build();

        buttonDelete.setLayoutParams(blueContentParams);



        // The menu opens and closes from the main button it is attached to; the three sub buttons
        // are registered in delete, save, add order.
        FloatingActionMenu fabMenuNew = new FloatingActionMenu.Builder(this)
                .addSubActionView(buttonDelete)
                .addSubActionView(buttonSave)
                .addSubActionView(buttonAdd)
                .enableAnimations()
                .attachTo(actionButton)
                .build();



        // Each sub action runs its task, closes the menu and briefly shows the menu button pressed


        buttonAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The confirmation dialog is shown without blocking, so the menu closes while the
                // dialog is still open.
                AddItemCollection();



                // Clicking the main button toggles the open menu shut; the pressed state and its
                // reset 1000 ms later give a short visual press.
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

        buttonSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                UpdateCollectionLine();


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
                DeleteLine();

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
     * Field values are captured when the button is pressed. Pressing YES then checks, in this
     * order, the order ID, item code, quantity and UOM, and the first failure shows its own error
     * dialog and writes nothing.
     */
    private void AddItemCollection() {
        final String itemCode = eItemcode.getText().toString();
        final String description = eDescription.getText().toString();
        final String qty = eQty.getText().toString();
        final String uom = eUOM.getText().toString();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("ALERT !");
        alert.setMessage("Do you want to Add New Line to Order " + SALESID);
        alert.setCancelable(false);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {


                // Both null and an empty string count as a missing order.
                if ((SALESID != null && !SALESID.equals(""))) {// CHECK IF SALES ID IS EMPTY OR NOT


                    if (itemCode.equals("")) {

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

                    }
                    //IF COLLECTION LINE DETAILS ARE OK
                    else {
                        // Only the exact strings "" and "0" count as no quantity, since the check
                        // compares text and does not parse a number.
                        if (!(qty.equals("") || (qty.equals("0")))) {

                            if (uom.equals("")) {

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

                            } else {
                                // The inserted line is stamped with the moment YES is pressed, not
                                // with the date shown on the form.
                                Date now = new Date();
                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String tDate = sdf.format(now); // System Date
                                DateFormat stime = new SimpleDateFormat("HH:mm:ss");
                                String tTime = stime.format(now);


                                // This connection serves only the line number lookup and is closed
                                // before the insert opens its own.
                                dbHelper = new DbHelper(getApplicationContext());
                                db = dbHelper.getWritableDatabase();
                                // The next line number is the largest existing ID plus one, for
                                // example IDs {"3","12"} give 13, or 1 for an order with no lines.
                                // The IDs are compared as numbers, so {"9","10"} gives 11.
                                // A non-numeric ID throws NumberFormatException. This call sits
                                // outside the try block below.
                                List<String> lineIDs = dbHelper.getCollectionLineID();
                                int lno = lineIDs.isEmpty() ? 1 : Integer.parseInt(Collections.max(lineIDs, (a, b) -> Integer.valueOf(a).compareTo(Integer.valueOf(b)))) + 1;
                                db.close();
                                dbHelper.close();

                                // The computed number is stored as text, as the line ID of the new
                                // row.
                                String lineno = String.valueOf(lno);


                                //INSERT THE NEW COLLECTION LINE INTO DATABASE PROCESS
                                try {
                                    // addInvtCollection is handed this handle explicitly; the
                                    // connection is closed right after the toast.
                                    dbHelper = new DbHelper(getApplicationContext());
                                    db = dbHelper.getReadableDatabase();

                                    dbHelper.addInvtCollection(SALESID, CUSTID, CUSTNAME, lineno, itemCode, description, qty, uom, tDate, tTime, "0", OrderStatus, db);
                                    Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_LONG).show();
                                    dbHelper.close();
                                    db.close();


                                    // Showing the new number here makes a following Save or Delete
                                    // act on the line just added.
                                    txtLineNo.setText(lineno);
                                } catch (Exception er) {
                                    Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();
                                    // A failed insert keeps the entered values on the form.
                                    return;
                                }

                                //CLEAR ALL FIELDS AFTER DATA IS SAVED
                                eItemcode.setText("");
                                eDescription.setText("");
                                eQty.setText("0");
                                eUOM.setText("");

                                //SET FOCUS TO ITEM CODE
                                eItemcode.requestFocus();
                                // Select-all applies to later focus gains; requestFocus has
                                // already run for this one.
                                eItemcode.setSelectAllOnFocus(true);


                            }
                        } else {//NO QUANTITY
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

                        }
                    }


                } else {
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
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    //ADDITEM END
    public void UpdateCollectionLine() {
        LINEID = txtLineNo.getText().toString();
        final String itemCode = eItemcode.getText().toString();
        final String description = eDescription.getText().toString();
        final String qty = eQty.getText().toString();
        final String uom = eUOM.getText().toString();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("ALERT !");
        alert.setMessage("Do you want to Update Line " + LINEID + " Of Order " + SALESID);
        alert.setCancelable(false);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                if ((SALESID != null && !SALESID.equals(""))) {// CHECK IF SALES ID IS EMPTY OR NOT

                    if (itemCode.equals("")) {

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

                    }
                    //IF COLLECTION LINE DETAILS ARE OK
                    else {
                        // Same text-only quantity rule as for adding: "" and "0" are rejected.
                        if (!(qty.equals("") || (qty.equals("0")))) {

                            if (uom.equals("")) {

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

                            } else {
                                // Refreshed from the field just before the database update.
                                ITEM_CODE = eItemcode.getText().toString();
                                // The updated line is stamped with the moment YES is pressed.
                                Date now = new Date();
                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String tDate = sdf.format(now);
                                DateFormat stime = new SimpleDateFormat("HH:mm:ss");
                                String tTime = stime.format(now);

                                //UPDATE THE NEW COLLECTION LINE INTO DATABASE PROCESS
                                try {
                                    // A new helper is created per update and closed after the
                                    // success toast.
                                    dbHelper = new DbHelper(getApplicationContext());
                                    db = dbHelper.getReadableDatabase();
                                    // LINEID and SALESID are not passed here. Which row changes
                                    // depends on how DbHelper uses the static LINEID, which is set
                                    // just above.
                                    dbHelper.UpdateInvtCollection(itemCode, description, qty, uom, tDate, tTime, db);
                                    Toast.makeText(getApplicationContext(), "Data Saved", Toast.LENGTH_LONG).show();
                                    dbHelper.close();
                                    db.close();

                                    //CLEAR ALL FIELDS AFTER DATA IS SAVED
                                    eItemcode.setText("");
                                    eDescription.setText("");
                                    eQty.setText("0");
                                    eUOM.setText("");

                                    //SET FOCUS TO ITEM CODE
                                    eItemcode.requestFocus();
                                    eItemcode.setSelectAllOnFocus(true);

                                } catch (Exception er) {
                                    Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();

                                }

                                // Runs whether the update succeeded or failed, so focus ends on
                                // the quantity field rather than the item code.
                                eQty.requestFocus();
                                eQty.setSelectAllOnFocus(true);


                                dialogInterface.dismiss();


                            }
                        } else {//NO QUANTITY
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

                        }
                    }


                } else {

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
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();


    }


    /**
     * The line ID is captured when the button is pressed. YES passes SALESID and that ID straight
     * to deleteCollectionLine without the order, item and quantity checks that add and update
     * make. This dialog, unlike theirs, can be cancelled with Back.
     */
    public void DeleteLine() {
        final String lineID = txtLineNo.getText().toString();
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Alert !");
        alert.setMessage("Do you want to Delete Line " + lineID + " From Order " + SALESID);
        alert.setCancelable(true);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    dbHelper.deleteCollectionLine(SALESID, lineID, db);
                    dbHelper.close();
                    db.close();


                    // The form and line label keep their values after deletion, so a Save right
                    // after would use the deleted line's number.
                    Toast.makeText(getApplicationContext(), "Deleted Line " + lineID + " From Order " + SALESID, Toast.LENGTH_LONG).show();


                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), "Error..." + er.getMessage(), Toast.LENGTH_LONG).show();

                }
                dialog.cancel();


            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert.show();

    }


    /**
     * Loading happens on finger-up only, so one tap rebuilds the list once.
     */
    private View.OnTouchListener Spinner_Item = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if(event.getAction()==MotionEvent.ACTION_UP ){

                LoadItem();
                spinnerItem.setOnItemSelectedListener(EditInventoryCollection.this);

            }
            // Focus moves to quantity on every touch event, down and up, not only on the tap that
            // loads.
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);

            // Returning false leaves the event to the spinner, so it still opens its dropdown.
            return false;
        }

    };

    private View.OnTouchListener Spinner_UOM = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_UP ){

                ITEM_CODE = eItemcode.getText().toString(); //Passing item code
                // getItemUOM also matches Item Collection's item; only this screen's is to match.
                InventoryCollection.ITEM_CODE = null;
                LoadItemUOM();
                spinnerUOM.setOnItemSelectedListener(EditInventoryCollection.this);

            }
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);

            return false;
        }

    };

    /**
     * Before the lines are loaded, SALESID is reread from the order ID field.
     */
    private View.OnTouchListener Spinner_LineID = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if(event.getAction()==MotionEvent.ACTION_UP ){

                SALESID = eOrderID.getText().toString(); //Passing Sales ID
                LoadItemSalesLine();
                spinnerLineID.setOnItemSelectedListener(EditInventoryCollection.this);

            }
            eQty.requestFocus();
            // Unlike the other two spinners, this one puts the cursor at the end of the quantity
            // instead of selecting it all.
            eQty.setSelection( eQty.getText().length());
            return false;
        }

    };


    /**
     * Each touch builds a new helper and a new adapter over the full item detail list, which
     * resets the spinner's selection.
     */
    private void LoadItem(){

        dbHelper = new DbHelper(getApplicationContext());
        List<ItemProperty> products = dbHelper.getItemDetail();
        ItemSpinnerAdaptor productAdapter = new ItemSpinnerAdaptor(this,android.R.layout.simple_spinner_item, products);
        spinnerItem.setAdapter(productAdapter);
        // Setting the dropdown layout after setAdapter still applies, because the dropdown views
        // are created when the list opens.
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }

    /**
     * The UOM rows come from getItemUOM with no argument; the only input this class sets first is
     * the static ITEM_CODE.
     */
    private void LoadItemUOM() {
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemPriceProperty> price = dbHelper.getItemUOM();
        ItemPriceSpinnerAdaptor priceAdapter = new ItemPriceSpinnerAdaptor(this, android.R.layout.simple_spinner_item, price);
        spinnerUOM.setAdapter(priceAdapter);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Each branch casts the row to the type its spinner's adapter holds, so changing an adapter's
     * row type means changing the cast here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent == findViewById(R.id.spinnerItem)){
            ItemProperty data = (ItemProperty) parent.getItemAtPosition(position);
            // An item pick fills the code, description and base UOM but leaves quantity and the
            // line label unchanged.
            eItemcode.setText(data.getItemCode());
            eDescription.setText(data.getDescription());
            eUOM.setText(data.getBaseUOM());

        }
        else
        if(parent == findViewById(R.id.spinnerUOM)) {

            ItemPriceProperty data = (ItemPriceProperty) parent.getItemAtPosition(position);

            // A UOM pick changes only the UOM field.
            eUOM.setText(data.getUOM());
        }
        else
        if(parent == findViewById(R.id.spinnerLineID)) {

            // A line pick fills every form field and the line label, which Save and Delete then
            // use as the target line.
            ItemCollectionProperty data = (ItemCollectionProperty) parent.getItemAtPosition(position);

            eItemcode.setText(data.getItemID());
            eDescription.setText(data.getDescription());
            eQty.setText(data.getQty());
            eQty.requestFocus();
            eQty.setSelectAllOnFocus(true);
            eUOM.setText(data.getUom());
            txtLineNo.setText(data.getLineID());

        }
    }

    /**
     * When nothing is selected, the form keeps whatever the last selection wrote.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The lines come from getEditCollectionDetail with no argument; SALESID was just refreshed by
     * the touch listener before this call.
     */
    private void LoadItemSalesLine() {
        dbHelper = new DbHelper(getApplicationContext());
        List<ItemCollectionProperty> lines = dbHelper.getEditCollectionDetail();
        EditCollectionSpinnerAdaptorByID adapter = new EditCollectionSpinnerAdaptorByID(this, android.R.layout.simple_spinner_item, lines);
        spinnerLineID.setAdapter(adapter);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }
}
