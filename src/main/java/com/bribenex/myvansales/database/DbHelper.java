/*
 * Provides the data layer for a van-sales app on a prebuilt SQLite file that ships as an asset:
 * createDataBase copies it into the app's database folder once, and the rest of the class reads
 * and writes its tables (SalesHead, SalesLine, InvJournal, InventCollection, Inventory, Price,
 * customers, items and settings). Most readers and updaters do not take the target order as a
 * parameter. They read it from public static fields on screen classes such as EditOrder.SALESID,
 * CashInvoice.SalesID or PrintReceipt.InvoiceID, so a caller must set the matching field before
 * the call. Insert and update methods work on a SQLiteDatabase the caller passes in, while readers
 * open their own through getReadableDatabase and many close it before returning. Single-value
 * getters walk every matching row and keep the value from the last one; list getters return one
 * entry per row. createDataBase has to run before any query, because onCreate adds no tables and
 * an empty file would otherwise be opened.
 */
package com.bribenex.myvansales.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.collection.ItemCollectionProperty;
import com.bribenex.myvansales.editorder.EditOrder;
import com.bribenex.myvansales.editorder.SalesLineProperty;
import com.bribenex.myvansales.export.ExportOrderProperty;
import com.bribenex.myvansales.inventcollection.EditInventoryCollection;
import com.bribenex.myvansales.inventcollection.InventoryCollection;
import com.bribenex.myvansales.invoice.CashInvoice;
import com.bribenex.myvansales.invoice.Invoice;
import com.bribenex.myvansales.invoicesale.InvSales;
import com.bribenex.myvansales.item.ItemProperty;
import com.bribenex.myvansales.print.PrintInvoiceProperty;
import com.bribenex.myvansales.print.PrintReceipt;
import com.bribenex.myvansales.salesdetail.LineDetail;
import com.bribenex.myvansales.salesdetail.SalesHeadProperty;
import com.bribenex.myvansales.settings.SettingSharedPreference;
import com.bribenex.myvansales.spinner.CustomerProperty;
import com.bribenex.myvansales.spinner.CustomerRouteProperty;
import com.bribenex.myvansales.spinner.ItemPriceProperty;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses SQLiteOpenHelper only for the database path, connection caching and close handling; the
 * schema comes entirely from the copied asset file.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Version 1 with an empty onUpgrade, so raising this number would run no migration against the
     * copied file.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * The same name serves as the asset file opened by copyDataBase and as the on-disk file the
     * helper opens, so both have to stay in step.
     */
    public static final String DATABASE_NAME = "MyDB.db";

    /**
     * Directory of the database file with a trailing slash, filled in by the constructor; DB_PATH
     * + DATABASE_NAME is the full file path used by checkDataBase, copyDataBase and openDataBase.
     */
    String DB_PATH = null;
    /**
     * Schema for CompanyInfo: an autoincrement _id plus eight TEXT columns, all NOT NULL, with
     * names that match the keys addCompanyInfo writes, so inserting a null for any of them would
     * make that insert fail.
     */
    public static final String QUERY_COMPANY_INFO = "CREATE TABLE CompanyInfo " +
            "(_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "Name TEXT NOT NULL, " +
            "Address TEXT NOT NULL, " +
            "Zipcode TEXT NOT NULL, " +
            "State TEXT NOT NULL, " +
            "Country TEXT NOT NULL, " +
            "Phone TEXT NOT NULL, " +
            "Fax TEXT NOT NULL, " +
            "GSTNo TEXT NOT NULL);";

    private static final String TAG = "DBHelper";

    /**
     * Kept so copyDataBase can reach the assets and so the settings readers can pass it to
     * SettingSharedPreference for the device ID and tax-code settings.
     */
    private final Context myContext;

    /**
     * Separate read-only connection that only openDataBase sets; close() releases it before the
     * helper's own connection.
     */
    private SQLiteDatabase myDataBase;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context Context
     */
    public DbHelper(Context context) {

        // No cursor factory is passed, so the default cursors are used; name and version feed the
        // helper's own open and upgrade logic.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Takes the parent directory of the path Android assigns to MyDB.db, so the hand-built
        // path points at the same file the helper opens; if getDatabasePath gives
        // ".../databases/MyDB.db", DB_PATH becomes ".../databases/".
        this.DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        this.myContext = context;
    }

    /**
     * Left empty because the tables come from the copied asset; if the helper creates a fresh file
     * without that copy, the file has no tables and every query here fails.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty, so a version change leaves the existing file as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {

        // Existence is tested by trying to open the file as SQLite rather than by checking the
        // file system.
        boolean dbExist = checkDataBase();

        // Copying only when the file is missing keeps orders, customers and settings already
        // written on the device across app launches.
        if (!dbExist) {

            //By calling this method and empty database will be created into the default system path of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase();
            // getReadableDatabase above creates the database folder and an empty file; closing
            // straight away releases the helper's connection before copyDataBase overwrites the
            // same file.
            this.close();

            try {

                // Replaces the empty file byte for byte with the asset, so its tables become
                // available on the next open.
                copyDataBase();

            } catch (IOException e) {

                // The IOException becomes an Error, which is unchecked, so a caller catching
                // IOException from createDataBase never sees a copy failure; it propagates as an
                // Error instead.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true when a read-only open of DB_PATH + DATABASE_NAME succeeds and false when it
     * throws SQLiteException; the probe connection is always closed before returning.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {

            String myPath = DB_PATH + DATABASE_NAME;
            // OPEN_READONLY avoids creating the file as a side effect; if the file is absent the
            // open throws, the catch below swallows it and checkDB stays null.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {

            //database does't exist yet.
        }

        if (checkDB != null) {

            // Closes the probe so it does not stay open alongside the helper's own connection.
            checkDB.close();

        }

        // A non-null handle is the only signal of existence, so a file that exists but fails to
        // open counts as missing and would be copied over.
        return checkDB != null;

    }

    /**
     * Streams the bundled asset over the on-disk database file; it runs only from createDataBase
     * after the empty file has been created and closed.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // Holds how many bytes the last read returned; read gives -1 at end of stream, which ends
        // the loop below.
        int length;

        // Copies in chunks of up to 1024 bytes; a 2500-byte asset is written as 1024, 1024 and
        // then 452 bytes before read returns -1.
        while ((length = myInput.read(buffer)) > 0) {

            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        // The streams are closed only on the success path; an IOException thrown mid-copy leaves
        // this method before these lines.
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens a second, read-only connection into myDataBase; it throws SQLException when the file
     * is missing, and nothing can be written through this handle.
     */
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DATABASE_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Overrides the helper's synchronized close so the extra connection from openDataBase is
     * released together with the helper's cached one.
     */
    @Override
    public synchronized void close() {

        // myDataBase is null unless openDataBase ran, so the check prevents a
        // NullPointerException.
        if (myDataBase != null)
            myDataBase.close();

        super.close();
    }

    /**
     * Looks up UserInfo by exact UserID with a bound argument and returns that user's Password
     * column, or the text NOT EXIST when no row matches; with several matches the first row in
     * cursor order is used.
     */
    public String getSinlgeEntry(String userName, SQLiteDatabase db) {

        // Null columns selects every column; the UserID=? form binds userName, so quotes in it
        // cannot change the SQL.
        Cursor cursor = db.query("UserInfo", null, " UserID=?", new String[]{userName}, null, null, null);

        if (cursor.getCount() < 1) // UserName Not Exist
        {
            cursor.close();
            return "NOT EXIST";
        }

        // Needed because a fresh cursor sits before the first row; reading without moving would
        // throw.
        cursor.moveToFirst();

        String password;

        password = cursor.getString(cursor.getColumnIndex("Password"));
        cursor.close();

        return password;

    }

    /**
     * Despite the parameter name, the lookup is by the UserID column; the result is that user's
     * DeviceID value, or NOT EXIST when no UserInfo row has that UserID.
     */
    public String getSinlgeEntryDeviceID(String deviceID, SQLiteDatabase db) {

        Cursor cursor = db.query("UserInfo", null, " UserID=?", new String[]{deviceID}, null, null, null);

        if (cursor.getCount() < 1) // UserName Not Exist
        {
            cursor.close();
            return "NOT EXIST";
        }

        cursor.moveToFirst();

        String deviceid;

        deviceid = cursor.getString(cursor.getColumnIndex("DeviceID"));
        cursor.close();

        return deviceid;

    }

    /**
     * Returns the Admin column of the user's UserInfo row as text; getAdminPermission reads the
     * same column as an int for the user stored in Welcome.USERID.
     */
    public String getSinlgeEntryAdmin(String admin, SQLiteDatabase db) {

        Cursor cursor = db.query("UserInfo", null, " UserID=?", new String[]{admin}, null, null, null);

        if (cursor.getCount() < 1) // UserName Not Exist
        {
            cursor.close();
            return "NOT EXIST";
        }

        cursor.moveToFirst();

        String Admin;

        Admin = cursor.getString(cursor.getColumnIndex("Admin"));
        cursor.close();

        return Admin;

    }

    /**
     * Builds the cash-customer list from CashCustomer, newest first by _id and capped at 500 rows;
     * only code, name, address, phone and fax are mapped.
     */
    public ArrayList<CustomerProperty> getCashCustDetail() {

        SQLiteDatabase db = this.getReadableDatabase();

        // DESC on _id plus LIMIT 500 keeps the 500 most recently inserted customers; with 800
        // rows, the rows with _id 301 through 800 are returned, newest first.
        String selectQuery = "SELECT  * FROM CashCustomer ORDER BY _id DESC  LIMIT 500";

        ArrayList<CustomerProperty> custList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so an empty table gives an empty list
        // instead of a failed read.
        if (cursor.moveToFirst()) {

            do {

                CustomerProperty cust = new CustomerProperty();

                cust.setCustid(cursor.getString(cursor.getColumnIndex("CustCode")));
                cust.setCustName(cursor.getString(cursor.getColumnIndex("CustName")));
                cust.setCustAddress(cursor.getString(cursor.getColumnIndex("Address")));
                cust.setCustPhone(cursor.getString(cursor.getColumnIndex("Phone")));
                cust.setFax(cursor.getString(cursor.getColumnIndex("Fax")));

                custList.add(cust);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        // Closes the connection the helper handed out; the next method here that calls
        // getReadableDatabase gets a newly opened one.
        db.close();

        return custList;
    }

    /**
     * Returns every InvCustomer row in _id order with latitude and longitude, the fields a route
     * or map view needs, kept as strings exactly as stored.
     */
    public ArrayList<CustomerRouteProperty> getCustRoute() {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM InvCustomer ORDER BY _id";

        ArrayList<CustomerRouteProperty> custList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                CustomerRouteProperty cust = new CustomerRouteProperty();

                cust.setCustid(cursor.getString(cursor.getColumnIndex("CustCode")));
                cust.setCustName(cursor.getString(cursor.getColumnIndex("CustName")));
                cust.setCustAddress(cursor.getString(cursor.getColumnIndex("Address")));
                cust.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                cust.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));

                custList.add(cust);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return custList;
    }

    /**
     * Lists every InventCollection line across all collections, ordered by descending SalesID,
     * with each field copied as a string.
     */
    public ArrayList<ItemCollectionProperty> getCollectionDetail() {

        SQLiteDatabase db = this.getReadableDatabase();

        // Lines that share a SalesID are not ordered among themselves, since there is no second
        // sort key.
        String selectQuery = "SELECT  * FROM InventCollection ORDER BY SalesID Desc";

        ArrayList<ItemCollectionProperty> CDList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                ItemCollectionProperty sh = new ItemCollectionProperty();

                sh.setSalesID(cursor.getString(cursor.getColumnIndex("SalesID")));
                sh.setCustID(cursor.getString(cursor.getColumnIndex("CustID")));
                sh.setCustName(cursor.getString(cursor.getColumnIndex("CustName")));
                sh.setLineID(cursor.getString(cursor.getColumnIndex("LineID")));
                sh.setItemID(cursor.getString(cursor.getColumnIndex("ItemCode")));
                sh.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                sh.setUom(cursor.getString(cursor.getColumnIndex("UOM")));
                sh.setQty(cursor.getString(cursor.getColumnIndex("Qty")));
                sh.setDate(cursor.getString(cursor.getColumnIndex("Date")));
                sh.setStatus(cursor.getString(cursor.getColumnIndex("Status")));

                CDList.add(sh);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return CDList;
    }

    /**
     * Reads all SalesHead rows, newest _id first, and maps the database names onto the property
     * names: OrderID becomes salesID, CreatedDate becomes date, OrderStatus becomes status and
     * OrderType becomes salesStatus.
     */
    public ArrayList<SalesHeadProperty> getSHDetail() {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesHead ORDER BY _id Desc";

        ArrayList<SalesHeadProperty> SHList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                SalesHeadProperty sh = new SalesHeadProperty();

                sh.setSalesID(cursor.getString(cursor.getColumnIndex("OrderID")));
                sh.setCustID(cursor.getString(cursor.getColumnIndex("CustID")));
                sh.setCustName(cursor.getString(cursor.getColumnIndex("CustName")));
                sh.setCustAddress(cursor.getString(cursor.getColumnIndex("CustAddress")));
                sh.setDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                sh.setStatus(cursor.getString(cursor.getColumnIndex("OrderStatus")));
                sh.setSalesStatus(cursor.getString(cursor.getColumnIndex("OrderType")));

                SHList.add(sh);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return SHList;
    }

    /**
     * Summarises one collection for a receipt: one string per item code, made of the description
     * and the summed quantity, for the collection whose SalesID matches PrintReceipt.InvoiceID.
     */
    public ArrayList<String> getInventCollectionDetail() {

        SQLiteDatabase db = this.getReadableDatabase();

        // GROUP BY ItemCode adds up the quantities of repeated items; two lines for the same code
        // with Qty 2 and 3 produce a single entry ending in X  5.
        String selectQuery = "SELECT ItemCode,Description,SUM(Qty) FROM InventCollection Where SalesID LIKE '" + PrintReceipt.InvoiceID + "'" + "GROUP BY ItemCode";

        ArrayList<String> CDList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                // Indexes are positions in the select list: 0 is ItemCode, which is not used, 1 is
                // Description and 2 is SUM(Qty).
                String Description = cursor.getString(1);
                String Qty = cursor.getString(2);
                // The spacing is fixed text, so a receipt line reads as the description, five
                // spaces, X, two spaces, then the total.
                CDList.add(Description + "     X  " + Qty);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return CDList;
    }

    /**
     * Same grouped collection summary as getInventCollectionDetail, but for the collection whose
     * SalesID matches Invoice.SalesID.
     */
    public ArrayList<String> getInventCollectionDetailInvoice() {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT ItemCode,Description,SUM(Qty) FROM InventCollection Where SalesID LIKE '" + Invoice.SalesID + "'" + "GROUP BY ItemCode";

        ArrayList<String> CDList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                String Description = cursor.getString(1);
                String Qty = cursor.getString(2);
                CDList.add(Description + "     X  " + Qty);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return CDList;
    }

    /**
     * Same grouped collection summary again, keyed on CashInvoice.SalesID.
     */
    public ArrayList<String> getInventCollectionDetailInvSales() {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT ItemCode,Description,SUM(Qty) FROM InventCollection Where SalesID LIKE '" + CashInvoice.SalesID + "'" + "GROUP BY ItemCode";

        ArrayList<String> CDList = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                String Description = cursor.getString(1);
                String Qty = cursor.getString(2);
                CDList.add(Description + "     X  " + Qty);

            } while (cursor.moveToNext());
        }

        // closing connection
        cursor.close();
        db.close();

        return CDList;
    }

    /**
     * Returns the LineID of every SalesLine row for the order in EditOrder.SALESID, in whatever
     * order SQLite yields them, since there is no ORDER BY.
     */
    public ArrayList<String> getSalesLineID() {

        ArrayList<String> lineIDs = new ArrayList<>();

        SQLiteDatabase database = this.getReadableDatabase();
        // LIKE with no wildcard acts as a case-insensitive match for ASCII text, and an underscore
        // in the ID would match any single character; if EditOrder.SALESID is null the
        // concatenation writes the text null into the query.
        Cursor cursor = database.rawQuery("SELECT LineID FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        // The count check comes before the do-while because its body runs once before moveToNext
        // is tested; without it an empty result would be read at an invalid position.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String lineID = cursor.getString(cursor.getColumnIndex("LineID"));
                lineIDs.add(lineID);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return lineIDs;
    }

    /**
     * Returns the Qty of the SalesLine row picked by EditOrder.SALESID, ITEM_CODE and LINEID
     * together; a single space comes back when no row matches, and the last row wins if several
     * do.
     */
    public String getSalesLineQty() {

        String Qty = " ";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT Qty FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "' " +
                "AND ItemCode LIKE '" + EditOrder.ITEM_CODE + "' " +
                "AND LineID LIKE '" + EditOrder.LINEID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Qty = cursor.getString(cursor.getColumnIndex("Qty"));
            }
            while (cursor.moveToNext());
        }
        return Qty;
    }


    /**
     * Returns the on-hand Qty from Inventory for EditOrder.ITEM_CODE at the location equal to
     * EditOrder.DEVICEID, so stock is kept per device; an empty string means there is no stock
     * row.
     */
    public String getSLInventQty() {

        String qty = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM Inventory WHERE ItemCode LIKE '" + EditOrder.ITEM_CODE + "' " +
                "AND Location LIKE '" + EditOrder.DEVICEID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                qty = cursor.getString(cursor.getColumnIndex("Qty"));

            }
            while (cursor.moveToNext());
        }

        return qty;
    }

    /**
     * Builds the invoice-customer list from InvCustomer, sorted by name in descending order and
     * capped at 5000 rows, mapping the same five fields as the cash-customer list.
     */
    public ArrayList<CustomerProperty> getInvCustDetail() {
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM InvCustomer ORDER BY CustName DESC  LIMIT 5000";

        ArrayList<CustomerProperty> custList = new ArrayList<>();

        // Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

        // move to first record
        if (cursor.moveToFirst()) {

            do {
                CustomerProperty cust = new CustomerProperty();

                cust.setCustid(cursor.getString(cursor.getColumnIndex("CustCode")));
                cust.setCustName(cursor.getString(cursor.getColumnIndex("CustName")));
                cust.setCustAddress(cursor.getString(cursor.getColumnIndex("Address")));
                cust.setCustPhone(cursor.getString(cursor.getColumnIndex("Phone")));
                cust.setFax(cursor.getString(cursor.getColumnIndex("Fax")));

                custList.add(cust);

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return custList;
    }

    /**
     * Returns up to 5000 Item rows in descending ItemCode order with base UOM, base price, groups,
     * discount and tax fields copied as text.
     */
    public ArrayList<ItemProperty> getItemDetail() {
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Item ORDER BY ItemCode DESC  LIMIT 5000";

        ArrayList<ItemProperty> ItemList = new ArrayList<>();

        // Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

        // move to first record
        if (cursor.moveToFirst()) {

            do {
                ItemProperty item = new ItemProperty();

                item.setItemCode(cursor.getString(cursor.getColumnIndex("ItemCode")));
                item.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                item.setBaseUOM(cursor.getString(cursor.getColumnIndex("BaseUOM")));
                item.setBasePrice(cursor.getString(cursor.getColumnIndex("BasePrice")));
                item.setPriceGroup(cursor.getString(cursor.getColumnIndex("PriceGroup")));
                item.setCustgroup(cursor.getString(cursor.getColumnIndex("Custgroup")));
                item.setItemGroup(cursor.getString(cursor.getColumnIndex("ItemGroup")));
                item.setDiscount(cursor.getString(cursor.getColumnIndex("Discount")));
                item.setTax(cursor.getString(cursor.getColumnIndex("Tax")));
                item.setTaxCode(cursor.getString(cursor.getColumnIndex("TaxCode")));

                ItemList.add(item);

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return ItemList;
    }

    /**
     * Loads the full line set of the order being edited (EditOrder.SALESID), sorted by LineID, so
     * an edit screen can show every line with its amounts and tax fields.
     */
    public ArrayList<SalesLineProperty> getSalesLineDetail() {
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "' ORDER BY LineID";

        ArrayList<SalesLineProperty> SOLine = new ArrayList<>();

        // Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

        // move to first record
        if (cursor.moveToFirst()) {

            do {
                SalesLineProperty solLine = new SalesLineProperty();

                solLine.setSalesID(cursor.getString(cursor.getColumnIndex("SalesID")));
                solLine.setLineID(cursor.getString(cursor.getColumnIndex("LineID")));
                solLine.setItemCode(cursor.getString(cursor.getColumnIndex("ItemCode")));
                solLine.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                solLine.setQty(cursor.getString(cursor.getColumnIndex("Qty")));
                solLine.setUOM(cursor.getString(cursor.getColumnIndex("UOM")));
                solLine.setPrice(cursor.getString(cursor.getColumnIndex("Price")));
                solLine.setTax(cursor.getString(cursor.getColumnIndex("Tax")));
                solLine.setDiscount(cursor.getString(cursor.getColumnIndex("Discount")));
                // The column really is named LineAmunt; addSalesLine and UpdateSalesLine write
                // that same spelling, so renaming it in one place would break the others.
                solLine.setLineAmunt(cursor.getString(cursor.getColumnIndex("LineAmunt")));
                solLine.setDate(cursor.getString(cursor.getColumnIndex("TransDate")));
                solLine.setTaxCode(cursor.getString(cursor.getColumnIndex("TaxCode")));
                solLine.setTaxPercent(cursor.getString(cursor.getColumnIndex("TaxPercent")));
                solLine.setDiscPercent(cursor.getString(cursor.getColumnIndex("DiscPercent")));

                SOLine.add(solLine);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return SOLine;
    }

    /**
     * Loads the lines of the collection being edited (EditInventoryCollection.SALESID) in LineID
     * order, with item, description, quantity and UOM only.
     */
    public ArrayList<ItemCollectionProperty> getEditCollectionDetail() {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM InventCollection WHERE SalesID LIKE '" + EditInventoryCollection.SALESID + "' ORDER BY LineID";

        ArrayList<ItemCollectionProperty> SOLine = new ArrayList<>();

        // Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

        // move to first record
        if (cursor.moveToFirst()) {

            do {
                ItemCollectionProperty Line = new ItemCollectionProperty();

                Line.setSalesID(cursor.getString(cursor.getColumnIndex("SalesID")));
                Line.setLineID(cursor.getString(cursor.getColumnIndex("LineID")));
                Line.setItemID(cursor.getString(cursor.getColumnIndex("ItemCode")));
                Line.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                Line.setQty(cursor.getString(cursor.getColumnIndex("Qty")));
                Line.setUom(cursor.getString(cursor.getColumnIndex("UOM")));

                SOLine.add(Line);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return SOLine;
    }

    /**
     * Returns every LineID of the collection in EditInventoryCollection.SALESID, in SQLite's
     * return order.
     */
    public ArrayList<String> getCollectionLineID() {

        ArrayList<String> lineIDs = new ArrayList<>();

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT LineID FROM InventCollection WHERE SalesID LIKE '" + EditInventoryCollection.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String lineID = cursor.getString(cursor.getColumnIndex("LineID"));
                lineIDs.add(lineID);
            }
            while (cursor.moveToNext());
        }
        return lineIDs;
    }

    /**
     * Fetches the Price rows for either CashSales.ITEM_CODE, concatenated into the SQL, or
     * EditOrder.ITEM_CODE, passed as a bound argument, sorted by ItemCode; each row carries one
     * UOM with its price and group.
     */
    public ArrayList<ItemPriceProperty> getItemPrice() {
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Price WHERE ItemCode LIKE '" + CashSales.ITEM_CODE + "' OR ItemCode LIKE ? ORDER BY ItemCode";

        ArrayList<ItemPriceProperty> ItemPriceList = new ArrayList<>();

        // Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(EditOrder.ITEM_CODE)});

        // move to first record
        if (cursor.moveToFirst()) {

            do {
                ItemPriceProperty price = new ItemPriceProperty();

                price.setItemCode(cursor.getString(cursor.getColumnIndex("ItemCode")));
                price.setUOM(cursor.getString(cursor.getColumnIndex("UOM")));
                price.setPrice(cursor.getString(cursor.getColumnIndex("Price")));
                price.setItemGroup(cursor.getString(cursor.getColumnIndex("ItemGroup")));
                price.setPriceGroup(cursor.getString(cursor.getColumnIndex("PriceGroup")));
                price.setCustGroup(cursor.getString(cursor.getColumnIndex("CustGroup")));
                price.setQty(cursor.getString(cursor.getColumnIndex("Qty")));

                ItemPriceList.add(price);

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return ItemPriceList;
    }

    /**
     * Same Price lookup as getItemPrice, but for InventoryCollection.ITEM_CODE or
     * EditInventoryCollection.ITEM_CODE, both concatenated into the SQL, so an unset code becomes
     * the text null.
     */
    public ArrayList<ItemPriceProperty> getItemUOM() {
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Price WHERE ItemCode LIKE '" + InventoryCollection.ITEM_CODE + "' OR ItemCode LIKE '" + EditInventoryCollection.ITEM_CODE + "' " +
                "ORDER BY ItemCode";

        ArrayList<ItemPriceProperty> ItemPriceList = new ArrayList<ItemPriceProperty>();

        // Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

        // move to first record
        if (cursor.moveToFirst()) {

            do {
                ItemPriceProperty price = new ItemPriceProperty();

                price.setItemCode(cursor.getString(cursor.getColumnIndex("ItemCode")));
                price.setUOM(cursor.getString(cursor.getColumnIndex("UOM")));
                price.setPrice(cursor.getString(cursor.getColumnIndex("Price")));
                price.setItemGroup(cursor.getString(cursor.getColumnIndex("ItemGroup")));
                price.setPriceGroup(cursor.getString(cursor.getColumnIndex("PriceGroup")));
                price.setCustGroup(cursor.getString(cursor.getColumnIndex("CustGroup")));
                price.setQty(cursor.getString(cursor.getColumnIndex("Qty")));

                ItemPriceList.add(price);

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return ItemPriceList;
    }


    /**
     * Inserts one SalesHead row. The parameters map onto differently named columns: salesid goes
     * to OrderID, status to OrderStatus, exportStatus to StatusExport, exportLater to OnHold and
     * salesType to OrderType. The caller owns db and any surrounding transaction.
     */
    public void addSalesHead(String salesid, String custID, String custName, String custAddress,
                             String createDate, String createTime, String userID, String status, String exportStatus, String exportLater, String deviceID, String salesType, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("OrderID", salesid);
        cv.put("CustID", custID);
        cv.put("CustName", custName);
        cv.put("CustAddress", custAddress);
        cv.put("CreatedDate", createDate);
        cv.put("CreatedTime", createTime);
        cv.put("UserID", userID);
        cv.put("OrderStatus", status);
        cv.put("StatusExport", exportStatus);
        cv.put("OnHold", exportLater);
        cv.put("DeviceID", deviceID);
        cv.put("OrderType", salesType);

        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // result is ignored here.
        db.insert("SalesHead", null, cv);
        // Logged at error level after every insert, whether or not the row was stored.
        Log.e("DATABASE OPERATION", "New Row is Inserted To SalesHead");

    }

    /**
     * Sets OrderStatus on the SalesHead row of the current cash sale or current invoice sale; both
     * CashSales.SALESID and InvSales.SALESID must be non-null, because Android rejects a null bind
     * argument with an IllegalArgumentException.
     */
    public void UpdateOrderStatus(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("OrderStatus", status);
        String whereClause = "OrderID LIKE ?  OR OrderID LIKE ?";
        String[] whereArgs = new String[]{CashSales.SALESID, InvSales.SALESID};
        db.update("SalesHead", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    public void UpdateOrderStatusInvSales(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("OrderStatus", status);
        String whereClause = "OrderID LIKE ?  OR OrderID LIKE ?";
        String[] whereArgs = new String[]{InvSales.SALESID};
        db.update("SalesHead", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Writes the OnHold flag for the current cash or invoice sale, using the same two-ID filter
     * and the same non-null precondition as UpdateOrderStatus.
     */
    public void UpdateSalesHeadonHold(String onHold, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("OnHold", onHold);
        String whereClause = "OrderID LIKE ?  OR OrderID LIKE ?";
        String[] whereArgs = new String[]{CashSales.SALESID, InvSales.SALESID};
        db.update("SalesHead", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Writes OnHold only for the order held in EditOrder.SALESID.
     */
    public void UpdateEditSalesHeadonHold(String onHold, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("OnHold", onHold);
        String whereClause = "OrderID LIKE ? ";
        String[] whereArgs = new String[]{EditOrder.SALESID};
        db.update("SalesHead", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Marks one order's header as exported, but only while StatusExport is still the text 0; a
     * header already set to another value is left alone, so calling this twice for the same order
     * changes nothing the second time.
     */
    public void UpdateExportStatus(String status, String salesID, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("StatusExport", status);
        String whereClause = "StatusExport LIKE ? AND OrderID LIKE ?";
        String[] whereArgs = new String[]{"0", salesID};
        db.update("SalesHead", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Inserts one SalesLine row. The flags here go to different column names than in SalesHead:
     * exportLater goes to ExportLater, deviceID to Device_ID, date and time to TransDate and
     * TransTime, and lineAmount to LineAmunt.
     */
    public void addSalesLine(String salesid, String lineID, String itemCode, String description, String qty, String uom,
                             String price, String tax, String taxPercent, String discPercent, String lineAmount, String discount, String taxcode, String status, String exportStatus,
                             String exportLater, String deviceID, String salesType, String date, String time, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("SalesID", salesid);
        cv.put("LineID", lineID);
        cv.put("ItemCode", itemCode);
        cv.put("Description", description);
        cv.put("Qty", qty);
        cv.put("UOM", uom);
        cv.put("Price", price);
        cv.put("Tax", tax);
        cv.put("TaxPercent", taxPercent);
        cv.put("DiscPercent", discPercent);
        cv.put("LineAmunt", lineAmount);
        cv.put("Discount", discount);
        cv.put("TaxCode", taxcode);
        cv.put("ExportStatus", exportStatus);
        cv.put("ExportLater", exportLater);
        cv.put("Device_ID", deviceID);
        cv.put("SalesType", salesType);
        cv.put("TransDate", date);
        cv.put("Status", status);
        cv.put("TransTime", time);

        db.insert("SalesLine", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To SalesLine");

    }

    /**
     * Rewrites the item, quantity, pricing, tax, flag and time columns of the SalesLine row picked
     * by EditOrder.SALESID and EditOrder.LINEID; SalesID, LineID and SalesType stay as they were.
     */
    public void UpdateSalesLine(String itemCode, String description, String qty, String uom,
                                String price, String tax, String lineAmount, String discount, String taxcode, String taxPercent,
                                String discPercent, String status, String exportStatus, String exportLater, String deviceID, String date, String time, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ItemCode", itemCode);
        cv.put("Description", description);
        cv.put("Qty", qty);
        cv.put("UOM", uom);
        cv.put("Price", price);
        cv.put("Tax", tax);
        cv.put("LineAmunt", lineAmount);
        cv.put("Discount", discount);
        cv.put("TaxCode", taxcode);
        cv.put("Tax", tax);
        cv.put("TaxPercent", taxPercent);
        cv.put("DiscPercent", discPercent);
        cv.put("ExportStatus", exportStatus);
        cv.put("ExportLater", exportLater);
        cv.put("Device_ID", deviceID);
        cv.put("TransDate", date);
        cv.put("Status", status);
        cv.put("TransTime", time);

        String whereClause = "SalesID LIKE ? AND LineID LIKE ?";
        // Both statics must be set, since Android rejects a null bind argument; a line whose IDs
        // do not match updates no rows, without any error.
        String[] whereArgs = new String[]{EditOrder.SALESID, EditOrder.LINEID};
        db.update("SalesLine", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Sets Status on every SalesLine row of the current cash sale or invoice sale, mirroring
     * UpdateOrderStatus on the header.
     */
    public void UpdateStatus(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Status", status);
        String whereClause = "SalesID LIKE ? OR SalesID LIKE ?";
        String[] whereArgs = new String[]{CashSales.SALESID, InvSales.SALESID};
        db.update("SalesLine", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    public void UpdateStatusInvSales(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Status", status);
        String whereClause = "SalesID LIKE ? OR SalesID LIKE ?";
        String[] whereArgs = new String[]{InvSales.SALESID};
        db.update("SalesLine", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * The line-level hold flag lives in ExportLater, the counterpart of SalesHead.OnHold, and is
     * set here for every line of the current cash or invoice sale.
     */
    public void UpdateSalesLineOnHold(String onHold, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ExportLater", onHold);
        String whereClause = "SalesID LIKE ? OR SalesID LIKE ?";
        String[] whereArgs = new String[]{CashSales.SALESID, InvSales.SALESID};
        db.update("SalesLine", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Sets ExportLater on all lines of the order in EditOrder.SALESID.
     */
    public void UpdateEditSalesLineOnHold(String onHold, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ExportLater", onHold);
        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{EditOrder.SALESID};
        db.update("SalesLine", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Flags one order's lines as exported, touching only lines whose ExportStatus is still the
     * text 0, as UpdateExportStatus does for the header.
     */
    public void UpdateSLExportStatus(String status, String salesID, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ExportStatus", status);
        String whereClause = "ExportStatus LIKE ? AND SalesID LIKE ?";
        String[] whereArgs = new String[]{"0", salesID};
        db.update("SalesLine", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Removes one line picked by explicit salesID and lineID; the InvJournal totals are left as
     * they were, and UpdateInvJourAfterDeleteLine is the method that rewrites them.
     */
    public void deleteSalesLine(String salesID, String lineID, SQLiteDatabase db) {

        String where = "SalesID LIKE ? AND LineID LIKE ?";
        String[] whereArgs = new String[]{salesID, lineID};
        db.delete("SalesLine", where, whereArgs);
        Log.e("DATABASE OPERATION ", "Line Deleted");

    }

    /**
     * Inserts the journal row that holds an order's totals: amount, tax, discount, rounding, type
     * and flags. The payment columns PaymType, PaymAmt and ChangeAmt are not set here and are
     * filled in later by the UpdateInvJourPaym methods.
     */
    public void addInvJour(String salesid, String custid, String custname, String invAmt, String taxAmt,
                           String totalDiscount, String rounding, String date, String salesType, String status, String exportStatus, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("SalesID", salesid);
        cv.put("CustID", custid);
        // The customer name goes into a column spelled CustNane, which is how the InvJournal table
        // names it.
        cv.put("CustNane", custname);
        cv.put("InvAmount", invAmt);
        cv.put("TaxAmount", taxAmt);
        cv.put("TotalDiscount", totalDiscount);
        cv.put("Rounding", rounding);
        cv.put("TransDate", date);
        cv.put("SalesType", salesType);
        cv.put("Status", status);
        cv.put("ExportStatus", exportStatus);

        db.insert("InvJournal", null, cv);
        // The log text names SalesLine even though the row goes into InvJournal.
        Log.e("DATABASE OPERATION", "New Row is Inserted To SalesLine");

    }

    /**
     * Overwrites the amount, tax, rounding and discount totals of the journal row for
     * CashSales.SALESID, the ID the cash-sale screen uses while the order is built.
     */
    public void UpdateInvJourCashSales(String invAmt, String taxAmt, String rounding, String totalDiscount, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("InvAmount", invAmt);
        cv.put("TaxAmount", taxAmt);
        cv.put("Rounding", rounding);
        cv.put("TotalDiscount", totalDiscount);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{CashSales.SALESID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Same total overwrite for the journal row of InvSales.SALESID.
     */
    public void UpdateInvJourInvoiceSales(String invAmt, String taxAmt, String rounding, String totalDiscount, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("InvAmount", invAmt);
        cv.put("TaxAmount", taxAmt);
        cv.put("Rounding", rounding);
        cv.put("TotalDiscount", totalDiscount);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{InvSales.SALESID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Same total overwrite for the order being edited, EditOrder.SALESID.
     */
    public void UpdateInvJourEditOrder(String invAmt, String taxAmt, String rounding, String totalDiscount, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("InvAmount", invAmt);
        cv.put("TaxAmount", taxAmt);
        cv.put("Rounding", rounding);
        cv.put("TotalDiscount", totalDiscount);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{EditOrder.SALESID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Records payment type, amount paid and change for the journal row of CashInvoice.SalesID.
     * This is a different static field from the CashSales.SALESID used for totals, so the cash
     * invoice screen must have set it first.
     */
    public void UpdateInvJourPaymCashSales(String payType, String payAmt, String changeAmt, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("PaymType", payType);
        cv.put("PaymAmt", payAmt);
        cv.put("ChangeAmt", changeAmt);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{CashInvoice.SalesID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Records payment details for the journal row of Invoice.SalesID.
     */
    public void UpdateInvJourPaymInvSales(String payType, String payAmt, String changeAmt, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("PaymType", payType);
        cv.put("PaymAmt", payAmt);
        cv.put("ChangeAmt", changeAmt);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{Invoice.SalesID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Sets the journal Status for the order in Invoice.SalesID.
     */
    public void UpdateInvJourStatusInvSales(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Status", status);
        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{Invoice.SalesID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Sets the journal Status for the order in CashInvoice.SalesID.
     */
    public void UpdateInvJourStatusCashSales(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Status", status);
        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{CashInvoice.SalesID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Marks every journal row whose ExportStatus is still the text 0 as exported, whatever its
     * SalesID; rows with any other value are skipped.
     */
    public void UpdateInvJourExportStatus(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ExportStatus", status);
        String whereClause = "ExportStatus LIKE ?";
        String[] whereArgs = new String[]{"0"};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Writes the same four totals to the same row as UpdateInvJourEditOrder, both keyed on
     * EditOrder.SALESID.
     */
    public void UpdateEditOrderInvJour(String invAmt, String taxAmt, String rounding, String totalDiscount, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("InvAmount", invAmt);
        cv.put("TaxAmount", taxAmt);
        cv.put("Rounding", rounding);
        cv.put("TotalDiscount", totalDiscount);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{EditOrder.SALESID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Rewrites amount, tax and rounding for the order being edited after a line is removed;
     * TotalDiscount keeps its previous value.
     */
    public void UpdateInvJourAfterDeleteLine(String invAmt, String taxAmt, String rounding, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("InvAmount", invAmt);
        cv.put("TaxAmount", taxAmt);
        cv.put("Rounding", rounding);

        String whereClause = "SalesID LIKE ?";
        String[] whereArgs = new String[]{EditOrder.SALESID};
        db.update("InvJournal", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Inserts one InventCollection line; the itemID parameter goes into the ItemCode column, and
     * ExportStatus and Status start at whatever the caller passes.
     */
    public void addInvtCollection(String salesID, String custID, String custName, String lineID, String itemID,
                                  String description, String qty, String uom, String date, String time,
                                  String exportStatus, String Status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("SalesID", salesID);
        cv.put("CustID", custID);
        cv.put("CustName", custName);
        cv.put("LineID", lineID);
        cv.put("ItemCode", itemID);
        cv.put("Description", description);
        cv.put("Qty", qty);
        cv.put("UOM", uom);
        cv.put("Date", date);
        cv.put("Time", time);
        cv.put("ExportStatus", exportStatus);
        cv.put("Status", Status);

        db.insert("InventCollection", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Inventory Collection");

    }

    /**
     * Rewrites the item, quantity, UOM and timestamp of the collection line picked by
     * EditInventoryCollection.SALESID and LINEID; both must be non-null bind values.
     */
    public void UpdateInvtCollection(String itemID, String description, String qty, String uom, String date, String time, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ItemCode", itemID);
        cv.put("Description", description);
        cv.put("Qty", qty);
        cv.put("UOM", uom);
        cv.put("Date", date);
        cv.put("Time", time);

        String whereClause = "SalesID LIKE ? AND LineID LIKE ?";
        String[] whereArgs = new String[]{EditInventoryCollection.SALESID, EditInventoryCollection.LINEID};
        db.update("InventCollection", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Deletes one collection line picked by explicit sales and line IDs.
     */
    public void deleteCollectionLine(String salesID, String lineID, SQLiteDatabase db) {

        String where = "SalesID LIKE ? AND LineID LIKE ?";
        String[] whereArgs = new String[]{salesID, lineID};
        db.delete("InventCollection", where, whereArgs);
        Log.e("DATABASE OPERATION ", "Line Deleted");

    }

    /**
     * Marks every collection line whose ExportStatus is still the text 0 as exported, across all
     * collections.
     */
    public void UpdateInvtCollectionExportStatus(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("ExportStatus", status);
        String whereClause = "ExportStatus LIKE ?";
        String[] whereArgs = new String[]{"0"};
        db.update("InventCollection", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Sets Status on every collection line of either CashInvoice.SalesID or Invoice.SalesID; both
     * must be non-null because they are bound arguments.
     */
    public void UpdateInvtCollectionStatus(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Status", status);
        String whereClause = "SalesID LIKE ? OR SalesID LIKE ?";
        String[] whereArgs = new String[]{CashInvoice.SalesID, Invoice.SalesID};
        db.update("InventCollection", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    public void UpdateInvtCollectionStatusInvSales(String status, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Status", status);
        String whereClause = "SalesID LIKE ? OR SalesID LIKE ?";
        String[] whereArgs = new String[]{Invoice.SalesID};
        db.update("InventCollection", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Replaces the stock Qty with the value passed in, not an increment, for CashSales.ITEM_CODE
     * at the location equal to CashSales.DEVICEID; the caller works out the new quantity, for
     * example a stock of 10 minus 3 sold gives 7.
     */
    public void UpdateInvQty(String invqty, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Qty", invqty);
        String whereClause = "ItemCode LIKE ?" + "AND Location LIKE ?";
        String[] whereArgs = new String[]{CashSales.ITEM_CODE, CashSales.DEVICEID};
        db.update("Inventory", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Absolute stock update for the invoice-sale item at InvSales.DEVICEID.
     */
    public void UpdateInvSalesInvQty(String invqty, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Qty", invqty);
        String whereClause = "ItemCode LIKE ?" + "AND Location LIKE ?";
        String[] whereArgs = new String[]{InvSales.ITEM_CODE, InvSales.DEVICEID};
        db.update("Inventory", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Absolute stock update for the item in the order being edited at EditOrder.DEVICEID.
     */
    public void UpdateEditOrderInvQty(String invqty, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        cv.put("Qty", invqty);
        String whereClause = "ItemCode LIKE ?" + "AND Location LIKE ?";
        String[] whereArgs = new String[]{EditOrder.ITEM_CODE, EditOrder.DEVICEID};
        db.update("Inventory", cv, whereClause, whereArgs);
        Log.e("DATABASE OPERATION ", "Column  Status Updated");
    }

    /**
     * Inserts a full customer record into CashCustomer; getCashCustDetail later reads back only
     * code, name, address, phone and fax.
     */
    public void addCashCustomer(String custCode, String name, String address, String address2, String phone,
                                String fax, String email, String salesPerson, String priceGroup, String status,
                                String custGroup, String itemGroup, String latitude, String longitude, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("CustCode", custCode);
        cv.put("CustName", name);
        cv.put("Address", address);
        cv.put("Address2", address2);
        cv.put("Phone", phone);
        cv.put("Fax", fax);
        cv.put("Email", email);
        cv.put("Salesperson", salesPerson);
        cv.put("PriceGroup", priceGroup);
        cv.put("Status", status);
        cv.put("CustGroup", custGroup);
        cv.put("ItemGroup", itemGroup);
        cv.put("Latitude", latitude);
        cv.put("Longitude", longitude);

        db.insert("CashCustomer", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Cash Customer");

    }

    /**
     * Same fourteen columns as addCashCustomer but into InvCustomer, the table read by
     * getInvCustDetail, getCustRoute and getCustemail.
     */
    public void addInvCustomer(String custCode, String name, String address, String address2, String phone,
                               String fax, String email, String salesPerson, String priceGroup, String status,
                               String custGroup, String itemGroup, String latitude, String longitude, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("CustCode", custCode);
        cv.put("CustName", name);
        cv.put("Address", address);
        cv.put("Address2", address2);
        cv.put("Phone", phone);
        cv.put("Fax", fax);
        cv.put("Email", email);
        cv.put("Salesperson", salesPerson);
        cv.put("PriceGroup", priceGroup);
        cv.put("Status", status);
        cv.put("CustGroup", custGroup);
        cv.put("ItemGroup", itemGroup);
        cv.put("Latitude", latitude);
        cv.put("Longitude", longitude);

        db.insert("InvCustomer", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Invoice Customer");

    }

    /**
     * Inserts one Item row; uom goes to BaseUOM, price to BasePrice and cutGroup to the column
     * spelled Custgroup, the spelling getItemDetail reads back.
     */
    public void addItem(String itemCode, String description, String uom, String price,
                        String itemGroup, String priceGroup, String cutGroup, String taxcode, String tax, String discount, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("ItemCode", itemCode);
        cv.put("Description", description);
        cv.put("BaseUOM", uom);
        cv.put("BasePrice", price);
        cv.put("ItemGroup", itemGroup);
        cv.put("PriceGroup", priceGroup);
        cv.put("Custgroup", cutGroup);
        cv.put("TaxCode", taxcode);
        cv.put("Tax", tax);
        cv.put("Discount", discount);

        db.insert("Item", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Item Table");

    }

    /**
     * Inserts one stock row; location is what the Inventory readers compare against the device ID,
     * so stock loaded under another location is invisible to this device.
     */
    public void addInventory(String itemCode, String description, String qty, String uom, String location, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("ItemCode", itemCode);
        cv.put("Description", description);
        cv.put("Qty", qty);
        cv.put("UOM", uom);
        cv.put("Location", location);

        db.insert("Inventory", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Inventory Table");

    }

    /**
     * Inserts one Price row tying an item to a UOM, quantity and price within price, customer and
     * item groups; getItemPrice and getItemUOM read these rows.
     */
    public void addPrice(String itemCode, String priceGroup, String custGroup, String itemGroup, String uom, String qty, String price, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("ItemCode", itemCode);
        cv.put("PriceGroup", priceGroup);
        cv.put("CustGroup", custGroup);
        cv.put("ItemGroup", itemGroup);
        cv.put("UOM", uom);
        cv.put("Qty", qty);
        cv.put("Price", price);
        db.insert("Price", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Price Table");

    }

    /**
     * Inserts an item and UOM pair into the UOM table.
     */
    public void addUOM(String itemCode, String uom, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("ItemCode", itemCode);
        cv.put("UOM", uom);

        db.insert("UOM", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To UOM Table");

    }

    /**
     * Inserts a CompanyInfo row; all eight columns are NOT NULL in that table, so a null argument
     * makes insert return -1 and nothing is stored.
     */
    public void addCompanyInfo(String name, String address, String zipcode, String state, String country, String phone, String fax, String gstno, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("Name", name);
        cv.put("Address", address);
        cv.put("Zipcode", zipcode);
        cv.put("State", state);
        cv.put("Country", country);
        cv.put("Phone", phone);
        cv.put("Fax", fax);
        cv.put("GSTNo", gstno);

        db.insert("CompanyInfo", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Company Info");

    }

    /**
     * Inserts a UserInfo row, with name stored as UserID; getSinlgeEntry, getSinlgeEntryAdmin and
     * getAdminPermission look users up by that column.
     */
    public void addUserInfo(String name, String password, String deviceid, String admin, String cashSales, String invSales, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("UserID", name);
        cv.put("Password", password);
        cv.put("DeviceID", deviceid);
        cv.put("Admin", admin);
        cv.put("CashSales", cashSales);
        cv.put("InvoiceSales", invSales);

        db.insert("UserInfo", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To User Info");

    }

    /**
     * Inserts the per-device settings row. shFormat, slFormat and colFormat go to SHExportFormat,
     * SLExportFormat and CollectionExportFormat, and every settings getter finds this row by the
     * DeviceID held in shared preferences.
     */
    public void addDeviceSetting(String deviceid, String userid, String soFormat, String soExportFormat, String shFormat, String slFormat, String colFormat, String printerid, String download, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("DeviceID", deviceid);
        cv.put("UserID", userid);
        cv.put("SOFormat", soFormat);
        cv.put("SOExportFormat", soExportFormat);
        cv.put("SHExportFormat", shFormat);
        cv.put("SLExportFormat", slFormat);
        cv.put("CollectionExportFormat", colFormat);
        cv.put("PrinterID", printerid);
        cv.put("Download", download);

        db.insert("DeviceSetting", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To Device Setting");

    }

    /**
     * Inserts a connection-settings row for FTP; the getters below read the table with no filter,
     * so with several rows the last one returned wins.
     */
    public void addFTPSetting(String server, String port, String userid, String password, SQLiteDatabase db) {

        ContentValues cv = new ContentValues();

        // insert values
        cv.put("Server", server);
        cv.put("Port", port);
        cv.put("UserID", userid);
        cv.put("Password", password);

        db.insert("FTPSetting", null, cv);
        Log.e("DATABASE OPERATION", "New Row is Inserted To FTP Setting");

    }

    /**
     * Returns the Server column of the last FTPSetting row, or a single space when the table is
     * empty.
     */
    public String getFTPServer() {

        String server = " ";

// Select All Query
        String Query = "SELECT * FROM FTPSetting";
        // The cursor is opened on the helper's cached connection with no WHERE clause, so every
        // row is scanned.
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                server = cursor.getString(cursor.getColumnIndex("Server"));

            }
            while (cursor.moveToNext());
        }

        return server;
    }

    /**
     * Reads Port as an int from the last FTPSetting row, with 0 when the table is empty.
     */
    public int getFTPort() {

        int port = 0;

// Select All Query
        String Query = "SELECT * FROM FTPSetting";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                port = cursor.getInt(cursor.getColumnIndex("Port"));

            }
            while (cursor.moveToNext());
        }

        return port;
    }

    /**
     * Returns the login UserID of the last FTPSetting row, or a single space when there is none.
     */
    public String getFTPUser() {

        String user = " ";

// Select All Query
        String Query = "SELECT * FROM FTPSetting";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                user = cursor.getString(cursor.getColumnIndex("UserID"));

            }
            while (cursor.moveToNext());
        }

        return user;
    }

    /**
     * Returns the stored Password of the last FTPSetting row, or a single space when the table is
     * empty.
     */
    public String getFTPUserPassword() {

        String password = " ";

// Select All Query
        String Query = "SELECT * FROM FTPSetting";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                password = cursor.getString(cursor.getColumnIndex("Password"));

            }
            while (cursor.moveToNext());
        }

        return password;
    }

    /**
     * Returns the Name of the last CompanyInfo row, or an empty string when none exists; the
     * company getters below repeat this pattern, one column each.
     */
    public String getCompanyName() {

        String name = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                name = cursor.getString(cursor.getColumnIndex("Name"));

            }
            while (cursor.moveToNext());
        }

        return name;
    }

    /**
     * Returns the company Address from the last CompanyInfo row, or an empty string.
     */
    public String getCompanyAddress() {

        String address = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                address = cursor.getString(cursor.getColumnIndex("Address"));

            }
            while (cursor.moveToNext());
        }

        return address;
    }

    /**
     * Returns the company Zipcode from the last CompanyInfo row, or an empty string.
     */
    public String getZipcode() {

        String zip = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                zip = cursor.getString(cursor.getColumnIndex("Zipcode"));

            }
            while (cursor.moveToNext());
        }

        return zip;
    }

    /**
     * Returns the company State from the last CompanyInfo row, or an empty string.
     */
    public String getState() {

        String state = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                state = cursor.getString(cursor.getColumnIndex("State"));

            }
            while (cursor.moveToNext());
        }

        return state;
    }

    /**
     * Returns the company Country from the last CompanyInfo row, or an empty string.
     */
    public String getCountry() {

        String country = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                country = cursor.getString(cursor.getColumnIndex("Country"));

            }
            while (cursor.moveToNext());
        }

        return country;
    }

    /**
     * Returns the company Phone from the last CompanyInfo row, or an empty string.
     */
    public String getCompanyPhone() {

        String phone = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                phone = cursor.getString(cursor.getColumnIndex("Phone"));

            }
            while (cursor.moveToNext());
        }

        return phone;
    }

    /**
     * Returns the company Fax from the last CompanyInfo row, or an empty string.
     */
    public String getCompanyFax() {

        String fax = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                fax = cursor.getString(cursor.getColumnIndex("Fax"));

            }
            while (cursor.moveToNext());
        }

        return fax;
    }

    /**
     * Returns the GSTNo column from the last CompanyInfo row, or an empty string.
     */
    public String getCompanyGst() {

        String gst = "";

// Select All Query
        String Query = "SELECT * FROM CompanyInfo";
        Cursor cursor = this.getReadableDatabase().rawQuery(Query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                gst = cursor.getString(cursor.getColumnIndex("GSTNo"));

            }
            while (cursor.moveToNext());
        }

        return gst;
    }

    /**
     * Returns the SalesID stored in InvJournal for the current cash sale or the order being
     * edited, so an empty result means neither has a journal row yet; with matches for both IDs,
     * the last row returned wins.
     */
    public String getInvID() {

        String InvID = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashSales.SALESID + "' " +
                "OR SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                InvID = cursor.getString(cursor.getColumnIndex("SalesID"));


            }
            while (cursor.moveToNext());
        }
        return InvID;
    }

    /**
     * Returns the stored TaxAmount text for the journal row of CashInvoice.SalesID, unformatted,
     * or an empty string when there is no row.
     */
    public String getInvTax() {

        String sumTax = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumTax = cursor.getString(cursor.getColumnIndex("TaxAmount"));


            }
            while (cursor.moveToNext());
        }
        return sumTax;
    }

    /**
     * Returns the stored InvAmount text for the journal row of CashInvoice.SalesID, or an empty
     * string.
     */
    public String getInvTotalAmt() {

        String sumAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumAmt = cursor.getString(cursor.getColumnIndex("InvAmount"));

            }
            while (cursor.moveToNext());
        }
        return sumAmt;
    }

    /**
     * Returns the stored Rounding text for the journal row of CashInvoice.SalesID, or an empty
     * string.
     */
    public String getInvRounding() {

        String rounding = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                rounding = cursor.getString(cursor.getColumnIndex("Rounding"));


            }
            while (cursor.moveToNext());
        }
        return rounding;
    }

    /**
     * Returns PaymAmt for the cash invoice; this is null when the row exists but no payment has
     * been written, because getString returns null for a NULL column.
     */
    public String getCashSalesPayAmt() {

        String payAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                payAmt = cursor.getString(cursor.getColumnIndex("PaymAmt"));


            }
            while (cursor.moveToNext());
        }
        return payAmt;
    }

    /**
     * Returns PaymType for the journal row of CashInvoice.SalesID; as with the amount, an unpaid
     * row yields null and a missing row yields an empty string.
     */
    public String getCashSalesPayType() {

        String payType = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                payType = cursor.getString(cursor.getColumnIndex("PaymType"));

            }
            while (cursor.moveToNext());
        }
        return payType;
    }

    /**
     * Returns ChangeAmt for the journal row of CashInvoice.SalesID.
     */
    public String getCashSalesChangeAmt() {

        String changeAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                changeAmt = cursor.getString(cursor.getColumnIndex("ChangeAmt"));

            }
            while (cursor.moveToNext());
        }
        return changeAmt;
    }

    /**
     * Returns PaymAmt for the journal row of Invoice.SalesID, with the same null and empty-string
     * cases as the cash version.
     */
    public String getInvSalesPayAmt() {

        String payAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                payAmt = cursor.getString(cursor.getColumnIndex("PaymAmt"));


            }
            while (cursor.moveToNext());
        }
        return payAmt;
    }

    /**
     * Returns PaymType for the journal row of Invoice.SalesID.
     */
    public String getInvSalesPayType() {

        String payType = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                payType = cursor.getString(cursor.getColumnIndex("PaymType"));

            }
            while (cursor.moveToNext());
        }
        return payType;
    }

    /**
     * Returns ChangeAmt for the journal row of Invoice.SalesID.
     */
    public String getInvSalesChangeAmt() {

        String changeAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                changeAmt = cursor.getString(cursor.getColumnIndex("ChangeAmt"));

            }
            while (cursor.moveToNext());
        }
        return changeAmt;
    }

    /**
     * Returns PaymAmt for the receipt being printed, keyed on PrintReceipt.InvoiceID.
     */
    public String getPrintPayAmt() {

        String payAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                payAmt = cursor.getString(cursor.getColumnIndex("PaymAmt"));


            }
            while (cursor.moveToNext());
        }
        return payAmt;
    }

    /**
     * Returns PaymType for the receipt in PrintReceipt.InvoiceID.
     */
    public String getPrintPayType() {

        String payType = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                payType = cursor.getString(cursor.getColumnIndex("PaymType"));

            }
            while (cursor.moveToNext());
        }
        return payType;
    }

    /**
     * Returns ChangeAmt for the receipt in PrintReceipt.InvoiceID.
     */
    public String getPrintChangeAmt() {

        String changeAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                changeAmt = cursor.getString(cursor.getColumnIndex("ChangeAmt"));

            }
            while (cursor.moveToNext());
        }
        return changeAmt;
    }

    /**
     * Returns the SalesID stored in InvJournal for EditOrder.SALESID, or an empty string when the
     * edited order has no journal row, which makes it usable as an existence test.
     */
    public String getEditOrderInvID() {

        String InvID = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                InvID = cursor.getString(cursor.getColumnIndex("SalesID"));
            }
            while (cursor.moveToNext());
        }
        return InvID;
    }

    /**
     * Same existence test for InvSales.SALESID.
     */
    public String getTaxInvID() {

        String InvID = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + InvSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                InvID = cursor.getString(cursor.getColumnIndex("SalesID"));
            }
            while (cursor.moveToNext());
        }
        return InvID;
    }

    /**
     * Returns the raw TaxAmount text for the journal row of Invoice.SalesID, or an empty string.
     */
    public String getTaxInvTax() {

        String sumTax = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumTax = cursor.getString(cursor.getColumnIndex("TaxAmount"));


            }
            while (cursor.moveToNext());
        }
        return sumTax;
    }

    /**
     * Returns the raw InvAmount text for the journal row of Invoice.SalesID, or an empty string.
     */
    public String getTaxInvTotalAmt() {

        String sumAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumAmt = cursor.getString(cursor.getColumnIndex("InvAmount"));

            }
            while (cursor.moveToNext());
        }
        return sumAmt;
    }

    /**
     * Returns the raw Rounding text for the journal row of Invoice.SalesID, or an empty string.
     */
    public String getTaxInvRounding() {

        String rounding = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                rounding = cursor.getString(cursor.getColumnIndex("Rounding"));


            }
            while (cursor.moveToNext());
        }
        return rounding;
    }

    /**
     * Returns the raw TaxAmount text for the receipt in PrintReceipt.InvoiceID.
     */
    public String getPrintInvTax() {

        String sumTax = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumTax = cursor.getString(cursor.getColumnIndex("TaxAmount"));


            }
            while (cursor.moveToNext());
        }
        return sumTax;
    }

    /**
     * Returns the raw InvAmount text for the receipt in PrintReceipt.InvoiceID.
     */
    public String getPrintTotalAmt() {

        String sumAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumAmt = cursor.getString(cursor.getColumnIndex("InvAmount"));

            }
            while (cursor.moveToNext());
        }
        return sumAmt;
    }

    /**
     * Returns the raw Rounding text for the receipt in PrintReceipt.InvoiceID.
     */
    public String getPrintInvRounding() {

        String rounding = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                rounding = cursor.getString(cursor.getColumnIndex("Rounding"));


            }
            while (cursor.moveToNext());
        }
        return rounding;
    }

    /**
     * Returns the journal tax for the order in either LineDetail.SalesID or EditOrder.SALESID,
     * formatted to two decimals.
     */
    public String getSDInvTax() {

        String sumTax = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + LineDetail.SalesID + "' " +
                "OR SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // getDouble reads a NULL column as 0.0, so a missing tax prints as 0.00; 7.5
                // becomes 7.50 and 3.14159 becomes 3.14. String.format uses the default locale, so
                // the decimal separator follows the device setting.
                sumTax = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("TaxAmount")));

            }
            while (cursor.moveToNext());
        }
        return sumTax;
    }

    /**
     * Returns the journal amount for LineDetail.SalesID or EditOrder.SALESID, formatted to two
     * decimals in the same way, with an empty string only when no row matches.
     */
    public String getSDInvTotalAmt() {

        String sumAmt = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + LineDetail.SalesID + "' " +
                "OR SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                sumAmt = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("InvAmount")));

            }
            while (cursor.moveToNext());
        }
        return sumAmt;
    }

    /**
     * Reads the Download column from the DeviceSetting row whose DeviceID matches the ID kept in
     * shared preferences; an empty string means this device has no settings row.
     */
    public String getDownloadLocation() {

        String location = "";
        // A new SettingSharedPreference is created on each call and given myContext, so the device
        // ID always comes from current preferences rather than a cached copy.
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                location = cursor.getString(cursor.getColumnIndex("Download"));

            }
            while (cursor.moveToNext());
        }

        return location;
    }

    /**
     * Returns SOFormat from this device's DeviceSetting row, or an empty string.
     */
    public String getSOFormat() {

        String soFormat = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                soFormat = cursor.getString(cursor.getColumnIndex("SOFormat"));

            }
            while (cursor.moveToNext());
        }

        return soFormat;
    }

    /**
     * Returns SHExportFormat from this device's DeviceSetting row, or an empty string.
     */
    public String getSHExportFormat() {

        String shExportFormat = "";

        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                shExportFormat = cursor.getString(cursor.getColumnIndex("SHExportFormat"));

            }
            while (cursor.moveToNext());
        }

        return shExportFormat;
    }

    /**
     * Returns SLExportFormat from this device's DeviceSetting row, or an empty string.
     */
    public String getSLExportFormat() {

        String slExportFormat = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                slExportFormat = cursor.getString(cursor.getColumnIndex("SLExportFormat"));

            }
            while (cursor.moveToNext());
        }

        return slExportFormat;
    }

    /**
     * Returns SOExportFormat from this device's DeviceSetting row, or an empty string.
     */
    public String getSOExportFormat() {

        String soExportFormat = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                soExportFormat = cursor.getString(cursor.getColumnIndex("SOExportFormat"));

            }
            while (cursor.moveToNext());
        }

        return soExportFormat;
    }

    /**
     * Returns CollectionExportFormat from this device's DeviceSetting row, or an empty string.
     */
    public String getCollectionExportFormat() {

        String ColExportFormat = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ColExportFormat = cursor.getString(cursor.getColumnIndex("CollectionExportFormat"));

            }
            while (cursor.moveToNext());
        }

        return ColExportFormat;
    }

    /**
     * Returns the UserID stored in this device's DeviceSetting row, which is not the same as the
     * logged-in user in Welcome.USERID.
     */
    public String getUSER() {

        String user = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);

