/*
 * Lists product order payments, binding each DAOOrderPaymentHistory.OrderPayments entry to the
 * shared payment-history row layout. Each bind shows the product name, the date part of the
 * creation time, the currency and total, the entry's name, the delivery status text and a rounded
 * product image loaded with Glide. Rows have no click handling; the adapter only reads the list it
 * was given.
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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOOrderPaymentHistory;

import java.util.ArrayList;

public class OrderPaymentHistoryAdpater extends RecyclerView.Adapter<OrderPaymentHistoryAdpater.viewHolder>{

    Context context;
    ArrayList<DAOOrderPaymentHistory.OrderPayments> paymentArrayList;

    public OrderPaymentHistoryAdpater(Context context, ArrayList<DAOOrderPaymentHistory.OrderPayments> paymentArrayList){
        this.context = context;
        this.paymentArrayList = paymentArrayList;
    }
    @NonNull
    @Override
    public OrderPaymentHistoryAdpater.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_history, parent, false);
        return new OrderPaymentHistoryAdpater.viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderPaymentHistoryAdpater.viewHolder holder, int position) {

        holder.mTxtServiceName.setText(paymentArrayList.get(position).getProductName());
        // Keeps only the text before the first space, dropping a time-of-day part; a value with no
        // space is shown whole because split returns one element.
        try {
            String[] date = paymentArrayList.get(position).getCreatedAt().split(" ");
            holder.mTxtDate.setText(date[0]);
        }
        catch(Exception e) {
            holder.mTxtDate.setText( paymentArrayList.get(position).getCreatedAt());
        }

        String sCurrencySymbol = paymentArrayList.get(position).getProductCurrency();
        String sAmount =paymentArrayList.get(position).getProductTotal();
        // Currency and total are joined with one space, e.g. "USD" and "25" give "USD 25"; no
        // number formatting is applied, so the server string shows as it is.
        String sAmountTotal = sCurrencySymbol + " " + sAmount;
        holder.mTxtAmount.setText(sAmountTotal);
        holder.mTxtUserName.setText(paymentArrayList.get(position).getName());
        holder.mTxtPaymentStatus.setText(paymentArrayList.get(position).getDeliveryStatusText());

        // Only a null image falls back to the bundled placeholder; a non-null address that fails
        // to load shows the error drawable, which is the same placeholder, so both cases look
        // alike.
        if(paymentArrayList.get(position).getProductImage() != null){
            Glide.with(context).load(paymentArrayList.get(position).getProductImage()).apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder).transforms(new CenterCrop(), new RoundedCorners(40)))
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

    /**
     * The view ids match those in PaymentHistoryAdapter's holder because both adapters inflate
     * adapter_payment_history.
     */
    public class viewHolder extends RecyclerView.ViewHolder{
        TextView mTxtServiceName, mTxtDate, mTxtAmount, mTxtUserName, mTxtPaymentStatus;
        ImageView mImgService;

        public viewHolder(View view){
            super(view);

            mTxtServiceName = view.findViewById(R.id.tv_service_name);
            mTxtDate = view.findViewById(R.id.txt_payment_date);
            mTxtAmount= view.findViewById(R.id.txt_amount);
            mTxtUserName = view.findViewById(R.id.txt_user_name);
            mTxtPaymentStatus = view.findViewById(R.id.tv_progress);
            mImgService = view.findViewById(R.id.iv_service_image);

        }
    }
}
