/*
 * Holds one price row of an item as Strings set field by field; only UOM and price can be read
 * back. toString returns the UOM, so any list or spinner of these rows shows their units.
 */
package com.bribenex.myvansales.spinner;

public class ItemPriceProperty {

    private String ItemCode;
    private String UOM;
    private String Price;
    private String ItemGroup;
    private String PriceGroup;
    private String CustGroup;
    private String Qty;

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public void setItemGroup(String itemGroup) {
        this.ItemGroup = itemGroup;
    }

    public void setPriceGroup(String priceGroup) {
        this.PriceGroup = priceGroup;
    }

    public void setCustGroup(String custGroup) {
        this.CustGroup = custGroup;
    }

    public void setQty(String qty) {
        this.Qty = qty;
    }

    /**
     * The text its spinner shows.
     */
    @Override
    public String toString() {
        // Returns the UOM alone, so rows with the same unit look the same in a spinner even when
        // their prices differ.
        return UOM;
    }
}
