/*
 * Shows the cash-sales customer list in a RecyclerView and narrows it as the user types in the
 * action bar search box. onCreate loads every customer once through DbHelper.getCashCustDetail and
 * hands the list to CashSalesCustRecycleAdaptor. mListCust keeps that full list, so each query is
 * matched against all customers rather than against the previous result. Searching only starts
 * once onCreateOptionsMenu has made this activity the SearchView's text listener.
 */
package com.bribenex.myvansales.cashsales;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.spinner.CustomerProperty;

import java.util.ArrayList;
import java.util.List;

public class CashCustomerDetail extends AppCompatActivity implements AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener {
    DbHelper dbHelper;
    SQLiteDatabase db;
    Spinner spinnerByYear;
    Button btnSubmit;
    TextView filtertByDay, filtertByMonth, filtertByYear, sumAmount, sumAmountByDay, sumAmountByMonth;
    public static String Month;
    public static String Year;
    RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerCustomer;
    private CashSalesCustRecycleAdaptor mAdapter;
    /**
     * The full customer list from the database; filtering builds new lists and never changes this
     * one, so clearing the query brings every row back.
     */
    private ArrayList<CustomerProperty> mListCust = new ArrayList<CustomerProperty>();
    private SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_customer_detail);

        setTitle("Customer Detail");
        // Change Status Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with this flag set, and both calls exist only
            // from Lollipop on, hence the version check.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        //Set Up Tool Bar
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        //Set RecycleView
        mRecyclerCustomer = findViewById(R.id.RecyclerViewCSCust);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerCustomer.setLayoutManager(mLayoutManager);
        //Pass Context
        mAdapter = new CashSalesCustRecycleAdaptor(this);
        // The adapter is attached empty and filled below once the customer query returns;
        // setCustDetail triggers the redraw.
        mRecyclerCustomer.setAdapter(mAdapter);

        //Pass Context
        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        // Read once here, so customers added later show only after the activity is recreated; the
        // helper and database are closed right after because the list is held in memory.
        mListCust = dbHelper.getCashCustDetail();
        mAdapter.setCustDetail(mListCust);

        dbHelper.close();
        db.close();

    }



    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    //Search
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_detail, menu);

        // Retrieve the SearchView and listen to its query
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Search... Case Sensitive");
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.setOnQueryTextListener(this);
        // Resets the adapter to the full list whenever the menu is created, so no earlier filtered
        // list stays on screen.
        mAdapter.setFilter(mListCust);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter item is consumed with no action, so it does not fall through to the
        // superclass handler.
        if (id == R.id.action_filter) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Runs on every change to the query text and always filters from the full mListCust.
        final ArrayList<CustomerProperty> filteredModelList = filter(mListCust, newText);
        mAdapter.setFilter(filteredModelList);
        return true;
    }

    //search filter
    private ArrayList<CustomerProperty> filter(List<CustomerProperty> models, String query) {

        final ArrayList<CustomerProperty> filteredModelList = new ArrayList<>();
        for (CustomerProperty model : models) {
            // Each customer is matched on ID, name, phone and fax joined by spaces, using
            // case-sensitive String.contains. An empty query is contained in every string, so it
            // keeps all customers. Because of the joining spaces, a query such as "12 Jo" can
            // match across the ID and the name.
            final String filter_value = model.getCustid() + " " + model.getCustName() + " " + model.getCustPhone() + " " + model.getFax();
            if (filter_value.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


}
