/*
 * Shows a staff member's profile and weekly availability. onCreateView reads the staff data from
 * the fragment arguments and builds a Sunday-to-Saturday template. It then fills in the image,
 * name, email and phone, and turns the availability JSON into one row per matching day through
 * parseJSON and addDescView. parseJSON depends on the template being built first, since it takes
 * each row's day name from it by index. getLocale runs last and sets the location, view-on-map and
 * other-services captions from cached language labels.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalrivik.truelysell.ActivityStaffDetails;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.HomePopularServicesAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.Phase3.ResponseData;
import com.zalrivik.truelysell.datamodel.ProvAvailData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.viewwidgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StaffAboutProviderFragment extends Fragment {
@BindView(R.id.iv_user_image)
CircleImageView ivUserImage;
@BindView(R.id.tv_username)
TextView tvUsername;
@BindView(R.id.iv_call)
ImageView ivCall;
@BindView(R.id.iv_chat)
ImageView ivChat;
@BindView(R.id.tv_email_address)
TextView tvEmailAddress;
@BindView(R.id.tv_mobile_no)
TextView tvMobileNo;
@BindView(R.id.shop_availability)
LinearLayout mAvailability;
@BindView(R.id.tv_provider_addr)
TextView tvProviderAddr;
@BindView(R.id.iv_locations)
ImageView ivLocations;
@BindView(R.id.iv_other_services)
ImageView ivOtherServices;
@BindView(R.id.tv_viewonmap)
TextView tvViewonmap;
@BindView(R.id.rv_other_services)
RecyclerView rvOtherServices;
@BindView(R.id.rl_other_services)
RelativeLayout rlOtherServices;
@BindView(R.id.txt_other_services)
TextView txtOtherServices;
@BindView(R.id.tv_no_records_found)
TextView tvNoRecordsFound;
Unbinder unbinder;

/**
 * Holds the labels parsed in getLocale; a failed parse leaves it as it was.
 */
LanguageResponse.Data.Language.BookingDetailService bookingServiceScreenList;
@BindView(R.id.txt_location)
TextView txtLocation;
/**
 * First the seven-day template; parseJSON replaces it with the rows actually shown.
 */
ArrayList<ProvAvailData> availabilityArrayList = new ArrayList<>();
/**
 * Working list that parseJSON fills with the matched days before copying them into
 * availabilityArrayList.
 */
ArrayList<ProvAvailData> provAvailDataList = new ArrayList<ProvAvailData>();
ActivityStaffDetails mActivity;
/**
 * Set by the constructors and overwritten from the arguments in onCreateView.
 */
DAOStaffDetails.Data staffDetails;
Context context;
HomePopularServicesAdapter homePopularServicesAdapter;
LinearLayoutManager linearLayoutManager;

/**
 * Used when the system re-creates the fragment: the staff member comes back from the arguments.
 */
public StaffAboutProviderFragment() {
}

/**
 * context is taken from the activity's base context. The one-argument constructor leaves both
 * mActivity and context null. Both keep the staff member in the arguments too, so that a
 * re-created fragment shows the same one.
 */
public StaffAboutProviderFragment(ActivityStaffDetails activity, DAOStaffDetails.Data staffDetails) {
    this(staffDetails);
    this.mActivity = activity;
    this.context = activity.getBaseContext();
}

