/*
 * Callback for forwarding an activity result's request code, result code and Intent.
 */
package com.zalrivik.truelysell.interfaces;

import android.content.Intent;

public interface OnFileActivityResult {
    void onFileActivityResult(int requestCode, int resultCode, Intent data);
}
