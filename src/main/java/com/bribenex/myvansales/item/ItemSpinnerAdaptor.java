/*
 * A plain ArrayAdapter of items, where each entry shows 'code - description' through
 * ItemProperty.toString.
 */
package com.bribenex.myvansales.item;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class ItemSpinnerAdaptor extends ArrayAdapter<ItemProperty> {

    public ItemSpinnerAdaptor(Context context, int resource, List<ItemProperty> objects) {
        super(context, resource, objects);
    }
}
