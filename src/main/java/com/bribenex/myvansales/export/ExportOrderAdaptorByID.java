package com.bribenex.myvansales.export;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adaptor for the export screen that shows the order ID of each ExportOrderProperty.
 */
public class ExportOrderAdaptorByID extends ArrayAdapter<ExportOrderProperty> {

    /**
     * Only entries with OrderID set show their ID; an entry with only a Date shows that Date.
     */
    public ExportOrderAdaptorByID(Context context, int resource, List<ExportOrderProperty> objects) {
        super(context, resource, objects);
    }
}
