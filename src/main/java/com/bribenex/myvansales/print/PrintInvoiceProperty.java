package com.bribenex.myvansales.print;

public class PrintInvoiceProperty {

    private String InvoiceID;

    public String getInvoiceID() {
        return InvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.InvoiceID = invoiceID;
    }
}
