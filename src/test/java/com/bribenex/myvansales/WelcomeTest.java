/*
 * Checks the login screen against the database that the screen sets up when it starts. The tables
 * exist but are empty; an unknown user and a wrong password each raise their own toast and leave
 * Welcome.USERID unset. The right password sets USERID and the salesman label. Users are added
 * straight through DbHelper after the screen is up.
 */
package com.bribenex.myvansales;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.bribenex.myvansales.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void createsTheDatabaseAndChecksThePassword() {
        // USERID is static and survives earlier tests in the same JVM, so clearing it lets the
        // assertNull below prove that the wrong password set nothing.
        Welcome.USERID = null;
        Welcome welcome = Robolectric.setupActivity(Welcome.class);

        // The tables of the shipped database are there before any import.
        DbHelper dbHelper = new DbHelper(welcome);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Zero rows, rather than an exception, shows that the SalesHead table already exists.
        assertEquals(0, db.rawQuery("SELECT * FROM SalesHead", null).getCount());
        dbHelper.addUserInfo("S1", "secret", "D1", "0", "1", "1", db);
        // S10 differs from S1 only in the fourth value, the admin flag that the last assertion
        // depends on.
        dbHelper.addUserInfo("S10", "other", "D1", "1", "1", "1", db);
        dbHelper.close();

        ((EditText) welcome.findViewById(R.id.etxtUserID)).setText("S2");
        welcome.findViewById(R.id.btnLogin).performClick();
        // The password field is still empty here, so the unknown user is reported before any
        // password comparison.
        assertEquals("User Does Not Exist", ShadowToast.getTextOfLatestToast());

        ((EditText) welcome.findViewById(R.id.etxtUserID)).setText("S1");
        ((EditText) welcome.findViewById(R.id.etxtPassword)).setText("wrong");
        welcome.findViewById(R.id.btnLogin).performClick();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertNull(Welcome.USERID);

        ((EditText) welcome.findViewById(R.id.etxtPassword)).setText("secret");
        welcome.findViewById(R.id.btnLogin).performClick();
        // Only a matching user and password pair stores the ID and shows it in the salesman label.
        assertEquals("S1", Welcome.USERID);
        assertEquals("Salesman : S1", ((TextView) welcome.findViewById(R.id.txtUser)).getText().toString());
        // S1 is no admin, though admin S10's ID holds S1.
        assertEquals(0, new DbHelper(welcome).getAdminPermission());
    }
}
