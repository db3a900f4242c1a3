/*
 * Lists the additional services of a service detail as rows with a rounded image, the name, a
 * location, a currency-prefixed price and a checkbox. Ticking a box marks the item both in this
 * adapter's list and in the static list held by ServiceDetailOverviewFragment at the same index.
 * selectedServices later collects the ticked items from this adapter's list. The location and
 * currency come from the constructor and are the same for every row, and the checkbox is hidden
 * when the stored USER_TYPE is "1".
 */
package com.zalrivik.truelysell.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.fragments.phase3.GETServiceDetails;
import com.zalrivik.truelysell.fragments.phase3.ServiceDetailOverviewFragment;
import com.zalrivik.truelysell.utils.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;

public class AdditionalServiceAdapter extends RecyclerView.Adapter<AdditionalServiceAdapter.ViewHolder> {

    private List<GETServiceDetails.AdditionalService> additionalServices;
    /**
     * Shared by all rows; currency is put directly in front of each amount.
     */
    private String location, currency;

    public AdditionalServiceAdapter(List<GETServiceDetails.AdditionalService> additionalServices
            ,String location, String currency) {
        this.additionalServices = additionalServices;
        this.location = location;
        this.currency = currency;
    }

    @NonNull
    @Override
    public AdditionalServiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_additional_service, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalServiceAdapter.ViewHolder viewHolder,  int position) {
        try {
            // The image is center-cropped to fill the view before its corners are rounded, so the
            // rounding follows the cropped edges; the placeholder shows until loading finishes.
            Glide.with(viewHolder.itemView.getContext())
                    .load("https://demo.example/")
                    .apply(new RequestOptions().transforms(
                            new CenterCrop(),
                            new RoundedCorners(40)
                            ))
                    .placeholder(R.drawable.ic_service_placeholder)
                    .into(viewHolder.imageView);
            viewHolder.tvAdditionalService.setText(additionalServices.get(position).getServiceName());
            viewHolder.tvLocation.setText(location);
            // Plain string concatenation, so currency "$" and amount 40 show as "$40".
            viewHolder.tvServicePrice.setText(currency + additionalServices.get(position).getAmount());

            // Checking a row updates two lists: the fragment's static list and this adapter's own
            // list. Both are indexed by the bind position, so they must hold the same entries in
            // the same order. The box first shows the row's own checked state, with no listener, so
            // that a recycled holder neither keeps nor reports the tick of the row it showed before.
            viewHolder.cbAdditionalService.setOnCheckedChangeListener(null);
            viewHolder.cbAdditionalService.setChecked(additionalServices.get(position).getChecked());
            viewHolder.cbAdditionalService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Uses the position from the bind that set this listener; each bind replaces
                    // the listener, so the index matches the row being shown.
                    ServiceDetailOverviewFragment.additionalServices.get(position).setChecked(isChecked);
                    additionalServices.get(position).setChecked(isChecked);
                }

            });

            // The null check comes first, so a missing key leaves the checkbox as it is; the value
            // is compared ignoring case.
            if (PreferenceStorage.getKey("USER_TYPE") != null) {
                if (PreferenceStorage.getKey("USER_TYPE").equalsIgnoreCase("1")) {
                    viewHolder.cbAdditionalService.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e) {
            // This covers only the bind itself; an exception thrown later inside onCheckedChanged
            // is not caught here.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return additionalServices.size();
    }

    /**
     * Walks this adapter's list in order and keeps the ticked items, which are the list's own
     * objects, not copies. The result is a new list and is empty when nothing is ticked.
     */
    public ArrayList<GETServiceDetails.AdditionalService> selectedServices(){
        ArrayList<GETServiceDetails.AdditionalService> addiService = new ArrayList<>();

        for (int i=0 ;i< additionalServices.size(); i++){
            if(additionalServices.get(i).getChecked()){
                addiService.add(additionalServices.get(i));
            }
        }
        return addiService;
    }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageView;
            private CheckBox cbAdditionalService;
            private TextView tvAdditionalService, tvLocation, tvServicePrice;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.ivServiceImg);
                cbAdditionalService = itemView.findViewById(R.id.cbAdditionalService);
                tvAdditionalService = itemView.findViewById(R.id.tvAdditionalService);
                tvLocation = itemView.findViewById(R.id.tvLocation);
                tvServicePrice = itemView.findViewById(R.id.tvServicePrice);
            }
        }
    }
