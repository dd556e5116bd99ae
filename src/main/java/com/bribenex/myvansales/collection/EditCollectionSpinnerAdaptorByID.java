/*
 * A plain ArrayAdapter of collection rows, where each entry shows its line ID through
 * ItemCollectionProperty.toString.
 */
package com.bribenex.myvansales.collection;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class EditCollectionSpinnerAdaptorByID extends ArrayAdapter<ItemCollectionProperty> {

    public EditCollectionSpinnerAdaptorByID(Context context, int resource, List<ItemCollectionProperty> objects) {
        super(context, resource, objects);
    }
}
