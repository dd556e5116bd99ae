/*
 * Builds CSV export files of sales orders, order headers, order lines, collection rows and
 * invoice-journal rows from the app's SQLite tables on external storage, and can hand them to
 * background FTP uploads. Two buttons choose the method: one by the report spinner's label, the
 * other by the ID or date radio, each with the FTP checkbox deciding whether an upload follows.
 * Each method reads a running number from SettingSharedPreference and adds one. It builds a file
 * name from the device ID, a prefix from DbHelper, a date-time stamp and that number, writes a
 * column-name row and the query rows through csvWriter, and saves the number only when rows were
 * written. Order exports run three steps in sequence (joined order, header, line), sharing one
 * stamp and leaving file names in static fields that the upload tasks read later on a background
 * thread. Some steps also call DbHelper's export-status updates for the rows they wrote.
 */
package com.bribenex.myvansales.export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the item listener for spinnerFID through onItemSelected. Every export method runs
 * on the UI thread inside a click handler, from reading counters to closing files, and only the
 * FTP transfers go to the AsyncTask subclasses at the end of the class.
 */
public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
     /**
      * The checked radio decides two things: which list loadSalesFromID or loadSalesFromDate puts
      * into spinnerFID, and which pair of export methods the second button calls.
      */
     RadioGroup RGSalesID;
 RadioButton byID,byDate;
    /**
     * Shared working references rather than one connection: nearly every step assigns a fresh
     * DbHelper and database here and closes them again. A later close therefore acts on whichever
     * pair was assigned last, which inside a loop may be a per-row helper.
     */
    DbHelper dbHelper;
    SQLiteDatabase db;
    /**
     * Paths are relative to the external storage root; the collection and order detail folders sit
     * under the export folder.
     * Only the joined order file is written here. Header and line files go into the OrderDetail
     * subfolder below.
     */
    String ExportDir="My VanSales/Export";
    /**
     * Invoice-journal files go here; UploadInvJour rebuilds its local path from this same folder,
     * so the two must stay in step.
     */
    String ExportInvDir="My VanSales/Export/InvJour";
    /**
     * Collection files go here, and UploadCollection reads from this folder with the name in
     * ExportFileName.
     */
    String ExportCollectionDir="My VanSales/Export/Collection";
    /**
     * Header and line files both land in this one folder. Their names differ only through the
     * prefixes from getSHExportFormat and getSLExportFormat and through their separate counters,
     * since both use the same tDate and tTime.
     */
    String ExportDataDir="My VanSales/Export/OrderDetail";
    String ExportCashSalesDir="My VanSales/Export/CashSales";
    /**
     * Static so the upload tasks, which run later on a background thread, read the name the last
     * export step assigned. ExportFileName is used both by the order exports and the collection
     * exports; each upload task joins it with its own folder, so the folder decides which file is
     * sent.
     */
    public static String ExportFileName,ExportSHFileName,ExportSLFileName,ExportInvJourFileName;
   /**
    * One field reused by every step: each step overwrites it with its own stored counter plus one
    * before building its file name, so after a method returns it holds the value of the last step
    * that got that far.
    */
   int ExportRunningNumber;
    /**
     * One text box for both criteria: it holds an order ID or a date text, either typed or copied
     * in by onItemSelected, and the by-ID and by-date exports read it when the button is pressed.
     */
    EditText SOid;
    /**
     * Remote folders given to changeDirectory before each upload. The header and line tasks both
     * use UPLOAD_SD_DIR, so those two files end up in one remote folder, as they share
     * ExportDataDir locally.
     */
    String UPLOAD_DIRECTORY = "/Upload/SalesOrder/";
    String UPLOAD_SD_DIR = "/Upload/SalesOrder/SalesDetail/";
    String UPLOAD_COLLECTION= "/Upload/Collection/";
    String UPLOAD_INVJOUR= "/Upload/InvJour/";
    /**
     * Replaced with a new instance at the start of each export method and of each order step; it
     * only reads and saves counters and the device ID.
     */
    SettingSharedPreference settingSharedPreference;

    /**
     * Filled from DbHelper on the background thread at the start of every upload task, just before
     * connecting; nothing outside the upload tasks reads them.
     */
    String FTPServer;
    String FTPUser;
    String FTPassword;
    int FTPort;
    /**
     * Checked state is read at click time by both buttons, so toggling it between exports switches
     * the next export between local-only and upload variants.
     */
    CheckBox cbUseFTP;
    /**
     * Each upload task assigns a new FTPClient here before connecting, so the field refers to the
     * client of the task that started last.
     */
    FTPClient client;

    /**
     * DEVICEID is read once in onCreate and heads every file name. SALESID and DATE keep the last
     * criterion text read from SOid, and soExportFormat is overwritten with each step's prefix
     * just before that step's name is built.
     */
    public static String DEVICEID,SALESID,soExportFormat,DATE;
    /**
     * Single status line for the whole screen: every step, success or failure, writes its text
     * here, so after a multi-step export it shows the message of the last step that set one.
     */
    TextView uploadmsg;

    /**
     * exportByID runs the ID or date export chosen by the radio group; exportOrder runs the export
     * named by the report spinner.
     */
    Button exportByID,exportOrder;
    /**
     * spinnerFID lists order IDs or dates for SOid; spinnerReportview holds the report labels the
     * export button compares against.
     */
    Spinner spinnerFromID,spinnerReportview;
    /**
     * reportView holds the report spinner's label at the last click. The dispatch compares it
     * against fixed labels with equals, so a label that matches none of them starts no export.
     */
    String selectedSpinerID,reportView;
    /**
     * The activity itself, passed to SettingSharedPreference for every counter read and write.
     */
    Activity context=this;

    /**
     * Set once near the start of each export method and reused by its later steps, so the order,
     * header and line files of one run carry the same stamp; a run at 14:07 gives tTime 1407.
     */
    String tTime,tDate;



    /**
     * Wires the screen: toolbar and status bar, the device ID, the two spinners and the two
     * buttons. No export runs here; each starts only from a click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_sales_order);
        setTitle("Export Order");

        // The layout's toolbar becomes the action bar, so the title set just above shows in it.
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to
        // paint that color at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        // The device ID heads every export file name. It is read once here, so a changed setting
        // takes effect the next time this screen is created.
        settingSharedPreference = new SettingSharedPreference();
        DEVICEID = settingSharedPreference.getDeviceID(getApplicationContext());
        // Without a stored ID the fallback text is used, so file names then begin with NO DEVICE
        // ID, spaces included.
        if (DEVICEID ==null) DEVICEID="NO DEVICE ID";

        SOid = findViewById(R.id.txtExportBySOid);

        spinnerFromID = findViewById(R.id.spinnerFID);
        // This activity is the spinner's listener; onItemSelected copies the chosen order ID or
        // date into SOid for the by-ID and by-date exports.
        spinnerFromID.setOnItemSelectedListener(this);
        cbUseFTP = findViewById(R.id.cbUseFTP);

        uploadmsg = findViewById(R.id.txtUploadSalesOrder);
        spinnerReportview = findViewById(R.id.spinnerSelectReport);

        exportByID = findViewById(R.id.btnExortByID);

        exportOrder = findViewById(R.id.btnExportSO);
        // Dispatches on two inputs: the FTP checkbox picks the upload variant, and the report
        // spinner's exact label picks the data set. Both branches read the label again on each
        // click.
        exportOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               // Upload variants export first and then start AsyncTask uploads; the local-only
               // branch below writes the same kinds of files without any network use.
               if (cbUseFTP.isChecked()){
                   reportView=spinnerReportview.getSelectedItem().toString();
                   if (reportView.equals("New Order")) FTPExportNewOrder();
                   else if (reportView.equals("OnHold Order")) FTPExportOnHoldOrder();
                   else if (reportView.equals("All Order")) FTPExportAllOrder();
                   else if (reportView.equals("New Collection")) FTPExportCollection();
                   else if (reportView.equals("All Collection")) FTPExportAllCollection();
                   else if (reportView.equals("Invoice Journal")) FTPExportInvJournal();



               }
                else {
                   // Same six labels, mapped to the methods that only write files on the device.
                   reportView=spinnerReportview.getSelectedItem().toString();
                   if (reportView.equals("New Order")) ExportNewOrder();
                   else if (reportView.equals("OnHold Order")) ExportOnHoldOrder();
                   else if (reportView.equals("All Order")) ExportAllOrder();
                   else if (reportView.equals("New Collection")) ExportCollection();
                   else if (reportView.equals("All Collection")) ExportAllCollection();
                   else if (reportView.equals("Invoice Journal")) ExportInvJournal();
               }
            }
        });

        // The radio group doubles as the criterion switch: it fills spinnerFID on change, and the
        // second button reads byID and byDate again when clicked.
        RGSalesID = findViewById(R.id.radioGroupExport);
        byID = findViewById(R.id.radiobtnSalesID);
        byDate = findViewById(R.id.radiobtnDate);
        // Switching criteria reloads spinnerFID from DbHelper with order IDs or dates; the same
        // spinner serves both lists, so its previous adapter is replaced.
        RGSalesID.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (byID.getId()==checkedId){
                   loadSalesFromID();

                }
                else if(byDate.getId()==checkedId){
                    loadSalesFromDate();

                }
            }
        });
         // Reads the radio state at click time rather than the spinner, so the export uses
         // whatever text SOid holds, whether typed or picked.
         exportByID.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

            // With neither radio checked no export runs and a toast asks for a choice.
            if (byID.isChecked()){
                if (cbUseFTP.isChecked()) FTPExportOrderByID();
                else ExportOrderByID();
            }
            else if(byDate.isChecked()){
                if (cbUseFTP.isChecked()) FTPExportOrderByDate();
                else ExportOrderByDate();
            }

            else Toast.makeText(getApplicationContext(),"Please Select criteria to Export",Toast.LENGTH_LONG).show();
             }
         });



    }

    /**
     * Opens an export file for writing: comma separated, rows ending in CRLF, and fields written as
     * they stand, except that a field holding a comma, quote mark or line break is put in quote
     * marks (a quote mark inside doubled), so it stays one column.
     */
    private static CSVWriter csvWriter(File file) throws IOException {
        // Quoting and escaping are switched off in the base writer, so every quote mark in the
        // output comes from the override below and nowhere else.
        return new CSVWriter(new FileWriter(file), ',', CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\r\n") {
            @Override
            public void writeNext(String[] row) {
                // Works on a copy so the caller's array, such as the one returned by
                // getColumnNames, is left as it was.
                String[] fields = row.clone();
                for (int i = 0; i < fields.length; i++) {
                    // (?s) lets . span line breaks; without it a value holding two separate line
                    // breaks would fail this whole-string match and go out unquoted. A null field
                    // is passed through unchanged to the base writer.
                    if (fields[i] != null && fields[i].matches("(?s).*[,\"\r\n].*")) {
                        // Inner quote marks are doubled before wrapping: Bolt, M6 becomes "Bolt,
                        // M6", and 6" pipe becomes "6"" pipe".
                        fields[i] = '"' + fields[i].replace("\"", "\"\"") + '"';
                    }
                }
                // The base writer adds the separators and the CRLF row ending to the prepared
                // fields.
                super.writeNext(fields);
            }
        };
    }

    //Export Collection
    public void ExportCollection() {
        // Writes every InventCollection row with ExportStatus 0 to a new file in the collection
        // folder, with no upload. The counter uses the collection keys, and each written row also
        // triggers one UpdateInvtCollectionExportStatus call.
        settingSharedPreference =new SettingSharedPreference();
        String runNumber =    settingSharedPreference.getCollectionExportRunningNumber(context);
        // A missing counter counts as 0, so the first export is number 1, and a stored 41 gives
        // 42. This parse runs before the try, so a stored non-numeric value throws straight out of
        // this method.
        if (runNumber == null)runNumber="0";
        // The add is plain int arithmetic: a stored 2147483647 wraps to -2147483648, which would
        // then appear in the file name.
        ExportRunningNumber=Integer.parseInt(runNumber);
        ExportRunningNumber=ExportRunningNumber+1;


        // get system date
        Date now = new Date();
        // ddMMyy gives six digits and HHmm four in 24-hour time; both come from the same Date, so
        // date and time agree even across midnight.
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        // A short-lived helper opened only to read the collection prefix; it is closed before the
        // export opens its own.
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getCollectionExportFormat();
        dbHelper.close();
        db.close();

        // Parts are joined with nothing between them: with device D01, prefix CL, a run at 14:07
        // and counter 42, the name is D01, CL, the six date digits, 1407 and 42 run together, so
        // the counter's digits follow the time directly.
        ExportFileName =  DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportCollectionDir);
        // mkdirs creates the whole path, the export folder above included; its result is not
        // checked, so a failure only shows when the file is created.
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        // Names have minute resolution, so two exports in the same minute differ only by counter.
        // When the counter was not saved, the same name comes back; createNewFile then leaves the
        // old file and FileWriter truncates it.
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            // These texts are set on the UI thread while the method is still running, so the
            // screen shows only the last text set once the method returns.
            uploadmsg.setText("Exporting Record...");
            // parseColor accepts color names in any letter case as well as #rrggbb strings.
            uploadmsg.setTextColor(Color.parseColor("RED"));
            // The file is created before the query runs, so an export that finds no rows still
            // leaves a zero-byte file behind.
            file.createNewFile();
            // csvWriter quotes only a field that holds a comma, quote mark or line break. Each
            // line ends in CRLF.
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // ORDER BY SalesID keeps each sale's collection lines next to each other in the file.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time FROM InventCollection " +
                    "WHERE ExportStatus=0 ORDER BY SalesID ASC", null);

            // No rows: the error text stays, nothing is written, and the counter is not saved, so
            // the next export reuses the same number.
            if (curCSV.getCount()==0){ uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));}
            else{
                // The first CSV row is the cursor's column names in SELECT order, so the header
                // matches the ten values written per row.
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    // Each column is read as text, numbers included, in the same order as the
                    // SELECT list.
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),curCSV.getString(7),curCSV.getString(8),curCSV.getString(9)};
                    csvWrite.writeNext(arrStr);
                    //save export running number

                    settingSharedPreference.saveCollectionExportRunningNumber(context,String.valueOf(ExportRunningNumber));
                    // The save just above runs on every row with the same value, so after three
                    // rows the stored counter has moved by one, not three; the success text is
                    // likewise set again on every row.
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    //Update Database
                    try{
                        // A separate helper is opened per row. The cursor still being walked keeps
                        // its own database object from the query, so reassigning the fields here
                        // does not affect it.
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // The collection status update takes no row key, so the same call with the
                        // same arguments repeats once per written row; three rows mean three
                        // identical calls.
                        dbHelper.UpdateInvtCollectionExportStatus("1",db);
                        dbHelper.close();
                        db.close();
                    }
                    catch (Exception er){
                        // A failed update is shown but does not stop the loop, so the remaining
                        // rows are still written and the counter is still saved.
                        Toast.makeText(getApplicationContext(),er.toString(),Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!"+er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                    }

                }
            }
            // Closing the writer flushes the buffered rows into the file; rows are not guaranteed
            // to be on disk before this.
            csvWrite.close();
            curCSV.close();
            // After the loop the fields point at the last per-row helper, so these closes act on
            // that one and not on the helper opened for the query.
            dbHelper.close();
            db.close();



        } catch (Exception sqlEx) {

            // Covers everything from file creation to the final closes. The error is shown in
            // uploadmsg, as a toast and in the log, and the method ends.
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();

            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }

    }
    //Export All Collection
    public void ExportAllCollection() {
        // Same layout, folder and counter as ExportCollection, but without the ExportStatus filter
        // and without any status update, so repeated runs export the same rows again together with
        // new ones.
        settingSharedPreference =new SettingSharedPreference();
        String runNumber =    settingSharedPreference.getCollectionExportRunningNumber(context);
        if (runNumber == null)runNumber="0";
        ExportRunningNumber=Integer.parseInt(runNumber);
        ExportRunningNumber=ExportRunningNumber+1;


        // get system date
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getCollectionExportFormat();
        dbHelper.close();
        db.close();

        // Shares ExportFileName with the order exports; only the collection folder keeps the two
        // kinds of file apart.
        ExportFileName =  DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportCollectionDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // No WHERE: every collection row is selected, exported before or not.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time FROM InventCollection " +
                    "ORDER BY SalesID ASC", null);

            // With no rows at all the file stays empty and the counter is kept.
            if (curCSV.getCount()==0){ uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));}
            else{
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),curCSV.getString(7),curCSV.getString(8),curCSV.getString(9)};
                    csvWrite.writeNext(arrStr);
                    //save export running number

                    settingSharedPreference.saveCollectionExportRunningNumber(context,String.valueOf(ExportRunningNumber));
                    // The counter save above repeats on every row with the same value, as in
                    // ExportCollection, and no status update follows.
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                }
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();



        } catch (Exception sqlEx) {

            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();

            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }

    }
    //Export Invoice Journal
    public void ExportInvJournal() {
        // Invoice-journal rows with Status 1 and ExportStatus 0 go to the InvJour folder. The
        // counter uses the invoice-journal keys, while the name prefix comes from
        // getCollectionExportFormat, the same call the collection exports use.
        settingSharedPreference =new SettingSharedPreference();
        String runNumber =    settingSharedPreference.getInvJourExIncrementValue(context);
        if (runNumber == null)runNumber="0";
        ExportRunningNumber=Integer.parseInt(runNumber);
        ExportRunningNumber=ExportRunningNumber+1;


        // get system date
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        // Collection prefix, so invoice-journal names start like collection names; only the folder
        // and the counter tell them apart.
        soExportFormat = dbHelper.getCollectionExportFormat();
        dbHelper.close();
        db.close();

        // A separate static name field, so UploadInvJour reads this name and not ExportFileName.
        ExportInvJourFileName =  DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportInvDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportInvJourFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // CustNane is the column name as the query uses it; the header row repeats it
            // unchanged. Status=1 AND ExportStatus=0 together pick the rows this method writes.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustNane,InvAmount,TaxAmount,TotalDiscount,Rounding," +
                    "TransDate,SalesType,PaymAmt,PaymType,ChangeAmt " +
                    "FROM InvJournal WHERE Status=1 AND ExportStatus=0 " +
                    "ORDER BY SalesID ASC", null);

            // Nothing written and counter kept when no journal row qualifies.
            if (curCSV.getCount()==0){ uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));}
            else{
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    // Twelve values per row, matching the twelve names in the header row.
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),
                            curCSV.getString(7),curCSV.getString(8),curCSV.getString(9),curCSV.getString(10),curCSV.getString(11)};
                    csvWrite.writeNext(arrStr);

                    //Update Database
                    try{
                        // Per row, UpdateInvJourExportStatus is called with no row key, so the
                        // same call repeats once per row. Its failure is shown, the loop
                        // continues, and the counter is still saved afterwards.
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        dbHelper.UpdateInvJourExportStatus("1",db);
                        dbHelper.close();
                        db.close();
                    }
                    catch (Exception er){
                        Toast.makeText(getApplicationContext(),er.toString(),Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!"+er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                    }
                    //save export running number

                    settingSharedPreference.saveInvJourExportRNumber(context,String.valueOf(ExportRunningNumber));
                    // Success text is set on every row; with no rows the earlier error text stays
                    // instead.
                    uploadmsg.setText("Export Invoice Journal Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                }
            }
            // Fields refer to the last per-row helper here, as in the collection export.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();



        } catch (Exception sqlEx) {

            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();

            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }

    }

    /**
     * Lint's note about SimpleDateFormat without an explicit locale is suppressed. Three steps run
     * in order: the joined head-and-line file into ExportDir, then the header file and the line
     * file into ExportDataDir. Each step's file work has its own try, so a failure in one is shown
     * and the next still runs. Only the line step calls any export-status update, and no upload is
     * started.
     */
    @SuppressLint("SimpleDateFormat")
    public void ExportNewOrder()
    {
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber=settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber==null){
            SOrunNumber="0";
        }
        // Joined-file counter: the stored value plus one, so nothing stored gives 1. The parse is
        // outside any try.
        ExportRunningNumber=(Integer.parseInt(SOrunNumber));
        ExportRunningNumber=ExportRunningNumber+1;

        Date now = new Date();
        // tDate and tTime set here are reused unchanged by the header and line steps below.
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();
        soExportFormat=dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        // For example, prefix SO with counter 7 at 09:30 gives the device ID, SO, the date digits,
        // 0930 and 7 run together.
        ExportFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

