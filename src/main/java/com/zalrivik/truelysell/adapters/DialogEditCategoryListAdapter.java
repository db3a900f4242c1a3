/*
 * Backs the category dialog's list, where each row shows a category name with a checkbox bound to
 * the item's checked flag. Ticking a box marks that item checked and every other item unchecked,
 * so the list holds one choice. The constructor wires the dialog's Done button, which copies the
 * ticked category's id into cat_id and its name into the category field. Done also empties the
 * subcategory field when the id differs from the previous cat_id, then dismisses the dialog.
 * isAvaialble and cat_id are public, so the caller can read the result after the dialog closes.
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
import com.zalrivik.truelysell.datamodel.Phase3.ServiceCategories;

import java.util.List;

/**
 * Category picker of the category dialog: one category can be ticked; Done writes its name into the
 * category field (clearing the subcategory field when the category changed) and closes the dialog.
 * isAvaialble tells that a category is chosen, so its subcategories can be asked for.
 */
public class DialogEditCategoryListAdapter extends RecyclerView.Adapter<DialogEditCategoryListAdapter.viewHolder> {

    public boolean isAvaialble;
    public String cat_id;
    Activity activity;
    List<ServiceCategories.CategoryList> categoryList;

    public DialogEditCategoryListAdapter(Activity activity, List<ServiceCategories.CategoryList> categoryList, AlertDialog dialog,
                                         EditText etCategory, EditText etSubCategory, String cat_id, String subCatID, Button btnDone) {
        this.activity = activity;
        this.categoryList = categoryList;
        this.cat_id = cat_id;
        // A non-empty starting cat_id already counts as a chosen category.
        isAvaialble = cat_id != null && !cat_id.isEmpty();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is ticked, the fields and cat_id stay as they were; if several items
                // arrived checked, the last one wins. For example, with cat_id 3 and category 5
                // ticked, the subcategory is cleared and cat_id becomes 5, while ticking 3 again
                // keeps the subcategory; with a null cat_id, any tick clears it.
                for (ServiceCategories.CategoryList category : categoryList) {
                    if (category.isChecked()) {
                        if (!category.getId().equals(DialogEditCategoryListAdapter.this.cat_id)) {
                            etSubCategory.setText("");
                        }
                        DialogEditCategoryListAdapter.this.cat_id = category.getId();
                        etCategory.setText(category.getCategoryName());
                        isAvaialble = true;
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
        holder.mTxtName.setText(categoryList.get(position).getCategoryName());
        holder.mCheckBox.setChecked(categoryList.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtName;
        CheckBox mCheckBox;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.mtxtsubsubcat);
            mCheckBox = itemView.findViewById(R.id.subsub_checkbox);
            // The box toggles itself before this runs, but the loop marks the tapped item checked
            // and notifyDataSetChanged rebinds every row, so tapping the ticked box leaves it
            // ticked and a choice can't be cleared.
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        categoryList.get(i).setChecked(i == getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
