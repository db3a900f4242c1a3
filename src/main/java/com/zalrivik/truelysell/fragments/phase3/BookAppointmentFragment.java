/*
 * Runs the service-booking form that the hosting ActivityBookServiceNew shows, and copies each
 * choice into mActivity.appointmentBooking. One of the init overloads must run before
 * onCreateView, because every handler dereferences mActivity and most of them read data. When data
 * is present, onCreateView fills the form from it and preselects the first shop. Picking the shop,
 * staff, date or an add-on clears the cached time slots. Tapping the time-slot field fetches staff
 * availability for the shop, staff, date and total duration, then opens a slot picker, and
 * choosing a slot triggers an availability check. Continue sends an update-appointment request,
 * and all responses come back through onSuccess, switched on a string tag.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.ActivityBookServiceNew;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.AdditionalServicesAdapter;
import com.zalrivik.truelysell.adapters.AppointmentBookingShopAdapter;
import com.zalrivik.truelysell.adapters.AppointmentBookingStaffsAdapter;
import com.zalrivik.truelysell.adapters.AppointmentBookingTimeSlot;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckAppointmentResult;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckAvailability;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffAvailability;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

public class BookAppointmentFragment extends Fragment implements AppointmentBookingShopAdapter.shopInterface,
        AppointmentBookingStaffsAdapter.StaffInterface, RetrofitHandler.RetrofitResHandler, AppointmentBookingTimeSlot.TimeslotInterface, AdditionalServicesAdapter.AddiService {

    /**
     * Static labels and value fields of the form, bound once in onCreateView and written by the
     * click handlers below.
     */
    TextView mTxtServiceName, mTxtServiceDuration, mTxtServiceOffer, mTxtServiceCoupon, mTxtRewards, mTxtSession, mTitleServiceDetails, mTitleServiceName, mTitleSession, mTitleAddiServices;
    EditText mEdtShop, mEdtLocation, mEdtStaff, mEdtDate, mEdtServiceAmount, mEdtTimeSlot, mEdtNotes;
    RadioButton mRadioHome, mRadioShop;
    Button mBtnCancelBooking, mBtnContinueBooking;
    TextView mViewMap;
    LinearLayout mOfferLayout, mCouponLayout, mRewardsLayout, mSessionLayout, mStaffsLayout;
    LanguageResponse.Data.Language.AppointmentbookingScreen mAppointmentScreen;
    /**
     * Holds the activity's base context, not the activity itself, and is used for adapters, layout
     * managers and validation toasts.
     */
    Context context;
    ActivityBookServiceNew mActivity;
    /**
     * book_id "0" marks a new booking, so callCheckAvailability sends "add" for it and "edit" for
     * any other id. check_offers stays "1" and goes out with both availability requests. duration
     * is the base service length as text, and every total is rebuilt from it.
     */
    public String serviceID = "", serviceAmount = "", serviceTitle = "", providerId = "", book_id = "0", duration = "", check_offers = "1";
    /**
     * homeService is "1" when the shop radio is chosen and "2" when the home radio is chosen.
     * staffId is set to "0" when the service has no staff, and the ids stay "" until something is
     * picked.
     */
    String shopId = "", staffId = "", timeSlotId = "", homeService = "1";
    /**
     * Positions from the shop and staff pickers index these lists, so each list must be the one
     * its dialog was built from.
     */
    ArrayList<DAOManageAppointment.Shop> shopArrayList = new ArrayList<>();
    ArrayList<DAOManageAppointment.Staff> staffArrayList = new ArrayList<>();
    /**
     * Cache of slots from the last StaffAvailability response. callTimer reuses it, and
     * clearTimeSlotDetails and addiServiceClick empty it.
     */
    ArrayList<DAOStaffAvailability.Time> staffAvailability = new ArrayList<>();
    /**
     * Holds whichever picker dialog (shop, staff or time slot) was opened last, so each selection
     * callback can close it.
     */
    private AlertDialog mServiceDialog;
    DAOManageAppointment.Data data;
    /**
     * Each id falls back to "0" when data has no entry of that kind, and all of them go into the
     * update-appointment request.
     */
    String offerId = "0", rewardsId = "0", couponId = "0", rewardType = "";
    DatePickerDialog datePickerDialog;
    /**
     * time holds the chosen slot as "start - end". date and notes are read from the fields when
     * the slot fetch runs or Continue is pressed.
     */
    String time = "", date = "", notes = "";
    /**
     * Payment option flags copied from data into the booking, defaulting to "0" when no data was
     * given.
     */
    String cod = "0", moyasar = "0";
    DAOShopDetails.Data daoShopDetails;
    RecyclerView mAddiServiceRecyclerview;
    LinearLayoutManager linearLayoutManager;
    DAOShopDetails.ServicesList selectedService;
    /**
     * Base duration plus the durations of the checked add-ons, sent as tDuration. For example, a
     * base of 30 with checked add-ons of 15 and 20 gives 65.
     */
    int totalDuration = 0;
    /**
     * True only when the fetch came from tapping the time-slot field, so onSuccess opens the
     * picker. A fetch made after picking a date only fills the cache.
     */
    boolean isTimeSlotClick = false;


    /**
     * Leaves data null, so onCreateView fills nothing and the shop and staff pickers do nothing
     * when tapped. serviceID keeps its current value.
     */
    public void init(ActivityBookServiceNew activityBookServiceNew) {
        mActivity = activityBookServiceNew;
        context = activityBookServiceNew.getBaseContext();
    }

    /**
     * Also sets serviceID, which onCreateView copies into the booking and which every request
     * sends.
     */
    public void init(ActivityBookServiceNew activityBookServiceNew,
                                         DAOManageAppointment.Data data, String mServiceId) {
        mActivity = activityBookServiceNew;
        context = activityBookServiceNew.getBaseContext();
        this.data = data;
        this.serviceID = mServiceId;
    }

    /**
     * Sets data but not serviceID, so serviceID keeps whatever value it already held, "" by
     * default.
     */
    public void init(ActivityBookServiceNew activityBookServiceNew,
                                         DAOManageAppointment.Data data) {
        mActivity = activityBookServiceNew;
        context = activityBookServiceNew.getBaseContext();
        this.data = data;
    }

    /**
     * Binds the views, wires every handler, and fills the form from data when init provided it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_book_appointment, container, false);

        mTxtServiceName = view.findViewById(R.id.txt_service_name);
        mTxtServiceDuration = view.findViewById(R.id.txt_service_duration);
        mTxtServiceOffer = view.findViewById(R.id.txt_service_offer);
        mTxtServiceCoupon = view.findViewById(R.id.txt_service_coupon);
        mEdtShop = view.findViewById(R.id.edt_shops);
        mEdtLocation = view.findViewById(R.id.edt_location);
        mEdtStaff = view.findViewById(R.id.edt_staff);
        mEdtDate = view.findViewById(R.id.edt_date);
        mEdtServiceAmount = view.findViewById(R.id.edt_amount);
        mEdtTimeSlot = view.findViewById(R.id.edt_timeslot);
        mEdtNotes = view.findViewById(R.id.edt_notes);
        mRadioHome = view.findViewById(R.id.radio_at_home);
        mRadioShop = view.findViewById(R.id.radio_at_shop);
        mBtnCancelBooking = view.findViewById(R.id.btn_cancel);
        mBtnContinueBooking = view.findViewById(R.id.btn_continue);
        mOfferLayout = view.findViewById(R.id.offer_layout);
        mCouponLayout = view.findViewById(R.id.coupon_layout);
        mRewardsLayout = view.findViewById(R.id.rewards_layout);
        mTxtRewards = view.findViewById(R.id.txt_service_rewards);
        mTxtSession = view.findViewById(R.id.txt_session);
        mSessionLayout = view.findViewById(R.id.session_layout);
        mStaffsLayout = view.findViewById(R.id.staffs_layout);
        mTitleServiceDetails = view.findViewById(R.id.title_service_details);
        mTitleServiceName = view.findViewById(R.id.title_service_name);
        mTitleSession = view.findViewById(R.id.title_session);
        mAddiServiceRecyclerview = view.findViewById(R.id.addi_service_recyclerview);
        mViewMap = view.findViewById(R.id.tv_viewonmap);
        mTitleAddiServices = view.findViewById(R.id.title_addi_service);

        // The map link starts hidden, and the shop radio hides it again. The home radio goes
        // straight to step 1 instead of showing it.
        mViewMap.setVisibility(View.GONE);

        // Choosing the shop puts the provider's own location from data back into the booking,
        // replacing any home coordinates chosen earlier.
        mRadioShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeService = "1";
                mViewMap.setVisibility(View.GONE);
                mActivity.appointmentBooking.setIsHomeService(homeService);
                mActivity.appointmentBooking.setLatitude(data.getLatitude());
                mActivity.appointmentBooking.setLongitude(data.getLongitude());
                mActivity.appointmentBooking.setLocation(data.getLocation());

            }
        });
        // Choosing home blanks the coordinates, so checkUpdateAppointment refuses to continue
        // until step 1 stores a home location. gotoNext(1) then moves the activity to that step.
        mRadioHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeService = "2";
                mActivity.appointmentBooking.setIsHomeService(homeService);
                mActivity.appointmentBooking.setLatitude("");
                mActivity.appointmentBooking.setLongitude("");
                mActivity.appointmentBooking.setLocation("");
                mActivity.gotoNext(1);
            }
        });

        mViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.gotoNext(1);
            }
        });

        // Everything below is filled from data, and the booking gets the same values as the
        // fields.
        if (data != null) {
            String location = data.getLocation();
            mEdtLocation.setText(location);
            mActivity.appointmentBooking.setLocation(location);
            mActivity.appointmentBooking.setLatitude(data.getLatitude());
            mActivity.appointmentBooking.setLongitude(data.getLongitude());

            // data.getAmount() must be non-null here, since toString is called on it.
            serviceAmount = data.getAmount().toString();
            mEdtServiceAmount.setText(serviceAmount);
            mActivity.appointmentBooking.setServiceAmount(serviceAmount);

            String serviceName = data.getServiceTitle();
            mTxtServiceName.setText(serviceName);
            mActivity.appointmentBooking.setServiceName(serviceName);

            mEdtDate.setText(data.getDate());
            mActivity.appointmentBooking.setDate(data.getDate());

            // duration must be numeric text, because Integer.parseInt throws otherwise. The label
            // joins the number and its unit with no space, so "60" and "min" display as "60min".
            String d = data.getDuration();
            String din = data.getDurationIn();
            duration = d;
            totalDuration = Integer.parseInt(duration);
            mTxtServiceDuration.setText(d + "" + din);
            mActivity.appointmentBooking.setServiceDuration(duration);

            providerId = data.getProviderId();
            mActivity.appointmentBooking.setProviderId(providerId);

            book_id = String.valueOf(data.getBookId());
            mActivity.appointmentBooking.setBookId(book_id);

            // serviceID is whatever init supplied, "" after the two-argument overload.
            serviceID = serviceID;
            mActivity.appointmentBooking.setServiceId(serviceID);

            check_offers = "1";
            mActivity.appointmentBooking.setCheckOffers(check_offers);

            cod = data.getCodOptionStatus();
            moyasar = data.getMoyasarOptionStatus();

            mActivity.appointmentBooking.setCodOption(cod);
            mActivity.appointmentBooking.setMoyasarOption(moyasar);

            // Only "1" or "2" from data change homeService, and any other value keeps the default
            // of "1" (at the shop).
            if (data.getHomeService().equalsIgnoreCase("1"))
                homeService = "1";
            else if (data.getHomeService().equalsIgnoreCase("2"))
                homeService = "2";


            // A session line is shown only when autoschedule is "1".
            if (data.getAutoschedule().equalsIgnoreCase("1")) {
                mSessionLayout.setVisibility(View.VISIBLE);
                mTxtSession.setText(data.getAutoscheduleSession());
            } else
                mSessionLayout.setVisibility(View.GONE);

            //Offer ans Coupon Validation

            if (data.getCoupon() != null) {
                // Only the first coupon is used. Its id goes into the request, and only its name
                // goes into the booking. A null or empty list resets the id to "0" and hides the
                // row.
                if (data.getCoupon().size() > 0) {
                    mCouponLayout.setVisibility(View.VISIBLE);
                    String couponName = data.getCoupon().get(0).getCouponName();
                    mTxtServiceCoupon.setText(couponName);
                    couponId = data.getCoupon().get(0).getId();

                    mActivity.appointmentBooking.setCouponName(couponName);
                } else {
                    couponId = "0";
                    mCouponLayout.setVisibility(View.GONE);
                }
            } else {
                couponId = "0";
                mCouponLayout.setVisibility(View.GONE);
            }
            // Only the first reward is used, and its type is sent along with its id. A null or
            // empty list resets the id to "0" and the type to "".
            if (data.getReward() != null) {
                if (data.getReward().size() > 0) {
                    mRewardsLayout.setVisibility(View.VISIBLE);
                    String rewards = data.getReward().get(0).getRewardDiscount();
                    mTxtRewards.setText(rewards);
                    rewardsId = data.getReward().get(0).getId();
                    rewardType = data.getReward().get(0).getRewardType();

                    mActivity.appointmentBooking.setRewardsId(rewardsId);
                    mActivity.appointmentBooking.setRewardsName(rewards);
                } else {
                    rewardsId = "0";
                    rewardType = "";
                    mRewardsLayout.setVisibility(View.GONE);
                }
            } else {
                rewardsId = "0";
                rewardType = "";
                mRewardsLayout.setVisibility(View.GONE);
            }

            // Only the first offer is used, and it is shown by its percentage text. A null or
            // empty list resets the id to "0".
            if (data.getOffers() != null) {
                if (data.getOffers().size() > 0) {
                    mOfferLayout.setVisibility(View.VISIBLE);
                    String offer = data.getOffers().get(0).getOfferPercentage();
                    mTxtServiceOffer.setText(offer);
                    offerId = data.getOffers().get(0).getId();

                    mActivity.appointmentBooking.setOfferId(offerId);
                    mActivity.appointmentBooking.setOfferName(offer);
                } else {
                    offerId = "0";
                    mOfferLayout.setVisibility(View.GONE);
                }
            } else {
                offerId = "0";
                mOfferLayout.setVisibility(View.GONE);
            }

            // The add-on list is shown in "add" mode with this fragment as the click listener.
            // Checked state is later read through the static
            // AdditionalServicesAdapter.additionalServices field rather than through this adapter
            // instance.
            if (data.getAdditionalServices() != null && data.getAdditionalServices().size() > 0) {
                mTitleAddiServices.setVisibility(View.VISIBLE);
                linearLayoutManager = new LinearLayoutManager(context);
                mAddiServiceRecyclerview.setLayoutManager(linearLayoutManager);


                AdditionalServicesAdapter addiServiceAdapter = new AdditionalServicesAdapter(context, data.getAdditionalServices(), "add", this);
                mAddiServiceRecyclerview.setAdapter(addiServiceAdapter);
            } else {
                mTitleAddiServices.setVisibility(View.GONE);
            }
            //Shows Shops & Branch

            if (data.getShops() != null && data.getShops().size() > 0) {
                // The first shop is preselected so a time slot can be fetched without opening the
                // shop picker.
                String shopName = data.getShops().get(0).getShopName();
                mEdtShop.setText(shopName);
                shopId = data.getShops().get(0).getId();

                mActivity.appointmentBooking.setShopName(shopName);
                mActivity.appointmentBooking.setShopId(shopId);
            }

            //Shows Staffs

            if (data.getStaffs() != null && data.getStaffs().size() > 0) {

            } else {
                // With no staff, the noStaff flag makes the time-slot handler use staffId "0" and
                // skip staff validation. Because of the same flag, staffClick accepts any home
                // location.
                mActivity.appointmentBooking.setNoStaff(true);
                mStaffsLayout.setVisibility(View.GONE);
            }
        }
        // The shop list is rebuilt from data on each tap because clickevent indexes shopArrayList
        // by the position picked in the dialog.
        mEdtShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getShops() != null && data.getShops().size() > 0) {
                    shopArrayList = new ArrayList<>();
                    shopArrayList.addAll(data.getShops());
                    callShopListDialog(shopArrayList);
                }
            }
        });


        // Any previously fetched slots belong to the old date, so they are cleared before the
        // calendar opens.
        mEdtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTimeSlotDetails();
                openCalendar(mEdtDate);
            }
        });

        // At the shop ("1"), a staff member is kept only when their shop-service flag equals "1".
        // At home ("2"), a staff member is kept only when data's home-service flag and theirs both
        // equal "2". The filtered list goes to the booking and to the dialog, and staffClick
        // indexes it.
        mEdtStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && data.getStaffs() != null && data.getStaffs().size() > 0) {
                    staffArrayList = new ArrayList<>();
                    for (int i = 0; i < data.getStaffs().size(); i++) {
                        if (homeService.equalsIgnoreCase("1")) {
                            if (homeService.equalsIgnoreCase(data.getStaffs().get(i).getShopService())) {
                                staffArrayList.add(data.getStaffs().get(i));
                            }
                        } else if (homeService.equalsIgnoreCase("2")) {
                            if (homeService.equalsIgnoreCase(data.getHomeService())) {
                                if (homeService.equalsIgnoreCase((data.getStaffs().get(i).getHomeService()))) {
                                    staffArrayList.add(data.getStaffs().get(i));
                                }
                            }
                        }
                    }
                    mActivity.appointmentBooking.setStaffArrayList(staffArrayList);
                    callStaffListDialog(staffArrayList);
                }
            }
        });

        // The handler does nothing until shopId has been set. In no-staff mode only a date is
        // required, and staffId becomes "0". Otherwise a date, the staff text and a picked staffId
        // are all required before callTimer runs.
        mEdtTimeSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopId != "") {
                    if (mActivity.appointmentBooking.isNoStaff()) {
                        if (validation(mEdtDate, "Select Date")) {
                            staffId = "0";
                            mActivity.appointmentBooking.setStaffId(staffId);
                            callTimer();
                        }
                    } else {
                        if (validation(mEdtDate, "Select Date")) {
                            if (validation(mEdtStaff, "Select Staff")) {
                                if (staffId != "") {
                                    callTimer();
                                } else {
                                    AppUtils.showToast(mActivity, "Select One Staff");
                                }
                            }
                        }
                    }
                }
            }
        });
        // Leaves the flow through the activity, without sending a request.
        mBtnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.callFinish();
            }
        });
        // Reads date and notes from the fields, stores the checked add-ons in the booking, and
        // then submits.
        mBtnContinueBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date = mEdtDate.getText().toString();
                notes = mEdtNotes.getText().toString();
                mActivity.appointmentBooking.setDate(date);


                // Only add-ons whose isChecked is true are collected from the adapter's static
                // list.
                ArrayList<DAOManageAppointment.AdditionalService> additionalServices = new ArrayList<>();
                if (AdditionalServicesAdapter.additionalServices != null && AdditionalServicesAdapter.additionalServices.size() > 0) {
                    for (int i = 0; i < AdditionalServicesAdapter.additionalServices.size(); i++) {
                        if (AdditionalServicesAdapter.additionalServices.get(i).isChecked()) {
                            additionalServices.add(AdditionalServicesAdapter.additionalServices.get(i));
                        }
                    }
                } else {
                    mActivity.appointmentBooking.setAddiService("");
                    mActivity.appointmentBooking.setAddiServiceAmount("");
                }
                if (additionalServices.size() > 0) {
                    ArrayList<String> addiServices = new ArrayList<>();
                    ArrayList<String> addiServicesAmount = new ArrayList<>();
                    for (int i = 0; i < additionalServices.size(); i++) {
                        // If one entry throws, its message is toasted and the loop moves on to the
                        // next entry.
                        try {
                            addiServices.add(additionalServices.get(i).getServiceId());
                            addiServicesAmount.add(additionalServices.get(i).getAmount());
                        } catch (Exception e) {
                            AppUtils.showToast(mActivity, e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    // The lists are joined with ArrayList.toString, so ids 5 and 9 with amounts 10
                    // and 20 are stored as "[5, 9]" and "[10, 20]".
                    mActivity.appointmentBooking.setAddiService(addiServices.toString());
                    mActivity.appointmentBooking.setAddiServiceAmount(addiServicesAmount.toString());
                } else {
                    mActivity.appointmentBooking.setAddiService("");
                    mActivity.appointmentBooking.setAddiServiceAmount("");
                }
                // checkUpdateAppointment reads the add-on strings back from the booking, together
                // with the location.
                checkUpdateAppointment();
            }
        });
        return view;
    }

    /**
     * Shows the slot picker for the current shop, staff and date, fetching the slots first when
     * the cache is empty.
     */
    private void callTimer() {
        date = mEdtDate.getText().toString();
        // A cached slot list from an earlier availability call is reused without a new request;
        // clearTimeSlotDetails empties this cache so a changed shop, staff, date or add-on
        // selection forces a fresh fetch.
        if (staffAvailability.size() > 0) {
            // The cached slots are shown at once, so no response needs to open the dialog.
            isTimeSlotClick = false;
            callTimeSlotDialog(staffAvailability);
        } else {
            // The total restarts from the base duration so that repeated fetches never add the
            // add-ons twice. For example, 30 plus checked add-ons of 15 and 20 gives 65. Each
            // add-on duration must parse as an int.
            totalDuration = Integer.parseInt(duration);
            if (AdditionalServicesAdapter.additionalServices != null && AdditionalServicesAdapter.additionalServices.size() > 0) {
                for (int i = 0; i < AdditionalServicesAdapter.additionalServices.size(); i++) {
                    if (AdditionalServicesAdapter.additionalServices.get(i).isChecked()) {
                        String d = AdditionalServicesAdapter.additionalServices.get(i).getDuration();
                        int duration = Integer.parseInt(d);
                        totalDuration = totalDuration + duration;
                    }
                }
            }

            // Set before the request so that onSuccess opens the picker when StaffAvailability
            // returns.
            isTimeSlotClick = true;
            callTimeSlotServiceCall(shopId, staffId, date);
        }
    }

    private void clearTimeSlotDetails() {
        // The cached slots go with the chosen one: they were fetched for the old shop, staff or date.
        staffAvailability = new ArrayList<>();
        // The field, the local copies and the booking's slot id and name are all emptied, so no
        // stale slot can go out with Continue.
        time = "";
        timeSlotId = "";
        mActivity.appointmentBooking.setTimeSlotId(timeSlotId);
        mActivity.appointmentBooking.setTimeSlotName(time);
        mEdtTimeSlot.setText("");
        mEdtTimeSlot.getText().clear();
    }

    /**
     * Gathers the stored add-ons and location and submits only when the location rule for the
     * chosen mode holds.
     */
    private void checkUpdateAppointment() {
        String addiService = mActivity.appointmentBooking.getAddiService();
        String addiServiceAmount = mActivity.appointmentBooking.getAddiServiceAmount();
        String latitude = mActivity.appointmentBooking.getLatitude();
        String longitude = mActivity.appointmentBooking.getLongitude();
        String location = mActivity.appointmentBooking.getLocation();
        // At the shop, the request always goes out, using the shop location that the radio or
        // onCreateView stored.
        if (homeService.equalsIgnoreCase("1")) {
            checkAppointmentServiceCall(date, notes, latitude, longitude, location, addiService, addiServiceAmount);
        } else if (homeService.equalsIgnoreCase("2")) {
            // At home, the coordinates must differ from the "" that the home radio stored, which
            // means step 1 has to have set them first. A homeService other than "1" or "2" sends
            // nothing.
            if (mActivity.appointmentBooking.getLatitude() != "" && mActivity.appointmentBooking.getLongitude() != "") {
                checkAppointmentServiceCall(date, notes, latitude, longitude, location, addiService, addiServiceAmount);
            } else {
                AppUtils.showToast(mActivity, "Choose Home Location");
            }
        }
    }

    /**
     * Sends the full booking as an update-appointment request, mixing the parameters with fields
     * such as book_id, shopId, staffId, time and the offer, coupon and reward ids. The reply
     * arrives in onSuccess under "CheckAppointmentAvailability".
     */
    private void checkAppointmentServiceCall(String date, String notes, String latitude, String longitude, String location, String addiService, String addiServiceAmount) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOCheckAppointmentResult> classificationCall = apiService.callUpdateAppointment(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), book_id, serviceID, shopId, staffId, homeService, date, time, location, latitude, longitude, notes, offerId, couponId, rewardsId, rewardType, serviceAmount, addiService, addiServiceAmount);
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "CheckAppointmentAvailability", this, false);
            } catch (Exception e) {
                // Building the call failed, so the progress dialog opened above is closed here
                // because no response will arrive.
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Opens a date picker on today, and the chosen date is written into edt.
     */
    private void openCalendar(EditText edt) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // date select
        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in text box
                        monthOfYear = monthOfYear + 1;
                        // The month is first made 1-based, then day and month are zero-padded, so
                        // day 5 of month index 2 becomes "05-03-" followed by the year, giving a
                        // dd-MM-yyyy string.
                        String sDate = String.valueOf(dayOfMonth);
                        String sMonth = String.valueOf(monthOfYear);
                        if (dayOfMonth <= 9) {
                            sDate = "0" + sDate;
                        }
                        if (monthOfYear <= 9) {
                            sMonth = "0" + sMonth;
                        }

                        edt.setText(sDate
                                + "-" + (sMonth) + "-"
                                + year);
                        String date = edt.getText().toString().trim();
                        // With both shop and staff set, the slots are prefetched for the new date.
                        // isTimeSlotClick is false, so the response only fills the cache and the
                        // next tap on the slot field shows it without another request.
                        if (shopId != "" && staffId != "") {
                            mActivity.appointmentBooking.setDate(date);
                            // The total is rebuilt from the base plus the checked add-ons, the
                            // same way callTimer does it.
                            totalDuration = Integer.parseInt(duration);
                            if (AdditionalServicesAdapter.additionalServices != null && AdditionalServicesAdapter.additionalServices.size() > 0) {
                                for (int i = 0; i < AdditionalServicesAdapter.additionalServices.size(); i++) {
                                    if (AdditionalServicesAdapter.additionalServices.get(i).isChecked()) {
                                        String d = AdditionalServicesAdapter.additionalServices.get(i).getDuration();
                                        int duration = Integer.parseInt(d);
                                        totalDuration = totalDuration + duration;
                                    }
                                }
                            }
                            isTimeSlotClick = false;
                            callTimeSlotServiceCall(shopId, staffId, date);
                        }
                    }

                }, mYear, mMonth, mDay);

        datePickerDialog.show();
        // The minimum is the current moment, so days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
    }

    /**
     * Requests the free slots for one staff member and date, sending totalDuration as text along
     * with providerId, serviceID, book_id and check_offers. The reply arrives in onSuccess under
     * "StaffAvailability".
     */
    private void callTimeSlotServiceCall(String shopId, String staffId, String date) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // totalDuration must already be computed, which callTimer and the date listener do
                // before calling this.
                String tDuration = String.valueOf(totalDuration);
                Call<DAOStaffAvailability> classificationCall = apiService.callStaffAvailability(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), date, providerId, shopId, serviceID, staffId, tDuration, book_id, check_offers);
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "StaffAvailability", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Asks the server whether the chosen slot text in time is still free for this shop, staff and
     * date. The reply is tagged "CheckAvailability", and a failure reply clears the slot.
     */
    private void callCheckAvailability(String shopId, String staffId, String date) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // A book_id of "0" means a new booking ("add"), and any other id means an existing
                // one ("edit").
                String action = "add";
                if (book_id.equalsIgnoreCase("0")) {
                    action = "add";
                } else {
                    action = "edit";
                }
                Call<DAOCheckAvailability> classificationCall = apiService.callCheckAvailability(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), date, providerId, shopId, serviceID, staffId, time, book_id, check_offers, "1", action);
                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "CheckAvailability", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Returns false and shows a toast when the given field is empty. The message comes from
     * AppUtils.cleanLangStr, given msg and a string resource that depends on which of the shop,
     * staff or date fields was passed. Any other field id fails at once with the raw msg, and a
     * null field passes.
     */
    public boolean validation(EditText etTxt, String msg) {
        if (etTxt != null) {
            if (etTxt.getId() == R.id.edt_shops) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(context, msg,
                            R.string.err_assignedto_shop);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_staff) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(context, msg,
                            R.string.err_category);
                    AppUtils.showToast(context, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.edt_date) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(context, msg,
                            R.string.err_from_date);
                    AppUtils.showToast(context, msg);
                    return false;
                }

            } else {
                AppUtils.showToast(context, msg);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the staff picker sized to 90% of the screen width and 70% of its height, so a
     * 1080-pixel-wide screen gives a width of 972. The adapter reports picks to staffClick.
     */
    private void callStaffListDialog(ArrayList<DAOManageAppointment.Staff> staffArrayList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        // The window is resized after show(), once the dialog window exists.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppointmentBookingStaffsAdapter staffAdapter = new AppointmentBookingStaffsAdapter(context, staffArrayList, this);
        recyclerView.setAdapter(staffAdapter);

    }

    /**
     * Opens the shop picker with the same sizing as the staff picker. Picks are reported to
     * clickevent by their position in shopArrayList.
     */
    private void callShopListDialog(ArrayList<DAOManageAppointment.Shop> shopArrayList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppointmentBookingShopAdapter shopAdapter = new AppointmentBookingShopAdapter(context, shopArrayList, this);
        recyclerView.setAdapter(shopAdapter);
    }

    /**
     * Handles a shop pick. The position indexes shopArrayList, which the shop field's handler
     * rebuilt just before it opened the dialog.
     */
    @Override
    public void clickevent(int position) {
        if (mServiceDialog != null) {
            mServiceDialog.dismiss();
            mServiceDialog.cancel();
        }
        shopId = shopArrayList.get(position).getId();
        mEdtShop.setText(shopArrayList.get(position).getShopName());

        mActivity.appointmentBooking.setShopId(shopId);
        mActivity.appointmentBooking.setShopName(shopArrayList.get(position).getShopName());
        // The slots were the old shop's.
        clearTimeSlotDetails();
    }

    /**
     * Handles a staff pick. Because availability depends on the staff member, the date and the
     * slot are reset and must be picked again.
     */
    @Override
    public void staffClick(int position) {
        if (mServiceDialog != null) {
            mServiceDialog.dismiss();
            mServiceDialog.cancel();
        }
        String staffName = staffArrayList.get(position).getName();
        String homeServiceAreas = staffArrayList.get(position).getHomeServiceArea();
        mEdtStaff.setText(staffName);
        staffId = staffArrayList.get(position).getId();


        mActivity.appointmentBooking.setStaffId(staffId);
        mActivity.appointmentBooking.setStaffName(staffName);

        mEdtDate.setText("");
        mEdtDate.getText().clear();
        mActivity.appointmentBooking.setDate("");

        clearTimeSlotDetails();
        mActivity.appointmentBooking.setHomeServiceArea(homeServiceAreas);

        // In home mode, a staff member is accepted only when the stored home location lies inside
        // their service area. In no-staff mode, the location is accepted without a check.
        if (homeService.equalsIgnoreCase("2")) {
            if (mActivity.appointmentBooking.isNoStaff()) {
                mActivity.appointmentBooking.setHomeServiceAccept(true);
            } else {
                String latLangBounds = staffArrayList.get(position).getHomeServiceArea();
                String latitude = mActivity.appointmentBooking.getLatitude();
                String longitude = mActivity.appointmentBooking.getLongitude();
                mActivity.appointmentBooking.setHomeServiceArea(latLangBounds);
                // When no home location has been stored yet, no check runs and the accept flag is
                // left as it was.
                if (!latitude.equalsIgnoreCase("")) {
                    boolean isTrue = checkWithinBoundry(Double.parseDouble(latitude), Double.parseDouble(longitude), latLangBounds);
                    if (isTrue) {
                        mActivity.appointmentBooking.setHomeServiceAccept(true);
                    } else {
                        Toast.makeText(mActivity, "Selected Staff not provide a service in your area ", Toast.LENGTH_SHORT).show();
                        mActivity.appointmentBooking.setHomeServiceAccept(false);
                        mEdtStaff.setText("");
                        staffId = "";
                        mActivity.appointmentBooking.setStaffId(staffId);
                        mActivity.appointmentBooking.setStaffName("");

                        mEdtDate.setText("");
                        mEdtDate.getText().clear();
                        mActivity.appointmentBooking.setDate("");

                        clearTimeSlotDetails();
                    }
                }
            }
        }
    }

    /**
     * bounds is "top,right,bottom,left": index 0 is the top latitude, 1 the right longitude, 2 the
     * bottom latitude and 3 the left longitude. Latitude must lie between bottom and top,
     * inclusive. With "25,47,24,46", the point 24.5, 46.5 is inside. A string with fewer than four
     * parts, or with a part that is not a number, throws, and the method returns false.
     */
    private boolean checkWithinBoundry(double latDouble, double longDouble, String latLangBounds) {

        double leftLongitude, rightLongitude, topLatitude, bottomLatitude;
        if (latLangBounds != "") {
            try {
                String[] bounds = latLangBounds.split(",");
                topLatitude = Double.parseDouble(bounds[0]);
                bottomLatitude = Double.parseDouble(bounds[2]);
                rightLongitude = Double.parseDouble(bounds[1]);
                leftLongitude = Double.parseDouble(bounds[3]);
                if (topLatitude >= latDouble && latDouble >= bottomLatitude) { // latitude
                    if (leftLongitude <= rightLongitude && // normal case where in long bounds are in order
                            leftLongitude <= longDouble && longDouble <= rightLongitude) {
                        return true; // longitude normal case
                    }
                    // When left is greater than right, the box crosses the ±180 meridian. For left
                    // 170 and right -170, longitude 175 passes because 175 >= 170, and -175 passes
                    // because -175 <= -170.
                    if (leftLongitude > rightLongitude) { // wierd case of bounds being outside min / max
                        if (leftLongitude <= longDouble || longDouble <= rightLongitude) {
                            return true; // longitude weird case, still in bounds
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Dispatches each reply by the tag given when its request was sent.
     */
    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "StaffAvailability":
                try {
                    DAOStaffAvailability daoStaffAvailability = (DAOStaffAvailability) myRes;
                    if (daoStaffAvailability.getData() != null) {
                        // When the server attaches an offer, it is shown as a title and message
                        // dialog before the slots are handled.
                        if (daoStaffAvailability.getData().getOffers() != null) {
                            String title = daoStaffAvailability.getData().getOffers().getTitle();
                            String msg = daoStaffAvailability.getData().getOffers().getMsg();
                            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(msg);
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                            });
                            dialog.create().show();
                        }

                        if (daoStaffAvailability.getData().getTime() != null && daoStaffAvailability.getData().getTime().size() > 0) {
                            staffAvailability = new ArrayList<>();
                            // The cache takes the reply's list, and the dialog is given that same
                            // list, so the positions in selectTimeSlot match what was shown. The
                            // list is cast to ArrayList.
                            staffAvailability = (ArrayList<DAOStaffAvailability.Time>) daoStaffAvailability.getData().getTime();
                            if (isTimeSlotClick)
                                callTimeSlotDialog((ArrayList<DAOStaffAvailability.Time>) daoStaffAvailability.getData().getTime());
                        } else {
                            AppUtils.showToast(mActivity, "No Timeslot Available");
                        }
                    } else {
                        AppUtils.showToast(mActivity, daoStaffAvailability.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
            case "CheckAppointmentAvailability":
                try {
                    DAOCheckAppointmentResult checkAppointmentResult = (DAOCheckAppointmentResult) myRes;
                    if (checkAppointmentResult.getData() != null) {
                        // On success, the booking keeps the id the server returned, which may be
                        // newly assigned, and the activity moves on to step 2.
                        String bookId = checkAppointmentResult.getData().getBookId().toString();
                        mActivity.appointmentBooking.setBookId(bookId);
                        mActivity.gotoNext(2);
                    } else {
                        AppUtils.showToast(context, checkAppointmentResult.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
            case "CheckAvailability":
                try {
                    DAOCheckAvailability daoCheckAvailability = (DAOCheckAvailability) myRes;
                    // An offer on the reply is shown as a dialog. A reply with no data or no offer
                    // shows the header's message as a toast.
                    if (daoCheckAvailability.getData() != null && daoCheckAvailability.getData().getOffers() != null) {
                        String title = daoCheckAvailability.getData().getOffers().getTitle();
                        String msg = daoCheckAvailability.getData().getOffers().getMsg();
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(msg);
                        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        });
                        dialog.create().show();
                    } else {
                        AppUtils.showToast(mActivity, daoCheckAvailability.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * At the shop this opens the payment step, and at home it opens the map step. Any other
     * homeService does nothing.
     */
    private void callPaymentPage() {
        if (homeService.equalsIgnoreCase("1")) {
            mActivity.callPaymentFragment();
        } else if (homeService.equalsIgnoreCase("2")) {
            mActivity.callMapFragment();
        }
    }

    /**
     * Opens the slot picker with the same sizing as the other pickers, built on mActivity rather
     * than the base context. Picks are reported to selectTimeSlot.
     */
    private void callTimeSlotDialog(ArrayList<DAOStaffAvailability.Time> staffAvailability) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppointmentBookingTimeSlot timeSlotAdapter = new AppointmentBookingTimeSlot(mActivity, staffAvailability, this);
        recyclerView.setAdapter(timeSlotAdapter);
    }


    /**
     * Only a failed "CheckAvailability" reply changes state here: the rejected slot is cleared
     * from the field and from the booking.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "StaffAvailability":

                break;
            case "CheckAppointmentAvailability":

                break;
            case "CheckAvailability":
                clearTimeSlotDetails();
                break;
        }

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
    }

    /**
     * Handles a slot pick. The position indexes the staffAvailability cache, the same list the
     * dialog was built from.
     */
    @Override
    public void selectTimeSlot(int position) {

        if (mServiceDialog != null) {
            mServiceDialog.dismiss();
            mServiceDialog.cancel();
        }
        timeSlotId = staffAvailability.get(position).getId();
        String startTime = staffAvailability.get(position).getStartTime();
        String endTime = staffAvailability.get(position).getEndTime();
        // A slot from "10:00" to "10:30" becomes "10:00 - 10:30", and that text is both shown and
        // sent as time.
        time = startTime + " - " + endTime;
        mEdtTimeSlot.setText(time);
        mActivity.appointmentBooking.setTimeSlotId(timeSlotId);
        mActivity.appointmentBooking.setTimeSlotName(time);
        // date holds the value that callTimer read from the date field before the picker opened.
        callCheckAvailability(shopId, staffId, date);
    }


    /**
     * Checking or unchecking an add-on changes the total duration, so the cached slots are dropped
     * and the total restarts from the base. The next fetch adds back the add-ons that are still
     * checked.
     */
    @Override
    public void addiServiceClick(int position) {
        totalDuration = Integer.parseInt(duration);
        staffAvailability = new ArrayList<>();
        clearTimeSlotDetails();
    }


}
