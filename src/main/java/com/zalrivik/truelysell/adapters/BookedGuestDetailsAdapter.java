/*
 * Shows one row per booked guest, filling each inflated row from the guest list given at
 * construction. The list and the duration pair are kept by reference and read on every bind, so
 * changes only show after the owner notifies the adapter. The same duration text appears on every
 * row.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;

import java.util.ArrayList;

public class BookedGuestDetailsAdapter extends RecyclerView.Adapter<BookedGuestDetailsAdapter.viewHolder> {
    Context context;
    ArrayList<DAOManageAppointment.GuestDatum> guestData;
    /**
     * Duration value and its unit are shared by all rows and joined with one space, e.g. "30" and
     * "mins" show as "30 mins".
     */
    String duration, durationIn;

    public BookedGuestDetailsAdapter(Context context, ArrayList<DAOManageAppointment.GuestDatum> guestData, String duration, String durationIn) {
        this.context = context;
        this.guestData = guestData;
        this.duration = duration;
        this.durationIn = durationIn;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_booked_guests, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        String name = guestData.get(position).getGuestName();
        String serviceName = guestData.get(position).getGuestName();
        // The amount, from-time and to-time are turned into text with toString, so a null value in
        // any of them throws here before any view is filled.
        String amount = guestData.get(position).getAmount().toString();
        String currency = guestData.get(position).getCurrencyCode();
        String date = guestData.get(position).getServiceDate();
        // The time range is from and to joined by " - " and then placed after the date, e.g. times
        // 10:00 and 11:00 after a date D show as "D, 10:00 - 11:00".
        String time = guestData.get(position).getFromTime().toString() + " - " + guestData.get(position).getToTime().toString();

        holder.mTxtServiceName.setText(serviceName);
        holder.mTxtName.setText(name);
        holder.mTxtDateTime.setText(date + ", " + time);
        // The currency code goes right before the amount with no space, e.g. "USD" and 25 give
        // "USD25".
        holder.mTxtAmount.setText(currency + amount);
        holder.mTxtDuration.setText(duration + " " + durationIn);
    }

    @Override
    public int getItemCount() {
        return guestData.size();
    }

    /**
     * Looks up the row's text views once per inflated row so that binding only sets text.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName, mTxtDuration, mTxtDateTime, mTxtAmount, mTxtServiceName;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_name);
            mTxtDuration = itemView.findViewById(R.id.txt_service_duration);
            mTxtDateTime = itemView.findViewById(R.id.txt_service_date_time);
            mTxtAmount = itemView.findViewById(R.id.txt_amount);
            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
        }
    }
}
