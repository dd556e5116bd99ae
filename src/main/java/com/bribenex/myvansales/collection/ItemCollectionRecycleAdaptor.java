/*
 * Shows collection lines in a RecyclerView, one row per ItemCollectionProperty, and lets a long
 * press open an edit screen for that row's order. A list passed to setCollectionDetail or
 * setFilter becomes the shown list and every row is rebound. onCreateViewHolder inflates a row
 * whose holder listens for taps and long presses. onBindViewHolder fills the text views, plays a
 * slide animation whose direction follows the scroll, and gives the holder a listener. The holder
 * forwards both gestures to that listener, which acts only on long presses: it asks for
 * confirmation, then checks the row's status text.
 */
package com.bribenex.myvansales.collection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.bribenex.myvansales.inventcollection.EditInventoryCollection;
import com.bribenex.myvansales.settings.SettingSharedPreference;

import java.util.ArrayList;

public class ItemCollectionRecycleAdaptor extends RecyclerView.Adapter<ItemCollectionRecycleAdaptor.ViewHolderCollection> {
    int SORunningNumber;
    SQLiteDatabase db;
    SettingSharedPreference settingSharedPreference;
    DbHelper dbHelper;
    String SOID;
    String salesType = "INVOICE";
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives. Both setters store the
     * caller's list itself, so later changes to that list show once the adapter is notified again.
     */
    private ArrayList<ItemCollectionProperty> mListCD = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Last bound position, compared with the next one to choose the animation direction. Binding 5
     * after 4 animates with true; binding 3 after 4, or binding 4 again, animates with false.
     */
    private int mPreviousPosition = 0;

    public ItemCollectionRecycleAdaptor(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * The argument must not be null, because getItemCount calls size() on whatever list is stored
     * here.
     */
    public void setCollectionDetail(ArrayList<ItemCollectionProperty> listCollection) {
        this.mListCD = listCollection;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like setCollectionDetail: the given list is stored and shown in full.
     */
    public void setFilter(ArrayList<ItemCollectionProperty> listCollection) {
        this.mListCD = listCollection;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderCollection onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the row's layout parameters are applied.
        View view = mInflater.inflate(R.layout.custom_collection, viewGroup, false);
        return new ViewHolderCollection(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCollection holder, int position) {


        // The dialog callbacks below read customer, sales ID and status back from these views, not
        // from the list, so the values set here are what the edit screen receives.
        ItemCollectionProperty collectionLine = mListCD.get(position);
        holder.customerID.setText(collectionLine.getCustID());
        holder.customerName.setText(collectionLine.getCustName());
        holder.salesID.setText(collectionLine.getSalesID());
        holder.lineID.setText(collectionLine.getLineID());
        holder.itemID.setText(collectionLine.getItemID());
        holder.description.setText(collectionLine.getDescription());


        holder.qty.setText(collectionLine.getQty());

        holder.uom.setText(collectionLine.getUom());
        holder.date.setText(collectionLine.getDate());

        holder.status.setText(collectionLine.getStatus());
        if (position > mPreviousPosition) {
            AnimationUtils.animateSunblind(holder, true);
        } else {
            AnimationUtils.animateSunblind(holder, false);
        }
        mPreviousPosition = position;

        // Only a long press offers editing; invoiced orders cannot be edited.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                if (isLongClick) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

                    alert.setTitle("New Order");
                    alert.setMessage("Do You Want To Edit Order?");
                    alert.setCancelable(true);


                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The status shown in the row must equal INVOICED exactly; any other
                            // text, including an empty status or different casing, leads to the
                            // edit screen.
                            if (!holder.status.getText().toString().equals("INVOICED")) {
                                Intent intent = new Intent(mContext, EditInventoryCollection.class);
                                // getText returns a CharSequence, so these extras are stored as
                                // CharSequence values, not String values.
                                intent.putExtra("CustomerID", holder.customerID.getText());
                                intent.putExtra("CustomerName", holder.customerName.getText());
                                intent.putExtra("SalesID", holder.salesID.getText());
                                mContext.startActivity(intent);
                            } else {
                                // On this path only an error dialog appears, and its single button
                                // just dismisses it.
                                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                                alert.setTitle("ERROR!");
                                alert.setMessage("This Order is marked as Invoiced. You cannot Edit this order.");
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                alert.show();
                            }
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListCD.size();
    }

    /**
     * The position parameter is the adapter position, which may be RecyclerView.NO_POSITION while the
     * list is being updated.
     */
    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }

    /**
     * Holds the row's text views and turns taps and long presses into one ItemClickListener call,
     * with a flag telling the two apart.
     */
    static class ViewHolderCollection extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView customerID, customerName, salesID, lineID, itemID, description, qty, uom, date, status;
        ItemClickListener clickListener;

        public ViewHolderCollection(View itemView) {
            super(itemView);
            salesID = itemView.findViewById(R.id.txtSalesID);

            customerID = itemView.findViewById(R.id.txtCustID);
            customerName = itemView.findViewById(R.id.txtLatitude);
            lineID = itemView.findViewById(R.id.txtLineID);
            itemID = itemView.findViewById(R.id.txtItemID);
            description = itemView.findViewById(R.id.txtDescription);
            qty = itemView.findViewById(R.id.txtQty);
            uom = itemView.findViewById(R.id.txtUOM);
            date = itemView.findViewById(R.id.txtDate);
            status = itemView.findViewById(R.id.txtStatus);


            // The holder listens for both gestures itself, and forwarding depends on clickListener
            // having been set by onBindViewHolder.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            clickListener.onClick(view, getAdapterPosition(), true);
            // Returning false tells Android that the long press was not consumed.
            return false;
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }
    }
}
