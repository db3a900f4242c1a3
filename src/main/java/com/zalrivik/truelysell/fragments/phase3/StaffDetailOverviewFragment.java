/*
 * Shows one staff member's overview by filling text views from a DAOStaffDetails.Data. The
 * two-argument constructor stores that data in the fragment's arguments, and onCreateView always
 * reads it back from there rather than from the field. This lets a copy re-created by the system
 * through the empty constructor show the same member. The sub-subcategory names are joined into
 * one comma-separated line before display.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrivik.truelysell.ActivityStaffDetails;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;

/**
 * Overview tab of a staff member: name, designation, experience, category, subcategory and
 * sub-subcategories, and the profile description.
 */
public class StaffDetailOverviewFragment extends Fragment {

    /**
     * Held for the creator but not read by the shown code.
     */
    ActivityStaffDetails mActivity;
    /**
     * Overwritten in onCreateView from the arguments, which are the source of truth.
     */
    DAOStaffDetails.Data staffDetails;

    /** Used when the system re-creates the fragment: the staff member comes back from the arguments. */
    public StaffDetailOverviewFragment() {
    }

    /**
     * putSerializable accepts Data, so it is stored in serialized form under "staffDetails", the
     * key onCreateView reads.
     */
    public StaffDetailOverviewFragment(ActivityStaffDetails activity, DAOStaffDetails.Data staffDetails) {
        this.mActivity = activity;
        this.staffDetails = staffDetails;
        Bundle arguments = new Bundle();
        arguments.putSerializable("staffDetails", staffDetails);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_staff_overview, container, false);
        // Read on every view creation, so the tab shows what the arguments hold even when the
        // fields were never set.
        staffDetails = (DAOStaffDetails.Data) getArguments().getSerializable("staffDetails");
        String subSubCategories = "";
        if (staffDetails.getSubsubcategoryList() != null) {
            for (DAOStaffDetails.SubsubcategoryList item : staffDetails.getSubsubcategoryList()) {
                // Names are joined with ", " and no leading separator: ["Hair", "Nails"] gives
                // "Hair, Nails". A null list leaves an empty line.
                subSubCategories += subSubCategories.isEmpty() ? item.getSubSubcategoryName() : ", " + item.getSubSubcategoryName();
            }
        }
        ((TextView) mView.findViewById(R.id.tv_staff_name)).setText(staffDetails.getFirstName() + " " + staffDetails.getLastName());
        ((TextView) mView.findViewById(R.id.tv_designation)).setText(staffDetails.getDesignation());
        ((TextView) mView.findViewById(R.id.tv_experience)).setText(getString(R.string.txt_experience, staffDetails.getExpYear(), staffDetails.getExpMonth()));
        ((TextView) mView.findViewById(R.id.tv_category)).setText(staffDetails.getCategoryName());
        ((TextView) mView.findViewById(R.id.tv_subcategory)).setText(staffDetails.getSubcategoryName());
        ((TextView) mView.findViewById(R.id.tv_subsubcategory)).setText(subSubCategories);
        ((TextView) mView.findViewById(R.id.tv_about)).setText(staffDetails.getAboutEmp());
        return mView;
    }
}