// Select All Query
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM DeviceSetting WHERE DeviceID LIKE '" + device_id + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                user = cursor.getString(cursor.getColumnIndex("UserID"));

            }
            while (cursor.moveToNext());
        }

        return user;
    }

    /**
     * Lists the ItemCode of every line in either the cash invoice or the tax invoice, one entry
     * per line, so repeated items appear more than once.
     */
    public ArrayList<String> getSalesItem() {
        // Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' " +
                "OR SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String ItemID = cursor.getString(cursor.getColumnIndex("ItemCode"));
                SOList.add(ItemID);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Lists the SalesType of each line for the same two invoice IDs, in the order SQLite returns
     * the rows.
     */
    public ArrayList<String> getSalesType() {
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' " +
                "OR SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String salesType = cursor.getString(cursor.getColumnIndex("SalesType"));
                SOList.add(salesType);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Builds one two-line print string per line of the receipt in PrintReceipt.InvoiceID; price
     * and line amount are formatted to two decimals, while quantity and discount are printed as
     * stored.
     */
    public ArrayList<String> getPrintInvoiceDetail() {
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String ItemID = cursor.getString(cursor.getColumnIndex("ItemCode"));
                String ItemName = cursor.getString(cursor.getColumnIndex("Description"));
                String Qty = cursor.getString(cursor.getColumnIndex("Qty"));
                // Price and LineAmunt are read as doubles so whole numbers print with two
                // decimals, for example 3.5 as 3.50 and 7 as 7.00.
                String Price = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Price")));
                String Discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String Amount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("LineAmunt")));
                String TaxCode = cursor.getString(cursor.getColumnIndex("TaxCode"));
                String Tax = cursor.getString(cursor.getColumnIndex("Tax"));
                if (Tax.equals("0")) {
                }
                // A line with Description Tea, ItemCode T01, TaxCode SR, Qty 2, Price 3.5,
                // Discount 0 and LineAmunt 7 becomes Tea, a newline, then T01 [SR] X 2   3.50   0
                // 7.00.
                SOList.add(ItemName + "\n" + ItemID + " ["+TaxCode+"] X " + Qty + "   " + Price + "   " + Discount + "    " + Amount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns one entry per cash-invoice line, made of the description, a newline, the item code,
     * the tax code in brackets and a trailing X. The quantity is not included; it comes from
     * getSalesQty as a separate list.
     */
    public ArrayList<String> getSalesItemDescription() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        // The getSales list methods that follow each run their own query with no ORDER BY, so
        // pairing their lists by index assumes every query returns the lines in the same order.
        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {
                String ItemID = cursor.getString(cursor.getColumnIndex("ItemCode"));
                String ItemName = cursor.getString(cursor.getColumnIndex("Description"));
                String TaxCode = cursor.getString(cursor.getColumnIndex("TaxCode"));

                SOList.add(ItemName + "\n" + ItemID + " ["+TaxCode+"] X ");

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns the UOM of each cash-invoice line with a leading newline, so each value lines up
     * with the second line of the matching description entry.
     */
    public ArrayList<String> getSalesUOM() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String uom = cursor.getString(cursor.getColumnIndex("UOM"));
                SOList.add("\n" + uom);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each cash-invoice line's Qty as stored, with a leading newline.
     */
    public ArrayList<String> getSalesQty() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String qty = cursor.getString(cursor.getColumnIndex("Qty"));
                SOList.add("\n" + qty);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each cash-invoice line's price formatted to two decimals with a leading newline; 12
     * becomes a newline followed by 12.00.
     */
    public ArrayList<String> getSalesPrice() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String price = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Price")));
                SOList.add("\n" + price);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each cash-invoice line's Tax as raw text with no leading newline, unlike the other
     * lists built for this invoice.
     */
    public ArrayList<String> getSalesTax() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String tax = cursor.getString(cursor.getColumnIndex("Tax"));
                SOList.add(tax);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each cash-invoice line's discount formatted to two decimals with a leading newline;
     * a NULL discount is read as 0.0 and prints as 0.00.
     */
    public ArrayList<String> getSalesDiscount() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String discount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Discount")));
                SOList.add("\n" + discount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each cash-invoice line's LineAmunt formatted to two decimals with a leading newline.
     */
    public ArrayList<String> getSalesLineAmount() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String lineAmount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("LineAmunt")));
                SOList.add("\n" + lineAmount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Same description, code and tax-code entries as getSalesItemDescription, but for the lines of
     * Invoice.SalesID.
     */
    public ArrayList<String> getInvoiceSalesItemDescription() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {
                String ItemID = cursor.getString(cursor.getColumnIndex("ItemCode"));
                String ItemName = cursor.getString(cursor.getColumnIndex("Description"));
                String TaxCode = cursor.getString(cursor.getColumnIndex("TaxCode"));

                SOList.add(ItemName + "\n" + ItemID + " ["+TaxCode+"] X ");

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each tax-invoice line's UOM with a leading newline.
     */
    public ArrayList<String> getInvoiceSalesUOM() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String uom = cursor.getString(cursor.getColumnIndex("UOM"));
                SOList.add("\n" + uom);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each tax-invoice line's Qty as stored, with a leading newline.
     */
    public ArrayList<String> getInvoiceSalesQty() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String qty = cursor.getString(cursor.getColumnIndex("Qty"));
                SOList.add("\n" + qty);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each tax-invoice line's price formatted to two decimals, with a leading newline.
     */
    public ArrayList<String> getInvoiceSalesPrice() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String price = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Price")));
                SOList.add("\n" + price);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each tax-invoice line's Tax as raw text with no newline, matching getSalesTax.
     */
    public ArrayList<String> getInvoiceSalesTax() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String tax = cursor.getString(cursor.getColumnIndex("Tax"));
                SOList.add(tax);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each tax-invoice line's discount formatted to two decimals, with a leading newline.
     */
    public ArrayList<String> getInvoiceSalesDiscount() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String discount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Discount")));
                SOList.add("\n" + discount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each tax-invoice line's LineAmunt formatted to two decimals, with a leading newline.
     */
    public ArrayList<String> getInvoiceSalesLineAmount() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String lineAmount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("LineAmunt")));
                SOList.add("\n" + lineAmount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns the stock Qty for either the cash-sale item at the cash-sale device or the
     * edited-order item at the edited-order device; when both match, the last row returned wins.
     */
    public String getInventQty() {

        String qty = "";

        SQLiteDatabase database = this.getReadableDatabase();
        // SQL gives AND higher precedence than OR, so the filter reads as the pair (CashSales item
        // AND CashSales location) OR the pair (EditOrder item AND EditOrder location), never a mix
        // of the two.
        Cursor cursor = database.rawQuery("SELECT * FROM Inventory WHERE ItemCode LIKE '" + CashSales.ITEM_CODE + "' " +
                "AND Location LIKE '" + CashSales.DEVICEID + "' OR ItemCode LIKE '" + EditOrder.ITEM_CODE + "' " +
                "AND Location LIKE '" + EditOrder.DEVICEID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                qty = cursor.getString(cursor.getColumnIndex("Qty"));

            }
            while (cursor.moveToNext());
        }

        return qty;
    }

    /**
     * Returns the stock Qty of InvSales.ITEM_CODE at location InvSales.DEVICEID, or an empty
     * string when there is no stock row.
     */
    public String getInvSalesInventQty() {

        String qty = "";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM Inventory WHERE ItemCode LIKE '" + InvSales.ITEM_CODE + "' " +
                "AND Location LIKE '" + InvSales.DEVICEID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                qty = cursor.getString(cursor.getColumnIndex("Qty"));

            }
            while (cursor.moveToNext());
        }

        return qty;
    }

    /**
     * Lists the ItemCode of every Inventory row at this device's location; the device ID is read
     * from shared preferences.
     */
    public ArrayList<String> getInventoryItem() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        // The getInventory list methods each repeat this query with no ORDER BY, so index-matching
        // their results, such as a code to its quantity, assumes a stable row order.
        String selectQuery = "SELECT  * FROM Inventory WHERE Location LIKE '" + device_id + "'";

        ArrayList<String> InventList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String itemID = cursor.getString(cursor.getColumnIndex("ItemCode"));
                InventList.add(itemID);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return InventList;

    }

    /**
     * Lists the Description of every Inventory row at this device's location.
     */
    public ArrayList<String> getInventoryDescription() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Inventory WHERE Location LIKE '" + device_id + "'";

        ArrayList<String> InventList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String itemDesc = cursor.getString(cursor.getColumnIndex("Description"));
                InventList.add(itemDesc);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return InventList;

    }

    /**
     * Lists the Qty of every Inventory row at this device's location, as stored.
     */
    public ArrayList<String> getInventoryQty() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Inventory WHERE Location LIKE '" + device_id + "'";

        ArrayList<String> InventList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String qty = cursor.getString(cursor.getColumnIndex("Qty"));
                InventList.add(qty);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return InventList;

    }

    /**
     * Lists the UOM of every Inventory row at this device's location.
     */
    public ArrayList<String> getInventoryUOM() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Inventory WHERE Location LIKE '" + device_id + "'";

        ArrayList<String> InventList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String uom = cursor.getString(cursor.getColumnIndex("UOM"));
                InventList.add(uom);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return InventList;

    }

    /**
     * Lists the Location column of each Inventory row for this device; because of the filter,
     * every entry is the device ID itself, apart from case or wildcard matches allowed by LIKE.
     */
    public ArrayList<String> getInventoryLocation() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(myContext);
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM Inventory WHERE Location LIKE '" + device_id + "'";

        ArrayList<String> InventList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String location = cursor.getString(cursor.getColumnIndex("Location"));
                InventList.add(location);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return InventList;

    }

    /**
     * Returns one entry per line of the order in LineDetail.SalesID, made of the item code
     * followed by the tax code in brackets, for example T01 [SR].
     */
    public ArrayList<String> getSalesDetailItem() {
// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String ItemID = cursor.getString(cursor.getColumnIndex("ItemCode"));
                String TaxCode = cursor.getString(cursor.getColumnIndex("TaxCode"));
                SOList.add(ItemID+" ["+TaxCode+"]");

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's Description with no newline prefix; the detail lists, unlike the
     * invoice lists, carry no leading newlines.
     */
    public ArrayList<String> getSalesDetailItemDescription() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {
                String ItemName = cursor.getString(cursor.getColumnIndex("Description"));

                SOList.add(ItemName);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's UOM as stored.
     */
    public ArrayList<String> getSalesDetailUOM() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String uom = cursor.getString(cursor.getColumnIndex("UOM"));
                SOList.add(uom);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's Qty as stored.
     */
    public ArrayList<String> getSalesDetailQty() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String qty = cursor.getString(cursor.getColumnIndex("Qty"));
                SOList.add(qty);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's price formatted to two decimals.
     */
    public ArrayList<String> getSalesDetailPrice() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String price = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Price")));
                SOList.add(price);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's Tax as raw text.
     */
    public ArrayList<String> getSalesDetailTax() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String tax = cursor.getString(cursor.getColumnIndex("Tax"));
                SOList.add(tax);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's discount formatted to two decimals.
     */
    public ArrayList<String> getSalesDetailDiscount() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String discount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Discount")));
                SOList.add(discount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Returns each detail line's LineAmunt formatted to two decimals.
     */
    public ArrayList<String> getSalesDetailLineAmount() {

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM SalesLine WHERE SalesID LIKE '" + LineDetail.SalesID + "'";

        ArrayList<String> SOList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String lineAmount = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("LineAmunt")));
                SOList.add(lineAmount);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return SOList;

    }

    /**
     * Lists each distinct OrderID in SalesHead, highest first, wrapped in an ExportOrderProperty
     * that carries only the ID, for choosing an order to export.
     */
    public List<ExportOrderProperty> getExportByID() {

        SQLiteDatabase db = this.getReadableDatabase();

        // GROUP BY OrderID already folds duplicates into one row, so the DISTINCT keyword changes
        // nothing; the sort compares the values as stored.
        String selectQuery = "SELECT DISTINCT OrderID FROM SalesHead GROUP BY OrderID ORDER BY OrderID DESC";

        List<ExportOrderProperty> list = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                ExportOrderProperty sl = new ExportOrderProperty();


                sl.setOrderID(cursor.getString(cursor.getColumnIndex("OrderID")));

                list.add(sl);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * Lists each distinct CreatedDate in SalesHead in descending order, so several orders on one
     * day give one entry.
     */
    public List<ExportOrderProperty> getExportByDate() {

        SQLiteDatabase db = this.getReadableDatabase();

        // The date sort compares the stored values, so newest-first holds only when dates are
        // stored in a format that sorts that way.
        String selectQuery = "SELECT DISTINCT CreatedDate FROM SalesHead GROUP BY CreatedDate ORDER BY CreatedDate DESC";

        List<ExportOrderProperty> list = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                ExportOrderProperty sl = new ExportOrderProperty();


                sl.setDate(cursor.getString(cursor.getColumnIndex("CreatedDate")));

                list.add(sl);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * Lists the SalesID of every InvJournal row, highest first, for choosing a receipt to reprint;
     * there is no de-duplication, so two journal rows for one ID give two entries.
     */
    public List<PrintInvoiceProperty> getPrinterInvoiceID() {

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  SalesID FROM InvJournal ORDER BY SalesID DESC";

        List<PrintInvoiceProperty> list = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {
                PrintInvoiceProperty sl = new PrintInvoiceProperty();


                sl.setInvoiceID(cursor.getString(cursor.getColumnIndex("SalesID")));

                list.add(sl);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }
    /**
     * Returns the Admin column as an int for the user in Welcome.USERID, or 0 when no UserInfo row
     * matches; String.valueOf makes a null user ID into the text null before binding.
     */
    public int getAdminPermission() {

        int adminperm = 0;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM UserInfo WHERE UserID LIKE ?", new String[]{String.valueOf(Welcome.USERID)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                adminperm = cursor.getInt(cursor.getColumnIndex("Admin"));

            }
            while (cursor.moveToNext());
        }

        return adminperm;
    }

    /**
     * Returns the Email of the InvCustomer row whose CustCode equals custID exactly, or the text
     * NOT EXIST when there is no such customer; the first matching row is used.
     */
    public String getCustemail(String custID, SQLiteDatabase db) {

        Cursor cursor = db.query("InvCustomer", null, " CustCode=?", new String[]{custID}, null, null, null);

        String email;

        if (cursor.getCount() < 1) // CustCode Not Exist
        {
            cursor.close();
            return "NOT EXIST";
        }

        cursor.moveToFirst();

        email = cursor.getString(cursor.getColumnIndex("Email"));
        cursor.close();


        return email;

    }

    /**
     * Reads OnHold as an int from the SalesHead row of EditOrder.SALESID, with 0 both when the
     * flag is 0 and when no header row exists.
     */
    public int getOnHoldStatus() {

        int onHoldStatus = 0;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM SalesHead WHERE OrderID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                onHoldStatus = cursor.getInt(cursor.getColumnIndex("OnHold"));

            }
            while (cursor.moveToNext());
        }

        return onHoldStatus;
    }

    /**
     * Sums Tax over every line of InvSales.SALESID. An aggregate query returns exactly one row, so
     * the count check passes even with no lines; SUM then yields NULL, which getDouble reads as
     * 0.0.
     */
    public double getSumTax() {
        double tax = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + InvSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = cursor.getDouble(0);
        }
        return tax;
    }

    /**
     * Sums line Tax for CashSales.SALESID as a double, giving 0.0 for an order with no lines.
     */
    public double getCashSalesSumTax() {
        double tax = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + CashSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = cursor.getDouble(0);
        }
        return tax;
    }

    /**
     * Sums line Tax for the order in EditOrder.SALESID as a double, giving 0.0 for no lines.
     */
    public double getEditOrderSumTax() {
        double tax = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = cursor.getDouble(0);
        }
        return tax;
    }

    /**
     * Counts the SalesLine rows of the receipt in PrintReceipt.InvoiceID by loading them all and
     * taking the cursor's row count; 0 when there are none.
     */
    public int getInvoiceLineCount() {
        int cnt = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM SalesLine WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        cursor.close();
        return cnt;
    }

    /**
     * Counts the lines of the cash invoice in CashInvoice.SalesID.
     */
    public int getCashSalesLineCount() {
        int cnt = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        cursor.close();
        return cnt;
    }

    /**
     * Counts the lines of the tax invoice in Invoice.SalesID.
     */
    public int getInvoiceSalesLineCount() {
        int cnt = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cnt = cursor.getCount();
        }
        cursor.close();
        return cnt;
    }

    /**
     * Builds one tax-summary print row per cash-invoice line, sorted by TaxCode, labelling each
     * line with the taxed or untaxed code from settings, then its amount and tax.
     */
    public ArrayList<String> getTaxSummeryCashSales() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        // The taxed code, untaxed code and tax percent come from shared preferences, so changing
        // them in settings changes how lines are labelled on the next print.
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        String ItemTaxPercent = settingSharedPreference.getTaxPercent(myContext);

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' ORDER BY TaxCode";

        ArrayList<String> printList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String sr = cursor.getString(cursor.getColumnIndex("TaxCode"));
                // Amount and tax are read as doubles and formatted to two decimals, so a tax of
                // 0.6 prints as 0.60.
                String amt = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("LineAmunt")));
                String tax = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Tax")));
                if (tax.equals("0")) {
                    tax = "0.0";
                }

                // The match is exact: with the taxed code SR and percent 6, a line coded SR is
                // labelled SR_@6%, and any other code, even sr in lower case, gets the untaxed
                // code with _@0%.
                if (sr.equals(ItemWithTax)) {
                    sr = ItemWithTax +"_@"+ ItemTaxPercent+"%";
                } else {
                    sr = ItemWithNoTax +"_@0%";
                }


                // Fixed runs of spaces separate label, amount and tax, so the columns line up only
                // on a printer with a fixed-width font.
                printList.add(sr + "               " + amt + "            " + tax);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return printList;
    }

    /**
     * Same tax-summary rows as getTaxSummeryCashSales, but for the lines of Invoice.SalesID.
     */
    public ArrayList<String> getTaxSummeryInvoiceSales() {
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        String ItemTaxPercent = settingSharedPreference.getTaxPercent(myContext);

// Select All Query
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "' ORDER BY TaxCode";

        ArrayList<String> printList = new ArrayList<String>();

// Cursor provide  value and keep the  selected recod
        Cursor cursor = db.rawQuery(selectQuery, null);

// move to first record
        if (cursor.moveToFirst()) {

            do {

                String sr = cursor.getString(cursor.getColumnIndex("TaxCode"));
                String amt = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("LineAmunt")));
                String tax = String.format("%.2f", cursor.getDouble(cursor.getColumnIndex("Tax")));
                if (tax.equals("0")) {
                    tax = "0.0";
                }

                // Exact, case-sensitive comparison against the taxed code from settings; every
                // other code falls into the untaxed label.
                if (sr.equals(ItemWithTax)) {
                    sr = ItemWithTax + "_@"+ ItemTaxPercent + "%";
                } else {
                    sr = ItemWithNoTax + "_@0%";
                }


                printList.add(sr + "               " + amt + "            " + tax);

            } while (cursor.moveToNext());
        }

