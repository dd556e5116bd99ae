package com.bribenex.myvansales.inventory;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;

import java.util.ArrayList;

/**
 * Read-only screen listing the inventory as five parallel text columns: item ID, description, UOM,
 * quantity and location.
 */
public class InventoryDetail extends AppCompatActivity {

    DbHelper dbHelper;
    SQLiteDatabase db;

    TextView txtItemId, txtitemDescription,txtUOM,txtQty,txtLocation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_detail);
        //ToolBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        // Theme for Lolliop and above
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        //Get TextView
        txtItemId = (TextView)findViewById(R.id.txtItemID);
        txtitemDescription = (TextView)findViewById(R.id.txtItemDescription);
        txtUOM = (TextView)findViewById(R.id.txtUOM);
        txtQty = (TextView)findViewById(R.id.txtQty);
        txtLocation = (TextView)findViewById(R.id.txtLocation);
        //Binding Data
        dbHelper = new DbHelper(getApplicationContext());
        // A writable handle is opened here even though this screen only reads inventory rows.
        db = dbHelper.getWritableDatabase();
        // Each of the five columns is filled by its own query, one value per line. The columns
        // line up row by row only if every getter returns its rows in the same order and with the
        // same count.
        ArrayList<String> item = dbHelper.getInventoryItem();
        StringBuilder builderItem = new StringBuilder();
        // Each value is followed by a newline, including the last, so the rows in the five text
        // views share a common line height.
        for (String details : item){
            builderItem.append(details+"\n");
        }
        txtItemId.setText(builderItem.toString());
        // The helper and database handle are closed after each query and then recreated. No
        // connection stays open between the five reads, and none stays open once the activity is
        // shown.
        dbHelper.close();
        db.close();

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        ArrayList<String> description = dbHelper.getInventoryDescription();
        StringBuilder builderDes = new StringBuilder();
        for (String details : description){
            builderDes.append(details+"\n");
        }
        txtitemDescription.setText(builderDes.toString());
        dbHelper.close();
        db.close();

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        ArrayList<String> uom = dbHelper.getInventoryUOM();
        StringBuilder builderUOM = new StringBuilder();
        for (String details : uom){
            builderUOM.append(details+"\n");
        }
        txtUOM.setText(builderUOM.toString());
        dbHelper.close();
        db.close();

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        ArrayList<String> qty = dbHelper.getInventoryQty();
        StringBuilder builderQty = new StringBuilder();
        for (String details : qty){
            builderQty.append(details+"\n");
        }
        txtQty.setText(builderQty.toString());
        dbHelper.close();
        db.close();

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        ArrayList<String> location = dbHelper.getInventoryLocation();
        StringBuilder builderLocation = new StringBuilder();
        for (String details : location){
            builderLocation.append(details+"\n");
        }
        txtLocation.setText(builderLocation.toString());
        dbHelper.close();
        db.close();
    }


}
