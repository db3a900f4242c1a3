/*
 * Lists cart items with name, price, quantity and image, and sends quantity changes and removals
 * to a CartInterface instead of changing the list itself. Each row's click handlers capture the
 * bound position and the parsed quantity. They pass the new quantity, or the current one for
 * removal, with the action string "ItemMinus", "ItemPlus" or "sDelete". The owner must update the
 * list and notify the adapter before new values show.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserCartList;

import java.util.ArrayList;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.viewHolder> {
    CartInterface cartInterface;
    ArrayList<DAOUserCartList.List> cartList;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    Context context;

    /**
     * Callback through which rows report their position, an action string and the quantity the
     * owner should apply.
     */
    public interface CartInterface {
        void clickListeners(int position, String sAction, int quantity);
    }

    /**
     * This constructor takes its listener from the context, the screen that hosts the list.
     */
    public CartItemAdapter(Context context, ArrayList<DAOUserCartList.List> cartItemList, LanguageResponse.Data.Language.ProductScreen mProductScreen) {
        this.cartList = cartItemList;
        this.context = context;
        this.mProductScreen = mProductScreen;
        // The cast throws ClassCastException when the context does not implement CartInterface, so
        // this constructor works only from a host that does.
        this.cartInterface = (CartInterface) context;
    }

    /**
     * The listener is passed in here, so the context need not implement CartInterface, and
     * mProductScreen stays null.
     */
    public CartItemAdapter(Context context, ArrayList<DAOUserCartList.List> cartItemList, CartItemAdapter.CartInterface cartInterface) {
        this.cartList = cartItemList;
        this.context = context;
        this.cartInterface = cartInterface;
    }


    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart_item,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        String price = cartList.get(position).getProductPrice();
        String currency = cartList.get(position).getCurrency();
        String qty = cartList.get(position).getQty();

        // Quantity arrives as a string and is parsed once per bind. A null or non-numeric qty
        // throws NumberFormatException here, before any view is filled.
        int quantity = Integer.parseInt(qty);

        holder.mTxtProductName.setText(cartList.get(position).getProductName());
        holder.mTxtSellingPrice.setText(currency + " " + price);
        // The original price shows the same currency and price as the selling price. Clearing the
        // offer text stops a recycled row from keeping an earlier value.
        holder.mTxtOriginalPrice.setText(currency + " " + price);
        holder.mTxtQuantity.setText(qty);
        holder.mTxtItemCount.setText(qty);
        holder.mTxtOffer.setText("");
        // OR-ing in the strike-through flag keeps the paint's other flags, so only the
        // strike-through is added.
        holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Glide crops the image to fill and then rounds its corners with a 40-pixel radius. The
        // same placeholder shows while loading and when the load fails.
        Glide.with(context)
                .load(cartList.get(position).getProductImage())
                .apply(new RequestOptions()
                        .error(R.drawable.ic_service_placeholder)
                        .placeholder(R.drawable.ic_service_placeholder)
                        .transforms(new CenterCrop(),new RoundedCorners(40)))
                .into(holder.img_product);

        // Each handler uses the position and quantity captured at this bind, so the rows must be
        // rebound after the list changes for the callbacks to carry current values.
        holder.mMinusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus does nothing at quantity 1, so the owner is never asked to go below 1. For
                // example, quantity 3 sends 2.
                if(quantity>1) {
                    int qty = quantity - 1;
                    cartInterface.clickListeners(position, "ItemMinus", qty);
                }
            }
        });
        holder.mPlusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper bound here: quantity 3 sends 4.
                int qty = quantity + 1;
                cartInterface.clickListeners(position, "ItemPlus", qty);
            }
        });

        holder.mTxtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal passes the unchanged quantity with the "sDelete" action.
                cartInterface.clickListeners(position,"sDelete",quantity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        ImageView img_product;
        CardView mMinusCard,mPlusCard;
        TextView mTxtProductName,mTxtSellingPrice,mTxtOriginalPrice,mTxtQuantity,mTxtOffer,mTxtItemCount;
        TextView mTxtRemove;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtProductName = itemView.findViewById(R.id.txt_product_name);
            mTxtSellingPrice = itemView.findViewById(R.id.txt_selling_price);
            mTxtOriginalPrice = itemView.findViewById(R.id.txt_original_price);
            mTxtQuantity = itemView.findViewById(R.id.txt_product_quantity);
            mTxtOffer = itemView.findViewById(R.id.txt_offer);
            mTxtItemCount = itemView.findViewById(R.id.txt_item_count);
            img_product = itemView.findViewById(R.id.img_product);
            mMinusCard = itemView.findViewById(R.id.less);
            mPlusCard = itemView.findViewById(R.id.more);
            mTxtRemove = itemView.findViewById(R.id.txt_remove);
        }
    }
}
