/*
 * Binds each related service from a service preview to a card that shows its title and its price.
 */
package com.zalrivik.truelysell.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServicePreview;

import java.util.ArrayList;

/**
 * The provider's other services, one card each with its title and price.
 */
public class OtherServicesAdapter extends RecyclerView.Adapter<OtherServicesAdapter.ViewHolder> {

    private final Activity mActivity;
    /**
     * Read on every bind, and its size is the item count.
     */
    private final ArrayList<DAOServicePreview.Data.Details.RelatedService> mServices;

    public OtherServicesAdapter(Activity activity, ArrayList<DAOServicePreview.Data.Details.RelatedService> services) {
        mActivity = activity;
        mServices = services;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater, using the parent for layout settings but without
        // attaching, so RecyclerView adds the card itself.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.adapter_shopdtl_services, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DAOServicePreview.Data.Details.RelatedService mService = mServices.get(position);
        holder.mTxtName.setText(mService.getServiceTitle());
        // The price is the currency code, a space and the amount, so code INR with amount 500
        // shows INR 500.
        holder.mTxtAmount.setText(mService.getCurrencyCode() + " " + mService.getServiceAmount());
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName, mTxtAmount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_service_name);
            mTxtAmount = itemView.findViewById(R.id.txt_amount);
        }
    }
}
