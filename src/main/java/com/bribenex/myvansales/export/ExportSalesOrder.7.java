package com.bribenex.myvansales.export;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

// Exports sales orders (header and line records) and inventory collections to CSV files
// on external storage and then starts the matching upload task.
public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Paths are relative to the external storage root; the collection and order detail folders sit
     * under the export folder.
     */
    String ExportDir = "My VanSales/Export";
    String ExportCollectiontDir = "My VanSales/Export/Collection";
    String ExportDataDir = "My VanSales/Export/OrderDetail";
    /**
     * These statics are shared with the upload tasks and every instance; each export overwrites
     * ExportFileName and soExportFormat.
     */
    public static  String ExportFileName, ExportSHFileName, ExportSLFileName, soExportFormat, DEVICEID, DATE;
    int ExportRunningNumber;

    EditText SOid;
    SQLiteDatabase db;
    DbHelper dbHelper;
    SettingSharedPreference settingSharedPreference;
    TextView uploadmsg;
    Activity context=this;
    String tDate, tTime;

    public void FTPExportOrderByDate() {
        DATE = SOid.getText().toString();

        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber =  settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber==null){
            SOrunNumber="0";
        }
        // A missing stored counter counts as 0, so the first export gets number 1; a non-numeric
        // stored value throws NumberFormatException here, before any file is made.
        ExportRunningNumber =Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;

        Date now = new Date();
        // tDate and tTime come from a single Date, so the date and time parts of every file name
        // in this method agree.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);

        SimpleDateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        // The file name is the plain concatenation with no separators, for example a device id of
        // "D1", format "SO", 5 March 2024 at 14:07 and counter 12 give "D1SO05032414" + "07" +
        // "12" = "D1SO0503241407" + "12".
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
            // No quote character is used, so any comma or line break inside a field value splits
            // the CSV row.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',',CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Each CSV row joins one SalesHead record with one of its SalesLine records on
            // SalesID=OrderID, so header fields repeat on every line of the same order and an
            // order with no lines is left out.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType," +
                    "DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price," +
                    "Discount,Tax,LineAmunt,TransDate,TransTime " +
                    "FROM SalesHead " +
                    "JOIN SalesLine ON SalesID=OrderID " +

                    "WHERE OrderStatus LIKE '%INVOICED%' AND OnHold=0 AND CreatedDate LIKE ?",new String[]{"%" + DATE + "%"});

            // On an empty result the file has already been created and is left empty, the running
            // number is not saved, and the upload below still runs.
            if (curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                // The header row is the cursor's column names in SELECT order, and each data row
                // below must keep that order and count (18 columns).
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
                // The running number is saved only after a non-empty export, so the next export
                // uses this value plus one.
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                settingSharedPreference.saveSOExportRNumber(context,exportRunningNo);
            }

            csvWrite.close();
            curCSV.close();

            dbHelper.close();
            db.close();

            UploadSalesData up = new UploadSalesData();
            up.execute();
        }catch(Exception sqlEx){
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }


        // The header block keeps its own running counter, read, incremented and placed in the file
        // name separately from the sales order and line counters.
        try {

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

            // Header and line files share ExportDataDir and the same tDate and tTime, so only the
            // format and counter parts tell them apart.
            ExportSHFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

            File exportDir1 = new File(Environment.getExternalStorageDirectory(),ExportDataDir);
            if (!exportDir1.exists())
            {
                exportDir1.mkdirs();
            }

            File file1 = new File(exportDir1, ExportSHFileName+".csv");
            // The inner catch handles failures while writing the file; the outer one handles
            // failures while reading the counter or the format.
            try
            {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));
                file1.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file1),',',CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // This query uses the same status, OnHold and date filter as the joined export, so
                // it lists the orders that the joined file covers, one row per order.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead " +
                        "WHERE OrderStatus LIKE '%INVOICED%' AND OnHold=0 AND CreatedDate LIKE ?",new String[]{"%" + DATE + "%"});

                // The header counter read above is never saved in this block, so consecutive runs
                // compute the same header number.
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


        // The line block runs even when the header block failed.
        settingSharedPreference = new SettingSharedPreference();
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

        // This directory and file are prepared outside the try, so a failure here is not caught by
        // the handler below.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file1),',',CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Line records are picked by their own Status, ExportLater flag and TransDate, not
            // through SalesHead, so this file can hold lines whose header file above did not
            // include them.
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
                // Export flags are set only after every line row has been written; an exception
                // here is shown to the user but the line file is still closed and uploaded below.
                try{
                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // Both calls receive the same readable database handle from this helper and
                    // pass the value "1".
                    dbHelper.UpdateExportStatus("1",db);
                    dbHelper.UpdateSLExportStatus("1",db);
                    dbHelper.close();
                    db.close();
                }
                catch (Exception er){
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

                    // The line counter is saved only when at least one line row was exported; an
                    // empty result leaves the stored value unchanged, so the next run reuses the
                    // same number.
                    String exportRunningNo = String.valueOf(ExportRunningNumber);
                    // The same running number string is passed as both arguments.
                    settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            UploadSalesLine sl = new UploadSalesLine();
            sl.execute();

        }

        catch(Exception sqlEx)
        {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        // The header upload starts after the line block whatever its outcome, including when no
        // header rows were found or either block failed.
        UploadSalesHead sh = new UploadSalesHead();
        sh.execute();

    }

    /**
     * Exports only InventCollection rows whose ExportStatus is 0 and then marks them as exported.
     */
    public void FTPExportCollection(){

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
        soExportFormat = dbHelper.getColloctionExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(),ExportCollectiontDir);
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',',CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Unlike the sales order exports, no date filter applies; the ExportStatus column
            // alone selects the rows.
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

                    // These steps run once per exported row, so the counter is saved and the
                    // status update runs as many times as there are rows.
                    String exportRunningNo = String.valueOf(ExportRunningNumber);
                    settingSharedPreference.saveCollectionExportRunningNumber(context, exportRunningNo);
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    try
                    {
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // The status update receives the same readable database handle from this
                        // helper and the value "1".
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

            // dbHelper and db here refer to whichever helper was opened last, either the query
            // helper or the one from the status update.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            UploadCollection up = new UploadCollection();
            up.execute();
        }
        catch(Exception sqlEx)
        {
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Collection ", sqlEx.getMessage(), sqlEx);
        }
    }

    /**
     * Exports every InventCollection row regardless of ExportStatus and does not change any export
     * flag, so rows can be sent again.
     */
    public void FTPExportAllCollection(){

        settingSharedPreference = new SettingSharedPreference();
        // This shares the collection running counter with FTPExportCollection, so both produce
        // file names from the same sequence.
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
        soExportFormat = dbHelper.getColloctionExportFormat();
        dbHelper.close();
        db.close();

        ExportFileName = DEVICEID + soExportFormat +tDate + tTime +ExportRunningNumber;

        File exportDir = new File(Environment.getExternalStorageDirectory(),ExportCollectiontDir);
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',',CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // No WHERE clause applies, so all rows in the table are written.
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

                    // The counter is saved inside the loop, once per row, with the same value each
                    // time.
                    String exportRunningNo = String.valueOf(ExportRunningNumber);
                    settingSharedPreference.saveCollectionExportRunningNumber(context, exportRunningNo);
                    uploadmsg.setText("Export Collection Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

            }

            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // The upload starts even when the table was empty and the file has no content.
            UploadCollection up = new UploadCollection();
            up.execute();
        }
        catch(Exception sqlEx)
        {
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }
    }

}
