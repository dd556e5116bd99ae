/*
 * Holds one collected-item row as text: order, customer, line, item, unit, quantity, date and
 * status. CollectionDetail's search joins the order, customer and item fields into one string to
 * match against. toString gives only the line ID, which is what the ID spinner adaptor displays
 * for each row.
 */
package com.bribenex.myvansales.collection;

public class ItemCollectionProperty {

    private String SalesID;
    private String CustID;
    private String CustName;
    private String LineID;
    private String ItemID;
    private String Description;
    private String UOM;
    /**
     * Kept as text like every field here, so any arithmetic on it needs parsing first.
     */
    private String Qty;
    private String Date;
    private String Status;

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        this.SalesID = salesID;
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        this.CustID = custID;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        this.CustName = custName;
    }

    public String getLineID() {
        return LineID;
    }

    public void setLineID(String lineID) {
        this.LineID = lineID;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        this.ItemID = itemID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * The getter and setter spell it Uom while the field is UOM.
     */
    public String getUom() {
        return UOM;
    }

    public void setUom(String UOM) {
        this.UOM = UOM;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        this.Qty = qty;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    /**
     * The text its spinner shows.
     */
    @Override
    public String toString() {
        // A row whose LineID was never set returns null here.
        return LineID;
    }
}
