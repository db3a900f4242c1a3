package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestServiceList;

import java.util.ArrayList;

/**
 * The services a guest can be booked for, by title. A tap reports the row's position.
 */
public class GuestServicesAdapter extends RecyclerView.Adapter<GuestServicesAdapter.viewHolder> {

    Context context;
    ArrayList<DAOGuestServiceList.ServiceList> list;
    ClickInterface clickInterface;

    public GuestServicesAdapter(Context context, ArrayList<DAOGuestServiceList.ServiceList> list, ClickInterface clickInterface) {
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
        holder.textView.setText(list.get(position).getServiceTitle());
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
                    clickInterface.clickEvent(getAdapterPosition());
                }
            });
        }
    }

    public interface ClickInterface {
        void clickEvent(int position);
    }
}
