package com.zalrivik.truelysell.adapters;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;

import java.util.ArrayList;

/**
 * Single-pick list of a master list (country, state, city, category...); a tap reports the row's
 * position with the list's response type.
 */
public class MasterAdapter extends PickListAdapter<DAOMaster.List> {

    String responseType;
    ClickInterface clickInterface;

    /**
     * context is not kept. responseType goes back with every tap, so one listener can serve
     * country, state, city and the others.
     */
    public MasterAdapter(String responseType, Context context, ArrayList<DAOMaster.List> list, ClickInterface clickInterface) {
        super(list);
        this.responseType = responseType;
        this.clickInterface = clickInterface;
    }

    @Override
    String label(DAOMaster.List item) {
        return item.getLabel();
    }

    @Override
    void onPick(int position) {
        // Only the position is reported; the caller reads the item from its own list.
        clickInterface.clickEvent(position, responseType);
    }

    public interface ClickInterface {
        void clickEvent(int position, String responseType);
    }
}
