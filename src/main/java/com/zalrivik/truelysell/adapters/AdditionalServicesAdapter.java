/*
 * Lists the additional services of an appointment as cards showing name, amount and duration, each
 * with a tick box whose state is written back into the list item and reported to the AddiService
 * callback with the row's position. The list reference is kept in a static field, so it is shared
 * by every instance and the last construction decides which list all of them read. The action
 * string decides only whether the tick box is shown.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;

import java.util.ArrayList;

public class AdditionalServicesAdapter extends RecyclerView.Adapter<AdditionalServicesAdapter.viewHolder> {

    Context context;
    /**
     * Static, so assigning it through this in either constructor replaces the list seen by every
     * instance and by any code reading it through the class.
     */
    public static ArrayList<DAOManageAppointment.AdditionalService> additionalServices;
    int row_index = -1;
    /**
     * Must be non-null, since onBindViewHolder calls equalsIgnoreCase on it for every row.
     */
    String action;

    public AdditionalServicesAdapter(Context context, ArrayList<DAOManageAppointment.AdditionalService> additionalServices, String action) {
        this.context = context;
        this.additionalServices = additionalServices;
        this.action = action;
    }

    /**
     * Same as the three-argument constructor, but also stores the callback that the tick listener
     * in onBindViewHolder calls.
     */
    public AdditionalServicesAdapter(Context context, ArrayList<DAOManageAppointment.AdditionalService> additionalServices, String action,AddiService addiService) {
        this.context = context;
        this.additionalServices = additionalServices;
        this.action = action;
        this.addiService=addiService;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_additional_services, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Hides the box for "edit" in any letter case, such as "Edit" or "EDIT". The else branch
        // is needed because a recycled holder may still carry GONE from an earlier bind.
        if(action.equalsIgnoreCase("edit")){
            holder.checkBox.setVisibility(View.GONE);
        }else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        double amt=additionalServices.get(position).getAddiAmount();
        String duration = additionalServices.get(position).getDuration();
        String durationIn = additionalServices.get(position).getDurationIn();

        holder.mTxtServiceName.setText(additionalServices.get(position).getServiceName());
        // String.valueOf of a double always has a decimal part, so an amount of 25 shows as
        // "25.0".
        holder.mTxtServiceAmount.setText(String.valueOf(amt));
        // Duration and its unit are joined with no separator, so "30" and "min" show as "30min".
        holder.mTxtServiceDuration.setText(duration + durationIn);

        // The box first shows the row's own checked state, with no listener, so that a recycled
        // holder neither keeps nor reports the tick of the row it showed before. The listener is
        // replaced on every bind, so a recycled holder reports only the position it was last bound to.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(additionalServices.get(position).isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item is updated before the callback, so the callback sees the new checked
                // state when it reads the list at that position.
                additionalServices.get(position).setChecked(isChecked);
                addiService.addiServiceClick(position);
        }});
    }

    @Override
    public int getItemCount() {
        return additionalServices.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mTxtServiceName;
        TextView mTxtServiceAmount;
        TextView mTxtServiceDuration;
        CardView cardView;
        CheckBox checkBox;

        public viewHolder(View itemView) {
            super(itemView);
            mTxtServiceName = itemView.findViewById(R.id.txt_addi_service_name);
            mTxtServiceAmount = itemView.findViewById(R.id.txt_addi_service_amount);
            mTxtServiceDuration = itemView.findViewById(R.id.txt_addi_service_duration);
            cardView = itemView.findViewById(R.id.card_view);
            checkBox = itemView.findViewById(R.id.check_box);
        }
    }
    /**
     * Receiver of tick changes, set only by the four-argument constructor.
     */
    AddiService addiService;
    public interface AddiService {
        /**
         * Called with the row position after its checked flag has changed, on both ticking and
         * unticking.
         */
        void addiServiceClick(int position);
    }
}
