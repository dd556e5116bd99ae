/*
 * Holds a customer's ID, name, address, phone and fax as Strings behind plain getters and setters;
 * CustomerRouteProperty extends it with latitude and longitude.
 */
package com.bribenex.myvansales.spinner;

public class CustomerProperty {

    private String CustID;
    private String CustName;
    private String CustAddress;
    private String CustPhone;
    private String Fax;

    /**
     * The accessors are spelled getCustid and setCustid while the field is CustID, so any code
     * reading or writing the ID has to use that spelling.
     */
    public String getCustid() {
        return CustID;
    }

    public void setCustid(String custID) {
        this.CustID = custID;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        this.CustName = custName;
    }

    public String getCustAddress() {
        return CustAddress;
    }

    public void setCustAddress(String custAddress) {
        this.CustAddress = custAddress;
    }

    public String getCustPhone() {
        return CustPhone;
    }

    public void setCustPhone(String custPhone) {
        this.CustPhone = custPhone;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        this.Fax = fax;
    }
}