//		creating file
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            // Creates the empty file first; a failure here skips straight to this step's catch.
            file.createNewFile();
            // csvWriter writes fields without quotes, and rows end in CRLF. A value holding a
            // comma, such as a CustAddress, is put in quote marks so it stays one column.
            CSVWriter csvWrite = csvWriter(file);

            // A second helper for the query itself, since the one used for the prefix was closed.
            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // An inner join: one row per SalesLine whose SalesID equals a head's OrderID, with the
            // head columns repeated, so an order with three lines gives three rows and an order
            // with no lines gives none. LIKE with % on both sides finds INVOICED anywhere in the
            // status and ignores ASCII case.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead " +
                    "JOIN SalesLine " +
                    "ON SalesID=OrderID " +
                    "WHERE StatusExport=0 " +
                    "AND OrderStatus LIKE '%INVOICED%' " +
                    "AND OnHold=0 " +
                    "ORDER BY OrderType,OrderID ASC",null);
            // No matching rows: error text, an empty file, and the counter is kept for the next
            // run.
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

                // Header row from the cursor, so renaming a selected column changes the file's
                // header too.
                csvWrite.writeNext(curCSV.getColumnNames());

                while(curCSV.moveToNext())
                {
//				Which column you want to export
                    String arrStr[] ={curCSV.getString(0),
                            curCSV.getString(1),
                            curCSV.getString(2),
                            curCSV.getString(3),
                            curCSV.getString(4),
                            curCSV.getString(5),
                            curCSV.getString(6),
                            curCSV.getString(7),
                            curCSV.getString(8),
                            curCSV.getString(9),
                            curCSV.getString(10),
                            curCSV.getString(11),
                            curCSV.getString(12),
                            curCSV.getString(13),
                            curCSV.getString(14),
                            curCSV.getString(15),
                            curCSV.getString(16),
                            curCSV.getString(17)
                    };
                    // Eighteen values per row, head fields first and line fields after, in SELECT
                    // order.
                    csvWrite.writeNext(arrStr);

                    //update exportrunning number
                    // The counter is saved once per row, always with the same value. It only
                    // advances when at least one row was written.
                    settingSharedPreference.saveSOExportRNumber(context,String.valueOf(ExportRunningNumber));
                    // The success text is overwritten on every row, so it ends as this text
                    // whenever at least one row was written.
                    uploadmsg.setText("Export Sales Order Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
            }
            // The writer is closed first so the file is complete before the cursor and database
            // are released.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        }
        catch(Exception sqlEx)
        {
            // The message is shown, the joined file may be partial, and the header step below
            // still runs.
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }

        // SQLite extract - Sales Header - RECORD
        try{

            // Header step. Its outer try also covers the counter parse and the prefix lookup,
            // which the other two steps do outside any try, so a bad stored header counter is
            // shown here instead of leaving the method. This step saves no counter itself.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber=settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber==null){
                SOHeadrunNumber="0";
            }
            // Header counter: stored value plus one. The only later save in this method is
            // saveSoExportNumber in the line step, which gets the line counter's value for both of
            // its arguments.
            ExportRunningNumber=Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber=ExportRunningNumber+1;

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();
            // The header prefix decides how this file's name differs from the line file in the
            // same folder.
            soExportFormat=dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();

            // Reuses tDate and tTime from the first step, so this name carries the same stamp.
            ExportSHFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
            File exportDir2 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            // Same folder as the line file below; creating it here covers the case where it does
            // not yet exist.
            if (!exportDir2.exists()) {
                exportDir2.mkdirs();
            }

//		creating file
            File file2 = new File(exportDir2, ExportSHFileName+".csv");

            // Inner try for the file work; the outer one around it catches failures in the counter
            // and prefix code.
            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));
                // Empty file exists from here on, even if the query below finds nothing.
                file2.createNewFile();
                CSVWriter csvWrite2 = csvWriter(file2);

                dbHelper=new DbHelper(getApplicationContext());
                db=dbHelper.getReadableDatabase();

                // Same filters as the joined query but on SalesHead alone, so a head without lines
                // appears here and not in the joined file.
                Cursor curCSV2 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead " +
                        "WHERE StatusExport=0 " +
                        "AND OrderStatus LIKE '%INVOICED%' " +
                        "AND OnHold=0 " +
                        "ORDER BY OrderType,OrderID ASC"
                        ,null);

                // An empty header result shows the error text even if the joined step succeeded;
                // the last message set wins.
                if (curCSV2.getCount() == 0) {
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }
                else{

                    // Ten column names for the ten head values written per row.
                    csvWrite2.writeNext(curCSV2.getColumnNames());

                    while(curCSV2.moveToNext())
                    {
//				Which column you want to export
                        String arrStr2[] ={curCSV2.getString(0),
                                curCSV2.getString(1),
                                curCSV2.getString(2),
                                curCSV2.getString(3),
                                curCSV2.getString(4),
                                curCSV2.getString(5),
                                curCSV2.getString(6),
                                curCSV2.getString(7),
                                curCSV2.getString(8),
                                curCSV2.getString(9)


                        };
                        csvWrite2.writeNext(arrStr2);
                        // Set on every row, like the joined step's success text.
                        uploadmsg.setText("Export Sales Header Successful...");
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }
                }

                // Closing the writer completes the header file before the line step starts.
                csvWrite2.close();
                curCSV2.close();
                dbHelper.close();
                db.close();
            }
            catch(Exception sqlEx)
            {
                // Failure inside the file work: shown, and the line step still follows.
                uploadmsg.setText("ERROR!"+sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            }

        }
        catch(Exception e)
        {
            // Reached for failures in the counter parse or the prefix lookup of this step; the
            // header file is then not written.
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //SQLite Extract - Sales Line - RECORD
        settingSharedPreference = new SettingSharedPreference();
        // Line step: its own counter, and the only step in this method that calls the
        // export-status updates.
        String SOLinerunNumber=settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber==null){
            SOLinerunNumber="0";
        }
        ExportRunningNumber=Integer.parseInt(SOLinerunNumber);
        // Outside any try, so a non-numeric stored line counter throws out of the method after the
        // first two files are already written.
        ExportRunningNumber=ExportRunningNumber+1;


        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();
        // Line-file prefix, distinct from the header prefix used in the same folder.
        soExportFormat=dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();

        // Same stamp as the other two files, with the line counter at the end.
        ExportSLFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
        File exportDir3 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir3.exists()) {
            exportDir3.mkdirs();
        }

