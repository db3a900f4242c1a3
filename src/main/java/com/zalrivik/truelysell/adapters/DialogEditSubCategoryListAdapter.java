/*
 * Backs the subcategory dialog's list, where each row shows a subcategory name with a checkbox
 * bound to the item's checked flag; ticking one unchecks all the others. The constructor wires the
 * dialog's Done button, which copies the ticked subcategory's id into the public subCatID and its
 * name into the subcategory field, then dismisses the dialog. subCatID starts as the id passed in,
 * so once the dialog closes the caller reads either that id or the new pick.
 */
package com.zalrivik.truelysell.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.Phase3.DAOServiceSubCategories;

import java.util.List;

/**
 * Subcategory picker of the subcategory dialog: one subcategory can be ticked; Done writes its name
 * into the subcategory field, keeps its id in subCatID and closes the dialog.
 */
public class DialogEditSubCategoryListAdapter extends RecyclerView.Adapter<DialogEditSubCategoryListAdapter.viewHolder> {

    /**
     * Starts as the id passed in, and is replaced only when Done finds a ticked item.
     */
    public String subCatID;
    Activity activity;
    List<DAOServiceSubCategories.SubcategoryList> subcategoryList;

    public DialogEditSubCategoryListAdapter(Activity activity, List<DAOServiceSubCategories.SubcategoryList> subcategoryList,
                                            AlertDialog dialog, EditText etSubCategory, String subCatID, Button btnDone) {
        this.activity = activity;
        this.subcategoryList = subcategoryList;
        this.subCatID = subCatID;
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is ticked, subCatID and the field stay unchanged, but the dialog
                // still closes; if several items arrived checked, the last in list order wins.
                for (DAOServiceSubCategories.SubcategoryList subcategory : subcategoryList) {
                    if (subcategory.isChecked()) {
                        DialogEditSubCategoryListAdapter.this.subCatID = subcategory.getId();
                        etSubCategory.setText(subcategory.getSubcategoryName());
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(activity).inflate(R.layout.dialog_subsubcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtName.setText(subcategoryList.get(position).getSubcategoryName());
        holder.mCheckBox.setChecked(subcategoryList.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return subcategoryList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;
        CheckBox mCheckBox;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.mtxtsubsubcat);
            mCheckBox = itemView.findViewById(R.id.subsub_checkbox);
            // Runs after the box has toggled itself; the loop makes the tapped item the only
            // checked one and the full rebind updates every visible box, so a second tap on the
            // ticked box ticks it again.
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < subcategoryList.size(); i++) {
                        subcategoryList.get(i).setChecked(i == getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
