/*
 * Holds one item's catalogue values as text: code, description, base unit and price, discount, tax
 * and tax code, and three grouping fields. Spinners show it through toString as code and
 * description. For example, code A100 with description Soap appears as 'A100 - Soap'.
 */
package com.bribenex.myvansales.item;

public class ItemProperty {

    private String ItemCode;
    private String Description;
    private String BaseUOM;
    /**
     * Kept as text, so a price calculation has to parse it first.
     */
    private String BasePrice;
    private String PriceGroup;
    private String CustGroup;
    private String ItemGroup;
    private String Discount;
    private String Tax;
    private String TaxCode;

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getBaseUOM() {
        return BaseUOM;
    }

    public void setBaseUOM(String baseUOM) {
        this.BaseUOM = baseUOM;
    }

    public String getBasePrice() {
        return BasePrice;
    }

    public void setBasePrice(String basePrice) {
        this.BasePrice = basePrice;
    }

    public void setPriceGroup(String priceGroup) {
        this.PriceGroup = priceGroup;
    }

    public void setCustgroup(String custGroup) {
        this.CustGroup = custGroup;
    }

    public void setItemGroup(String itemGroup) {
        this.ItemGroup = itemGroup;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        this.Tax = tax;
    }

    public String getTaxCode() {
        return TaxCode;
    }

    public void setTaxCode(String taxCode) {
        this.TaxCode = taxCode;
    }

    /**
     * The text its spinner shows.
     */
    @Override
    public String toString() {
        // A null field prints as the word null, so code A100 with no description shows as 'A100 -
        // null'.
        return ItemCode + " - " + Description;
    }
}
