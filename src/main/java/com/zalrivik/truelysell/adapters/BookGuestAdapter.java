/*
 * Adapter for booking-summary service rows that reports zero items, so RecyclerView never creates
 * or binds a row from it and the list stays empty. If it did bind a row, it would blank the name,
 * the info and both amount texts of the summary layout.
 */
package com.zalrivik.truelysell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;

public class BookGuestAdapter extends RecyclerView.Adapter<BookGuestAdapter.viewHolder> {

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_summary_services, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.mTxtServiceName.setText("");
        holder.mTxtAdditionalInfo.setText("");
        holder.mTxtOriginalAmount.setText("");
        holder.mTxtAmount.setText("");
    }


    @Override
    public int getItemCount() {
        // With a count of 0, onCreateViewHolder and onBindViewHolder are not called. A count above
        // 0 would show that many rows with blank texts.
        return 0;
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView mTxtServiceName;
        TextView mTxtAdditionalInfo;
        TextView mTxtOriginalAmount;
        TextView mTxtAmount;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtAdditionalInfo = itemView.findViewById(R.id.txt_additional_info);
            mTxtOriginalAmount = itemView.findViewById(R.id.txt_service_original_amount);
            mTxtAmount = itemView.findViewById(R.id.txt_service_amount);
        }
    }
}
