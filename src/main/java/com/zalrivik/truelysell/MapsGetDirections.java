package com.zalrivik.truelysell;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.utils.AppUtils;

/**
 * Shows the way to a place: hands the LATITUDE and LONGITUDE it is given to the phone's map app as a
 * geo: address, then closes.
 */
public class MapsGetDirections extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mLatitude = getIntent().getStringExtra("LATITUDE");
        String mLongitude = getIntent().getStringExtra("LONGITUDE");
        // The coordinates go in twice, as the geo: point and as the q= search, so the map app both
        // centres on the place and searches for it.
        Uri mPlace = Uri.parse("geo:" + mLatitude + "," + mLongitude + "?q=" + mLatitude + "," + mLongitude);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, mPlace));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, getString(R.string.txt_no_map_app));
        }
        // This screen has no layout of its own, so it closes whether or not a map app was found.
        finish();
    }
}
