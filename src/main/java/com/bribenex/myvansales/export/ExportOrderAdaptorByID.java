package com.bribenex.myvansales.export;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adaptor for the export screen that shows the order ID of each ExportOrderProperty.
 */
public class ExportOrderAdaptorByID extends ArrayAdapter<ExportOrderProperty> {

    public ExportOrderAdaptorByID(Context context, int resource, List<ExportOrderProperty> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        label.setText(getItem(position).getOrderID());
        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(getItem(position).getOrderID());
        return label;
    }
}
