/*
 * Carries one invoice ID, which is set through its only setter.
 */
package com.bribenex.myvansales.print;

public class PrintInvoiceProperty {

    private String InvoiceID;

    public void setInvoiceID(String invoiceID) {
        this.InvoiceID = invoiceID;
    }
}
