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

public class ExportSalesOrder extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    String ExportDir = "My VanSales/Export";
    String ExportDataDir ="My VanSales/Export/OrderDetail";
    public static String  ExportFileName,DEVICEID,SALESID,soExportFormat;
    public  static String ExportSHFileName,ExportSLFileName;
    int ExportRunningNumber;
    SQLiteDatabase db;
    DbHelper dbHelper;
    String tDate,tTime;
    TextView uploadmsg;
    EditText SOid;
    SettingSharedPreference settingSharedPreference;
    Activity context = this;

    /**
     * Exports invoiced, not-on-hold orders whose ID contains the text in SOid as three CSV files
     * (joined order, header, line) and starts their uploads. All three files share one date and
     * time stamp, and each file has its own running-number counter.
     */
    public void FTPExportOrderByID(){
        SALESID = SOid.getText().toString();

        //Get last saved sales order export running number
        settingSharedPreference = new SettingSharedPreference();
        String SOrunNumber = settingSharedPreference.getSOExportRunningNumber(context);
        if (SOrunNumber == null) {SOrunNumber ="0";}
        // A stored value that is not an integer makes parseInt throw. This call sits outside any
        // try block, so the exception leaves the method before any file is written.
        ExportRunningNumber = Integer.parseInt(SOrunNumber);
        ExportRunningNumber= ExportRunningNumber + 1;

        // One Date is taken here and reused for all three file names, so their stamps match even
        // if the export crosses a minute boundary.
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

        // The name is DEVICEID, then the export format, then six date digits (ddMMyy), four time
        // digits (HHmm), then the running number with no padding. A number of 7 gives a name
        // ending in "…HHmm7".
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
            // A '\0' quote character makes CSVWriter write fields without quotes. Rows are comma
            // separated and end with CRLF.
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file),',','\0', "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,OrderType," +
                    "DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt," +
                    "TransDate,TransTime FROM SalesHead JOIN SalesLine ON SalesID=OrderID WHERE OrderStatus LIKE '%INVOICED%'" +
                    " AND OnHold=0 AND OrderID LIKE ?", new String[]{"%" + SALESID + "%"});

            // When nothing matches, no header row is written, but the file has already been
            // created and stays empty.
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
                String MYDOCNOS = String.valueOf(ExportRunningNumber);
                // The counter is saved only when rows were written. After an empty export the next
                // run reuses the same number.
                settingSharedPreference.saveSOExportRNumber(context,MYDOCNOS);
            }
            csvWrite.close();
            curCSV.close();

            dbHelper.close();
            db.close();

            //Upload the exported sales data
            UploadSalesData up = new UploadSalesData();
            // The upload starts whether or not any rows were exported. It is skipped only when an
            // exception is thrown above.
            up.execute();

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
            // Any failure in this header block, including a bad stored number, is caught here, and
            // the line export below still runs.
            settingSharedPreference = new SettingSharedPreference();
            String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);
            if (SOHeadrunNumber == null) {SOHeadrunNumber ="0";}
            // The header file keeps its own counter, separate from the joined-order counter read
            // earlier.
            ExportRunningNumber = Integer.parseInt(SOHeadrunNumber);
            ExportRunningNumber= ExportRunningNumber + 1;

            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Each file takes its format prefix from a different DbHelper getter, so the three
            // names can differ in more than the running number.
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
                CSVWriter csvWrite = new CSVWriter(new FileWriter(headFile),',','\0', "\r\n");
                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();
                Cursor curCSV = db.rawQuery("SELECT OrderID,CustID,CustName,CustAddress,CreatedDate," +
                        "CreatedTime,UserID,DeviceID,OrderStatus,OrderType FROM SalesHead" +
                        " WHERE OrderStatus LIKE '%INVOICED%'" +
                        " AND OnHold=0 AND OrderID LIKE ?", new String[]{"%" + SALESID + "%"});
                if(curCSV.getCount()==0){
                    uploadmsg.setText("ERROR!....There is no data to Export.");
                    uploadmsg.setTextColor(Color.parseColor("RED"));
                }else {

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
        // As with the first counter, a non-numeric stored value throws here outside any try block.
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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(lineFile),',','\0', "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            // Lines are filtered on ExportLater=0 and their own Status, not on the header's OnHold
            // flag. Lines can therefore appear here whose header was left out above.
            Cursor curCSV = db.rawQuery("SELECT SalesID,LineID,ItemCode,Description,UOM," +
                    "Qty,Price,Tax,Discount,LineAmunt,Device_ID," +
                    "Status,SalesType,TransDate,TransTime" +
                    " FROM SalesLine WHERE Status LIKE '%INVOICED%'" +
                    " AND ExportLater=0 AND SalesID LIKE ?", new String[]{"%" + SALESID + "%"});
            if(curCSV.getCount()==0){
                uploadmsg.setText("ERROR!....There is no data to Export.");
                uploadmsg.setTextColor(Color.parseColor("RED"));
            }else {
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

                    // The export flags are set once the line rows have been written, before the
                    // writer is closed. A failure here is caught, and the counter and success text
                    // below still apply.
                    dbHelper.UpdateExportStatus("1", db);
                    dbHelper.UpdateSLExportStatus("1", db);
                    dbHelper.close();
                    db.close();
                } catch (Exception er) {
                    Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
                    uploadmsg.setText("ERROR!" + er.toString());
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
                String SLDOCNOS = String.valueOf(ExportRunningNumber);
                // The same number is passed for both values, so the header and line counters stay
                // equal after a line export.
                settingSharedPreference.saveSoExportNumber(context,SLDOCNOS,SLDOCNOS);

                uploadmsg.setText("Export Sales Line Successful...");
                uploadmsg.setTextColor(Color.parseColor("#388e3c"));

            }
            csvWrite.close();
            curCSV.close();

            dbHelper.close();
            db.close();

            //Upload Sales Header file
            UploadSalesHead sh = new UploadSalesHead();
            // The header and line uploads run only if the line export reached this point without
            // an exception.
            sh.execute();

            //Upload Sales Line file
            UploadSalesLine sl = new UploadSalesLine();
            sl.execute();


        } catch (Exception sqlEx) {
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
        }
    }




}
