/*
 * Shows categories as rows holding a name and an image, with each image loaded by Glide behind a
 * placeholder. Tapping a row opens CategoryBasedShopServiceActivity for that category. The view
 * holder gets its fields through ButterKnife annotations, which the binding class fills in when
 * the holder is built.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.CategoryBasedShopServiceActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllFeaturedCategory;

import java.util.ArrayList;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.viewHolder> {

    Context mContext;
    ArrayList<DAOAllFeaturedCategory.List> catList;

    public AllCategoryAdapter(Context mContext, ArrayList<DAOAllFeaturedCategory.List> catList) {
        this.mContext = mContext;
        this.catList = catList;
    }


    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_categories, parent, false);
        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, final int position) {
        String catName = catList.get(position).getCategoryName();
        holder.tvServiceName.setText(catName);
        // The click reads the id from catList at click time through the captured position, so it
        // follows the list as it stands when tapped, not as it was at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = catList.get(position).getId();
                Intent fcatintent = new Intent(mContext, CategoryBasedShopServiceActivity.class);
                // Only the category id carries a value. Subcategory and search are sent as empty
                // strings, so the next screen receives all three extras on every tap.
                fcatintent.putExtra("category", id);
                fcatintent.putExtra("subcategory", "");
                fcatintent.putExtra("search", "");
                mContext.startActivity(fcatintent);
            }
        });
        // The same placeholder drawable is shown while the image loads and stays in place when the
        // load fails.
        Glide.with(mContext).load(catList.get(position).getCategoryImage()).
                apply(new RequestOptions().error(R.drawable.ic_service_placeholder)
                        .placeholder(R.drawable.ic_service_placeholder)).into(holder.ivServiceImage);
    }

    @Override
    public int getItemCount() {
        return catList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cat_name)
        TextView tvServiceName;
        @BindView(R.id.iv_cat_img)
        ImageView ivServiceImage;

        public viewHolder(View itemView) {
            super(itemView);
            // Fills both @BindView fields. Without this call they stay null and onBindViewHolder
            // would throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
