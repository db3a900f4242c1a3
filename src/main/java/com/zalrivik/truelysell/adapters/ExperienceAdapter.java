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

import java.util.ArrayList;

/**
 * Picker list of plain texts (experience years/months, reward types, booking for). A tap reports
 * the position together with the responseType the list was opened for.
 */
public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.viewHolder> {

    Context context;
    String responseType;
    ArrayList<String> list;
    ClickInterface clickInterface;

    public ExperienceAdapter(String responseType, Context context, ArrayList<String> list, ClickInterface clickInterface) {
        this.responseType = responseType;
        this.context = context;
        this.list = list;
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_master, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.textView.setText(list.get(position));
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
                    clickInterface.expClickListener(getAdapterPosition(), responseType);
                }
            });
        }
    }

    public interface ClickInterface {
        void expClickListener(int position, String responseType);
    }
}
