package com.bribenex.myvansales.spinner;

public class CustomerRouteProperty {

    private String CustID;
    private String CustName;
    private String CustAddress;
    private String Latitude;
    private String Longitude;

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

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }
}
