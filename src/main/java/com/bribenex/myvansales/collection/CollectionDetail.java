package com.bribenex.myvansales.collection;

import android.support.v7.app.AppCompatActivity;

public class CollectionDetail extends AppCompatActivity {
}
