/*
 * Robolectric tests of the import screen reached from the start screen, with CSV files written
 * either to "My VanSales/Import" on external storage or to the Download folder under a loopback
 * FTP server's home. FILES holds, for each file, its name, a query that reads its table back, and
 * its rows; BOXES matches each FILES entry by index, and the int constants index both. AsyncTask
 * work goes to a paused executor, so each test runs the queued tasks itself and then idles the
 * main looper so the labels they post appear. The FTP tests first save device ID D1 and import
 * FTPSetting and DeviceSetting rows that point at the server.
 */
package com.bribenex.myvansales.database;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.bribenex.myvansales.LoopbackFtpServer;
import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.Welcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bribenex.myvansales.ScreenHelper.floatingButton;
import static com.bribenex.myvansales.ScreenHelper.idle;
import static com.bribenex.myvansales.ScreenHelper.open;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Import from the start screen: local CSV files, the FTP download folder of a loopback server, and
 * the stock screen that lists what was imported.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportToDatabaseTest {

    /** Each file, the query that reads its table back in the file's column order, then its rows. */
    private static final String[][] FILES = {
            {"CashCustomers.csv", "SELECT * FROM CashCustomer",
                    "C001,Walk-in Customer,1 Main Street,,012-3456789,,cash@example.test,U1,PG1,ACTIVE,CG1,IG1,3.139,101.687",
                    "C002,Corner Shop,3 Side Lane,,012-9876543,,shop@example.test,U1,PG1,ACTIVE,CG1,IG1,3.14,101.69"},
            {"InvCustomers.csv", "SELECT * FROM InvCustomer",
                    "K001,Example Mart,2 Market Street,Unit 5,012-1112223,03-5556667,mart@example.test,U1,PG1,ACTIVE,CG1,IG1,3.1478,101.695",
                    "K002,Harbour Store,9 Quay Road,,012-4445556,,NOT EXIST,U1,PG1,ACTIVE,CG1,IG1,5.4141,100.329"},
            {"Item.csv", "SELECT * FROM Item",
                    "I001,Mineral Water 500ml,BTL,1.5,IG1,PG1,CG1,SR,6,0",
                    "I002,Rice 5kg,BAG,18.9,IG1,PG1,CG1,ZR,0,0"},
            {"Price.csv", "SELECT _id,ItemCode,PriceGroup,CustGroup,ItemGroup,UOM,Qty,Price FROM Price",
                    "I001,PG1,CG1,IG1,BTL,1,1.5",
                    "I001,PG1,CG1,IG1,CTN,24,33",
                    "I002,PG1,CG1,IG1,BAG,1,18.9"},
            {"Stock.csv", "SELECT * FROM Inventory",
                    "I001,Mineral Water 500ml,240,BTL,D1",
                    "I002,Rice 5kg,50,BAG,D1",
                    "I001,Mineral Water 500ml,120,BTL,D2"},
            {"UOM.csv", "SELECT * FROM UOM",
                    "I001,BTL",
                    "I001,CTN",
                    "I002,BAG"},
            {"User.csv", "SELECT * FROM UserInfo",
                    "U1,1234,D1,1,1,1",
                    "U2,5678,D2,0,1,0"},
            {"FTPSetting.csv", "SELECT * FROM FTPSetting",
                    "ftp1.example.test,21,van1,pass1",
                    "ftp2.example.test,2121,van2,pass2"},
            {"DeviceSetting.csv", "SELECT * FROM DeviceSetting",
                    "D1,U1,D1SO,SO,SH,SL,COL,P1,/Download",
                    "D2,U2,D2SO,SO,SH,SL,COL,P2,/Download"},
            {"CompanyInfo.csv", "SELECT * FROM CompanyInfo",
                    "Example Trading Co,12 Example Road,50000,Example State,Malaysia,03-1234 5678,03-1234 5679,001234567890",
                    "Example Branch,7 Harbour Road,10000,Other State,Malaysia,04-1234 5678,04-1234 5679,001234567891"},
    };
    /** The check box of each file above, in the same order. */
    private static final int[] BOXES = {R.id.cbCashCustomer, R.id.cbInvCustomer, R.id.cbItem, R.id.cbItemPrice,
            R.id.cbStock, R.id.cbItemUOM, R.id.cbUser, R.id.cbFTPsetting, R.id.cbDeviceSetting, R.id.cbCompanyInfo};
    /**
     * Positions in FILES and BOXES; Stock.csv, at 4, is indexed directly by the stock test.
     */
    private static final int CASH = 0, INV = 1, ITEM = 2, PRICE = 3, USER = 6;

    /**
     * Home of the loopback FTP server; JUnit creates it before each test and deletes it after.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Background work queues here and runs only when a test calls runAll or runNext.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private Welcome welcome;
    private LoopbackFtpServer server;

    @Before
    public void startApp() {
        // Set before the first activity starts, so every task the screens launch lands on the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        welcome = Robolectric.setupActivity(Welcome.class);
    }

    @After
    public void stopServer() {
        // shutdownNow drops any task a test left queued; only the FTP tests create a server.
        background.shutdownNow();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void localImportFillsEachTickedTableAndReplacesItAgain() throws Exception {
        // Each table's file gets its two or three rows, then one extra blank line.
        for (String[] file : FILES) {
            write(importDir(), file);
            // A trailing empty line, as spreadsheets save one, is skipped.
            Files.write(new File(importDir(), file[0]).toPath(), "\n".getBytes(), StandardOpenOption.APPEND);
        }
        // All ten boxes are ticked, so every file is imported in one press.
        ImportToDatabase screen = openImport(BOXES);
        press(screen);
        for (String[] file : FILES) {
            // The file name is the assertion message, so a failure names the table that differs.
            assertEquals(file[0], rowsOf(file), rows(file[1]));
        }
        assertEquals("Importing  Successful", text(screen, R.id.impCustomer));

        // A second import replaces the rows; a missing file leaves its table as it was and the rest imports.
        String[] cash = {"CashCustomers.csv", "SELECT * FROM CashCustomer",
                "C003,New Stall,5 Night Market,,012-5550000,,stall@example.test,U1,PG1,ACTIVE,CG1,IG1,3.15,101.7"};
        // Files.write truncates the existing CashCustomers.csv, leaving only the C003 row.
        write(importDir(), cash);
        // assertTrue makes sure the file existed and is now gone.
        assertTrue(new File(importDir(), "Price.csv").delete());
        press(screen);
        for (String[] file : FILES) {
            // CashCustomer now holds only C003; every other table, Price included, still has its
            // first rows, because the missing Price.csv leaves that table untouched.
            assertEquals(file[0], rowsOf(file[0].equals(cash[0]) ? cash : file), rows(file[1]));
        }
        assertEquals("Importing  Successful", text(screen, R.id.impCustomer));
        // The label's text is the failure message, so a mismatch shows what the screen actually
        // said.
        assertTrue(text(screen, R.id.impItemPrice), text(screen, R.id.impItemPrice).matches("Error\\..*Price\\.csv.*"));
    }

    @Test
    public void ftpImportDownloadsWhatIsOnlyOnTheServer() throws Exception {
        // Matches the "/Download" folder in DeviceSetting's last column, relative to the server
        // home.
        File download = new File(temp.getRoot(), "Download");
        // Only these four files are on the server, matching the four boxes ticked below.
        for (int i : new int[]{CASH, INV, ITEM, USER}) {
            write(download, FILES[i]);
        }
        server = new LoopbackFtpServer(temp.getRoot(), "van", "secret");
        // "secret" matches the server's login, so the downloads succeed.
        importFtpSettings(server.port, "secret");
        // The downloads make the import folder themselves, while "My VanSales" does not exist yet.
        deleteTree(importDir().getParentFile());

        // cbFTP makes the import fetch the ticked files from the server before reading them.
        ImportToDatabase screen = openImport(R.id.cbFTP, R.id.cbCashCustomer, R.id.cbInvCustomer, R.id.cbItem, R.id.cbUser);
        press(screen);
        for (int i : new int[]{CASH, INV, ITEM, USER}) {
            assertEquals(FILES[i][0], rowsOf(FILES[i]), rows(FILES[i][1]));
        }
        assertEquals("Importing  Successful", text(screen, R.id.impUser));
    }

    @Test
    public void wrongFtpPasswordShowsTheLoginFailure() throws Exception {
        server = new LoopbackFtpServer(temp.getRoot(), "van", "secret");
        // The server expects "secret", so the FTP login is refused.
        importFtpSettings(server.port, "wrong");

        ImportToDatabase screen = openImport(R.id.cbFTP, R.id.cbCashCustomer);
        screen.findViewById(R.id.btnImport).performClick();
        // Only the first queued task runs; that is enough for the failed login to post its label.
        background.runNext();
        idle();
        // 530 is the FTP reply code for a login that was not accepted.
        assertTrue(text(screen, R.id.impCustomer), text(screen, R.id.impCustomer).matches("Connection Error\\..*530.*"));
    }

    @Test
    public void stockListsTheSavedDeviceOnly() throws Exception {
        // The stock screen shows only rows whose location matches this saved device ID.
        saveDeviceId("D1");
        // FILES[4] is Stock.csv: two D1 rows and one D2 row for I001 with 120.
        write(importDir(), FILES[4]);
        press(openImport(R.id.cbStock));

        Activity stock = open(welcome, R.id.btnStock);
        // Each column is one TextView with one value per row, each ending in a newline; the D2 row
        // is absent.
        assertEquals("I001\nI002\n", text(stock, R.id.txtItemID));
        assertEquals("Mineral Water 500ml\nRice 5kg\n", text(stock, R.id.txtItemDescription));
        assertEquals("BTL\nBAG\n", text(stock, R.id.txtUOM));
        assertEquals("240\n50\n", text(stock, R.id.txtQty));
        assertEquals("D1\nD1\n", text(stock, R.id.txtLocation));
    }

    /** Saves the device ID in App Setup, then imports an FTPSetting row for the loopback server and D1's download folder. */
    private void importFtpSettings(int port, String password) throws Exception {
        // The device ID is saved before DeviceSetting is imported.
        saveDeviceId("D1");
        // The query slot is left empty because these rows are never read back; the host is the
        // loopback address and the port is the server's.
        write(importDir(), new String[]{"FTPSetting.csv", "", "127.0.0.1," + port + ",van," + password});
        write(importDir(), new String[]{"DeviceSetting.csv", "", "D1,U1,D1SO,SO,SH,SL,COL,P1,/Download"});
        // Both files are imported in one press, before the FTP import they set up is opened.
        press(openImport(R.id.cbFTPsetting, R.id.cbDeviceSetting));
    }

    private void saveDeviceId(String deviceId) throws Exception {
        // The App Setup screen saves the typed device ID when its floating button is clicked.
        Activity setup = open(welcome, R.id.btnAppSetup);
        ((EditText) setup.findViewById(R.id.edtxtDeviceID)).setText(deviceId);
        floatingButton(setup).performClick();
    }

    private ImportToDatabase openImport(int... boxes) throws Exception {
        // Each click toggles one box, so the caller passes each box it wants ticked once.
        ImportToDatabase screen = open(welcome, R.id.btnImport);
        for (int box : boxes) {
            screen.findViewById(box).performClick();
        }
        return screen;
    }

    /** Presses Import and lets every download and import task, and the labels they post, finish. */
    private void press(ImportToDatabase screen) {
        screen.findViewById(R.id.btnImport).performClick();
        // Tasks added while the queue runs are run too, so downloads and the imports that follow
        // them all finish.
        background.runAll();
        idle();
    }

    private static File importDir() {
        // The same folder the import screen reads from and the FTP downloads write into.
        return new File(Environment.getExternalStorageDirectory(), "My VanSales/Import");
    }

    private static void write(File dir, String[] file) throws Exception {
        // mkdirs also creates "My VanSales" when it is missing; its result is ignored when the
        // folder already exists.
        dir.mkdirs();
        // Only the rows are written, each followed by a line separator; an existing file is
        // truncated first.
        Files.write(new File(dir, file[0]).toPath(), rowsOf(file), StandardCharsets.UTF_8);
    }

    private static List<String> rowsOf(String[] file) {
        // Skips the file name and the query; for FTPSetting.csv this leaves its two rows.
        return Arrays.asList(file).subList(2, file.length);
    }

    /** The rows the query returns, each without its _id and joined with commas as in the files. */
    private List<String> rows(String query) {
        List<String> rows = new ArrayList<>();
        // ORDER BY _id returns rows in the order they were inserted, which is the file's line
        // order.
        for (String row : SampleData.rows(welcome, query + " ORDER BY _id")) {
            // Drops everything up to the first '|', the _id column, and turns the rest into
            // commas: "5|I001|BTL" becomes "I001,BTL".
            rows.add(row.substring(row.indexOf('|') + 1).replace('|', ','));
        }
        return rows;
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, so recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        // Children are deleted first, because File.delete fails on a folder that still has
        // entries.
        file.delete();
    }
}
