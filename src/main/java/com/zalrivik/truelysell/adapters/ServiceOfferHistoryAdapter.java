/*
 * Lists service offers with title, percentage, start and end dates, and amount. The edit and
 * delete icons pass the row's position to OfferHistoryInterface. That interface's owner changes
 * the list and calls notify so the rows rebind.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceOfferHistory;

import java.util.ArrayList;

public class ServiceOfferHistoryAdapter extends RecyclerView.Adapter<ServiceOfferHistoryAdapter.viewHolder> {

    Context mContext;
    /**
     * The constructor replaces this empty list with its argument, so the adapter shares the
     * caller's list object rather than a copy.
     */
    ArrayList<DAOServiceOfferHistory.ServiceOffer> serviceOfferList = new ArrayList<>();
    OfferHistoryInterface offerHistoryInterface;

    public ServiceOfferHistoryAdapter(Context mContext,
                                      ArrayList<DAOServiceOfferHistory.ServiceOffer> serviceOffers,
                                      OfferHistoryInterface offerHistoryInterface) {
        this.mContext = mContext;
        this.serviceOfferList = serviceOffers;
        this.offerHistoryInterface = offerHistoryInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_service_offer_history,
                parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtServiceName.setText(serviceOfferList.get(position).getServiceTitle());
        // Each field is shown as received from the item, with no formatting, percent sign or
        // currency added here.
        holder.mTxtOffer.setText(serviceOfferList.get(position).getOfferPercentage());
        holder.mTxtStartDate.setText(serviceOfferList.get(position).getStartDate());
        holder.mTxtEndDate.setText(serviceOfferList.get(position).getEndDate());
        holder.mTxtAmount.setText(serviceOfferList.get(position).getServiceAmount());

    }

    @Override
    public int getItemCount() {
        return serviceOfferList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtServiceName,mTxtOffer,mTxtStartDate,mTxtEndDate,mTxtAmount;
        ImageView mImgDelete,mImgEdit;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            mTxtServiceName = itemView.findViewById(R.id.txt_service);
            mTxtOffer = itemView.findViewById(R.id.txt_offer);
            mTxtStartDate = itemView.findViewById(R.id.txt_start_date);
            mTxtEndDate = itemView.findViewById(R.id.txt_to_date);
            mTxtAmount = itemView.findViewById(R.id.txt_amount);
            mImgDelete = itemView.findViewById(R.id.iv_delete);
            mImgEdit = itemView.findViewById(R.id.iv_edit);

            // The listeners are set once per holder and read getAdapterPosition at tap time. The
            // callback therefore gets the row's current index, or NO_POSITION (-1) while an update
            // is pending.
            mImgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offerHistoryInterface.editClickListener(getAdapterPosition());
                }
            });

            mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offerHistoryInterface.deleteClickListener(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The screen that owns the list implements this to edit or delete the offer at the given
     * position.
     */
    public interface OfferHistoryInterface {
        void editClickListener(int pos);
        void deleteClickListener(int pos);
    }
}
