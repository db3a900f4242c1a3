/*
 * Binds a list of service records to RecyclerView rows. One row layout is inflated per holder, and
 * each bind fills its image and three texts from the record at that position. The list is held by
 * reference, so the caller changes it and then notifies the adapter before the rows update. Images
 * load asynchronously through Glide, and the same placeholder drawable shows while loading and on
 * failure.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllServices;

import java.util.ArrayList;

/**
 * Rows of services: image, title, shop and price.
 */
public class ViewAllFeaturedServiceAdapter extends RecyclerView.Adapter<ViewAllFeaturedServiceAdapter.ViewHolder> {

    Context mContext;
    ArrayList<DAOAllServices.List> serviceList;
    LanguageResponse.Data.Language.ViewAllServices viewAllStringsList;

    public ViewAllFeaturedServiceAdapter(Context mContext, ArrayList<DAOAllServices.List> serviceList,
                                         LanguageResponse.Data.Language.ViewAllServices viewAllStringsList) {
        this.mContext = mContext;
        this.serviceList = serviceList;
        this.viewAllStringsList = viewAllStringsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_view_all_services, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DAOAllServices.List service = serviceList.get(position);
        holder.tvServiceName.setText(service.getServiceTitle());
        holder.tvShopName.setText(service.getShopName());
        // The currency code and the amount are joined by one space, e.g. code "USD" and amount
        // "25" show as "USD 25"; a null part prints as the text null.
        holder.tvServiceAmount.setText(service.getCurrencyCode() + " " + service.getServiceAmount());
        // Every bind starts a new Glide load into the same ImageView, which replaces any load
        // still pending from the row's earlier use.
        Glide.with(mContext).load(service.getServiceImage())
                .apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder))
                .into(holder.ivServiceImage);
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivServiceImage;
        TextView tvServiceName;
        TextView tvShopName;
        TextView tvServiceAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ivServiceImage = itemView.findViewById(R.id.iv_service_image);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvServiceAmount = itemView.findViewById(R.id.tv_service_amount);
        }
    }
}
