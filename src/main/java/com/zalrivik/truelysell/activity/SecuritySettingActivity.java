/*
 * Acts as a menu for security settings. The back image closes the screen, and each of the four
 * other controls opens a separate screen: password change, phone-number verification, email update
 * and document upload. No extras are passed to these screens and no results are awaited. The
 * email-update screen goes on to open OTPVerifyActivity after a successful request.
 */
package com.zalrivik.truelysell.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.ChangePasswordActivity;
import com.zalrivik.truelysell.R;

public class SecuritySettingActivity extends AppCompatActivity {

    Context context;
    ImageView img_back;

    TextView txt_change_pwd;
    Button btn_number_change, btn_mail_update, btn_doc_change;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_security_setting);

    // Kept in a field so the anonymous click listeners below can build their intents from it.
    context = this;

    txt_change_pwd = findViewById(R.id.txt_change_pwd);
    btn_number_change = findViewById(R.id.btn_number_change);
    btn_mail_update = findViewById(R.id.btn_mail_update);
    btn_doc_change = findViewById(R.id.btn_doc_change);
    img_back = findViewById(R.id.img_back);

    img_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // The password option is a TextView, not a Button, yet it is made clickable in the same way.
    txt_change_pwd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        startActivity(intent);
      }
    });

    btn_number_change.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, VerifyPhoneNumberActivity.class);
        startActivity(intent);
      }
    });

    btn_mail_update.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        startActivity(intent);
      }
    });

    btn_doc_change.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, UploadDocumentActivity.class);
        startActivity(intent);
      }
    });
  }
}
