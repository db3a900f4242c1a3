/*
 * Common base for the single-pick text lists. It inflates adapter_master for each row, shows the
 * text that label returns for the item at that position, and on a row tap calls onPick with the
 * row's current position. Subclasses supply only label and onPick, and usually forward the
 * position to their own callback interface.
 */
package com.zalrivik.truelysell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;

import java.util.ArrayList;

/**
 * The picker lists' common part: one row of text an item (adapter_master); a tap reports the row's
 * position to the subclass.
 */
public abstract class PickListAdapter<T> extends RecyclerView.Adapter<PickListAdapter<T>.viewHolder> {

    ArrayList<T> list;

    /**
     * Package-private, so only subclasses in this package can build one; the list is used as
     * given.
     */
    PickListAdapter(ArrayList<T> list) {
        this.list = list;
    }

    /** The text shown for the item. */
    abstract String label(T item);

    /**
     * Called from the row's click listener with the tapped row's adapter position, an index into
     * list.
     */
    abstract void onPick(int position);

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_master, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtValue.setText(label(list.get(position)));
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
            // Registered once per holder; reading getAdapterPosition at tap time keeps the
            // reported index right for recycled rows.
            mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPick(getAdapterPosition());
                }
            });
        }
    }
}
