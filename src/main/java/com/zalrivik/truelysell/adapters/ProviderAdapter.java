/*
 * Adapts a list of provider services to a pick list: each row shows the service's title, and each
 * pick goes to a ProviderServices callback that the caller supplies.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderService;

import java.util.ArrayList;

/**
 * Picker list of the provider's services by title. A tap reports the position in the list.
 */
public class ProviderAdapter extends PickListAdapter<DAOProviderService.ProviderService> {

    /**
     * Receives every pick and must be non-null, since onPick calls it without a check.
     */
    ProviderServices providerServices;

    public ProviderAdapter(Context context, ArrayList<DAOProviderService.ProviderService> list, ProviderServices providerServices) {
        super(list);
        this.providerServices = providerServices;
    }

    @Override
    String label(DAOProviderService.ProviderService item) {
        return item.getServiceTitle();
    }

    @Override
    void onPick(int position) {
        providerServices.clickListener(position);
    }

    /**
     * Implemented by the screen that owns the list; the int is the picked row's position.
     */
    public interface ProviderServices {
        void clickListener(int position);
    }
}
