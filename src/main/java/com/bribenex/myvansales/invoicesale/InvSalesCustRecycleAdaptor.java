/*
 * Draws customer rows and turns a confirmed long press into a new invoice order. It takes the last
 * running number from SettingSharedPreference, adds one, and prefixes it with the format from
 * DbHelper to build the order id. It then writes a sales head row and stores the new number. Only
 * after that does it open InvSales with the row's customer details and the order id. A short click
 * reaches the same listener but does nothing.
 */
package com.bribenex.myvansales.invoicesale;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InvSalesCustRecycleAdaptor extends RecyclerView.Adapter<InvSalesCustRecycleAdaptor.ViewHolderCustomer> {

    private LayoutInflater mInflater;
    /**
     * Replaced by setCustDetail or setFilter with the caller's list reference, and read by
     * getItemCount and onBindViewHolder.
     */
    private ArrayList<CustomerProperty> mListCustomer = new ArrayList<CustomerProperty>();
    /**
     * Position bound last; comparing the next position with it picks the animation direction.
     */
    private int mPreviousPosition = 0;
    private Context mContext;
    /**
     * SORunningNumber and SOID are set in the dialog's try block and SOID is read after it for the
     * intent, so they carry state between those two steps.
     */
    int SORunningNumber;
    String SOID;
    DbHelper dbHelper;
    SQLiteDatabase db;
    SettingSharedPreference settingSharedPreference;
    String salesType="INVOICE";

    public InvSalesCustRecycleAdaptor(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * setCustDetail and setFilter do the same thing: swap the list and redraw every row.
     */
    public void setCustDetail(ArrayList<CustomerProperty> listCustomer) {
        mListCustomer = listCustomer;
        notifyDataSetChanged();
    }

    public void setFilter(ArrayList<CustomerProperty> listCustomer) {
        mListCustomer = listCustomer;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderCustomer onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.custom_cashsales_customer_info, parent, false);
        return new ViewHolderCustomer(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCustomer holder, int position) {

        CustomerProperty selected = mListCustomer.get(position);
        holder.customerID.setText(selected.getCustid());
        holder.customerName.setText(selected.getCustName());
        holder.customerAddress.setText(selected.getCustAddress());
        holder.phone.setText(selected.getCustPhone());
        holder.fax.setText(selected.getFax());


        // Scrolling down binds rising positions. Binding 5 after 4 animates with true, while
        // binding 3 after 5 animates with false.
        if (position > mPreviousPosition) {
            AnimationUtils.animateSunblind(holder, true);
        } else {
            AnimationUtils.animateSunblind(holder, false);
        }
        mPreviousPosition = position;

        // A new listener is set on every bind, replacing the one a recycled holder had. It ignores
        // the position it is given and reads data from the holder's text views, which show the
        // latest bound customer.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Short clicks pass false and fall through with no effect.
                if (isLongClick) {
                    // Long press asks whether to open a new invoice order for this customer
                    AlertDialog.Builder alert=new AlertDialog.Builder(mContext);
                    alert.setTitle("New Order");
                    alert.setMessage("Do You Want To Create New Order?");
                    alert.setCancelable(true);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            try {

                                settingSharedPreference=new SettingSharedPreference();
                                String device_id=settingSharedPreference.getDeviceID(mContext);
                                String sordernumber=settingSharedPreference.getOrderID(mContext);

                                // With no saved order id the count starts at 0, so the first order
                                // gets running number 1.
                                if(sordernumber==null || sordernumber.equals(""))
                                {
                                    sordernumber=String.valueOf(0);
                                }

                                // A stored value that is not a whole number makes parseInt throw.
                                // The catch below then shows the error and creates no order.
                                SORunningNumber=Integer.parseInt(sordernumber);

                                // For example, a stored "41" gives 42 for this order.
                                SORunningNumber=SORunningNumber+1;


                                // Customer values come from the row's text views, so they are what
                                // the row shows, not a fresh read of the list.
                                String customerID=String.valueOf(holder.customerID.getText());
                                String customerName=String.valueOf(holder.customerName.getText());
                                String custAddress=String.valueOf(holder.customerAddress.getText());
                                String custPhone=String.valueOf(holder.phone.getText());
                                String fax=String.valueOf(holder.fax.getText());
                                String strSalesMan= Welcome.USERID;


                                Date date=new Date();
                                // Date as day/month/four-digit year, and time on a 24-hour clock,
                                // both taken from the same Date instance.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                String tDate=sdf.format(date);
                                SimpleDateFormat stf=new SimpleDateFormat("HH:mm:ss");
                                String tTime=stf.format(date);

                                dbHelper=new DbHelper(mContext);
                                db=dbHelper.getReadableDatabase();

                                String SOFormat=dbHelper.getSOFormat();
                                // The id is the format text followed by the number; a format of
                                // "INV-" with number 42 gives "INV-42".
                                SOID=SOFormat+SORunningNumber;


                                // Writes the order head with status "ACTIVE", two "0" values, this
                                // device's id and the "INVOICE" sales type, using the database
                                // opened above.
                                dbHelper.addSalesHead(SOID,customerID,customerName,custAddress,tDate,tTime,strSalesMan,"ACTIVE","0","0",
                                        device_id,salesType,db);

                                dbHelper.close();
                                db.close();

                                String OrderID=String.valueOf(SORunningNumber);

                                // The new running number is saved only after the head has been
                                // written, so a failure that throws before it does not use up a
                                // number.
                                settingSharedPreference.saveOrderID(mContext,OrderID);
                            }
                            catch (Exception ex)
                            {
                                // On any failure the error is shown and the sales screen is not
                                // opened.
                                Toast.makeText(mContext,"Error..."+ex.getMessage(),Toast.LENGTH_LONG).show();
                                return;
                            }

                            Intent intent=new Intent(mContext,InvSales.class);
                            // getText returns a CharSequence, so these extras use the CharSequence
                            // overload of putExtra, while OrderID is put as a String.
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
                            // NO just closes the dialog; no order or number is created.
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
        // Counts whichever list was set last, filtered or full.
        return mListCustomer.size();
    }

    /**
     * Routes both tap kinds to one ItemClickListener, telling them apart by the boolean flag.
     */
    static class ViewHolderCustomer extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView customerID;
        TextView customerName;
        TextView customerAddress;
        TextView phone;
        TextView fax;
        ItemClickListener clickListener;


        public ViewHolderCustomer(View itemView) {
            super(itemView);
            // customerID is bound to the txtSalesID view and customerName to txtCustID; the id and
            // name are shown in those views.
            customerID = itemView.findViewById(R.id.txtSalesID);
            customerName = itemView.findViewById(R.id.txtCustID);
            customerAddress = itemView.findViewById(R.id.txtCustAddress);
            phone = itemView.findViewById(R.id.txtPhone);
            fax = itemView.findViewById(R.id.txtFax);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION during layout changes; the
            // listener set in onBindViewHolder does not use the position.
            clickListener.onClick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);
            // Returning false leaves the long press unconsumed, so releasing the finger can also
            // fire onClick with false, which the listener ignores.
            return false;
        }


    }

    /**
     * One callback for both click kinds, with isLongClick telling them apart.
     */
    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }

}
