/*
 * Shows a shop's profile: avatar, name, email, location, phone number, weekly availability, a map
 * link and localized labels. The shop's data is saved in the arguments under "shopDetails" and
 * read back in onCreateView. onCreateView binds the views, fills seven default days and applies
 * theme tints when the theme has changed. It then fills the shop fields, turns the availability
 * JSON into one row per available day, and sets the labels. The default days must exist before
 * parsing, because parseJSON takes each day's name from them by index.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.content.Intent;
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

import com.zalrivik.truelysell.ActivityShopDetails;
import com.zalrivik.truelysell.MapsGetDirections;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.HomePopularServicesAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.Phase3.ResponseData;
import com.zalrivik.truelysell.datamodel.ProvAvailData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.viewwidgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShopAboutSellerFragment extends Fragment {

    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    Unbinder unbinder;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_email_address)
    TextView tvEmailAddress;
    @BindView(R.id.tv_provider_addr)
    TextView tvProviderAddr;
    @BindView(R.id.tv_mobile_no)
    TextView tvMobileNo;
    @BindView(R.id.tv_viewonmap)
    TextView tvViewonmap;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_chat)
    ImageView ivChat;

    @BindView(R.id.rv_other_services)
    RecyclerView rvOtherServices;
    @BindView(R.id.rl_other_services)
    RelativeLayout rlOtherServices;

    @BindView(R.id.iv_locations)
    ImageView ivLocations;
    /**
     * Replaced in onCreateView by the copy held in the arguments, so a re-created fragment still
     * has the shop.
     */
    DAOShopDetails.Data daoShopDetails;
    ActivityShopDetails mactivity;
    @BindView(R.id.shop_availability)
    LinearLayout mAvailability;
    HomePopularServicesAdapter homePopularServicesAdapter;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.tv_no_records_found)
    TextView tvNoRecordsFound;


    @BindView(R.id.iv_other_services)
    ImageView ivOtherServices;
    @BindView(R.id.txt_other_services)
    TextView txtOtherServices;

    LanguageResponse.Data.Language.BookingDetailService bookingServiceScreenList;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    /**
     * Holds the seven default days, Sunday first, until parseJSON replaces it with the days found
     * in the JSON.
     */
    ArrayList<ProvAvailData> availabilityArrayList = new ArrayList<>();
    /**
     * The days matched in the availability JSON. It is cleared at the start of each parse.
     */
    ArrayList<ProvAvailData> provAvailDataList = new ArrayList<>();

    /**
     * Used when the system re-creates the fragment: the shop's data comes back from the arguments.
     */
    public ShopAboutSellerFragment() {
    }

    /**
     * The shop's data is also kept in the arguments, so that a re-created fragment shows the same
     * shop.
     */
    public ShopAboutSellerFragment(ActivityShopDetails mactivity, DAOShopDetails daoShopDetails) {
        // The passed object must be non-null, because only its data part is kept.
        this.daoShopDetails = daoShopDetails.getData();
        this.mactivity = mactivity;
        Bundle arguments = new Bundle();
        arguments.putSerializable("shopDetails", this.daoShopDetails);
        setArguments(arguments);
    }

    /**
     * Builds the fragment with no activity.
     */
    public ShopAboutSellerFragment(DAOShopDetails daoShopDetails) {
        this(null, daoShopDetails);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_about_the_shop, container, false);
        // The arguments exist when the fragment was made with the data constructor, or when the
        // system restores them after re-creation.
        daoShopDetails = (DAOShopDetails.Data) getArguments().getSerializable("shopDetails");
        unbinder = ButterKnife.bind(this, mView);
        // Must run before parseJSON, which takes day names from this list by position.
        setAvailabilityData();
        // Tints apply only when the theme has changed. The primary color goes to the avatar
        // border, the map link, call and chat. The secondary color goes to the location and
        // other-services icons.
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

        if (daoShopDetails != null) {

            // The first gallery thumbnail is the avatar. The placeholder shows while it loads and
            // if loading fails. With no gallery, the layout's own image stays.
            if (daoShopDetails.getGallery() != null && daoShopDetails.getGallery().size() > 0)
                Picasso.get().load(daoShopDetails.getGallery().get(0).getThumbImage())
                        .placeholder(R.drawable.ic_user_placeholder)
                        .error(R.drawable.ic_user_placeholder)
                        .into(ivUserImage);

            tvUsername.setText(daoShopDetails.getShopName());
            tvEmailAddress.setText(daoShopDetails.getEmail());
            tvProviderAddr.setText(daoShopDetails.getShopLocation());
            // For example, country code 91 and number 9876543210 show as "+91 9876543210".
            tvMobileNo.setText("+" + daoShopDetails.getCountryCode() + " " + daoShopDetails.getContactNo());

            // Availability rows are added only here. With no availability string, no rows are
            // shown, not even the defaults. If parsing throws, the error is printed and no rows
            // are added, because rows are added only after a successful parse.
            if (this.daoShopDetails.getAvailability() != null && !this.daoShopDetails.getAvailability().equalsIgnoreCase(""))
                try {
                    parseJSON(this.daoShopDetails.getAvailability());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // This listener replaces the empty ButterKnife click handler bound earlier. The shop's
            // coordinates go to the directions screen as LATITUDE and LONGITUDE extras.
            tvViewonmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent callDirectionAct = new Intent(getActivity(), MapsGetDirections.class);
                    callDirectionAct.putExtra("LATITUDE", daoShopDetails.getShopLatitude());
                    callDirectionAct.putExtra("LONGITUDE", daoShopDetails.getShopLongitude());
                    startActivity(callDirectionAct);
                }
            });
        }
        getLocale();
        return mView;
    }

    //add default data for availability
    private void setAvailabilityData() {
        // Index 0 to 6 is Sunday to Saturday. parseJSON matches index j to the day string j+1 and
        // uses only the day name from these entries.
        availabilityArrayList = new ArrayList<>();

        ProvAvailData sun = new ProvAvailData(
                "Sunday",
                "09:00 AM",
                "06:00 PM",
                true);
        availabilityArrayList.add(sun);

        ProvAvailData mon = new ProvAvailData(
                "Monday",
                "09:00 AM",
                "06:00 PM",
                false);
        availabilityArrayList.add(mon);

        ProvAvailData tue = new ProvAvailData(
                "Tuesday",
                "09:00 AM",
                "06:00 PM",
                false);
        availabilityArrayList.add(tue);

        ProvAvailData wed = new ProvAvailData(
                "Wednesday",
                "09:00 AM",
                "06:00 PM",
                false);
        availabilityArrayList.add(wed);

        ProvAvailData thu = new ProvAvailData(
                "Thursday",
                "09:00 AM",
                "06:00 PM",
                false);
        availabilityArrayList.add(thu);

        ProvAvailData fri = new ProvAvailData(
                "Friday",
                "09:00 AM",
                "06:00 PM",
                false);
        availabilityArrayList.add(fri);

        ProvAvailData sat = new ProvAvailData(
                "Saturday",
                "09:00 AM",
                "06:00 PM",
                false);
        availabilityArrayList.add(sat);

    }

    //add dynamic view for availability
    private synchronized void addDescView(int pos, String dayText, String fromTime, String toTime) {

        // Adds one row with the day and the time range "from - to".
        View inflatedLayout = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_about_shop_availability, null, false);

        TextView tvDays = inflatedLayout.findViewById(R.id.tv_days);
        TextView tvTime = inflatedLayout.findViewById(R.id.tv_time);

        // For example, "09:00 AM" and "06:00 PM" give "09:00 AM - 06:00 PM".
        String availabilityTime = fromTime + " - " + toTime;
        tvDays.setText(dayText);
        tvTime.setText(availabilityTime);
        mAvailability.addView(inflatedLayout);
    }

    private void addDescView(ArrayList<ProvAvailData> availabilityArrayList) {

        // Adds one row per entry, in list order, after any rows already in mAvailability.
        for (int i = 0; i < availabilityArrayList.size(); i++) {

            View inflatedLayout = LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_about_shop_availability, null, false);

            TextView tvDays = inflatedLayout.findViewById(R.id.tv_days);
            TextView tvTime = inflatedLayout.findViewById(R.id.tv_time);

            String fromTime = availabilityArrayList.get(i).getFromTime();

            String toTime = availabilityArrayList.get(i).getToTime();

            String dayText = availabilityArrayList.get(i).getDayText();
            String availabilityTime = fromTime + " - " + toTime;

            tvDays.setText(dayText);
            tvTime.setText(availabilityTime);
            mAvailability.addView(inflatedLayout);
        }

    }

    /**
     * Expects a JSON array of ResponseData. Each of the seven default days takes the times of the
     * array element of its day ("1" is Sunday); a day with no element is not shown.
     */
    private void parseJSON(String responseString) {
        // Rows of an earlier view of this fragment are not kept.
        provAvailDataList.clear();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ResponseData>>() {
        }.getType();
        // If Gson returns null, provAvailDataList stays empty and no rows are added.
        List<ResponseData> responseDataList = gson.fromJson(responseString, type);
        if (responseDataList != null) {
            for (int j = 0; j < availabilityArrayList.size(); j++) {
                boolean isAvailabilityData = false;
                ProvAvailData provAvailDataItems = new ProvAvailData();
                for (ResponseData mResponseData : responseDataList) {
                    // Only elements whose day string equals j+1 are used. For example, an element
                    // with day "2" and times 10:00 AM to 02:00 PM gives a Monday row "10:00 AM -
                    // 02:00 PM". If two elements have the same day, the later one's times win.
                    if (!String.valueOf(j + 1).equals(mResponseData.getDay())) {
                        continue;
                    }
                    isAvailabilityData = true;
                    provAvailDataItems.setChecked(true);
                    provAvailDataItems.setEnabled(true);
                    provAvailDataItems.setDayText(availabilityArrayList.get(j).getDayText());
                    provAvailDataItems.setFromTime(mResponseData.getFromTime());
                    provAvailDataItems.setToTime(mResponseData.getToTime());
                }
                // A day with no matching element is left out entirely.
                if (isAvailabilityData)
                    provAvailDataList.add(provAvailDataItems);
            }
        }


        // The defaults are replaced by the parsed list, so only the days in the JSON array are
        // shown.
        availabilityArrayList = new ArrayList<>();
        availabilityArrayList.addAll(provAvailDataList);
        // Rows are added to the layout only after the whole list is built.
        addDescView(availabilityArrayList);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * This binding does nothing. When shop data is present, the listener set in onCreateView
     * replaces it.
     */
    @OnClick(R.id.tv_viewonmap)
    public void onViewClicked() {
    }

    private void getLocale() {
        try {
            String commonDataStr;
            // The label set is a JSON string stored earlier under this key and read into
            // BookingDetailService.
            commonDataStr = PreferenceStorage.getKey(CommonLangModel.BookingDetailService);
            bookingServiceScreenList = new Gson().fromJson(commonDataStr, LanguageResponse.Data.Language.BookingDetailService.class);

            // Each label is passed to AppUtils.cleanLangStr along with a string resource. Any
            // failure, such as a missing stored string or label, is printed, and labels not yet
            // set keep their layout text.
            txtLocation.setText(AppUtils.cleanLangStr(getActivity(), bookingServiceScreenList.getLblLocation().getName(), R.string.txt_location));
            tvViewonmap.setText(AppUtils.cleanLangStr(getActivity(), bookingServiceScreenList.getLblViewMap().getName(), R.string.txt_view_on_map));
            txtOtherServices.setText(AppUtils.cleanLangStr(getActivity(), bookingServiceScreenList.getLbl_other_services().getName(), R.string.txt_view_on_map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