public StaffAboutProviderFragment(DAOStaffDetails.Data staffDetails) {
    this.staffDetails = staffDetails;
    Bundle arguments = new Bundle();
    arguments.putSerializable("staffDetails", staffDetails);
    setArguments(arguments);
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View mView = inflater.inflate(R.layout.fragment_about_the_shop, container, false);
    // The arguments are the source on every creation, including a re-created fragment.
    staffDetails = (DAOStaffDetails.Data) getArguments().getSerializable("staffDetails");
    unbinder = ButterKnife.bind(this, mView);

    // The template must exist before parseJSON runs, because parseJSON takes each day's name from
    // it by position.
    setAvailabilityData();

    // Theme colours replace the layout tints only when a custom theme is active: primary for the
    // avatar, its border, the call and chat icons and the map link, and secondary for the location
    // and other-services icons.
    if (AppUtils.isThemeChanged(getActivity())) {
        ivUserImage.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getPrimaryAppTheme(getActivity())));
        ivUserImage.setBorderColor(AppUtils.getPrimaryAppTheme(getActivity()));
        ivLocations.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getSecondaryAppTheme(getActivity())));
        ivOtherServices.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getSecondaryAppTheme(getActivity())));
        tvViewonmap.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getPrimaryAppTheme(getActivity())));
        ivCall.setImageTintList(ColorStateList.valueOf(AppUtils.getPrimaryAppTheme(getActivity())));
        ivChat.setImageTintList(ColorStateList.valueOf(AppUtils.getPrimaryAppTheme(getActivity())));
        tvViewonmap.setTextColor(AppUtils.getPrimaryAppTheme(getActivity()));
    }

    if (staffDetails != null) {
        if (staffDetails.getProfileImg() != null) {
            // Picasso loads the profile image in the background and shows the placeholder both
            // while loading and on failure.
            Picasso.get().load(staffDetails.getProfileImg()).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).into(ivUserImage);
        }
        // The name shown is the staff data's shop name field.
        tvUsername.setText(staffDetails.getShopName());
        tvEmailAddress.setText(staffDetails.getEmail());
        // Country code and number are joined with a plus and a space, so "1" and "5550100" give
        // "+1 5550100"; a null part shows as the text null.
        tvMobileNo.setText("+"+staffDetails.getCountryCode()+" "+staffDetails.getContactNo());

        // Missing or empty availability adds no rows, and a parse error also adds none.
        if (staffDetails.getAvailability() != null && !staffDetails.getAvailability().equalsIgnoreCase("")) {
            try {
                parseJSON(staffDetails.getAvailability());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This replaces the listener ButterKnife bound to onViewClicked; either way, a tap on the
        // link does nothing.
        tvViewonmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }

    // The captions are set even when no staff data was passed.
    getLocale();
    return mView;
}

/**
 * Builds the seven days in Sunday-first order; parseJSON uses only their day names, so these times
 * and flags never reach the screen.
 */
private void setAvailabilityData() {
    availabilityArrayList = new ArrayList<>();

    ProvAvailData sun = new ProvAvailData("Sunday", "09:00 AM", "06:00 PM", true);
    availabilityArrayList.add(sun);

    ProvAvailData mon = new ProvAvailData("Monday", "09:00 AM", "06:00 PM", false);
    availabilityArrayList.add(mon);

    ProvAvailData tue = new ProvAvailData("Tuesday", "09:00 AM", "06:00 PM", false);
    availabilityArrayList.add(tue);

    ProvAvailData wed = new ProvAvailData("Wednesday", "09:00 AM", "06:00 PM", false);
    availabilityArrayList.add(wed);

    ProvAvailData thu = new ProvAvailData("Thursday", "09:00 AM", "06:00 PM", false);
    availabilityArrayList.add(thu);

    ProvAvailData fri = new ProvAvailData("Friday", "09:00 AM", "06:00 PM", false);
    availabilityArrayList.add(fri);

    ProvAvailData sat = new ProvAvailData("Saturday", "09:00 AM", "06:00 PM", false);
    availabilityArrayList.add(sat);
}


/**
 * Adds one availability row; for example, "09:00 AM" and "06:00 PM" show as "09:00 AM - 06:00 PM".
 */
private synchronized void addDescView(int descId, String days, String Starttime, String endTime) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View inflatedLayout = inflater.inflate(R.layout.layout_about_shop_availability, null, false);
    TextView tvDays = inflatedLayout.findViewById(R.id.tv_days);
    TextView tvTime = inflatedLayout.findViewById(R.id.tv_time);
    String setTime = "";
    setTime = Starttime + " - " + endTime;
    tvDays.setText(days);
    tvTime.setText(setTime);
    mAvailability.addView(inflatedLayout);
}

/**
 * Appends one row per entry, in list order, to mAvailability; rows already in the layout stay.
 */
