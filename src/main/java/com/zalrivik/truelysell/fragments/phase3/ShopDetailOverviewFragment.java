/*
 * Shows one shop's details and lets the user start booking one of its services. onCreateView reads
 * the shop from the fragment arguments, fills the text views, and feeds the gallery image URLs to
 * a looping DiscreteScrollView. It also puts the shop's services in a two-column grid whose
 * adapter reports taps back through clickListener. A tap copies the chosen service's id, amount,
 * title and currency into fields here and into the host activity's service object.
 * callBookingDtlService then requests appointment data through RetrofitHandler, and onSuccess,
 * matching the "ManageBookAppointment" tag, opens ActivityBookServiceNew with the stored service
 * values and the returned data.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalrivik.truelysell.ActivityBookServiceNew;
import com.zalrivik.truelysell.ActivityShopDetails;
import com.zalrivik.truelysell.DiscreteScrollViewOptions;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.ForecastAdapter;
import com.zalrivik.truelysell.adapters.ServiceImagesAdapter;
import com.zalrivik.truelysell.adapters.ShopDtlServiceListAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * It acts both as the grid's tap listener and as the Retrofit result handler for the appointment
 * request.
 */
public class ShopDetailOverviewFragment extends Fragment implements ShopDtlServiceListAdapter.ServiceInterface, RetrofitHandler.RetrofitResHandler {

