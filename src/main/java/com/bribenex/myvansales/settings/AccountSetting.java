/*
 * Shows an account-setup screen whose five text fields are filled from saved preferences when the
 * activity is created. Tapping the floating submit button writes all five back through
 * SettingSharedPreference. Values travel as raw strings in both directions, with no parsing or
 * range checks, so a tax percent is stored exactly as typed.
 */
package com.bribenex.myvansales.settings;

import android.app.Activity;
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

public class AccountSetting extends AppCompatActivity {
    /**
     * Field order here matches the five string arguments of saveAccountSetting, which SaveSetting
     * passes by position.
     */
    EditText EcurrencyCode,EtaxCode,EtaxPercent,EItemWithTax,EItemWithNotax;
    SettingSharedPreference settingSharedPreference;
    /**
     * Activity reference used as the Context for every preference call and for the toast.
     */
    Activity context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setting);

        setTitle("Account Setup");

        Toolbar toolbar = findViewById(R.id.menu_bar);
        setSupportActionBar(toolbar);

        // setStatusBarColor exists only from API 21, and the system-bar-background flag must be
        // set for the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00796b"));

        }


        EcurrencyCode=findViewById(R.id.etxtCurrencyCode);
        EtaxCode=findViewById(R.id.etxtTaxCode);
        EtaxPercent=findViewById(R.id.etxtTaxPercent);
        EItemWithTax=findViewById(R.id.etxtTaxCodeItemWithTax);
        EItemWithNotax=findViewById(R.id.etxtTaxCodeItemWithNoTax);

        // The helper holds no state, because every getter and setter opens the preferences file
        // itself, so one instance serves both loading and saving.
        settingSharedPreference=new SettingSharedPreference();

        // A getter returns null only when the key was never saved. A field saved empty comes back
        // as "" and takes the else branch, which shows the same blank text.
        String currencyCode=settingSharedPreference.getCurrencyCode(context);
        if(currencyCode==null){
            EcurrencyCode.setText("");
        }else{
            EcurrencyCode.setText(currencyCode);
        }

        String taxCode=settingSharedPreference.getTaxCode(context);
        if(taxCode==null){
            EtaxCode.setText("");
        }else{
            EtaxCode.setText(taxCode);
        }

        String taxPercent=settingSharedPreference.getTaxPercent(context);
        if(taxPercent==null){
            EtaxPercent.setText("");
        }else{
            EtaxPercent.setText(taxPercent);
        }

        String itemWithTax=settingSharedPreference.getItemWithTax(context);
        if(itemWithTax==null){
            EItemWithTax.setText("");
        }else{
            EItemWithTax.setText(itemWithTax);
        }

        String itemWithNoTax=settingSharedPreference.getItemWithNoTax(context);
        if(itemWithNoTax==null){
            EItemWithNotax.setText("");
        }else{
            EItemWithNotax.setText(itemWithNoTax);
        }

        ImageView icon=new ImageView(this);
        icon.setImageResource(R.drawable.submit);
        // The button is built against this activity, and its click listener is the only path to
        // SaveSetting.
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon).setBackgroundDrawable(R.drawable.floating_menu_background)
                .build();

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveSetting();
            }
        });

    }
    /**
     * Copies all five fields, including empty ones, over the stored values in one commit, then
     * confirms with a long toast. Nothing is validated, so clearing a field and saving replaces
     * the stored value with "".
     */
    public void SaveSetting(){
        String currencyCode=EcurrencyCode.getText().toString();
        String taxCode=EtaxCode.getText().toString();
        String taxPercent=EtaxPercent.getText().toString();
        String itemWithTax=EItemWithTax.getText().toString();
        String itemWithNoTax=EItemWithNotax.getText().toString();

        settingSharedPreference.saveAccountSetting(context,currencyCode, taxCode, taxPercent, itemWithTax, itemWithNoTax);

        Toast.makeText(context, "Data Saved", Toast.LENGTH_LONG).show();

    }

}
