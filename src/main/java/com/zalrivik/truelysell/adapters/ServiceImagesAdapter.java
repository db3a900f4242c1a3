/*
 * Supplies ViewPager pages from a fixed array of drawable resources. It creates one ImageView per
 * page when the pager asks for it and removes that view when the pager discards the page, so with
 * one entry the pager shows a single page.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalrivik.truelysell.R;

/**
 * The pages of the service-image pager under a detail screen's header: the app's own service picture.
 */
public class ServiceImagesAdapter extends PagerAdapter {

    /**
     * The page count and each page's image both come from this array, so adding a drawable here
     * adds a page.
     */
    private static final int[] IMAGES = {R.drawable.ic_service_placeholder};
    private final Context mContext;

    public ServiceImagesAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identities is
        // enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView mImage = new ImageView(mContext);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImage.setImageResource(IMAGES[position]);
        container.addView(mImage);
        return mImage;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
