package com.bribenex.myvansales.export;

import android.annotation.SuppressLint;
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

public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    String ExportDir = "My VanSales/Export";
    String ExportDataDir = "My VanSales/Export/OrderDetail";
    public static String ExportFileName;
    public static String soExportFormat;
    int ExportRunningNumber;
    public static String ExportSHFileName;
    public static String ExportSLFileName;
    public static String DEVICEID;
    SQLiteDatabase db;
    DbHelper dbHelper;
    SettingSharedPreference settingSharedPreference;
    String tDate;
    String tTime;
    TextView uploadmsg;
    Activity context=this;

    @SuppressLint("SimpleDateFormat")
    public void ExportNewOrder()
    {
        // Fetches the counter for the order detail file. A missing value counts as 0, so the first
        // file gets number 1.
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber=settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber==null){
            SOrunNumber="0";
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric stored value. This call
        // is outside any try, so the whole method stops before any file is written.
        ExportRunningNumber=(Integer.parseInt(SOrunNumber));
        ExportRunningNumber=ExportRunningNumber+1;

        // One timestamp is taken here and reused for the header and line files below, so all three
        // files from one run share the same ddMMyy and HHmm part.
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("ddMMyy");
        tDate = sdf.format(now);
        DateFormat stf = new SimpleDateFormat("HHmm");
        tTime = stf.format(now);

        // This connection is opened only to read the format prefix and is closed at once. Each
        // later step opens its own.
        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();
        soExportFormat=dbHelper.getSOExportFormat();
        dbHelper.close();
        db.close();

        // The name is DEVICEID, then the format prefix, then ddMMyy and HHmm (ten digits), then
        // the counter. A stored counter of "12" ends the name in 13. A null DEVICEID or format is
        // joined in as the text "null".
        ExportFileName =DEVICEID+soExportFormat+tDate+tTime+ExportRunningNumber;

//		creating directory
        File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

//		creating file
        File file = new File(exportDir, ExportFileName+".csv");
        try {
            // uploadmsg has to be assigned before this method runs. Otherwise this line throws,
            // and the catch below, which also writes to uploadmsg, throws again.
            uploadmsg.setText("Exporting Record...");
            // Color.parseColor accepts colour names such as red, besides #RRGGBB.
            uploadmsg.setTextColor(Color.parseColor("RED"));
            file.createNewFile();
            // The '\0' quote character makes opencsv write fields without quotes, and rows end in
            // CRLF. A comma inside a value such as CustAddress is written as it stands.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',','\0',"\r\n");

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // Only invoiced orders that are not on hold and not yet exported are taken. Each one
            // gives one row per joined SalesLine. LIKE matches INVOICED anywhere in the status,
            // ignoring ASCII case in SQLite.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime FROM SalesHead " +
                    "JOIN SalesLine " +
                    "ON SalesID=OrderID " +
                    "WHERE StatusExport=0 " +
                    "AND OrderStatus LIKE '%INVOICED%' " +
                    "AND OnHold=0 " +
                    "ORDER BY OrderType,OrderID ASC",null);
            // When nothing matches, the file made above stays on disk with zero bytes, and the
            // running number is not saved. The next run then reuses the same counter value.
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

                // The first CSV row holds the query's column names, in SELECT order.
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
                    csvWrite.writeNext(arrStr);

                    //update exportrunning number
                    String exportRunningNo=String.valueOf(ExportRunningNumber);
                    // The counter is saved once per row, always with the same value. It only
                    // advances when at least one row was written.
                    settingSharedPreference.saveSOExportRNumber(context,exportRunningNo);
                    uploadmsg.setText("Export Sales Order Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
            }
            // If an exception is thrown above, execution jumps past these closes, so the writer,
            // cursor and database are left open.
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();
        }
        catch(Exception sqlEx)
        {
            uploadmsg.setText("ERROR!"+sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }

        // SQLite extract - Sales Header - RECORD
        try{

            // The header file keeps its own counter, separate from the order detail counter. It is
            // read and incremented here.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber=settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber==null){
                SOHeadrunNumber="0";
            }
            ExportRunningNumber=Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber=ExportRunningNumber+1;

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();
            soExportFormat=dbHelper.getSHExportFormat();
            dbHelper.close();
            db.close();

            // This file uses the same tDate and tTime as the order file, with the header format
            // prefix and the header counter.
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
                CSVWriter csvWrite2 = new CSVWriter(new FileWriter(file2),',','\0',"\r\n");

                dbHelper=new DbHelper(getApplicationContext());
                db=dbHelper.getReadableDatabase();

                // Same filter as the joined query, but with one row per order rather than one per
                // line.
                Cursor curCSV2 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead " +
                        "WHERE StatusExport=0 " +
                        "AND OrderStatus LIKE '%INVOICED%' " +
                        "AND OnHold=0 " +
                        "ORDER BY OrderType,OrderID ASC"
                        ,null);

                // An empty result only changes the message. The empty header file remains.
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
                        uploadmsg.setText("Export Sales Header Successful...");
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }
                }

                csvWrite2.close();
                curCSV2.close();
            }
            catch(Exception sqlEx)
            {
                uploadmsg.setText("ERROR!"+sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            }

        }
        catch(Exception e)
        {
            // This outer catch handles failures outside the inner try, such as a bad stored header
            // counter.
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //SQLite Extract - Sales Line - RECORD
        settingSharedPreference = new SettingSharedPreference();
        // Unlike the two sections above, this read is outside any try, so a non-numeric stored
        // line counter ends the method here.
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
            CSVWriter csvWrite3 = new CSVWriter(new FileWriter(file3),',','\0',"\r\n");

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // Line rows are chosen by SalesLine's own flags (ExportStatus, Status, ExportLater),
            // not through SalesHead. The set can differ from the lines in the joined file.
            Cursor curCSV3 = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE ExportStatus=0 AND Status LIKE '%INVOICED%' AND ExportLater=0 ORDER BY SalesType,SalesID ASC",null);
            // This section runs after the joined and header extracts. Both of those read
            // StatusExport=0, so they see their rows before the status updates below run.
            if (curCSV3.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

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
                    csvWrite3.writeNext(arrStr3);
                    //change sales line - flag to exportstatus when export sales date .
                    try {
                        // This block runs once per exported line row, with the same arguments each
                        // time, and opens and closes a new connection on every pass.
                        dbHelper=new DbHelper(getApplicationContext());
                        db=dbHelper.getReadableDatabase();
                        dbHelper.UpdateExportStatus("1",db);
                        dbHelper.UpdateSLExportStatus("1",db);

                        dbHelper.close();
                        db.close();
                    }catch (Exception er){
                        Toast.makeText(getApplicationContext(),er.toString(),Toast.LENGTH_LONG).show();
                        uploadmsg.setText("ERROR!"+er.toString());
                        uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                    }

                    //update exportrunning number
                    String exportRunningNo=String.valueOf(ExportRunningNumber);
                    // The same counter value is passed as both arguments of saveSoExportNumber.
                    settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);
                    uploadmsg.setText("Export Sales Date Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
            }

            // The cursor was fully read before these closes. Closing the writer flushes the rows
            // to file3.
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
     * This mirrors ExportNewOrder for orders and lines marked as on hold (OnHold=1,
     * ExportLater=1). It writes into the same folders with the same counters.
     */
    public void ExportOnHoldOrder(){

        settingSharedPreference = new SettingSharedPreference();
        // Shares the order detail counter with ExportNewOrder, so files from both methods keep
        // counting up in one sequence.
        String SOrunNumber=settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber==null){
            SOrunNumber="0";
        }
        ExportRunningNumber=(Integer.parseInt(SOrunNumber));
        ExportRunningNumber=ExportRunningNumber+1;

        // New timestamp for this run. A call within the same minute as an earlier one is told
        // apart only by the counter.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',','\0',"\r\n");

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // On-hold variant of the joined query. It is sorted only by OrderType, so rows within
            // one type come in no set order.
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime " +
                    "FROM SalesHead " +
                    "JOIN SalesLine " +
                    "ON SalesID=OrderID " +
                    "WHERE StatusExport=0 " +
                    "AND OrderStatus LIKE '%INVOICED%' " +
                    "AND OnHold=1 " +
                    "ORDER BY OrderType",null);
            // An empty result leaves an empty file and does not advance the counter.
            if (curCSV.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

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
                    csvWrite.writeNext(arrStr);
                    //update exportrunning number
                    String exportRunningNo=String.valueOf(ExportRunningNumber);
                    // Saved inside the loop with the same value on every pass. The success message
                    // below is set once, after the loop.
                    settingSharedPreference.saveSOExportRNumber(context,exportRunningNo);
                }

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

            settingSharedPreference = new SettingSharedPreference();
            // The header counter is read and incremented the same way as in ExportNewOrder.
            String SOHeadrunNumber=settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber==null){
                SOHeadrunNumber="0";
            }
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
                CSVWriter csvWrite2 = new CSVWriter(new FileWriter(file2),',','\0',"\r\n");

                dbHelper=new DbHelper(getApplicationContext());
                db=dbHelper.getReadableDatabase();

                // On-hold header rows, sorted only by OrderType.
                Cursor curCSV2 = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType " +
                        "FROM SalesHead " +
                        "WHERE StatusExport=0 " +
                        "AND OrderStatus LIKE '%INVOICED%' " +
                        "AND OnHold=1 " +
                        "ORDER BY OrderType"
                        ,null);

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
                    uploadmsg.setText("Export Sales Header Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }

                csvWrite2.close();
                curCSV2.close();
            }
            catch(Exception sqlEx)
            {
                Toast.makeText(getApplicationContext(),sqlEx.toString(),Toast.LENGTH_LONG).show();
                Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
                uploadmsg.setText("ERROR!"+sqlEx.toString());
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }

        }
        catch(Exception e)
        {
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
            uploadmsg.setText("ERROR!"+e.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }

        //SQLite Extract - Sales Line - RECORD
        settingSharedPreference = new SettingSharedPreference();
        // Not inside any try: a non-numeric stored value stops the method here.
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
            CSVWriter csvWrite3 = new CSVWriter(new FileWriter(file3),',','\0',"\r\n");

            dbHelper=new DbHelper(getApplicationContext());
            db=dbHelper.getReadableDatabase();

            // Only lines with ExportLater=1 are taken, sorted only by SalesType.
            Cursor curCSV3 = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime FROM SalesLine WHERE ExportStatus=0 AND Status LIKE '%INVOICED%' AND ExportLater=1 ORDER BY SalesType",null);
            if (curCSV3.getCount() == 0) {
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }
            else{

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
                    csvWrite3.writeNext(arrStr3);
                    //change sales line - flag to exportstatus when export sales date .
                    try {
                        // Runs once per row, after that row is written, with the same arguments
                        // each time.
                        dbHelper=new DbHelper(getApplicationContext());
                        db=dbHelper.getReadableDatabase();
                        dbHelper.UpdateExportStatus("1",db);
                        dbHelper.UpdateSLExportStatus("1",db);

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
                // Unlike ExportNewOrder, the counter is saved once after the loop, but still only
                // when rows exist.
                settingSharedPreference.saveSoExportNumber(context,exportRunningNo,exportRunningNo);
                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            }

            // Not reached if an exception is thrown earlier in the try, which leaves these
            // resources open.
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

}
