/*
 * Shows the cart lines of an order summary as read-only rows, reusing the cart item layout. Each
 * DAOProductOrderSummary.Cart entry fills the product name, the price, the quantity and a rounded
 * image. The layout's quantity buttons and remove link are hidden when each holder is built, so
 * the rows cannot change the order. No taps are reported back; the adapter only reads the list it
 * was given.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductOrderSummary;

import java.util.ArrayList;

public class OrderSummaryCartAdapter extends RecyclerView.Adapter<OrderSummaryCartAdapter.viewHolder>{

    Context context;
    ArrayList<DAOProductOrderSummary.Cart> orderCartItemList;

    public OrderSummaryCartAdapter(Context context, ArrayList<DAOProductOrderSummary.Cart> orderCartItemList){
        this.context = context;
        this.orderCartItemList = orderCartItemList;
    }
    @NonNull
    @Override
    public OrderSummaryCartAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_cart_item, parent, false);
        return new OrderSummaryCartAdapter.viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderSummaryCartAdapter.viewHolder holder, int position) {

        String sPrice = orderCartItemList.get(position).getProductPrice();
        String sCurrency = orderCartItemList.get(position).getCurrency();
        String sQty = orderCartItemList.get(position).getQty();

        // parseInt throws NumberFormatException for a null, empty or non-integer quantity such as
        // "2.0", which would abort the bind, so the quantity must arrive as whole-number text.
        int iQuantity = Integer.parseInt(sQty);

        holder.mTxtProductName.setText(orderCartItemList.get(position).getProductName());
        // Selling and original price show the same text, e.g. "USD" and "10" give "USD 10" in both
        // views, and the offer text is cleared so no discount label appears.
        holder.mTxtSellingPrice.setText(sCurrency +" " + sPrice);
        holder.mTxtOriginalPrice.setText(sCurrency + " " + sPrice);
        holder.mTxtQuantity.setText(sQty);
        holder.mTxtItemCount.setText(sQty);
        holder.mTxtOffer.setText("");
        // OR-ing the flag keeps the view's other paint flags, and repeating it on a recycled row
        // changes nothing, so it is safe to apply on every bind.
        holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The image value goes to Glide as it is; the service placeholder shows while loading and
        // again if the load fails, and the image is centre-cropped with 40-pixel corners.
        Glide.with(context).load(orderCartItemList.get(position).getProductImage())
                .apply(new RequestOptions().error(R.drawable.ic_service_placeholder).placeholder(R.drawable.ic_service_placeholder).transforms(new CenterCrop(), new RoundedCorners(40)))
                .into(holder.img_product);



    }

    @Override
    public int getItemCount() {
        return orderCartItemList.size();
    }

    /**
     * Holds views from the cart layout, including the quantity and remove controls that this
     * read-only list hides.
     */
    public class viewHolder extends RecyclerView.ViewHolder{
        TextView mTxtProductName, mTxtSellingPrice, mTxtOriginalPrice, mTxtQuantity, mTxtOffer, mTxtItemCount;
        ImageView  img_product;
        CardView  mMinusCard, mPlusCard;
        LinearLayout mPlusMinusLayout;
        TextView mTxtRemove;


        public viewHolder(View view){
            super(view);

            mTxtProductName = view.findViewById(R.id.txt_product_name);
            mTxtSellingPrice = view.findViewById(R.id.txt_selling_price);
            mTxtOriginalPrice = view.findViewById(R.id.txt_original_price);
            mTxtQuantity = view.findViewById(R.id.txt_product_quantity);
            mTxtOffer = view.findViewById(R.id.txt_offer);
            mTxtItemCount = view.findViewById(R.id.txt_item_count);
            img_product = view.findViewById(R.id.img_product);
            mMinusCard = view.findViewById(R.id.less);
            mPlusCard = view.findViewById(R.id.more);
            mPlusMinusLayout = view.findViewById(R.id.item_plus_minus_layout);
            mTxtRemove = view.findViewById(R.id.txt_remove);

            // Hidden once per holder; no bind makes them visible again, so recycled rows stay
            // read-only.
            mPlusMinusLayout.setVisibility(View.GONE);
            mTxtRemove.setVisibility(View.GONE);

        }
    }
}
