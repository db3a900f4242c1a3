/*
 * Step 2 of the staff wizard, which records whether a staff member serves at the shop and/or at
 * home. For home service it also records four numeric bounds of the area, joined into one
 * comma-separated string. When editing, the stored flags and area string are split back into the
 * checkbox states and the four fields. Next validates the bounds only when home service is ticked.
 * It then writes all three values into the activity's shared mStaffData before moving on, so later
 * steps read them from there.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalrivik.truelysell.AddStaffActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.utils.AppUtils;

/**
 * Step 2 of the add/edit staff wizard, in its plainest form (no map): where the member serves, at
 * the shop and/or at the customer's home, and for home service the area as its bounds (top and
 * bottom latitude, right and left longitude), kept as "top,right,bottom,left" as the booking reads
 * it. Next goes to the profile step.
 */
public class AddStaffMapFragment extends Fragment {

    AddStaffActivity mActivity;
    DAOStaffDetails.Data staffDetails;
    /**
     * Shop service is coded "1" when on and home service "2" when on; both use "0" when off, as
     * written in onClick.
     */
    CheckBox mCbShopService, mCbHomeService;
    /**
     * Fixed order: top, right, bottom, left. Index i of the split area string fills index i of
     * this array.
     */
    EditText[] mEdtBounds;
    Button mBtnNext;

    public AddStaffMapFragment() {
    }

    public void init(AddStaffActivity activity) {
        this.mActivity = activity;
    }

    public void init(AddStaffActivity activity, DAOStaffDetails.Data staffDetails) {
        this.mActivity = activity;
        this.staffDetails = staffDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_addstaff_map, container, false);
        mCbShopService = mView.findViewById(R.id.cb_shop_service);
        mCbHomeService = mView.findViewById(R.id.cb_home_service);
        mEdtBounds = new EditText[]{mView.findViewById(R.id.et_area_top), mView.findViewById(R.id.et_area_right),
                mView.findViewById(R.id.et_area_bottom), mView.findViewById(R.id.et_area_left)};
        mBtnNext = mView.findViewById(R.id.btn_map_next);

        if (staffDetails != null) {
            mCbShopService.setChecked("1".equals(staffDetails.getShopService()));
            mCbHomeService.setChecked("2".equals(staffDetails.getHomeService()));
            // A null area gives an empty array, so all four fields stay blank. For "12.9, 77.6,
            // 12.8, 77.5", the parts are trimmed into top 12.9, right 77.6, bottom 12.8 and left
            // 77.5. Parts past the fourth are ignored, and fewer than four leave the later fields
            // blank.
            String[] bounds = staffDetails.getHomeServiceArea() == null ? new String[0] : staffDetails.getHomeServiceArea().split(",");
            for (int i = 0; i < bounds.length && i < mEdtBounds.length; i++) {
                mEdtBounds[i].setText(bounds[i].trim());
            }
        }

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays "" when home service is unticked, so saving clears any area stored
                // earlier.
                String area = "";
                if (mCbHomeService.isChecked()) {
                    for (EditText bound : mEdtBounds) {
                        String value = bound.getText().toString().trim();
                        try {
                            // Each bound must parse as a number, and an empty field fails too. The
                            // first failure shows a toast and returns before anything is written
                            // to mStaffData.
                            Double.parseDouble(value);
                        } catch (NumberFormatException e) {
                            AppUtils.showToast(getActivity(), getString(R.string.err_home_service_area));
                            return;
                        }
                        // Joins without a leading comma: after top "12.9" and right "77.6" the
                        // area is "12.9,77.6", and after all four it is "12.9,77.6,12.8,77.5".
                        area += area.isEmpty() ? value : "," + value;
                    }
                }
                // Written only after every check passes, so a failed Next leaves mStaffData as it
                // was.
                mActivity.mStaffData.setShopService(mCbShopService.isChecked() ? "1" : "0");
                mActivity.mStaffData.setHomeService(mCbHomeService.isChecked() ? "2" : "0");
                mActivity.mStaffData.setHomeServiceArea(area);
                mActivity.gotoNext(2);
            }
        });
        return mView;
    }
}
