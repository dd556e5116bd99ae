package com.bribenex.myvansales.export;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity that writes invoiced sales orders to CSV files on external storage. Each run produces
 * three files: a combined head-and-line order file in ExportDir, plus separate head and line files
 * in ExportDataDir.
 */
public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    String tDate, tTime;
    int ExportRunningNumber;
    /**
     * These file names are rebuilt on every export, so after a run they hold the names from the
     * last run. They are static, so one value is shared by every instance.
     */
    public static String ExportFileName, DEVICEID, soExportFormat, ExportSHFileName, ExportSLFileName;
    DbHelper dbHelper;
    SQLiteDatabase db;
    TextView uploadmsg;
    Activity context = this;
    SettingSharedPreference settingSharedPreference;

    String ExportDir = "My VanSales/Export";
    String ExportDataDir = "My VanSales/Export/OrderDetail";

    public void ExportAllOrder() {
        //Read saved running number, increase by 1
        settingSharedPreference = new SettingSharedPreference();
        // A null value means no number has been saved yet. Starting from "0" makes the first file
        // number 1. A saved value of "41" gives 42. parseInt throws on a non-numeric value, and
        // this call is outside any try, so such a value aborts the whole method.
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber == null) {
            SOrunNumber = "0";
        }
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;
        //Get current date and time
        Date now = new Date();
        // "ddMMyy" always gives six digits and "HHmm" four. Both take the same Date, so the date
        // and time parts of the three file names always match.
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
        // mkdirs creates the parent folders of the nested path as well.
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, ExportFileName + ".csv");
        try {

            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file.createNewFile();
            // Values are written unquoted, separated by commas, and each row ends with CRLF.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file), ',', CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // The join yields one row per sales line, with head fields repeated on each. The LIKE
            // pattern matches any status that contains INVOICED, not only an exact match.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%' ORDER BY OrderType", null);

            // With no rows the file has already been created and stays empty, with no header. The
            // running number is not saved in this case, so the next run uses the same number
            // again.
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
                uploadmsg.setText("Export Sales Order Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

                String exportRunningNo = String.valueOf(ExportRunningNumber);
                //Save Running Number
                settingSharedPreference.saveSOExportRNumber(context, exportRunningNo);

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
            // The head file keeps its own counter, separate from the order-file counter.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {
                SOHeadrunNumber = "0";
            }
            // This overwrites ExportRunningNumber, so from here on it holds the head counter, not
            // the order counter.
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

            // The inner try reports failures while writing the file. The outer try catches
            // failures while reading the counter or the format, including a non-numeric saved
            // value.
            try {
                uploadmsg.setText("Exporting Record...");
                uploadmsg.setTextColor(Color.parseColor("RED"));

                file1.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Columns come only from SalesHead, so this file has one row per order, not per
                // line.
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
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                csvWrite.close();
                curCSV.close();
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
        // The line file reads its own counter, and this code is outside any try, so a parse
        // failure here ends the method.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // SalesLine uses Status and SalesType, not OrderStatus and OrderType, for the same
            // filter and ordering.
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

                String exportRunningNo = String.valueOf(ExportRunningNumber);
                //Save Running Number
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);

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

    //Only new orders that are not on hold
    public void FTPExportNewOrder(){
        //Read saved running number, increase by 1
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if(SOrunNumber==null)SOrunNumber = "0";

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

            file.createNewFile();
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',',CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // StatusExport=0 drops orders already exported, and OnHold=0 drops held orders. Both
            // filters apply together with the INVOICED match.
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

                String exportRunningNo = String.valueOf(ExportRunningNumber);
                //Save Running Number
                settingSharedPreference.saveSOExportRNumber(context,exportRunningNo);

            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // The upload starts only after the writer is closed, so the file is complete when the
            // task begins. It is inside the try, so it is not started if writing fails. It is also
            // started when no rows were found.
            UploadSalesData up = new UploadSalesData();
            up.execute();

        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //Sales Header Save to phone
        try {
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
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Uses the same StatusExport and OnHold filters as the combined query, so the head
                // file lists the same orders.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // On SalesLine the matching flags are ExportStatus and ExportLater rather than
            // StatusExport and OnHold.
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
                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();
                        // This runs while the cursor is still open. It opens and closes its own
                        // helper, replacing the fields used by the outer query's helper.
                        dbHelper.UpdateExportStatus("1", db);
                        dbHelper.UpdateSLExportStatus("1", db);
                        dbHelper.close();
                        db.close();
                    }
                    catch (Exception er){
                        Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!" + er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }

                }
                // The counter is saved once, after every row has been written and its flags
                // updated.
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                //Save Running Number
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

        // These uploads start after the head and line steps have run, whether those steps
        // succeeded, found no data or failed.
        UploadSalesHead sh = new UploadSalesHead();
        sh.execute();

        UploadSalesLine sl = new UploadSalesLine();
        sl.execute();
    }

}
