/*
 * Builds the order spinner once on creation from DbHelper.getSHDetail and keeps the returned list
 * in orders, so a spinner position maps straight back to its order. Each selection writes the
 * static SalesID before calling the DbHelper lookups, because those methods take no argument and
 * read that field. The eight text columns and the tax and total lines are then refilled for the
 * picked order.
 */
package com.bribenex.myvansales.salesdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.editorder.EditOrder;

import java.util.ArrayList;

/**
 * Read-only sales detail: the spinner lists every order, newest first. Picking one sets SalesID,
 * which DbHelper's getSalesDetail* and getSDInv* methods read, and shows that order's lines as
 * parallel text columns with its journal tax and total.
 */
public class LineDetail extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so it still holds the last picked order after this screen closes.
     */
    public static String SalesID;

    DbHelper dbHelper;
    /**
     * Same order and length as the spinner rows, so spinner position i is orders.get(i).
     */
    ArrayList<SalesHeadProperty> orders;
    Spinner spinnerSalesID;
    TextView txtItem, txtDescription, txtUOM, txtQty, txtPrice, txtTax, txtDiscount, txtLineAmount, txtTaxAmt, txtTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_detail);
        setTitle("Sales Detail");
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        // getSDInvTax and getSDInvTotalAmt also match Edit Order's order; only the picked one is to.
        EditOrder.SALESID = null;
        spinnerSalesID = findViewById(R.id.spinnerSalesID);
        txtItem = findViewById(R.id.txtItem);
        txtDescription = findViewById(R.id.txtDescription);
        txtUOM = findViewById(R.id.txtUOM);
        txtQty = findViewById(R.id.txtQty);
        txtPrice = findViewById(R.id.txtPrice);
        txtTax = findViewById(R.id.txtTax);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtLineAmount = findViewById(R.id.txtLineAmount);
        txtTaxAmt = findViewById(R.id.txtTaxAmt);
        txtTotalAmount = findViewById(R.id.txtTotalAmount);

        // Each order is shown as its ID, customer, date and status.
        dbHelper = new DbHelper(getApplicationContext());
        // The newest-first order comes from getSHDetail, and nothing here sorts the list again.
        orders = dbHelper.getSHDetail();
        ArrayList<String> orderList = new ArrayList<>();
        for (SalesHeadProperty sh : orders) {
            orderList.add(sh.getSalesID() + "  " + sh.getCustName() + "  " + sh.getDate() + "  " + sh.getStatus());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, orderList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSalesID.setAdapter(adapter);
        // A spinner with items reports its first position as selected once it is laid out, so the
        // first order's lines appear without a tap.
        spinnerSalesID.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This must come before the lookups below, or they would read the previous order.
        SalesID = orders.get(position).getSalesID();
        // The columns line up row by row only if every getter returns the order's lines in the
        // same order and count.
        txtItem.setText(column(dbHelper.getSalesDetailItem()));
        txtDescription.setText(column(dbHelper.getSalesDetailItemDescription()));
        txtUOM.setText(column(dbHelper.getSalesDetailUOM()));
        txtQty.setText(column(dbHelper.getSalesDetailQty()));
        txtPrice.setText(column(dbHelper.getSalesDetailPrice()));
        txtTax.setText(column(dbHelper.getSalesDetailTax()));
        txtDiscount.setText(column(dbHelper.getSalesDetailDiscount()));
        txtLineAmount.setText(column(dbHelper.getSalesDetailLineAmount()));
        // The tax and total are shown exactly as the lookups return them, with no number
        // formatting.
        txtTaxAmt.setText("Tax : " + dbHelper.getSDInvTax());
        txtTotalAmount.setText("Total : " + dbHelper.getSDInvTotalAmt());
        // The helper is closed after each pick and reused by the next one.
        dbHelper.close();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // One value per line, so the columns line up row by row.
    private String column(ArrayList<String> values) {
        // For example, ["A100", "B200"] becomes "A100\nB200\n", and an empty list gives an empty
        // string, which clears the column.
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(value + "\n");
        }
        return builder.toString();
    }
}
