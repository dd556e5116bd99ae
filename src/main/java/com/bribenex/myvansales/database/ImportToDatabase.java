/*
 * Refreshes the device's SQLite master data (customers, items, prices, units, stock, users, FTP
 * and device settings, company details) from CSV files, with an option to fetch those files from
 * an FTP server first. The import button calls ImportData, which starts one background task per
 * ticked checkbox. When the FTP box is ticked and a connection is reported, each dataset's
 * download task is queued just before its import task. Downloads save a same-named CSV into My
 * VanSales/Import on external storage, the folder every import reads. Each import drops and
 * recreates its table from a CREATE statement held here, inserts one row per CSV line with enough
 * fields, and reports progress on that dataset's status label.
 */
package com.bribenex.myvansales.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.connection.ConnectionDetector;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Screen that owns the checkboxes, status labels and the database and FTP fields that every inner
 * task reassigns. The tasks are inner classes so they can reach these views directly and post
 * label changes with runOnUiThread.
 */
public class ImportToDatabase extends AppCompatActivity {
	Button btnImport;
	DbHelper dbHelper;
	SQLiteDatabase db;
	/**
	 * One checkbox per dataset. ImportData reads them only at the moment the button is pressed, so
	 * changing a box later does not affect tasks already queued.
	 */
	CheckBox cbCashCust,cbInvCust,cbItem,cbPrice,cbStock,cbUOM,cbUser,cbFTPSetting,cbDeviceSetting,cbCompanyInfo;
	/**
	 * When ticked, each chosen dataset is fetched over FTP before it is imported. When clear, the
	 * imports read whatever CSV files are already in the import folder.
	 */
	CheckBox cbUseFTP;
	/**
	 * One status label per dataset. The download and import tasks of a dataset both write to the
	 * same label, so each new message replaces the previous one.
	 */
	TextView impCashCust,impInvCust,impItem,impPrice,impStock,impUOM,impUser,impFTP,impDeviceSetting,impCompanyInfo;
	/**
	 * CREATE statements run by the import tasks right after they drop the old table. None uses IF
	 * NOT EXISTS, so each succeeds only once the matching DROP has removed the table. Here there
	 * are fourteen data columns after _id, matching the fourteen fields ImportCashCustomer
	 * requires per CSV row.
	 */
	public static final String QUERY_CASH_CUSTOMER =
			"CREATE TABLE CashCustomer ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "CustCode TEXT NOT NULL, "
					+ "CustName TEXT NOT NULL, "
					+ "Address TEXT NOT NULL, "
					+ "Address2 TEXT , "
					+ "Phone TEXT, "
					+ "Fax TEXT, "
					+ "Email TEXT, "
					+ "Salesperson TEXT, "
					+ "PriceGroup TEXT, "
					+ "Status TEXT, "
					+ "CustGroup TEXT, "
					+ "ItemGroup TEXT, "
					+ "Latitude REAL, "
					+ "Longitude REAL"
					+ ");";

	/**
	 * Same column layout as CashCustomer, used by ImportInvCustomer for the InvCustomer table. The
	 * fourteen data columns again match the fourteen-field minimum checked per row.
	 */
	public static final String QUERY_INV_CUSTOMER =
			"CREATE TABLE InvCustomer ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "CustCode TEXT NOT NULL, "
					+ "CustName TEXT NOT NULL, "
					+ "Address TEXT NOT NULL, "
					+ "Address2 TEXT , "
					+ "Phone TEXT, "
					+ "Fax TEXT, "
					+ "Email TEXT, "
					+ "Salesperson TEXT, "
					+ "PriceGroup TEXT, "
					+ "Status TEXT, "
					+ "CustGroup TEXT, "
					+ "ItemGroup TEXT, "
					+ "Latitude REAL, "
					+ "Longitude REAL"
					+ ");";

	/**
	 * Ten data columns, matching the ten fields ImportItem requires per row. BasePrice and
	 * Discount are declared REAL, while every other data column is TEXT.
	 */
	public static final String QUERY_ITEM =
			"CREATE TABLE Item ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "ItemCode TEXT NOT NULL, "
					+ "Description TEXT NOT NULL, "
					+ "BaseUOM TEXT NOT NULL, "
					+ "BasePrice REAL NOT NULL , "
					+ "ItemGroup TEXT, "
					+ "PriceGroup TEXT, "
					+ "Custgroup TEXT, "
					+ "TaxCode TEXT, "
					+ "Tax TEXT, "
					+ "Discount REAL);";

	/**
	 * Seven data columns, all NOT NULL. Qty is TEXT while Price is REAL. ImportPrice needs seven
	 * fields per CSV row.
	 */
	public static final String QUERY_PRICE =
			"CREATE TABLE Price ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "ItemCode TEXT NOT NULL, "
					+ "PriceGroup TEXT NOT NULL, "
					+ "ItemGroup TEXT NOT NULL, "
					+ "CustGroup TEXT NOT NULL , "
					+ "UOM TEXT NOT NULL, "
					+ "Qty TEXT NOT NULL , "
					+ "Price REAL NOT NULL"
					+ ");";

	/**
	 * No unique constraint, so the same ItemCode may appear in many rows, one for each CSV line
	 * that names it.
	 */
	public static final String QUERY_UOM =
			"CREATE TABLE UOM ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "ItemCode TEXT NOT NULL, "
					+ "UOM TEXT NOT NULL"
					+ ");";

	/**
	 * Filled by ImportInventory from Stock.csv. Five data columns match the five-field minimum per
	 * row.
	 */
	public static final String QUERY_INVENTORY =
			"CREATE TABLE Inventory ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "ItemCode TEXT NOT NULL, "
					+ "Description TEXT NOT NULL, "
					+ "Qty REAL NOT NULL, "
					+ "UOM TEXT NOT NULL , "
					+ "Location TEXT NOT NULL"
					+ ");";

