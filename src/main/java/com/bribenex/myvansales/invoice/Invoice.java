/*
 * Builds the on-screen receipt for one sale and then takes payment, prints and emails it. onCreate
 * reads the SalesID and CustomerID extras and fills the layout from settings preferences and
 * DbHelper queries: company details, tax summaries, item columns, totals, rounding and any saved
 * payment. It then wires two buttons. The payment button opens a dialog that works out the change
 * against the shown total, saves it through DbHelper and enables printing. The print button calls
 * captureScreen and then PrintInvoice, in that order, because PrintInvoice builds its attachment
 * path from the imgDir that captureScreen sets.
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
import android.util.Log;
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
import com.bribenex.myvansales.connection.ConnectionDetector;
import com.bribenex.myvansales.connection.Mail;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.invoicesale.InvSales;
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

public class Invoice extends AppCompatActivity
{

	/**
	 * The activity itself, used where dialogs and runOnUiThread need an Activity rather than the
	 * application context.
	 */
	Activity context = this;
    DbHelper dbHelper;
    SQLiteDatabase db;
    /**
     * Views bound in onCreate. The multi-line column views each get one text line per sale line
     * from the matching DbHelper list.
     */
    TextView Itemdescription,QTY,DEVICEID,INVOICEID,PRICE,InvAmount,InvTAX,DISCOUNT,LINEAMOUNT,UOM,taxCode;
    TextView tDate,tTime,USERID,txtTotalAmount,txtTotalItem,txtTaxSummery,txtSRTax,txtSRTaxCode,txtZRTax,txtZRTaxCode;
    TextView txtTotalAmtDetail,txtZRTaxSummery,txtItemCollection,txtRoundAmt;
    TextView txtCashAmt,txtChangeAmt,txtPayType,txtTotalAmtCurrencyCode,txtCompanyAddress;
    CheckBox sendEmail,cbPrint;
    Button payment,print;
    /**
     * Set only inside captureScreen; PrintInvoice joins it with IMG_NAME to find the email
     * attachment, so captureScreen must run first.
     */
    File imgDir;
    /**
     * Static, so the value is shared by every instance of the class and replaced on each onCreate;
     * PrintInvoice uses it to look up the customer's email address.
     */
    public static String CUSTID;
    /**
     * Status written to the sale, order and collection records when the invoice is printed.
     */
    String STATUS_INVOICE = "INVOICED";
    /**
     * Folder created under the public DCIM directory to hold receipt snapshots.
     */
    private static final String IMAGE_DIRECTORY_NAME = "My VanSales";
    /**
     * Sum of the sale's line amounts, shown in txtTotalAmount; it stays 0 if the sum query fails.
     */
    double totalPrice;
    /**
     * Fixed once in onCreate, so every capture during one visit writes and attaches the same file,
     * overwriting the earlier snapshot.
     */
    String IMG_NAME;
    
    /**
     * Static like CUSTID; it keys the line-amount sum query and is passed to PrintReceipt.
     */
    public static String SalesID;
    private View mRootView;
    /**
     * Refreshed at the start of each PrintInvoice call, so connectivity is checked at print time,
     * not at load time.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector connectionDetector;
    /**
     * Newline-joined collection lines, kept so the text can be reused after onCreate.
     */
    String returnDescription;
    
    String emailAddress;
    SettingSharedPreference settingSharedPreference;
    /**
     * Company block shown at the top of the receipt and so included in the captured image.
     */
    String COMPANY_INFO;
    

    /**
     * Fills the whole receipt in one pass. Most queries go through DbHelper getters that take no
     * sale key, and the helper is opened and closed several times along the way. Finally it
     * attaches the print and payment click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice);
        setTitle("Invoice");
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // A missing extra leaves SalesID or CUSTID null, which then flows into the invoice label,
        // the image name and the queries.
        Intent i = getIntent();
        SalesID = i.getStringExtra("SalesID");
        CUSTID = i.getStringExtra("CustomerID");

        Itemdescription = findViewById(R.id.txtDescription);
        QTY = findViewById(R.id.txtQty);
        PRICE = findViewById(R.id.txtPrice);
        InvTAX = findViewById(R.id.txtTaxAmt);
        InvAmount = findViewById(R.id.txtGrandTotal);
        DISCOUNT = findViewById(R.id.txtDiscount);
        LINEAMOUNT = findViewById(R.id.txtLineAmount);
        UOM = findViewById(R.id.txtUOM);
        tDate = findViewById(R.id.txtDate);
        tTime = findViewById(R.id.txtTime);
        DEVICEID = findViewById(R.id.txtDeviceID);
        INVOICEID = findViewById(R.id.txtInvoiceID);
        USERID = findViewById(R.id.txtSalesmenID);
        txtRoundAmt = findViewById(R.id.txtRoundAmt);
        taxCode = findViewById(R.id.txtTaxCode);
        // The salesman ID comes from a static field on Welcome, so it is whatever that screen last
        // stored.
        USERID.setText(Welcome.USERID);
        INVOICEID.setText(SalesID);

        txtTotalAmount = findViewById(R.id.txtTotalAmount);
        txtTotalItem = findViewById(R.id.txtTotalItem);
        txtTaxSummery = findViewById(R.id.txtTaxSummery);
        txtTotalAmtDetail = findViewById(R.id.txtTotalAmtDetail);
        txtZRTaxSummery = findViewById(R.id.txtZRTaxSummery);
        txtSRTax = findViewById(R.id.txtSRTax);
        txtZRTax = findViewById(R.id.txtZRTax);
        txtSRTaxCode = findViewById(R.id.txtSRTaxCode);
        txtZRTaxCode = findViewById(R.id.txtZRTaxCode);
        txtItemCollection = findViewById(R.id.txtItemCollection);
        txtCashAmt = findViewById(R.id.txtCashAmt);
        txtChangeAmt = findViewById(R.id.txtChangeAmt);
        txtPayType = findViewById(R.id.txtPayType);
        payment = findViewById(R.id.btnPayment);
        sendEmail = findViewById(R.id.cbEmail);
        cbPrint = findViewById(R.id.cbPrint);
        txtTotalAmtCurrencyCode = findViewById(R.id.txtTotalAmtCurrencyCode);
        txtCompanyAddress = findViewById(R.id.txtCompanyName);
        //-------------------------------Tax Details---------------------------
        settingSharedPreference = new SettingSharedPreference();
        String TaxCode = settingSharedPreference.getTaxCode(context);
        String taxPercent = settingSharedPreference.getTaxPercent(context);
        String currencyCode = settingSharedPreference.getCurrencyCode(context);
        String ItemWithTax = settingSharedPreference.getItemWithTax(context);
        String ItemWithNoTax = settingSharedPreference.getItemWithNoTax(context);
        // Read with the same getter as taxPercent, so the standard-rate label always shows the
        // same percent as the tax-code label.
        String SRTaxPercent = settingSharedPreference.getTaxPercent(context);

        // The label is always built, because concatenation writes a null preference as "null". For
        // example, tax code GST and percent 6 give "GST 6%:".
        String taxCombination = TaxCode + " " + taxPercent + "%:";

        if (taxCombination == null)
        {
            taxCode.setText(" ");
        }
        else
        {
            taxCode.setText(taxCombination);
        }

        txtTotalAmtCurrencyCode.setText("Total : " + currencyCode);
        //-------------------Company Information----------------------------------------------------------------------------
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();

        String CName = dbHelper.getCompanyName();
        String cAddress = dbHelper.getCompanyAddress();
        String cZipcode = dbHelper.getZipcode();
        String cState = dbHelper.getState();

        String cCountry = dbHelper.getCountry();
        String cPhone = dbHelper.getCompanyPhone();
        String cFax = dbHelper.getCompanyFax();
        String cGst = dbHelper.getCompanyGst();

        int rowCount = dbHelper.getInvoiceSalesLineCount();

        dbHelper.close();
        db.close();

        // Six lines of text joined with newlines; any null getter result appears as the text
        // "null". The last line reuses the tax code preference as the label for the company's tax
        // number, for example "GST: " followed by the number.
        COMPANY_INFO = CName + "\n" + cAddress + "\n" + cZipcode + " "+ cState + " "+cCountry + "\n" + "PH: " + cPhone + " "+"FAX: " +cFax + "\n" + TaxCode +": " + cGst;

        txtCompanyAddress.setText(COMPANY_INFO);

//-----------------------------This Tax Summery detail Tax Summery------------------------------------------------
        ArrayList<String> taxSummary = dbHelper.getTaxSummeryInvoiceSales();
        StringBuilder builderTaxCode = new StringBuilder();

        for(String details : taxSummary )
        {
            builderTaxCode.append(details + "\n");
        }
        // Any exception in this block is swallowed, so the summary views keep their layout text
        // and the item count is not set.
        try
        {
            String SRsumTax = dbHelper.getInvoiceSalesSRSumTax();
            // A null or plain "0" result is shown as "0.0", so an empty sale reads the same in all
            // four summary fields.
            if(SRsumTax == null || SRsumTax.equals("0"))
            {
                SRsumTax = "0.0";
            }


            String SRsumAmt = dbHelper.getInvoiceSalesSRSumAmt();
            if(SRsumAmt == null || SRsumAmt.equals("0"))
            {
                SRsumAmt = "0.0";
            }


            String ZRsumTax = dbHelper.getInvoiceSalesZRSumTax();
            if (ZRsumTax == null || ZRsumTax.equals("0"))
            {
                ZRsumTax = "0.0";
            }


            String ZRsumAmt = dbHelper.getInvoiceSalesZRSumAmt();
            if (ZRsumAmt == null || ZRsumAmt.equals("0"))
            {
                ZRsumAmt = "0.0";
            }


            txtTaxSummery.setText(SRsumAmt);
            txtSRTax.setText(SRsumTax);
            txtZRTaxSummery.setText(ZRsumAmt);
            txtZRTax.setText(ZRsumTax);
            // Rate labels join the preference name with the rate, for example a preference value
            // of SR and a percent of 6 give "SR_@6%".
            txtZRTaxCode.setText(ItemWithNoTax + "_@0%");
            txtSRTaxCode.setText(ItemWithTax + "_@" + SRTaxPercent + "%");
            this.txtTotalItem.setText(String.valueOf(rowCount));
           }
        catch(Exception e)
        {
        }
        // One Date feeds both the shown date and time and the image name, so the saved file
        // matches the printed time; at 14:07:09 the time part of the name is "1407".
        Date now = new Date();
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat sdImg = new SimpleDateFormat("ddMMyy");
        String ttDate = sdf.format(now);
        String imgDate = sdImg.format(now);

        DateFormat stf = new SimpleDateFormat("HH:mm:ss");
        DateFormat stImg = new SimpleDateFormat("HHmm");
        String ttTime = stf.format(now);
        String imgTime = stImg.format(now);

        tDate.setText(ttDate);
        tTime.setText(ttTime);
        //----------------Getting device info from SharedPreference------------------------------------------------------------
        SettingSharedPreference settingSharedPreference = new SettingSharedPreference();
        String device_id = settingSharedPreference.getDeviceID(getApplicationContext());

        // A device with no stored ID shows "NO DEVICE ID" rather than an empty field.
        if (device_id == null) {
            device_id = "NO DEVICE ID";
        }

        DEVICEID.setText(device_id);
        // Image file name: SalesID + ddMMyy + HHmm + ".jpg"
        IMG_NAME = SalesID+imgDate+imgTime+".jpg";

        dbHelper = new DbHelper(getApplicationContext());

//-----------------------------This item desrciption detail ------------------------------------------------
        ArrayList<String> description = dbHelper.getInvoiceSalesItemDescription();
        StringBuilder builderDes = new StringBuilder();

        for(String details : description )
        {
            builderDes.append(details + "\n");
        }
        Itemdescription.setText(builderDes.toString());
//-----------------------------This qty  detail ------------------------------------------------
        ArrayList<String> qty = dbHelper.getInvoiceSalesQty();
        StringBuilder builderQty = new StringBuilder();

        for(String details : qty )
        {
            builderQty.append(details + "\n");
        }
        QTY.setText(builderQty.toString());
//-----------------------------This UOM  detail ------------------------------------------------
        ArrayList<String> uom = dbHelper.getInvoiceSalesUOM();
        StringBuilder builderUom = new StringBuilder();

        for(String details : uom )
        {
            builderUom.append(details + "\n");
        }
        UOM.setText(builderUom.toString());
//-----------------------------This Price  detail------------------------------------------------
        ArrayList<String> price = dbHelper.getInvoiceSalesPrice();
        StringBuilder builderPrice = new StringBuilder();

        for(String details : price )
        {
            builderPrice.append(details + "\n");
        }
        PRICE.setText(builderPrice.toString());
//-----------------------------This Discount  detail ------------------------------------------------
        ArrayList<String> discount = dbHelper.getInvoiceSalesDiscount();
        StringBuilder builderDiscount = new StringBuilder();

        for(String details : discount )
        {
            builderDiscount.append(details + "\n");
        }
        DISCOUNT.setText(builderDiscount.toString());
//-----------------------------This LineAmount  detail ------------------------------------------------
        ArrayList<String> lineAmt = dbHelper.getInvoiceSalesLineAmount();
        StringBuilder builderLineAmt = new StringBuilder();

        for(String details : lineAmt )
        {
            builderLineAmt.append(details + "\n");
        }
        LINEAMOUNT.setText(builderLineAmt.toString());
        //------------------------------This item collection detail-------------------
        ArrayList<String> Returndescription = dbHelper.getInventCollectionDetailInvoice();
        StringBuilder builderCol = new StringBuilder();

        for(String details : Returndescription )
        {
            builderCol.append(details + "\n");
        }
        returnDescription = builderCol.toString();
        txtItemCollection.setText("Item Collection :\n" + returnDescription);
       //----------------------------Calculate Inv Total Amount-------------------------------------------------------------------
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();
        try {

            // LIKE without wildcards matches this sale's SalesID only. A sum over no matching rows
            // still returns one row, holding NULL.
            Cursor cursor = db.rawQuery("SELECT sum(LineAmunt) FROM SalesLine WHERE SalesID LIKE ?", new String[] {SalesID});

            // If there is no row the total is 0.00. It is shown with two decimals in the device
            // locale.
            if (cursor.moveToFirst()) {
                totalPrice = cursor.getDouble(0);
            } else {
                totalPrice = 0.00;
            }

            txtTotalAmount.setText(String.format("%.2f", totalPrice));
            cursor.close();

            dbHelper.close();
            db.close();
        }
        catch(Exception er)
        {
            // On failure the error text is shown as a toast and totalPrice keeps its previous
            // value.
            Toast.makeText(getApplicationContext(), "Error ....." + er.getMessage() , Toast.LENGTH_LONG).show();
        }

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getWritableDatabase();


        // An empty string from the helper is treated as zero so that parseDouble does not throw.
        String invTax = dbHelper.getTaxInvTax();

        if (invTax.equals(""))
        {
            invTax = "0.0";
        }

        double TAX = Double.parseDouble(invTax);

        String invAmount = dbHelper.getTaxInvTotalAmt();

        if (invAmount.equals(""))
        {
            invAmount = "0.0";
        }

        double InvTotal = Double.parseDouble(invAmount);

        InvTAX.setText(String.format("%.2f", TAX));
        // The payment dialog parses this text back, so it is written with one fixed locale.
        InvAmount.setText(String.format(Locale.US, "%.2f", InvTotal));

        // Invoice amount and tax are shown side by side in one view, with a fixed run of spaces
        // between them.
        txtTotalAmtDetail.setText(String.format("%.2f", InvTotal) +"          "+ String.format("%.2f", TAX));
//-------------------Rounding Part-------------------------
        String rounding = dbHelper.getTaxInvRounding();

        if (rounding.equals(""))
        {
            rounding = "0.0";
        }

        // The rounding adjustment uses the same empty-to-zero rule as tax and amount.
        double ROUNDING = Double.parseDouble(rounding);
       txtRoundAmt.setText(String.format("%.2f", ROUNDING));
//---------------------------Getting Payment data from DB-----------------------------------------------------------------
        String payType = dbHelper.getInvSalesPayType();
        // "Non" marks a sale with no recorded payment type.
        if(payType == null)
        {
            payType = "Non";
        }
        txtPayType.setText(payType);
        String payAmt = dbHelper.getInvSalesPayAmt();

        if(payAmt == null || payAmt.equals(""))
        {
            payAmt = "0.0";
        }

        // PAYAMT also decides below whether printing is enabled on arrival.
        double PAYAMT = Double.parseDouble(payAmt);
        txtCashAmt.setText(String.format("%.2f", PAYAMT));
        String ChangeAmt = dbHelper.getInvSalesChangeAmt();
        if(ChangeAmt == null || ChangeAmt.equals(""))
        {
            ChangeAmt = "0.0";
        }

        double CHANGEAmt = Double.parseDouble(ChangeAmt);
        txtChangeAmt.setText(String.format("%.2f", CHANGEAmt));
        dbHelper.close();
        db.close();

        print = findViewById(R.id.btnPrint);

        // Printing is enabled here only when a non-zero payment was already saved for the sale.
        // Otherwise the button keeps its layout state until the payment dialog's OK enables it.
        if(PAYAMT !=0)
        {
            print.setEnabled(true);
            print.setBackgroundResource(R.drawable.btnblue);
        }

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order matters: captureScreen writes the JPEG and sets imgDir before PrintInvoice
                // marks the sale and attaches that file.
                captureScreen();
                //------------Capturing picture in the invoice ----------

                PrintInvoice();

                //-----------Then if print check is checked go to the print receipt activity----------
                final Handler handler = new Handler();
                // After a 3000 ms delay, and only if the print box is ticked, PrintReceipt opens
                // for this sale and this screen finishes. If the box is unticked, the screen stays
                // open.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cbPrint.isChecked())
                        {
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
     * Decodes byteArray as an iText Image and adds it to the document. Each exception is printed
     * and not rethrown, so the caller never learns of a failure.
     */
    private static void addImage(Document document,byte[] byteArray)
    {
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
     * Draws the scroll view's first child onto a bitmap of that child's full size, so rows
     * scrolled off screen are included. It saves the bitmap as a JPEG at quality 50 under DCIM/My
     * VanSales and then opens it in an image viewer.
     */
    public void captureScreen()
    {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
        }

         imgDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                IMAGE_DIRECTORY_NAME);

        if (!imgDir.exists()) {
            // mkdir creates only the last folder level and returns false if it fails; the write
            // below would then fail and only print a stack trace.
            imgDir.mkdir();
        }

        ScrollView content = findViewById(R.id.captureFull);
        content.setDrawingCacheEnabled(true);


       Bitmap  screen  = Bitmap.createBitmap(content.getChildAt(0).getWidth(), content
                .getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(screen);
        content.getChildAt(0).draw(c);

        content.setDrawingCacheEnabled(false);

        File file = new File(imgDir, IMG_NAME);

        try
        {
            if (!file.exists())
            {
                file.createNewFile();
            }

            // FileOutputStream truncates an existing file, so a second capture in the same visit
            // replaces the first image.
            FileOutputStream ostream = new FileOutputStream(file);
            screen.compress(Bitmap.CompressFormat.JPEG, 50, ostream);
            ostream.close();
            content.invalidate();

        }

        catch (Exception e) {
            // A failed write is only printed; the viewer intent below is still started for the
            // path.
            e.printStackTrace();
        }
        finally
        {
            content.setDrawingCacheEnabled(false);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(imgDir,IMG_NAME));
        intent.setDataAndType(uri, "image/*");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * Marks the sale as invoiced and, if the email box is ticked, mails the captured image to the
     * customer. The status updates run before and apart from the email step, so they happen even
     * when the email is skipped or fails. Every path ends by calling finish on the object returned
     * by InvSales.getInstance().
     */
    public void PrintInvoice()
    {
        isInternetPresent = connectionDetector.isConnectingToInternet();

        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        // Four updates share one open database. Sale, order and collection records get
        // STATUS_INVOICE, while the journal gets "1".
        dbHelper.UpdateOrderStatusInvSales(STATUS_INVOICE, db);
        dbHelper.UpdateStatusInvSales(STATUS_INVOICE, db);

        //--------------------Update Inventory Collection------------------------
        dbHelper.UpdateInvtCollectionStatusInvSales(STATUS_INVOICE, db);

        //---------------------Update Inventory Journal--------------------------
        dbHelper.UpdateInvJourStatusInvSales("1", db);

        dbHelper.close();
        db.close();

        // Built from imgDir, which is set only by captureScreen. Called without it first, the path
        // starts with "null".
        String fileName = imgDir + "/" + IMG_NAME;

        if(sendEmail.isChecked())
        {

            if(isInternetPresent)
            {


                dbHelper = new DbHelper(getApplicationContext());
                db = dbHelper.getReadableDatabase();

                // The recipient is the email stored for CUSTID; it is copied into a final local so
                // the background thread can use it.
                emailAddress = dbHelper.getCustemail(CUSTID, db);

                String Body = "Please check the attachment for Invoice.";

                final String finalEmailAddress = emailAddress;


                final Mail m = new Mail("mailer@vansales.example", "YOUR_MAIL_PASSWORD");
                String[] toArr = {finalEmailAddress};
                m.set_to(toArr);
                m.set_from("invoices@vansales.example");
                m.set_subject("Sales Invoice.");
                m.setBody(Body);

                // The mail is sent on its own thread, off the UI thread; its outcome is shown
                // back on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The attachment is added inside the try, so a missing image file is
                            // reported through the same failure toast and log entry.
                            m.addAttachment(fileName);

                            final boolean sent = m.send();
                            // Toasts have to be shown from the UI thread, so the send result is
                            // posted back through the activity.
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (sent) {
                                        Toast.makeText(getApplicationContext(), "Email was sent successfully to " + finalEmailAddress + " Please check your email.", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Email was not sent.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(context, "There was a problem sending the email.", Toast.LENGTH_LONG).show();
                                }
                            });
                            Log.e("MailApp", "Could not send email", e);
                        }
                    }
                }).start();
            }
        else

            {
                // Without a connection, only a dialog is shown and no email is queued; the
                // statuses were already updated above.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("Please Check Your Internet Connection ");
                alert.setCancelable(false);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }
        InvSales.getInstance().finish();

    }

    /**
     * Opens a payment dialog that shows the invoice total, recomputes the change as the amount is
     * typed, and on OK saves type, amount and change and then updates the receipt.
     */
    public void Payment(View v)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.payment);
        dialog.setTitle("Payment");


        final EditText payAmt = dialog.findViewById(R.id.edtxtPayAmt);
        final Spinner payType = dialog.findViewById(R.id.spinnerPayType);
        TextView invAmt = dialog.findViewById(R.id.txtInvAmount);
        final TextView changeAmt = dialog.findViewById(R.id.txtChangeAmt);
        Button ok = dialog.findViewById(R.id.btnOK);

        // Captured once when the dialog opens. Later edits to InvAmount do not reach this dialog.
        final String InvoiceAmt = InvAmount.getText().toString();

        invAmt.setText("Total Amt : " + InvoiceAmt);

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

                    // The total is parsed back from the "%.2f" text of InvAmount, written with the
                    // same fixed locale. If parsing fails, the message is shown as a toast and the
                    // change field keeps its old text.
                    double totalAmt = Double.parseDouble(InvoiceAmt);

                    String PAmt = payAmt.getText().toString();

                    // Emptying the field first writes "0.0", but parsing "0" then gives a change
                    // of minus the total, which replaces it; a total of 25.50 shows "-25.50".
                    if (PAmt.equals(""))
                    {
                        PAmt = "0";
                        changeAmt.setText("0.0");
                    }

                    double paymentAmt = Double.parseDouble(PAmt);

                    // Change is paid minus total, so underpayment is negative: paying 30 on 25.50
                    // gives "4.50", and paying 20 gives "-5.50".
                    double cngAmt = paymentAmt - totalAmt;

                    // Exact comparison: "0.0" appears only when the typed amount parses to exactly
                    // the total, for example "25.5" against 25.50.
                    if(cngAmt == 0)
                    {
                        changeAmt.setText("0.0");
                    }
                    else{
                        // Saved to the journal and parsed back on the next visit, so one fixed
                        // locale, as the total.
                        changeAmt.setText(String.format(Locale.US, "%.2f", cngAmt));
                    }

                }
                catch(Exception er)
                {
                 Toast.makeText(getApplicationContext(), er.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String payAmount = payAmt.getText().toString();

                // An empty amount opens the error alert below instead of saving.
                if (payAmount != null && !payAmount.equals(""))
                {
                    try {
                        String Amt = payAmt.getText().toString();
                        String type = payType.getSelectedItem().toString();
                        String cAmt = changeAmt.getText().toString();

                        dbHelper = new DbHelper(getApplicationContext());
                        db = dbHelper.getReadableDatabase();

                        // Saves the raw typed amount and the change text exactly as shown in the
                        // dialog.
                        dbHelper.UpdateInvJourPaymInvSales(type, Amt, cAmt, db);

                        dbHelper.close();
                        db.close();

                        // The dialog closes only when the save succeeds; on failure the toast
                        // appears and the dialog stays open.
                        dialog.dismiss();
                    }
                    catch (Exception er)
                    {
                        Toast.makeText(getApplicationContext(), er.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // These receipt updates and the print enabling run even after a failed save,
                    // because they sit outside the try.
                    txtCashAmt.setText(payAmt.getText().toString());
                    txtChangeAmt.setText(changeAmt.getText().toString());
                    String type = payType.getSelectedItem().toString();
                    txtPayType.setText(type);

                    //----------------Enable printing-----------------------
                    print.setEnabled(true);
                    print.setBackgroundResource(R.drawable.btnblue);

                }
                else {

                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setMessage("Error ! . There is No PayAmount ");
                    alert.setCancelable(false);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                }

            }
        });
        // The dialog's listeners stay attached until it is dismissed, so each keystroke recomputes
        // the change.
        dialog.show();
    }
}
