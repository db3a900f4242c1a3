package com.zalrivik.truelysell.adapters;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;

import java.util.ArrayList;

/**
 * The shops (branches) where the service can be booked, by name. A tap reports the row's position.
 */
public class AppointmentBookingShopAdapter extends PickListAdapter<DAOManageAppointment.Shop> {

    shopInterface clickInterface;

    /**
     * context is not kept. The list is held as given, so the caller's changes show after a notify.
     */
    public AppointmentBookingShopAdapter(Context context, ArrayList<DAOManageAppointment.Shop> list, shopInterface clickInterface) {
        super(list);
        this.clickInterface = clickInterface;
    }

    @Override
    String label(DAOManageAppointment.Shop item) {
        return item.getShopName();
    }

    @Override
    void onPick(int position) {
        // Only the position is reported; the caller looks the shop up in its own list.
        clickInterface.clickevent(position);
    }

    public interface shopInterface {
        void clickevent(int position);
    }
}
