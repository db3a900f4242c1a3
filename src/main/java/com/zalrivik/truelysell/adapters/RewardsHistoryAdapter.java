/*
 * Shows reward history entries, each with service title, user name, mobile number and a discount
 * message. A status string switches on one of three status panels for each row. The edit and
 * delete buttons pass the row's adapter position to RewardsHistoryInterface. The owner then
 * changes its list and notifies the adapter.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceRewardsHistory;

import java.util.ArrayList;

public class RewardsHistoryAdapter extends RecyclerView.Adapter<RewardsHistoryAdapter.viewHolder> {

    Context context;
    ArrayList<DAOServiceRewardsHistory.ServiceRewardsHistory> rewardsHistoryArrayList;
    LanguageResponse.Data.Language.RewardsScreen mRewardsScreen;
    RewardsHistoryInterface rewardsHistoryInterface;

    public RewardsHistoryAdapter(Context context, ArrayList<DAOServiceRewardsHistory.ServiceRewardsHistory>
            lists,LanguageResponse.Data.Language.RewardsScreen rewardsScreen,
            RewardsHistoryInterface rewardsHistoryInterface){
        this.context = context;
        this.rewardsHistoryArrayList = lists;
        this.mRewardsScreen = rewardsScreen;
        this.rewardsHistoryInterface = rewardsHistoryInterface;
    }
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_rewards,
                parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtServiceName.setText(rewardsHistoryArrayList.get(position).getServiceTitle());
        holder.mTvUserName.setText(rewardsHistoryArrayList.get(position).getUserName());
        holder.mTvMobile.setText(rewardsHistoryArrayList.get(position).getUserMobile());

        // The discount value and the description are joined by a space; "10" and "off" give "10
        // off".
        String sDiscription = rewardsHistoryArrayList.get(position).getRewardDiscount() + " "  + rewardsHistoryArrayList.get(position).getDescription();
        holder.mTxtDiscountMsg.setText(sDiscription);

        // The status makes one panel visible: "0" deleted, "1" active, "2" inactive. For "0" the
        // edit/delete row is set INVISIBLE rather than GONE, which keeps its space so row heights
        // match while its buttons can't be seen. Any other value matches no case and leaves the
        // visibilities from the row's previous bind. A null status throws NullPointerException,
        // because a switch on a String calls hashCode.
        String status = rewardsHistoryArrayList.get(position).getStatus();
        switch (status){
            case "0":
                holder.mDeletedLayout.setVisibility(View.VISIBLE);
                holder.mActiveLayout.setVisibility(View.GONE);
                holder.mInActiveLayout.setVisibility(View.GONE);
                holder.mEditDelViewLayout.setVisibility(View.INVISIBLE);
                break;
            case "1":
                holder.mDeletedLayout.setVisibility(View.GONE);
                holder.mActiveLayout.setVisibility(View.VISIBLE);
                holder.mInActiveLayout.setVisibility(View.GONE);
                holder.mEditDelViewLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.mDeletedLayout.setVisibility(View.GONE);
                holder.mActiveLayout.setVisibility(View.GONE);
                holder.mInActiveLayout.setVisibility(View.VISIBLE);
                holder.mEditDelViewLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return rewardsHistoryArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView mTxtServiceName,mTxtDiscountMsg,mTxtUserName,mTxtMobile,mTvUserName,mTvMobile;
        RelativeLayout mActiveLayout,mInActiveLayout,mDeletedLayout;
        ImageButton mImgDelete,mImgEdit;
        LinearLayout mEditDelViewLayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtDiscountMsg = itemView.findViewById(R.id.txt_discounts_message);
            mTxtUserName = itemView.findViewById(R.id.txt_user_name);
            mTxtMobile = itemView.findViewById(R.id.txt_mobile);
            mActiveLayout = itemView.findViewById(R.id.active_layout);
            mInActiveLayout = itemView.findViewById(R.id.inactive_layout);
            mDeletedLayout = itemView.findViewById(R.id.deleted_layout);
            mImgDelete = itemView.findViewById(R.id.ibtn_delete);
            mImgEdit = itemView.findViewById(R.id.ibtn_edit);
            mEditDelViewLayout = itemView.findViewById(R.id.edit_del_view_layout);
            mTvUserName = itemView.findViewById(R.id.tv_username);
            mTvMobile = itemView.findViewById(R.id.tv_email_address);

            // Both listeners are attached once per inflated row and read the position only when
            // tapped, so they stay correct after the row is recycled or moved.
            mImgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardsHistoryInterface.editClickEvent(getAdapterPosition());
                }
            });

            mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardsHistoryInterface.deleteClickEvent(getAdapterPosition());
                }
            });

        }
    }

    /**
     * The owning screen implements this; each method receives the tapped row's adapter position.
     */
    public interface RewardsHistoryInterface {
        void deleteClickEvent(int pos);
        void editClickEvent(int pos);
    }
}
