/*
 * Shows a list of invoices in a RecyclerView. Each row gets the service title, date, time range
 * and currency-prefixed amount, plus a service image that Glide loads with a placeholder, center
 * crop and rounded corners. Taps on the row's export view go back to the owner through
 * InvoiceInterface as the row's list position.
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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOInvoiceList;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.viewHolder> {
    Context context;
    /**
     * Held by reference as passed in, so the owner changes rows by editing this same list and then
     * notifying the adapter.
     */
    ArrayList<DAOInvoiceList.Invoice> invoiceArrayList;
    InvoiceInterface mInvoiceInterface;


    public InvoiceAdapter(Context context, ArrayList<DAOInvoiceList.Invoice> invoiceArrayList, InvoiceInterface invoiceInterface) {
        this.context = context;
        this.invoiceArrayList = invoiceArrayList;
        mInvoiceInterface = invoiceInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_invoice, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        String serviceName = invoiceArrayList.get(position).getServiceTitle();
        String serviceDate = invoiceArrayList.get(position).getServiceDate();
        String serviceToTime = invoiceArrayList.get(position).getToTime();
        String serviceFromTime = invoiceArrayList.get(position).getFromTime();
        String serviceAmount = invoiceArrayList.get(position).getServiceAmount();
        String currency = invoiceArrayList.get(position).getCurrency();
        holder.mTxtServiceName.setText(serviceName);
        holder.mTxtServiceDate.setText(serviceDate);
        // Joins start and end times with a dash, e.g. from "10:00" and to "11:00" show as "10:00 -
        // 11:00".
        holder.mTxtServiceTime.setText(serviceFromTime+" - "+serviceToTime);
        // The currency goes right before the amount with no space, e.g. "$" and "25" show as
        // "$25".
        holder.mTxtServiceAmount.setText(currency+serviceAmount);

        /*SERVICE IMAGE*/
        Glide.with(context).load(invoiceArrayList.get(position).getServiceImage())
                .apply(new RequestOptions().error(R.drawable.ic_service_placeholder).
                        placeholder(R.drawable.ic_service_placeholder).
                        transforms(new CenterCrop(),
                                new RoundedCorners(40))).into(holder.mImgService);

        // The lambda captures this bind's position, so exportClick receives the index that was
        // used to read the row's data.
        holder.mTxtExport.setOnClickListener(view -> mInvoiceInterface.exportClick(position));
    }

    @Override
    public int getItemCount() {
        // One row per invoice; an empty list shows no rows.
        return invoiceArrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so rebinding a recycled row only
     * sets values.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView mImgService;
        TextView mTxtServiceName, mTxtServiceDate, mTxtServiceTime, mTxtServiceAmount;
        TextView mTxtUer, mTxtExport;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mImgService = itemView.findViewById(R.id.iv_service_image);
            mTxtServiceName = itemView.findViewById(R.id.tv_service_name);
            mTxtServiceDate = itemView.findViewById(R.id.tv_date);
            mTxtServiceTime = itemView.findViewById(R.id.tv_time);
            mTxtServiceAmount = itemView.findViewById(R.id.tv_service_cost);
            mTxtUer = itemView.findViewById(R.id.txt_user_name);
            mTxtExport = itemView.findViewById(R.id.iv_status);

        }
    }

    /**
     * Implemented by the owner to act on export taps; pos indexes the list given to the
     * constructor.
     */
    public interface InvoiceInterface {
        void exportClick(int pos);
    }
}
