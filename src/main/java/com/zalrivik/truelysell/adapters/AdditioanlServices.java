/*
 * Binds a list of additional services to cards, one row per element, each showing the service
 * name, the duration with its unit and the amount with its currency. The adapter keeps the list
 * reference it is given and reads it on every bind and count, so the rows follow that list once
 * RecyclerView is notified of a change.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServicePreview;

import java.util.ArrayList;

public class AdditioanlServices extends RecyclerView.Adapter<AdditioanlServices.viewHolder> {
    Context context;
    ArrayList<DAOServicePreview.Data.Details.AdditionalService> additionalServices;

    public  AdditioanlServices(Context context, ArrayList<DAOServicePreview.Data.Details.AdditionalService> additionalServices){
        this.context=context;
        this.additionalServices=additionalServices;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_shopdtl_services,parent,false);
        return  new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // The value and its unit are joined with a space; for example, 30 and min give "30 min". A
        // null part prints as "null" through string concatenation.
        String duration=additionalServices.get(position).getDuration()+" "+additionalServices.get(position).getDurationIn();
        String amount=additionalServices.get(position).getCurrency()+" "+additionalServices.get(position).getAmount();
        holder.mTxtServiceName.setText(additionalServices.get(position).getServiceName());
        holder.mTxtDuration.setText(duration);
        holder.mTxtAmount.setText(amount);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, because the constructor stores it without a check.
        return additionalServices.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        TextView mTxtServiceName,mTxtDuration,mTxtAmount;
        CardView cardView;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtServiceName=itemView.findViewById(R.id.txt_service_name);
            mTxtDuration=itemView.findViewById(R.id.txt_duration);
            mTxtAmount=itemView.findViewById(R.id.txt_amount);

            cardView=itemView.findViewById(R.id.card_view);
        }
    }
}
