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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    public static String DEVICEID;
    DbHelper dbHelper;
    SQLiteDatabase db;
    public static String ExportFileName;
    public static String ExportSHFileName;
    public static String ExportSLFileName;
    public static String SALESID;
    public static String DATE;
    public static String soExportFormat;
    SettingSharedPreference settingSharedPreference;
    int ExportRunningNumber;
    String tDate, tTime;
    TextView uploadmsg;
    EditText SOid;
    String ExportDir = "My VanSales/Export";
    String ExportDataDir = "My VanSales/Export/" + "OrderDetail";
    Activity context = this;

    /**
     * Writes up to three CSV files for the order ID typed into SOid: a joined order file in
     * ExportDir, then header and line files in ExportDataDir. Each block catches its own errors,
     * so a failure in one does not stop the next.
     */
    public void ExportOrderByID() {
        // The ID is used as a LIKE pattern wrapped in '%', so it matches any order ID that
        // contains it: "12" also matches "112" and "120", and empty text matches every invoiced
        // order.
        SALESID = SOid.getText().toString();
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        // A missing stored counter starts at "0", so the first export gets number 1.
        if (SOrunNumber == null)
            SOrunNumber = "0";
        // Runs outside any try, so a stored counter that is not an integer throws out of the whole
        // method before any file is written.
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber++;
        // One Date feeds both tDate and tTime, and all three files reuse them, so their names
        // share the same minute stamp even though each uses its own counter.
        Date cDate = new Date();
        // ddMMyy gives 6 digits and HHmm gives 4, both zero-padded, so the fixed-width part of
        // every name is 10 digits.
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(cDate);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(cDate);
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        soExportFormat = dbHelper.getSOExportFormat();
        // The helper is only needed for the format string, so it is closed here and reopened
        // inside the try for the query.
        dbHelper.close();
        db.close();
        // The counter is appended without padding, so names grow in length: a stored "9" becomes
        // 10 and adds a digit to the end of the name. DEVICEID is static and has to be set before
        // this runs, or the name starts with "null".
        ExportFileName = DEVICEID + soExportFormat + tDate + tTime + ExportRunningNumber;
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be created, the FileWriter
            // below fails and the catch reports it.
            exportDir.mkdirs();
        }
        // If the same device, format, minute and counter come round again, this path already
        // exists and FileWriter overwrites it.
        File file = new File(exportDir, ExportFileName + ".csv");
        try {
            uploadmsg.setText("Exporting Record...");
            uploadmsg.setTextColor(Color.parseColor("RED"));
            // The file is created before the query, so an empty result still leaves an empty CSV
            // on disk.
            file.createNewFile();
            // NO_QUOTE_CHARACTER means fields are written raw. A comma inside CustName,
            // CustAddress or Description therefore adds a column to that row. Lines end in CRLF.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%' AND OnHold LIKE '%0%' AND OrderID LIKE ?", new String[]{"%" + SALESID + "%"});
            // Only the count is checked here; the header row is written only when there is data,
            // so an empty export produces a zero-byte file.
            if(curCSV.getCount() == 0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else {
                // Column names come from the cursor, so the header row follows the SELECT list
                // order exactly. Change the SELECT and the index list below together.
                csvWrite.writeNext(curCSV.getColumnNames());
                while (curCSV.moveToNext()) {
                    // Indexes 0 to 17 must match the 18 columns selected; a shorter SELECT throws
                    // here.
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
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // The counter is saved only after rows were written, so an empty or failed export
                // reuses the same number next time.
                settingSharedPreference.saveSOExportRNumber(context, exportRunningNo);
            }
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        } catch (Exception sqlEx) {
            // The error is shown both as a toast and in uploadmsg. Later blocks overwrite
            // uploadmsg, so the last block's message is what remains visible.
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }


        // This header block reads its own counter, but nothing in this method saves it back.
        try {

            settingSharedPreference = new SettingSharedPreference();
            // The header counter is separate from the order counter, so the two file names carry
            // independent sequence numbers.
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
            // soExportFormat is reused to hold the header format, replacing the order format read
            // above.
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
                // Header rows use the same invoiced, on-hold and ID filters as the joined query,
                // so both files cover the same orders.
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead WHERE OrderStatus LIKE '%INVOICED%' AND OnHold LIKE '%0%' AND OrderID LIKE ?", new String[]{"%" + SALESID + "%"});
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

            } catch (Exception sqlEx) {
                Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!" + sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }
        } catch (Exception e) {
            // The outer catch covers the counter parse and the folder setup; the inner one covers
            // file writing and the query.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!" + e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
        // The line block has no enclosing try, so a non-integer line counter throws out of the
        // method.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // SalesLine rows are filtered by their own Status and ExportLater columns, not by the
            // header's flags, so the line file may hold lines whose header was left out above.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE Status LIKE '%INVOICED%' AND ExportLater LIKE '%0%' AND SalesID LIKE ?", new String[]{"%" + SALESID + "%"});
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

                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // Export flags are set to "1" only after every line row has been written and
                    // before the counter is saved. If this fails, the counter is still saved
                    // below.
                    dbHelper.UpdateExportStatus("1", db);
                    dbHelper.UpdateSLExportStatus("1", db);
                    dbHelper.close();
                    db.close();

                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // The same line counter value is passed for both arguments of saveSoExportNumber.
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
        // Matched as a substring: any part of a stored date string selects the row, and empty text
        // selects all dates.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // OnHold is compared with =0 here rather than with the LIKE used in the ID export, so
            // the two exports can pick different sets of orders.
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
                String exportRunningNo = String.valueOf(ExportRunningNumber);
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


        try {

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
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file1), ',', (char) CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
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

                    dbHelper = new DbHelper(getApplicationContext());
                    db = dbHelper.getReadableDatabase();
                    // The status updates take no date or ID, so their scope is whatever DbHelper
                    // applies, not the rows selected here.
                    dbHelper.UpdateExportStatus("1", db);
                    dbHelper.UpdateSLExportStatus("1", db);
                    dbHelper.close();
                    db.close();

                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                String exportRunningNo = String.valueOf(ExportRunningNumber);
                // As in the ID export, the same line counter value is passed twice.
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
}
