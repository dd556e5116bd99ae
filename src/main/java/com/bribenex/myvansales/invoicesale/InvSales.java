package com.bribenex.myvansales.invoicesale;

import com.bribenex.myvansales.cashsales.CashSales;

/**
 * The invoice (credit) sale screen: CashSales for an INVOICE order.
 */
public class InvSales extends CashSales {
    public static String SALESID;
    public static String ITEM_CODE;
    public static String DEVICEID;
    static InvSales invSales;

    public static InvSales getInstance() {
        return invSales;
    }
}
