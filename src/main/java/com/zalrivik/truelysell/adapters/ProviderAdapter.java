package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderService;

import java.util.ArrayList;

/**
 * Picker list of the provider's services by title. A tap reports the position in the list.
 */
public class ProviderAdapter extends RecyclerView.Adapter<ProviderAdapter.viewHolder> {

    Context context;
    ArrayList<DAOProviderService.ProviderService> list;
    ProviderServices providerServices;

    public ProviderAdapter(Context context, ArrayList<DAOProviderService.ProviderService> list, ProviderServices providerServices) {
        this.context = context;
        this.list = list;
        this.providerServices = providerServices;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_master, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.textView.setText(list.get(position).getServiceTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout linearLayout;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txt_value);
            linearLayout = itemView.findViewById(R.id.parent_layout);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    providerServices.clickListener(getAdapterPosition());
                }
            });
        }
    }

    public interface ProviderServices {
        void clickListener(int position);
    }
}