//		creating file
        File file3 = new File(exportDir3, ExportSLFileName+".csv");
        // Same sequence as the other steps: create the file, open the writer, query, then write.
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file3.createNewFile();
            CSVWriter csvWrite3 = csvWriter(file3);

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // Filters on SalesLine's own columns: ExportStatus and ExportLater instead of the
            // head's StatusExport and OnHold, and Status in place of OrderStatus. ORDER BY
            // SalesType,SalesID keeps each order's lines together.
            Cursor curCSV3 = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE ExportStatus=0 AND Status LIKE '%INVOICED%' AND ExportLater=0 ORDER BY SalesType,SalesID ASC",null);
            // Empty result: no status update runs and the line counter is kept.
            if (curCSV3.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

                // Fifteen column names, matching the fifteen values per row.
                csvWrite3.writeNext(curCSV3.getColumnNames());

                while(curCSV3.moveToNext())
                {
//				Which column you want to export
                    String arrStr3[] ={curCSV3.getString(0),
                            curCSV3.getString(1),
                            curCSV3.getString(2),
                            curCSV3.getString(3),
                            curCSV3.getString(4),
                            curCSV3.getString(5),
                            curCSV3.getString(6),
                            curCSV3.getString(7),
                            curCSV3.getString(8),
                            curCSV3.getString(9),
                            curCSV3.getString(10),
                            curCSV3.getString(11),
                            curCSV3.getString(12),
                            curCSV3.getString(13),
                            curCSV3.getString(14)

                    };
                    // The row is written before its status calls run, so a failed update leaves
                    // the row in the file anyway.
                    csvWrite3.writeNext(arrStr3);
                    //change sales line - flag to exportstatus when export sales date .
                    try {
                        // This block runs once per exported line row, marks that row's order, and
                        // opens and closes a new connection on every pass.
                        dbHelper=new DbHelper(getApplicationContext());
                        db=dbHelper.getReadableDatabase();
                        // An order with three lines gets both calls three times with the same
                        // SalesID. The joined and header steps above call no status update, so
                        // their selection depends only on the flags as they stood before this
                        // step.
                        dbHelper.UpdateExportStatus("1", curCSV3.getString(0), db);
                        dbHelper.UpdateSLExportStatus("1", curCSV3.getString(0), db);

                        dbHelper.close();
                        db.close();
                    }catch (Exception er){
                        // A failed update is shown and the loop continues with the next line.
                        Toast.makeText(getApplicationContext(),er.toString(),Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!"+er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }

                    //update exportrunning number
                    String exportRunningNo=String.valueOf(ExportRunningNumber);
                    // Both arguments carry the line counter's value, and the save repeats on every
                    // row with that same value.
                    settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);
                    // This text also runs once per row, and being the last step, it is what the
                    // screen shows when lines were written.
                    uploadmsg.setText("Export Sales Date Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
            }

            // After the loop the fields refer to the last per-row helper, so these closes act on
            // it.
            csvWrite3.close();
            curCSV3.close();
            dbHelper.close();
            db.close();
        }
        catch(Exception sqlEx)
        {
            // Failure in the line step: shown, and the method ends with no further steps.
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
    }

    /**
     * On-hold counterpart of ExportNewOrder: same three steps, folders and counters, but the
     * queries take OnHold=1 heads and ExportLater=1 lines and sort only by type. The header and
     * line success texts are set once after their loops.
     */
    public void ExportOnHoldOrder(){

        // New preference object, then the joined counter as stored plus one.
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber=settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber==null){
            SOrunNumber="0";
        }
        // Parsed outside any try, like ExportNewOrder's first step.
        ExportRunningNumber=(Integer.parseInt(SOrunNumber));
        ExportRunningNumber=ExportRunningNumber+1;

        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();
        soExportFormat=dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

//		creating file
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // ORDER BY OrderType alone leaves the order of rows within one type up to SQLite, so
            // lines of different orders of the same type may interleave.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime " +
                    "FROM SalesHead " +
                    "JOIN SalesLine " +
                    "ON SalesID=OrderID " +
                    "WHERE StatusExport=0 " +
                    "AND OrderStatus LIKE '%INVOICED%' " +
                    "AND OnHold=1 " +
                    "ORDER BY OrderType",null);
            // No on-hold invoiced rows: error text, empty file, counter kept.
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

                // Header row from the cursor's column names, then eighteen values per row.
                csvWrite.writeNext(curCSV.getColumnNames());

                while(curCSV.moveToNext())
                {
//				Which column you want to export
                    String arrStr[] ={curCSV.getString(0),
                            curCSV.getString(1),
                            curCSV.getString(2),
                            curCSV.getString(3),
                            curCSV.getString(4),
                            curCSV.getString(5),
                            curCSV.getString(6),
                            curCSV.getString(7),
                            curCSV.getString(8),
                            curCSV.getString(9),
                            curCSV.getString(10),
                            curCSV.getString(11),
                            curCSV.getString(12),
                            curCSV.getString(13),
                            curCSV.getString(14),
                            curCSV.getString(15),
                            curCSV.getString(16),
                            curCSV.getString(17)
                    };
                    // Each joined row is written as it is read.
                    csvWrite.writeNext(arrStr);
                    //update exportrunning number
                    // Saved inside the loop with the same value on every pass. The success message
                    // below is set once, after the loop.
                    settingSharedPreference.saveSOExportRNumber(context,String.valueOf(ExportRunningNumber));
                }

                // Set once after the loop, so it shows only when at least one row was written.
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }

            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        }
        catch(Exception sqlEx)
        {
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        // SQLite extract - Sales Header - RECORD
        try{

            // Header step; the outer try covers its counter parse and prefix lookup, and it saves
            // no counter.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber=settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber==null){
                SOHeadrunNumber="0";
            }
            // Header counter plus one, reused only for this file's name.
            ExportRunningNumber=Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber=ExportRunningNumber+1;

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();
            soExportFormat=dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();

            ExportSHFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
            File exportDir2 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir2.exists()) {
                exportDir2.mkdirs();
            }

//		creating file
            File file2 = new File(exportDir2, ExportSHFileName+".csv");

            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));
                file2.createNewFile();
                CSVWriter csvWrite2 = csvWriter(file2);

                dbHelper=new DbHelper(getApplicationContext());
                db=dbHelper.getReadableDatabase();

                // OnHold=1 heads that are invoiced and not yet flagged by StatusExport.
                Cursor curCSV2 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead " +
                        "WHERE StatusExport=0 " +
                        "AND OrderStatus LIKE '%INVOICED%' " +
                        "AND OnHold=1 " +
                        "ORDER BY OrderType"
                        ,null);

                // An empty header result overwrites whatever the joined step displayed.
                if (curCSV2.getCount() == 0) {
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }
                else{

                    csvWrite2.writeNext(curCSV2.getColumnNames());

                    while(curCSV2.moveToNext())
                    {
//				Which column you want to export
                        String arrStr2[] ={curCSV2.getString(0),
                                curCSV2.getString(1),
                                curCSV2.getString(2),
                                curCSV2.getString(3),
                                curCSV2.getString(4),
                                curCSV2.getString(5),
                                curCSV2.getString(6),
                                curCSV2.getString(7),
                                curCSV2.getString(8),
                                curCSV2.getString(9)


                        };
                        csvWrite2.writeNext(arrStr2);
                    }
                    // Once after the loop, not per row.
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

                csvWrite2.close();
                curCSV2.close();
                dbHelper.close();
                db.close();
            }
            catch(Exception sqlEx)
            {
                // Shown, and the line step still runs.
                Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!"+sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }

        }
        catch(Exception e)
        {
            // Failure in this step's counter or prefix code; the header file is skipped.
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //SQLite Extract - Sales Line - RECORD
        settingSharedPreference = new SettingSharedPreference();
        // Line counter, parsed outside any try.
        String SOLinerunNumber=settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber==null){
            SOLinerunNumber="0";
        }
        ExportRunningNumber=Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber=ExportRunningNumber+1;

        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();
        soExportFormat=dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();

        ExportSLFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
        File exportDir3 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir3.exists()) {
            exportDir3.mkdirs();
        }

