package com.bribenex.myvansales.collection;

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
import android.view.Window;
import android.view.WindowManager;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;

import java.util.ArrayList;

/**
 * Lists the collected items with a case-sensitive search box; a long press on a row (handled in
 * the adaptor) opens the collection for editing unless it is invoiced.
 */
public class CollectionDetail extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Used only in onCreate to read the list once.
     */
    DbHelper dbHelper;
    private RecyclerView mRecyclerCollection;
    private ItemCollectionRecycleAdaptor mAdapter;
    private ArrayList<ItemCollectionProperty> mListCollection = new ArrayList<ItemCollectionProperty>();
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_detail);

        setTitle("Collection Detail");
        // Change Status Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));
        }

        //Set Up Tool Bar
        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        //Set RecycleView
        mRecyclerCollection = findViewById(R.id.RecyclerViewCollection);
        mRecyclerCollection.setLayoutManager(new LinearLayoutManager(this));
        //Pass Context
        mAdapter = new ItemCollectionRecycleAdaptor(this);
        mRecyclerCollection.setAdapter(mAdapter);

        // The list is read once here and kept as mListCollection, so every search filters this
        // full copy, not the previous result.
        dbHelper = new DbHelper(getApplicationContext());
        mListCollection = dbHelper.getCollectionDetail();
        mAdapter.setCollectionDetail(mListCollection);
        dbHelper.close();
    }

    //Search
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_detail, menu);

        // Retrieve the SearchView and listen to its query
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Search... Case Sensitive");
        // Capitalising the first letter matters because the search is case-sensitive.
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.setOnQueryTextListener(this);
        // Each time the menu is created, the adaptor is reset to the whole list.
        mAdapter.setFilter(mListCollection);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView, because filtering already happens
        // on every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the full list again, so deleting characters brings rows back.
        // The order, customer and item are joined with spaces and matched case-sensitively.
        ArrayList<ItemCollectionProperty> filteredModelList = new ArrayList<>();
        for (ItemCollectionProperty model : mListCollection) {
            // Joining with spaces lets one query span fields. For example, "C1 Shop A" matches a
            // row whose customer ID is C1 and whose name starts with Shop A. A null field joins as
            // the text "null".
            final String filter_value = model.getSalesID() + " " + model.getCustID() + " " + model.getCustName() + " " + model.getItemID() + " " + model.getDescription();
            // An empty query matches every row, since contains("") is always true, so clearing the
            // box shows the full list.
            if (filter_value.contains(newText)) {
                filteredModelList.add(model);
            }
        }
        mAdapter.setFilter(filteredModelList);
        return true;
    }
}
