package com.zalrivik.truelysell.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.R;

/**
 * Shown once a verified change is saved: says so, and Done closes it.
 */
public class SuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        // Done only closes this screen. The verify screen finishes itself when it opens this one,
        // so Done leads back past it.
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
