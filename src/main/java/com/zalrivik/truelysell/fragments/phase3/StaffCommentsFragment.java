package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrivik.truelysell.ActivityStaffDetails;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;

/**
 * Reviews tab of a staff member. Staff have no reviews of their own, so it says there are none, as
 * the shop's reviews tab does.
 */
public class StaffCommentsFragment extends Fragment {

    /**
     * Held but not read: the view is inflated without them.
     */
    ActivityStaffDetails mActivity;
    DAOStaffDetails.Data staffDetails;

    /** Used when the system re-creates the fragment; the tab reads no data. */
    public StaffCommentsFragment() {
    }

    /**
     * The values are not put into arguments, so after the system re-creates the fragment they are
     * null; the tab never reads them.
     */
    public StaffCommentsFragment(ActivityStaffDetails activity, DAOStaffDetails.Data staffDetails) {
        this.mActivity = activity;
        this.staffDetails = staffDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staff_reviews, container, false);
    }
}
