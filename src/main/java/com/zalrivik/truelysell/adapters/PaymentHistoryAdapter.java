/*
 * Lists service payments, binding each DAOPaymentHistory.PaymentsList entry to the
 * adapter_payment_history row layout. Each row shows the service title, the date as received, the
 * currency code and amount, the user name, the status text and a rounded service image loaded with
 * Glide. It has no click handling and only reads the list it was given.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOPaymentHistory;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.viewHolder>{

    Context context;
    ArrayList<DAOPaymentHistory.PaymentsList> paymentArrayList;

    public PaymentHistoryAdapter(Context context, ArrayList<DAOPaymentHistory.PaymentsList> paymentArrayList){
        this.context = context;
        this.paymentArrayList = paymentArrayList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_history, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        holder.mTxtServiceName.setText(paymentArrayList.get(position).getServiceTitle());
        // The date is shown unchanged, unlike the order payment list, which trims it to the text
        // before the first space.
        holder.mTxtDate.setText(paymentArrayList.get(position).getDate());

        String sCurrencySymbol = paymentArrayList.get(position).getCurrencyCode();
        String sAmount =paymentArrayList.get(position).getAmount();
        // E.g. "EUR" and "40.00" give "EUR 40.00"; a null part prints as "null" through string
        // concatenation, and no number formatting is applied.
        String sAmountTotal = sCurrencySymbol + " " + sAmount;
        holder.mTxtAmount.setText(sAmountTotal);
        holder.mTxtUserName.setText(paymentArrayList.get(position).getUserName());
        holder.mTxtPaymentStatus.setText(paymentArrayList.get(position).getStatus());

        // A null image loads the bundled placeholder directly; a non-null address that fails to
        // load shows the error drawable, which is the same placeholder, so both cases look alike.
        if(paymentArrayList.get(position).getServiceImage() != null){
            Glide.with(context).load(paymentArrayList.get(position).getServiceImage()).apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder).transforms(new CenterCrop(), new RoundedCorners(40)))
                    .into(holder.mImgService);
        }else{
            Glide.with(context).load(R.drawable.ic_service_placeholder).apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder).transforms(new CenterCrop(), new RoundedCorners(40)))
                    .into(holder.mImgService);

        }


    }

    @Override
    public int getItemCount() {
        return paymentArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{
        TextView mTxtServiceName, mTxtDate, mTxtAmount, mTxtUserName, mTxtPaymentStatus;
        ImageView mImgService;

        /**
         * Finds each row view once per holder; the ids match OrderPaymentHistoryAdpater's holder
         * because both adapters inflate the same layout.
         */
        public viewHolder(View itemView){
            super(itemView);

            mTxtServiceName = itemView.findViewById(R.id.tv_service_name);
            mTxtDate = itemView.findViewById(R.id.txt_payment_date);
            mTxtAmount= itemView.findViewById(R.id.txt_amount);
            mTxtUserName = itemView.findViewById(R.id.txt_user_name);
            mTxtPaymentStatus = itemView.findViewById(R.id.tv_progress);
            mImgService = itemView.findViewById(R.id.iv_service_image);
        }
    }
}