	/**
	 * Six data columns, all NOT NULL, matching the six fields ImportUserInfo requires per row.
	 */
	public static final String QUERY_USER_INFO =
			"CREATE TABLE UserInfo ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "UserID TEXT NOT NULL, "
					+ "Password TEXT NOT NULL, "
					+ "DeviceID TEXT NOT NULL, "
					+ "Admin TEXT NOT NULL, "
					+ "CashSales TEXT NOT NULL, "
					+ "InvoiceSales TEXT NOT NULL"
					+ ");";

	/**
	 * Replaced wholesale by ImportFTPSetting. Port is stored as TEXT here.
	 */
	public static final String QUERY_FTP_SETTING =
			"CREATE TABLE FTPSetting ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "Server TEXT NOT NULL, "
					+ "Port TEXT NOT NULL, "
					+ "UserID TEXT NOT NULL, "
					+ "Password TEXT NOT NULL"
					+ ");";

	/**
	 * Nine data columns. PrinterID and Download are the only nullable ones. ImportDeviceSetting
	 * requires nine fields per row.
	 */
	public static final String QUERY_DEVICE_SETTING =
			"CREATE TABLE DeviceSetting ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "DeviceID TEXT NOT NULL, "
					+ "UserID TEXT NOT NULL, "
					+ "SOFormat TEXT NOT NULL, "
					+ "SOExportFormat TEXT NOT NULL, "
					+ "SHExportFormat TEXT NOT NULL, "
					+ "SLExportFormat TEXT NOT NULL, "
					+ "CollectionExportFormat TEXT NOT NULL, "
					+ "PrinterID TEXT, "
					+ "Download TEXT"
					+ ");";

	/**
	 * Eight data columns, all NOT NULL, matching the eight-field minimum in ImportCompanyInfo.
	 * Each qualifying CSV line adds its own row, so the table holds as many rows as the file has
	 * such lines.
	 */
	public static final String QUERY_COMPANY_INFO =
			"CREATE TABLE CompanyInfo ("
					+ "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "Name TEXT NOT NULL, "
					+ "Address TEXT NOT NULL, "
					+ "Zipcode TEXT NOT NULL, "
					+ "State TEXT NOT NULL, "
					+ "Country TEXT NOT NULL, "
					+ "Phone TEXT NOT NULL, "
					+ "Fax TEXT NOT NULL, "
					+ "GSTNo TEXT NOT NULL"
					+ ");";





