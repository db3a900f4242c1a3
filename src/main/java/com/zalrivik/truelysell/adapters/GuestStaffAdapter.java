/*
 * Lists the staff available for a guest by name and passes the position of a tapped row to the
 * staffClickInterface; PickListAdapter supplies the rows and tap wiring.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestStaffList;

import java.util.ArrayList;

/**
 * The staff who can serve a guest, by name. A tap reports the row's position.
 */
public class GuestStaffAdapter extends PickListAdapter<DAOGuestStaffList.StaffList> {

    staffClickInterface clickInterface;

    public GuestStaffAdapter(Context context, ArrayList<DAOGuestStaffList.StaffList> list, staffClickInterface clickInterface) {
        super(list);
        this.clickInterface = clickInterface;
    }

    @Override
    String label(DAOGuestStaffList.StaffList item) {
        return item.getName();
    }

    @Override
    void onPick(int position) {
        clickInterface.staffClickEvent(position);
    }

    /**
     * The position indexes the list given at construction, where the caller finds the chosen staff
     * member.
     */
    public interface staffClickInterface {
        void staffClickEvent(int position);
    }
}
