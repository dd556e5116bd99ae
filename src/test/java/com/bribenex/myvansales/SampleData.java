/*
 * load builds the test state in a fixed order. createDataBase installs the shipped database, then
 * a second DbHelper writes device D1, salesman U1, the company, four customers, two items with
 * their prices, UOMs and stock. After that the device and account settings go to
 * SettingSharedPreference, and the sales screens' statics are cleared. rows runs any SQL against
 * the same database and flattens each result row into one string, so a test can compare a whole
 * table with a single list equality.
 */
package com.bribenex.myvansales;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.editorder.EditOrder;
import com.bribenex.myvansales.invoicesale.InvSales;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the database the app ships, with master data written through DbHelper's own add
 * methods, and device D1 with its account settings saved as the setup screens save them.
 */
public class SampleData {

    public static void load(Context context) throws Exception {
        DbHelper dbHelper = new DbHelper(context);
        dbHelper.createDataBase();
        dbHelper.close();

        dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // D1SO is the prefix that order numbers in the tests carry, as in D1SO1.
        dbHelper.addDeviceSetting("D1", "U1", "D1SO", "SO", "SH", "SL", "COL", "P1", "/Download/D1", db);
        // U1 with password 1234 is the salesman that ScreenHelper.login types in.
        dbHelper.addUserInfo("U1", "1234", "D1", "1", "1", "1", db);
        dbHelper.addCompanyInfo("Example Trading Co", "12 Example Road", "50000", "Example State", "Malaysia", "03-1234 5678", "03-1234 5679", "001234567890", db);
        // The two addCashCustomer rows are the ones the cash sales customer list shows; C001 and
        // C002 both belong to salesman U1 and price group PG1.
        dbHelper.addCashCustomer("C001", "Walk-in Customer", "1 Main Street", "", "012-3456789", "", "cash@example.test", "U1", "PG1", "ACTIVE", "CG1", "IG1", "3.1390", "101.6869", db);
        dbHelper.addCashCustomer("C002", "Corner Shop", "3 Side Lane", "", "012-9876543", "", "shop@example.test", "U1", "PG1", "ACTIVE", "CG1", "IG1", "3.1400", "101.6900", db);
        dbHelper.addInvCustomer("K001", "Example Mart", "2 Market Street", "Unit 5", "012-1112223", "03-5556667", "mart@example.test", "U1", "PG1", "ACTIVE", "CG1", "IG1", "3.1478", "101.6953", db);
        dbHelper.addInvCustomer("K002", "Harbour Store", "9 Quay Road", "", "012-4445556", "", "NOT EXIST", "U1", "PG1", "ACTIVE", "CG1", "IG1", "5.4141", "100.3288", db);
        // I001 carries tax code SR and I002 carries ZR, the codes saved as account settings below;
        // the cash sale tests' sums start from 1.50 and 18.90.
        dbHelper.addItem("I001", "Mineral Water 500ml", "BTL", "1.50", "IG1", "PG1", "CG1", "SR", "6", "0", db);
        dbHelper.addItem("I002", "Rice 5kg", "BAG", "18.90", "IG1", "PG1", "CG1", "ZR", "0", "0", db);
        dbHelper.addPrice("I001", "PG1", "CG1", "IG1", "BTL", "1", "1.50", db);
        // I001 sold by the carton at 33.00 is the price the cash sale tests get by picking UOM
        // position 1.
        dbHelper.addPrice("I001", "PG1", "CG1", "IG1", "CTN", "24", "33.00", db);
        dbHelper.addPrice("I002", "PG1", "CG1", "IG1", "BAG", "1", "18.90", db);
        dbHelper.addUOM("I001", "BTL", db);
        dbHelper.addUOM("I002", "BAG", db);
        // The tests expect 240 bottles and 50 bags to drop by the quantity sold, for example 240 -
        // 2 = 238.
        dbHelper.addInventory("I001", "Mineral Water 500ml", "240", "BTL", "D1", db);
        dbHelper.addInventory("I002", "Rice 5kg", "50", "BAG", "D1", db);
        dbHelper.close();

        SettingSharedPreference settings = new SettingSharedPreference();
        settings.saveDeviceID(context, "D1");
        // MYR is the currency that the receipt prints, and 6 is the tax rate behind the tests' SR
        // tax, for example 6% of 66.00 = 3.96.
        settings.saveAccountSetting(context, "MYR", "GST", "6", "SR", "ZR");
        // DbHelper's queries also match on the sales screens' statics, which outlive a test; start
        // as a fresh app would.
        EditOrder.SALESID = EditOrder.ITEM_CODE = EditOrder.DEVICEID = null;
        InvSales.SALESID = InvSales.ITEM_CODE = InvSales.DEVICEID = null;
    }

    /** The rows a query gives, each as its columns joined by "|". */
    public static List<String> rows(Context context, String sql, String... args) {
        DbHelper dbHelper = new DbHelper(context);
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Columns are joined with | and no leading separator. getString gives SQLite's
                    // own text for each value, so numbers read back as the tests expect them (33,
                    // 18.9), and a NULL column is appended as the word null.
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        // The helper is closed only after the cursor; the rows are plain Strings, so they stay
        // valid afterwards.
        dbHelper.close();
        return rows;
    }
}
