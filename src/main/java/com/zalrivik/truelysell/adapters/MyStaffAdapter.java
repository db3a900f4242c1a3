/*
 * Shows staff members in a RecyclerView, one card per DAOMyStaff.Staff entry, and reports taps
 * back to the host instead of acting on them. Each row shows the full name, the designation, the
 * experience, a rounded profile photo loaded with Glide, and one of two status panels chosen from
 * the status text. Click listeners are attached once per view holder. They pass the row position
 * and a short action tag to MyStaffInterface.clickEvent, so the host screen decides what view,
 * edit, delete or a status change means. The list is read by reference on every bind, so the host
 * must call a notify method after changing it.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyStaff;

import java.util.ArrayList;

public class MyStaffAdapter extends RecyclerView.Adapter<MyStaffAdapter.viewHolder>{
    Context context;
    /**
     * Indexed by the same positions that are sent to the interface, so the host can look up the
     * tapped entry with get(position).
     */
    ArrayList<DAOMyStaff.Staff> staffArrayList;
    /**
     * Receives every tap from every row; the listeners call it without a null check, so it must
     * not be null.
     */
    MyStaffInterface myStaffInterface;

    public MyStaffAdapter(Context context, ArrayList<DAOMyStaff.Staff> staffArrayList,
                          MyStaffInterface myStaffInterface){
        this.context = context;
        this.staffArrayList = staffArrayList;
        this.myStaffInterface = myStaffInterface;
    }


    @NonNull
    @Override
    public MyStaffAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mystaff, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        String sFirstName = "";
        String sLastName = "";
        String sExpYear = "";
        String sExpMonth = "";

        sFirstName = staffArrayList.get(position).getFirstName();
        sLastName = staffArrayList.get(position).getLastName();
        sExpYear = staffArrayList.get(position).getExpYear();
        sExpMonth = staffArrayList.get(position).getExpMonth();

        holder.mTxtStaffName.setText(sFirstName + " " + sLastName);
        holder.mTxtStaffDescription.setText(staffArrayList.get(position).getDesignation());
        // The text has no spaces, e.g. year "2" and month "6" give "2Yrs&6Mnth"; a null part
        // prints as "null" through string concatenation.
        holder.mTxtExperience.setText(sExpYear + "Yrs" + "&" + sExpMonth + "Mnth");

        // When an image value is present it is loaded from its address, with the placeholder shown
        // while loading and on failure; otherwise the bundled placeholder is loaded with the same
        // options, so every avatar gets the same centre crop and 40-pixel rounded corners.
        if(staffArrayList.get(position).getProfileImg() != null && staffArrayList.get(position).getProfileImg() != ""){
            Glide.with(context).load(staffArrayList.get(position).getProfileImg())
                    .apply(new RequestOptions().error(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).transforms(new CenterCrop(), new RoundedCorners(40)))
                    .into(holder.mImgUser);
        }else{
            Glide.with(context).load(R.drawable.ic_user_placeholder)
                    .apply(new RequestOptions().error(R.drawable.ic_user_placeholder).placeholder(R.drawable.ic_user_placeholder).transforms(new CenterCrop(), new RoundedCorners(40)))
                    .into(holder.mImgUser);
        }

        // The comparison ignores case, so "ACTIVE" and "active" both show the active panel, and
        // for either recognised value only one of the two panels is visible.
        if(staffArrayList.get(position).getStatus().equalsIgnoreCase("Active")){
            holder.mActiveLayout.setVisibility(View.VISIBLE);
            holder.mInActiveLayout.setVisibility(View.GONE);
        }else if(staffArrayList.get(position).getStatus().equalsIgnoreCase("Inactive")){
            holder.mActiveLayout.setVisibility(View.GONE);
            holder.mInActiveLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return staffArrayList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        TextView mTxtStaffName,mTxtStaffDescription, mTxtExperience;
        Button mBtnActive;
        ImageView mImgUser;
        CardView mCardView;
        RelativeLayout mActiveLayout, mInActiveLayout;

        ImageButton mImgBtnEdit, mImgBtnDelete, mImgBtnView;

        /**
         * Views are looked up and listeners wired here rather than in onBindViewHolder, so a
         * recycled row keeps exactly one listener per view; the position is read at tap time, so
         * it matches the data now bound to the row.
         */
        public viewHolder(View view){
            super(view);

            mTxtStaffName = view.findViewById(R.id.txt_staff_name);
            mTxtStaffDescription = view.findViewById(R.id.txt_description);
            mTxtExperience = view.findViewById(R.id.txt_experience);
            mBtnActive = view.findViewById(R.id.buttonok);
            mImgUser = view.findViewById(R.id.img_staff);
            mCardView = view.findViewById(R.id.staff_card);
            mActiveLayout = view.findViewById(R.id.active_layout);
            mInActiveLayout = view.findViewById(R.id.inactive_layout);

            mImgBtnEdit = view.findViewById(R.id.ibtn_edit);
            mImgBtnDelete = view.findViewById(R.id.ibtn_delete);
            mImgBtnView = view.findViewById(R.id.ibtn_view);


            mImgBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is
                    // being removed or the data is changing, so the receiver should check it
                    // before indexing the list.
                    myStaffInterface.clickEvent(getAdapterPosition(), "sView");
                }
            });

            mImgBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myStaffInterface.clickEvent(getAdapterPosition(), "sEdit");
                }
            });

            mImgBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myStaffInterface.clickEvent(getAdapterPosition(), "sDelete");
                }
            });

            // Tapping whichever panel is showing reports that panel's status, e.g. an active row
            // sends "Active", and the receiver decides what the new status is.
            mActiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myStaffInterface.clickEvent(getAdapterPosition(), "Active");
                }
            });
            mInActiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myStaffInterface.clickEvent(getAdapterPosition(), "Inactive");
                }
            });
            // A tap anywhere else on the card sends the same "sView" tag as the view button, so
            // the receiver handles both the same way.
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myStaffInterface.clickEvent(getAdapterPosition(), "sView");
                }
            });
        }

    }

    /**
     * btnType is one of "sView", "sEdit", "sDelete", "Active" or "Inactive"; position is the
     * adapter position at the moment of the tap.
     */
    public interface MyStaffInterface{
        void clickEvent(int position, String btnType);
    }
}
