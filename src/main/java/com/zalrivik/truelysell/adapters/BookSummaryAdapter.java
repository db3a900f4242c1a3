/*
 * Shows the services of a booking summary, one row each, with the service title, the shop title
 * and the total amount. Each row also shows the names of the service's additional services joined
 * into one line. Amounts are shown exactly as the strings the model holds.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBookingSummary;

import java.util.ArrayList;

public class BookSummaryAdapter extends RecyclerView.Adapter<BookSummaryAdapter.viewHolder> {

    Context context;
    ArrayList<DAOBookingSummary.Service> services;

    public BookSummaryAdapter(Context context, ArrayList<DAOBookingSummary.Service> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_summary_services, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        String serviceName = services.get(position).getServiceTitle();
        String shopTitle = services.get(position).getShopTitle();
        String amount = services.get(position).getTotalAmount();
        holder.mTxtServiceName.setText(serviceName);
        holder.mTxtAdditionalInfo.setText(shopTitle);
        // The total amount goes into the original-amount view.
        holder.mTxtOriginalAmount.setText(amount);

        // Null and empty lists skip the join and leave that text view as it is.
        if (services.get(position).getAddiservices()!= null && services.get(position).getAddiservices().size()>0) {
            String addi="";
            for(int i=0;i<services.get(position).getAddiservices().size();i++){
                // Names are joined with "  , " (two spaces, a comma and a space), with nothing
                // after the last one. For example, "Wash" and "Dry" give "Wash  , Dry", and a
                // single name shows alone.
                if(i==services.get(position).getAddiservices().size() -1){
                    addi=addi+services.get(position).getAddiservices().get(i).getServiceName();
                }else {
                    addi=addi+services.get(position).getAddiservices().get(i).getServiceName()+"  , ";
                }
            }

            holder.mTxtAddiService.setText(addi);
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView mTxtServiceName;
        TextView mTxtAdditionalInfo;
        TextView mTxtOriginalAmount;
        TextView mTxtAmount;
        TextView mTxtAddiService;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtAdditionalInfo = itemView.findViewById(R.id.txt_additional_info);
            mTxtOriginalAmount = itemView.findViewById(R.id.txt_service_original_amount);
            mTxtAmount = itemView.findViewById(R.id.txt_service_amount);
            mTxtAddiService = itemView.findViewById(R.id.txt_addiservice);
        }
    }
}
