/*
 * Lists guest services by title and passes the position of a tapped row to the ClickInterface;
 * PickListAdapter supplies the row layout and tap wiring.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestServiceList;

import java.util.ArrayList;

/**
 * The services a guest can be booked for, by title. A tap reports the row's position.
 */
public class GuestServicesAdapter extends PickListAdapter<DAOGuestServiceList.ServiceList> {

    ClickInterface clickInterface;

    public GuestServicesAdapter(Context context, ArrayList<DAOGuestServiceList.ServiceList> list, ClickInterface clickInterface) {
        super(list);
        this.clickInterface = clickInterface;
    }

    @Override
    String label(DAOGuestServiceList.ServiceList item) {
        return item.getServiceTitle();
    }

    @Override
    void onPick(int position) {
        clickInterface.clickEvent(position);
    }

    /**
     * The position indexes the list passed to the constructor, where the caller looks up the
     * chosen service.
     */
    public interface ClickInterface {
        void clickEvent(int position);
    }
}
