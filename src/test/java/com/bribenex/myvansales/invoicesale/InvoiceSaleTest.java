/*
 * Runs the invoice sale path under Robolectric with native graphics: a customer picked from the
 * list opens a new order, lines are added, and the invoice screen takes payment and prints. When
 * e-mail is ticked, the invoice goes to the customer by mail. setUp loads sample data, reports a
 * connected Wi-Fi network, and starts the local Smtp server on a free loopback port. It then
 * points the mail.smtp.host and mail.smtp.port system properties at that server. tearDown clears
 * those properties, closes the server socket and restores the default locale one test changes.
 * Tests check SQLite rows, screen texts, toasts and what the server received.
 */
package com.bribenex.myvansales.invoicesale;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.invoice.Invoice;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.BodyPart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import static com.bribenex.myvansales.SampleData.rows;
import static com.bribenex.myvansales.ScreenHelper.addLine;
import static com.bribenex.myvansales.ScreenHelper.answer;
import static com.bribenex.myvansales.ScreenHelper.idle;
import static com.bribenex.myvansales.ScreenHelper.login;
import static com.bribenex.myvansales.ScreenHelper.menu;
import static com.bribenex.myvansales.ScreenHelper.message;
import static com.bribenex.myvansales.ScreenHelper.newOrder;
import static com.bribenex.myvansales.ScreenHelper.next;
import static com.bribenex.myvansales.ScreenHelper.open;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceSaleTest {

    // The customer list runs by name and the item list by code, both descending.
    private static final int K002 = 0, K001 = 1, I002 = 0, I001 = 1;

    /**
     * The application context, set in setUp and used for every database query.
     */
    private Context context;
    /**
     * A new server per test; its lists start empty, so counts such as messages.size() belong to
     * this test alone.
     */
    private Smtp smtp;
    /**
     * Taken when JUnit makes the instance for a test, before any test sets Locale.GERMANY, so
     * tearDown can restore it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SampleData.load(context);
        // Sets a connected Wi-Fi network as the active one, so code that asks ConnectivityManager
        // for it finds a network.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The server binds first, because its port is only known after binding to port 0.
        smtp = new Smtp();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.socket.getLocalPort()));
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
        // Closing the socket makes accept() throw, which ends the server thread's loop.
        smtp.socket.close();
        Locale.setDefault(locale);
    }

    @Test
    public void newOrderGetsInvoiceLinesAndLowersStock() throws Exception {
        InvSales sales = newOrder(R.id.btnInvoiceSales, K001);
        // The trial check is still in force on the invoice screen; the test works behind it.
        assertTrue(message().startsWith("Sorry! Your Trail Period Has Expired"));
        assertEquals("D1SO1", text(sales, R.id.etxtSalesID));
        // The new order's head is written as soon as the screen opens, typed INVOICE.
        assertEquals("[INVOICE]", rows(context, "SELECT OrderType FROM SalesHead WHERE OrderID = ?", "D1SO1").toString());

        addLine(sales, I001, -1, "10", "0");
        addLine(sales, I002, -1, "2", "0");

        // I001: 10 x 1.50 = 15.00, with 6% tax = 0.90; I002: 2 x 18.90 = 37.80 with no tax.
        assertEquals("[I001 INVOICE 15.00 0.90, I002 INVOICE 37.80 0.00]",
                rows(context, "SELECT ItemCode || ' ' || SalesType || ' ' || printf('%.2f', LineAmunt) || ' ' || printf('%.2f', Tax) FROM SalesLine WHERE SalesID = ? ORDER BY LineID", "D1SO1").toString());
        // The journal total is 15.00 + 37.80 + 0.90 = 53.70, for customer K001.
        assertEquals("[INVOICE 53.70 K001]",
                rows(context, "SELECT SalesType || ' ' || printf('%.2f', InvAmount) || ' ' || CustID FROM InvJournal WHERE SalesID = ?", "D1SO1").toString());
        // Stock at location D1, one row per item in code order, after the two lines were taken
        // from it.
        assertEquals("[230, 48]", rows(context, "SELECT Qty FROM Inventory WHERE Location = ? ORDER BY ItemCode", "D1").toString());
        assertEquals("53.70", text(sales, R.id.txtTotalAmount));
    }

    @Test
    public void invoiceIsPaidPrintedAndMailedToTheCustomer() throws Exception {
        InvSales sales = newOrder(R.id.btnInvoiceSales, K001);
        addLine(sales, I001, -1, "10", "0");
        addLine(sales, I002, -1, "2", "0");
        Invoice invoice = openInvoice(sales);

        assertEquals("Mineral Water 500ml\nI001 [SR] X \nRice 5kg\nI002 [ZR] X \n", text(invoice, R.id.txtDescription));
        assertEquals("\n15.00\n\n37.80\n", text(invoice, R.id.txtLineAmount));
        // The subtotal 15.00 + 37.80 = 52.80, plus the 0.90 tax, gives the grand total 53.70.
        assertEquals("52.80", text(invoice, R.id.txtTotalAmount));
        assertEquals("0.90", text(invoice, R.id.txtTaxAmt));
        assertEquals("53.70", text(invoice, R.id.txtGrandTotal));

        payAndPrint(invoice, "60");

        assertEquals("[INVOICED]", rows(context, "SELECT OrderStatus FROM SalesHead WHERE OrderID = ?", "D1SO1").toString());
        assertEquals("[INVOICED, INVOICED]", rows(context, "SELECT Status FROM SalesLine WHERE SalesID = ?", "D1SO1").toString());
        // Paying 60.00 against 53.70 leaves 6.30 change.
        assertEquals("[1 60.00 6.30]", rows(context, "SELECT Status || ' ' || printf('%.2f', PaymAmt) || ' ' || printf('%.2f', ChangeAmt) FROM InvJournal WHERE SalesID = ?", "D1SO1").toString());
        assertTrue(sales.isFinishing());

        assertEquals("Email was sent successfully to mart@example.test Please check your email.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, smtp.messages.size());
        assertEquals("[<mart@example.test>]", smtp.recipients.toString());
        // Each decoded AUTH PLAIN response holds the authorisation identity, user and password,
        // separated by NUL characters.
        assertEquals("[mailer@vansales.example\0mailer@vansales.example\0YOUR_MAIL_PASSWORD]", smtp.logins.toString());
        // The captured bytes are parsed back into a MIME message; part 1 is the attachment.
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(smtp.messages.get(0)));
        BodyPart attachment = ((MimeMultipart) message.getContent()).getBodyPart(1);
        // The file name is the order ID followed by ten digits and .jpg.
        assertTrue(attachment.getFileName(), attachment.getFileName().matches("D1SO1\\d{10}\\.jpg"));
        InputStream jpeg = attachment.getInputStream();
        // A JPEG starts with the bytes FF D8.
        assertEquals(0xFF, jpeg.read());
        assertEquals(0xD8, jpeg.read());
    }

    @Test
    public void unknownAddressShowsTheFailureAndStillInvoices() throws Exception {
        InvSales sales = newOrder(R.id.btnInvoiceSales, K002);
        addLine(sales, I002, -1, "1", "0");
        // A line of order D1SO10, whose ID contains D1SO1, is not this order's.
        DbHelper dbHelper = new DbHelper(context);
        // If this D1SO10 line were counted, the total would exceed the 20 paid, so the change
        // checked below depends on its being left out.
        dbHelper.addSalesLine("D1SO10", "1", "I001", "Mineral Water 500ml", "10", "BTL", "1.50", "0.90", "6", "0", "15.00", "0.00", "SR", "ACTIVE", "0", "0", "D1", "INVOICE", "02/03/2026", "09:01:05", dbHelper.getWritableDatabase());
        dbHelper.close();
        // The invoice is paid on a device set to a language that writes 18,90.
        Locale.setDefault(Locale.GERMANY);
        Invoice invoice = openInvoice(sales);
        // One bag of I002 at 18.90, written with a comma under the German locale.
        assertEquals("18,90", text(invoice, R.id.txtTotalAmount));

        payAndPrint(invoice, "20");

        // 20 - 18.90 = 1.10; the payment typed as "20" is read correctly under the German locale,
        // and printf stores the change with a point.
        assertEquals("[1.10]", rows(context, "SELECT printf('%.2f', ChangeAmt) FROM InvJournal WHERE SalesID = ?", "D1SO1").toString());
        assertEquals("There was a problem sending the email.", ShadowToast.getTextOfLatestToast());
        // No message reached the server, and the order is invoiced all the same.
        assertEquals(0, smtp.messages.size());
        assertEquals("[INVOICED]", rows(context, "SELECT OrderStatus FROM SalesHead WHERE OrderID = ?", "D1SO1").toString());
        assertTrue(sales.isFinishing());
    }

    @Test
    public void anOrderNumberThatIsNotWholeOpensNoSale() throws Exception {
        InvCustDetail list = open(login(), R.id.btnInvoiceSales);
        // Saved after the list opened but before the long click, so the sale is started with the
        // order number "7.0".
        new SettingSharedPreference().saveOrderID(context, "7.0");
        ((RecyclerView) list.findViewById(R.id.RecyclerViewCSCust)).getChildAt(K001).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The toast repeats the message Java's integer parsing gives for "7.0".
        assertEquals("Error...For input string: \"7.0\"", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // No screen is opened and no SalesHead row is written.
        assertEquals(0, rows(context, "SELECT * FROM SalesHead").size());
    }

    private static Invoice openInvoice(InvSales sales) throws Exception {
        // Opens the invoice from the sales screen's menu and returns the screen that was started.
        menu(sales, R.id.action_Invoice);
        return next(sales);
    }

    /** Pays the amount, ticks e-mail, presses Print and waits (10 s at most) for the mail's toast. */
    private static void payAndPrint(Invoice invoice, String amount) throws InterruptedException {
        invoice.findViewById(R.id.btnPayment).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        ((EditText) payment.findViewById(R.id.edtxtPayAmt)).setText(amount);
        payment.findViewById(R.id.btnOK).performClick();
        ((CheckBox) invoice.findViewById(R.id.cbEmail)).setChecked(true);
        // The toast count before Print, so the loop can tell when a new toast appears.
        int toasts = ShadowToast.shownToastCount();
        invoice.findViewById(R.id.btnPrint).performClick();
        // Stops at the first new toast; if none comes, it returns after the limit without failing
        // and leaves the assertions to report it.
        for (int i = 0; i < 1000 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** An SMTP server on loopback, one connection at a time, that keeps the logins, recipients and messages it gets. */
    static class Smtp implements Runnable {
        /**
         * Bound to port 0 on loopback with a backlog of 1; the test reads the chosen port from it.
         */
        final ServerSocket socket;
        /**
         * The server thread writes these lists and the test thread reads them, hence copy-on-write
         * lists.
         */
        final List<String> logins = new CopyOnWriteArrayList<>();
        final List<String> recipients = new CopyOnWriteArrayList<>();
        final List<byte[]> messages = new CopyOnWriteArrayList<>();

        Smtp() throws IOException {
            socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(this, "smtp");
            // A daemon thread does not keep the JVM alive if a test ends without closing the
            // socket.
            thread.setDaemon(true);
            thread.start();
        }

        public void run() {
            // Serves one client after another until tearDown closes the socket.
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    // A client that stops sending for 10 s makes the read throw, which frees the
                    // loop for the next client.
                    client.setSoTimeout(10000);
                    // ISO-8859-1 maps each byte to one char and back, so message bytes are stored
                    // unchanged.
                    talk(new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1)),
                            new OutputStreamWriter(client.getOutputStream(), StandardCharsets.ISO_8859_1));
                } catch (IOException closed) {
                    // The test closed the server, or a client went away.
                }
            }
        }

        private void talk(BufferedReader in, Writer out) throws IOException {
            reply(out, "220 localhost");
            String line;
            while ((line = in.readLine()) != null) {
                // Commands are matched on an upper-case copy, while arguments are cut from the
                // original line so their case is kept.
                String command = line.toUpperCase();
                if (command.startsWith("EHLO")) {
                    // Replies to EHLO on two lines and offers only AUTH PLAIN.
                    reply(out, "250-localhost\r\n250 AUTH PLAIN");
                } else if (command.startsWith("AUTH PLAIN")) {
                    // The text after the ten characters of "AUTH PLAIN" is the response; when it
                    // is empty, the server asks with 334 and reads it from the next line.
                    String response = line.substring(10).trim();
                    if (response.isEmpty()) {
                        reply(out, "334 ");
                        response = in.readLine();
                    }
                    logins.add(new String(Base64.getDecoder().decode(response), StandardCharsets.UTF_8));
                    reply(out, "235 2.7.0 Authentication successful");
                } else if (command.startsWith("RCPT TO:")) {
                    recipients.add(line.substring(8).trim());
                    reply(out, "250 OK");
                } else if (command.equals("DATA")) {
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    // Reads until a lone "."; strips one leading dot from a line that has one, and
                    // ends each stored line with CRLF.
                    while (!(line = in.readLine()).equals(".")) {
                        data.write((line.startsWith(".") ? line.substring(1) : line).getBytes(StandardCharsets.ISO_8859_1));
                        data.write('\r');
                        data.write('\n');
                    }
                    messages.add(data.toByteArray());
                    reply(out, "250 OK");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else {
                    // Any other command, such as MAIL FROM, is just accepted.
                    reply(out, "250 OK");
                }
            }
        }

        /**
         * Every reply ends with CRLF and is flushed at once, so the client is not left waiting.
         */
        private static void reply(Writer out, String text) throws IOException {
            out.write(text + "\r\n");
            out.flush();
        }
    }
}