//		creating file
        File file3 = new File(exportDir3, ExportSLFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file3.createNewFile();
            CSVWriter csvWrite3 = csvWriter(file3);

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // Line rows are chosen by their own ExportLater=1 flag, not through the head's OnHold
            // value, and only those with ExportStatus 0.
            Cursor curCSV3 = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE ExportStatus=0 AND Status LIKE '%INVOICED%' AND ExportLater=1 ORDER BY SalesType",null);
            if (curCSV3.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

                // Fifteen column names, then fifteen values per row.
                csvWrite3.writeNext(curCSV3.getColumnNames());

                while(curCSV3.moveToNext())
                {
//				Which column you want to export
                    String arrStr3[] ={curCSV3.getString(0),
                            curCSV3.getString(1),
                            curCSV3.getString(2),
                            curCSV3.getString(3),
                            curCSV3.getString(4),
                            curCSV3.getString(5),
                            curCSV3.getString(6),
                            curCSV3.getString(7),
                            curCSV3.getString(8),
                            curCSV3.getString(9),
                            curCSV3.getString(10),
                            curCSV3.getString(11),
                            curCSV3.getString(12),
                            curCSV3.getString(13),
                            curCSV3.getString(14)

                    };
                    // Written first, then the status calls for this row's SalesID.
                    csvWrite3.writeNext(arrStr3);
                    //change sales line - flag to exportstatus when export sales date .
                    try {
                        // Runs once per row, after that row is written, and marks that row's
                        // order.
                        dbHelper=new DbHelper(getApplicationContext());
                        db=dbHelper.getReadableDatabase();
                        dbHelper.UpdateExportStatus("1", curCSV3.getString(0), db);
                        dbHelper.UpdateSLExportStatus("1", curCSV3.getString(0), db);

                        dbHelper.close();
                        db.close();
                    }catch (Exception er){
                        Toast.makeText(getApplicationContext(),er.toString(),Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!"+er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }
                }


                //update exportrunning number
                String exportRunningNo=String.valueOf(ExportRunningNumber);
                // Saved once after the loop, unlike the joined step's per-row save, but still only
                // when rows were found.
                settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }

            // Closes apply to the last helper assigned in the loop.
            csvWrite3.close();
            curCSV3.close();
            dbHelper.close();
            db.close();
        }
        catch(Exception sqlEx)
        {
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
    }

    /**
     * Exports every invoiced order whatever its export or hold flags, as the same three files, and
     * calls no status update, so repeated runs include the same orders again. The joined and line
     * counters are saved once after their loops; the header counter is read but not saved.
     */
    public void ExportAllOrder() {
        //Read saved running number, increase by 1
        settingSharedPreference = new SettingSharedPreference();
        // Nothing stored counts as 0, so the first run gives file number 1.
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber == null) {
            SOrunNumber = "0";
        }
        // Parsed outside any try, so a non-numeric value ends the method here.
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;
        //Get current date and time
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        //GET EXPORT FORMAT
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        //Merge the file name
        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        //File name
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName + ".csv");
        try {

            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file.createNewFile();
            // Values are written unquoted unless they hold a comma, quote mark or line break,
            // separated by commas, and each row ends with CRLF.
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // No StatusExport or OnHold filter: every invoiced order with lines, one row per line.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%' ORDER BY OrderType", null);

            // Only when nothing is invoiced at all does this branch run.
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!" + "....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                //Header Export
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    //Which column you want to exprort
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9), curCSV.getString(10), curCSV.getString(11), curCSV.getString(12), curCSV.getString(13), curCSV.getString(14), curCSV.getString(15), curCSV.getString(16), curCSV.getString(17)};
                    csvWrite.writeNext(arrStr);
                }
                // Set once after the loop; the counter save follows right after it.
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                //Save Running Number
                settingSharedPreference.saveSOExportRNumber(context, String.valueOf(ExportRunningNumber));

            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //Sales Header Save to phone
        try {
            // Header step inside an outer try that also catches counter and prefix failures.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {
                SOHeadrunNumber = "0";
            }
            // Header counter plus one; it is not saved in this method.
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;

            //GET DATA HEAD FORMAT
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            soExportFormat = dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();

            //Merge the file name
            ExportSHFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
            //File name
            File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir1.exists()) {
                exportDir1.mkdirs();
            }
            File file1 = new File(exportDir1, ExportSHFileName + ".csv");

            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // All invoiced heads, including those without lines.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead WHERE OrderStatus LIKE '%INVOICED%' ORDER BY OrderType", null);

                if (curCSV.getCount() == 0) {
                    uploadmsg.setText("ERROR!" + "....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                } else {
                    //Header Export
                    csvWrite.writeNext(curCSV.getColumnNames());
                    while (curCSV.moveToNext()) {
                        //Which column you want to exprort
                        String[] arrStr = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    // Once after the loop.
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                csvWrite.close();
                curCSV.close();
                dbHelper.close();
                db.close();
            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!" + e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //Sales Line
        settingSharedPreference = new SettingSharedPreference();
        // Line counter, parsed outside any try.
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null) {
            SOLinerunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;

        //GET DATA LINE FORMAT
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();

        //Merge the file name
        ExportSLFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        //File name
        File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir1.exists()) {
            exportDir1.mkdirs();
        }
        File file1 = new File(exportDir1, ExportSLFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file1.createNewFile();
            CSVWriter csvWrite = csvWriter(file1);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // All invoiced lines, whatever their export flags.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE Status LIKE '%INVOICED%' ORDER BY SalesType", null);

            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!" + "....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                //Header Export
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    //Which column you want to exprort
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9), curCSV.getString(10), curCSV.getString(11), curCSV.getString(12), curCSV.getString(13), curCSV.getString(14)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                // Line counter's value for both arguments, saved once after the loop.
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                //Save Running Number
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);

            }
            // Writer first, then the cursor and database.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

    }

    //Only new orders that are not on hold
    public void FTPExportNewOrder(){
        //Read saved running number, increase by 1
        settingSharedPreference = new SettingSharedPreference();
        // Same filters as ExportNewOrder, followed by FTP tasks: UploadSalesData starts right
        // after the joined file is closed, and the header and line uploads start at the very end.
        // The line step calls the status updates per row, as in ExportNewOrder.
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if(SOrunNumber==null)SOrunNumber = "0";

        // Parsed outside any try, so a bad stored value ends the method before anything is written
        // or uploaded.
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;

        //Get current date and time
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        //GET EXPORT FORMAT
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        //Merge the file name
        ExportFileName = DEVICEID + soExportFormat + tDate+tTime+ ExportRunningNumber;
        //File name
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName + ".csv");
        try {

            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            // The empty file exists from here on, and it is what gets uploaded if no rows are
            // found.
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Sorted by OrderType only, without the OrderID tie-breaker of ExportNewOrder.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE StatusExport=0 AND OrderStatus LIKE '%INVOICED%' AND OnHold=0 ORDER BY OrderType",null);

            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!"+ "....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else{
                //Header Export
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    //Which column you want to exprort
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1),curCSV.getString(2),curCSV.getString(3),curCSV.getString(4),curCSV.getString(5),curCSV.getString(6),curCSV.getString(7),curCSV.getString(8),curCSV.getString(9),curCSV.getString(10),curCSV.getString(11),curCSV.getString(12),curCSV.getString(13),curCSV.getString(14), curCSV.getString(15), curCSV.getString(16),curCSV.getString(17) };
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                //Save Running Number
                settingSharedPreference.saveSOExportRNumber(context,String.valueOf(ExportRunningNumber));

            }
            // Closing before starting the upload ensures the task sends a complete file.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // Starts even when no rows were found, so an empty file is then uploaded; skipped only
            // if something above in this try threw. It reads ExportFileName when it runs, and the
            // later steps here do not change that field.
            new UploadSalesData().execute();

        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //Sales Header Save to phone
        try {
            // Header step; the outer try also covers its counter and prefix reads.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {
                SOHeadrunNumber = "0";
            }
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;

            //GET DATA HEAD FORMAT
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            soExportFormat = dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();

            //Merge the file name
            ExportSHFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
            //File name
            File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir1.exists()) {
                exportDir1.mkdirs();
            }
            File file1 = new File(exportDir1, ExportSHFileName + ".csv");

            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Same header filters as ExportNewOrder, ordered by type only.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead WHERE StatusExport=0 AND OrderStatus LIKE '%INVOICED%' AND OnHold=0 ORDER BY OrderType", null);

                if (curCSV.getCount() == 0) {
                    uploadmsg.setText("ERROR!" + "....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                } else {
                    //Header Export
                    csvWrite.writeNext(curCSV.getColumnNames());
                    while (curCSV.moveToNext()) {
                        //Which column you want to exprort
                        String[] arrStr = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                csvWrite.close();
                curCSV.close();
                dbHelper.close();
                db.close();
            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!" + e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //Sales Line
        settingSharedPreference = new SettingSharedPreference();
        // Line counter, outside any try; a failure here leaves the method before the uploads at
        // its end.
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null) {
            SOLinerunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;

        //GET DATA LINE FORMAT
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();

        //Merge the file name
        ExportSLFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        //File name
        File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir1.exists()) {
            exportDir1.mkdirs();
        }
        File file1 = new File(exportDir1, ExportSLFileName + ".csv");

        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file1.createNewFile();
            CSVWriter csvWrite = csvWriter(file1);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Line rows not yet flagged, invoiced and with ExportLater 0, ordered by type.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE ExportStatus=0 AND Status LIKE '%INVOICED%' AND ExportLater=0 ORDER BY SalesType", null);

            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!" + "....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                //Header Export
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    //Which column you want to exprort
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9), curCSV.getString(10), curCSV.getString(11), curCSV.getString(12), curCSV.getString(13), curCSV.getString(14)};
                    csvWrite.writeNext(arrStr);

                    /* Update export status */
                    try{
                        // Per written line row, a fresh helper and both status calls for that
                        // row's SalesID.
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        dbHelper.UpdateExportStatus("1", curCSV.getString(0), db);
                        dbHelper.UpdateSLExportStatus("1", curCSV.getString(0), db);
                        dbHelper.close();
                        db.close();
                    }
                    catch (Exception er){
                        // The failure is shown and the loop goes on with the next line.
                        Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!" + er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }

                }
                // Saved once after the loop; both arguments carry the line counter's value.
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                //Save Running Number
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);

                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            // The last per-row helper is what these closes release.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        // Started outside any try, so it runs even when the header or line step failed. Each task
        // reads its static name when it runs; if the header step failed before assigning
        // ExportSHFileName, the value left from an earlier export is used.
        new UploadSalesHead().execute();

        // AsyncTask.execute queues tasks on one serial background executor on API 11 and later, so
        // this upload starts after the header upload ends.
        new UploadSalesLine().execute();
    }

    /**
     * On-hold variant with uploads: the queries match ExportOnHoldOrder's filters, UploadSalesData
     * follows the joined file inside its try, and the header and line uploads are started
     * unconditionally at the end.
     */
    public void FTPExportOnHoldOrder() {
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        //1. get export running number (from SharedPreference) for the filename
        if (SOrunNumber == null) {
            SOrunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;


        //2. get Date and Time
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        //3. set sales order filename
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        soExportFormat = dbHelper.getSOExportFormat();

        dbHelper.close();
        db.close();
        //format: device id + export prefix + date + time + running number
        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, ExportFileName + ".csv");

        try {


            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file.createNewFile();
            // Values are written as they are, except that one holding a comma, such as an
            // address, is put in quote marks so it stays one column. Rows end with CRLF.
            CSVWriter csvWrite = csvWriter(file);

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // OnHold=1 heads joined to their lines, limited to invoiced orders not yet flagged by
            // StatusExport.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description," +
                    "Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine " +
                    "ON SalesID=OrderID WHERE StatusExport=0 AND OrderStatus LIKE '%INVOICED%' AND OnHold=1 ORDER BY OrderType", null);
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                csvWrite.writeNext(curCSV.getColumnNames());

                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3),
                            curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8),
                            curCSV.getString(9), curCSV.getString(10), curCSV.getString(11), curCSV.getString(12), curCSV.getString(13),
                            curCSV.getString(14), curCSV.getString(15), curCSV.getString(16), curCSV.getString(17)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                //7. save running number if export successful
                // Saved before the writer is closed, so a failure while closing still advances the
                // counter.
                settingSharedPreference.saveSOExportRNumber(context, String.valueOf(ExportRunningNumber));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // Runs even with zero rows, then sending an empty file.
            new UploadSalesData().execute();

        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
/// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT
/// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT
        //1. get export running number (from SharedPreference) for the filename
        try {
            // Header step inside an outer try that also catches counter and prefix failures; no
            // counter is saved here.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {
                SOHeadrunNumber = "0";
            }
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;

            //3. set sales order filename
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            soExportFormat = dbHelper.getSHExportFormat();

            dbHelper.close();
            db.close();
            //format: device id + export prefix + date + time + running number
            ExportSHFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

            File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir1.exists()) {
                exportDir1.mkdirs();
            }

            File file1 = new File(exportDir1, ExportSHFileName + ".csv");
            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);

                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Invoiced OnHold=1 heads with StatusExport 0.
                Cursor curCSV1 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead WHERE StatusExport=0 AND OrderStatus LIKE '%INVOICED%' AND OnHold=1 ORDER BY OrderType", null);
                if (curCSV1.getCount() == 0) {
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                } else {
                    csvWrite.writeNext(curCSV1.getColumnNames());
                    while (curCSV1.moveToNext()) {
                        String arrStr[] = {curCSV1.getString(0), curCSV1.getString(1), curCSV1.getString(2), curCSV1.getString(3),
                                curCSV1.getString(4), curCSV1.getString(5),curCSV1.getString(6), curCSV1.getString(7), curCSV1.getString(8), curCSV1.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                csvWrite.close();
                curCSV1.close();
                dbHelper.close();
                db.close();
            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                uploadmsg.setText("ERROR!"+sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT
///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT
        //1. get export running number (from SharedPreference) for the filename
        settingSharedPreference = new SettingSharedPreference();
        // Line counter, parsed outside any try, so a failure ends the method before the uploads.
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null) {
            SOLinerunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;

        //3. set sales order filename
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        soExportFormat = dbHelper.getSLExportFormat();

        dbHelper.close();
        db.close();
        //format: device id + export prefix + date + time + running number
        ExportSLFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

        File exportDir2 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir2.exists()) {
            exportDir2.mkdirs();
        }

        File file2 = new File(exportDir2, ExportSLFileName + ".csv");

        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file2.createNewFile();
            CSVWriter csvWrite = csvWriter(file2);

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // Lines with ExportLater=1 and ExportStatus 0 that are invoiced, ordered by type.
            Cursor curCSV2 = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price," +
                    "Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine " +
                    "WHERE ExportStatus=0 AND Status LIKE '%INVOICED%' AND ExportLater=1 ORDER BY SalesType", null);
            if (curCSV2.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                csvWrite.writeNext(curCSV2.getColumnNames());


                while (curCSV2.moveToNext()) {

                    String arrStr[] = {curCSV2.getString(0), curCSV2.getString(1), curCSV2.getString(2), curCSV2.getString(3),
                            curCSV2.getString(4), curCSV2.getString(5), curCSV2.getString(6), curCSV2.getString(7), curCSV2.getString(8),
                            curCSV2.getString(9), curCSV2.getString(10), curCSV2.getString(11), curCSV2.getString(12), curCSV2.getString(13),
                            curCSV2.getString(14)};
                    csvWrite.writeNext(arrStr);

                    //6. mark sales head and sales line as exported (status = 1)
                    try {

                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // Both updates run once per written line row with that row's SalesID.
                        dbHelper.UpdateExportStatus("1", curCSV2.getString(0), db);
                        dbHelper.UpdateSLExportStatus("1", curCSV2.getString(0), db);

                        dbHelper.close();
                        db.close();
                    } catch (Exception er) {
                        Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!" + er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }
                }
                //7. save running number if export successful
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // Once after the loop, only when rows were found.
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);

                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            csvWrite.close();
            curCSV2.close();
            dbHelper.close();
            db.close();

         } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
         }
            // Both uploads start whether or not the header and line steps succeeded, each reading
            // its static name at run time.
            new UploadSalesHead().execute();
        new UploadSalesLine().execute();

    }

    /**
     * Every invoiced order, with uploads and without any status update. None of the three queries
     * has an ORDER BY, so row order within each file is SQLite's choice.
     */
    public void FTPExportAllOrder() {
        // Joined counter as stored plus one, parsed outside any try.
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        //1. get export running number (from SharedPreference) for the filename
        if (SOrunNumber == null) {
            SOrunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;


        //2. get Date and Time
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        //3. set sales order filename
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        soExportFormat = dbHelper.getSOExportFormat();

        dbHelper.close();
        db.close();
        //format: device id + export prefix + date + time + running number
        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, ExportFileName + ".csv");

        try {


            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // No export or hold filter, and no sort.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType," +
                    "DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt," +
                    "TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%'", null);
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                csvWrite.writeNext(curCSV.getColumnNames());

                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3),
                            curCSV.getString(4), curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                            curCSV.getString(8),curCSV.getString(9), curCSV.getString(10), curCSV.getString(11),
                            curCSV.getString(12), curCSV.getString(13), curCSV.getString(14), curCSV.getString(15),
                            curCSV.getString(16), curCSV.getString(17)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                //7. save running number if export successful
                settingSharedPreference.saveSOExportRNumber(context, String.valueOf(ExportRunningNumber));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
            // Started even with an empty file; skipped only if the try threw above.
            new UploadSalesData().execute();


        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }
/// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT
/// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT// SALES HEAD EXPORT
        //1. get export running number (from SharedPreference) for the filename
        try{
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {
                SOHeadrunNumber = "0";
            }
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;

            //3. set sales order filename
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            soExportFormat = dbHelper.getSHExportFormat();

            dbHelper.close();
            db.close();
            //format: device id + export prefix + date + time + running number
            ExportSHFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

            File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir1.exists()) {
                exportDir1.mkdirs();
            }

            File file1 = new File(exportDir1, ExportSHFileName + ".csv");
            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);

                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // All invoiced heads, unsorted.
                Cursor curCSV1 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead WHERE OrderStatus LIKE '%INVOICED%'", null);
                if (curCSV1.getCount() == 0) {
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                } else {
                    csvWrite.writeNext(curCSV1.getColumnNames());
                    while (curCSV1.moveToNext()) {
                        String arrStr[] = {curCSV1.getString(0), curCSV1.getString(1), curCSV1.getString(2), curCSV1.getString(3),
                                curCSV1.getString(4), curCSV1.getString(5),curCSV1.getString(6), curCSV1.getString(7), curCSV1.getString(8), curCSV1.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                }
                csvWrite.close();
                curCSV1.close();
                dbHelper.close();
                db.close();
            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                uploadmsg.setText("ERROR!"+sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT
///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT///SALES LINE EXPORT
        //1. get export running number (from SharedPreference) for the filename
        settingSharedPreference = new SettingSharedPreference();
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null) {
            SOLinerunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;

        //3. set sales order filename
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        soExportFormat = dbHelper.getSLExportFormat();

        dbHelper.close();
        db.close();
        //format: device id + export prefix + date + time + running number
        ExportSLFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

        File exportDir2 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir2.exists()) {
            exportDir2.mkdirs();
        }

        File file2 = new File(exportDir2, ExportSLFileName + ".csv");

        try {


            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file2.createNewFile();
            CSVWriter csvWrite = csvWriter(file2);

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // All invoiced lines, unsorted, and none of them is flagged afterwards.
            Cursor curCSV2 = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price," +
                    "Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine " +
                    "WHERE Status LIKE '%INVOICED%'", null);
            if (curCSV2.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                csvWrite.writeNext(curCSV2.getColumnNames());

                while (curCSV2.moveToNext()) {

                    String arrStr[] = {curCSV2.getString(0), curCSV2.getString(1), curCSV2.getString(2), curCSV2.getString(3),
                            curCSV2.getString(4), curCSV2.getString(5), curCSV2.getString(6), curCSV2.getString(7), curCSV2.getString(8),
                            curCSV2.getString(9), curCSV2.getString(10), curCSV2.getString(11), curCSV2.getString(12), curCSV2.getString(13),
                            curCSV2.getString(14)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                //7. save running number if export successful
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // Line counter's value for both arguments, saved once after the loop.
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);
            }
            csvWrite.close();
            curCSV2.close();
            dbHelper.close();
            db.close();

        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }

            // Started outside any try, after both files were attempted.
            new UploadSalesHead().execute();
        new UploadSalesLine().execute();
    }

    /**
     * Exports the order named in SOid as the three files without uploading. The joined and header
     * queries use OnHold LIKE '%0%' and the line query ExportLater LIKE '%0%'; as text matches
     * these pass any value whose text contains the digit 0. Status is set once for SALESID after
     * the line loop.
     */
    public void ExportOrderByID() {
        // The ID is bound as a plain LIKE value, so it matches that order ID only (ignoring case):
        // "12" does not match "112" or "120", and empty text matches no order.
        SALESID = SOid.getText().toString();
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber == null)
            SOrunNumber = "0";
        // Parsed outside any try, like the other first steps.
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;
        Date cDate = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(cDate);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(cDate);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();
        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            // Fields are written raw, except that a comma inside CustName, CustAddress or
            // Description puts that field in quote marks, so the row keeps its columns. Lines end
            // in CRLF.
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // The ID is bound as an argument, so the typed text never becomes part of the SQL; a %
            // or _ typed into SOid still acts as a LIKE wildcard inside the bound value.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%' AND OnHold LIKE '%0%' AND OrderID LIKE ?", new String[]{SALESID});
            // A non-matching or empty ID leaves an empty file and the counter unchanged.
            if(curCSV.getCount() == 0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1),
                            curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),
                            curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                            curCSV.getString(8), curCSV.getString(9), curCSV.getString(10),
                            curCSV.getString(11), curCSV.getString(12), curCSV.getString(13),
                            curCSV.getString(14), curCSV.getString(15), curCSV.getString(16),
                            curCSV.getString(17)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                // Saved only after rows were written for this order.
                settingSharedPreference.saveSOExportRNumber(context, String.valueOf(ExportRunningNumber));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }


        try {

            // Header step in its own outer try; no counter is saved here.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null)
                SOHeadrunNumber = "0";
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            soExportFormat = dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();
            ExportSHFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
            File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir1.exists()) {
                exportDir1.mkdirs();
            }
            File file1 = new File(exportDir1, ExportSHFileName + ".csv");
            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Same ID match on SalesHead alone, so a head without lines is still written here.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead WHERE OrderStatus LIKE '%INVOICED%' AND OnHold LIKE '%0%' AND OrderID LIKE ?", new String[]{SALESID});
                if(curCSV.getCount() == 0){
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }
                else {
                    csvWrite.writeNext(curCSV.getColumnNames());
                    while (curCSV.moveToNext()) {
                        String[] arrStr = {curCSV.getString(0), curCSV.getString(1),
                                curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),
                                curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                                curCSV.getString(8), curCSV.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                }
                csvWrite.close();
                curCSV.close();
                dbHelper.close();
                db.close();

            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!" + e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
        // Line step; its counter parse and prefix lookup run outside any try.
        settingSharedPreference = new SettingSharedPreference();
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null)
            SOLinerunNumber = "0";
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();
        ExportSLFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir1.exists()) {
            exportDir1.mkdirs();
        }
        File file1 = new File(exportDir1, ExportSLFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file1.createNewFile();
            CSVWriter csvWrite = csvWriter(file1);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Lines of the same ID by SalesID, with ExportLater matched as text and no
            // ExportStatus filter, so lines already flagged are exported again.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE Status LIKE '%INVOICED%' AND ExportLater LIKE '%0%' AND SalesID LIKE ?", new String[]{SALESID});
            if(curCSV.getCount() == 0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1),
                            curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),
                            curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                            curCSV.getString(8), curCSV.getString(9), curCSV.getString(10),
                            curCSV.getString(11), curCSV.getString(12), curCSV.getString(13),
                            curCSV.getString(14)};
                    csvWrite.writeNext(arrStr);
                }
                // Runs once after all rows are written, using the text from SOid rather than each
                // row's SalesID.
                try {

                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // One call each for the head and line flags, whatever the number of lines
                    // written.
                    dbHelper.UpdateExportStatus("1", SALESID, db);
                    dbHelper.UpdateSLExportStatus("1", SALESID, db);
                    dbHelper.close();
                    db.close();

                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // Line counter's value for both arguments.
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);
                uploadmsg.setText("Export Sales Date Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
    }

    //Export By Date Selection
    public void ExportOrderByDate() {
        // Exports invoiced, not-on-hold orders whose date text contains the text in SOid, as three
        // local files. No export-status filter is applied, so orders exported before are included
        // again, and the line step then calls the status updates for the lines it wrote.
        DATE = SOid.getText().toString();
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber == null)
            SOrunNumber = "0";
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;
        Date cDate = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(cDate);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(cDate);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();
        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // DATE is wrapped in % so it matches anywhere in CreatedDate; empty text becomes %%
            // and matches every non-null CreatedDate. Because the date is only a substring match,
            // its format must agree with the stored text.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%' AND OnHold=0 AND CreatedDate LIKE ?", new String[]{"%" + DATE + "%"});
            if(curCSV.getCount() == 0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1),
                            curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),
                            curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                            curCSV.getString(8), curCSV.getString(9), curCSV.getString(10),
                            curCSV.getString(11), curCSV.getString(12), curCSV.getString(13),
                            curCSV.getString(14), curCSV.getString(15), curCSV.getString(16),
                            curCSV.getString(17)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                // Joined counter saved only when rows were written.
                settingSharedPreference.saveSOExportRNumber(context, String.valueOf(ExportRunningNumber));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }


        try {

            // Header step inside its own outer try; no counter is saved here.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null)
                SOHeadrunNumber = "0";
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            soExportFormat = dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();
            ExportSHFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
            File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!exportDir1.exists()) {
                exportDir1.mkdirs();
            }
            File file1 = new File(exportDir1, ExportSHFileName + ".csv");
            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Heads filtered by the same CreatedDate text as the joined query.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead WHERE OrderStatus LIKE '%INVOICED%' AND OnHold=0 AND CreatedDate LIKE ?", new String[]{"%" + DATE + "%"});
                if(curCSV.getCount() == 0){
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }
                else {
                    csvWrite.writeNext(curCSV.getColumnNames());
                    while (curCSV.moveToNext()) {
                        String[] arrStr = {curCSV.getString(0), curCSV.getString(1),
                                curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),
                                curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                                curCSV.getString(8), curCSV.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                }
                csvWrite.close();
                curCSV.close();
                dbHelper.close();
                db.close();

            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!" + e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
        // Line counter, parsed outside any try.
        settingSharedPreference = new SettingSharedPreference();
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null)
            SOLinerunNumber = "0";
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();
        ExportSLFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        File exportDir1 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir1.exists()) {
            exportDir1.mkdirs();
        }
        File file1 = new File(exportDir1, ExportSLFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file1.createNewFile();
            CSVWriter csvWrite = csvWriter(file1);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Lines are chosen by their own TransDate, not the head's CreatedDate, so the line
            // file can hold a different set of orders than the joined file when the two dates
            // differ.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine " +
                    "WHERE Status LIKE '%INVOICED%' AND ExportLater=0 AND TransDate LIKE ?", new String[]{"%" + DATE + "%"});
            if(curCSV.getCount() == 0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String[] arrStr = {curCSV.getString(0), curCSV.getString(1),
                            curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),
                            curCSV.getString(5), curCSV.getString(6), curCSV.getString(7),
                            curCSV.getString(8), curCSV.getString(9), curCSV.getString(10),
                            curCSV.getString(11), curCSV.getString(12), curCSV.getString(13),
                            curCSV.getString(14)};
                    csvWrite.writeNext(arrStr);
                }
                try {

                    // The write loop leaves the cursor past its end, so the marking loop restarts
                    // at moveToFirst; a three-line order is therefore updated three times with the
                    // same SalesID.
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // The orders of the line rows selected here are marked exported.
                    for (curCSV.moveToFirst(); !curCSV.isAfterLast(); curCSV.moveToNext()) {
                        dbHelper.UpdateExportStatus("1", curCSV.getString(0), db);
                        dbHelper.UpdateSLExportStatus("1", curCSV.getString(0), db);
                    }
                    dbHelper.close();
                    db.close();

                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // Line counter's value for both arguments, saved after the marking.
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
    }

    /**
     * Exports the invoiced, not-on-hold order whose ID is the text in SOid as three CSV files
     * (joined order, header, line) and starts their uploads. All three files share one date and
     * time stamp, and each file has its own running-number counter.
     */
    public void FTPExportOrderByID(){
        SALESID = SOid.getText().toString();

        //Get last saved sales order export running number
        settingSharedPreference = new SettingSharedPreference();
        // Joined counter read from the same key as every other order export, so by-ID files
        // continue the shared numbering.
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber == null) {SOrunNumber ="0";}
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber= ExportRunningNumber + 1;

        Date now= new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName = DEVICEID + soExportFormat + tDate +tTime+ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(),ExportDir);
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName + ".csv");
        try
        {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file.createNewFile();
            // csvWriter writes fields without quotes unless they hold a comma, quote mark or line
            // break. Rows are comma separated and end with CRLF.
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Exact matches OnHold=0 and ExportLater=0 here, where ExportOrderByID compares the
            // same columns as text with LIKE '%0%'.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType," +
                    "DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt," +
                    "TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%'" +
                    " AND OnHold=0 AND OrderID LIKE ?", new String[]{SALESID});

            if(curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }else {

                //Header row with the column names
                String arrStr[] = {curCSV.getColumnNames()[0], curCSV.getColumnNames()[1], curCSV.getColumnNames()[2]
                        , curCSV.getColumnNames()[3], curCSV.getColumnNames()[4], curCSV.getColumnNames()[5],
                        curCSV.getColumnNames()[6], curCSV.getColumnNames()[7], curCSV.getColumnNames()[8],
                        curCSV.getColumnNames()[9], curCSV.getColumnNames()[10], curCSV.getColumnNames()[11],
                        curCSV.getColumnNames()[12], curCSV.getColumnNames()[13], curCSV.getColumnNames()[14],
                        curCSV.getColumnNames()[15], curCSV.getColumnNames()[16], curCSV.getColumnNames()[17]};
                // Built by hand from getColumnNames, giving the same eighteen names that
                // writeNext(getColumnNames()) writes in the other methods.
                csvWrite.writeNext(arrStr);
                while (curCSV.moveToNext()) {
                    String arrStr1[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2)
                            , curCSV.getString(3), curCSV.getString(4), curCSV.getString(5),
                            curCSV.getString(6), curCSV.getString(7), curCSV.getString(8),
                            curCSV.getString(9), curCSV.getString(10), curCSV.getString(11),
                            curCSV.getString(12), curCSV.getString(13), curCSV.getString(14),
                            curCSV.getString(15), curCSV.getString(16), curCSV.getString(17)};
                    csvWrite.writeNext(arrStr1);
                }

                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                // Saved only after the order's rows were written.
                settingSharedPreference.saveSOExportRNumber(context,String.valueOf(ExportRunningNumber));
            }
            csvWrite.close();
            curCSV.close();

            dbHelper.close();
            db.close();

            //Upload the exported sales data
            // The upload starts whether or not any rows were exported. It is skipped only when an
            // exception is thrown above.
            new UploadSalesData().execute();

        }
        catch(Exception sqlEx)
        {
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+  sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));

        }

        //Get last (Sales Header) export running number
        try{
            // Header counter read inside the outer try, so a bad stored value is shown and the
            // line step still runs.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {SOHeadrunNumber ="0";}
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber= ExportRunningNumber + 1;

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            soExportFormat = dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();
            ExportSHFileName = DEVICEID + soExportFormat + tDate +tTime+ ExportRunningNumber;

            File headExportDir = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            if (!headExportDir.exists()) {
                headExportDir.mkdirs();
            }

            File headFile = new File(headExportDir, ExportSHFileName + ".csv");
            try {

                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                headFile.createNewFile();
                CSVWriter csvWrite = csvWriter(headFile);
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Header of the same ID, not-on-hold and invoiced.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate," +
                        "CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead" +
                        " WHERE OrderStatus LIKE '%INVOICED%'" +
                        " AND OnHold=0 AND OrderID LIKE ?", new String[]{SALESID});
                if(curCSV.getCount()==0){
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }else {

                    // Ten column names copied one by one from the cursor.
                    String arrStr2[] = {curCSV.getColumnNames()[0], curCSV.getColumnNames()[1], curCSV.getColumnNames()[2]
                            , curCSV.getColumnNames()[3], curCSV.getColumnNames()[4], curCSV.getColumnNames()[5],
                            curCSV.getColumnNames()[6], curCSV.getColumnNames()[7], curCSV.getColumnNames()[8],
                            curCSV.getColumnNames()[9]};
                    csvWrite.writeNext(arrStr2);
                    while (curCSV.moveToNext()) {
                        String arrStr3[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2)
                                , curCSV.getString(3), curCSV.getString(4), curCSV.getString(5),
                                curCSV.getString(6), curCSV.getString(7), curCSV.getString(8),
                                curCSV.getString(9)};
                        csvWrite.writeNext(arrStr3);
                    }

                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                csvWrite.close();
                curCSV.close();
                dbHelper.close();
                db.close();

            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }

        }catch (Exception ex){
            Toast.makeText(getApplicationContext(),ex.toString(),Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+  ex.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //Get Last (Sales Line) Export Running Number
        settingSharedPreference = new SettingSharedPreference();
        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber == null) {SOLinerunNumber ="0";}
        ExportRunningNumber = Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber= ExportRunningNumber + 1;

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();
        ExportSLFileName = DEVICEID + soExportFormat + tDate +tTime+ ExportRunningNumber;

        File lineExportDir = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!lineExportDir.exists()) {
            lineExportDir.mkdirs();
        }

        File lineFile = new File(lineExportDir, ExportSLFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            lineFile.createNewFile();
            CSVWriter csvWrite = csvWriter(lineFile);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Lines of the typed ID with ExportLater 0, whatever their ExportStatus.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM," +
                    "Qty,Price,Tax,Discount,LineAmunt,Device_ID," +
                    "Status,SalesType,TransDate,TransTime" +
                    " FROM SalesLine WHERE Status LIKE '%INVOICED%'" +
                    " AND ExportLater=0 AND SalesID LIKE ?", new String[]{SALESID});
            if(curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }else {
                // Fifteen column names, matching the fifteen values per row.
                String arrStr5[]={curCSV.getColumnNames()[0],curCSV.getColumnNames()[1],curCSV.getColumnNames()[2]
                        ,curCSV.getColumnNames()[3] ,curCSV.getColumnNames()[4],curCSV.getColumnNames()[5],
                        curCSV.getColumnNames()[6],curCSV.getColumnNames()[7],curCSV.getColumnNames()[8],
                        curCSV.getColumnNames()[9],curCSV.getColumnNames()[10],curCSV.getColumnNames()[11],
                        curCSV.getColumnNames()[12],curCSV.getColumnNames()[13],curCSV.getColumnNames()[14]};
                csvWrite.writeNext(arrStr5);

                while (curCSV.moveToNext()) {
                    String arrStr6[]={curCSV.getString(0),curCSV.getString(1),curCSV.getString(2)
                            , curCSV.getString(3),curCSV.getString(4),curCSV.getString(5),
                            curCSV.getString(6),curCSV.getString(7),curCSV.getString(8),
                            curCSV.getString(9),curCSV.getString(10),curCSV.getString(11),
                            curCSV.getString(12),curCSV.getString(13),curCSV.getString(14)};
                    csvWrite.writeNext(arrStr6);
                }

                try {
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();

                    // Marked once for the typed ID after all rows are written, not per row.
                    dbHelper.UpdateExportStatus("1", SALESID, db);
                    dbHelper.UpdateSLExportStatus("1", SALESID, db);
                    dbHelper.close();
                    db.close();
                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // Line counter's value for both arguments.
                settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);

                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

            }
            csvWrite.close();
            curCSV.close();

            dbHelper.close();
            db.close();

            //Upload Sales Header file
            // The header and line uploads run only if the line export reached this point without
            // an exception.
            new UploadSalesHead().execute();

            //Upload Sales Line file
            new UploadSalesLine().execute();


        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
    }

    public void FTPExportOrderByDate() {
        // Date-based export with uploads. The joined upload follows its file, the line upload
        // starts only if the line step finishes without an exception, and the head upload starts
        // at the end regardless, so here the line file is queued before the head file.
        DATE = SOid.getText().toString();

        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber =  settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber==null){
            SOrunNumber="0";
        }
        ExportRunningNumber =Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;

        Date now = new Date();
        // Same ddMMyy and HHmm patterns as the DateFormat variables elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        SimpleDateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, ExportFileName + ".csv");

        try {

            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            // A field value with a comma or line break inside is put in quote marks, so it does
            // not split the CSV row.
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Same CreatedDate substring match as ExportOrderByDate; empty SOid text selects every
            // invoiced, not-on-hold order with a CreatedDate.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType," +
                    "DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price," +
                    "Discount,Tax,LineAmunt,TransDate,TransTime " +
                    "FROM SalesHead " +
                    "JOIN SalesLine ON SalesID=OrderID " +

                    "WHERE OrderStatus LIKE '%INVOICED%' AND OnHold=0 AND CreatedDate LIKE ?",new String[]{"%" + DATE + "%"});

            if (curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());

                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2),
                            curCSV.getString(3), curCSV.getString(4), curCSV.getString(5),
                            curCSV.getString(6), curCSV.getString(7), curCSV.getString(8),
                            curCSV.getString(9), curCSV.getString(10), curCSV.getString(11),
                            curCSV.getString(12), curCSV.getString(13), curCSV.getString(14),
                            curCSV.getString(15), curCSV.getString(16), curCSV.getString(17)};
                    csvWrite.writeNext(arrStr);
                }
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                settingSharedPreference.saveSOExportRNumber(context,String.valueOf(ExportRunningNumber));
            }

            csvWrite.close();
            curCSV.close();

            dbHelper.close();
            db.close();

            // Queued even when the file is empty; skipped only on an exception above.
            new UploadSalesData().execute();
        }catch(Exception sqlEx){
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }


        try {

            // Header step inside an outer try; no counter is saved here.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber =  settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber==null){
                SOHeadrunNumber="0";
            }
            ExportRunningNumber =Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber++;
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            soExportFormat = dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();

            ExportSHFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

            File exportDir1 = new File(Environment.getExternalStorageDirectory(),ExportDataDir);
            if (!exportDir1.exists())
            {
                exportDir1.mkdirs();
            }

            File file1 = new File(exportDir1, ExportSHFileName+".csv");
            try
            {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));
                file1.createNewFile();
                CSVWriter csvWrite = csvWriter(file1);
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Heads with the same CreatedDate text match.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead " +
                        "WHERE OrderStatus LIKE '%INVOICED%' AND OnHold=0 AND CreatedDate LIKE ?",new String[]{"%" + DATE + "%"});

                if (curCSV.getCount()==0){
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }
                else {
                    csvWrite.writeNext(curCSV.getColumnNames());
                    while (curCSV.moveToNext()) {
                        //get columns element to write
                        String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4),curCSV.getString(5), curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9)};
                        csvWrite.writeNext(arrStr);
                    }
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

                csvWrite.close();

                curCSV.close();
                dbHelper.close();
                db.close();

            }

            catch(Exception sqlEx)
            {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
        }

        catch(Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }


        settingSharedPreference = new SettingSharedPreference();
        // Line counter, parsed outside any try, so a failure here also skips both later uploads.
        String SOLinerunNumber =  settingSharedPreference.getsoLineExIncrementValue(context);
        if (SOLinerunNumber==null){
            SOLinerunNumber="0";
        }
        ExportRunningNumber =Integer.parseInt(SOLinerunNumber);
        ExportRunningNumber++;
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSLExportFormat();
        dbHelper.close();
        db.close();

        ExportSLFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

        File exportDir1 = new File(Environment.getExternalStorageDirectory(),ExportDataDir);
        if (!exportDir1.exists())
        {
            exportDir1.mkdirs();
        }

        File file1 = new File(exportDir1, ExportSLFileName+".csv");

        try
        {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file1.createNewFile();
            CSVWriter csvWrite = csvWriter(file1);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Lines chosen by TransDate rather than CreatedDate, so their set of orders can differ
            // from the header file's.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price," +
                    "Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime " +
                    "FROM SalesLine " +
                    "WHERE Status LIKE '%INVOICED%' AND ExportLater=0 AND TransDate LIKE ?",new String[]{"%" + DATE + "%"});

            if (curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {

                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2),
                            curCSV.getString(3), curCSV.getString(4), curCSV.getString(5),
                            curCSV.getString(6), curCSV.getString(7), curCSV.getString(8),
                            curCSV.getString(9), curCSV.getString(10), curCSV.getString(11),
                            curCSV.getString(12), curCSV.getString(13), curCSV.getString(14)};
                    csvWrite.writeNext(arrStr);
                }
                // One helper for the whole marking pass, opened after all rows are written.
                try{
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // Restarts at the first row and calls both updates for each row's SalesID,
                    // repeating for orders with several lines.
                    for (curCSV.moveToFirst(); !curCSV.isAfterLast(); curCSV.moveToNext()) {
                        dbHelper.UpdateExportStatus("1", curCSV.getString(0), db);
                        dbHelper.UpdateSLExportStatus("1", curCSV.getString(0), db);
                    }
                    dbHelper.close();
                    db.close();
                }
                catch (Exception er){
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

                    String exportRunningNo = String.valueOf(ExportRunningNumber);
                    settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // Queued inside the try, before the head upload below.
            new UploadSalesLine().execute();

        }

        catch(Exception sqlEx)
        {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        // Outside every try, so it is queued even when the line step failed, and it runs after the
        // line upload on the serial executor.
        new UploadSalesHead().execute();

    }

    public void FTPExportCollection(){

        // ExportCollection plus an upload: same filter without ORDER BY, the same per-row status
        // call and counter save, then UploadCollection once the file is closed, even when it is
        // empty.
        settingSharedPreference = new SettingSharedPreference();
        String runNumber = settingSharedPreference.getCollectionExportRunningNumber(context);
        if (runNumber==null){
            runNumber="0";
        }
        ExportRunningNumber =Integer.parseInt(runNumber);
        ExportRunningNumber++;

        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        SimpleDateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getCollectionExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(),ExportCollectionDir);
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, ExportFileName+".csv");

        try
        {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // No ORDER BY, so rows of one sale need not be next to each other.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time FROM InventCollection " +
                    "WHERE ExportStatus=0",null);
            if (curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    //get columns element to write
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5),curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9)};
                    csvWrite.writeNext(arrStr);

                    // Saved on every row with the same value.
                    settingSharedPreference.saveCollectionExportRunningNumber(context, String.valueOf(ExportRunningNumber));
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    try
                    {
                        // Same key-less status call as in ExportCollection, once per written row.
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        dbHelper.UpdateInvtCollectionExportStatus("1", db);
                        dbHelper.close();
                        db.close();
                    }
                    catch(Exception er)
                    {
                        Toast.makeText(getApplicationContext(),er.toString(), Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!" + er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }
                }

            }

            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // Reads ExportFileName, which this method set, together with the collection folder.
            new UploadCollection().execute();
        }
        catch(Exception sqlEx)
        {
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Collection ", sqlEx.getMessage(), sqlEx);
        }
    }

    public void FTPExportAllCollection(){

        // Every collection row, with an upload and without any status update, so repeated runs
        // send the same rows again.
        settingSharedPreference = new SettingSharedPreference();
        String runNumber = settingSharedPreference.getCollectionExportRunningNumber(context);
        if (runNumber==null){
            runNumber="0";
        }
        ExportRunningNumber =Integer.parseInt(runNumber);
        ExportRunningNumber++;

        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        SimpleDateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getCollectionExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(),ExportCollectionDir);
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, ExportFileName+".csv");

        try
        {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // No filter and no sort.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time " +
                    "FROM InventCollection",null);
            if (curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    //get columns element to write
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5),curCSV.getString(6), curCSV.getString(7), curCSV.getString(8), curCSV.getString(9)};
                    csvWrite.writeNext(arrStr);

                    // Saved on every row with the same value.
                    settingSharedPreference.saveCollectionExportRunningNumber(context, String.valueOf(ExportRunningNumber));
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

            }

            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // Queued after closing, even when the file is empty.
            new UploadCollection().execute();
        }
        catch(Exception sqlEx)
        {
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }
    }

    /**
     * Display Spinner
     */
    private void loadSalesFromID() {
        // Fills spinnerFID with ExportOrderAdaptorByID over the list from getExportByID, replacing
        // any adapter set before.
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        List<ExportOrderProperty> orders = dbHelper.getExportByID();
        ExportOrderAdaptorByID adapter = new ExportOrderAdaptorByID(ExportSalesOrder.this, android.R.layout.simple_spinner_item, orders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter goes onto spinnerFID, the spinner whose selection feeds SOid.
        spinnerFromID.setAdapter(adapter);
    }

    /**
     * Same spinner, filled from getExportByDate through ExportOrderAdaptorByDate instead.
     */
    private void loadSalesFromDate() {
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        List<ExportOrderProperty> orders = dbHelper.getExportByDate();
        ExportOrderAdaptorByDate adapter = new ExportOrderAdaptorByDate(ExportSalesOrder.this, android.R.layout.simple_spinner_item, orders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFromID.setAdapter(adapter);
    }

    /**
     * Get selected item from roll down spinner
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Only spinnerFID is handled; parent is compared by reference with the view found by ID,
        // so the report spinner's selections are ignored here.
        if (parent == findViewById(R.id.spinnerFID)) {
            ExportOrderProperty selected = (ExportOrderProperty) parent.getItemAtPosition(position);
            String OrderID = selected.getOrderID();
            String Date = selected.getDate();
            // The entry's null field picks what goes into SOid: OrderID null gives its date, date
            // null gives its OrderID, and an entry with both set leaves SOid unchanged.
            if (OrderID == null) {
                SOid.setText(selected.getDate());
            } else if (Date == null) {
                SOid.setText(OrderID);
            }
        }
    }

    /**
     * A cleared selection leaves SOid's text as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Export Invoice Journal
     */
    public void FTPExportInvJournal() {
        // Invoice-journal export with upload: same query, per-row status call and counter save as
        // ExportInvJournal, then UploadInvJour only when the file has content.
        settingSharedPreference = new SettingSharedPreference();
        String runNumber = settingSharedPreference.getInvJourExIncrementValue(context);
        if (runNumber == null) {
            runNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(runNumber);
        ExportRunningNumber += 1;

        //Getting current date
        //Date and time
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        // Collection prefix, as in ExportInvJournal.
        soExportFormat = dbHelper.getCollectionExportFormat();
        dbHelper.close();
        db.close();

        // Separate static name, read later by UploadInvJour.
        ExportInvJourFileName = DEVICEID+soExportFormat + tDate + tTime + ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportInvDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportInvJourFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = csvWriter(file);
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Status 1 journal rows not yet flagged, ordered by SalesID.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustNane,InvAmount,TaxAmount,TotalDiscount,Rounding,TransDate,SalesType,PaymAmt,PaymType,ChangeAmt FROM InvJournal WHERE Status=1 AND ExportStatus=0 ORDER BY SalesID ASC", null);
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),
                            curCSV.getString(7),curCSV.getString(8),curCSV.getString(9),curCSV.getString(10),curCSV.getString(11)};
                    csvWrite.writeNext(arrStr);
                    // Key-less status call repeated once per written row; a failure is shown and
                    // the loop continues.
                    try {
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        dbHelper.UpdateInvJourExportStatus("1", db);
                        dbHelper.close();
                        db.close();
                    } catch (Exception er) {
                        Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!" + er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }

                    // Saved on every row with the same value.
                    settingSharedPreference.saveInvJourExportRNumber(context, String.valueOf(ExportRunningNumber));
                    uploadmsg.setText("Export Invoice Journal Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
            }
            //close cursor
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // With no rows the file is empty and is not uploaded, so the error above stays shown.
            if (file.length() > 0) {
                new UploadInvJour().execute();
            }
        } catch (Exception sqlEx) {
            // On an exception no upload is queued.
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }
    }

    /**
     * Uploads the joined order file named by ExportFileName from ExportDir to UPLOAD_DIRECTORY. It
     * is a raw AsyncTask, so params and result are plain Objects and only doInBackground is
     * overridden.
     */
    private class UploadSalesData extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            // Its own helper, not the screen's fields: the screen goes on with the next export
            // step on the UI thread while this runs.
            DbHelper dbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // FTP settings are read on this background thread and stored in the activity's fields
            // just before connecting.
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getFTPUser();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            // The path is rebuilt from the folder and the static name when the task runs, not when
            // it was queued.
            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
            File file = new File(exportDir, ExportFileName + ".csv");

            // A new client per task, stored in the shared field.
            client = new FTPClient();
            //upload
            try {
                // Connect, then log in; a refusal at either step jumps to the catch below.
                client.connect(FTPServer, FTPort);
                client.login(FTPUser, FTPassword);
                // Binary mode sends the CSV bytes unchanged, CRLF row endings included.
                client.setType(FTPClient.TYPE_BINARY);

                // Views may only be changed on the UI thread, so every status text from this task
                // goes through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Uploading Sales Data");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

                // The remote folder is an absolute path; changeDirectory throws when it cannot
                // enter it, and the catch shows that error.
                client.changeDirectory(UPLOAD_DIRECTORY);
                // ftp4j stores the file in the current remote folder under the local file's name.
                client.upload(file);

                // Shown only after upload returns without an exception.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Upload Successful");
                        uploadmsg.setTextColor(Color.parseColor("Blue"));
                    }
                });

            } catch (Exception e) {
                // On failure the error text replaces the status line, then disconnect(true) sends
                // QUIT before closing; a failure there is shown in turn.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The catch parameter is effectively final, which lets the Runnable read
                        // it.
                        uploadmsg.setText(e.toString());
                        uploadmsg.setTextColor(Color.parseColor("RED"));
                    }
                });
                try {
                    client.disconnect(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadmsg.setText(e2.toString());
                            uploadmsg.setTextColor(Color.parseColor("RED"));
                        }
                    });
                }
            }
            // The local File is returned as the task's result.
            return file;
        }
    }



    /**
     * Same steps as UploadSalesData for ExportSHFileName in ExportDataDir, sent to UPLOAD_SD_DIR.
     */
    private class UploadSalesHead extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            DbHelper dbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getFTPUser();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            // Header and line files share this local folder, so the static name alone decides
            // which is sent.
            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            File file = new File(exportDir, ExportSHFileName + ".csv");

            client = new FTPClient();
            //upload
            try {
                client.connect(FTPServer, FTPort);
                client.login(FTPUser, FTPassword);
                client.setType(FTPClient.TYPE_BINARY);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Uploading Sales Head");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

                // The same remote folder as the line upload.
                client.changeDirectory(UPLOAD_SD_DIR);
                client.upload(file);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Upload Successful");
                        uploadmsg.setTextColor(Color.parseColor("Blue"));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(e.toString());
                        uploadmsg.setTextColor(Color.parseColor("RED"));
                    }
                });
                try {
                    client.disconnect(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadmsg.setText(e2.toString());
                            uploadmsg.setTextColor(Color.parseColor("RED"));
                        }
                    });
                }
            }
            return file;
        }
    }

    /**
     * Same steps for ExportSLFileName in ExportDataDir, sent to UPLOAD_SD_DIR.
     */
    private class UploadSalesLine extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            DbHelper dbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getFTPUser();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            // Rebuilt from ExportSLFileName when the task runs.
            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
            File file = new File(exportDir, ExportSLFileName + ".csv");

            client = new FTPClient();
            //upload
            try {
                client.connect(FTPServer, FTPort);
                client.login(FTPUser, FTPassword);
                client.setType(FTPClient.TYPE_BINARY);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same progress text as the header task, so Uploading Sales Head
                        // also shows while the line file is sent.
                        uploadmsg.setText(" Uploading Sales Head");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

                client.changeDirectory(UPLOAD_SD_DIR);
                client.upload(file);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Upload Successful");
                        uploadmsg.setTextColor(Color.parseColor("Blue"));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(e.toString());
                        uploadmsg.setTextColor(Color.parseColor("RED"));
                    }
                });
                try {
                    client.disconnect(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadmsg.setText(e2.toString());
                            uploadmsg.setTextColor(Color.parseColor("RED"));
                        }
                    });
                }
            }
            return file;
        }
    }

    /**
     * Upload Collection Journal
     */
    private class UploadCollection extends AsyncTask {
        /**
         * Builds its path from ExportCollectionDir and ExportFileName, the field the collection
         * exports set, and sends the file to UPLOAD_COLLECTION.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            DbHelper dbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getFTPUser();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            // Same file name field as the order upload; the collection folder makes this the
            // collection file.
            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportCollectionDir);
            File file = new File(exportDir, ExportFileName + ".csv");

            client = new FTPClient();
            //upload
            try {
                client.connect(FTPServer, FTPort);
                client.login(FTPUser, FTPassword);
                client.setType(FTPClient.TYPE_BINARY);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Uploading Collection");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

                // Remote collection folder; a failure to enter it ends in the catch below.
                client.changeDirectory(UPLOAD_COLLECTION);
                client.upload(file);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Upload Successful");
                        uploadmsg.setTextColor(Color.parseColor("Blue"));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(e.toString());
                        uploadmsg.setTextColor(Color.parseColor("RED"));
                    }
                });
                try {
                    client.disconnect(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadmsg.setText(e2.toString());
                            uploadmsg.setTextColor(Color.parseColor("RED"));
                        }
                    });
                }
            }
            return file;
        }
    }

    /**
     * Upload Invoice Journal
     */
    private class UploadInvJour extends AsyncTask {
        /**
         * Uses ExportInvJourFileName in ExportInvDir and sends the file to UPLOAD_INVJOUR.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            DbHelper dbHelper = new DbHelper(getApplicationContext());
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getFTPUser();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            // Rebuilt from ExportInvJourFileName at run time.
            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportInvDir);
            File file = new File(exportDir, ExportInvJourFileName + ".csv");

            client = new FTPClient();
            //upload
            try {
                client.connect(FTPServer, FTPort);
                client.login(FTPUser, FTPassword);
                client.setType(FTPClient.TYPE_BINARY);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress text reads Uploading Collection during this invoice-journal
                        // upload.
                        uploadmsg.setText(" Uploading Collection");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

                // Remote invoice-journal folder; a failure to enter it ends in the catch below.
                client.changeDirectory(UPLOAD_INVJOUR);
                client.upload(file);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(" Upload Successful");
                        uploadmsg.setTextColor(Color.parseColor("Blue"));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadmsg.setText(e.toString());
                        uploadmsg.setTextColor(Color.parseColor("RED"));
                    }
                });
                try {
                    client.disconnect(true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadmsg.setText(e2.toString());
                            uploadmsg.setTextColor(Color.parseColor("RED"));
                        }
                    });
                }
            }
            return file;
        }
    }
}
