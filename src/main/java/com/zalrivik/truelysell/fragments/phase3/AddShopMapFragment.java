/*
 * Collects a shop's location as a typed place name plus a latitude and a longitude, checks it, and
 * reports it to the owning AddShopActivity. One of the init methods must run before the view is
 * created, because both onCreateView and the button handler call into mActivity. When the
 * two-argument init supplies existing shop details, the fields are prefilled and the stored
 * location is reported to the activity straight away. That way an edit already holds a location
 * before Set is ever pressed.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrivik.truelysell.AddShopActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.utils.AppUtils;

/**
 * Page 1 of the add/edit shop wizard, the shop's location in its plainest form: a place name and its
 * latitude and longitude as fields. Setting it hands the place to the activity (onLocationSet) and goes
 * back to the first page.
 */
public class AddShopMapFragment extends Fragment {

    /**
     * Set only through init; the fragment keeps no other route to its activity.
     */
    AddShopActivity mActivity;
    /**
     * Null when adding a new shop; when set, its stored location fills the three fields.
     */
    DAOShopDetails.Data mShopDetails;
    EditText mEdtLocation, mEdtLatitude, mEdtLongitude;

    public AddShopMapFragment() {
    }

    public void init(AddShopActivity activity) {
        mActivity = activity;
    }

    public void init(AddShopActivity activity, DAOShopDetails.Data shopDetails) {
        mActivity = activity;
        mShopDetails = shopDetails;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_add_shop_map, container, false);
        mEdtLocation = mView.findViewById(R.id.et_location_name);
        mEdtLatitude = mView.findViewById(R.id.et_latitude);
        mEdtLongitude = mView.findViewById(R.id.et_longitude);
        if (mShopDetails != null) {
            mEdtLocation.setText(mShopDetails.getShopLocation());
            mEdtLatitude.setText(mShopDetails.getShopLatitude());
            mEdtLongitude.setText(mShopDetails.getShopLongitude());
            // Reported at once so the activity keeps the saved location even if the user leaves
            // this page without pressing Set.
            mActivity.onLocationSet(mShopDetails.getShopLatitude(), mShopDetails.getShopLongitude(), mShopDetails.getShopLocation());
        }
        mView.findViewById(R.id.btn_set_location).setOnClickListener(view -> {
            String mLocation = mEdtLocation.getText().toString().trim();
            String mLatitude = mEdtLatitude.getText().toString().trim();
            String mLongitude = mEdtLongitude.getText().toString().trim();
            // The name is checked first, so an empty name shows its own message even when the
            // coordinates are also bad.
            if (mLocation.isEmpty()) {
                AppUtils.showToast(mActivity, getString(R.string.err_shop_address));
                return;
            }
            // Parsing only proves that each text is a number: an empty field or "abc" throws and
            // shows one toast. The parsed values are dropped, and the trimmed strings go on as
            // typed. No range is checked here, so a latitude of "200" passes.
            try {
                Double.parseDouble(mLatitude);
                Double.parseDouble(mLongitude);
            } catch (NumberFormatException e) {
                AppUtils.showToast(mActivity, getString(R.string.err_latitude_longitude));
                return;
            }
            // Called with latitude and longitude before the name, the same order as the prefill
            // call above.
            mActivity.onLocationSet(mLatitude, mLongitude, mLocation);
            mActivity.gotoOption(0);
        });
        return mView;
    }
}
