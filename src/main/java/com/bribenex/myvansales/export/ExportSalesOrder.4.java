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
 * Activity behind the sales export screen. Each public method writes up to three CSV files and
 * then starts the upload tasks: one joined order file, one header file and one line file.
 * uploadmsg and DEVICEID must be set before either method runs. A null DEVICEID is concatenated as
 * the text "null" in every filename.
 */
public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public static String DEVICEID;
    Activity context = this;
    TextView uploadmsg;
    /**
     * Only the joined order file is written here. Header and line files go into the OrderDetail
     * subfolder below.
     */
    String ExportDir="My VanSales/Export";
    String ExportDataDir="My VanSales/Export/OrderDetail";
    String tDate,tTime;

    public static String soExportFormat;
    public static String ExportFileName;
    public static String ExportSLFileName;
    public static String ExportSHFileName;
    /**
     * This field is shared by all three blocks, and each block overwrites it with its own counter.
     * The value saved at the end of a block therefore always belongs to that block.
     */
    int ExportRunningNumber;

    DbHelper dbHelper;
    SQLiteDatabase db;

    SettingSharedPreference settingSharedPreference;

    /**
     * Exports only invoiced, on-hold orders that are not yet exported. Order matters: the combined
     * and header queries filter on StatusExport=0, and the line block sets the status to 1 while
     * it writes. Moving the line block earlier would leave the other two files empty.
     */
    public void FTPExportOnHoldOrder() {
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        //1. get export running number (from SharedPreference) for the filename
        if (SOrunNumber == null) {
            SOrunNumber = "0";
        }
        // Integer.parseInt throws NumberFormatException on a stored value that is not a number.
        // Because this call sits outside any try, the exception leaves the method before any file
        // or upload is started.
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        // The incremented value is only saved once rows are written. When there is no data, the
        // next run reuses the same number.
        ExportRunningNumber++;


        //2. get Date and Time
        Date now = new Date();
        // This date and the time below are set only here. The header and line blocks reuse them,
        // so all three files from one run share one timestamp. The pattern uses the device's
        // default time zone.
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        // Minute precision means two runs in the same minute differ only by the running number.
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

            // The file is created before the row count is known. With no matching rows it is left
            // on disk with no content.
            file.createNewFile();
            // No quote character is used, so values are written as they are. A comma inside a
            // value such as an address becomes an extra column. Rows end with CRLF.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // LIKE '%INVOICED%' matches any status containing the word, and is case-insensitive
            // for ASCII in SQLite. ORDER BY OrderType keeps orders of the same type together in
            // the file.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description," +
                    "Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine " +
                    "ON SalesID=OrderID WHERE StatusExport=0 AND OrderStatus LIKE '%INVOICED%' AND OnHold=1 ORDER BY OrderType", null);
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            } else {
                // The header row comes from the cursor, so it always follows the SELECT list. The
                // indexes in arrStr must stay in the same order and count (18 here).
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
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // Saved before the writer is closed, so a failure while closing still advances the
                // counter.
                settingSharedPreference.saveSOExportRNumber(context, exportRunningNo);
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            // This upload runs even when no rows matched. It is skipped only if an exception was
            // thrown above.
            UploadSalesData up = new UploadSalesData();
            up.execute();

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
            // The header file has its own counter and prefix, independent of the combined order
            // file.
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

            // soExportFormat is reused here to hold the header prefix, replacing the order prefix.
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
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");

                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // Same filter as the combined query, read from SalesHead alone. Ten columns map to
                // the ten entries in arrStr below.
                Cursor curCSV1 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead WHERE StatusExport=0 AND OrderStatus LIKE '%INVOICED%' AND OnHold=1 ORDER BY OrderType", null);
                // In this block the header counter is never saved, so every run builds its name
                // from the same stored value plus one.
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
        // Like the first block, this parse sits outside a try. A non-numeric value stops the
        // method before either upload task starts.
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

        // Same folder as the header file. The two names differ only by prefix and counter.
        File exportDir2 = new File(Environment.getExternalStorageDirectory(), ExportDataDir);
        if (!exportDir2.exists()) {
            exportDir2.mkdirs();
        }

        File file2 = new File(exportDir2, ExportSLFileName + ".csv");

        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));

            file2.createNewFile();
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file2), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // SalesLine uses its own flag columns, ExportStatus and ExportLater, rather than the
            // head's StatusExport and OnHold.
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
                        // A database obtained through getReadableDatabase is passed to the update
                        // calls. The same helper instance has to serve both of them.
                        db = dbHelper.getReadableDatabase();
                        dbHelper.UpdateExportStatus("1",  db);
                        dbHelper.UpdateSLExportStatus("1",  db);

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
                // The same number is passed for both arguments, so both stored counters are set to
                // the line block's value.
                settingSharedPreference.saveSoExportNumber(context, exportRunningNo, exportRunningNo);

                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
            csvWrite.close();
            curCSV2.close();
            // dbHelper and db here point to the last instance opened, which is the per-row one
            // when rows existed.
            dbHelper.close();
            db.close();

         } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
         }
            // Both uploads start whether or not the blocks above found data or threw.
            UploadSalesHead sh = new UploadSalesHead();
            sh.execute();
        UploadSalesLine sl = new UploadSalesLine();
        sl.execute();

    }

    /**
     * Exports every invoiced order regardless of export or hold flags, so repeated runs include
     * the same orders again. Nothing is marked as exported here.
     */
    public void FTPExportAllOrder() {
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // There is no StatusExport or OnHold filter and no ORDER BY, so row order is whatever
            // SQLite returns.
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
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                settingSharedPreference.saveSOExportRNumber(context, exportRunningNo);
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
            UploadSalesData up = new UploadSalesData();
            up.execute();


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
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");

                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                // No hold or export filter. Every invoiced header is written on each run.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file2), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();

            // This only filters on Status, so lines already marked as exported by the on-hold
            // export are included again.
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
                // Saved only when at least one line was written. An empty export leaves both
                // counters unchanged.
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

            // These start even if the line or header export failed.
            UploadSalesHead sh = new UploadSalesHead();
            sh.execute();
        UploadSalesLine sl = new UploadSalesLine();
        sl.execute();
    }

    }
