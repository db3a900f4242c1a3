package com.zalrivik.truelysell.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a request runs; RetrofitHandler closes it when the answer comes.
 */
public class ProgressDlg {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String title, String message) {
        // Closing any earlier dialog first keeps only one on screen. Otherwise its reference would
        // be lost and it would never close.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // The user cannot dismiss it; only dismissProgressDialog can.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window is already gone with its Activity.
            }
        }
        // The reference is cleared even when nothing was showing, so the next call starts fresh.
        progressDialog = null;
    }

    /** Drops a dialog left behind by an earlier screen. */
    public static void clearDialog() {
        dismissProgressDialog();
    }
}
