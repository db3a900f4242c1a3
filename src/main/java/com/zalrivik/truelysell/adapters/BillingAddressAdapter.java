/*
 * Lists billing addresses as cards with Edit and Delete buttons and sends each tap to
 * BillingAddressInterface as a position plus an action string: "Card" for the card, "sEdit" and
 * "sDelete" for the buttons. A tapped card becomes the selected row, drawn on a pink background
 * while all others are white. Button labels come from the language data when it is present.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBillingAddressList;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class BillingAddressAdapter extends RecyclerView.Adapter<BillingAddressAdapter.viewHolder> {

    Context context;
    ArrayList<DAOBillingAddressList.Billing> addressList = new ArrayList<>();
    /**
     * -1 means no card is selected, so every card starts white. It changes only on a card tap and
     * does not move when the list changes.
     */
    int row_index = -1;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;

    public BillingAddressAdapter(Context context, ArrayList<DAOBillingAddressList.Billing> billingAddressList,
                                 LanguageResponse.Data.Language.ProductScreen mProductScreen,
                                 BillingAddressInterface addressInterface) {
        this.context = context;
        this.addressList = billingAddressList;
        this.mProductScreen = mProductScreen;
        this.addressInterface = addressInterface;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_billing_address, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        holder.mTxtAddress.setText(addressList.get(position).getAddress());

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before notifyDataSetChanged, so the receiver sees the tap
                // before the rows are redrawn. The redraw then paints the new row pink and the old
                // one white.
                row_index = position;
                addressInterface.clickEvents(position,"Card");
                notifyDataSetChanged();
            }
        });

        // Both branches set a background, so a recycled card never keeps the pink of the row it
        // showed before.
        if (row_index == position) {
            holder.mCardView.setBackground(context.getResources().getDrawable(R.drawable.shape_timeslots_bg_pink));
        } else {
            holder.mCardView.setBackground(context.getResources().getDrawable(R.drawable.shape_rect_round_corner_white));
        }
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView mTxtAddress;
        Button mBtnEdit;
        Button mBtnDelete;
        CardView mCardView;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtAddress = itemView.findViewById(R.id.txt_address);
            mBtnEdit = itemView.findViewById(R.id.btn_edit);
            mBtnDelete = itemView.findViewById(R.id.btn_delete);
            mCardView = itemView.findViewById(R.id.card_view);

            // With null language data the buttons keep the layout's own text. Otherwise
            // cleanLangStr is given the name from the data and a string resource.
            if (mProductScreen != null) {
                mBtnEdit.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtEdit().getName(), R.string.txt_edit));
                mBtnDelete.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtDelete().getName(), R.string.txt_delete));

            }

            // The button listeners are set once per holder and read getAdapterPosition when
            // tapped, so they report the row now shown. The card listener instead captures the
            // position it was bound with.
            mBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressInterface.clickEvents(getAdapterPosition(),"sEdit");
                }
            });
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressInterface.clickEvents(getAdapterPosition(),"sDelete");
                }
            });
        }
    }
    BillingAddressInterface addressInterface;
    public interface BillingAddressInterface {
        /**
         * The action tells which of three views was tapped: "Card", "sEdit" or "sDelete". The
         * position is an index into the list given to the constructor.
         */
        void clickEvents(int position,String action);
    }
}
