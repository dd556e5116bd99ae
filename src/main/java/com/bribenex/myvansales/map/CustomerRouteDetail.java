/*
 * Shows the customer route list and narrows it as the user types in the toolbar search box.
 * onCreate reads every route row once through DbHelper.getCustRoute() into mListCust, which stays
 * the full source list. The adapter only ever receives that list or a filtered copy built from it.
 * Each text change rebuilds the result from mListCust rather than from the previous result, so
 * deleting characters widens the match again.
 */
package com.bribenex.myvansales.map;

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
import com.bribenex.myvansales.spinner.CustomerRouteProperty;

import java.util.ArrayList;
import java.util.List;

public class CustomerRouteDetail extends AppCompatActivity implements AdapterView.OnItemSelectedListener, android.support.v7.widget.SearchView.OnQueryTextListener {

    private ArrayList<CustomerRouteProperty> mListCust = new ArrayList<>();
    Spinner spinnerByYear;
    TextView filtertByDay, filtertByMonth, filtertByYear, sumAmountByDay, sumAmountByMonth, sumAmount;
    private RecyclerView mRecyclerCustRoute;
    Button btnSubmit;
    RecyclerView.LayoutManager mLayoutManager;
    private SearchView searchView;
    private CustomerRouteRecycleAdaptor mAdapter;

    DbHelper dbHelper;
    SQLiteDatabase db;

    public static String Month, Year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_route_detail);
        setTitle("Customer Route");

        // setStatusBarColor exists only from API 21, so the tint is applied only there, and the
        // bar-background flag must be set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));

        }

        Toolbar toolbar = findViewById(R.id.menu_bar);
        // The layout's toolbar becomes the action bar, so onCreateOptionsMenu inflates the search
        // menu into it.
        setSupportActionBar(toolbar);


        mRecyclerCustRoute = findViewById(R.id.RecyclerViewCustRoute);
        //create layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerCustRoute.setLayoutManager(mLayoutManager);

        //Create Adapter
        mAdapter = new CustomerRouteRecycleAdaptor(this);
        // The adapter is attached before any data is loaded; setCustDetail then calls
        // notifyDataSetChanged to draw the rows.
        mRecyclerCustRoute.setAdapter(mAdapter);


        dbHelper = new DbHelper(getApplicationContext());
        db = dbHelper.getReadableDatabase();

        // mListCust is kept for the life of the activity as the unfiltered source for filter().
        mListCust = dbHelper.getCustRoute();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_detail, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search... Case Sensitive");
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.setOnQueryTextListener(this);
        // The adapter is reset to the full list whenever the menu is built, so any earlier filter
        // is dropped.
        mAdapter.setFilter(mListCust);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_filter) {
            // The filter item is consumed here with no further handling, so it never reaches the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final ArrayList<CustomerRouteProperty> filteredModelList = filter(mListCust, newText);
        mAdapter.setFilter(filteredModelList);
        return true;
    }

    private ArrayList<CustomerRouteProperty> filter(List<CustomerRouteProperty> models, String query) {
        // Matching is case-sensitive: the query is used exactly as typed, so "smith" does not
        // match "Smith". The search hint tells the user this.
        final ArrayList<CustomerRouteProperty> filteredModelList = new ArrayList<>();
        for (CustomerRouteProperty model : models) {
            // Id, name and address are joined with spaces, so a query may span fields: for id C01,
            // name Ann Lee and address Main St the text is "C01 Ann Lee Main St", and "1 Ann"
            // matches it.
            final String text = model.getCustid() + " " + model.getCustName() + " " + model.getCustAddress();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        // The result is a new list in the same order as models, and models itself is left
        // unchanged.
        return filteredModelList;
    }
}
