/*
 * Shows a cash sale as a receipt, takes its payment and marks it invoiced. onCreate reads the
 * SalesID extra, settings and many DbHelper queries into the receipt's TextViews. It enables the
 * print button when a payment is already stored. The payment dialog writes pay type, amount and
 * change through DbHelper and copies them onto the receipt. Print marks the sale invoiced and
 * finishes CashSales. On delayed main-thread callbacks it then saves a JPEG of the receipt view
 * and, if the print box is ticked, passes the SalesID to PrintReceipt and closes this screen.
 */
package com.bribenex.myvansales.invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.bribenex.myvansales.R;
import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.print.PrintReceipt;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CashInvoice extends AppCompatActivity {

    /**
     * onCreate, PrintInvoice and the OK handler each assign a new helper and database before a
     * group of queries or updates and close them after it.
     */
    DbHelper dbHelper;
    SQLiteDatabase db;
    /**
     * The status value that PrintInvoice passes to the order, sales and item collection updates.
     */
    String STATUS_INVOICE="INVOICED";

    TextView txtTotalItem;
    TextView txtTaxSummery;
    TextView txtZRTaxSummery;
    TextView txtSRTax;
    TextView txtTotalAmtDetail;
    TextView txtZRTax;
    TextView txtSRTaxCode;
    TextView txtZRTaxCode;
    TextView txtCashAmt;
    TextView txtChangeAmt;

    CheckBox cbPrint;
    Button print,payment;
    TextView txtTotalAmount;
    TextView txtTotalAmtCurrencyCode;

    //TextBox Declare
    TextView Itemdescription;
    TextView QTY;
    TextView UOM;
    TextView PRICE;
    TextView InvTAX;
    TextView InvAmount;
    TextView USERID;
    TextView INVOICEID;
    TextView DEVICEID;
    TextView DISCOUNT;
    TextView LINEAMOUNT;
    TextView tDate;
    TextView tTime;
    TextView comapnyAddress;
    TextView txtPayType;
    TextView txtRoundAmt;
    TextView custZipcode;
    TextView custState;
    TextView custCountry;
    TextView custPhone;
    TextView custFax;
    TextView custGst;
    TextView taxCode;
    String IMG_NAME;
    // Global Variable Define
     public static String SalesID;
    String COMPANY_INFO;
    String returnDescription;
    TextView txtItemCollection;

    /**
     * Folder name under the public DCIM directory where captureScreen writes receipt images.
     */
    private static final String IMAGE_DIRECTORY_NAME="My VanSales";
    TextView txtCompanyAddress;
    SettingSharedPreference settingSharedPreference;
    Activity context=this;
    /**
     * Sum of LineAmunt over the SalesLine rows for this SalesID, set once in onCreate.
     */
    double totalPrice;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_invoice);
        this.setTitle("Cash Invoice");
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }
        Intent i=getIntent();
        SalesID=i.getStringExtra("SalesID");
        // UpdateInvtCollectionStatus also matches an invoice order that Invoice showed earlier.
        Invoice.SalesID = null;

        txtCompanyAddress=findViewById(R.id.txtCompanyName);
        custPhone=findViewById(R.id.txtLongitude);
        custFax=findViewById(R.id.txtFax);
        txtRoundAmt=findViewById(R.id.txtRoundAmt);
        taxCode=findViewById(R.id.txtTaxCode);
        txtTotalItem=findViewById(R.id.txtTotalItem);
        txtTaxSummery=findViewById(R.id.txtTaxSummery);
        txtTotalAmtDetail=findViewById(R.id.txtTotalAmtDetail);
        txtZRTaxSummery=findViewById(R.id.txtZRTaxSummery);
        txtSRTax=findViewById(R.id.txtSRTax);
        txtZRTax=findViewById(R.id.txtZRTax);
        txtSRTaxCode=findViewById(R.id.txtSRTaxCode);
        txtZRTaxCode=findViewById(R.id.txtZRTaxCode);
        txtCashAmt=findViewById(R.id.txtCashAmt);
        txtChangeAmt=findViewById(R.id.txtChangeAmt);
        txtPayType=findViewById(R.id.txtPayType);
        Itemdescription= findViewById(R.id.txtDescription);
        QTY= findViewById(R.id.txtQty);
        UOM= findViewById(R.id.txtUOM);
        PRICE= findViewById(R.id.txtPrice);
        InvTAX= findViewById(R.id.txtTaxAmt);
        InvAmount= findViewById(R.id.txtGrandTotal);
        DISCOUNT= findViewById(R.id.txtDiscount);
        LINEAMOUNT= findViewById(R.id.txtLineAmount);
        tDate=findViewById(R.id.txtDate);
        tTime=findViewById(R.id.txtTime);
        DEVICEID=findViewById(R.id.txtDeviceID);
        INVOICEID= findViewById(R.id.txtInvoiceID);
        USERID= findViewById(R.id.txtSalesmenID);
        USERID.setText(Welcome.USERID);
        INVOICEID.setText(SalesID);
        txtTotalAmount=findViewById(R.id.txtTotalAmount);
        cbPrint=findViewById(R.id.cbPrint);
        txtTotalAmtCurrencyCode=findViewById(R.id.txtTotalAmtCurrencyCode);
        txtItemCollection=findViewById(R.id.txtItemCollection);

        payment=findViewById(R.id.btnPayment);

        //get shared Preference Tax Code
        settingSharedPreference=new SettingSharedPreference();
        // These settings feed the tax label, the tax-group labels, the company block and the
        // currency shown beside the total.
        String TaxCode =settingSharedPreference.getTaxCode(context);
        String taxPercent =settingSharedPreference.getTaxPercent(context);
        String currencyCode=settingSharedPreference.getCurrencyCode(context);
        String ItemWithTax =settingSharedPreference.getItemWithTax(context);
        String ItemWithNoTax=settingSharedPreference.getItemWithNoTax(context);
        settingSharedPreference.getTaxPercent(context);

        // For tax code TX and percent 6 this builds "TX 6%:", shown in the taxCode view.
        String taxCombination=TaxCode+" "+taxPercent+"%"+":";
        if(taxCombination==null){
            taxCode.setText(" ");
        }
        else {
            taxCode.setText(taxCombination);
        }

        txtTotalAmtCurrencyCode.setText("Total : "+currencyCode);

        // get the comapny address from the database
        dbHelper = new DbHelper(getApplicationContext());
        // Company details, the line count and the checks below all come from DbHelper getters
        // rather than from the database opened here.
        db = dbHelper.getWritableDatabase();
        String CName = dbHelper.getCompanyName();
        String cAddress = dbHelper.getCompanyAddress();
        String cZipcode = dbHelper.getZipcode();
        String cState = dbHelper.getState();
        String cCountry = dbHelper.getCountry();
        String cPhone = dbHelper.getCompanyPhone();
        String cFax = dbHelper.getCompanyFax();
        String cGst = dbHelper.getCompanyGst();
        int rowCount=dbHelper.getCashSalesLineCount();

        dbHelper.close();
        db.close();
        // Five lines: name, address, then zip, state and country, then phone and fax, then the tax
        // code setting with the getCompanyGst value.
        COMPANY_INFO= CName+"\n"+cAddress+"\n"+cZipcode+" "+cState+" "+cCountry+"\n"+"PH: "+cPhone+" "+"FAX: "+cFax+"\n"+TaxCode+": "+cGst;
        txtCompanyAddress.setText(COMPANY_INFO);

        // Tax summary entries are joined one per line into builderTaxCode.
        ArrayList<String> taxSummary =dbHelper.getTaxSummeryCashSales();
        StringBuilder builderTaxCode=new StringBuilder();
        for (String details:taxSummary){
            builderTaxCode.append(details+"\n");
        }

         String SRsumTax,SRsumAmt,ZRsumTax,ZRsumAmt;
        // A sum that comes back null or "0" becomes "0.0", so both tax groups show a decimal
        // figure. An exception partway through leaves the later views in this block as the layout
        // set them.
        try {
            SRsumTax = dbHelper.getCashSalesSRSumTax();
            if (SRsumTax == null || SRsumTax.equals("0")) {
                SRsumTax = "0.0";
            }

            SRsumAmt = dbHelper.getCashSalesSRSumAmt();
            if (SRsumAmt == null || SRsumAmt.equals("0")) {
                SRsumAmt = "0.0";
            }

            ZRsumTax = dbHelper.getCashSalesZRSumTax();
            if (ZRsumTax == null || ZRsumTax.equals("0")) {
                ZRsumTax = "0.0";
            }


            ZRsumAmt = dbHelper.getCashSalesZRSumAmt();
            if (ZRsumAmt == null || ZRsumAmt.equals("0")) {
                ZRsumAmt = "0.0";
            }

            txtTaxSummery.setText(SRsumAmt);
            txtSRTax.setText(SRsumTax);
            txtZRTaxSummery.setText(ZRsumAmt);
            txtZRTax.setText(ZRsumTax);

            // The zero-rated label is fixed at 0% and the taxed label uses the percent setting;
            // for example, ItemWithTax "SR" and percent 6 give "SR_@6%".
            txtZRTaxCode.setText(ItemWithNoTax+"_@0%");
            txtSRTaxCode.setText(ItemWithTax+"_@"+taxPercent+"%");
            // rowCount was read before the helper was closed above.
            txtTotalItem.setText(String.valueOf(rowCount));
        }
        catch (Exception e){

        }


        //Date and time Formatting
        Date now = new Date();
        // Displayed date and time use slashes and colons. The image name uses the compact ddMMyy
        // and HHmm forms, so it holds no path separator.
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat sdImg = new SimpleDateFormat("ddMMyy");
        String ttDate = sdf.format(now);
        String imgDate=sdImg.format(now);
        DateFormat stf = new SimpleDateFormat("HH:mm:ss");
        DateFormat stImg=new SimpleDateFormat("HHmm");
        String ttTime = stf.format(now);
        String imgTime=stImg.format(now);
        tDate.setText(ttDate);
        tTime.setText(ttTime);
        //get device ID
        String device_id = settingSharedPreference.getDeviceID(getApplicationContext());
        // A missing device ID setting shows a fixed placeholder instead of null.
        if (device_id == null) {
            device_id = "NO DEVICE ID";
        }
        DEVICEID.setText(device_id);

        //For Image Name
        IMG_NAME=SalesID+imgDate+imgTime+".jpg";

        // Get Invoice Sales Info From the database
        dbHelper = new DbHelper(getApplicationContext());
        // Each receipt column is its own TextView with one entry per line. Rows line up across the
        // columns only when every query returns the same rows in the same order.
        ArrayList<String> description =dbHelper.getSalesItemDescription();
        StringBuilder builderDes=new StringBuilder();
        for (String details:description){
            builderDes.append(details+"\n");
        }
        Itemdescription.setText(builderDes.toString());

        ArrayList<String> qty =dbHelper.getSalesQty();
        StringBuilder builderQty=new StringBuilder();
        for (String details:qty){
            builderQty.append(details+"\n");
        }
        QTY.setText(builderQty.toString());

        ArrayList<String> uom =dbHelper.getSalesUOM();
        StringBuilder builderUom=new StringBuilder();
        for (String details:uom){
            builderUom.append(details+"\n");
        }
        UOM.setText(builderUom.toString());

        ArrayList<String> price =dbHelper.getSalesPrice();
        StringBuilder builderPrice=new StringBuilder();
        for (String details:price){
            builderPrice.append(details+"\n");
        }
        PRICE.setText(builderPrice.toString());

        ArrayList<String> discount =dbHelper.getSalesDiscount();
        StringBuilder builderDiscount=new StringBuilder();
        for (String details:discount){
            builderDiscount.append(details+"\n");
        }
        DISCOUNT.setText(builderDiscount.toString());

        ArrayList<String> lineAmt =dbHelper.getSalesLineAmount();
        StringBuilder builderLineAmt=new StringBuilder();
        for (String details:lineAmt){
            builderLineAmt.append(details+"\n");
        }
        LINEAMOUNT.setText(builderLineAmt.toString());

        //Item Collection
        ArrayList<String> Returndescription =dbHelper.getInventCollectionDetailInvSales();
        StringBuilder builderCol=new StringBuilder();
        for (String details:Returndescription){
            builderCol.append(details+"\n");
        }
        returnDescription=builderCol.toString();
        // Item collection lines are kept in returnDescription as well as shown.
        txtItemCollection.setText("Item Collection :\n"+returnDescription);

        // Get Total Price
        // get total price from database
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        try {
            // LIKE without wildcards matches this sale's SalesID only, so the sum holds this sale's
            // lines alone.
            Cursor cursor = db.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE ?", new String[]{SalesID});
            // An aggregate query returns one row even when no SalesLine matches this SalesID.
            if (cursor.moveToFirst()) {
                totalPrice = cursor.getDouble(0);
            } else {
                totalPrice = 0.00;
            }

            // Uses the default locale. Only InvAmount is written with a fixed locale, because
            // Payment parses it back.
            txtTotalAmount.setText(String.format("%.2f", totalPrice));
            cursor.close();
            dbHelper.close();
            db.close();

        } catch (Exception er) {
            Toast.makeText(getApplicationContext(), "Error ....." + er.getMessage(), Toast.LENGTH_LONG).show();
        }

        //Get the SubTotal and Total Amount

        dbHelper= new DbHelper(getApplicationContext());
        db=dbHelper.getWritableDatabase();

        // An empty result becomes "0.0" so that parseDouble has a number to read. The same guard
        // is used for the total and the rounding.
        String invTax=dbHelper.getInvTax();
        if(invTax.equals("")){
            invTax="0.0";
        }
        double TAX=Double.parseDouble(invTax);
        String invAmount =dbHelper.getInvTotalAmt();
        if(invAmount.equals("")){
            invAmount="0.0";
        }
        double InvTotal=Double.parseDouble(invAmount);

        InvTAX.setText(String.format("%.2f", TAX));
        // The payment dialog parses this text back, so it is written with one fixed locale.
        InvAmount.setText(String.format(Locale.US, "%.2f", InvTotal));

        // Total and tax share one view, separated by spaces; for example, 12.5 and 0.75 give
        // "12.50         0.75".
        txtTotalAmtDetail.setText(String.format("%.2f",InvTotal)+"         "+String.format("%.2f", TAX));

        String rounding =dbHelper.getInvRounding();
        if(rounding.equals("")){
            rounding="0.0";
        }
        double ROUNDING=Double.parseDouble(rounding);
        txtRoundAmt.setText(String.format("%.2f",ROUNDING));

        // get Pay Type,PayAmt and Change Amt
        String payType =dbHelper.getCashSalesPayType();
        // A missing pay type shows "Non".
        if(payType==null){
            payType="Non";
        }
        txtPayType.setText(payType);
        String payAmt=dbHelper.getCashSalesPayAmt();
        // Missing or empty payment and change amounts become 0.0 before parsing.
        if(payAmt==null || payAmt.equals("")){
            payAmt="0.0";
        }
        double PAYAMT=Double.parseDouble(payAmt);
        txtCashAmt.setText(String.format("%.2f",PAYAMT));
        String ChangeAmt=dbHelper.getCashSalesChangeAmt();
        if(ChangeAmt==null || ChangeAmt.equals("")){
            ChangeAmt="0.0";
        }
        double CHANGEAmt=Double.parseDouble(ChangeAmt);
        txtChangeAmt.setText(String.format("%.2f",CHANGEAmt));

        dbHelper.close();
        db.close();
        print=findViewById(R.id.btnPrint);

        // A stored nonzero payment enables printing at once. Otherwise the button keeps its layout
        // state until OK in the payment dialog enables it.
        if(PAYAMT!=0.0){
            print.setEnabled(true);
            print.setBackgroundResource(R.drawable.btnblue);
        }

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // Marks the sale invoiced and finishes CashSales immediately, before either delayed
             // step runs.
             PrintInvoice();
                    // Both callbacks run on the main thread through this Handler. The capture at
                    // 2000 ms comes before the 3000 ms callback, which may finish this activity.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            captureScreen();
                        }
                    }, 2000);

				// intent to print Activity
				handler.postDelayed(new Runnable() {
					public void run() {
                        // The checkbox is read when the callback fires, not when the button was
                        // tapped. Left unticked, the activity stays open after the capture.
                        if (cbPrint.isChecked()) {
                            Intent i = new Intent(getApplicationContext(), PrintReceipt.class);
                            i.putExtra("InvoiceID", SalesID);
                            startActivity(i);
                            finish();
                        }
					}
				}, 3000);
			}
		});

		payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Payment(v);
			}
		});
	}
	/**
	 * Wraps the bytes in an iText Image and appends it to the document. Each exception from
	 * getInstance or add is printed rather than thrown, so callers get no failure signal.
	 */
	private static void addImage(Document document, byte[] byteArray) {
		Image image = null;
		try {
			image = Image.getInstance(byteArray);
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			document.add(image);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Renders the receipt layout into a bitmap and saves it as a JPEG under DCIM with IMG_NAME. It
	 * then opens the file in an image viewer.
	 */
	public void captureScreen() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {

		} else {

		}
		File imgDir=new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM), IMAGE_DIRECTORY_NAME);
		if (!imgDir.exists()) {
			// mkdir creates only this last folder, and its result is not checked; a failed write
			// is caught below and printed.
			imgDir.mkdir();
		}
		ScrollView content = findViewById(R.id.captureFull);
		content.setDrawingCacheEnabled(true);
		// Sized to the ScrollView's child rather than to the ScrollView itself. This way the whole
		// receipt is drawn, including the part scrolled off screen.
		Bitmap screen = Bitmap.createBitmap(content.getChildAt(0).getWidth(),
				content.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(screen);
		content.getChildAt(0).draw(c);
		content.setDrawingCacheEnabled(false);
		File file = new File(imgDir, IMG_NAME);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream ostream = new FileOutputStream(file);
			// JPEG quality 50 of 100 trades detail for a smaller file.
			screen.compress(Bitmap.CompressFormat.JPEG, 50, ostream);
			ostream.close();
			content.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			content.setDrawingCacheEnabled(false);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);

		Uri uri = Uri.fromFile(new File(imgDir, IMG_NAME));
		intent.setDataAndType(uri, "image/*");
		// NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
	/**
	 * Writes STATUS_INVOICE through the order, sales and item collection updates and sets the cash
	 * sales journal flag to "1". It then closes the cash sales screen through its static instance.
	 */
	public void PrintInvoice() {

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();
        dbHelper.UpdateOrderStatus(STATUS_INVOICE,db);
        dbHelper.UpdateStatus(STATUS_INVOICE,db);
        dbHelper.UpdateInvtCollectionStatus(STATUS_INVOICE,db);
        dbHelper.UpdateInvJourStatusCashSales("1", db);

        dbHelper.close();
        db.close();

        CashSales.getInstance().finish();
	}

	/**
	 * Opens the payment dialog, recalculates the change as the amount is typed, and on OK stores
	 * and displays the payment.
	 */
	public void Payment(View v) {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.payment);
		dialog.setTitle("Payment");

		final EditText payAmt =dialog.findViewById(R.id.edtxtPayAmt);
		final Spinner payType=dialog.findViewById(R.id.spinnerPayType);
		final TextView invAmt=dialog.findViewById(R.id.txtInvAmount);
		final TextView changeAmt=dialog.findViewById(R.id.txtChangeAmt);
		Button ok =dialog.findViewById(R.id.btnOK);
		// Captured once when the dialog opens. The watcher parses this same string on every edit,
		// so later changes to InvAmount do not reach it.
		final String InvoiceAmt=InvAmount.getText().toString();
		invAmt.setText("Total Amt : "+InvoiceAmt);

		payAmt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					double totalAmt=Double.parseDouble(InvoiceAmt);
					String PAmt=payAmt.getText().toString();
					if(PAmt.equals("")){
						PAmt="0";
						changeAmt.setText("0.0");
					}
					double paymentAmt=Double.parseDouble(PAmt);
					double cngAmt=paymentAmt-totalAmt;
					// An exact match shows "0.0" rather than the two-decimal "0.00".
					if(cngAmt==0.0){
						changeAmt.setText("0.0");
					}
					else {
					// Saved to the journal and parsed back on the next visit, so one fixed locale,
					// as the total.
					changeAmt.setText(String.format(Locale.US, "%.2f",cngAmt));
					}
				}catch (Exception er){
						// Input such as a lone "." fails to parse and shows the exception message
						// as a toast.
						Toast.makeText(getApplicationContext(),er.getMessage(),Toast.LENGTH_LONG).show();
				}
			}
		});


		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String payAmount=payAmt.getText().toString();
                // Only an empty amount is refused here. The change text is stored as the watcher
                // last left it.
                if(payAmount!=null && !payAmount.equals("")) {
                    try {
                        String Amt = payAmt.getText().toString();
                        String type = payType.getSelectedItem().toString();
                        String cAmt = changeAmt.getText().toString();

                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();

                        // Stores the selected pay type, the typed amount and the displayed change
                        // through UpdateInvJourPaymCashSales. onCreate reads these values back on
                        // later visits through the getCashSales pay getters.
                        dbHelper.UpdateInvJourPaymCashSales(type, Amt, cAmt, db);

                        dbHelper.close();
                        db.close();

                        // The dialog closes only after a successful save. If the save throws, it
                        // stays open and the exception message is shown.
                        dialog.dismiss();

                    } catch (Exception er) {

                        Toast.makeText(getApplicationContext(), er.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // The receipt shows the raw typed amount here, while onCreate shows the stored
                    // amount formatted to two decimals.
                    txtCashAmt.setText(payAmt.getText().toString());
                    txtChangeAmt.setText(changeAmt.getText().toString());
                    String type = payType.getSelectedItem().toString();
                    txtPayType.setText(type);

                    // Any non-empty payment enables printing, whatever its size compared with the
                    // total.
                    print.setEnabled(true);
                    print.setBackgroundResource(R.drawable.btnblue);
                }
                else {
                    // An empty amount leaves the dialog open and shows a modal alert that only its
                    // OK button dismisses.
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Error ! . There is No PayAmount ");
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.cancel();
                                }
                            });
                    alert.show();
                }

			}
		});

		dialog.show();
	}

}
