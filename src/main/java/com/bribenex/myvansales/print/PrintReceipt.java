package com.bribenex.myvansales.print;

import android.support.v7.app.AppCompatActivity;

public class PrintReceipt extends AppCompatActivity {
    public static String InvoiceID;
}
