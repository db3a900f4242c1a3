/*
 * Lists coupons made for services. Each row shows the offer as a percentage or a fixed amount
 * depending on coupon type, a reformatted start date, validity, usage figures and an active or
 * inactive toggle. Header labels come from a localized CouponScreen when one is given and are set
 * once per holder. Every tap (toggle, edit, delete, view) goes to CouponHistoryInterface with the
 * row's current position and an action string, and list changes are left to the owner.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponHistory;
import com.zalrivik.truelysell.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CouponHistoryAdapter extends RecyclerView.Adapter<CouponHistoryAdapter.viewHolder> {
    ArrayList<DAOServiceCouponHistory.ServiceCoupon> couponHistoryArrayList;
    Context context;
    LanguageResponse.Data.Language.CouponScreen mCouponScreen;
    CouponHistoryInterface couponHistoryInterface;

    public CouponHistoryAdapter(Context context, ArrayList<DAOServiceCouponHistory.ServiceCoupon> couponHistoryArrayList,
                                LanguageResponse.Data.Language.CouponScreen mCouponScreen,
                                CouponHistoryInterface couponHistoryInterface) {
        this.context = context;
        this.couponHistoryArrayList = couponHistoryArrayList;
        this.mCouponScreen = mCouponScreen;
        this.couponHistoryInterface = couponHistoryInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_coupon_history, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Type "1" shows the percentage with "%" added, e.g. "10" becomes "10%". Type "2" shows
        // the amount as given. Any other type sets no text, so a recycled row keeps the earlier
        // offer.
        String couponType = couponHistoryArrayList.get(position).getCouponType();
        if (couponType.equalsIgnoreCase("1")) {
            String sPercentage = couponHistoryArrayList.get(position).getCouponPercentage().concat("%");
            holder.mTxtOffer.setText(sPercentage);
        } else if (couponType.equalsIgnoreCase("2")) {
            holder.mTxtOffer.setText(couponHistoryArrayList.get(position).getCouponAmount());
        }

        // Date.parse throws IllegalArgumentException when it cannot read the string, and the catch
        // then shows the raw start date. A parsed date is printed as day-month-year in the device
        // locale.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String date = formatter.format(Date.parse(couponHistoryArrayList.get(position).getStartDate()));
            holder.mTxtStartDate.setText(date);
        } catch (Exception e) {
            holder.mTxtStartDate.setText(couponHistoryArrayList.get(position).getStartDate());
        }

        holder.mTxtCouponName.setText(couponHistoryArrayList.get(position).getCouponName());
        holder.mTxtServiceName.setText(couponHistoryArrayList.get(position).getServiceTitle());
        holder.mTxtValidFor.setText(couponHistoryArrayList.get(position).getValidDays());
        holder.mTxtUserLimit.setText(couponHistoryArrayList.get(position).getUserLimit());
        holder.mTxtCouponUsed.setText(couponHistoryArrayList.get(position).getUserLimitCount());

        // The same top-to-bottom offer gradient as the coupon list, sized to this view's text
        // height and set on its paint so every later draw uses it.
        Shader textShader = new LinearGradient(0, 0, 0, holder.mTxtOffer.getTextSize(),
                context.getResources().getColor(R.color.offer_txt_top),
                context.getResources().getColor(R.color.offer_txt_bottom), Shader.TileMode.CLAMP);
        holder.mTxtOffer.getPaint().setShader(textShader);

        // Status is compared ignoring case. "Active" shows the active layout and hides the
        // inactive one, and "Inactive" does the reverse. Any other status leaves both layouts as
        // they were last bound.
        if (couponHistoryArrayList.get(position).getStatus().equalsIgnoreCase("Active")) {
            holder.mInActiveLayout.setVisibility(View.GONE);
            holder.mActiveLayout.setVisibility(View.VISIBLE);
        } else if (couponHistoryArrayList.get(position).getStatus().equalsIgnoreCase("Inactive")) {
            holder.mInActiveLayout.setVisibility(View.VISIBLE);
            holder.mActiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return couponHistoryArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtCouponName, mTxtOffer, mTxtServiceName, mTxtStartDate, mTxtValidFor, mTitleUserLimit, mTitleCouponUsed
                , mTxtUserLimit, mTxtCouponUsed;
        Button mBtnStatus;
        RelativeLayout mActiveLayout, mInActiveLayout;
        ImageButton mBtnEdit, mBtnDelete, mBtnView;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtCouponName = itemView.findViewById(R.id.txt_amount);
            mTxtOffer = itemView.findViewById(R.id.txt_offer);
            mTxtServiceName = itemView.findViewById(R.id.txt_service_name);
            mTxtStartDate = itemView.findViewById(R.id.txt_start_date);
            mTxtValidFor = itemView.findViewById(R.id.txt_valid_for);
            mTitleUserLimit = itemView.findViewById(R.id.title_user_limit);
            mTitleCouponUsed = itemView.findViewById(R.id.title_coupon_used);
            mTxtUserLimit = itemView.findViewById(R.id.txt_user_limit);
            mTxtCouponUsed = itemView.findViewById(R.id.txt_coupon_used);
            mBtnStatus = itemView.findViewById(R.id.btn_status);
            mActiveLayout = itemView.findViewById(R.id.active_layout);
            mInActiveLayout = itemView.findViewById(R.id.inactive_layout);
            mBtnEdit = itemView.findViewById(R.id.ibtn_edit);
            mBtnDelete = itemView.findViewById(R.id.ibtn_delete);
            mBtnView = itemView.findViewById(R.id.ibtn_view);

            // Each toggle reports the state it shows ("Active" or "Inactive"), and the owner
            // decides what to switch to. getAdapterPosition is read at tap time.
            mActiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponHistoryInterface.CouponHistoryClickEvent(getAdapterPosition(), "Active");
                }
            });

            mInActiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponHistoryInterface.CouponHistoryClickEvent(getAdapterPosition(), "Inactive");
                }
            });

            // Edit, delete and view send "sEdit", "sDelete" and "sView" for the tapped row.
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponHistoryInterface.CouponHistoryClickEvent(getAdapterPosition(), "sEdit");
                }
            });

            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponHistoryInterface.CouponHistoryClickEvent(getAdapterPosition(), "sDelete");
                }
            });

            mBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponHistoryInterface.CouponHistoryClickEvent(getAdapterPosition(), "sView");
                }
            });

            // Labels are localized only when a CouponScreen was passed in. Each call pairs the
            // screen's text with a matching string resource id. A screen whose label getters
            // return null would throw here while the holder is being built.
            if (mCouponScreen != null) {
                mTxtStartDate.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtStartDate().getName(), R.string.txt_start_date));
                mTxtValidFor.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtValidity().getName(), R.string.txt_validity));
                mTitleUserLimit.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtUserLimits().getName(), R.string.txt_user_limits));
                mTitleCouponUsed.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponUsed().getName(), R.string.txt_coupon_used));
            }
        }
    }

    /**
     * The action string tells the owner which control was tapped on the row at the given position.
     */
    public interface CouponHistoryInterface {
        void CouponHistoryClickEvent(int position, String sAction);
    }
}
