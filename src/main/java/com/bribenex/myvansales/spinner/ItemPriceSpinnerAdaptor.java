/*
 * Passes ItemPriceProperty rows straight to ArrayAdapter, whose default item views show each row's
 * toString, which is its UOM.
 */
package com.bribenex.myvansales.spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ItemPriceSpinnerAdaptor extends ArrayAdapter<ItemPriceProperty> {

    public ItemPriceSpinnerAdaptor(Context context, int resource, List<ItemPriceProperty> objects) {
        super(context, resource, objects);
    }
}
