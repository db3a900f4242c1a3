/*
 * Shows recommended products from product-details data as cards in the adapter_product_list layout
 * that ProductListAdapter also uses. Each card has the name, a sale price, a struck-through list
 * price and a Glide-loaded rounded image. Unlike that adapter, the prices carry no currency
 * prefix, and the shop-now and add-to-cart buttons are hidden when each holder is created. The
 * heart icons swap their own visibility, and the view mode string decides on each bind whether a
 * card is resized to half the screen width.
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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserProductDetails;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class RecProductAdapter extends RecyclerView.Adapter<RecProductAdapter.viewHolder> {
        Context context;
        /**
         * Kept by reference: getItemCount and each bind read it directly, so the caller must
         * notify the adapter after changing it.
         */
        ArrayList<DAOUserProductDetails.RecommendedProduct> productArrayList;
        /**
         * Display mode: null or "List" in any letter case keeps the layout width, and any other
         * value halves the screen width for each card.
         */
        String view;
        /**
         * May be null, in which case the hidden buttons keep the text from the layout.
         */
        LanguageResponse.Data.Language.ProductScreen mProductScreen;
        ClickInterface clickInterface;

        public interface ClickInterface {
            void clickEvent(int position, String what);
        }

        public RecProductAdapter(Context context, ArrayList<DAOUserProductDetails.RecommendedProduct> productArrayList,
                                 String view, LanguageResponse.Data.Language.ProductScreen productScreen,
                                 ClickInterface clickInterface) {
            this.context = context;
            this.productArrayList = productArrayList;
            this.view = view;
            this.mProductScreen = productScreen;
            this.clickInterface = clickInterface;
        }

        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the card itself, and parent is
            // passed so the layout's size attributes resolve against it.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_product_list, parent, false);
            return new viewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
            holder.mTxtProductName.setText(productArrayList.get(position).getProductName());
            // Prices are set as returned, with no currency prefix, and the list price is then
            // struck through below.
            holder.mTxtSellingPrice.setText(productArrayList.get(position).getSalePrice());
            holder.mTxtOriginalPrice.setText(productArrayList.get(position).getPrice());

            // The placeholder shows while loading and also replaces a failed load. Cropping runs
            // before the 40 px corner rounding, so the corners sit on the cropped bounds.
            Glide.with(context)
                    .load(productArrayList.get(position).getProductImage())
                    .apply(new RequestOptions()
                            .error(R.drawable.ic_service_placeholder)
                            .placeholder(R.drawable.ic_service_placeholder)
                            .transforms(new CenterCrop(), new RoundedCorners(40)))
                    .into(holder.mImgProduct);

            // OR-ing keeps the other paint flags, so repeating this on a recycled holder changes
            // nothing.
            holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Outside list mode each card takes half the screen width
            if (view != null && !view.equalsIgnoreCase("List")) {
                // The params are changed in place and never reset. With view fixed for the adapter,
                // every card gets the same width. For example, a 1440 px screen gives 720 px
                // cards.
                ViewGroup.LayoutParams params = holder.main_layout.getLayoutParams();
                int width = getScreenWidth(context);
                params.width = width / 2;
            }
            holder.mBtnShopNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.mBtnAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // The two heart icons toggle each other by visibility only. Nothing is reported or
            // stored per product, and bind does not reset which icon shows.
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
         * Returns the default display's width in pixels through the WindowManager, in the same way
         * as ProductListAdapter.getScreenWidth.
         */
        public static int getScreenWidth(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            return dm.widthPixels;
        }

        /**
         * An inner class, so its constructor can read the adapter's context and mProductScreen
         * once per holder.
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

                // The buttons are hidden once, when the holder is created. onBindViewHolder never
                // changes their visibility, so every card keeps them hidden.
                mBtnAddToCart.setVisibility(View.GONE);
                mBtnShopNow.setVisibility(View.GONE);

                // The labels are still set on the hidden buttons, and a null ProductScreen leaves
                // the layout's text.
                if(mProductScreen!=null) {
                    mBtnShopNow.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtShopNow().getName(), R.string.txt_shop_now));
                    mBtnAddToCart.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtAddToCart().getName(), R.string.txt_add_to_cart));
                }

            }
        }

    }
