/*
 * Loads sample data, opens the customer route list, narrows it with a search and taps the one
 * customer left. It then checks the map screen that opens and the geo intent its map button sends.
 */
package com.bribenex.myvansales.map;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.SampleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bribenex.myvansales.ScreenHelper.search;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerRouteTest {

    @Test
    public void searchNarrowsTheRouteAndATapShowsTheCustomerOnTheMap() throws Exception {
        SampleData.load(RuntimeEnvironment.getApplication());
        CustomerRouteDetail route = Robolectric.setupActivity(CustomerRouteDetail.class);
        RecyclerView list = (RecyclerView) route.findViewById(R.id.RecyclerViewCustRoute);
        // The sample data gives two customers on the route.
        assertEquals(2, list.getAdapter().getItemCount());

        search(route, "Harbour");
        assertEquals(1, list.getAdapter().getItemCount());

        // Measuring and laying out the list makes it create its child rows, so getChildAt(0) has a
        // view to click.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(route).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the intent the tap sent, so the map screen gets the tapped customer's extras.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, opened).setup().get();
        assertEquals("K002 Harbour Store", text(map, R.id.txtCustName));
        assertEquals("5.4141, 100.329", text(map, R.id.txtPosition));

        map.findViewById(R.id.btnMap).performClick();
        Intent geo = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI carries the coordinates twice and the name in brackets, with its space
        // encoded as %20.
        assertEquals("geo:5.4141,100.329?q=5.4141,100.329(Harbour%20Store)", geo.getDataString());
    }
}
