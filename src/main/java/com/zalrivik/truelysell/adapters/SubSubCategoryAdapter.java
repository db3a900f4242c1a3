package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;

import java.util.ArrayList;

/**
 * Checkbox list of sub-sub-categories; the choices are stored on the items in the shared static
 * list.
 */
public class SubSubCategoryAdapter extends RecyclerView.Adapter<SubSubCategoryAdapter.viewHolder> {

    Context context;
    public static ArrayList<DAOMaster.List> list;
    /**
     * The constructor resets this list, so each new adapter starts with no selected categories.
     */
    public static ArrayList<DAOMaster.List> selectedCategory = new ArrayList<>();
    String responseType;

    public SubSubCategoryAdapter(String responseType, Context context,
                                 ArrayList<DAOMaster.List> list){
        this.context = context;
        this.responseType = responseType;
        SubSubCategoryAdapter.list = list;
        selectedCategory = new ArrayList<>();
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_subsubcategory, parent,false);
        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        holder.mTxtCategory.setText(list.get(position).getLabel());
        // The listener is replaced on every bind, and the bound position is captured when the
        // listener is created, so a checkbox writes to the item it was last bound to; the tick is
        // then set from that item's flag, so a recycled row shows its own item's choice.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                list.get(position).setSelect(isChecked);
            }
        });
        holder.mCheckBox.setChecked(list.get(position).isSelect());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtCategory;
        CheckBox mCheckBox;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtCategory = itemView.findViewById(R.id.mtxtsubsubcat);
            mCheckBox = itemView.findViewById(R.id.subsub_checkbox);

        }
    }
}