	/**
	 * Created in onCreate and asked about connectivity on every button press.
	 */
	ConnectionDetector cd;
	/**
	 * Both folder constants are relative to the external storage root and name the same folder, so
	 * the files saved by download tasks are the files the import tasks open.
	 */
	String IMPORT_DIRECTORY = "My VanSales/Import";
	String IMPORT_DOWNLOAD = "My VanSales/Import";
	/**
	 * Used as the AlertDialog context. A dialog needs an Activity context, not the application
	 * context.
	 */
	Activity context = this;
	/**
	 * Shared by all download tasks. Each task replaces it with a new client before connecting.
	 */
	FTPClient client;
	/**
	 * Filled from DbHelper at the start of every download task, just before connecting.
	 */
	String FTPServer,FTPUser,FTPassword;	int FTPort;
	/**
	 * Set at the start of each ImportData call and read only in the FTP branch there.
	 */
	Boolean isInternetPresent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_to_database);
		setTitle("Import Data");
		Toolbar toolbar = findViewById(R.id.menu_bar);
		setSupportActionBar(toolbar);
		// setStatusBarColor exists only from API 21, and the window must draw system bar
		// backgrounds for the color to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#00796b"));
		}
		// Holds the application context, so it does not keep this activity alive.
		cd = new ConnectionDetector(getApplicationContext());
		cbCashCust = findViewById(R.id.cbCashCustomer);
		cbInvCust=findViewById(R.id.cbInvCustomer);
		cbItem=findViewById(R.id.cbItem);
		cbPrice=findViewById(R.id.cbItemPrice);
		cbStock=findViewById(R.id.cbStock);
		cbUOM=findViewById(R.id.cbItemUOM);
		cbUser=findViewById(R.id.cbUser);
		cbFTPSetting=findViewById(R.id.cbFTPsetting);
		cbDeviceSetting=findViewById(R.id.cbDeviceSetting);
		cbCompanyInfo=findViewById(R.id.cbCompanyInfo);

		impCashCust= findViewById(R.id.impCustomer);
		impInvCust=findViewById(R.id.impInvCustomer);
		impItem=findViewById(R.id.impItem);
		impPrice=findViewById(R.id.impItemPrice);
		impStock=findViewById(R.id.impStock);
		impUOM=findViewById(R.id.impItemUOM);
		impUser=findViewById(R.id.impUser);
		impFTP=findViewById(R.id.impFTPsetting);
		impDeviceSetting=findViewById(R.id.impDeviceSetting);
		impCompanyInfo=findViewById(R.id.impCompanyInfo);
		btnImport=findViewById(R.id.btnImport);

		// The click runs on the UI thread. ImportData only queues tasks, so the screen stays
		// responsive while files download and rows are inserted.
		btnImport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImportData();
			}
		});
		// Found after the listener is attached. This is fine because ImportData, its only reader,
		// runs only on a click after onCreate has returned.
		cbUseFTP= findViewById(R.id.cbFTP);
	}

	/**
	 * Chooses between the FTP path and the local-only path, then queues tasks in a fixed dataset
	 * order: cash customers, invoice customers, items, prices, units, stock, users, FTP settings,
	 * device settings, company info. With no ticked boxes nothing is started. On the FTP path with
	 * no connection, only a dialog is shown and nothing is queued, not even the local imports.
	 */
	public void ImportData (){
		// Checked on every press, even when the FTP box is clear, although only the FTP branch
		// uses the result.
		isInternetPresent = cd.isConnectingToInternet();
		if(cbUseFTP.isChecked()){
			if (isInternetPresent) {
				try{
					// execute() puts both tasks on AsyncTask's default executor. On API 11 and
					// later it runs tasks one at a time in submission order, so the import reads
					// the file after the download has finished. The import does not look at
					// whether the download succeeded; it reads whatever file is at the path when
					// it runs.
					if(cbCashCust.isChecked()){
						DownloadCashCustomer dc= new DownloadCashCustomer();
						dc.execute();
						ImportCashCustomer importCashCustomer = new ImportCashCustomer();
						importCashCustomer.execute();
					}
					if(cbInvCust.isChecked()){
						DownloadInvCustomer dc= new DownloadInvCustomer();
						dc.execute();
						ImportInvCustomer importInvCustomer = new ImportInvCustomer();
						importInvCustomer.execute();
					}
					if(cbItem.isChecked()){
						DownloadItem item = new DownloadItem();
						item.execute();
						ImportItem importItem = new ImportItem();
						importItem.execute();
					}
					if(cbPrice.isChecked()){
						DownloadPrice price = new DownloadPrice();
						price.execute();
						ImportPrice importPrice = new ImportPrice();
						importPrice.execute();
					}
					if(cbUOM.isChecked()){
						DownloadUOM uom = new DownloadUOM();
						uom.execute();
						ImportUOM importUOM = new ImportUOM();
						importUOM.execute();
					}
					// The stock checkbox pairs the Stock.csv download with ImportInventory, which
					// fills the Inventory table.
					if(cbStock.isChecked()){
						DownloadStock stock = new DownloadStock();
						stock.execute();
						ImportInventory importInventory = new ImportInventory();
						importInventory.execute();
					}
					if(cbUser.isChecked()){
						DownloadUser user = new DownloadUser();
						user.execute();
						ImportUserInfo importUserInfo= new ImportUserInfo();
						importUserInfo.execute();
					}
					// The download reads the stored FTP details when it starts. Because tasks run
					// in order, it uses the values from before the following ImportFTPSetting
					// replaces the FTPSetting table.
					if(cbFTPSetting.isChecked()){
						DownloadFTPSetting ftpsetting = new DownloadFTPSetting();
						ftpsetting.execute();
						ImportFTPSetting importFTPSetting=new ImportFTPSetting();
						importFTPSetting.execute();
					}
					if(cbDeviceSetting.isChecked()){
						DownloadDeviceSetting devicesetting= new DownloadDeviceSetting();
						devicesetting.execute();
						ImportDeviceSetting importDeviceSetting = new ImportDeviceSetting();
						importDeviceSetting.execute();
					}
					if (cbCompanyInfo.isChecked()){
						DownloadCompanyInfo companyInfo = new DownloadCompanyInfo();
						companyInfo.execute();
						ImportCompanyInfo importCompanyInfo = new ImportCompanyInfo();
						importCompanyInfo.execute();
					}

				}catch (Exception er){
					// Only errors raised while creating or starting tasks reach this catch.
					// Failures inside a task are reported by that task on its own label.
					Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
				}
			} else {
				// Shown instead of starting anything. Even the local imports are skipped until the
				// connection returns or the FTP box is cleared.
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(" Please Check Your Internet Connection ");
				alert.setCancelable(false);
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}

		}else {
			// Local-only path: each ticked dataset is imported from the CSV already in the import
			// folder, such as one left there by an earlier download. A missing file is reported on
			// that dataset's label without touching its table.
			try{
				if(cbCashCust.isChecked()){
					ImportCashCustomer importCashCustomer = new ImportCashCustomer();
					importCashCustomer.execute();
				}
				if(cbInvCust.isChecked()){
					ImportInvCustomer importInvCustomer = new ImportInvCustomer();
					importInvCustomer.execute();
				}
				if(cbItem.isChecked()){
					ImportItem importItem = new ImportItem();
					importItem.execute();
				}
				if(cbPrice.isChecked()){
					ImportPrice importPrice = new ImportPrice();
					importPrice.execute();
				}
				if(cbUOM.isChecked()){
					ImportUOM importUOM = new ImportUOM();
					importUOM.execute();
				}
				if(cbStock.isChecked()){
					ImportInventory importInventory = new ImportInventory();
					importInventory.execute();
				}
				if(cbUser.isChecked()){
					ImportUserInfo importUserInfo= new ImportUserInfo();
					importUserInfo.execute();
				}
				if(cbFTPSetting.isChecked()){
					ImportFTPSetting importFTPSetting=new ImportFTPSetting();
					importFTPSetting.execute();
				}
				if(cbDeviceSetting.isChecked()){
					ImportDeviceSetting importDeviceSetting = new ImportDeviceSetting();
					importDeviceSetting.execute();
				}
				if (cbCompanyInfo.isChecked()){
					ImportCompanyInfo importCompanyInfo = new ImportCompanyInfo();
					importCompanyInfo.execute();
				}

			}catch (Exception er){
				// As in the FTP branch, only failures to start a task land here.
				Toast.makeText(getApplicationContext(), er.toString(), Toast.LENGTH_LONG).show();
			}

		}

	}

