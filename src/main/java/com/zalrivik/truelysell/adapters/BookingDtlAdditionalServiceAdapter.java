/*
 * Shows the additional services of a booking as read-only rows: the service name, one location
 * shared by every row, and the amount prefixed with the currency. Everything comes from the
 * constructor, and rows have no click handling.
 */
package com.zalrivik.truelysell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.Phase3.DAOBookingDetail;

import java.util.List;

public class BookingDtlAdditionalServiceAdapter extends RecyclerView.Adapter<BookingDtlAdditionalServiceAdapter.viewHolder> {

    /**
     * Entries are read by position only, so their order is the display order.
     */
    private List<DAOBookingDetail.AdditionalService> additionalServices;
    private String location, currency;

    public BookingDtlAdditionalServiceAdapter(List<DAOBookingDetail.AdditionalService> additionalServices,
                                              String location, String currency) {
        this.additionalServices = additionalServices;
        this.location = location;
        this.currency = currency;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_dtl_additional_service, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // If reading an entry fails, the exception is printed and a recycled row keeps the text
        // from whatever it showed before.
        try {
            holder.tvAdditionalService.setText(additionalServices.get(position).getServiceName());
            holder.tvLocation.setText(location);
            // The currency is joined to the amount with no space, e.g. "$" and 25 give "$25".
            holder.tvServicePrice.setText(currency + additionalServices.get(position).getAmount());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return additionalServices.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private TextView tvAdditionalService, tvLocation, tvServicePrice;
        public viewHolder(View itemView) {
            super(itemView);
            tvAdditionalService = itemView.findViewById(R.id.tvAdditionalService);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvServicePrice = itemView.findViewById(R.id.tvServicePrice);
        }
    }
}
