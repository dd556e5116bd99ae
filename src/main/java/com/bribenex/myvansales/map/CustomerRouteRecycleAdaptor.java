/*
 * Binds customer route rows to list cards and opens the map screen for a tapped customer.
 * setCustDetail and setFilter both swap in a list reference and redraw everything, and
 * getItemCount and onBindViewHolder read whichever list was set last. Each bind fills the holder's
 * five text views, chooses an animation direction from the previously bound position, and gives
 * the holder a fresh listener. The holder's tap and long-press handlers forward to that listener,
 * and only a tap starts MapActivity.
 */
package com.bribenex.myvansales.map;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.amination.AnimationUtils;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.settings.SettingSharedPreference;
import com.bribenex.myvansales.spinner.CustomerRouteProperty;

import java.util.ArrayList;

public class CustomerRouteRecycleAdaptor extends RecyclerView.Adapter<CustomerRouteRecycleAdaptor.ViewHolderCustomer> {
    private LayoutInflater mInflater;
    private ArrayList<CustomerRouteProperty> mListCustomer = new ArrayList<>();
    private Context mContext;
    /**
     * Holds the position of the last bound row, which onBindViewHolder compares against to tell
     * forward from backward scrolling.
     */
    private int mPreviousPosition = 0;
    DbHelper dbHelper;
    SQLiteDatabase db;
    String salesType = "INVOICE";
    SettingSharedPreference settingSharedPreference;
    String SOID;
    int SORunningNumber;

    public CustomerRouteRecycleAdaptor(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setCustDetail(ArrayList<CustomerRouteProperty> listCustomer) {
        // The caller's list is stored itself, not copied, so later changes to it show on the next
        // redraw.
        mListCustomer = listCustomer;
        notifyDataSetChanged();
    }

    public void setFilter(ArrayList<CustomerRouteProperty> listCustomer) {
        mListCustomer = listCustomer;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolderCustomer onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custom_customer_rout, parent, false);
        return new ViewHolderCustomer(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCustomer holder, int position) {

        CustomerRouteProperty selected = mListCustomer.get(position);

        holder.customerID.setText(selected.getCustid());
        holder.customerName.setText(selected.getCustName());
        holder.customerAddress.setText(selected.getCustAddress());
        holder.latitude.setText(selected.getLatitude());
        holder.longitude.setText(selected.getLongitude());

        //Apply animation
        if (position > mPreviousPosition) {
            AnimationUtils.animateSunblind(holder, true);

        } else {
            AnimationUtils.animateSunblind(holder, false);
        }
        mPreviousPosition = position;

        // A new listener is set on every bind, so a recycled holder never keeps the previous row's
        // handler.
        holder.setClickListener(new ItemClickListener() {

            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // Long presses also arrive here but start nothing.
                if (!isLongClick) {
                    Intent intent = new Intent(mContext, MapActivity.class);

                    // Extras are read from the holder's text views, so they are CharSequence
                    // values of the row on screen at click time, with the coordinates passed as
                    // text.
                    intent.putExtra("CustomerID", holder.customerID.getText());
                    intent.putExtra("CustomerName", holder.customerName.getText());
                    intent.putExtra("Address", holder.customerAddress.getText());
                    intent.putExtra("custLatitude", holder.latitude.getText());
                    intent.putExtra("custLongitude", holder.longitude.getText());
                    intent.putExtra("OrderID", SOID);

                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mListCustomer.size();
    }

    public interface ItemClickListener {

        public void onClick(View view, int position, boolean isLongClick);

    }

    /**
     * The holder registers itself for tap and long press and forwards both to clickListener with
     * the long-click flag set accordingly. onBindViewHolder sets clickListener on every bind,
     * before the row can be clicked.
     */
    static class ViewHolderCustomer extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView customerID, customerName, customerAddress, latitude, longitude;

        ItemClickListener clickListener;


        public ViewHolderCustomer(View itemView) {
            super(itemView);
            customerID = itemView.findViewById(R.id.txtSalesID);
            customerName = itemView.findViewById(R.id.txtCustID);
            customerAddress = itemView.findViewById(R.id.txtCustAddress);
            latitude = itemView.findViewById(R.id.txtLatitude);
            longitude = itemView.findViewById(R.id.txtLongitude);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);
            // The long press is consumed, so no tap follows it on release.
            return true;
        }
    }
}
