/*
 * Each row shows one additional guest, with a select box, a name field, picker fields for
 * service-for, service, staff and time slot, and fields for amount and duration. The adapter does
 * not handle taps on the pickers or the close icon, or unchecking the box: each is passed to
 * addGuestInterface as a position and a key string. The select flag and the typed names are
 * written back into the guest list. Typed names are also written into the static list of
 * BookAppointmentGuestFragment.
 */
package com.zalrivik.truelysell.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.ActivityBookServiceNew;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.fragments.phase3.BookAppointmentGuestFragment;
import com.zalrivik.truelysell.pojo.AdditionalGuest;

import java.util.ArrayList;

public class AdditionalGuestAdapter extends RecyclerView.Adapter<AdditionalGuestAdapter.viewHolder> {

    Context mContext;
    /**
     * Because this field is static, every instance shares one list, and each constructor call
     * replaces it for all instances built earlier.
     */
    public static ArrayList<AdditionalGuest> guestArrayList;
    /**
     * Receives each row action as a position and one of these keys: remove, servicefor, service,
     * timeslot, staff or clear.
     */
    addGuestInterface addGuestInterface;
    /**
     * Only the four-argument constructor sets this field; otherwise it stays null and
     * onBindViewHolder skips hiding the staff layout.
     */
    ActivityBookServiceNew mActivity;


    /**
     * Leaves mActivity null, so this adapter never hides the staff layout.
     */
    public AdditionalGuestAdapter(Context mContext, ArrayList<AdditionalGuest> guestArrayList, AdditionalGuestAdapter.addGuestInterface addGuestInterface) {
        this.mContext = mContext;
        this.guestArrayList = guestArrayList;
        this.addGuestInterface=addGuestInterface;
    }

