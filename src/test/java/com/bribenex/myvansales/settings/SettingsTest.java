/*
 * Robolectric tests that values typed into the two settings screens survive a save. Each test
 * fills an activity's fields, clicks its floating button, then starts a fresh instance and reads
 * the fields back, so it passes only if the click kept the values beyond the first activity.
 */
package com.bribenex.myvansales.settings;

import android.widget.EditText;

import com.bribenex.myvansales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bribenex.myvansales.ScreenHelper.floatingButton;
import static com.bribenex.myvansales.ScreenHelper.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void appSettingsKeepDeviceIdAndOrderNumber() {
        AppSettings settings = Robolectric.setupActivity(AppSettings.class);
        // On a first start, before anything is saved, the device ID field reads "D0".
        assertEquals("D0", text(settings, R.id.edtxtDeviceID));
        ((EditText) settings.findViewById(R.id.edtxtDeviceID)).setText("D7");
        ((EditText) settings.findViewById(R.id.etxtSORunningNumber)).setText("41");
        floatingButton(settings).performClick();

        AppSettings reopened = Robolectric.setupActivity(AppSettings.class);
        assertEquals("D7", text(reopened, R.id.edtxtDeviceID));
        assertEquals("41", text(reopened, R.id.etxtSORunningNumber));
    }

    @Test
    public void accountSettingKeepsItsFiveValues() {
        AccountSetting setting = Robolectric.setupActivity(AccountSetting.class);
        // ids and values are paired by index, so both arrays must keep the same length and order;
        // for example ids[2], the tax percent field, gets "6".
        int[] ids = {R.id.etxtCurrencyCode, R.id.etxtTaxCode, R.id.etxtTaxPercent, R.id.etxtTaxCodeItemWithTax, R.id.etxtTaxCodeItemWithNoTax};
        String[] values = {"RM", "GST", "6", "SR", "ZR"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) setting.findViewById(ids[i])).setText(values[i]);
        }
        floatingButton(setting).performClick();

        AccountSetting reopened = Robolectric.setupActivity(AccountSetting.class);
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(reopened, ids[i]));
        }
    }
}
