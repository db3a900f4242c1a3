/*
 * Shows each image address in the list as one picture item, loaded by Glide.
 */
package com.zalrivik.truelysell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;

import java.util.List;

/**
 * The pictures of a shop's gallery carousel, one image per item, loaded from their addresses.
 */
public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {

    /**
     * Kept as given, and the item count follows its size.
     */
    private final List<String> mImages;

    public ForecastAdapter(List<String> images) {
        mImages = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_forecast_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads the image asynchronously into the view, showing the service placeholder
        // while loading and the same drawable if the load fails; rebinding a recycled holder
        // starts a fresh load for the new position.
        Glide.with(holder.itemView.getContext()).load(mImages.get(position))
                .apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder))
                .into(holder.mImage);
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_forecast_image);
        }
    }
}
