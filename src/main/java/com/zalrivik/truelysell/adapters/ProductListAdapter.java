/*
 * Shows a list of user products as cards inflated from adapter_product_list. Each card has the
 * name, a sale price and a struck-through list price, both prefixed by the item's currency, and a
 * rounded product image loaded with Glide. Taps on the shop-now button, the add-to-cart button and
 * the card itself go to a CardClick callback with the bound position and a tag. The heart icons
 * only swap their own visibility. The view mode string given at construction decides on each bind
 * whether a card is resized to half the screen width, and button labels are read once per holder
 * from the optional ProductScreen language data through AppUtils.cleanLangStr.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserProductList;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.viewHolder> {
    Context context;
    /**
     * The list is kept by reference, and getItemCount and every bind read it directly, so the
     * caller must notify the adapter after changing it.
     */
    ArrayList<DAOUserProductList.Product> productArrayList;
    CardClick cardClick;
    /**
     * Display mode: null or "List" in any letter case leaves the card's layout width, and any
     * other value makes each card half the screen width.
     */
    String view;
    /**
     * May be null, in which case the button labels keep the text from the layout.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;

    /**
     * what is "ShopNow", "AddToCart" or "ProductView", depending on which control in the card at
     * pos was tapped.
     */
    public interface CardClick {
        void clickListener(int pos, String what);
    }

    public ProductListAdapter(Context context, ArrayList<DAOUserProductList.Product> productArrayList, CardClick cardClick, String view, LanguageResponse.Data.Language.ProductScreen productScreen) {
        this.context = context;
        this.productArrayList = productArrayList;
        this.cardClick = cardClick;
        this.view = view;
        this.mProductScreen = productScreen;
    }

    /**
     * This overload takes the callback from the context, the screen that hosts the list.
     */
    public ProductListAdapter(Context context, ArrayList<DAOUserProductList.Product> productArrayList, String view, LanguageResponse.Data.Language.ProductScreen productScreen) {
        this.context = context;
        this.productArrayList = productArrayList;
        // The cast throws ClassCastException here, at construction, if the context does not
        // implement CardClick.
        this.cardClick = (CardClick) context;
        this.view = view;
        this.mProductScreen = productScreen;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself, and passing parent
        // still lets the layout's size attributes resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_product_list, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        // The currency is joined to each price with no separator, so a currency of "$" and a sale
        // price of 20 show as "$20".
        String currency = productArrayList.get(position).getCurrency();

        holder.mTxtProductName.setText(productArrayList.get(position).getProductName());
        holder.mTxtSellingPrice.setText(currency+productArrayList.get(position).getSalePrice());
        holder.mTxtOriginalPrice.setText(currency+productArrayList.get(position).getPrice());

        // The placeholder shows while loading and the same drawable replaces a failed load. The
        // image is center-cropped first and then given 40 px rounded corners, so the corners sit
        // on the cropped bounds.
        Glide.with(context)
                .load(productArrayList.get(position).getProductImage())
                .apply(new RequestOptions()
                        .error(R.drawable.ic_service_placeholder)
                        .placeholder(R.drawable.ic_service_placeholder)
                        .transforms(new CenterCrop(), new RoundedCorners(40)))
                .into(holder.mImgProduct);

        // OR-ing keeps the view's other paint flags, and because the flag is only ever added,
        // setting it again on a recycled holder changes nothing.
        holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Outside list mode each card takes half the screen width
        if (view != null && !view.equalsIgnoreCase("List")) {
            // The layout params are changed in place without calling setLayoutParams. This relies
            // on the width being read at the next layout pass of the newly bound view. A holder is
            // never set back to its layout width, so it only works while view stays fixed for this
            // adapter.
            ViewGroup.LayoutParams params = holder.main_layout.getLayoutParams();
            int width = getScreenWidth(context);
            params.width = width / 2;
        }

        // Listeners are replaced on every bind, so a recycled holder reports the item it now
        // shows, using position as it was at bind time.
        holder.mBtnShopNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardClick.clickListener(position, "ShopNow");
            }
        });
        holder.mBtnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardClick.clickListener(position, "AddToCart");
            }
        });
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardClick.clickListener(position, "ProductView");
            }
        });
        // The two heart icons toggle each other by visibility only. No callback is made, nothing
        // is written to the product, and bind does not reset which one shows.
        holder.mImgHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mImgHeartEmpty.setVisibility(View.VISIBLE);
                holder.mImgHeart.setVisibility(View.GONE);
            }
        });
        holder.mImgHeartEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mImgHeartEmpty.setVisibility(View.GONE);
                holder.mImgHeart.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Reads the default display's metrics through the WindowManager and returns its width in
     * pixels. Because it is static, it depends only on the context passed in.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * An inner class, so its constructor can read the adapter's context and mProductScreen. Labels
     * are therefore set once when a holder is created, not on each bind.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtProductName, mTxtSellingPrice, mTxtOriginalPrice;
        Button mBtnShopNow, mBtnAddToCart;
        CardView cardView;
        RelativeLayout main_layout;
        ImageView mImgHeartEmpty, mImgHeart, mImgProduct;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtProductName = itemView.findViewById(R.id.txt_product_name);
            mTxtSellingPrice = itemView.findViewById(R.id.txt_selling_price);
            mTxtOriginalPrice = itemView.findViewById(R.id.txt_original_price);
            mBtnShopNow = itemView.findViewById(R.id.btn_shop_now);
            mBtnAddToCart = itemView.findViewById(R.id.btn_add_cart);
            cardView = itemView.findViewById(R.id.card_view);
            main_layout = itemView.findViewById(R.id.main_layout);
            mImgHeartEmpty = itemView.findViewById(R.id.img_heart_empty);
            mImgHeart = itemView.findViewById(R.id.img_heart);
            mImgProduct = itemView.findViewById(R.id.product_image);

            if(mProductScreen!=null) {
                mBtnShopNow.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtShopNow().getName(), R.string.txt_shop_now));
                mBtnAddToCart.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtAddToCart().getName(), R.string.txt_add_to_cart));
            }

        }
    }
}
