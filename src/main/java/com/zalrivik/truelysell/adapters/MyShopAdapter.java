/*
 * Lists the user's shops in a RecyclerView. Each row shows the shop name, contact number, location
 * and the first gallery image, or a placeholder when the gallery is missing or empty. The shop
 * status switches between an active and an inactive layout, and also decides whether the edit or
 * the delete icon shows. The holder sets all its click listeners once, and each tap goes to the
 * owner through MyShopInterface as a position plus a tag naming the control.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyShops;

import java.util.ArrayList;

public class MyShopAdapter extends RecyclerView.Adapter<MyShopAdapter.viewHolder> {
    Context context;
    ArrayList<DAOMyShops.Shop> myShopsList ;
    MyShopInterface myShopInterface ;

    public MyShopAdapter(Context context, ArrayList<DAOMyShops.Shop> myShopsList,MyShopInterface myShopInterface) {
        this.context = context;
        this.myShopsList = myShopsList;
        this.myShopInterface = myShopInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; binding uses the context given to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_my_shop,parent,false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        holder.mTxtShopName.setText(myShopsList.get(position).getShopName());
        holder.mTxtMobile.setText(myShopsList.get(position).getContactNo());
        holder.mTxtAddress.setText(myShopsList.get(position).getShopLocation());

        // Only the first gallery entry's mobile image is used. A null or empty gallery loads the
        // placeholder drawable through Glide instead, so every row gets the same crop and rounded
        // corners.
        if(myShopsList.get(position).getGallery()!= null &&
                myShopsList.get(position).getGallery().size()>0)
        {
            Glide.with(context).load(myShopsList.get(position).getGallery().get(0).getMobileImage())
                    .apply(new RequestOptions()
                   .error(R.drawable.ic_service_placeholder)
                   .placeholder(R.drawable.ic_service_placeholder)
                    .transforms( new CenterCrop(), new RoundedCorners(40))).into(holder.mImgShop);
        }else {
            Glide.with(context).load(R.drawable.ic_service_placeholder)
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_service_placeholder)
                            .placeholder(R.drawable.ic_service_placeholder)
                            .transforms( new CenterCrop(), new RoundedCorners(40))).into(holder.mImgShop);
        }


        // Case is ignored, so "ACTIVE" matches too. An active shop shows the active layout and the
        // edit icon and hides delete; an inactive shop shows the inactive layout and the delete
        // icon and hides edit.
        if (myShopsList.get(position).getStatus().equalsIgnoreCase("Active")) {
            holder.mActiveLayout.setVisibility(View.VISIBLE);
            holder.mInActiveLayout.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.GONE);
            holder.mImgEdit.setVisibility(View.VISIBLE);
        } else if (myShopsList.get(position).getStatus().equalsIgnoreCase("Inactive")){
            holder.mActiveLayout.setVisibility(View.GONE);
            holder.mInActiveLayout.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
            holder.mImgEdit.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // The row count is the number of shops in the list.
        return myShopsList.size();
    }



    /**
     * Listeners are attached here once per inflated row, not in onBindViewHolder.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

    ImageView mImgShop;
    TextView mTxtShopName, mTxtMobile, mTxtAddress;
    RatingBar ratingBar;
    Button mTxtProduct;
    ImageView mImgEdit, mImgDelete;
    RelativeLayout mActiveLayout,mInActiveLayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mImgShop = itemView.findViewById(R.id.iv_shop_image);
            mTxtShopName = itemView.findViewById(R.id.tv_shop_name);
            mTxtMobile = itemView.findViewById(R.id.tv_mobile);
            mTxtAddress = itemView.findViewById(R.id.tv_address);
            ratingBar = itemView.findViewById(R.id.rb_rating);
            mTxtProduct = itemView.findViewById(R.id.tv_product);
            mImgEdit = itemView.findViewById(R.id.iv_edit);
            mImgDelete = itemView.findViewById(R.id.iv_delete);
            ratingBar = itemView.findViewById(R.id.rb_rating);
            mActiveLayout = itemView.findViewById(R.id.active_layout);
            mInActiveLayout= itemView.findViewById(R.id.inactive_layout);

            /*CLICK*/
            itemView.setOnClickListener(view -> myShopInterface.clickListener(getAdapterPosition(),"sView"));
            // Each listener reads getAdapterPosition() when the tap happens, not at bind time, so
            // the index follows the row if items shift. RecyclerView can return NO_POSITION (-1)
            // while a row is being removed, so the receiver should check the index before using
            // it.
            mTxtProduct.setOnClickListener(view -> myShopInterface.clickListener(getAdapterPosition(),"GoToProduct"));
            mImgEdit.setOnClickListener(view -> myShopInterface.clickListener(getAdapterPosition(),"sEdit"));
            mImgDelete.setOnClickListener(view -> myShopInterface.clickListener(getAdapterPosition(),"sDelete"));
            // The active and inactive layouts send the status they show, "Active" or "Inactive",
            // as the tag.
            mActiveLayout.setOnClickListener(view -> myShopInterface.clickListener(getAdapterPosition(),"Active"));
            mInActiveLayout.setOnClickListener(view -> myShopInterface.clickListener(getAdapterPosition(),"Inactive"));
        }
    }



    /**
     * The from tags are "sView", "GoToProduct", "sEdit", "sDelete", "Active" and "Inactive".
     */
    public interface MyShopInterface {
        void clickListener(int pos, String from);
    }
}
