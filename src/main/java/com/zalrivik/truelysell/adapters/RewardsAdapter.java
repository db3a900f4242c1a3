/*
 * Lists users with their booking totals and reward option. It shows an add-reward button only for
 * a user who has no reward yet and whose bookings have reached rewardCount. Labels come from the
 * optional RewardsScreen language object; without it, bare values are shown. A tap on the button
 * passes the row's adapter position to RewardsInterface, and the caller looks the user up in its
 * own list.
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
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserRewards;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.viewHolder> {

    Context context;
    ArrayList<DAOUserRewards.RewardsUser> userRewardsList;
    RewardsInterface rewardsInterface;
    LanguageResponse.Data.Language.RewardsScreen mRewardsScreen;
    /**
     * This is the minimum booking total a user needs before the add-reward button appears.
     */
    int rewardCount;

    public RewardsAdapter(Context context, ArrayList<DAOUserRewards.RewardsUser> userRewardsList,
                          RewardsInterface rewardsInterface, LanguageResponse.Data.Language
                                  .RewardsScreen rewardsScreen, int rewardCount){
        this.context = context;
        this.userRewardsList = userRewardsList;
        this.rewardsInterface = rewardsInterface;
        this.mRewardsScreen = rewardsScreen;
        this.rewardCount = rewardCount;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rewards,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtUserName.setText(userRewardsList.get(position).getUserName());

        String totalBooking = userRewardsList.get(position).getTotalCount();
        String rewards = userRewardsList.get(position).getRewardOption();
        // A reward id other than "0" hides the button. Only for "0" is the total parsed and
        // compared. For example, with rewardCount 5, a total of "5" shows the button and "4" hides
        // it. A non-numeric total throws NumberFormatException. Every branch sets the visibility,
        // so a recycled row never keeps the last user's state.
        if(!(userRewardsList.get(position).getRewardId().equalsIgnoreCase("0"))){
            holder.mTxtRewards.setVisibility(View.GONE);
        }
        else{
            int totalOrders = Integer.parseInt(userRewardsList.get(position).getTotalCount());
            if(rewardCount <= totalOrders) {
                holder.mTxtRewards.setVisibility(View.VISIBLE);
            }
            else{
                holder.mTxtRewards.setVisibility(View.GONE);
            }
        }

        // With a language object, each value follows its localized label and a space; a label L
        // and a total of "3" give "L 3".
        if(mRewardsScreen != null){
            String sBooking = mRewardsScreen.getTxtTotalBooking().getName();
            String sRewards = mRewardsScreen.getTxtRewards().getName();
            holder.mTxtTotalBooking.setText(sBooking + " " + totalBooking);
            holder.mTxtIsRewards.setText(sRewards + " " + rewards);
        }
        else{
            holder.mTxtTotalBooking.setText(totalBooking);
            holder.mTxtIsRewards.setText(userRewardsList.get(position).getRewardOption());
        }

    }

    @Override
    public int getItemCount() {
        return userRewardsList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView mTxtUserName,mTxtTotalBooking,mTxtIsRewards,mTxtRewards;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            mTxtUserName = itemView.findViewById(R.id.txt_username);
            mTxtTotalBooking = itemView.findViewById(R.id.txt_total_booking);
            mTxtIsRewards = itemView.findViewById(R.id.txt_isRewards);
            mTxtRewards = itemView.findViewById(R.id.txt_rewards);

            mTxtRewards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current place in
                    // the list, or is NO_POSITION (-1) while an update is pending.
                    rewardsInterface.addRewardsClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The screen that owns the list implements this, and it receives the tapped row's position.
     */
    public interface RewardsInterface{
        void addRewardsClick(int pos);
    }
}
