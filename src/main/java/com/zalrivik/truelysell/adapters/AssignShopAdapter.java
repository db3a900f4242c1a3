/*
 * Shows the given shops one name per row in the adapter_master layout. A tap reports the row's
 * position, together with the responseType passed at construction, to the ClickInterface.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyShops;

import java.util.ArrayList;

/**
 * Picker list of the provider's shops for assigning a staff member; a tap reports the shop's
 * position.
 */
public class AssignShopAdapter extends RecyclerView.Adapter<AssignShopAdapter.viewHolder> {

    /**
     * Sent back on every tap, so one listener can tell this list apart from other lists it serves.
     */
    String responseType;
    Context context;
    /**
     * Read on every bind and by getItemCount, so a change to it shows up only after a notify call.
     */
    ArrayList<DAOMyShops.Shop> shopList;
    ClickInterface clickInterface;

    public AssignShopAdapter(String responseType, Context context, ArrayList<DAOMyShops.Shop> shopList, ClickInterface clickInterface) {
        this.responseType = responseType;
        this.context = context;
        this.shopList = shopList;
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtShopName.setText(shopList.get(position).getShopName());
    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtShopName;
        LinearLayout mParentLayout;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtShopName = itemView.findViewById(R.id.txt_value);
            mParentLayout = itemView.findViewById(R.id.parent_layout);
            // Set once per holder; the listener reads getAdapterPosition at tap time, so a
            // recycled row reports the shop it shows now, not the one it was created for.
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.shopNameClickListener(getAdapterPosition(), responseType);
                }
            });
        }
    }

    /**
     * The position is an index into shopList.
     */
    public interface ClickInterface {
        void shopNameClickListener(int position, String responseType);
    }
}
