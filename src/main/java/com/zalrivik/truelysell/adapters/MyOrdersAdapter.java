/*
 * Shows the user's orders in a RecyclerView. Each row gets the product name, price, quantity,
 * order date, order code, delivery status text and a Glide-loaded product image. The holder labels
 * its progress steps with text from the ProductScreen language data given to the constructor. A
 * cancel button appears only for orders whose delivery status is "1", and taps on it go back to
 * the owner through MyOrderInterface.
 */
package com.zalrivik.truelysell.adapters;

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserOrderList;
import com.zalrivik.truelysell.pojo.ProductPOJO;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.viewHolder> {
    Context context;
    ArrayList<DAOUserOrderList.Order> orderArrayList = new ArrayList<>();
    ArrayList<ProductPOJO> cartItemList;
    /**
     * Read by every holder constructor, so it and its order-placed, shipped and delivered entries
     * must be non-null before the first row is created.
     */
    LanguageResponse.Data.Language.ProductScreen mProductScreen;

    MyOrderInterface myOrderInterface;

    /**
     * The given list replaces the empty one the field starts with, and it is kept by reference,
     * not copied.
     */
    public MyOrdersAdapter(Context context, ArrayList<DAOUserOrderList.Order> orderArrayList, LanguageResponse.Data.Language.ProductScreen productScreen, MyOrderInterface myOrderInterface) {
        this.context = context;
        this.orderArrayList = orderArrayList;
        this.mProductScreen = productScreen;
        this.myOrderInterface = myOrderInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_orders, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        // Every value is read from the same order at this position; some of them are not shown in
        // the row.
        String productName = orderArrayList.get(position).getProductName();
        String sellingPrice = orderArrayList.get(position).getProductPrice();
        String currency = orderArrayList.get(position).getCurrency();
        String qty = orderArrayList.get(position).getQty();
        String productTotal = orderArrayList.get(position).getProductTotal();
        String status = orderArrayList.get(position).getDeliveryStatus();
        String statusText = orderArrayList.get(position).getDeliveryStatusText();
        String image = orderArrayList.get(position).getProductImage();
        String shopName = orderArrayList.get(position).getShopName();
        String date = orderArrayList.get(position).getCreatedAt();
        String orderCode = orderArrayList.get(position).getOrderCode();
        String deliveryStatus = orderArrayList.get(position).getDeliveryStatusText();


        holder.mTxtProductName.setText(productName);
        // Currency and price are joined with no space, e.g. "$" and "20" give "$20".
        holder.mTxtSellingPrice.setText(currency + "" + sellingPrice);
        // The struck-through price gets the same selling-price text.
        holder.mTxtOriginalPrice.setText(currency + "" + sellingPrice);
        holder.mTxtQuantity.setText(qty);
        holder.mTxtOrderDate.setText(date);
        holder.mTxtOrderCode.setText(orderCode);
        // Shows the readable status text, while the raw status code below decides whether the
        // order can be cancelled.
        holder.tv_progress.setText(deliveryStatus);

        // Shows the placeholder while loading and on failure, then center-crops the image and
        // rounds its corners by 25 pixels.
        Glide.with(context).load(image)
                .apply(new RequestOptions().error(R.drawable.ic_service_placeholder).
                        placeholder(R.drawable.ic_service_placeholder).
                        transforms(new CenterCrop(), new RoundedCorners(25))).into(holder.mImgProduct);

        /*STRIKE*/
        holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);

        // Both branches set visibility because rows are recycled: a holder reused from a
        // cancellable order would otherwise keep its button. The status must be non-null, since
        // equalsIgnoreCase is called on it.
        if (status.equalsIgnoreCase("1")){
            holder.mBtnCancelOrder.setVisibility(View.VISIBLE);
        }else {
            holder.mBtnCancelOrder.setVisibility(View.GONE);
        }


        // Sends this bind's position with the tag "cancel"; the owner acts only on orders whose
        // button was visible.
        holder.mBtnCancelOrder.setOnClickListener(view -> myOrderInterface.clickListen(position, "cancel"));

    }

    @Override
    public int getItemCount() {
        return orderArrayList.size();
    }

    /**
     * An inner class, so its constructor can read the adapter's context and mProductScreen.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtProductName, mTxtSellingPrice, mTxtOriginalPrice, mTxtQuantity, mTxtOffer;
        ImageView mImgOrderPlace, mImgShipped, mImgDelivered;

        TextView mTxtOrderPlaced, mTxtShipped, mTxtDelivered, mTxtOrderDate, mTxtOrderCode;
        ImageView mImgProduct;

        TextView tv_progress;
        Button mBtnCancelOrder;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtProductName = itemView.findViewById(R.id.txt_product_name);
            mTxtSellingPrice = itemView.findViewById(R.id.txt_selling_price);
            mTxtOriginalPrice = itemView.findViewById(R.id.txt_original_price);
            mTxtQuantity = itemView.findViewById(R.id.txt_product_quantity);
            mTxtOffer = itemView.findViewById(R.id.txt_offer);

            // These step icons and labels are looked up here; only the labels get text, and none
            // of them changes per order.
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
            mBtnCancelOrder = itemView.findViewById(R.id.btn_cancel_order);


            // Set once per holder instead of in onBindViewHolder, because these labels are the
            // same for every order. Each call passes the language label along with a string
            // resource id to AppUtils.cleanLangStr.
            mTxtOrderPlaced.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderPlace().getName(), R.string.txt_order_place));
            mTxtShipped.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtShipped().getName(), R.string.txt_shipped));
            mTxtDelivered.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDelivered().getName(), R.string.txt_delivered));

        }
    }

    /**
     * Tells the owner which control was tapped in which row; this adapter sends only "cancel".
     */
    public interface MyOrderInterface {
        void clickListen(int pos, String from);
    }
}
