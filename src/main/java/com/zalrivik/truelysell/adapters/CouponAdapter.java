/*
 * Lists services with their coupons. Each row shows either the coupon's offer or an add-coupon
 * prompt, depending on whether the coupon name is empty. The amount text is painted with a
 * vertical colour gradient on every bind. Tapping the prompt reports the row's current position to
 * a CouponInterface supplied by the owner.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponInfo;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.viewholder> {
    ArrayList<DAOServiceCouponInfo.ServiceCouponsInfo> couponPOJOArrayList;
    Context context;
    CouponInterface couponInterface;

    public CouponAdapter(Context context, ArrayList<DAOServiceCouponInfo.ServiceCouponsInfo> couponPOJOArrayList, CouponInterface couponInterface) {
        this.context = context;
        this.couponPOJOArrayList = couponPOJOArrayList;
        this.couponInterface = couponInterface;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coupon, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        // The gradient runs top to bottom over one text-size height between the two offer colours.
        // CLAMP keeps the edge colours beyond that range, so taller glyphs end in the bottom
        // colour.
        Shader textShader = new LinearGradient(0, 0, 0, holder.mTxtAmount.getTextSize(),
                context.getResources().getColor(R.color.offer_txt_top),
                context.getResources().getColor(R.color.offer_txt_bottom), Shader.TileMode.CLAMP);
        holder.mTxtAmount.getPaint().setShader(textShader);
        // An empty coupon name means the service has no coupon, so the offer block is hidden and
        // the add prompt is shown. Both branches set both views, so a recycled row never keeps the
        // other state. A null name throws here.
        if (couponPOJOArrayList.get(position).getCouponName().equalsIgnoreCase("")) {
            holder.mOfferLayout.setVisibility(View.GONE);
            holder.mTxtAddCoupon.setVisibility(View.VISIBLE);
        } else {
            holder.mOfferLayout.setVisibility(View.VISIBLE);
            holder.mTxtAddCoupon.setVisibility(View.GONE);
        }

        // All three texts are set in both states. The offer text is simply empty while its block
        // is hidden.
        holder.mTxtOffer.setText(couponPOJOArrayList.get(position).getCouponName());
        holder.mTxtServiceName.setText(couponPOJOArrayList.get(position).getServiceTitle());
        holder.mTxtAmount.setText(couponPOJOArrayList.get(position).getServiceAmount());
    }

    @Override
    public int getItemCount() {
        return couponPOJOArrayList.size();
    }

    public class viewholder extends RecyclerView.ViewHolder {
        TextView mTxtAmount, mTxtServiceName, mTxtOffer, mTxtAddCoupon;
        RelativeLayout mOfferLayout;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            mTxtAmount = itemView.findViewById(R.id.txt_amount);
            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtOffer = itemView.findViewById(R.id.txt_offer);
            mTxtAddCoupon = itemView.findViewById(R.id.txt_add_coupon);
            mOfferLayout = itemView.findViewById(R.id.offer_child_layout);

            // The listener is set once per holder. getAdapterPosition reads the row's position at
            // tap time, so it stays correct after items shift, and it returns NO_POSITION (-1)
            // while the row is being removed.
            mTxtAddCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponInterface.addCouponClickEvent(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Lets the owner respond to the add-coupon tap for the row at the given position.
     */
    public interface CouponInterface {
        void addCouponClickEvent(int position);
    }
}
