/*
 * Shows an editable list of extra services, one row per AddMoreServicePOJO, with item, price and
 * duration fields and a remove control. Each text field writes every change straight back into the
 * list given to the constructor, so that list holds what the user typed, and getAddiServices
 * returns that same list to the caller. Removal is left to the PositionInterface passed in: the
 * adapter only reports which row was tapped. The row labels come from the server language strings,
 * passed through AppUtils.cleanLangStr together with a string resource.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.pojo.AddMoreServicePOJO;
import com.zalrivik.truelysell.utils.AppUtils;

import java.util.ArrayList;

public class AddMoreAdditionServiceAdapter extends RecyclerView.Adapter<AddMoreAdditionServiceAdapter.ViewHolder> {

    /**
     * Used to inflate rows and to resolve the label strings.
     */
    Context mContext;
    /**
     * The caller's own list object, both shown and edited in place by the text watchers.
     */
    ArrayList<AddMoreServicePOJO> mAddiServiceList;
    PositionInterface positionInterface;
    /**
     * Read only in the label block at the end of onBindViewHolder.
     */
    LanguageResponse.Data.Language.CreateService createServiceStringsList;

    public AddMoreAdditionServiceAdapter(Context mContext, ArrayList<AddMoreServicePOJO> mAddiServiceList, PositionInterface positionInterface,
                                         LanguageResponse.Data.Language.CreateService createServiceStringsList) {
        this.mContext = mContext;
        this.mAddiServiceList = mAddiServiceList;
        this.positionInterface = positionInterface;
        this.createServiceStringsList = createServiceStringsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_add_additional_services, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The fields are filled from the model before the watchers below are added. On a recycled
        // row the watchers of earlier binds are still attached; like the new ones they write to the
        // item the row shows now, so this setText only writes back the values it holds.
        holder.edt_price.setText(mAddiServiceList.get(position).getService_price());
        holder.edt_item.setText(mAddiServiceList.get(position).getService_title());
        holder.edt_duration.setText(mAddiServiceList.get(position).getService_duration());


        // Each watcher looks up the row's current adapter position when the text changes instead
        // of using the bound position, so an edit lands on the item the row shows now, even after
        // rows above it were removed. Every change stores the whole field text, so typing 25
        // stores 2 and then 25.
        holder.edt_price.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mAddiServiceList.get(holder.getAbsoluteAdapterPosition()).setService_price(s.toString());
            }
        });

        holder.edt_item.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mAddiServiceList.get(holder.getAbsoluteAdapterPosition()).setService_title(s.toString());
            }
        });

        holder.edt_duration.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                mAddiServiceList.get(holder.getAbsoluteAdapterPosition()).setService_duration(s.toString());
            }
        });


        holder.txt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the current position rather than the one from binding. The adapter
                // neither removes the item nor notifies itself here, so any change to the list and
                // any refresh happen in the listener.
                positionInterface.clickEvent(holder.getAbsoluteAdapterPosition());

            }
        });

        // Any exception, such as a null label object in the language data, is printed, and the
        // labels after the failing line keep the text they already had.
        try {

            holder.titles.setText(AppUtils.cleanLangStr(mContext, createServiceStringsList.getLblItem().getName(), R.string.txt_next));
            holder.title_price.setText(AppUtils.cleanLangStr(mContext, createServiceStringsList.getLblPrice().getName(), R.string.title_price));
            holder.title_duration.setText(AppUtils.cleanLangStr(mContext, createServiceStringsList.getLblDuration().getName(), R.string.title_duration));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public int getItemCount() {
        return mAddiServiceList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText edt_item, edt_price, edt_duration;
        TextView txt_remove, titles, title_price, title_duration;

        public ViewHolder(View itemView) {
            super(itemView);

            edt_item = itemView.findViewById(R.id.edt_item);
            edt_price = itemView.findViewById(R.id.edt_price);
            edt_duration = itemView.findViewById(R.id.edt_duration);
            txt_remove = itemView.findViewById(R.id.txt_remove);

            titles = itemView.findViewById(R.id.titles);
            title_price = itemView.findViewById(R.id.title_price);
            title_duration = itemView.findViewById(R.id.title_duration);
        }
    }

    /**
     * Returns the same list object the watchers write into, not a copy, so it carries the latest
     * typed values.
     */
    public ArrayList<AddMoreServicePOJO> getAddiServices() {

        return mAddiServiceList;
    }

    /**
     * Implemented by the screen that owns the list; clickEvent receives the position of the tapped
     * remove control.
     */
    public interface PositionInterface {

        void clickEvent(int position);
    }
}
