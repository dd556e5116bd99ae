/*
 * Shows a searchable list of customers for starting invoice sales. onCreate loads the customer
 * list from DbHelper once and hands it to an InvSalesCustRecycleAdaptor, which draws the rows. The
 * loaded list stays in mListCust untouched. Each change to the search text builds a new filtered
 * list from it and gives only that list to the adapter, so clearing the query brings back every
 * row.
 */
package com.bribenex.myvansales.invoicesale;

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

public class InvCustDetail extends AppCompatActivity implements SearchView.OnQueryTextListener,AdapterView.OnItemSelectedListener{

    private RecyclerView mRecyclerCustomer;
    /**
     * Full unfiltered list. filter only reads it, so every query is matched against all loaded
     * customers, not against the previous result.
     */
    private ArrayList<CustomerProperty> mListCust = new ArrayList<CustomerProperty>();
    RecyclerView.LayoutManager mLayoutManager;
    private InvSalesCustRecycleAdaptor mAdapter;
    DbHelper dbHelper;
    SQLiteDatabase db;
    TextView sumAmount,sumAmountByDay,sumAmountByMonth;
    Spinner spinnerByYear;
    TextView filtertByYear,filtertByDay,filtertByMonth;
    private SearchView searchView;
    public static String Year;
    public static String Month;

    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inv_cust_detail);
        setTitle("Customer Detail");

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            Window window=this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        Toolbar toolbar=findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        mRecyclerCustomer=findViewById(R.id.RecyclerViewCSCust);
        mLayoutManager=new LinearLayoutManager(this);
        mRecyclerCustomer.setLayoutManager(mLayoutManager);

        mAdapter=new InvSalesCustRecycleAdaptor(this);

        mRecyclerCustomer.setAdapter(mAdapter);

        dbHelper=new DbHelper(getApplicationContext());
        db=dbHelper.getReadableDatabase();

        // The list is read only here; nothing in this class reloads it, so rows added later appear
        // only when the screen is recreated.
        mListCust=dbHelper.getInvCustDetail();
        mAdapter.setCustDetail(mListCust);
        dbHelper.close();
        db.close();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.search_detail,menu);
        searchView=(SearchView)menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Search... Case Sensitive");
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.setOnQueryTextListener(this);
        // Resets the adapter to the full list whenever the menu is built, so the rows match the
        // empty search box.
        mAdapter.setFilter(mListCust);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_filter) {
            // The filter item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView, since filtering has already happened on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the whole list again, so deleting characters widens the result.
        final ArrayList<CustomerProperty> filteredModelList = filter(mListCust, newText);
        mAdapter.setFilter(filteredModelList);
        return true;
    }

    private ArrayList<CustomerProperty> filter(List<CustomerProperty> models, String query) {
        final ArrayList<CustomerProperty> filteredModelList = new ArrayList<>();

        for (CustomerProperty model : models) {
            // The four fields are joined with spaces, so a query can span fields. With id "C01",
            // name "Ali" and phone "0123", a query of "Ali 01" matches. contains is
            // case-sensitive, so "ali" would not match. An empty query matches every customer.
            String text = model.getCustid()+" "+model.getCustName()+" "+model.getCustPhone()+" "+model.getFax();

            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


    /**
     * The spinner callbacks do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
