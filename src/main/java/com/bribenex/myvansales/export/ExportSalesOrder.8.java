package com.bribenex.myvansales.export;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.util.List;

public class ExportSalesOrder extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener {

    EditText SOid;
    DbHelper dbHelper;
    SQLiteDatabase db;
    FTPClient client;
    String FTPServer, FTPUser, FTPassword;
    int FTPort;
    TextView uploadmsg;
    int ExportRunningNumber;
    String ExportDir = "My VanSales/Export";
    String ExportInvDir = "My VanSales/Export/InvJour";
    String ExportCollectiontDir = "My VanSales/Export/Collection";
    String tDate;
    String tTime;
    Spinner spinnerFromID;
    public static String soExportFormat;
    public static String ExportFileName;
    public static String ExportSHFileName;
    public static String ExportSLFileName;
    public static String ExportInvJourFileName;
    SettingSharedPreference settingSharedPreference;
    public static String DEVICEID;

    Activity context = this;


    String UPLOAD_DIRECTORY = "/Upload/SalesOrder/";
    String UPLOAD_SD_DIR    = "/Upload/SalesOrder/SalesDetail/";
    String UPLOAD_COLLECTION ="/Upload/Collection/";
    String UPLOAD_INVJOUR   = "/Upload/InvJour/";





    /**
     * Display Spinner
     */
    private void loadSalesFromID() {
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        List<ExportOrderProperty> cust = dbHelper.getExportByID();
        ExportOrderAdaptorByID adapter = new ExportOrderAdaptorByID(ExportSalesOrder.this, android.R.layout.simple_spinner_item, cust);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFromID.setAdapter(adapter);
    }

    private void loadSalesFromDate() {
        DbHelper dbHelper = new DbHelper(getApplicationContext());
        List<ExportOrderProperty> cust = dbHelper.getExportByDate();
        ExportOrderAdaptorByDate adapter = new ExportOrderAdaptorByDate(ExportSalesOrder.this, android.R.layout.simple_spinner_item, cust);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFromID.setAdapter(adapter);
    }

    /**
     * Get selected item from roll down spinner
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (parent == (Spinner) findViewById(R.id.spinnerFID)) {
            ExportOrderProperty chosenstuff = (ExportOrderProperty) parent.getItemAtPosition(position);
            String OrderID = chosenstuff.getOrderID();
            String Date = chosenstuff.getDate();
            if (OrderID == null) {
                SOid.setText(chosenstuff.getDate());
            } else if (Date == null) {
                SOid.setText(OrderID);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Export Invoice Journal
     */
    public void FTPExportInvJournal() {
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
        soExportFormat = dbHelper.getColloctionExportFormat();
        dbHelper.close();
        db.close();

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
            CSVWriter csvWrite = new CSVWriter(new FileWriter(file), ',', CSVWriter.NO_QUOTE_CHARACTER, "\r\n");
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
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

                    String exportRunningNo = String.valueOf(ExportRunningNumber);
                    settingSharedPreference.saveInvJourExportRNumber(context, exportRunningNo);
                    uploadmsg.setText("Export Invoice Journal Successful...");
                    uploadmsg.setTextColor(Color.parseColor("#388e3c"));
                }
            }
            //close cursor
            csvWrite.close();
            curCSV.close();
            dbHelper.close();
            db.close();

            UploadInvJour up = new UploadInvJour();
            up.execute();
        } catch (Exception sqlEx) {
            uploadmsg.setText("ERROR!" + sqlEx.toString());
            uploadmsg.setTextColor(Color.parseColor("#388e3c"));
            Toast.makeText(getApplicationContext(), sqlEx.toString(), Toast.LENGTH_LONG).show();
            Log.e("Export Sales ", sqlEx.getMessage(), sqlEx);
        }
    }

    private class UploadSalesData extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getUSER();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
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
                        uploadmsg.setText(" Uploading Sales Data");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

                client.changeDirectory(UPLOAD_DIRECTORY);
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



    private class UploadSalesHead extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getUSER();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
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

    private class UploadSalesLine extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getUSER();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportDir);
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
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getUSER();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

            File exportDir = new File(Environment.getExternalStorageDirectory(), ExportCollectiontDir);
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
                        uploadmsg.setText(" Uploading Collection");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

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
        @Override
        protected Object doInBackground(Object[] params) {
            //Get File
            dbHelper = new DbHelper(getApplicationContext());
            db = dbHelper.getReadableDatabase();
            FTPServer = dbHelper.getFTPServer();
            FTPort = dbHelper.getFTPort();
            FTPUser = dbHelper.getUSER();
            FTPassword = dbHelper.getFTPUserPassword();
            dbHelper.close();
            db.close();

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
                        uploadmsg.setText(" Uploading Collection");
                        uploadmsg.setTextColor(Color.parseColor("Red"));
                    }
                });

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
