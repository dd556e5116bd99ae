package com.bribenex.myvansales.salesdetail;

import android.support.v7.app.AppCompatActivity;

public class LineDetail extends AppCompatActivity {
    public static String SalesID;
}
