/*
 * Lists deposit records. Each row shows the stored user name and picture next to that deposit's
 * amount and date. The name and image path are read from PreferenceStorage on every bind, so all
 * rows share them. The currency and depositor text given at construction are also the same on
 * every row.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAODepositHistory;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.viewwidgets.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DepositHistoryAdapter extends RecyclerView.Adapter<DepositHistoryAdapter.viewHolder> {

    Context context;
    ArrayList<DAODepositHistory.Deposit> depositArrayList;
    String currency, depositBy;

    public DepositHistoryAdapter(Context context, ArrayList<DAODepositHistory.Deposit> depositArrayList, String currency, String depositBy) {
        this.context = context;
        this.currency = currency;
        this.depositArrayList = depositArrayList;
        this.depositBy = depositBy;
    }

    /**
     * This constructor sets only the context.
     */
    public DepositHistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_deposit_history, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // "PNAME" and "PIMAGE" are read fresh on each bind, so a change in stored preferences
        // shows on the next rebind.
        String name = PreferenceStorage.getKey("PNAME");
        String amount = depositArrayList.get(position).getAmount();
        String date = depositArrayList.get(position).getDepositDate();

        // Picasso loads the stored image path appended to a fixed server base, and the user
        // placeholder shows both while loading and on failure.
        Picasso.get().load("https://app-server.example/" + PreferenceStorage.getKey("PIMAGE")).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).into(holder.mUserImg);
        holder.mTxtUserName.setText(name);
        // The currency goes directly before the amount, e.g. "$" and "50" give "$50".
        holder.mTxtAmount.setText(currency + amount);
        // A fixed English prefix joined to the depositor text passed at construction, the same on
        // every row.
        holder.mTxtDepositby.setText("DepositedBy " + depositBy);
        holder.mTxtdate.setText(date);
    }

    @Override
    public int getItemCount() {
        return depositArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        CircleImageView mUserImg;
        TextView mTxtUserName, mTxtAmount, mTxtdate, mTxtDepositby;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mUserImg = itemView.findViewById(R.id.iv_user_img);
            mTxtUserName = itemView.findViewById(R.id.tv_username);
            mTxtAmount = itemView.findViewById(R.id.tv_amount);
            mTxtdate = itemView.findViewById(R.id.tv_date);
            mTxtDepositby = itemView.findViewById(R.id.tv_comments);
        }
    }
}