//============================ DOWNLOAD =================================================


	private class DownloadCompanyInfo extends AsyncTask<Void, Void,Void> {
		/**
		 * Runs on a worker thread. It loads the FTP server, port, user, password and remote folder
		 * from DbHelper, makes sure the local import folder exists, then logs in and fetches
		 * CompanyInfo.csv into that folder under the same name. Nothing is returned; the outcome
		 * is shown only on impCompanyInfo.
		 */
		protected Void doInBackground(Void... arg0) {
			// Overwrites the activity-wide helper and database fields, which every other task also
			// assigns.
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			// mkdirs also creates the parent My VanSales folder when it is missing.
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "CompanyInfo.csv");
			// A new client per run, stored in the shared field, so any later download replaces it.
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				// Binary transfer copies the bytes unchanged, so the CSV reaches the parser with
				// the same line endings and encoding it has on the server.
				client.setType(FTPClient.TYPE_BINARY);
				// The remote file name passed to download below is resolved inside this folder.
				client.changeDirectory(Downloadlocation);
				// runOnUiThread called from this worker thread only posts the Runnable; the label
				// changes later on the UI thread, since views may be touched only there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impCompanyInfo.setText("Downloading CompanyInfo...");
						impCompanyInfo.setTextColor(Color.parseColor("Red"));
					}
				});
				// Blocks until the whole file is written to the local path, replacing any file
				// left by an earlier run. Only after that is the finished text posted.
				client.download("CompanyInfo.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impCompanyInfo.setText("Downloading  Finished");
						impCompanyInfo.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				// Any failure from connect through download lands here. The label shows the
				// message in red and the connection is then closed.
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impCompanyInfo.setText("Connection Error." + e.getMessage());
						impCompanyInfo.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// The true argument sends QUIT to the server before the socket is closed. Any
					// failure of this call is reported on the same label, replacing the first
					// message.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impCompanyInfo.setText("Connection Error." + e2.getMessage());
							impCompanyInfo.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				// Reached only from the failure path, after the disconnect attempt.
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadDeviceSetting extends AsyncTask<Void, Void,Void> {
		/**
		 * Same flow as DownloadCompanyInfo, fetching DeviceSetting.csv from the stored remote
		 * folder. Progress and errors go to impDeviceSetting, which ImportDeviceSetting then
		 * overwrites with its own status.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			// Same folder the import tasks read, created here if it does not exist yet.
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "DeviceSetting.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impDeviceSetting.setText("Downloading Device Setting...");
						impDeviceSetting.setTextColor(Color.parseColor("Red"));
					}
				});
				// The local copy keeps the remote name DeviceSetting.csv, which is exactly the
				// name ImportDeviceSetting opens.
				client.download("DeviceSetting.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impDeviceSetting.setText("Downloading  Finished");
						impDeviceSetting.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impDeviceSetting.setText("Connection Error." + e.getMessage());
						impDeviceSetting.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Closes the session after a failure. A failed close is reported on
					// impDeviceSetting like the first error.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impDeviceSetting.setText("Connection Error." + e2.getMessage());
							impDeviceSetting.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadFTPSetting extends AsyncTask<Void, Void,Void> {
		/**
		 * Same flow as the other downloads, fetching FTPSetting.csv. The server details are read
		 * from DbHelper at the very start, before the queued ImportFTPSetting replaces the
		 * FTPSetting table.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "FTPSetting.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				// Binary mode, as in every download, so the file arrives byte for byte.
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impFTP.setText("Downloading FTP Setting...");
						impFTP.setTextColor(Color.parseColor("Red"));
					}
				});
				// Saved as FTPSetting.csv in the import folder, where ImportFTPSetting looks for
				// it.
				client.download("FTPSetting.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impFTP.setText("Downloading  Finished");
						impFTP.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impFTP.setText("Connection Error." + e.getMessage());
						impFTP.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Runs only after an error, with QUIT sent first.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impFTP.setText("Connection Error." + e2.getMessage());
							impFTP.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadUser extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches User.csv with the stored FTP details. The label impUser shows download progress
		 * and is later reused by ImportUserInfo.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "User.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impUser.setText("Downloading User...");
						impUser.setTextColor(Color.parseColor("Red"));
					}
				});
				// User.csv is the file ImportUserInfo reads into the UserInfo table.
				client.download("User.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impUser.setText("Downloading  Finished");
						impUser.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impUser.setText("Connection Error." + e.getMessage());
						impUser.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Failure-path close. Any error it raises replaces the first message on
					// impUser.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impUser.setText("Connection Error." + e2.getMessage());
							impUser.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadStock extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches Stock.csv, which ImportInventory loads into the Inventory table. Both steps
		 * report on impStock.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "Stock.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impStock.setText("Downloading Stock...");
						impStock.setTextColor(Color.parseColor("Red"));
					}
				});
				// Blocks until Stock.csv is fully written locally.
				client.download("Stock.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impStock.setText("Downloading  Finished");
						impStock.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impStock.setText("Connection Error." + e.getMessage());
						impStock.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Closes the session only after an error; the message on impStock is replaced
					// if this call also fails.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impStock.setText("Connection Error." + e2.getMessage());
							impStock.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadUOM extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches UOM.csv for ImportUOM, reporting on impUOM.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "UOM.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impUOM.setText("Downloading UOM ...");
						impUOM.setTextColor(Color.parseColor("Red"));
					}
				});
				// Writes UOM.csv into the shared import folder, replacing any earlier copy.
				client.download("UOM.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impUOM.setText("Downloading  Finished");
						impUOM.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impUOM.setText("Connection Error." + e.getMessage());
						impUOM.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Failure-path close of the FTP session.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impUOM.setText("Connection Error." + e2.getMessage());
							impUOM.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadPrice extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches Price.csv for ImportPrice, reporting on impPrice.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "Price.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impPrice.setText("Downloading Price ...");
						impPrice.setTextColor(Color.parseColor("Red"));
					}
				});
				// Price.csv is saved under the name ImportPrice opens.
				client.download("Price.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impPrice.setText("Downloading  Finished");
						impPrice.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impPrice.setText("Connection Error." + e.getMessage());
						impPrice.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Failure-path close. Its own error, if any, is shown on impPrice.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impPrice.setText("Connection Error." + e2.getMessage());
							impPrice.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadItem extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches Item.csv for ImportItem, reporting on impItem.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "Item.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impItem.setText("Downloading Item ...");
						impItem.setTextColor(Color.parseColor("Red"));
					}
				});
				// Blocks until Item.csv is fully written locally.
				client.download("Item.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impItem.setText("Downloading  Finished");
						impItem.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impItem.setText("Connection Error." + e.getMessage());
						impItem.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Failure-path close of the session.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impItem.setText("Connection Error." + e2.getMessage());
							impItem.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadInvCustomer extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches InvCustomers.csv, a plural file name, while the table ImportInvCustomer fills is
		 * InvCustomer. Progress goes to impInvCust.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "InvCustomers.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impInvCust.setText("Downloading InvCustomer ...");
						impInvCust.setTextColor(Color.parseColor("Red"));
					}
				});
				// The remote and local name must both be InvCustomers.csv, because that is the
				// name ImportInvCustomer opens.
				client.download("InvCustomers.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impInvCust.setText("Downloading  Finished");
						impInvCust.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impInvCust.setText("Connection Error." + e.getMessage());
						impInvCust.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Failure-path close of the session.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impInvCust.setText("Connection Error." + e2.getMessage());
							impInvCust.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

	private class DownloadCashCustomer extends AsyncTask<Void, Void,Void> {
		/**
		 * Fetches CashCustomers.csv for ImportCashCustomer, reporting on impCashCust. Because
		 * ImportData queues cash customers first, this is the first task to run when that box is
		 * ticked.
		 */
		protected Void doInBackground(Void... arg0) {
			dbHelper = new DbHelper(getApplicationContext());
			db = dbHelper.getReadableDatabase();
			String Downloadlocation = dbHelper.getDownloadLocation();
			FTPServer = dbHelper.getFTPServer();
			FTPort = dbHelper.getFTPort();
			FTPUser = dbHelper.getFTPUser();
			FTPassword = dbHelper.getFTPUserPassword();
			File CDir = new File(Environment.getExternalStorageDirectory(), IMPORT_DOWNLOAD);
			if(!CDir.exists())
			{
				CDir.mkdirs();
			}
			final File file= new File(CDir, "CashCustomers.csv");
			client = new FTPClient();
			try {
				client.connect(FTPServer, FTPort);
				client.login(FTPUser, FTPassword);
				client.setType(FTPClient.TYPE_BINARY);
				client.changeDirectory(Downloadlocation);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						impCashCust.setText("Downloading CashCustomer ...");
						impCashCust.setTextColor(Color.parseColor("Red"));
					}
				});
				// Saved as CashCustomers.csv, the plural name ImportCashCustomer opens.
				client.download("CashCustomers.csv", file);
				runOnUiThread(new Runnable() {
					public void run() {
						impCashCust.setText("Downloading  Finished");
						impCashCust.setTextColor(Color.parseColor("#388e3c"));
					}
				});
			} catch (final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Connection Error." + e.getMessage(), Toast.LENGTH_LONG).show();
						impCashCust.setText("Connection Error." + e.getMessage());
						impCashCust.setTextColor(Color.parseColor("Red"));
					}
				});
				try {
					// Failure-path close. A second error replaces the first message on
					// impCashCust.
					client.disconnect(true);
				} catch (final Exception e2) {
					runOnUiThread(new Runnable() {
						public void run() {
							e2.printStackTrace();
							Toast.makeText(getApplicationContext(), "Connection Error." + e2.getMessage(), Toast.LENGTH_LONG).show();
							impCashCust.setText("Connection Error." + e2.getMessage());
							impCashCust.setTextColor(Color.parseColor("Red"));
						}
					});

				}
				dbHelper.close();
				db.close();
			}
			return null;
		}
	}

