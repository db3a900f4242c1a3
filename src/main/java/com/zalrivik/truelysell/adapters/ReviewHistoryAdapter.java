/*
 * Shows one row per review, filling the service title, date, review text, reviewer name, star
 * rating and a rounded reviewer photo. The adapter keeps the list it is given and reads from it
 * only at bind time. Changes to that list appear only after the owner notifies the adapter.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOReviewtList;

import java.util.ArrayList;

public class ReviewHistoryAdapter extends RecyclerView.Adapter<ReviewHistoryAdapter.viewHolder> {

    Context context;
    ArrayList<DAOReviewtList.ReviewList> reviewsArrayList;

    public ReviewHistoryAdapter(Context context, ArrayList<DAOReviewtList.ReviewList> reviewList){
        this.context = context;
        this.reviewsArrayList = reviewList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_review_history, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.mTxtServiceName.setText(reviewsArrayList.get(position).getServiceTitle());
        holder.mTxtDate.setText(reviewsArrayList.get(position).getDate());
        holder.mTxtDescription.setText(reviewsArrayList.get(position).getReview());
        holder.mTxtUserName.setText(reviewsArrayList.get(position).getName());
        // The average comes back as an int, so the bar shows whole stars only; for example, 4 sets
        // the rating to 4.0.
        int avgRate = reviewsArrayList.get(position).getAvgRating();
        holder.ratingBar.setRating(avgRate);

        // With an image, Glide loads it and uses ic_person as the placeholder and the error image.
        // Without one, the same drawable is loaded directly, so the row never keeps the previous
        // reviewer's photo. Both branches center-crop the image and round its corners with a
        // radius of 40.
        if(reviewsArrayList.get(position).getUserImage() != null){
            Glide.with(context).load(reviewsArrayList.get(position).getUserImage())
                    .apply(new RequestOptions().error(R.drawable.ic_person).placeholder(R.drawable.ic_person)
                            .transforms(new CenterCrop(), new RoundedCorners(40))).into(holder.mImgUser);
        }
        else{
            Glide.with(context).load(R.drawable.ic_person)
                    .apply(new RequestOptions().error(R.drawable.ic_person).placeholder(R.drawable.ic_person)
                            .transforms(new CenterCrop(), new RoundedCorners(40))).into(holder.mImgUser);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the held list's current size, so an empty list shows no rows.
        return reviewsArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row, and every later bind of a recycled row
     * reuses them.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtServiceName,mTxtDate, mTxtDescription, mTxtUserName;
        RatingBar ratingBar;
        ImageView mImgUser;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtDate = itemView.findViewById(R.id.txt_date);
            mTxtDescription = itemView.findViewById(R.id.txt_description);
            mTxtUserName = itemView.findViewById(R.id.txt_user_name);
            ratingBar = itemView.findViewById(R.id.rating);
            mImgUser = itemView.findViewById(R.id.person_img);
        }
    }
}
