/*
 * Holds one sales header as plain String fields behind accessors, with no checking or conversion,
 * so each field keeps exactly the text, or null, that it was given.
 */
package com.bribenex.myvansales.salesdetail;

public class SalesHeadProperty {

    private String SalesID;
    /**
     * Only SalesID has both a setter and a getter; CustID, CustAddress and SalesStatus have only
     * setters, so this class never hands those values back.
     */
    private String CustID;
    private String CustName;
    private String CustAddress;
    private String Date;
    private String Status;
    private String SalesStatus;

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        this.SalesID = salesID;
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

    public void setCustAddress(String custAddress) {
        this.CustAddress = custAddress;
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

    public void setSalesStatus(String salesStatus) {
        this.SalesStatus = salesStatus;
    }
}
