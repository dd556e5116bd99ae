/*
 * Binds customer rows for the cash-sales list and turns a long press on a row into a new cash
 * sales order. The activity supplies lists through setCustDetail and setFilter. onBindViewHolder
 * fills five text views and attaches an ItemClickListener, which ViewHolderCustomer calls from its
 * click and long-click handlers. Confirming the dialog reads the next order number from
 * SettingSharedPreference, writes a sales head through DbHelper, saves the number back and opens
 * CashSales with the customer and the order ID.
 */
package com.bribenex.myvansales.cashsales;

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
import android.widget.Toast;

import com.bribenex.myvansales.R;
import com.bribenex.myvansales.Welcome;
import com.bribenex.myvansales.amination.AnimationUtils;
import com.bribenex.myvansales.database.DbHelper;
import com.bribenex.myvansales.settings.SettingSharedPreference;
import com.bribenex.myvansales.spinner.CustomerProperty;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CashSalesCustRecycleAdaptor extends RecyclerView.Adapter<CashSalesCustRecycleAdaptor.ViewHolderCustomer> {
    private LayoutInflater mInflater;
    /**
     * Holds the list reference passed in by the activity; both setters replace it and redraw every
     * row.
     */
    private ArrayList<CustomerProperty> mListCustomer = new ArrayList<CustomerProperty>();
    private Context mContext;
    /**
     * The position of the last bind, compared in onBindViewHolder to choose the row animation
     * direction.
     */
    private int mPreviousPosition = 0;
    SettingSharedPreference settingSharedPreference;
    /**
     * SORunningNumber and SOID are shared between the dialog's try block and the intent built
     * after it; SOID carries the order ID into CashSales.
     */
    int SORunningNumber;
  String  SOID;
    DbHelper dbHelper;
    SQLiteDatabase db;
    /**
     * The sales type written with every sales head this adapter creates.
     */
    String salesType="CASH";


    public CashSalesCustRecycleAdaptor(Context context) {

        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setCustDetail(ArrayList<CustomerProperty> listCustomer) {
        this.mListCustomer = listCustomer;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setCustDetail; the activity calls it with either the full list or a filtered
     * one.
     */
    public void setFilter(ArrayList<CustomerProperty> listCustomer) {

        this.mListCustomer = listCustomer;
        notifyDataSetChanged();

    }

    @Override
    public ViewHolderCustomer onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view = mInflater.inflate(R.layout.custom_cashsales_customer_info, parent, false);
        return new ViewHolderCustomer(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCustomer holder, final int position) {
        final CustomerProperty selected = mListCustomer.get(position);
        holder.customerID.setText(selected.getCustid());
        holder.customerName.setText(selected.getCustName());
        holder.customerAddress.setText(selected.getCustAddress());
        holder.phone.setText(selected.getCustPhone());
        holder.fax.setText(selected.getFax());

        //Custom RecycleView Row Animation
        if (position > mPreviousPosition) {
            // A row bound at a higher position than the previous bind, as when scrolling down,
            // animates with true; otherwise it uses false. For example, a previous bind at 4
            // followed by 5 gives true, and then 3 gives false.
            AnimationUtils.animateSunblind(holder, true);
        } else {
            AnimationUtils.animateSunblind(holder, false);
        }
        mPreviousPosition = position;

        //Create New Order By Long Key Press
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Only long presses act. The position argument goes unused because the dialog
                // reads the customer from this holder's views.
                if (isLongClick) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                    //Set Alert Dialog Header
                    alert.setTitle("New Order");
                    //Set Alert Dialog Message
                    alert.setMessage("Do You Want To Create New Order?");

                    // Cancelable, so Back or a tap outside the dialog dismisses it just as NO
                    // does.
                    alert.setCancelable(true);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //Retrive Record
                            try {

                                settingSharedPreference = new SettingSharedPreference();
                                String device_id = settingSharedPreference.getDeviceID(mContext);
                                String SOrunNumber = settingSharedPreference.getOrderID(mContext);


                                // A missing or empty stored number starts the sequence at 0, so
                                // the first order gets running number 1; a stored "41" gives 42.
                                if (SOrunNumber == null || SOrunNumber.equals("")) {
                                    SOrunNumber = String.valueOf(0);
                                }

                                // A stored value that is not an integer throws here and is
                                // reported by the toast below; no order is saved or opened.
                                SORunningNumber = Integer.parseInt(SOrunNumber);

                                SORunningNumber++;
                                //Retrive Customer Detail
                                String custID = String.valueOf(holder.customerID.getText());
                                String custName = String.valueOf(holder.customerName.getText());
                                String custAddress = String.valueOf(holder.customerAddress.getText());
                                String phone = String.valueOf(holder.phone.getText());
                                String fax = String.valueOf(holder.fax.getText());

                                String userID=Welcome.USERID;

                                //Retrive System Date
                                Date now = new Date();
                                // Date and time are formatted from the same Date, so they describe
                                // one instant; a press at 9:05:07 pm stores the time "21:05:07".
                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String tDate = sdf.format(now);

                                //Retrive System Time
                                DateFormat stf = new SimpleDateFormat("HH:mm:ss");
                                String tTime = stf.format(now);


                                dbHelper = new DbHelper(mContext);
                                db = dbHelper.getReadableDatabase();
                                String SOFormat = dbHelper.getSOFormat();
                                // The order ID is the prefix from the database followed by the
                                // running number with no padding, so a prefix "P" and number 42
                                // give "P42".
                                SOID = SOFormat + SORunningNumber;

                                // The head is written with status ACTIVE, two "0" values, the
                                // device ID and the sales type; the open database is passed in and
                                // closed right after.
                                dbHelper.addSalesHead(SOID, custID, custName, custAddress, tDate, tTime,userID, "ACTIVE","0", "0",device_id,salesType, db);
                                dbHelper.close();
                                db.close();
                                String OrderID = String.valueOf(SORunningNumber);
                                // The new running number is saved only after the head is written,
                                // so a failure that throws before it does not use up a number.
                                settingSharedPreference.saveOrderID(mContext, OrderID);

                            } catch (Exception e) {
                                Toast.makeText(mContext, "Error..." + e.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Reached only when the try block completes, because the catch
                            // returns; CashSales receives the row's texts and the new SOID.
                            Intent intent = new Intent(mContext, CashSales.class);
                            intent.putExtra("CustomerID", holder.customerID.getText());
                            intent.putExtra("CustomerName", holder.customerName.getText());
                            intent.putExtra("Address", holder.customerAddress.getText());
                            intent.putExtra("Phone", holder.phone.getText());
                            intent.putExtra("Fax", holder.fax.getText());
                            intent.putExtra("OrderID",SOID);
                            mContext.startActivity(intent);
                        }
                    });
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alert.show();

                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mListCustomer.size();
    }


    //Set up View For Holder
    static class ViewHolderCustomer extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView customerID;
        TextView customerName;
        TextView customerAddress;
        TextView phone;
        TextView fax;

        ItemClickListener clickListener;

        public ViewHolderCustomer(View itemView) {
            super(itemView);
            customerID = itemView.findViewById(R.id.txtSalesID);
            customerName = itemView.findViewById(R.id.txtCustID);
            customerAddress = itemView.findViewById(R.id.txtCustAddress);
            phone = itemView.findViewById(R.id.txtPhone);
            fax = itemView.findViewById(R.id.txtFax);

            // Both listeners point at this holder, which forwards to clickListener;
            // onBindViewHolder sets that listener on every bind.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position, which is -1 (NO_POSITION) while the row is
            // being removed or the data has just changed.
            clickListener.onClick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {

            clickListener.onClick(v, getAdapterPosition(), true);

            // Returning false leaves the long press unconsumed, so the view may still deliver a
            // normal click on release; that click arrives with isLongClick false and is ignored.
            return false;
        }
    }

    /**
     * A callback set on each bind; isLongClick tells a long press from a tap.
     */
    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }


}
