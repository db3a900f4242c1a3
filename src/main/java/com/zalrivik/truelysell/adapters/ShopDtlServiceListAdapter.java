/*
 * Lists a shop's services with title, duration and price, and highlights the one tapped last. The
 * tapped index is held in row_index. A tap stores the index, reports it to ServiceInterface and
 * rebinds every row, so the old highlight clears and the new one is drawn.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;

import java.util.ArrayList;

public class ShopDtlServiceListAdapter extends RecyclerView.Adapter<ShopDtlServiceListAdapter.viewHolder> {
    /**
     * This is the highlighted row's index; -1 matches no position, so no row starts highlighted.
     */
    int row_index=-1;
    Context context;
    ArrayList<DAOShopDetails.ServicesList> servicesLists;
    ServiceInterface serviceInterface;

    public ShopDtlServiceListAdapter(Context context , ServiceInterface serviceInterface,
                                     ArrayList<DAOShopDetails.ServicesList> servicesLists) {

        this.context = context;
        this.servicesLists = servicesLists;
        this.serviceInterface = serviceInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shopdtl_services,
                parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        // The duration and its unit are joined by a space; 30 and "minutes" give "30 minutes". The
        // price reads as the currency code, a space, then the amount.
        String duration = servicesLists.get(position).getDuration() + " " + servicesLists.get(position).getDurationIn();
        String amount = servicesLists.get(position).getCurrencyCode() + " " +
                servicesLists.get(position).getServiceAmount();
        holder.mTxtServiceName.setText(servicesLists.get(position).getServiceTitle());
        holder.mTxtDuration.setText(duration);
        holder.mTxtAmount.setText(amount);


        // Each bind makes a new listener that captures this bind's position. notifyDataSetChanged
        // rebinds all rows, so every listener is renewed with a current position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index=position;
                serviceInterface.clickListener(position);
                notifyDataSetChanged();
            }
        });

        // Both branches set a background, so a recycled card drops an old highlight unless it is
        // the chosen row.
        if(row_index==position){
            holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.shape_timeslots_bg_pink));
        }
        else{
            holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_round_corner_white));
        }
    }

    @Override
    public int getItemCount() {
        return servicesLists.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtServiceName, mTxtDuration, mTxtAmount;
        CardView cardView;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtDuration = itemView.findViewById(R.id.txt_duration);
            mTxtAmount = itemView.findViewById(R.id.txt_amount);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * The owner implements this to learn which service index was chosen.
     */
    public interface ServiceInterface{
        void clickListener(int position);
    }
}