    Unbinder unbinder;
    @BindView(R.id.tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_rating_count)
    TextView tvRatingCount;
    @BindView(R.id.rb_rating)
    RatingBar rbRating;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.serviceOffered)
    TextView serviceOffered;
    @BindView(R.id.iv_popular_services)
    ImageView ivPopularServices;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.ll_prov_desc_detail)
    LinearLayout llProvDescDetail;
    @BindView(R.id.tv_sub_category)
    TextView tvSubCategory;
    @BindView(R.id.shop_service_recyclerview)
    RecyclerView serviceRecyclerview;
    /**
     * Gallery image URLs in gallery order; it stays null when the shop has no gallery images, so
     * the picker gets no adapter.
     */
    List<String> data;

    ForecastAdapter forecastAdapter;
    InfiniteScrollAdapter infiniteAdapter;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.forecast_city_picker)
    DiscreteScrollView forecastCityPicker;

    GridLayoutManager gridLayoutManager;

    LanguageResponse.Data.Language.BookingDetailService bookingServiceScreenList;
    private DiscreteScrollView itemPicker;

    /**
     * Starts empty and is replaced by the shop's own list when the shop has services;
     * clickListener indexes it by grid position.
     */
    ArrayList<DAOShopDetails.ServicesList> servicesLists = new ArrayList<>();

    /**
     * Filled by clickListener and read by callBookAppointmentPage, so they stay empty strings
     * until a service is tapped.
     */
    String serviceId = "", serviceTitle = "", serviceAmount = "", currency = "";
    /**
     * Never changed here; it is sent as the last argument of callManageAppointment.
     */
    String id = "0";
    DAOShopDetails.Data daoShopDetails;
    /**
     * Set in the constructor and again from getActivity() in onCreateView, so after re-creation it
     * points at the current host.
     */
    ActivityShopDetails mActivity;
    DAOShopDetails.ServicesList selectedService;

    /**
     * Used when the system re-creates the fragment: the shop's data comes back from the arguments
     * and the host from getActivity() in onCreateView.
     */
    public ShopDetailOverviewFragment() {
    }

    /**
     * The shop's data is also kept in the arguments, so that a re-created fragment shows the same
     * shop.
     */
    public ShopDetailOverviewFragment(ActivityShopDetails activity, DAOShopDetails daoShopDetails) {
        // daoShopDetails must be non-null here, since getData() is called on it before anything is
        // stored.
        this.daoShopDetails = daoShopDetails.getData();
        mActivity = activity;
        Bundle arguments = new Bundle();
        arguments.putSerializable("shopDetails", this.daoShopDetails);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_shop_overview, container, false);
        // The arguments are read even when the constructor already set the field, so both
        // construction paths end with the same shop data.
        daoShopDetails = (DAOShopDetails.Data) getArguments().getSerializable("shopDetails");
        // The host must be an ActivityShopDetails, since clickListener writes into its service
        // object.
        mActivity = (ActivityShopDetails) getActivity();
        unbinder = ButterKnife.bind(this, mView);

        // The category chip takes the primary theme colour only when a custom theme is active;
        // otherwise the layout's own tint stays.
        if (AppUtils.isThemeChanged(getActivity())) {
            tvCategory.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getPrimaryAppTheme(getActivity())));
        }

        // The pager gets an image adapter built from the activity alone, and passing true to
        // setupWithViewPager makes the dot tabs rebuild when that adapter's data changes.
        ViewPager pager = mView.findViewById(R.id.viewpager);
        PagerAdapter adapter = new ServiceImagesAdapter(getActivity());
        pager.setAdapter(adapter);
        TabLayout tabLayout = mView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager, true);

        // Fling and orientation are set even when there are no images; an adapter is attached only
        // further down, when images exist.
        itemPicker = mView.findViewById(R.id.forecast_city_picker);
        itemPicker.setSlideOnFling(true);
        itemPicker.setOrientation(DSVOrientation.HORIZONTAL);

        if (daoShopDetails != null) {
            getLocale();
            tvServiceName.setText(daoShopDetails.getShopName());
            tvCategory.setText(daoShopDetails.getCategoryName());
            tvSubCategory.setText(daoShopDetails.getSubcategoryName());
            // Rating and rating count are fixed at zero for shops.
            rbRating.setRating(Float.parseFloat("0"));
            // The description is HTML and is rendered as styled text.
            tvDescription.setText(Html.fromHtml(daoShopDetails.getDescription()));
            tvLocation.setText(daoShopDetails.getShopLocation());
            tvRatingCount.setText("(0)");
            description.setText(AppUtils.cleanLangStr(getActivity(),
                    bookingServiceScreenList.getLblDescription().getName(),
                    R.string.txt_description));
            serviceOffered.setText(AppUtils.cleanLangStr(
                    getActivity(),
                    bookingServiceScreenList.getLblServiceOffered().getName(),
                    R.string.txt_service_offered));

            // Only the image URL of each gallery entry is kept, in gallery order.
            if (daoShopDetails.getGallery() != null && daoShopDetails.getGallery().size() > 0) {
                data = new ArrayList<>();
                for (int i = 0; i < daoShopDetails.getGallery().size(); i++) {
                    String imageData = daoShopDetails.getGallery().get(i).getShopImage();
                    data.add(imageData);
                }
            }


            if (data != null && data.size() > 0) {
                forecastAdapter = new ForecastAdapter(data);
                // Wrapping lets the picker scroll round without end; with three images, the first
                // follows the third again.
                infiniteAdapter = InfiniteScrollAdapter.wrap(forecastAdapter);
                itemPicker.setAdapter(infiniteAdapter);
                itemPicker.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime());
                // Items away from the centre shrink down to 80 percent of their size, so the
                // centred image stands out.
                itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build());
            }

            // With no services, the grid gets no adapter and servicesLists stays empty.
            if (daoShopDetails.getServicesLists() != null && daoShopDetails.getServicesLists().size() > 0) {
                servicesLists = new ArrayList<>();
                servicesLists = daoShopDetails.getServicesLists();

                gridLayoutManager = new GridLayoutManager(getContext(), 2);
                gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                serviceRecyclerview.setLayoutManager(gridLayoutManager);
                // Passing this as the listener routes each tap on a service card to clickListener
                // with its position.
                ShopDtlServiceListAdapter shopDtlServiceListAdapter = new ShopDtlServiceListAdapter(getActivity(), this, servicesLists);
                serviceRecyclerview.setAdapter(shopDtlServiceListAdapter);
            }

        }

        return mView;
    }

    /**
     * Appends one bullet row showing descVal to llProvDescDetail; inflating with no parent drops
     * the row's root layout parameters, so the LinearLayout applies its defaults.
     */
    private synchronized void addDescView(int descId, String descVal) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflatedLayout = inflater.inflate(R.layout.layout_bullet_textview, null, false);
        TextView tvTxtDesc = inflatedLayout.findViewById(R.id.tv_bullet);
        tvTxtDesc.setText(descVal);
        llProvDescDetail.addView(inflatedLayout);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views; those fields must not be used after this until the
        // next onCreateView.
        unbinder.unbind();
    }

    /**
     * This reads the cached booking-screen labels from preferences and applies the localised
     * captions for description and services offered. On any failure, such as missing or unparsable
     * JSON, the exception is logged and empty labels are used, so the captions fall back to the
     * string resources.
     */
    private void getLocale() {
        try {
            String commonDataStr = PreferenceStorage.getKey(CommonLangModel.BookingDetailService);
            bookingServiceScreenList = new Gson().fromJson(commonDataStr, LanguageResponse.Data.Language.BookingDetailService.class);
            description.setText(AppUtils.cleanLangStr(getActivity(),
                    bookingServiceScreenList.getLblDescription().getName(),
                    R.string.txt_description));
            serviceOffered.setText(AppUtils.cleanLangStr(
                    getActivity(),
                    bookingServiceScreenList.getLblServiceOffered().getName(),
                    R.string.txt_service_offered));
        } catch (Exception e) {
            e.printStackTrace();
            // With no stored labels the captions fall back to the string resources.
            bookingServiceScreenList = new LanguageResponse().new Data().new Language().new BookingDetailService();
        }
    }

    @Override
    public void clickListener(int position) {
        // position must be a valid index into servicesLists, the same list the grid shows.
        serviceId = servicesLists.get(position).getId();
        serviceAmount = servicesLists.get(position).getServiceAmount();
        serviceTitle = servicesLists.get(position).getServiceTitle();
        currency = servicesLists.get(position).getCurrencyCode();

        selectedService = servicesLists.get(position);

        // The same four values are also handed to the host's service object, so the host sees the
        // current selection.
        mActivity.service.setsSelectedServiceId(serviceId);
        mActivity.service.setsSelectedServiceAmount(serviceAmount);
        mActivity.service.setsSelectedServiceCurrency(currency);
        mActivity.service.setsSelectedServiceTitle(serviceTitle);
    }

    /**
     * This fetches appointment data for service serviceId; the host's book button calls it with the
     * service tapped here. The progress dialog is shown first and
     * dismissed here only if building or sending the call throws. Offline, it shows a toast and
     * makes no request.
     */
    public void callBookingDtlService(String serviceId) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create((ApiInterface.class));
            try {
                // The user token and language come from preferences, and id is "0" here.
                Call<DAOManageAppointment> classificationCall = apiService.callManageAppointment(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), serviceId, id);
                // The tag passed here is the value onSuccess switches on to recognise this
                // response.
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "ManageBookAppointment", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Only the appointment tag is handled; results with any other tag are ignored.
        switch (responseType) {
            case "ManageBookAppointment":
                DAOManageAppointment daoManageAppointment = (DAOManageAppointment) myRes;

                // A null response, or one without data, opens nothing.
                if (daoManageAppointment != null && daoManageAppointment.getData() != null) {
                    callBookAppointmentPage(daoManageAppointment.getData());
                }
                break;
        }
    }

    private void callBookAppointmentPage(DAOManageAppointment.Data data) {
        Intent callBookServiceAct = new Intent(getActivity(), ActivityBookServiceNew.class);
        // These extras come from the last clickListener call, not from the serviceId parameter of
        // callBookingDtlService, which is only sent to the server.
        callBookServiceAct.putExtra("SERVICEID", serviceId);
        callBookServiceAct.putExtra("SERVICEAMOUNT", serviceAmount);
        callBookServiceAct.putExtra("SERVICETITLE", serviceTitle);
        // The currency code is HTML-decoded into styled text, so this extra is a CharSequence
        // rather than a String.
        callBookServiceAct.putExtra("CURRENCY", Html.fromHtml(currency));
        callBookServiceAct.putExtra("data", data);
        getActivity().startActivity(callBookServiceAct);
    }

    /**
     * Failed responses and failed requests are not acted on here; the screen stays as it is.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }


}
