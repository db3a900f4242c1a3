package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;

import java.util.ArrayList;

/**
 * The staff who can give the service, by name. A tap reports the row's position.
 */
public class AppointmentBookingStaffsAdapter extends RecyclerView.Adapter<AppointmentBookingStaffsAdapter.viewHolder> {

    Context context;
    ArrayList<DAOManageAppointment.Staff> list;
    StaffInterface clickInterface;

    public AppointmentBookingStaffsAdapter(Context context, ArrayList<DAOManageAppointment.Staff> list, StaffInterface clickInterface) {
        this.context = context;
        this.list = list;
        this.clickInterface = clickInterface;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.textView.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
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
                    clickInterface.staffClick(getAdapterPosition());
                }
            });
        }
    }

    public interface StaffInterface {
        void staffClick(int position);
    }
}