//============================ IMPORT ====================================================
	private class ImportFTPSetting extends AsyncTask {
		/**
		 * Raw AsyncTask: execute() with no arguments passes an empty params array, which is never
		 * read. The steps are open FTPSetting.csv, drop and recreate the table, insert each
		 * qualifying row, then post the result to impFTP.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			// Same folder the download tasks write to, resolved against the external storage root.
			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "FTPSetting.csv");
			CSVReader reader;
			try {
				// The file is opened before anything is dropped, so a missing file leaves the
				// existing FTPSetting table untouched and only reports the FileNotFoundException
				// caught at the end.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// getReadableDatabase returns a writable database whenever one can be opened,
					// and the DROP and CREATE here depend on that.
					db.execSQL("DROP TABLE IF EXISTS FTPSetting");
				} catch (Exception e1) {
					// Drop errors are only logged. If the table survives, the CREATE below fails
					// too and is logged, and the rows are added to the old table.
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreating after the drop gives an empty table whose _id starts again from
					// 1.
					db.execSQL(QUERY_FTP_SETTING);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					// Posted to the UI thread, so the in-progress text may appear slightly after
					// reading has begun.
					runOnUiThread(new Runnable() {
						public void run() {
							impFTP.setText("Importing FTP Setting .....");
							impFTP.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					// readNext returns one array of fields per CSV record and null at end of file,
					// which ends the loop.
					while ((nextLine = reader.readNext()) != null) {
						// Rows with fewer than four fields are skipped; for example "host,21,user"
						// has three and is ignored. Any fields after the fourth are dropped.
						if (nextLine.length < 4) continue;
						String Server = nextLine[0];
						String Port = nextLine[1];
						String UserID = nextLine[2];
						String Password = nextLine[3];

						// A fresh helper and database for every row: each insert opens and closes
						// the database on its own, so rows written before a failure stay in the
						// table.
						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						dbHelper.addFTPSetting(Server,Port,UserID,Password,db);
						dbHelper.close();
						db.close();

					}

					// Reached once every line has been read. runOnUiThread only posts the
					// Runnable, so the toast and label change run later on the UI thread.
					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "FTP Setting Import Successful ", Toast.LENGTH_LONG).show();
								impFTP.setText("Importing  Successful");
								impFTP.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impFTP.setText("Error." + er.getMessage());
								impFTP.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error after the table was recreated leaves the rows inserted so far;
					// the remaining lines are not inserted.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impFTP.setText("Error." + e1.getMessage());
							impFTP.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				// Thrown by FileReader when FTPSetting.csv is absent. No table work has happened
				// at this point.
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impFTP.setText("Error." + e1.getMessage());
						impFTP.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			// The result is unused; completion is shown only through the posted label change.
			return null;
		}
	}

	private class ImportDeviceSetting extends AsyncTask {
		/**
		 * Same pattern as ImportFTPSetting, for DeviceSetting.csv and the DeviceSetting table,
		 * reporting on impDeviceSetting.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "DeviceSetting.csv");
			CSVReader reader;
			try {
				// Opened first, so a missing file never drops the DeviceSetting table.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Runs on the worker thread, so dropping and recreating the table does not
					// block the screen.
					db.execSQL("DROP TABLE IF EXISTS DeviceSetting");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Rebuilt from QUERY_DEVICE_SETTING, with nine data columns after _id.
					db.execSQL(QUERY_DEVICE_SETTING);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impDeviceSetting.setText("Importing Device Setting .....");
							impDeviceSetting.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					// Each CSV line becomes one DeviceSetting row; the file order of lines is the
					// insert order.
					while ((nextLine = reader.readNext()) != null) {
						// Nine fields are needed. A line with eight fields is skipped, while one
						// with eleven inserts only its first nine.
						if (nextLine.length < 9) continue;
						String DeviceID = nextLine[0];
						String UserID = nextLine[1];
						String SOFormat = nextLine[2];
						String SOExportFormat = nextLine[3];
						String SHExportFormat = nextLine[4];
						String SLExportFormat = nextLine[5];
						String CollectionExportFormat = nextLine[6];
						String PrinterID = nextLine[7];
						String Download= nextLine[8];

						// Opened and closed around every single insert, like every import loop
						// here.
						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						dbHelper.addDeviceSetting(DeviceID,UserID,SOFormat,SOExportFormat,SHExportFormat,SLExportFormat,CollectionExportFormat,PrinterID,Download,db);
						dbHelper.close();
						db.close();

					}

					try {
						// Posted after the whole file has been processed, including any skipped
						// lines.
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "Device Setting Import Successful ", Toast.LENGTH_LONG).show();
								impDeviceSetting.setText("Importing  Successful");
								impDeviceSetting.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impDeviceSetting.setText("Error." + er.getMessage());
								impDeviceSetting.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// Read errors mid-file keep the rows already inserted.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impDeviceSetting.setText("Error." + e1.getMessage());
							impDeviceSetting.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				// Missing DeviceSetting.csv: the table is left as it was.
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impDeviceSetting.setText("Error." + e1.getMessage());
						impDeviceSetting.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}

	private class ImportUserInfo extends AsyncTask {
		/**
		 * Loads User.csv into a freshly recreated UserInfo table, reporting on impUser.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "User.csv");
			CSVReader reader  ;
			try {
				// A missing User.csv stops here, before the UserInfo table is dropped.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Removes every existing user row. Only the users listed in the file remain
					// after this task.
					db.execSQL("DROP TABLE IF EXISTS UserInfo");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_USER_INFO with six data columns.
					db.execSQL(QUERY_USER_INFO);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impUser.setText("Importing User Info .....");
							impUser.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					// One CSV record per user; readNext handles quoted fields, so a quoted value
					// may contain commas.
					while ((nextLine = reader.readNext()) != null) {
						// Six fields are needed; for example a five-field line is skipped. Fields
						// map in file order: user, password, device, admin, cash sales, invoice
						// sales.
						if (nextLine.length < 6) continue;
						String Name= nextLine[0];
						String Password = nextLine[1];
						String DeviceId = nextLine[2];
						String Admin= nextLine[3];
						String cashSales = nextLine[4];
						String invSales = nextLine[5];

						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						// Values go to DbHelper as plain strings, exactly as read from the file.
						dbHelper.addUserInfo(Name,Password,DeviceId,Admin,cashSales,invSales,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "UserInfo Import Successful ", Toast.LENGTH_LONG).show();
								impUser.setText("Importing  Successful");
								impUser.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impUser.setText("Error." + er.getMessage());
								impUser.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// Read failure after the drop leaves UserInfo with only the rows inserted
					// before it.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impUser.setText("Error." + e1.getMessage());
							impUser.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impUser.setText("Error." + e1.getMessage());
						impUser.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			// The result is unused.
			return null;
		}
	}

	private class ImportCompanyInfo extends AsyncTask {
		/**
		 * Loads CompanyInfo.csv into a freshly recreated CompanyInfo table, reporting on
		 * impCompanyInfo.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "CompanyInfo.csv");
			CSVReader reader  ;
			try {
				// Opening first means a missing CompanyInfo.csv leaves the current table in place.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Clears the previous company details before the file's rows are added.
					db.execSQL("DROP TABLE IF EXISTS CompanyInfo");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_COMPANY_INFO with eight data columns.
					db.execSQL(QUERY_COMPANY_INFO);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impCompanyInfo.setText("Importing Company Info .....");
							impCompanyInfo.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					while ((nextLine = reader.readNext()) != null) {
						// Eight fields are needed, in the order name, address, zip code, state,
						// country, phone, fax, GST number. A seven-field line is skipped, and
						// every eight-field line adds one more row.
						if (nextLine.length < 8) continue;
						String Name= nextLine[0];
						String Address = nextLine[1];
						String Zipcode= nextLine[2];
						String State= nextLine[3];
						String Country= nextLine[4];
						String Phone = nextLine[5];
						String Fax = nextLine[6];
						String GstNo= nextLine[7];

						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						// Inserted with the per-row helper and database opened just above.
						dbHelper.addCompanyInfo(Name,Address,Zipcode,State,Country,Phone,Fax,GstNo,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "CompanyInfo Import Successful ", Toast.LENGTH_LONG).show();
								impCompanyInfo.setText("Importing  Successful");
								impCompanyInfo.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impCompanyInfo.setText("Error." + er.getMessage());
								impCompanyInfo.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error leaves whatever company rows were inserted before it.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impCompanyInfo.setText("Error." + e1.getMessage());
							impCompanyInfo.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impCompanyInfo.setText("Error." + e1.getMessage());
						impCompanyInfo.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}
	private class ImportUOM extends AsyncTask {
		/**
		 * Loads UOM.csv into a freshly recreated UOM table, reporting on impUOM.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "UOM.csv");
			CSVReader reader ;
			try {
				// Opened before the drop, so a missing file keeps the existing units.
				reader = new CSVReader(new FileReader(fileName));

				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Drops every unit row for every item before reloading.
					db.execSQL("DROP TABLE IF EXISTS UOM");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}

				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_UOM, which has two data columns.
					db.execSQL(QUERY_UOM);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impUOM.setText("Importing UOM .....");
							impUOM.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					// Each record is one item and unit pair.
					while ((nextLine = reader.readNext()) != null) {
						// Two fields are needed: "A100,CTN" is kept, while "A100" alone is
						// skipped. A third field, if present, is ignored.
						if (nextLine.length < 2) continue;
						String ItemCode = nextLine[0];
						String UOM= nextLine[1];
						// Opened per row, so a long unit list opens and closes the database once
						// per line.
						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						dbHelper.addUOM(ItemCode,UOM,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "UOM Import Successful ", Toast.LENGTH_LONG).show();
								impUOM.setText("Importing  Successful");
								impUOM.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impUOM.setText("Error." + er.getMessage());
								impUOM.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error leaves the unit rows inserted before it.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impUOM.setText("Error." + e1.getMessage());
							impUOM.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impUOM.setText("Error." + e1.getMessage());
						impUOM.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}

	private class ImportPrice extends AsyncTask {
		/**
		 * Loads Price.csv into a freshly recreated Price table, reporting on impPrice.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "Price.csv");
			CSVReader reader;
			try {
				// A missing Price.csv is reported before the Price table is touched.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Removes all existing price rows before reloading.
					db.execSQL("DROP TABLE IF EXISTS Price");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}

				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_PRICE, which has seven NOT NULL data columns.
					db.execSQL(QUERY_PRICE);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impPrice.setText("Importing Price .....");
							impPrice.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					while ((nextLine = reader.readNext()) != null) {
						// Seven fields are needed; a six-field line is skipped and fields beyond
						// the seventh are ignored.
						if (nextLine.length < 7) continue;
						String ItemCode = nextLine[0];
						String PriceGroup = nextLine[1];
						// In the file, CustGroup comes before ItemGroup, the reverse of the Price
						// table's column order. Fields are passed to addPrice in file order.
						String CustGroup= nextLine[2];
						String ItemGroup= nextLine[3];
						String UOM= nextLine[4];
						String Qty= nextLine[5];
						String Price= nextLine[6];

						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						// Qty and Price are handed over as the strings read from the file.
						dbHelper.addPrice(ItemCode,PriceGroup,CustGroup,ItemGroup,UOM,Qty,Price,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "Price Import Successful ", Toast.LENGTH_LONG).show();
								impPrice.setText("Importing  Successful");
								impPrice.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impPrice.setText("Error." + er.getMessage());
								impPrice.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error keeps the price rows inserted so far.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impPrice.setText("Error." + e1.getMessage());
							impPrice.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impPrice.setText("Error." + e1.getMessage());
						impPrice.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}

	private class ImportInventory extends AsyncTask {
		/**
		 * Loads Stock.csv into a freshly recreated Inventory table, reporting on impStock.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			// The file is named Stock.csv, the name DownloadStock saves, even though the table is
			// Inventory.
			File fileName = new File(dir, "Stock.csv");
			CSVReader reader;
			try {
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// All existing stock rows are removed before reloading.
					db.execSQL("DROP TABLE IF EXISTS Inventory");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_INVENTORY, which has five data columns.
					db.execSQL(QUERY_INVENTORY);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impStock.setText("Importing Inventory .....");
							impStock.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					while ((nextLine = reader.readNext()) != null) {
						// Five fields are needed: item code, description, quantity, unit,
						// location. A four-field line is skipped.
						if (nextLine.length < 5) continue;
						String ItemCode = nextLine[0];
						String Description = nextLine[1];
						String Qty= nextLine[2];
						String UOM= nextLine[3];
						String Location = nextLine[4];

						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						// Qty is passed as the text read from the file, although the column is
						// declared REAL.
						dbHelper.addInventory(ItemCode,Description,Qty,UOM,Location,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "Inventory Import Successful ", Toast.LENGTH_LONG).show();
								impStock.setText("Importing  Successful");
								impStock.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impStock.setText("Error." + er.getMessage());
								impStock.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// Read errors leave only the inventory rows inserted before them.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impStock.setText("Error." + e1.getMessage());
							impStock.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impStock.setText("Error." + e1.getMessage());
						impStock.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}

	private class ImportItem extends AsyncTask {
		/**
		 * Loads Item.csv into a freshly recreated Item table, reporting on impItem.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "Item.csv");
			CSVReader reader;
			try {
				// Opened before the drop, so a missing Item.csv leaves the item list intact.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Removes every existing item row before reloading.
					db.execSQL("DROP TABLE IF EXISTS Item");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}

				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_ITEM, which has ten data columns.
					db.execSQL(QUERY_ITEM);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}

				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impItem.setText("Importing Item .....");
							impItem.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					while ((nextLine = reader.readNext()) != null) {
						// Ten fields are needed. A nine-field line, for example one without a
						// discount, is skipped whole rather than inserted with a gap.
						if (nextLine.length < 10) continue;
						String ItemCode = nextLine[0];
						String Description = nextLine[1];
						String BaseUOM= nextLine[2];
						String BasePrice= nextLine[3];
						String ItemGroup= nextLine[4];
						String PriceGroup = nextLine[5];
						String CustGroup= nextLine[6];
						String TaxCode = nextLine[7];
						String Tax = nextLine[8];
						String Discount= nextLine[9];


						// A new helper for each item row, closed right after its insert.
						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();


						// Arguments follow the file order, which matches the Item table's column
						// order from ItemCode through Discount.
						dbHelper.addItem(ItemCode,Description,BaseUOM,BasePrice,ItemGroup,PriceGroup,CustGroup,TaxCode,Tax,Discount,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "Item Import Successful ", Toast.LENGTH_LONG).show();
								impItem.setText("Importing  Successful");
								impItem.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impItem.setText("Error." + er.getMessage());
								impItem.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error keeps the items inserted before it.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impItem.setText("Error." + e1.getMessage());
							impItem.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impItem.setText("Error." + e1.getMessage());
						impItem.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}

	private class ImportInvCustomer extends AsyncTask {
		/**
		 * Loads InvCustomers.csv into a freshly recreated InvCustomer table, reporting on
		 * impInvCust.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			// Plural file name, the same one DownloadInvCustomer saves.
			File fileName = new File(dir, "InvCustomers.csv");
			CSVReader reader;
			try {
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Drops every invoice customer before reloading.
					db.execSQL("DROP TABLE IF EXISTS InvCustomer");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_INV_CUSTOMER with fourteen data columns.
					db.execSQL(QUERY_INV_CUSTOMER);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impInvCust.setText("Importing Invoice Customer .....");
							impInvCust.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					while ((nextLine = reader.readNext()) != null) {
						// Fourteen fields are needed, ending with latitude and longitude. A line
						// missing only the longitude has thirteen fields and is skipped.
						if (nextLine.length < 14) continue;
						String CustID = nextLine[0];
						String CustName = nextLine[1];
						String Address= nextLine[2];
						String Address2= nextLine[3];
						String Phone= nextLine[4];
						String Fax = nextLine[5];
						String Email= nextLine[6];
						String SalesPerson = nextLine[7];
						String PriceGroup= nextLine[8];
						String Status = nextLine[9];
						String CustGroup = nextLine[10];
						String ItemGroup = nextLine[11];
						// Coordinates stay strings here and are passed as-is, although the columns
						// are declared REAL.
						String Latitude = nextLine[12];
						String Longitude = nextLine[13];

						dbHelper = new DbHelper(getApplicationContext());
						db = dbHelper.getReadableDatabase();
						// Inserted with the helper opened for this row only.
						dbHelper.addInvCustomer(CustID,CustName,Address,Address2,Phone,Fax,Email,SalesPerson,PriceGroup,Status,CustGroup,ItemGroup,Latitude,Longitude,db);
						dbHelper.close();
						db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "Invoice Customer Import Successful ", Toast.LENGTH_LONG).show();
								impInvCust.setText("Importing  Successful");
								impInvCust.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impInvCust.setText("Error." + er.getMessage());
								impInvCust.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error keeps the customers inserted before it.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impInvCust.setText("Error." + e1.getMessage());
							impInvCust.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impInvCust.setText("Error." + e1.getMessage());
						impInvCust.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			return null;
		}
	}

	private class ImportCashCustomer extends AsyncTask {
		/**
		 * Loads CashCustomers.csv into a freshly recreated CashCustomer table, reporting on
		 * impCashCust. The field layout is the same as ImportInvCustomer.
		 */
		@Override
		protected Object doInBackground(Object[] params) {

			File dir = new File(Environment.getExternalStorageDirectory(), IMPORT_DIRECTORY);
			File fileName = new File(dir, "CashCustomers.csv");
			CSVReader reader;
			try {
				// Opened before the drop, so a missing file leaves the cash customers in place.
				reader = new CSVReader(new FileReader(fileName));
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Drops every cash customer before reloading.
					db.execSQL("DROP TABLE IF EXISTS CashCustomer");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					dbHelper = new DbHelper(getApplicationContext());
					db = dbHelper.getReadableDatabase();
					// Recreated from QUERY_CASH_CUSTOMER, which has fourteen data columns.
					db.execSQL(QUERY_CASH_CUSTOMER);
					Log.e("DATABASE OPERATION", "Table Created  ");
				} catch (Exception e1) {
					Log.e("", e1.getMessage());
				}
				try {
					runOnUiThread(new Runnable() {
						public void run() {
							impCashCust.setText("Importing Cash Customer .....");
							impCashCust.setTextColor(Color.parseColor("Red"));
						}
					});
					String[] nextLine;
					while ((nextLine = reader.readNext()) != null) {
						// Fourteen fields are needed per line; shorter lines are skipped and
						// anything past the fourteenth field is ignored.
						if (nextLine.length < 14) continue;
						String CustID = nextLine[0];
						String CustName = nextLine[1];
						String Address= nextLine[2];
						String Address2= nextLine[3];
						String Phone= nextLine[4];
						String Fax = nextLine[5];
						String Email= nextLine[6];
						String SalesPerson = nextLine[7];
						String PriceGroup= nextLine[8];
						String Status = nextLine[9];
						String CustGroup = nextLine[10];
						String ItemGroup = nextLine[11];
						String Latitude = nextLine[12];
						String Longitude = nextLine[13];

							// Per-row helper and database, closed right after the insert.
							dbHelper = new DbHelper(getApplicationContext());
							db = dbHelper.getReadableDatabase();
							dbHelper.addCashCustomer(CustID,CustName,Address,Address2,Phone,Fax,Email,SalesPerson,PriceGroup,Status,CustGroup,ItemGroup,Latitude,Longitude,db);
							dbHelper.close();
							db.close();

					}

					try {
						runOnUiThread(new Runnable() {
							public void run() {

								Toast.makeText(getApplicationContext(), "Cash Customer Import Successful ", Toast.LENGTH_LONG).show();
								impCashCust.setText("Importing  Successful");
								impCashCust.setTextColor(Color.parseColor("#388e3c"));
							}
						});
					} catch (final Exception er) {
						runOnUiThread(new Runnable() {
							public void run() {
								er.printStackTrace();
								Toast.makeText(getApplicationContext()," Error "+er.getMessage(), Toast.LENGTH_LONG).show();
								impCashCust.setText("Error." + er.getMessage());
								impCashCust.setTextColor(Color.parseColor("Red"));
							}
						});
					}
				} catch (final IOException e1) {
					// A read error keeps the rows inserted before it; later lines are not
					// imported.
					runOnUiThread(new Runnable() {
						public void run() {
							e1.printStackTrace();
							Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
							impCashCust.setText("Error." + e1.getMessage());
							impCashCust.setTextColor(Color.parseColor("Red"));
						}
					});
				}
			} catch (final FileNotFoundException e1) {
				runOnUiThread(new Runnable() {
					public void run() {
						e1.printStackTrace();
						Toast.makeText(getApplicationContext()," Error."+e1.getMessage(), Toast.LENGTH_LONG).show();
						impCashCust.setText("Error." + e1.getMessage());
						impCashCust.setTextColor(Color.parseColor("Red"));
					}
				});
			}
			// The result is unused; completion is shown only through the label and toast posted
			// above.
			return null;
		}
	}


}
