package com.bribenex.myvansales.export;

/**
 * One entry of the export spinner. It holds either an OrderID or a Date; the other one stays null,
 * which is how ExportSalesOrder.onItemSelected tells them apart.
 */
public class ExportOrderProperty {
    private String OrderID;
    private String Date;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * The text its spinner shows.
     */
    @Override
    public String toString() {
        // If both fields are set, the OrderID is shown and the Date is hidden.
        return OrderID != null ? OrderID : Date;
    }
}
