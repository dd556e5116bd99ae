/*
 * Robolectric tests that seed two inventory collection rows, one ACTIVE for D1SO1 and one INVOICED
 * for D1SO2, then open the collection list through the start screen's collection button. They
 * check the list's row count, that a search by customer name narrows it, and that a long press
 * confirmed with "Yes" opens EditInventoryCollection only for the order that is not invoiced. Rows
 * are read through view holders at adapter positions, so the tests depend on the order in which
 * the list shows them.
 */
package com.bribenex.myvansales.collection;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;
import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.inventcollection.EditInventoryCollection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bribenex.myvansales.ScreenHelper.answer;
import static com.bribenex.myvansales.ScreenHelper.message;
import static com.bribenex.myvansales.ScreenHelper.open;
import static com.bribenex.myvansales.ScreenHelper.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionDetailTest {

    private CollectionDetail list;
    private RecyclerView rows;

    /** An active collection for D1SO1 and an invoiced one for D1SO2; the list opened from the start screen. */
    @Before
    public void openList() throws Exception {
        SampleData.load(RuntimeEnvironment.getApplication());
        DbHelper dbHelper = new DbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The twelfth argument is the status; the long-press test depends on ACTIVE here and
        // INVOICED on the next row.
        dbHelper.addInvtCollection("D1SO1", "C001", "Walk-in Customer", "1", "I001", "Mineral Water 500ml", "2", "CTN", "01/03/2024", "10:00:0", "0", "ACTIVE", db);
        dbHelper.addInvtCollection("D1SO2", "K001", "Example Mart", "1", "I002", "Rice 5kg", "5", "BAG", "01/03/2024", "11:00:0", "0", "INVOICED", db);
        // The rows are written and the helper closed before the list is opened.
        dbHelper.close();

        list = open(Robolectric.setupActivity(Welcome.class), R.id.btnCollection);
        rows = (RecyclerView) list.findViewById(R.id.RecyclerViewCollection);
    }

    @Test
    public void listsTheCollectionsAndTheSearchNarrowsThem() {
        // Both seeded rows show before any search.
        assertEquals(2, rows.getAdapter().getItemCount());

        // Only D1SO2's row has the customer "Example Mart", so one row is left.
        search(list, "Example Mart");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("D1SO2", salesID(0));
    }

    @Test
    public void longPressEditsOnlyACollectionThatIsNotInvoiced() {
        // Rows come by order ID, highest first: D1SO2 (invoiced), then D1SO1.
        longPressAndConfirm(0);
        assertEquals("This Order is marked as Invoiced. You cannot Edit this order.", message());
        // A refused edit starts no activity, so the shadow's queue of started intents stays empty.
        assertNull(shadowOf(list).getNextStartedActivity());

        longPressAndConfirm(1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Row 1 is D1SO1, the ACTIVE collection, so the confirmed long press starts the edit
        // screen.
        assertEquals(EditInventoryCollection.class.getName(), edit.getComponent().getClassName());
        // The order ID reaches the edit screen as the "SalesID" extra.
        assertEquals("D1SO1", edit.getStringExtra("SalesID"));
    }

    private String salesID(int row) {
        // The row must be laid out, or the holder lookup returns null and this throws.
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txtSalesID)).getText().toString();
    }

    /** Long press on a row, then "Yes" on "Do You Want To Edit Order?". */
    private void longPressAndConfirm(int row) {
        rows.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
    }
}
