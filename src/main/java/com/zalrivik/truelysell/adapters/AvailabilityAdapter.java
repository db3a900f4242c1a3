/*
 * Shows week days as a row of day labels in which the selected day is tinted with the primary
 * color and the others gray. Tapping a day stores its position, redraws every row and tells the
 * optional listener. The selection lives in a static rowIndex, so it is shared by every instance
 * and outlasts any one adapter until another value is written.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.ProvAvailData;

import java.util.ArrayList;

public class AvailabilityAdapter extends RecyclerView.Adapter<AvailabilityAdapter.viewHolder> {

    /**
     * Static and starting at 0, so the first day is selected by default. The four-argument
     * constructor overwrites it for all instances.
     */
    public static int rowIndex = 0;



    Context context;

    public interface availabilityClickListener {
        void onClick(int position);
    }

    availabilityClickListener clickListener;

    ArrayList weekDays = new ArrayList();
    ArrayList<ProvAvailData> availabilityArrayList = new ArrayList<>();

    /**
     * This constructor sets no listener. Taps still move the selection, because the click handler
     * checks for null.
     */
    public AvailabilityAdapter(Context context, ArrayList<ProvAvailData> availabilityList) {
        this.context = context;
        this.availabilityArrayList = availabilityList;
    }

    public AvailabilityAdapter(Context context, ArrayList<ProvAvailData> availabilityList, availabilityClickListener clickListener,int rowIndex) {
        this.context = context;
        this.availabilityArrayList = availabilityList;
        this.clickListener=clickListener;
        this.rowIndex=rowIndex;

    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_availability, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        holder.mTxtDays.setText(availabilityArrayList.get(position).getDayText());

        if(position==0){
            Drawable buttonDrawable = holder.mTxtDays.getBackground();
            buttonDrawable = DrawableCompat.wrap(buttonDrawable);
            DrawableCompat.setTint(buttonDrawable, context.getResources().getColor(R.color.colorPrimary));
            holder.mTxtDays.setBackground(buttonDrawable);
        }

        holder.mTxtDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged so that every rebound row
                // sees the new index. For example, tapping position 3 while rowIndex is 0 rebinds
                // row 0 gray and row 3 primary.
                rowIndex=position;
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onClick(position);
                }
            }
        });

        // Every row gets one of the two colors on each bind, which also replaces any tint left on
        // a recycled holder.
        if (rowIndex == position) {
            setColor(holder.mTxtDays,R.color.colorPrimary);
        } else {
            setColor(holder.mTxtDays,R.color.textGray);

        }

    }

    /**
     * Wraps the label's background with DrawableCompat so the tint also works on older API levels,
     * then sets the wrapped drawable back as the background.
     */
    private void setColor(TextView mTxtDays,int colorId) {
        Drawable buttonDrawable = mTxtDays.getBackground();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        DrawableCompat.setTint(buttonDrawable, context.getResources().getColor(colorId));
        mTxtDays.setBackground(buttonDrawable);
    }




    @Override
    public int getItemCount() {
        return availabilityArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView mTxtDays;


        public viewHolder(View view) {
            super(view);
            mTxtDays = view.findViewById(R.id.txt_day);

        }
    }

}
