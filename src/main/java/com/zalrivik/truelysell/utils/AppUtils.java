/*
 * Static helpers with no state beyond the shared amount format. Each one works only from its
 * arguments and from the Context's resources and services.
 */
package com.zalrivik.truelysell.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zalrivik.truelysell.R;

import java.text.DecimalFormat;

public class AppUtils {

    /** Amounts are shown with two decimals. */
    public static DecimalFormat df = new DecimalFormat("0.00");

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The server's language text when it has one, otherwise the bundled string. */
    public static String cleanLangStr(Context context, String serverText, @StringRes int fallback) {
        // A blank text or the word "null" in any letter case counts as missing, so "  " and "NULL"
        // both give the bundled string.
        if (serverText == null || serverText.trim().isEmpty() || serverText.equalsIgnoreCase("null")) {
            return context.getString(fallback);
        }
        return serverText;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no connection rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app runs with its bundled colours; no other theme is ever set. */
    public static boolean isThemeChanged(Context context) {
        return false;
    }

    public static int getPrimaryAppTheme(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static int getSecondaryAppTheme(Context context) {
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty text is rejected before the pattern runs.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
