package com.bribenex.myvansales.export;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that writes sales orders, collections and invoice journals to CSV files on external
 * storage, or sends them by FTP when the FTP box is ticked. The report spinner picks which export
 * runs.
 */
public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
     RadioGroup RGSalesID;
 RadioButton byID,byDate;
    DbHelper dbHelper;
    SQLiteDatabase db;
    String ExportDir="My VanSales/Export";
    String ExportInvDir="My VanSales/Export/InvJour";
    String ExportCollectiontDir="My VanSales/Export/Collection";
    String ExportDataDir="My VanSales/Export/OrderDetail";
    String ExportCashSalesDir="My VanSales/Export/CashSales";
    public static String ExportFileName,ExportSHFileName,ExportSLFileName,ExportInvJourFileName;
   int ExportRunningNumber;
    EditText SOid;
    String UPLOAD_DIRECTORY = "/Upload/SalesOrder/";
    String UPLOAD_SD_DIR = "/Upload/SalesOrder/SalesDetail/";
    String UPLOAD_COLLECTION= "/Upload/Collection/";
    String UPLOAD_INVJOUR= "/Upload/InvJour/";
    SettingSharedPreference settingSharedPreference;

    String FTPServer;
    String FTPUser;
    String FTPassword;
    int FTPort;
    CheckBox cbUseFTP;
    FTPClient client;

    /**
     * These are static, so every instance of this screen shares the device ID and the last export
     * format and file name.
     */
    public static String DEVICEID,SALESID,soExportFormat,DATE;
    TextView uploadmsg;

    Button exportByID,exportOrder;
    Spinner spinnerFromID,spinnerReportview;
    String selectedSpinerID,reportView;
    Activity context=this;

    String tTime,tDate;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_sales_order);
        setTitle("Export Order");

        Toolbar toolbar = (Toolbar)findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        // Setting the status bar colour needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        settingSharedPreference = new SettingSharedPreference();
        DEVICEID = settingSharedPreference.getDeviceID(getApplicationContext());
        // A device ID that was never saved would otherwise go into every export file name as the
        // text "null".
        if (DEVICEID ==null) DEVICEID="NO DEVICE ID";

        SOid = (EditText)findViewById(R.id.txtExportBySOid);

        spinnerFromID = (Spinner) findViewById(R.id.spinnerFID);
        spinnerFromID.setOnItemSelectedListener(this);
        cbUseFTP = (CheckBox)findViewById(R.id.cbUseFTP);

        uploadmsg = (TextView)findViewById(R.id.txtUploadSalesOrder);
        spinnerReportview = (Spinner) findViewById(R.id.spinnerSelectReport);

        exportByID = (Button)findViewById(R.id.btnExortByID);

        exportOrder = (Button)findViewById(R.id.btnExportSO);
        exportOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               if (cbUseFTP.isChecked()){
                   // This needs the spinner to have a selection, because a null item would throw
                   // here. A label that matches none of the branches below exports nothing and
                   // shows no message.
                   reportView=spinnerReportview.getSelectedItem().toString();
                   if (reportView.equals("New Order")) FTPExportNewOrder();
                   else if (reportView.equals("OnHold Order")) FTPExportOnHoldOrder();
                   else if (reportView.equals("All Order")) FTPExportAllOrder();
                   else if (reportView.equals("New Collection")) FTPExportCollection();
                   else if (reportView.equals("All Collection")) FTPExportAllCollection();
                   else if (reportView.equals("Invoice Journal")) FTPExportInvJournal();



               }
                else {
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

        RGSalesID = (RadioGroup)findViewById(R.id.radioGroupExport);
        byID = (RadioButton)findViewById(R.id.radiobtnSalesID);
        byDate = (RadioButton)findViewById(R.id.radiobtnDate);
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
         exportByID.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

            // If neither radio button is checked, only the toast below is shown and nothing is
            // exported.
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

    //Export Collection
    public void ExportCollection() {
        settingSharedPreference =new SettingSharedPreference();
        String runNumber =    settingSharedPreference.getCollectionExportRunningNumber(context);
        // A null value means no collection export has been saved yet, so the first file gets
        // running number 1.
        if (runNumber == null)runNumber="0";
        // A stored value that is not a number throws here. That happens before the try block, so
        // the error is not shown in uploadmsg.
        ExportRunningNumber=Integer.parseInt(runNumber);
        // The next file takes the stored value plus one, so a stored "41" gives 42. The new value
        // is only saved once at least one row has been written.
        ExportRunningNumber=ExportRunningNumber+1;


        // get system date
        Date now = new Date();
        // The time stamp only goes down to the minute. Two exports in the same minute are kept
        // apart only by the running number at the end of the name.
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getColloctionExportFormat();
        dbHelper.close();
        db.close();

        // The file name is the device ID, then the format text, then ddMMyy, then HHmm, then the
        // running number, with no separators. For example, running number 42 ends the name in
        // "...42".
        ExportFileName =  DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportCollectiontDir);
        // The result of mkdirs is not checked. If the folder cannot be made, createNewFile below
        // throws inside the try and the error is reported there.
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            // The quote character '\0' writes fields with no quote marks. Each line ends in CRLF.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),CSVWriter.DEFAULT_SEPARATOR,'\0', "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time FROM InventCollection " +
                    "WHERE ExportStatus=0 ORDER BY SalesID ASC", null);

            // When no rows match, the empty file is still left on disk and the running number is
            // not advanced.
            if (curCSV.getCount()==0){ uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));}
            else{
                // The first line is a header built from the column names in the SELECT, in the
                // same order as the values in each row.
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    // The indexes 0 to 9 follow the column order of the SELECT above. Adding or
                    // reordering columns means changing both places.
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),curCSV.getString(7),curCSV.getString(8),curCSV.getString(9)};
                    csvWrite.writeNext(arrStr);
                    //save export running number

                    String   exportRunningNo=String.valueOf(ExportRunningNumber);
                    // This runs once for every row, but it saves the same value each time. A
                    // single row is enough to use up the number.
                    settingSharedPreference.saveCollectionExportRunningNumber(context,exportRunningNo);
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    //Update Database
                    try{
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // A failure here is caught for this row only, so the loop goes on writing
                        // the remaining rows.
                        dbHelper.UpdateInvtCollectionExportStatus("1",db);
                        dbHelper.close();
                        db.close();
                    }
                    catch (Exception er){
                        Toast.makeText(getApplicationContext(),er.toString(),Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!"+er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                    }

                }
            }
            // The writer is closed first, so the file is flushed even when no rows were written.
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
    //Export All Collection
    public void ExportAllCollection() {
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
        soExportFormat = dbHelper.getColloctionExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName =  DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportCollectiontDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),CSVWriter.DEFAULT_SEPARATOR,'\0', "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // This query has no ExportStatus filter, and this method never updates it. Rows
            // already sent are written again on every run.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time FROM InventCollection " +
                    "ORDER BY SalesID ASC", null);

            if (curCSV.getCount()==0){ uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));}
            else{
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),curCSV.getString(7),curCSV.getString(8),curCSV.getString(9)};
                    csvWrite.writeNext(arrStr);
                    //save export running number

                    String   exportRunningNo=String.valueOf(ExportRunningNumber);
                    // Saving the collection running number here means this export and
                    // ExportCollection share one sequence of file numbers.
                    settingSharedPreference.saveCollectionExportRunningNumber(context,exportRunningNo);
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
        settingSharedPreference =new SettingSharedPreference();
        // The invoice journal keeps its own running number, separate from the collection one.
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
        // The file name uses the collection export format. Only the InvJour folder tells these
        // files apart from collection files.
        soExportFormat = dbHelper.getColloctionExportFormat();
        dbHelper.close();
        db.close();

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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),CSVWriter.DEFAULT_SEPARATOR,'\0', "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Only rows with Status=1 that have not been exported yet (ExportStatus=0) are taken.
            // CustNane is the column name as it is stored, and it also appears that way in the
            // header.
            Cursor curCSV = db.rawQuery("SELECT SalesID,CustID,CustNane,InvAmount,TaxAmount,TotalDiscount,Rounding," +
                    "TransDate,SalesType,PaymAmt,PaymType,ChangeAmt " +
                    "FROM InvJournal WHERE Status=1 AND ExportStatus=0 " +
                    "ORDER BY SalesID ASC", null);

            if (curCSV.getCount()==0){ uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));}
            else{
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    // The indexes 0 to 11 follow the twelve columns of the SELECT, in the same
                    // order.
                    String arrStr[] = {curCSV.getString(0), curCSV.getString(1), curCSV.getString(2), curCSV.getString(3), curCSV.getString(4), curCSV.getString(5), curCSV.getString(6),
                            curCSV.getString(7),curCSV.getString(8),curCSV.getString(9),curCSV.getString(10),curCSV.getString(11)};
                    csvWrite.writeNext(arrStr);

                    //Update Database
                    try{
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // This runs once per row inside the loop, while the cursor is still open
                        // on the same table.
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

                    String   exportRunningNo=String.valueOf(ExportRunningNumber);
                    // Here the running number is saved after the status update, so it advances
                    // even when that update failed and showed an error.
                    settingSharedPreference.saveInvJourExportRNumber(context,exportRunningNo);
                    uploadmsg.setText("Export Invoice Journal Successful...");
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
}
