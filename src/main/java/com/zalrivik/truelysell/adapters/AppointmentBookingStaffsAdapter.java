/*
 * Lists appointment staff by name and passes the position of a tapped row to the StaffInterface
 * given at construction; PickListAdapter supplies the row layout and tap wiring.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;

import java.util.ArrayList;

/**
 * The staff who can give the service, by name. A tap reports the row's position.
 */
public class AppointmentBookingStaffsAdapter extends PickListAdapter<DAOManageAppointment.Staff> {

    StaffInterface clickInterface;

    public AppointmentBookingStaffsAdapter(Context context, ArrayList<DAOManageAppointment.Staff> list, StaffInterface clickInterface) {
        super(list);
        this.clickInterface = clickInterface;
    }

    @Override
    String label(DAOManageAppointment.Staff item) {
        // Each row shows the staff member's name.
        return item.getName();
    }

    @Override
    void onPick(int position) {
        clickInterface.staffClick(position);
    }

    /**
     * Receives positions into the list passed to the constructor, so the caller looks up the
     * chosen staff member there.
     */
    public interface StaffInterface {
        void staffClick(int position);
    }
}
