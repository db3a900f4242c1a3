/*
 * Lists a staff member's available time slots as "start - end" rows and reports the position of a
 * tapped row through TimeslotInterface. The click listener is set once per holder in its
 * constructor, not on each bind, so it asks the holder for its current adapter position when the
 * row is tapped.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffAvailability;

import java.util.ArrayList;

public class AppointmentBookingTimeSlot extends RecyclerView.Adapter<AppointmentBookingTimeSlot.viewHolder> {

    Context context;
    TimeslotInterface timeslotInterface;
    ArrayList<DAOStaffAvailability.Time> staffAvailability;

    public AppointmentBookingTimeSlot(Context context, ArrayList<DAOStaffAvailability.Time> staffAvailable, TimeslotInterface timeslotInterface) {
        this.context = context;
        this.staffAvailability = staffAvailable;
        this.timeslotInterface = timeslotInterface;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        String startTime = staffAvailability.get(position).getStartTime();
        String endTime = staffAvailability.get(position).getEndTime();
        // A start of "10:00" and an end of "11:00" show as "10:00 - 11:00". Both strings are shown
        // as given, without parsing.
        holder.textView.setText(startTime + " - " + endTime);
    }

    @Override
    public int getItemCount() {
        return staffAvailability.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout linearLayout;

        public viewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_value);
            linearLayout = itemView.findViewById(R.id.parent_layout);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, so a recycled holder reports
                    // the row it now shows. It can be RecyclerView.NO_POSITION (-1) while the
                    // layout is updating, and that value is passed on unchanged.
                    timeslotInterface.selectTimeSlot(getAdapterPosition());
                }
            });

        }
    }

    public interface TimeslotInterface {
        /**
         * Receives the index into the list given to the constructor.
         */
        void selectTimeSlot(int position);
    }
}
