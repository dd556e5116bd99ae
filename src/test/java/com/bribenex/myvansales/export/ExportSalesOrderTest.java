/*
 * Robolectric tests of ExportSalesOrder, opened from the start screen's export button. Setup
 * writes three cash orders through DbHelper, marking two as invoiced, and each test then picks a
 * report, exports it, and reads the CSV files written under "My VanSales/Export" on external
 * storage, or compares them with the copies a loopback FTP server received. File names carry a
 * minute stamp, so exported() tries both the stamp taken at setup and the current one, covering a
 * minute that passes during the test. Rows are compared by their first two columns, plus a few
 * whole lines where quoting or column order matters.
 */
package com.bribenex.myvansales.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.bribenex.myvansales.LoopbackFtpServer;
import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.cashsales.CashSales;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.invoice.CashInvoice;
import com.bribenex.myvansales.invoice.Invoice;
import com.bribenex.myvansales.invoicesale.InvSales;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.bribenex.myvansales.ScreenHelper.idle;
import static com.bribenex.myvansales.SampleData.rows;
import static com.bribenex.myvansales.ScreenHelper.open;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ExportSalesOrderTest {

    /**
     * The time is written unpadded, and that form appears unchanged in the exported rows.
     */
    private static final String DATE = "05/03/2024", TIME = "14:07:9";

    @Rule
    public TemporaryFolder ftpHome = new TemporaryFolder();

    private Context context;
    private File root;
    /**
     * Taken before the orders are written, as one of the two stamps a file name may carry.
     */
    private String startStamp;

    /**
     * Cash sales D1SO1 (two lines, two collected items) and D1SO2 (one line), both invoiced as
     * CashInvoice does, and D1SO3 (one line) still open.
     */
    @Before
    public void makeSales() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SampleData.load(context);
        root = Environment.getExternalStorageDirectory();
        startStamp = stamp();
        sale("D1SO1", "C001", "Walk-in Customer", "1 Main Street", true,
                "I001,Mineral Water 500ml,2,BTL,1.50,0.18,3.00", "I002,Rice 5kg,1,BAG,18.90,0.00,18.90");
        sale("D1SO2", "C002", "Corner Shop", "2 Market Road, Harbour", true, "I001,Mineral Water 500ml,1,CTN,33.00,1.98,33.00");
        sale("D1SO3", "C001", "Walk-in Customer", "1 Main Street", false, "I002,Rice 5kg,2,BAG,18.90,0.00,37.80");
    }

    /**
     * Each line string holds item code, description, quantity, unit, price, tax and line amount,
     * in that order; lines are numbered from 1.
     */
    private void sale(String id, String custId, String custName, String address, boolean invoice, String... lines) {
        DbHelper dbHelper = new DbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.addSalesHead(id, custId, custName, address, DATE, TIME, "U1", "ACTIVE", "0", "0", "D1", "CASH", db);
        for (int n = 1; n <= lines.length; n++) {
            String[] l = lines[n - 1].split(",");
            dbHelper.addSalesLine(id, String.valueOf(n), l[0], l[1], l[2], l[3], l[4], l[5], "6", "0", l[6], "0", "SR", "ACTIVE", "0", "0", "D1", "CASH", DATE, TIME, db);
        }
        // Every order's journal row gets the same fixed amount and tax, whatever its lines add up
        // to.
        dbHelper.addInvJour(id, custId, custName, "25.00", "0.18", "0.00", "0.00", DATE, "CASH", "0", "0", db);
        if (id.equals("D1SO1")) {
            dbHelper.addInvtCollection(id, custId, custName, "1", "I001", "Mineral Water 500ml", "12", "BTL", DATE, TIME, "0", "ACTIVE", db);
            dbHelper.addInvtCollection(id, custId, custName, "2", "I002", "Rice 5kg", "1", "BAG", DATE, TIME, "0", "ACTIVE", db);
        }
        if (invoice) {
            // The Update calls below take no order ID, so the static IDs are set to this order,
            // and the invoice-sale ones cleared, before they run.
            CashSales.SALESID = id;
            CashInvoice.SalesID = id;
            InvSales.SALESID = null;
            Invoice.SalesID = null;
            dbHelper.UpdateOrderStatus("INVOICED", db);
            dbHelper.UpdateStatus("INVOICED", db);
            dbHelper.UpdateInvtCollectionStatus("INVOICED", db);
            dbHelper.UpdateInvJourStatusCashSales("1", db);
        }
        dbHelper.close();
    }

    private static void export(ExportSalesOrder screen, String report) {
        Spinner reports = (Spinner) screen.findViewById(R.id.spinnerSelectReport);
        for (int i = 0; i < reports.getCount(); i++) {
            // Selects the entry equal to the report name; if none matches, the selection is left
            // as it was.
            if (reports.getItemAtPosition(i).equals(report)) reports.setSelection(i);
        }
        // The export runs on the click, and the files are read straight after it.
        screen.findViewById(R.id.btnExportSO).performClick();
    }

    private static String stamp() {
        // For example, 5 March 2024 at 14:07 gives "0503241407".
        return new SimpleDateFormat("ddMMyyHHmm").format(new Date());
    }

    /** The file named device ID, format, ddMMyy, HHmm and running number in the given folder. */
    private File exported(String folder, String format, int number) {
        for (String stamp : new String[]{startStamp, stamp()}) {
            // For example "My VanSales/Export/OrderDetail/D1SH05032414071.csv" for the first SH
            // file.
            File file = new File(root, "My VanSales/Export/" + folder + "D1" + format + stamp + number + ".csv");
            if (file.exists()) return file;
        }
        // list() returns null for a missing folder, which Arrays.toString prints as "null".
        fail("no D1" + format + "..." + number + ".csv in " + Arrays.toString(new File(root, "My VanSales/Export/" + folder).list()));
        return null;
    }

    /** The first column of each row after the header. */
    private static List<String> ids(File file, String header) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(header, lines.get(0));
        List<String> ids = new ArrayList<>();
        // "D1SO1,C001,..." becomes "D1SO1/C001"; a quoted comma further along the row does not
        // affect the first two columns.
        for (String line : lines.subList(1, lines.size())) ids.add(line.split(",")[0] + "/" + line.split(",")[1]);
        return ids;
    }

    private static final String JOINED = "OrderID,CustID,CustName,CustAddress,OrderType,DeviceID,UserID,LineID,ItemCode,Description,Qty,UOM,Price,Discount,Tax,LineAmunt,TransDate,TransTime";
    private static final String HEAD = "OrderID,CustID,CustName,CustAddress,CreatedDate,CreatedTime,UserID,DeviceID,OrderStatus,OrderType";
    private static final String LINE = "SalesID,LineID,ItemCode,Description,UOM,Qty,Price,Tax,Discount,LineAmunt,Device_ID,Status,SalesType,TransDate,TransTime";

    @Test
    public void newOrderWritesInvoicedOrdersOnce() throws Exception {
        ExportSalesOrder screen = open(Robolectric.setupActivity(Welcome.class), R.id.btnExport);
        export(screen, "New Order");

        File joined = exported("", "SO", 1);
        // D1SO1 appears once per line, so twice; the open D1SO3 is left out.
        assertEquals(Arrays.asList("D1SO1/C001", "D1SO1/C001", "D1SO2/C002"), ids(joined, JOINED));
        // The address with a comma in it is quoted, so it stays one column.
        assertEquals("D1SO2,C002,Corner Shop,\"2 Market Road, Harbour\",CASH,D1,U1,1,I001,Mineral Water 500ml,1,CTN,33,0,1.98,33,05/03/2024,14:07:9",
                Files.readAllLines(joined.toPath()).get(3));
        assertEquals(Arrays.asList("D1SO1/C001", "D1SO2/C002"), ids(exported("OrderDetail/", "SH", 1), HEAD));
        assertEquals(Arrays.asList("D1SO1/1", "D1SO1/2", "D1SO2/1"), ids(exported("OrderDetail/", "SL", 1), LINE));
        // Open order D1SO3 was not exported, so it stays flagged for a later export.
        assertEquals(Arrays.asList("D1SO3|0|0"), rows(context, "SELECT OrderID, StatusExport, ExportStatus FROM SalesHead JOIN SalesLine ON SalesID = OrderID WHERE OrderID = ?", "D1SO3"));

        // Run again: the rows are flagged, so the next numbers get empty files and the screen says so.
        export(screen, "New Order");
        // With every invoiced row flagged, the second run finds nothing new.
        assertEquals("ERROR!....There is no data to Export.", text(screen, R.id.txtUploadSalesOrder));
        // Running number 2 is still created, but empty.
        assertEquals(0, exported("", "SO", 2).length());
        assertEquals(0, exported("OrderDetail/", "SH", 2).length());
        assertEquals(0, exported("OrderDetail/", "SL", 2).length());
    }

    @Test
    public void newCollectionAndInvoiceJournalWriteTheirFiles() throws Exception {
        ExportSalesOrder screen = open(Robolectric.setupActivity(Welcome.class), R.id.btnExport);
        export(screen, "New Collection");
        // One row per collected item of D1SO1, the only order with collection rows.
        assertEquals(Arrays.asList("D1SO1/C001", "D1SO1/C001"),
                ids(exported("Collection/", "COL", 1), "SalesID,CustID,CustName,LineID,ItemCode,Description,Qty,UOM,Date,Time"));
        assertEquals("D1SO1,C001,Walk-in Customer,2,I002,Rice 5kg,1,BAG,05/03/2024,14:07:9",
                Files.readAllLines(exported("Collection/", "COL", 1).toPath()).get(2));

        // Only invoiced sales are in the journal; D1SO3 is still open.
        export(screen, "Invoice Journal");
        // The journal file uses the COL format code too, but in its own InvJour folder.
        assertEquals(Arrays.asList("D1SO1/C001", "D1SO2/C002"), ids(exported("InvJour/", "COL", 1),
                "SalesID,CustID,CustNane,InvAmount,TaxAmount,TotalDiscount,Rounding,TransDate,SalesType,PaymAmt,PaymType,ChangeAmt"));
    }

    @Test
    public void exportByIdNeedsACriterionAndWritesOnlyThatOrder() throws Exception {
        // The ID contains "D1SO1", so the by-ID export must not pick its rows up with D1SO1's.
        sale("D1SO10", "C002", "Corner Shop", "2 Market Road, Harbour", true, "I002,Rice 5kg,1,BAG,18.90,0.00,18.90");
        ExportSalesOrder screen = open(Robolectric.setupActivity(Welcome.class), R.id.btnExport);
        screen.findViewById(R.id.btnExortByID).performClick();
        assertEquals("Please Select criteria to Export", ShadowToast.getTextOfLatestToast());
        // With no criterion chosen, not even the export folder is created.
        assertFalse(new File(root, "My VanSales/Export").exists());

        screen.findViewById(R.id.radiobtnSalesID).performClick();
        Spinner orders = (Spinner) screen.findViewById(R.id.spinnerFID);
        for (int i = 0; i < orders.getCount(); i++) {
            if (((ExportOrderProperty) orders.getItemAtPosition(i)).getOrderID().equals("D1SO1")) orders.setSelection(i);
        }
        // Runs the selection's callback on the main looper before the export is clicked.
        idle();
        screen.findViewById(R.id.btnExortByID).performClick();

        // Only D1SO1's two lines, without D1SO10's.
        assertEquals(Arrays.asList("D1SO1/C001", "D1SO1/C001"), ids(exported("", "SO", 1), JOINED));
        assertEquals(Arrays.asList("D1SO1/C001"), ids(exported("OrderDetail/", "SH", 1), HEAD));
        assertEquals(Arrays.asList("D1SO1/1", "D1SO1/2"), ids(exported("OrderDetail/", "SL", 1), LINE));

        // Emptied, the ID names no order.
        ((EditText) screen.findViewById(R.id.txtExportBySOid)).setText("");
        screen.findViewById(R.id.btnExortByID).performClick();
        // With the ID emptied, the export finds no order, shows the error and still writes an
        // empty file numbered 2.
        assertEquals("ERROR!....There is no data to Export.", text(screen, R.id.txtUploadSalesOrder));
        assertEquals(0, exported("", "SO", 2).length());
    }

    @Test
    public void ftpUploadsEachFileToItsFolderAsTheFtpUser() throws Exception {
        File home = ftpHome.getRoot();
        for (String dir : new String[]{"Upload/SalesOrder/SalesDetail", "Upload/Collection", "Upload/InvJour"}) {
            // The remote folders are made first; assertTrue checks each one was actually created.
            assertTrue(new File(home, dir).mkdirs());
        }
        LoopbackFtpServer server = new LoopbackFtpServer(home, "vanftp", "ftp-secret");
        try {
            DbHelper dbHelper = new DbHelper(context);
            // The FTP setting points at the server's loopback port with its login.
            dbHelper.addFTPSetting("127.0.0.1", String.valueOf(server.port), "vanftp", "ftp-secret", dbHelper.getWritableDatabase());
            dbHelper.close();
            PausedExecutorService background = new PausedExecutorService();
            // Upload tasks wait in this executor until runAll, so each report finishes before the
            // next is chosen.
            ShadowPausedAsyncTask.overrideExecutor(background);

            ExportSalesOrder screen = open(Robolectric.setupActivity(Welcome.class), R.id.btnExport);
            ((CheckBox) screen.findViewById(R.id.cbUseFTP)).setChecked(true);
            for (String report : new String[]{"New Order", "New Collection", "Invoice Journal"}) {
                export(screen, report);
                background.runAll();
                idle();
            }
            // The label shows the result of the last upload, the Invoice Journal.
            assertEquals(" Upload Successful", text(screen, R.id.txtUploadSalesOrder));
        } finally {
            // Stopped even if an assertion fails, so the port is released.
            server.stop();
        }
        assertUploaded(exported("", "SO", 1), "Upload/SalesOrder");
        // The SH and SL files go to the same SalesDetail folder.
        assertUploaded(exported("OrderDetail/", "SH", 1), "Upload/SalesOrder/SalesDetail");
        assertUploaded(exported("OrderDetail/", "SL", 1), "Upload/SalesOrder/SalesDetail");
        assertUploaded(exported("Collection/", "COL", 1), "Upload/Collection");
        assertUploaded(exported("InvJour/", "COL", 1), "Upload/InvJour");
    }

    private void assertUploaded(File local, String remoteDir) throws Exception {
        File remote = new File(ftpHome.getRoot(), remoteDir + "/" + local.getName());
        assertTrue(remote + " not uploaded", remote.exists());
        // The local file must not be empty, so two empty files cannot pass the byte comparison.
        assertTrue(local.length() > 0);
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(remote.toPath()));
    }
}
