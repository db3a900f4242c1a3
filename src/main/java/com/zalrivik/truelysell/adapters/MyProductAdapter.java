/*
 * Lists the seller's products in a RecyclerView. Each row shows the name, a struck-through
 * original price, the selling price and a rounded Glide image. The edit and delete icons report
 * the row position to the owner through MyProductInterface, with a tag naming the action.
 */
package com.zalrivik.truelysell.adapters;

import static android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductList;

import java.util.ArrayList;

public class MyProductAdapter extends RecyclerView.Adapter<MyProductAdapter.viewHolder> {
    Context context;
    ArrayList<DAOProductList.Product> productArrayList;
    MyProductInterface myProductInterface;

    public MyProductAdapter(Context context, ArrayList<DAOProductList.Product> productArrayList, MyProductInterface myProductInterface) {
        this.context = context;
        this.productArrayList = productArrayList;
        this.myProductInterface = myProductInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_product, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {


        String currency = productArrayList.get(position).getCurrency();
        String price = productArrayList.get(position).getPrice();
        // For example, currency "$" and price "50" give "$50".
        String originalPrice = currency + "" + price;

        // With a sale price of "40" the selling text is "$40"; with a null sale price it falls
        // back to "$50".
        String salePrice = productArrayList.get(position).getSalePrice();
        // A product without a sale price sells at its price.
        String sellingPrice = currency.concat(salePrice != null ? salePrice : price);

        // Both prices are always shown, so a product with no sale price shows the same amount
        // twice, one of them struck through.
        holder.mTxtOriginalPrice.setText(originalPrice);
        holder.mTxtSellingPrice.setText(sellingPrice);
        holder.mTxtProductName.setText(productArrayList.get(position).getProductName());


        /*STRIKE*/
        holder.mTxtOriginalPrice.setPaintFlags(holder.mTxtOriginalPrice.getPaintFlags() | STRIKE_THRU_TEXT_FLAG);

        // Uses the same placeholder for loading and failure, then a center crop with 25-pixel
        // rounded corners.
        Glide.with(context).load(productArrayList.get(position).getProductImage()).
                apply(new RequestOptions().error(R.drawable.ic_service_placeholder).
                        placeholder(R.drawable.ic_service_placeholder).
                        transforms(new CenterCrop(),
                                new RoundedCorners(25))).into(holder.mProductImage);


        // Both icons send this bind's position; the owner tells edit from delete by the "sEdit"
        // and "sDelete" tags.
        holder.mImgEdit.setOnClickListener(view -> myProductInterface.clickEvents(position, "sEdit"));
        holder.mImgDelete.setOnClickListener(view -> myProductInterface.clickEvents(position, "sDelete"));

    }

    @Override
    public int getItemCount() {
        // One row per product; an empty list shows nothing.
        return productArrayList.size();
    }


    /**
     * Caches the row's image, texts and the two action icons, looked up once when the row is
     * inflated.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView mProductImage;
        TextView mTxtProductName, mTxtSellingPrice, mTxtOriginalPrice;
        ImageView mImgEdit, mImgDelete;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            mProductImage = itemView.findViewById(R.id.iv_service_image);
            mTxtProductName = itemView.findViewById(R.id.tv_service_name);
            mTxtSellingPrice = itemView.findViewById(R.id.tv_service_cost);
            mTxtOriginalPrice = itemView.findViewById(R.id.tv_old_price);
            mImgEdit = itemView.findViewById(R.id.iv_edit);
            mImgDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Carries the tapped row's index and an action tag from the adapter to the owner.
     */
    public interface MyProductInterface {
        void clickEvents(int pos, String from);
    }
}
