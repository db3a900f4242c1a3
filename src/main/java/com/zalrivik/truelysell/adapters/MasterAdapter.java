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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;

import java.util.ArrayList;

/**
 * Single-pick list of a master list (country, state, city, category...); a tap reports the row's
 * position with the list's response type.
 */
public class MasterAdapter extends RecyclerView.Adapter<MasterAdapter.viewHolder> {

    String responseType;
    Context context;
    ArrayList<DAOMaster.List> list;
    ClickInterface clickInterface;

    public MasterAdapter(String responseType, Context context, ArrayList<DAOMaster.List> list, ClickInterface clickInterface) {
        this.responseType = responseType;
        this.context = context;
        this.list = list;
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtValue.setText(list.get(position).getLabel());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtValue;
        LinearLayout mParentLayout;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtValue = itemView.findViewById(R.id.txt_value);
            mParentLayout = itemView.findViewById(R.id.parent_layout);
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.clickEvent(getAdapterPosition(), responseType);
                }
            });
        }
    }

    public interface ClickInterface {
        void clickEvent(int position, String responseType);
    }
}
