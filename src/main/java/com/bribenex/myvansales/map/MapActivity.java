package com.bribenex.myvansales.map;

import android.support.v7.app.AppCompatActivity;

public class MapActivity extends AppCompatActivity {
}
