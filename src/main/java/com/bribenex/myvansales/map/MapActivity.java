/*
 * Reads the customer's ID, name, address and latitude and longitude strings from the starting
 * intent's extras and shows them as text. It keeps the name and coordinates in fields for OpenMap,
 * which turns them into a geo URI and hands it to whichever app handles ACTION_VIEW for it.
 */
package com.bribenex.myvansales.map;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bribenex.myvansales.R;

/**
 * Shows the customer picked on the route and hands the customer's position to the device's map
 * app; no map is drawn here.
 */
public class MapActivity extends AppCompatActivity {

    /**
     * Kept exactly as passed in and never parsed, and a missing extra leaves null.
     */
    String custName, custLatitude, custLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        setTitle("Customer Map");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        custName = intent.getStringExtra("CustomerName");
        custLatitude = intent.getStringExtra("custLatitude");
        custLongitude = intent.getStringExtra("custLongitude");

        ((TextView) findViewById(R.id.txtCustName)).setText(intent.getStringExtra("CustomerID") + " " + custName);
        ((TextView) findViewById(R.id.txtCustAddress)).setText(intent.getStringExtra("Address"));
        ((TextView) findViewById(R.id.txtPosition)).setText(custLatitude + ", " + custLongitude);
    }

    public void OpenMap(View v) {
        // For example, latitude 3.1, longitude 101.6 and name Corner Store give
        // geo:3.1,101.6?q=3.1,101.6(Corner%20Store), with the q part labelling the pin.
        String position = custLatitude + "," + custLongitude;
        // startActivity throws ActivityNotFoundException if no installed app handles geo URIs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(custName) + ")")));
    }
}