private void addDescView(ArrayList<ProvAvailData> availabilityData) {
    for (int i = 0; i < availabilityData.size(); i++) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflatedLayout = inflater.inflate(R.layout.layout_about_shop_availability, null, false);
        TextView tvDays = inflatedLayout.findViewById(R.id.tv_days);
        TextView tvTime = inflatedLayout.findViewById(R.id.tv_time);
        String Starttime = availabilityData.get(i).getFromTime();
        String endTime = availabilityData.get(i).getToTime();
        String day = availabilityData.get(i).getDayText();
        String setTime = "";
        setTime = Starttime + " - " + endTime;
        tvDays.setText(day);
        tvTime.setText(setTime);
        mAvailability.addView(inflatedLayout);
    }
}

/**
 * This parses a JSON array of ResponseData entries and produces one row per template day that has
 * an entry, with that entry's times.
 */
private void parseJSON(String availability) {
    // Rows of an earlier view of this fragment are not kept.
    provAvailDataList.clear();
    try {
        //parses the availability JSON string into a list
        Gson gson = new Gson();
        Type type = new TypeToken<List<ResponseData>>() {
        }.getType();
        List<ResponseData> responseDataList = gson.fromJson(availability, type);
        // A JSON null gives a null list; then no rows are built, but the template is still
        // replaced by an empty list.
        if (responseDataList != null) {
            // Days are matched by position: index 0 pairs with day "1" and index 6 with day "7",
            // and entries with any other day value are ignored.
            for (int i = 0; i < availabilityArrayList.size(); i++) {
                boolean isAvailable = false;
                // A fresh item is made for each day and kept only if some entry matched it.
                ProvAvailData provAvailDataItems = new ProvAvailData();
                for (ResponseData providerAvailData : responseDataList) {
                    // Only the entry of this day ("1" for the first, Sunday) is shown for it.
                    if (!String.valueOf(i + 1).equals(providerAvailData.getDay())) {
                        continue;
                    }
                    // If several entries share a day, each one overwrites the last, so the final
                    // entry's times are shown; day "2" from 10:00 to 14:00 yields a Monday row
                    // reading 10:00 - 14:00.
                    isAvailable = true;
                    provAvailDataItems.setChecked(true);
                    provAvailDataItems.setEnabled(true);
                    provAvailDataItems.setDayText(availabilityArrayList.get(i).getDayText());
                    provAvailDataItems.setFromTime(providerAvailData.getFromTime());
                    provAvailDataItems.setToTime(providerAvailData.getToTime());
                }
                if (isAvailable) {
                    provAvailDataList.add(provAvailDataItems);
                }
            }
        }
        // The template list is replaced by the built rows before they are drawn.
        availabilityArrayList = new ArrayList<>();
        availabilityArrayList.addAll(provAvailDataList);
        // An exception thrown before this line leaves the template in place and draws nothing, and
        // the catch below logs nothing.
        addDescView(availabilityArrayList);
    } catch (Exception e) {

    }
}


@Override
public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views; they must not be used after this until the next onCreateView.
    unbinder.unbind();
}


@OnClick(R.id.tv_viewonmap)
public void onViewClicked() {
}

/**
 * Sets each caption from the cached labels with a string-resource fallback; an exception is logged
 * and skips the captions after it, which keep their layout text.
 */
private void getLocale() {
    try {
        String commonDataStr = PreferenceStorage.getKey(CommonLangModel.BookingDetailService);
        bookingServiceScreenList = new Gson().fromJson(commonDataStr, LanguageResponse.Data.Language.BookingDetailService.class);
        txtLocation.setText(AppUtils.cleanLangStr(
                getActivity(),
                bookingServiceScreenList.getLblLocation().getName(),
                R.string.txt_location));
        tvViewonmap.setText(AppUtils.cleanLangStr(
                getActivity(),
                bookingServiceScreenList.getLblViewMap().getName(),
                R.string.txt_view_on_map));
        txtOtherServices.setText(AppUtils.cleanLangStr(getActivity(),
                bookingServiceScreenList.getLbl_other_services().getName(),
                R.string.txt_view_on_map));
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