// closing connection
        cursor.close();
        db.close();

        return printList;
    }

    /**
     * Sums Tax over the CashSales.SALESID lines whose TaxCode contains the taxed code from
     * settings, and returns it as raw text.
     */
    public String cashSalesSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        // LIKE with % on both sides is a substring test, so with the taxed code SR a code such as
        // XSR1 also counts; the comparison ignores ASCII case.
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + CashSales.SALESID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // When no lines match, SUM gives NULL and getString returns null, so callers can
            // receive null rather than an empty string.
            tax = cursor.getString(0);
        }
        return tax;
    }

    /**
     * Sums LineAmunt over every line of CashSales.SALESID, whatever the tax code, giving 0.0 when
     * there are none.
     */
    public double cashSalesSumAmt() {
        double amt = 0.0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + CashSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = cursor.getDouble(0);
        }
        return amt;
    }
    /**
     * Sums the Discount column over the CashSales.SALESID lines, giving 0.0 when there are none.
     */
    public double cashSalesSumDiscAmt() {
        double amt = 0.0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Discount) FROM SalesLine WHERE SalesID LIKE '" + CashSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = cursor.getDouble(0);
        }
        return amt;
    }
    /**
     * Raw-text sum of Tax over the InvSales.SALESID lines whose TaxCode contains the taxed code;
     * null when none match.
     */
    public String invSalesSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + InvSales.SALESID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = cursor.getString(0);
        }
        return tax;
    }

    /**
     * Sums LineAmunt over all lines of InvSales.SALESID as a double.
     */
    public double invSalesSumAmt() {
        double amt = 0.0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + InvSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = cursor.getDouble(0);
        }
        return amt;
    }

    /**
     * Sums Discount over all lines of InvSales.SALESID as a double.
     */
    public double invSalesSumDiscAmt() {
        double amt = 0.0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Discount) FROM SalesLine WHERE SalesID LIKE '" + InvSales.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = cursor.getDouble(0);
        }
        return amt;
    }

    /**
     * Raw-text sum of Tax over the lines of the edited order whose TaxCode contains the taxed
     * code; null when none match.
     */
    public String getEditSalesSRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = cursor.getString(0);
        }
        return tax;
    }

    /**
     * Sums LineAmunt over every line of EditOrder.SALESID; there is no tax-code filter despite the
     * method name.
     */
    public double getEditSalesSRSumAmt() {
        double amt = 0.0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = cursor.getDouble(0);
        }
        return amt;
    }

    /**
     * Sums Discount over every line of EditOrder.SALESID as a double.
     */
    public double EditSalesSumDiscAmt() {
        double amt = 0.0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Discount) FROM SalesLine WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = cursor.getDouble(0);
        }
        return amt;
    }

    /**
     * Sums Tax over the Invoice.SalesID lines whose TaxCode contains the taxed code and formats it
     * to two decimals; no matching lines gives 0.00, because NULL is read as 0.0.
     */
    public String getInvoiceSalesSRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = String.format("%.2f", cursor.getDouble(0));
        }
        return tax;
    }

    /**
     * Sums LineAmunt for the taxed-code lines of Invoice.SalesID to two decimals; for example,
     * line amounts of 10 and 5.5 give 15.50.
     */
    public String getInvoiceSalesSRSumAmt() {
        String amt = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = String.format("%.2f", cursor.getDouble(0));
        }
        return amt;
    }

    /**
     * Sums Tax for the Invoice.SalesID lines whose TaxCode contains the untaxed code from
     * settings, formatted to two decimals.
     */
    public String getInvoiceSalesZRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithNoTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = String.format("%.2f", cursor.getDouble(0));
        }
        return tax;
    }

    /**
     * Sums LineAmunt for the untaxed-code lines of Invoice.SalesID, formatted to two decimals.
     */
    public String getInvoiceSalesZRSumAmt() {
        String amt = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + Invoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithNoTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = String.format("%.2f", cursor.getDouble(0));
        }
        return amt;
    }

    /**
     * Two-decimal Tax total for the taxed-code lines of CashInvoice.SalesID, 0.00 when none match.
     */
    public String getCashSalesSRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = String.format("%.2f", cursor.getDouble(0));
        }
        return tax;
    }

    /**
     * Two-decimal LineAmunt total for the taxed-code lines of CashInvoice.SalesID.
     */
    public String getCashSalesSRSumAmt() {
        String amt = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = String.format("%.2f", cursor.getDouble(0));
        }
        return amt;
    }

    /**
     * Two-decimal Tax total for the untaxed-code lines of CashInvoice.SalesID.
     */
    public String getCashSalesZRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithNoTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = String.format("%.2f", cursor.getDouble(0));
        }
        return tax;
    }

    /**
     * Two-decimal LineAmunt total for the untaxed-code lines of CashInvoice.SalesID.
     */
    public String getCashSalesZRSumAmt() {
        String amt = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + CashInvoice.SalesID + "' " +
                "AND TaxCode LIKE '%" + ItemWithNoTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = String.format("%.2f", cursor.getDouble(0));
        }
        return amt;
    }

    /**
     * Two-decimal Tax total for the taxed-code lines of the receipt in PrintReceipt.InvoiceID.
     */
    public String getPrintSRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = String.format("%.2f", cursor.getDouble(0));
        }
        return tax;
    }

    /**
     * Two-decimal LineAmunt total for the taxed-code lines of the receipt being printed.
     */
    public String getPrintSRSumAmt() {
        String amt = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithTax = settingSharedPreference.getItemWithTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "' " +
                "AND TaxCode LIKE '%" + ItemWithTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = String.format("%.2f", cursor.getDouble(0));
        }
        return amt;
    }

    /**
     * Two-decimal Tax total for the untaxed-code lines of the receipt being printed.
     */
    public String getPrintZRSumTax() {
        String tax = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(Tax) FROM SalesLine WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "' " +
                "AND TaxCode LIKE '%" + ItemWithNoTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            tax = String.format("%.2f", cursor.getDouble(0));
        }
        return tax;
    }

    /**
     * Two-decimal LineAmunt total for the untaxed-code lines of the receipt being printed.
     */
    public String getPrintZRSumAmt() {
        String amt = "";
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(myContext);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE '" + PrintReceipt.InvoiceID + "' " +
                "AND TaxCode LIKE '%" + ItemWithNoTax + "%'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            amt = String.format("%.2f", cursor.getDouble(0));
        }
        return amt;
    }

    /**
     * Reads the journal InvAmount of the order in EditOrder.SALESID as a double, with 0.0 both for
     * no journal row and for a NULL amount.
     */
    public double getEditOrderInvoiceAmt() {

        double Amt = 0.0;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Amt = cursor.getDouble(cursor.getColumnIndex("InvAmount"));
            }
            while (cursor.moveToNext());
        }
        return Amt;
    }

    /**
     * Reads the journal TaxAmount of the edited order as a double, 0.0 when absent.
     */
    public double getEditOrderTaxAmt() {

        double Amt = 0.0;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Amt = cursor.getDouble(cursor.getColumnIndex("TaxAmount"));
            }
            while (cursor.moveToNext());
        }
        return Amt;
    }

    /**
     * Reads the journal Rounding of the edited order as a double, 0.0 when absent.
     */
    public double getEditOrderRoundingAmt() {

        double Amt = 0.0;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM InvJournal WHERE SalesID LIKE '" + EditOrder.SALESID + "'", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Amt = cursor.getDouble(cursor.getColumnIndex("Rounding"));
            }
            while (cursor.moveToNext());
        }
        return Amt;
    }
}
