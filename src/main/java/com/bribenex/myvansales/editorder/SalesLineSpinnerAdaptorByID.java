/*
 * A plain ArrayAdapter of sales lines, where each entry shows the text of
 * SalesLineProperty.toString.
 */
package com.bribenex.myvansales.editorder;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SalesLineSpinnerAdaptorByID extends ArrayAdapter<SalesLineProperty> {

    public SalesLineSpinnerAdaptorByID(Context context, int resource, List<SalesLineProperty> objects) {
        super(context, resource, objects);
    }
}
