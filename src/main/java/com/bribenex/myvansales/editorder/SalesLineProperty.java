/*
 * Holds one sales line as a mutable bean whose nineteen fields are all strings. They are set and
 * read through plain getters and setters with no parsing, validation or defaults, so numbers such
 * as Qty, Price and TaxPercent stay text and any field is null until set. The fields match the
 * SalesLine columns in DbContract, except that there is no SalesType or _id field. toString
 * returns only LineID.
 */
package com.bribenex.myvansales.editorder;

public class SalesLineProperty {

    /**
     * Date and Time match by name the SalesLine constants key_Date and key_Time, whose column
     * strings are TransDate and TransTime.
     */
    private String Date;
    private String DeviceID;
    private String ExportLater;
    private String ExportStatus;
    private String Status;
    private String Discount;
    /**
     * Spelled LineAmunt like the SalesLine column, and the getter and setter keep the same
     * spelling.
     */
    private String LineAmunt;
    private String Tax;
    private String Price;
    private String UOM;
    private String Qty;
    private String Description;
    private String ItemCode;
    private String LineID;
    private String SalesID;
    private String TaxCode;
    private String Time;
    private String TaxPercent;
    private String DiscPercent;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        this.DeviceID = deviceID;
    }

    public String getExportLater() {
        return ExportLater;
    }

    public void setExportLater(String exportLater) {
        this.ExportLater = exportLater;
    }

    public String getExportStatus() {
        return ExportStatus;
    }

    public void setExportStatus(String exportStatus) {
        this.ExportStatus = exportStatus;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    public String getLineAmunt() {
        return LineAmunt;
    }

    public void setLineAmunt(String lineAmunt) {
        this.LineAmunt = lineAmunt;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        this.Tax = tax;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getUOM() {
        return UOM;
    }

    /**
     * The parameter shadows the field, so this.UOM is what makes the value reach the field;
     * without it the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        this.Qty = qty;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public String getLineID() {
        return LineID;
    }

    public void setLineID(String lineID) {
        this.LineID = lineID;
    }

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        this.SalesID = salesID;
    }

    public String getTaxCode() {
        return TaxCode;
    }

    public void setTaxCode(String taxCode) {
        this.TaxCode = taxCode;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getTaxPercent() {
        return TaxPercent;
    }

    public void setTaxPercent(String taxPercent) {
        this.TaxPercent = taxPercent;
    }

    public String getDiscPercent() {
        return DiscPercent;
    }

    public void setDiscPercent(String discPercent) {
        this.DiscPercent = discPercent;
    }

    /**
     * The text its spinner shows.
     */
    @Override
    public String toString() {
        // Returns null when LineID was never set, and two lines with the same LineID show the same
        // text.
        return LineID;
    }
}
