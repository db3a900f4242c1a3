/*
 * Shows the provider of one service: profile image, name, email, location with a link to
 * directions, related services in a horizontal list, and the provider's weekly hours. The service
 * comes from the fragment arguments. onCreateView fills the ButterKnife-bound views from it, tints
 * some views when the app theme has changed, and sets the localized labels last. Weekly hours
 * start from a seven-day template built by setAvailabilityData. parseJSON then replaces the
 * template with the days found in the availability JSON and adds one row view per day to the
 * availability container. The bound views are valid only between onCreateView and onDestroyView,
 * where the bindings are released.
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

import com.zalrivik.truelysell.MapsGetDirections;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.HomePopularServicesAdapter;
import com.zalrivik.truelysell.adapters.OtherServicesAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.Phase3.ResponseData;
import com.zalrivik.truelysell.datamodel.ProvAvailData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServicePreview;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.viewwidgets.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceAboutProviderFragment extends Fragment {
    @BindView(R.id.rv_other_services)
    RecyclerView rvOtherServices;
    @BindView(R.id.tv_no_records_found)
    TextView tvNoRecordsFound;
    @BindView(R.id.rl_other_services)
    RelativeLayout rlOtherServices;
    @BindView(R.id.shop_availability)
    LinearLayout mAvailability;
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.tv_email_address)
    TextView tvEmailAddress;
    @BindView(R.id.tv_mobile_no)
    TextView tvMobileNo;
    @BindView(R.id.iv_other_services)
    ImageView ivOtherServices;
    @BindView(R.id.txt_other_services)
    TextView txtOtherServices;
    @BindView(R.id.iv_locations)
    ImageView ivLocations;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.tv_provider_addr)
    TextView tvProviderAddr;
    @BindView(R.id.tv_viewonmap)
    TextView tvViewonmap;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    /**
     * Days shown as rows: first the seven-day template, then replaced by the days parsed from the
     * availability JSON.
     */
    ArrayList<ProvAvailData> availabilityArrayList = new ArrayList<>();

    Unbinder unbinder;
    HomePopularServicesAdapter homePopularServicesAdapter;
    DAOServicePreview.Data serviceData;
    LanguageResponse.Data.Language.BookingDetailService bookingServiceScreenList;
    /**
     * Parsed days collected by parseJSON before they are copied into availabilityArrayList.
     */
    ArrayList<ProvAvailData> provAvailDataList = new ArrayList<>();

    /**
     * Used when the system re-creates the fragment: the service comes back from the arguments.
     */
    public ServiceAboutProviderFragment() {
    }

    /**
     * serviceData may be null, in which case only the theme and the labels are applied. It is also
     * kept in the arguments, so that a re-created fragment shows the same service.
     */
    public ServiceAboutProviderFragment(DAOServicePreview.Data serviceData) {
        this.serviceData = serviceData;
        Bundle arguments = new Bundle();
        arguments.putSerializable("serviceData", serviceData);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_about_the_shop, container, false);
        // The service is read back from the arguments on every view creation, so the copy kept
        // there is the one displayed.
        serviceData = (DAOServicePreview.Data) getArguments().getSerializable("serviceData");
        unbinder = ButterKnife.bind(this, mView);
        // The template must exist before parseJSON runs, because parseJSON takes its day names
        // from it and shows it when parsing fails.
        setAvailabilityData();
        // Theme colours are applied only when the app theme has changed; otherwise the layout's
        // own colours stay.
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

        if (serviceData != null) {
            // The image is requested only when a URL is present; Picasso shows the placeholder
            // while loading and on error.
            if(serviceData.getDetails().getProviderProfileImg()!=null){
                Picasso.get().load(serviceData.getDetails().getProviderProfileImg()).placeholder(R.drawable.ic_user_placeholder).error(R.drawable.ic_user_placeholder).into(ivUserImage);
            }
            tvUsername.setText(serviceData.getDetails().getProviderName());
            tvEmailAddress.setText(serviceData.getDetails().getProviderEmail());
            tvProviderAddr.setText(serviceData.getDetails().getServiceLocation());
            // A non-empty list fills the horizontal list, and an empty or missing list shows the
            // no-records text instead; the section itself stays visible in all three branches.
            if (serviceData.getDetails().getRelatedServices() != null) {
                if (serviceData.getDetails().getRelatedServices().size() > 0) {
                    rvOtherServices.setVisibility(View.VISIBLE);
                    tvNoRecordsFound.setVisibility(View.GONE);
                    rlOtherServices.setVisibility(View.VISIBLE);
                    linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                    rvOtherServices.setLayoutManager(linearLayoutManager);
                    OtherServicesAdapter adapter = new OtherServicesAdapter(getActivity(), (ArrayList) serviceData.getDetails().getRelatedServices());
                    rvOtherServices.setAdapter(adapter);
                } else {
                    tvNoRecordsFound.setVisibility(View.VISIBLE);
                    rvOtherServices.setVisibility(View.GONE);
                    rlOtherServices.setVisibility(View.VISIBLE);
                }
            } else {
                rvOtherServices.setVisibility(View.GONE);
                rlOtherServices.setVisibility(View.VISIBLE);
                tvNoRecordsFound.setVisibility(View.VISIBLE);
            }
            // The JSON is parsed only when the availability object exists and its string is not
            // empty; otherwise no hour rows are added.
            if (serviceData.getDetails().getAvailability() != null && !serviceData.getDetails().getAvailability().getAvailability().equalsIgnoreCase("")) {
                try {
                    parseJSON(serviceData.getDetails().getAvailability().getAvailability());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Opens the directions screen with the service's latitude and longitude as extras.
            tvViewonmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callDirectionAct = new Intent(getActivity(), MapsGetDirections.class);
                    callDirectionAct.putExtra("LATITUDE", serviceData.getDetails().getServiceLatitude());
                    callDirectionAct.putExtra("LONGITUDE", serviceData.getDetails().getServiceLongitude());
                    startActivity(callDirectionAct);
                }
            });

        }
        // Labels are set last and do not depend on serviceData, so they are applied even when no
        // service was given.
        getLocale();
        return mView;
    }

    /**
     * Builds one entry per weekday, index 0 being Sunday, each with default times. parseJSON uses
     * only its day names and order, but all seven rows with these times are shown if parsing
     * fails.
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
     * Adds one availability row showing the day and the "from - to" time text.
     */
    private synchronized void addDescView(int pos, String availableDay, String fromTime, String toTime) {
        final View descView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_about_shop_availability, null, false);
        TextView tvDays = descView.findViewById(R.id.tv_days);
        TextView tvTime = descView.findViewById(R.id.tv_time);
        String AvailTime = fromTime + " - " + toTime;

        tvDays.setText(availableDay);
        tvTime.setText(AvailTime);

        mAvailability.addView(descView);
    }

    /**
     * Inflates one row per entry in list order and appends it; rows already in the container are
     * kept.
     */
    private void addDescView(ArrayList<ProvAvailData> availabilityArrayList) {
        for (int i = 0; i < availabilityArrayList.size(); i++) {
            final View descView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_about_shop_availability, null, false);
            TextView tvDays = descView.findViewById(R.id.tv_days);
            TextView tvTime = descView.findViewById(R.id.tv_time);
            String startTime = availabilityArrayList.get(i).getFromTime();
            String endTime = availabilityArrayList.get(i).getToTime();
            String dayText = availabilityArrayList.get(i).getDayText();

            String AvailTime = startTime + " - " + endTime;

            tvDays.setText(dayText);
            tvTime.setText(AvailTime);

            mAvailability.addView(descView);
        }
    }

    /**
     * Parses the availability JSON as a list of ResponseData, keeps one entry for each weekday the
     * JSON names, and adds their rows to the container.
     */
    private void parseJSON(String availability) {
        // Rows of an earlier view of this fragment are not kept.
        provAvailDataList.clear();
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ResponseData>>() {
            }.getType();
            List<ResponseData> responseDataList = gson.fromJson(availability, type);
            if (responseDataList != null) {
                // Template index i maps to the day string i + 1, so i = 1 (Monday) matches an
                // entry whose day is "2".
                for (int i = 0; i < this.availabilityArrayList.size(); i++) {
                    boolean flag = false;
                    ProvAvailData provAvailDataItems = new ProvAvailData();
                    // Each day takes the times of the JSON entry of its day ("1" is Sunday).
                    for (ResponseData providerAvailData : responseDataList) {
                        if (!String.valueOf(i + 1).equals(providerAvailData.getDay())) {
                            continue;
                        }
                        // When the JSON has several entries for the same day, each one overwrites
                        // the times, so the last entry is shown.
                        flag = true;
                        provAvailDataItems.setChecked(true);
                        provAvailDataItems.setEnabled(true);
                        provAvailDataItems.setDayText(this.availabilityArrayList.get(i).getDayText());
                        provAvailDataItems.setFromTime(providerAvailData.getFromTime());
                        provAvailDataItems.setToTime(providerAvailData.getToTime());

                    }
                    // The flag is set only when the JSON list has an entry for this day. A day
                    // without one is not added.
                    if (flag) {
                        provAvailDataList.add(provAvailDataItems);
                    }

                }
            }
            // A null parse result leaves provAvailDataList empty, so no rows are added.
            this.availabilityArrayList = new ArrayList<>();
            this.availabilityArrayList.addAll(provAvailDataList);
            addDescView(this.availabilityArrayList);
        } catch (Exception e) {
            // When the JSON fails to parse, availabilityArrayList still holds the template, so all
            // seven days are shown with the default times.
            addDescView(this.availabilityArrayList);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; the bound fields must not be used after this.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_viewonmap})
    public void onViewClicked() {
    }

    private void getLocale() {
        try {
            // Labels come from a JSON string stored in preferences. If that string is missing or a
            // label object is absent, the exception is caught, and any labels not yet set keep the
            // layout's text.
            String allTypeLabelStr = PreferenceStorage.getKey(CommonLangModel.BookingDetailService);
            Gson gson = new Gson();
            bookingServiceScreenList = gson.fromJson(allTypeLabelStr, LanguageResponse.Data.Language.BookingDetailService.class);
            txtLocation.setText(AppUtils.cleanLangStr(getActivity(), bookingServiceScreenList.getLblLocation().getName(), R.string.txt_location));
            tvViewonmap.setText(AppUtils.cleanLangStr(getActivity(), bookingServiceScreenList.getLblViewMap().getName(), R.string.txt_view_on_map));
            txtOtherServices.setText(AppUtils.cleanLangStr(getActivity(), bookingServiceScreenList.getLbl_other_services().getName(), R.string.txt_view_on_map));
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }
}
