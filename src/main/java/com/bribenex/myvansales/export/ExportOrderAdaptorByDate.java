package com.bribenex.myvansales.export;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adaptor for the export screen that shows the created date of each ExportOrderProperty.
 */
public class ExportOrderAdaptorByDate extends ArrayAdapter<ExportOrderProperty> {

    /**
     * The text shown comes from ExportOrderProperty.toString, which gives the Date only when
     * OrderID is null.
     */
    public ExportOrderAdaptorByDate(Context context, int resource, List<ExportOrderProperty> objects) {
        super(context, resource, objects);
    }
}
