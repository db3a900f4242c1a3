/*
 * Shows the orders from DAOProviderOrders as rows inflated from adapter_my_orders, each with
 * product name, price, quantity, order date, order code, status text and a rounded product image.
 * The delivery status code of each order chooses which action control is visible. Each control
 * sends its row position and a tag to the ProviderInterface callback: accept sends "1", the
 * shipping, out-for-delivery and delivered buttons send "2", "3" and "4", and reject and the
 * cancel button both send "cancel". The step labels are set once per holder from ProductScreen, so
 * that object must be non-null before any row is created.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderOrders;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class ProviderOrdersaAdapter extends RecyclerView.Adapter<ProviderOrdersaAdapter.viewHolder> {
    Context context;
    /**
     * Kept by reference: its size is the item count, and each bind reads the entry at its
     * position.
     */
    ArrayList<DAOProviderOrders.Order> orderArrayList;
    /**
     * Must be non-null by the time holders are created, since the holder constructor reads three
     * labels from it without a check.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    ProviderInterface providerInterface;

    /**
     * what is "1", "2", "3", "4" or "cancel". Each numbered tag comes from the control shown for
     * that same status code; for example, a row with status "3" shows only the out-for-delivery
     * button, which sends "3".
     */
    public interface ProviderInterface {
        void clickEvents(int position, String what);
    }

    public ProviderOrdersaAdapter(Context context, ArrayList<DAOProviderOrders.Order> arrayList,
                                  LanguageResponse.Data.Language.ProductScreen productScreen, ProviderInterface providerInterface) {
        this.context = context;
        this.mProductScreen = productScreen;
        this.orderArrayList = arrayList;
        this.providerInterface = providerInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false, leaving RecyclerView to add
        // the row to the list.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_my_orders, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        final String productName = orderArrayList.get(position).getProductName();
        String sellingPrice = orderArrayList.get(position).getProductPrice();
        String currency = orderArrayList.get(position).getCurrency();
        String qty = orderArrayList.get(position).getQty();
        final String totalProductCost = orderArrayList.get(position).getProductTotal();
        // status is the code that drives the control visibility below. It must not be null,
        // because equalsIgnoreCase is called on it directly.
        final String status = orderArrayList.get(position).getDeliveryStatus();
        final String statusName = orderArrayList.get(position).getDeliveryStatusText();
        final String image = orderArrayList.get(position).getProductImage();
        final String shopName = orderArrayList.get(position).getShopName();

        String date = orderArrayList.get(position).getCreatedAt();
        String orderCode = orderArrayList.get(position).getOrderCode();
        // This is the same status text as statusName, and it is what tv_progress shows.
        String deliveryStatus = orderArrayList.get(position).getDeliveryStatusText();

        holder.mTxtProductName.setText(productName);
        holder.mTxtSellingPrice.setText(currency+sellingPrice);
        // Both price views get the currency plus the same product price, so the struck-through
        // line equals the selling price; for example, "$" and "15" show "$15" twice.
        holder.mTxtOriginalPrice.setText(currency+sellingPrice);
        holder.mTxtQuantity.setText(qty);
        holder.mTxtOrderDate.setText(date);
        holder.mTxtOrderCode.setText(orderCode);
        holder.tv_progress.setText(deliveryStatus);

        Glide.with(context)
                .load(image)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_service_placeholder)
                        .placeholder(R.drawable.ic_service_placeholder)
                        .transforms(new CenterCrop(), new RoundedCorners(25)))
                .into(holder.mImgProduct);

        holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The cancel button is hidden on every bind whatever the status, though its listener below
        // is still set.
        holder.mBtnCancelOrder.setVisibility(View.GONE);

        // Each branch sets all four controls, so a recycled holder carries nothing over between
        // matched statuses. A status outside "1" to "6" matches no branch and keeps the visibility
        // from the previous bind or from the layout.
        if(status.equalsIgnoreCase("1")){
            holder.mOrderChangeLayout.setVisibility(View.VISIBLE);
            holder.mBtnChangeToShipping.setVisibility(View.GONE);
            holder.mBtnOutForDelivery.setVisibility(View.GONE);
            holder.mBtnDelivered.setVisibility(View.GONE);
        }
        else if(status.equalsIgnoreCase("2")){
            holder.mOrderChangeLayout.setVisibility(View.GONE);
            holder.mBtnChangeToShipping.setVisibility(View.VISIBLE);
            holder.mBtnOutForDelivery.setVisibility(View.GONE);
            holder.mBtnDelivered.setVisibility(View.GONE);
        }else if(status.equalsIgnoreCase("3")){
            holder.mOrderChangeLayout.setVisibility(View.GONE);
            holder.mBtnChangeToShipping.setVisibility(View.GONE);
            holder.mBtnOutForDelivery.setVisibility(View.VISIBLE);
            holder.mBtnDelivered.setVisibility(View.GONE);
        }else if(status.equalsIgnoreCase("4")){
            holder.mOrderChangeLayout.setVisibility(View.GONE);
            holder.mBtnChangeToShipping.setVisibility(View.GONE);
            holder.mBtnOutForDelivery.setVisibility(View.GONE);
            holder.mBtnDelivered.setVisibility(View.VISIBLE);
        }else if(status.equalsIgnoreCase("5")||status.equalsIgnoreCase("6")){
            holder.mOrderChangeLayout.setVisibility(View.GONE);
            holder.mBtnChangeToShipping.setVisibility(View.GONE);
            holder.mBtnOutForDelivery.setVisibility(View.GONE);
            holder.mBtnDelivered.setVisibility(View.GONE);
        }

        // Listeners are set on every control on each bind, including hidden ones, which cannot be
        // tapped while GONE. position is the value captured at bind time.
        holder.mBtnChangeToShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerInterface.clickEvents(position, "2");
            }
        });
        holder.mBtnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerInterface.clickEvents(position, "cancel");
            }
        });
        // Accept sends "1", while reject below sends "cancel", the same tag as the cancel button,
        // so the receiver cannot tell those two apart by tag.
        holder.mImgAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerInterface.clickEvents(position,"1");
            }
        });
        holder.mImgReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerInterface.clickEvents(position,"cancel");
            }
        });
        holder.mBtnOutForDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerInterface.clickEvents(position,"3");
            }
        });

        holder.mBtnDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                providerInterface.clickEvents(position,"4");
            }
        });

    }

    @Override
    public int getItemCount() {
        return orderArrayList.size();
    }

    /**
     * An inner class, so its constructor can use the adapter's context and mProductScreen.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        Button mBtnCancelOrder;
        TextView mTxtProductName, mTxtSellingPrice, mTxtOriginalPrice, mTxtQuantity,mTxtOffer;
        ImageView mImgOrderPlace, mImgShipped, mImgDelivered;
        TextView mTxtOrderPlaced, mTxtShipped, mTxtDelivered,mTxtOrderDate,mTxtOrderCode;
        ImageView mImgProduct;
        TextView tv_progress;
        RelativeLayout mOrderChangeLayout;
        Button mBtnChangeToShipping,mBtnOutForDelivery,mBtnDelivered;
        ImageView mImgAccept,mImgReject;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mBtnCancelOrder = itemView.findViewById(R.id.btn_cancel_order);
            mTxtProductName = itemView.findViewById(R.id.txt_product_name);
            mTxtSellingPrice = itemView.findViewById(R.id.txt_selling_price);
            mTxtOriginalPrice = itemView.findViewById(R.id.txt_original_price);
            mTxtQuantity = itemView.findViewById(R.id.txt_product_quantity);
            mTxtOffer = itemView.findViewById(R.id.txt_offer);
            mImgOrderPlace = itemView.findViewById(R.id.imageView);
            mImgShipped = itemView.findViewById(R.id.imageView2);
            mImgDelivered = itemView.findViewById(R.id.imageView3);
            mTxtOrderPlaced = itemView.findViewById(R.id.textView2);
            mTxtShipped = itemView.findViewById(R.id.textView3);
            mTxtDelivered = itemView.findViewById(R.id.textView4);
            mTxtOrderDate = itemView.findViewById(R.id.txt_order_date);
            mTxtOrderCode = itemView.findViewById(R.id.txt_order_id);
            mImgProduct = itemView.findViewById(R.id.img_product);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            mOrderChangeLayout = itemView.findViewById(R.id.order_change_layout);
            mBtnChangeToShipping = itemView.findViewById(R.id.btn_change_to_shipping);
            mBtnOutForDelivery = itemView.findViewById(R.id.btn_delivery);
            mBtnDelivered = itemView.findViewById(R.id.btn_delivered);
            mImgAccept = itemView.findViewById(R.id.img_accept);
            mImgReject = itemView.findViewById(R.id.img_cancel);

            // The three step labels are set once per holder. mProductScreen and each label object
            // it returns are dereferenced with no null check.
            mTxtOrderPlaced.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderPlace().getName(), R.string.txt_order_place));
            mTxtShipped.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtShipped().getName(), R.string.txt_shipped));
            mTxtDelivered.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDelivered().getName(), R.string.txt_delivered));

        }
    }
}
