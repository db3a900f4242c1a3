/*
 * Binds shop records to RecyclerView rows, and each row opens ActivityShopDetails for its shop.
 * Each bind fills the name, location and rating texts, starts a Glide image load with a
 * placeholder for loading and failure, and sets a fresh click listener that captures that
 * position's record. The list is held by reference, so later changes show only after the caller
 * notifies the adapter.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.ActivityShopDetails;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllShops;

import java.util.ArrayList;

/**
 * Rows of shops: image, name, location and rating; a row opens the shop's details.
 */
public class ViewAllShopsAdapter extends RecyclerView.Adapter<ViewAllShopsAdapter.ViewHolder> {

    Context mContext;
    LanguageResponse.Data.Language.ViewAllServices viewAllStringsList;
    ArrayList<DAOAllShops.List> shopList;

    public ViewAllShopsAdapter(Context mContext, LanguageResponse.Data.Language.ViewAllServices viewAllStringsList,
                               ArrayList<DAOAllShops.List> shopList) {
        this.mContext = mContext;
        this.viewAllStringsList = viewAllStringsList;
        this.shopList = shopList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_view_all_shops, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DAOAllShops.List shop = shopList.get(position);
        holder.tvShopName.setText(shop.getShopName());
        holder.tvLocation.setText(shop.getShopLocation());
        holder.tvRating.setText(shop.getRating());
        Glide.with(mContext).load(shop.getShopImage())
                .apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder))
                .into(holder.ivShopImage);
        // The listener is replaced on every bind, so a recycled row always opens the shop it shows
        // now, not the one it was first bound to.
        holder.itemView.setOnClickListener(v -> {
            Intent shopDetails = new Intent(mContext, ActivityShopDetails.class);
            // ActivityShopDetails must read back these exact extra keys; here they carry the
            // shop's id and its name.
            shopDetails.putExtra("SERVICEID", shop.getId());
            shopDetails.putExtra("SERVICETITLE", shop.getShopName());
            // Started from the adapter's Context, which must be able to start activities; an
            // Activity can do so without extra intent flags.
            mContext.startActivity(shopDetails);
        });
    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShopImage;
        TextView tvShopName;
        TextView tvLocation;
        TextView tvRating;

        public ViewHolder(View itemView) {
            super(itemView);
            ivShopImage = itemView.findViewById(R.id.iv_shop_image);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvRating = itemView.findViewById(R.id.tv_rating);
        }
    }
}
