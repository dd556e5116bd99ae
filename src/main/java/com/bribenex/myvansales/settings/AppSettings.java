/*
 * Shows an app-setup screen that loads a device ID and several running numbers from
 * SettingSharedPreference into text fields when the activity is created. Missing values are shown
 * as defaults: "D0" for the device ID and "0" for each running number. Tapping the floating submit
 * button calls SaveSOSetting, which writes back the device ID and the sales-order running number.
 * The other displayed numbers are not written by this screen.
 */
package com.bribenex.myvansales.settings;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.bribenex.myvansales.R;
import com.bribenex.myvansales.database.DbHelper;

public class AppSettings extends AppCompatActivity {
    EditText EdeviceID,EsoRunningNumber,EsoExportRunningNumber,EsoHeadExeRN,edtxtInvJourRunningNumber,EcollectionExportRunningNumber,EsoLineExeRN,EprinterID,FTPServer,FTPUser,FTPPassword,FTPPort;
    EditText Ewarehouse,Esite,Elocation;
    /**
     * Shown when no device ID has been stored yet.
     */
    String defaultdeviceID="D0";
    SQLiteDatabase db;
    DbHelper dbHelper;
    SettingSharedPreference settingSharedPreference;
    /**
     * Activity reference passed as the Context for every preference call and for the toast.
     */
    Activity context=this;
    String SOID,DEVICEID;
    EditText scExSeq,scExRN,scLineExRN,scLineExSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings);

        setTitle("App Setup");

        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        // Status bar coloring needs API 21 or later, so older devices keep the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));

        }


        ImageView icon=new ImageView(this);
        icon.setImageResource(R.drawable.submit);
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .setBackgroundDrawable(R.drawable.floating_menu_background)
                .build();

        // Saving happens only on this click, so editing a field by itself changes nothing that is
        // stored.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SaveSOSetting();

            }
        });

        // These lookups must run before the preference reads below, since each branch writes into
        // these fields.
        EdeviceID=(EditText)findViewById(R.id.edtxtDeviceID);

        EsoRunningNumber=findViewById(R.id.etxtSORunningNumber);
        EsoHeadExeRN=findViewById(R.id.etxtSOHeadexportRunningNo);
        EsoLineExeRN=findViewById(R.id.etxtSOLineExportRunningNo);
        EsoExportRunningNumber=findViewById(R.id.etxtSOExportRunningNumber);
        EcollectionExportRunningNumber=findViewById(R.id.etxtCollectionExportRunningNumber);
        EprinterID=findViewById(R.id.etxtPrinterID);
        edtxtInvJourRunningNumber=findViewById(R.id.edtxtInvJourRunningNumber);

        settingSharedPreference=new SettingSharedPreference();

        // Only null selects the default, so a device ID saved as an empty string is shown empty
        // rather than as "D0".
        String device_id=settingSharedPreference.getDeviceID(context);
        if(device_id==null){
            EdeviceID.setText(defaultdeviceID);
        }else{
            EdeviceID.setText(device_id);
        }

        // Unlike the device ID, both null and "" fall back to "0" here. For example, a never-set
        // order number and one saved from a cleared field both display "0".
        String SOrunNumber = settingSharedPreference.getOrderID(context);

        if(SOrunNumber==null || SOrunNumber.equals("")){
            EsoRunningNumber.setText("0");
        }else{
            EsoRunningNumber.setText(SOrunNumber);
        }

        String SOExportrunNumber = settingSharedPreference.getSOExportRunningNumber(context);

        if(SOExportrunNumber==null || SOExportrunNumber.equals("")){
            EsoExportRunningNumber.setText("0");
        }else{
            EsoExportRunningNumber.setText(SOExportrunNumber);
        }

        // The head and line export counters are stored together by saveSoExportNumber but are read
        // through separate getters.
        String SOHeadrunNumber = settingSharedPreference.getsoHeadExIncrementValue(context);

        if(SOHeadrunNumber==null|| SOHeadrunNumber.equals("")){
            EsoHeadExeRN.setText("0");
        }else{
            EsoHeadExeRN.setText(SOHeadrunNumber);
        }

        String SOLinerunNumber = settingSharedPreference.getsoLineExIncrementValue(context);

        if(SOLinerunNumber==null|| SOLinerunNumber.equals("")){
            EsoLineExeRN.setText("0");
        }else{
            EsoLineExeRN.setText(SOLinerunNumber);
        }
        
        String CollectionrunNumber = settingSharedPreference.getCollectionExportRunningNumber(context);

        if(CollectionrunNumber==null|| CollectionrunNumber.equals("")){
            EcollectionExportRunningNumber.setText("0");
        }else{
            EcollectionExportRunningNumber.setText(CollectionrunNumber);
        }
        
        
        
        // Shows whatever saveInvJourExportRNumber last stored, or "0" if it stored nothing or an
        // empty string.
        String InvJourrunNumber = settingSharedPreference.getInvJourExIncrementValue(context);

        if(InvJourrunNumber==null|| InvJourrunNumber.equals("")){
            edtxtInvJourRunningNumber.setText("0");
        }else{
            edtxtInvJourRunningNumber.setText(InvJourrunNumber);
        }

    }
    /**
     * Reads two fields and commits each with its own preference write, the order number first and
     * then the device ID. A non-numeric order number is stored as typed, since nothing is parsed.
     */
    public void SaveSOSetting(){
        String deviceID=EdeviceID.getText().toString();
        String soNumber=EsoRunningNumber.getText().toString();

        settingSharedPreference.saveOrderID(context, soNumber);
        settingSharedPreference.saveDeviceID(context, deviceID);

        Toast.makeText(context, "Data Saved", Toast.LENGTH_LONG).show();

    }

}
