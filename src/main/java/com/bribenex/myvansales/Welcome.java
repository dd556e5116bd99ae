/*
 * Runs the start screen. On creation it has DbHelper set up the database and closes the helper
 * before inflating the layout, then colours the toolbar and status bar and binds the login fields.
 * Login reads the stored password for the typed ID and, on an exact match, records the ID in the
 * static USERID that PrintReceipt prints. Open starts the screen that matches the clicked view's
 * ID.
 */
package com.bribenex.myvansales;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bribenex.myvansales.cashsales.CashCustomerDetail;
import com.bribenex.myvansales.collection.CollectionDetail;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.database.ImportToDatabase;
import com.bribenex.myvansales.export.ExportSalesOrder;
import com.bribenex.myvansales.inventory.InventoryDetail;
import com.bribenex.myvansales.invoicesale.InvCustDetail;
import com.bribenex.myvansales.map.CustomerRouteDetail;
import com.bribenex.myvansales.salesdetail.LineDetail;
import com.bribenex.myvansales.settings.AccountSetting;
import com.bribenex.myvansales.settings.AppSettings;

import java.io.IOException;

/**
 * Start screen: creates the database from the asset on first run, logs the salesman in, and opens
 * every other screen.
 */
public class Welcome extends AppCompatActivity {

    /**
     * The logged-in salesman, written to new orders and printed on invoices.
     */
    public static String USERID;

    /**
     * Replaced by onCreate and by each Login with a fresh helper, which is closed before that
     * method returns.
     */
    DbHelper dbHelper;
    SQLiteDatabase db;
    EditText eUserID, ePassword;
    TextView txtUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The database must be in place before any screen opens it.
        dbHelper = new DbHelper(getApplicationContext());
        try {
            // A failure only shows a toast with the exception message, and the screen still opens.
            dbHelper.createDataBase();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        dbHelper.close();

        setContentView(R.layout.welcome);

        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        // Setting the status bar colour needs API 21 (Lollipop) or newer, so older devices keep
        // their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        eUserID = (EditText) findViewById(R.id.etxtUserID);
        ePassword = (EditText) findViewById(R.id.etxtPassword);
        txtUser = (TextView) findViewById(R.id.txtUser);
    }

    public void Login(View v) {
        String userID = eUserID.getText().toString();

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        // The result is treated as the stored password, except for the marker text NOT EXIST,
        // which means the user ID is unknown.
        String password = dbHelper.getSinlgeEntry(userID, db);
        dbHelper.close();
        db.close();

        // The unknown-user check comes first, so an unknown ID is reported as unknown rather than
        // as a wrong password. The comparison is exact and case-sensitive: a stored 'abc' rejects
        // 'ABC'.
        if (password.equals("NOT EXIST")) {
            Toast.makeText(getApplicationContext(), "User Does Not Exist", Toast.LENGTH_LONG).show();
        } else if (!password.equals(ePassword.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Wrong Password", Toast.LENGTH_LONG).show();
        } else {
            // USERID changes only on success, so a failed attempt leaves any earlier salesman
            // logged in.
            USERID = userID;
            txtUser.setText("Salesman : " + USERID);
            // Only the password field is cleared, and the ID stays in its field.
            ePassword.setText("");
        }
    }

    public void Open(View v) {
        Class<?> screen;
        // Any view ID not listed here falls to the default and opens AccountSetting.
        switch (v.getId()) {
            case R.id.btnCashSales: screen = CashCustomerDetail.class; break;
            case R.id.btnInvoiceSales: screen = InvCustDetail.class; break;
            case R.id.btnCustomerRoute: screen = CustomerRouteDetail.class; break;
            case R.id.btnSalesDetail: screen = LineDetail.class; break;
            case R.id.btnCollection: screen = CollectionDetail.class; break;
            case R.id.btnStock: screen = InventoryDetail.class; break;
            case R.id.btnImport: screen = ImportToDatabase.class; break;
            case R.id.btnExport: screen = ExportSalesOrder.class; break;
            case R.id.btnAppSetup: screen = AppSettings.class; break;
            default: screen = AccountSetting.class;
        }
        startActivity(new Intent(this, screen));
    }
}
