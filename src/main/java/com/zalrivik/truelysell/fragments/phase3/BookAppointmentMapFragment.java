/*
 * Takes a home-service booking's address and its coordinates as typed text, then writes them into
 * the activity's appointmentBooking. init must run before the view is created, since both buttons
 * call into mActivity. Done checks the address first and then both coordinates with isCoordinate,
 * stopping at the first failure with a toast. Only when all pass does it store the three strings.
 * Both Done and Cancel return to page index 0 of the activity.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalrivik.truelysell.ActivityBookServiceNew;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.utils.AppUtils;

/**
 * The home location of a booking at home, in its plainest form: the address and its coordinates typed
 * in (no map). Done stores them in the booking and goes back to the appointment page; Cancel goes back
 * without a location.
 */
public class BookAppointmentMapFragment extends Fragment {

    ActivityBookServiceNew mActivity;
    EditText mEdtAddress, mEdtLatitude, mEdtLongitude;
    Button mBtnDone, mBtnCancel;

    public void init(ActivityBookServiceNew activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_appointment_map, container, false);
        mEdtAddress = view.findViewById(R.id.edt_home_address);
        mEdtLatitude = view.findViewById(R.id.edt_home_latitude);
        mEdtLongitude = view.findViewById(R.id.edt_home_longitude);
        mBtnDone = view.findViewById(R.id.btn_done);
        mBtnCancel = view.findViewById(R.id.btn_cancel);

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = mEdtAddress.getText().toString().trim();
                String latitude = mEdtLatitude.getText().toString().trim();
                String longitude = mEdtLongitude.getText().toString().trim();
                // Only one toast is shown per press: an empty address is reported even when the
                // coordinates are also wrong.
                if (address.isEmpty()) {
                    AppUtils.showToast(mActivity, getString(R.string.err_txt_addr));
                } else if (!isCoordinate(latitude, 90) || !isCoordinate(longitude, 180)) {
                    AppUtils.showToast(mActivity, getString(R.string.err_latitude_longitude));
                } else {
                    // The trimmed strings are stored as typed, not the parsed numbers, so "12.50"
                    // stays "12.50".
                    mActivity.appointmentBooking.setLocation(address);
                    mActivity.appointmentBooking.setLatitude(latitude);
                    mActivity.appointmentBooking.setLongitude(longitude);
                    mActivity.gotoNext(0);
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves appointmentBooking's location, latitude and longitude as they
                // were.
                mActivity.gotoNext(0);
            }
        });
        return view;
    }

    /**
     * Parses the value and checks that it lies in -limit..limit inclusive. With limit 90, "-90"
     * gives true and "90.5" gives false. "" and "abc" throw and give false. "NaN" parses, but
     * every comparison with NaN is false, so it gives false too.
     */
    private static boolean isCoordinate(String value, double limit) {
        try {
            double number = Double.parseDouble(value);
            return number >= -limit && number <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
