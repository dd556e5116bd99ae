package com.bribenex.myvansales.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ItemSpinnerAdaptor extends ArrayAdapter<ItemProperty> {

    public ItemSpinnerAdaptor(Context context, int resource, List<ItemProperty> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getItemCode() + " - " + getItem(position).getDescription());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getItemCode() + " - " + getItem(position).getDescription());
        return view;
    }
}
