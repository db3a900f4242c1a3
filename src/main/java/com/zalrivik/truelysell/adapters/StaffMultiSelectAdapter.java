/*
 * Shows a checkbox list of staff first names so several staff can be picked. Each choice is stored
 * in the item's select flag. The list is held in a static field, so other code can read the
 * choices after the list closes. Building a new adapter replaces that field.
 */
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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffContent;

import java.util.ArrayList;

public class StaffMultiSelectAdapter extends RecyclerView.Adapter<StaffMultiSelectAdapter.viewHolder>{

    Context context;
    /**
     * The field is static, so all instances share it, and the most recently constructed adapter's
     * list replaces any earlier one.
     */
    public static ArrayList<DAOStaffContent.Data> staffContentList;

    public StaffMultiSelectAdapter(Context mContext, ArrayList<DAOStaffContent.Data> staffContentList){
        this.context = mContext;
        StaffMultiSelectAdapter.staffContentList = staffContentList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_subsubcategory, parent,false);
        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        holder.mTxtCategory.setText(staffContentList.get(position).getFirstName());
        // The tick is set from the item's flag after the row's listener points at this item, so a
        // recycled row shows its own item's choice.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This writes the flag of the position captured at bind time, because each bind
                // replaces the listener.
                staffContentList.get(position).setSelect(isChecked);
            }
        });
        holder.mCheckBox.setChecked(staffContentList.get(position).isSelect());
    }

    @Override
    public int getItemCount() {
        // The row count reads the shared static list, so a newer adapter's list changes this
        // adapter's count too.
        return staffContentList.size();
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
