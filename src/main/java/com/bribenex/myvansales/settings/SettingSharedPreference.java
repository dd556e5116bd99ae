/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, that holds FTP connection
 * details, running numbers for sales orders and exports, device and printer IDs, and account tax
 * settings. Every method takes a Context, opens the file itself, and either writes with commit or
 * reads a single key. Instances therefore carry no state and can be created freely. All values are
 * strings except the FTP port, which is an int. Getters return null for an unset string key,
 * leaving defaults to the caller.
 */
package com.bribenex.myvansales.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingSharedPreference {

    /**
     * Each constant is a key in the same file, so no two keys may share a string, or their values
     * would overwrite each other.
     */
    public static final String Server_KEY = "Server_String";
    public static final String Port_KEY = "Port_String";
    public static final String User_KEY = "User_String";
    public static final String Password_KEY = "Password_String";
    public static final String SalesOrderID_KEY = "SalesOrderID_String";
    public static final String SOExportRunningNumber_KEY="SOExportRunningNumber_String";
    public static final String CollectionExportINCREMENT_KEY="CollectionExportIncrement_String";
    public static final String InvJourExportINCREMENT_KEY="InvJourExportIncrement_String";
    public static final String SOHeadExportINCREMENT_KEY="SOHeadExportIncrement_String";
    public static final String SOLineExportINCREMENT_KEY="SOLineExportIncrement_String";
    public static final String Device_KEY = "Device_String";
    public static final String Printer_KEY = "Printer_String";
    public static final String CurrencyCode_KEY="CurrencyCode";
    public static final String TaxCode_KEY="TaxCode";
    public static final String TaxPercent_KEY="TaxPercent";
    public static final String ItemWithTax_KEY="ItemWithTax";
    public static final String ItemWithNoTax_KEY="ItemWithNoTax";

    /**
     * Every method opens this one file name, so changing it would hide all values saved under the
     * old name.
     */
    public static final String PREFS_NAME = "MY_PREFS";


    /**
     * Stores all four FTP values in a single editor transaction, so they are committed together.
     */
    public void saveFTP(Context context,String FTPAddress, int FTPPort, String FTPUser, String FTPPassword){
        // Only this app can read the file.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The port is written with putInt, and reading Port_KEY with getString would throw
        // ClassCastException, so it must be read with getInt as getFTPort does.
        editor.putString(Server_KEY, FTPAddress).putInt(Port_KEY, FTPPort).putString(User_KEY,FTPUser).putString(Password_KEY,FTPPassword);
        // commit writes synchronously before returning, so a getter called right after sees the
        // new value, though the calling thread waits for the write.
        editor.commit();
    }

    public void saveOrderID(Context context,String SalesID){

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SalesOrderID_KEY, SalesID);
        editor.commit();
    }

    public void saveCollectionExportRunningNumber(Context context,String RunningNumber){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CollectionExportINCREMENT_KEY, RunningNumber);
        editor.commit();
    }

    public void saveSOExportRNumber(Context context, String RunningNumber){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SOExportRunningNumber_KEY, RunningNumber);
        editor.commit();
    }


    public void saveInvJourExportRNumber(Context context, String RunningNumber){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(InvJourExportINCREMENT_KEY, RunningNumber);
        editor.commit();
    }
    
    /**
     * Writes the head and line export counters in one commit, so both change together. A caller
     * updating only one must pass the current value of the other.
     */
    public void saveSoExportNumber(Context context, String SOHeadExportID, String SOLineExportID){

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SOHeadExportINCREMENT_KEY, SOHeadExportID);
        editor.putString(SOLineExportINCREMENT_KEY, SOLineExportID);
        editor.commit();
    }

    public void savePrinter(Context context, String PrinterID){

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Printer_KEY, PrinterID);
        editor.commit();
    }

    public void saveDeviceID(Context context, String DeviceID){

        // Mode 0 is the numeric value of Context.MODE_PRIVATE, so this opens the same file as the
        // other methods.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Device_KEY, DeviceID);
        editor.commit();
    }

    /**
     * Stores five account values as strings in one commit. A tax percent such as "7.5" is kept as
     * text, and any parsing is left to readers.
     */
    public void saveAccountSetting(Context context, String currencyCode, String taxCode, String taxPercent, String itemWithTax, String itemWithNotax ){

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CurrencyCode_KEY, currencyCode);
        editor.putString(TaxCode_KEY, taxCode);
        editor.putString(TaxPercent_KEY, taxPercent);
        editor.putString(ItemWithTax_KEY, itemWithTax);
        editor.putString(ItemWithNoTax_KEY, itemWithNotax);
        editor.commit();
    }

    public String getFTPAddress(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The null default lets callers detect an address that was never saved.
        return settings.getString(Server_KEY,null);
    }

    public String getFTPUser(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(User_KEY, null);
    }

    public String getFTPassword(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(Password_KEY, null);
    }

    public int getFTPort(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no port has been saved, so 0 serves as the unset marker.
        return settings.getInt(Port_KEY, 0);
    }

    /**
     * Returns null until saveDeviceID has run once, and AppSettings then shows its own default.
     */
    public String getDeviceID(Context context){
        String deviceID;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        deviceID=settings.getString(Device_KEY, null);
        return deviceID;
    }

    /**
     * Returns the sales-order running number exactly as saved; reading it never increments it.
     */
    public String getOrderID(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SalesOrderID_KEY, null);
    }

    public String getSOExportRunningNumber(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SOExportRunningNumber_KEY, null);
    }

    public String getCollectionExportRunningNumber(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(CollectionExportINCREMENT_KEY, null);
    }


    /**
     * Reads the head counter written by saveSoExportNumber, and getsoLineExIncrementValue reads
     * its line counterpart.
     */
    public String getsoHeadExIncrementValue(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SOHeadExportINCREMENT_KEY, null);
    }

    public String getsoLineExIncrementValue(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(SOLineExportINCREMENT_KEY, null);
    }

    public String getInvJourExIncrementValue(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(InvJourExportINCREMENT_KEY, null);
    }

    

    /**
     * Returns null until savePrinter has been called.
     */
    public String getPrinterID(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(Printer_KEY, null);
    }

    public String getCurrencyCode(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(CurrencyCode_KEY, null);
    }

    public String getTaxCode(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(TaxCode_KEY, null);
    }

    /**
     * Returns the percent as stored text, for example "7.5" or "", and returns null only when no
     * account setting has ever been saved.
     */
    public String getTaxPercent(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(TaxPercent_KEY, null);
    }

    public String getItemWithTax(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(ItemWithTax_KEY, null);
    }

    public String getItemWithNoTax(Context context){
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(ItemWithNoTax_KEY, null);
    }



}
