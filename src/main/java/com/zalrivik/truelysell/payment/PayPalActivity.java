/*
 * Activity whose only code forwards both the saved-state bundle and the persistable bundle to the
 * superclass, adding nothing.
 */
package com.zalrivik.truelysell.payment;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

public class PayPalActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
    }
}