    /**
     * The only constructor that sets mActivity, which lets a booking with no staff hide the staff
     * layout of every row.
     */
    public AdditionalGuestAdapter(ActivityBookServiceNew activityBookServiceNew,Context mContext, ArrayList<AdditionalGuest> guestArrayList, AdditionalGuestAdapter.addGuestInterface addGuestInterface) {
        this.mContext = mContext;
        this.guestArrayList = guestArrayList;
        this.addGuestInterface=addGuestInterface;
        this.mActivity=activityBookServiceNew;
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.guest_layout_view,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        // Hides the staff layout only when an activity was given, that activity has a booking, and
        // the booking reports no staff. Nothing here sets it back to visible.
        if (mActivity !=null && mActivity.appointmentBooking != null && mActivity.appointmentBooking.isNoStaff()){
            holder.mStaffLayout.setVisibility(View.GONE);
        }

        // Row 0 has no close icon, so the first guest cannot be removed from its row; every other
        // row shows the icon.
        if (position==0){
            holder.mImgClose.setVisibility(View.GONE);
        }
        else{
            holder.mImgClose.setVisibility(View.VISIBLE);
        }

        // The select flag decides whether the six detail fields are enabled; the name field is
        // handled on its own below.
        if (guestArrayList.get(position).isSelect()){
            holder.mEdtServiceAmount.setEnabled(true);
            holder.mEdtDuration.setEnabled(true);
            holder.mEdtServiceFor.setEnabled(true);
            holder.mEdtService.setEnabled(true);
            holder.mEdtStaff.setEnabled(true);
            holder.mEdtTimeSlot.setEnabled(true);

        }
        else{
            holder.mEdtServiceAmount.setEnabled(false);
            holder.mEdtDuration.setEnabled(false);
            holder.mEdtServiceFor.setEnabled(false);
            holder.mEdtService.setEnabled(false);
            holder.mEdtStaff.setEnabled(false);
            holder.mEdtTimeSlot.setEnabled(false);

        }

        holder.mEdtServiceFor.setText(guestArrayList.get(position).getServiceForName());
        // Id "1" locks the name field and empties it, and "2" unlocks it. With any other id the
        // field keeps the enabled state from the row's last bind. A null id throws here. The field
        // then shows the row's own name.
        if (guestArrayList.get(position).getServiceForId().equalsIgnoreCase("1")) {
            holder.mEdtNAme.setEnabled(false);
            holder.mEdtNAme.setText("");
        }else if (guestArrayList.get(position).getServiceForId().equalsIgnoreCase("2")) {
            holder.mEdtNAme.setEnabled(true);
        }
        holder.mEdtNAme.setText(guestArrayList.get(position).getGuestName());
        holder.mEdtService.setText(guestArrayList.get(position).getServiceName());
        holder.mEdtServiceAmount.setText(guestArrayList.get(position).getAmount());
        holder.mEdtDuration.setText(guestArrayList.get(position).getDuration());
        holder.mEdtStaff.setText(guestArrayList.get(position).getStaffName());
        holder.mEdtTimeSlot.setText(guestArrayList.get(position).getTimeSlot());

        // The box shows the row's select flag; the old listener, of the row this holder showed
        // before, is dropped first so that it is not told. A new listener replaces it on each bind,
        // and it captures the position as it was at bind time.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(guestArrayList.get(position).isSelect());
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                guestArrayList.get(position).setSelect(isChecked);
                // Unlike the bind, this leaves amount and duration as they are and makes the four
                // picker fields non-focusable, so they cannot take focus and a tap goes to their
                // click listeners.
                if (isChecked){
                    holder.mEdtServiceFor.setEnabled(true);
                    holder.mEdtServiceFor.setFocusable(false);
                    holder.mEdtService.setEnabled(true);
                    holder.mEdtService.setFocusable(false);
                    holder.mEdtStaff.setEnabled(true);
                    holder.mEdtStaff.setFocusable(false);
                    holder.mEdtTimeSlot.setEnabled(true);
                    holder.mEdtTimeSlot.setFocusable(false);
                }
                else{
                    holder.mEdtServiceFor.setEnabled(false);
                    holder.mEdtServiceFor.setFocusable(false);
                    holder.mEdtService.setEnabled(false);
                    holder.mEdtService.setFocusable(false);
                    holder.mEdtStaff.setEnabled(false);
                    holder.mEdtStaff.setFocusable(false);
                    holder.mEdtTimeSlot.setEnabled(false);
                    holder.mEdtTimeSlot.setFocusable(false);
                    // Only unchecking tells the receiver, with the key "clear" and the position
                    // from bind time; checking sends nothing.
                    addGuestInterface.clickEvents(position,"clear");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the static list, so the count reflects whichever list the most recently built
        // adapter was given.
        return guestArrayList.size();
    }

    /**
     * Finds one row's views and attaches its listeners once per holder. These listeners read
     * getAdapterPosition when they fire, so they follow whatever row the holder shows at that
     * moment.
     */
    public  class viewHolder extends RecyclerView.ViewHolder{


        TextView mTitleShops,mTitleName,mTitleServices,mTitleAmount,mTitleDuration,mTitleStaff,mTitleTimeSlot;
        public EditText mEdtServiceFor,mEdtNAme,mEdtService,mEdtServiceAmount,mEdtDuration,mEdtStaff,mEdtTimeSlot;
        CheckBox mCheckBox;
        ImageView mImgClose;
        LinearLayout mStaffLayout;
        public viewHolder(View itemView) {
            super(itemView);
            mTitleShops=itemView.findViewById(R.id.title_shops);
            mTitleName=itemView.findViewById(R.id.title_name);
            mTitleServices=itemView.findViewById(R.id.title_services);
            mTitleAmount=itemView.findViewById(R.id.title_amount);
            mTitleDuration=itemView.findViewById(R.id.title_date);
            mTitleStaff=itemView.findViewById(R.id.title_staff);
            mTitleTimeSlot=itemView.findViewById(R.id.title_timeslot);
            mEdtServiceFor=itemView.findViewById(R.id.edt_shops);
            mEdtNAme=itemView.findViewById(R.id.edt_name);
            mEdtService=itemView.findViewById(R.id.edt_services);
            mEdtServiceAmount=itemView.findViewById(R.id.edt_amount);
            mEdtDuration=itemView.findViewById(R.id.edt_duration);
            mEdtStaff=itemView.findViewById(R.id.edt_staff);
            mEdtTimeSlot=itemView.findViewById(R.id.edt_timeslot);
            mCheckBox=itemView.findViewById(R.id.checkbox_select);
            mImgClose=itemView.findViewById(R.id.img_close);
            mStaffLayout = itemView.findViewById(R.id.staff_layout);

            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the row has no known
            // position, for example just after it is removed; that value is passed to clickEvents
            // as is.
            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGuestInterface.clickEvents(getAdapterPosition(),"remove");

                }
            });

            mEdtServiceFor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGuestInterface.clickEvents(getAdapterPosition(),"servicefor");
                }
            });

            mEdtService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGuestInterface.clickEvents(getAdapterPosition(),"service");
                }
            });
            mEdtTimeSlot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGuestInterface.clickEvents(getAdapterPosition(),"timeslot");
                }
            });
            mEdtStaff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addGuestInterface.clickEvents(getAdapterPosition(),"staff");
                }
            });

            // Fires on every text change, including the setText calls in onBindViewHolder, so
            // binding a row also writes its name back into both lists.
            mEdtNAme.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString() != "") {
                        // The same position indexes the fragment's static list and this adapter's
                        // list. A position of -1, or one past the end of either list, makes get
                        // throw IndexOutOfBoundsException.
                        BookAppointmentGuestFragment.guestArrayList.get(getAdapterPosition()).setGuestName(s.toString());
                        guestArrayList.get(getAdapterPosition()).setGuestName(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


        /**
         * Row callback: key names the action, and position is the holder's adapter position, or
         * the bind-time position for "clear".
         */
        public interface  addGuestInterface{
        void clickEvents(int position,String key);
    }
}
