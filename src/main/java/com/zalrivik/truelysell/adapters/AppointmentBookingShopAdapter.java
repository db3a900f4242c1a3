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
 * The shops (branches) where the service can be booked, by name. A tap reports the row's position.
 */
public class AppointmentBookingShopAdapter extends RecyclerView.Adapter<AppointmentBookingShopAdapter.viewHolder> {

    Context context;
    ArrayList<DAOManageAppointment.Shop> list;
    shopInterface clickInterface;

    public AppointmentBookingShopAdapter(Context context, ArrayList<DAOManageAppointment.Shop> list, shopInterface clickInterface) {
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
        holder.textView.setText(list.get(position).getShopName());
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
                    clickInterface.clickevent(getAdapterPosition());
                }
            });
        }
    }

    public interface shopInterface {
        void clickevent(int position);
    }
}
