/*
 * Runs a booking inside one Activity by swapping four page fragments in a single container.
 * onCreate reads the service and the appointment data from the Intent, resets the static rows that
 * two of the pages keep, passes each page this Activity and its data through init, and then opens
 * page 0. The pages move on by calling gotoNext or its callPaymentFragment and callMapFragment
 * shortcuts, and they can read and fill the public AppointmentBooking. Razorpay and Braintree
 * answer this Activity because it is their listener, and it passes each answer unchanged to the
 * payment fragment, which onCreate has already built.
 */
package com.zalrivik.truelysell;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.razorpay.PaymentResultListener;
import com.zalrivik.truelysell.adapters.AdditionalServicesAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.fragments.phase3.BookAppointmentFragment;
import com.zalrivik.truelysell.fragments.phase3.BookAppointmentGuestFragment;
import com.zalrivik.truelysell.fragments.phase3.BookAppointmentMapFragment;
import com.zalrivik.truelysell.fragments.phase3.BookAppointmentPaymentFragment;

import java.util.ArrayList;

/**
 * Books a service: the appointment (page 0), the home location for a booking at home (1), the guests
 * (2) and the summary with the payment (4). The pages share {@link #appointmentBooking}. The payment
 * gateways answer this Activity, which hands their results to the payment page.
 */
public class ActivityBookServiceNew extends AppCompatActivity implements PaymentResultListener, PaymentMethodNonceCreatedListener {

    /**
     * Public so that the pages, which get this Activity through init, can reach it. Each new
     * Activity instance starts a fresh booking.
     */
    public AppointmentBooking appointmentBooking = new AppointmentBooking();

    /**
     * getStringExtra gives null for an extra the caller did not put. A missing SERVICETITLE leaves
     * the title empty, because setText(null) shows no text.
     */
    String mServiceId, mServiceAmount, mServiceTitle;
    CharSequence mCurrency;
    /**
     * The appointment data from the Serializable "data" extra. It is handed as it is to the
     * appointment, guest and payment pages.
     */
    DAOManageAppointment.Data mData;
    /**
     * Each page is built once in onCreate and reused on every visit, so a page hidden by gotoNext
     * is the same instance when it is shown again.
     */
    BookAppointmentFragment mBookAppointmentFragment;
    BookAppointmentMapFragment mMapFragment;
    BookAppointmentGuestFragment mGuestFragment;
    BookAppointmentPaymentFragment mPaymentFragment;
    /**
     * Null before the first gotoNext. After that it is the page gotoNext must hide before it shows
     * another.
     */
    Fragment mCurrentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_service_new);
        mServiceId = getIntent().getStringExtra("SERVICEID");
        mServiceAmount = getIntent().getStringExtra("SERVICEAMOUNT");
        mServiceTitle = getIntent().getStringExtra("SERVICETITLE");
        mCurrency = getIntent().getCharSequenceExtra("CURRENCY");
        mData = (DAOManageAppointment.Data) getIntent().getSerializableExtra("data");

        ImageView back = findViewById(R.id.iv_back);
        TextView title = findViewById(R.id.tv_titlename);
        title.setText(mServiceTitle);
        // The back arrow ends the whole flow from any page. It does not step back one page.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFinish();
            }
        });

        // The pages keep their rows in static lists; a new booking starts from none.
        AdditionalServicesAdapter.additionalServices = null;
        // The two lists are reset differently: the add-on list becomes null and the guest list
        // becomes a new empty list.
        BookAppointmentGuestFragment.guestArrayList = new ArrayList<>();

        // All four pages are built and given their data before the first one is shown, so gotoNext
        // and the three payment callbacks always find a non-null fragment.
        mBookAppointmentFragment = new BookAppointmentFragment();
        mBookAppointmentFragment.init(this, mData, mServiceId);
        mMapFragment = new BookAppointmentMapFragment();
        mMapFragment.init(this);
        mGuestFragment = new BookAppointmentGuestFragment();
        mGuestFragment.init(this, mData);
        mPaymentFragment = new BookAppointmentPaymentFragment();
        mPaymentFragment.init(this, mData);
        // Nothing is in the container until this call adds the appointment page.
        gotoNext(0);
    }

    /** Shows page 0 (appointment), 1 (home location), 2 (guests) or 4 (summary and payment). */
    public void gotoNext(int page) {
        Fragment next;
        // Any number other than 1, 2 and 4, including 3, falls to the default and shows the
        // appointment page.
        switch (page) {
            case 1:
                next = mMapFragment;
                break;
            case 2:
                next = mGuestFragment;
                break;
            case 4:
                next = mPaymentFragment;
                break;
            default:
                next = mBookAppointmentFragment;
        }
        // Pages are hidden and shown, not replaced. A fragment added once keeps its views and
        // whatever was typed into it when the user comes back.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first call no page is on screen yet, so there is nothing to hide.
        if (mCurrentPage != null) {
            transaction.hide(mCurrentPage);
        }
        // A fragment is added to the container only on its first visit, because adding one that is
        // already added throws IllegalStateException. Later visits only show it.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.book_service_container, next);
        }
        // commitNow runs the transaction at once, so the page is attached before callSummary below
        // runs. A plain commit would run it later, after callSummary.
        transaction.commitNow();
        mCurrentPage = next;
        // callSummary runs on every visit to page 4, not only the first, and always after the page
        // is attached.
        if (next == mPaymentFragment) {
            mPaymentFragment.callSummary();
        }
    }

    /**
     * Shortcut for the summary and payment page.
     */
    public void callPaymentFragment() {
        gotoNext(4);
    }

    /**
     * Shortcut for the home-location page.
     */
    public void callMapFragment() {
        gotoNext(1);
    }

    /**
     * Ends the Activity and drops the booking in progress. The static lists stay as they are until
     * the next onCreate resets them.
     */
    public void callFinish() {
        finish();
    }

    /**
     * Razorpay calls this because the Activity is its PaymentResultListener. The payment id goes
     * unchanged to the payment page.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        mPaymentFragment.onPaymentSuccess(razorpayPaymentID);
    }

    /**
     * The gateway's error code and response text go unchanged to the payment page, which decides
     * what to show.
     */
    @Override
    public void onPaymentError(int code, String response) {
        mPaymentFragment.onPaymentError(code, response);
    }

    /**
     * Braintree delivers the nonce here as the PaymentMethodNonceCreatedListener. It is forwarded
     * as it is to the payment page.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        mPaymentFragment.onPaymentMethodNonceCreated(paymentMethodNonce);
    }

    /** What the pages fill in while the service is booked; every text starts as "". */
    public class AppointmentBooking {
        private String addiService = "", addiServiceAmount = "", bookId = "", checkOffers = "", couponId = "",
                couponName = "", date = "", guestDetails = "", latitude = "", longitude = "", location = "",
                paymentUrl = "", providerId = "", serviceDuration = "", serviceId = "", shopId = "", shopName = "",
                codOption = "", moyasarOption = "", finalAmount = "", finalID = "", homeServiceArea = "",
                isHomeService = "", offerId = "", offerName = "", rewardsId = "", rewardsName = "",
                serviceAmount = "", serviceName = "", staffId = "", staffName = "", timeSlotId = "", timeSlotName = "";
        /**
         * Both flags start false, as Java booleans do, until a page sets them.
         */
        private boolean noStaff, homeServiceAccept;
        /**
         * Starts as an empty list, not null. setStaffArrayList stores the list it is given without
         * copying it, so later changes to that list by the caller show here too.
         */
        private ArrayList<DAOManageAppointment.Staff> staffArrayList = new ArrayList<>();

        public String getAddiService() {
            return addiService;
        }

        public void setAddiService(String addiService) {
            this.addiService = addiService;
        }

        public String getAddiServiceAmount() {
            return addiServiceAmount;
        }

        public void setAddiServiceAmount(String addiServiceAmount) {
            this.addiServiceAmount = addiServiceAmount;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getCheckOffers() {
            return checkOffers;
        }

        public void setCheckOffers(String checkOffers) {
            this.checkOffers = checkOffers;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGuestDetails() {
            return guestDetails;
        }

        public void setGuestDetails(String guestDetails) {
            this.guestDetails = guestDetails;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPaymentUrl() {
            return paymentUrl;
        }

        public void setPaymentUrl(String paymentUrl) {
            this.paymentUrl = paymentUrl;
        }

        public String getProviderId() {
            return providerId;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public String getServiceDuration() {
            return serviceDuration;
        }

        public void setServiceDuration(String serviceDuration) {
            this.serviceDuration = serviceDuration;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setCodOption(String codOption) {
            this.codOption = codOption;
        }

        public void setMoyasarOption(String moyasarOption) {
            this.moyasarOption = moyasarOption;
        }

        public void setFinalAmount(String finalAmount) {
            this.finalAmount = finalAmount;
        }

        public void setFinalID(String finalID) {
            this.finalID = finalID;
        }

        public void setHomeServiceArea(String homeServiceArea) {
            this.homeServiceArea = homeServiceArea;
        }

        public void setIsHomeService(String isHomeService) {
            this.isHomeService = isHomeService;
        }

        public void setOfferId(String offerId) {
            this.offerId = offerId;
        }

        public void setOfferName(String offerName) {
            this.offerName = offerName;
        }

        public void setRewardsId(String rewardsId) {
            this.rewardsId = rewardsId;
        }

        public void setRewardsName(String rewardsName) {
            this.rewardsName = rewardsName;
        }

        public void setServiceAmount(String serviceAmount) {
            this.serviceAmount = serviceAmount;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public void setTimeSlotId(String timeSlotId) {
            this.timeSlotId = timeSlotId;
        }

        public void setTimeSlotName(String timeSlotName) {
            this.timeSlotName = timeSlotName;
        }

        /**
         * False unless a page has called setNoStaff(true).
         */
        public boolean isNoStaff() {
            return noStaff;
        }

        public void setNoStaff(boolean noStaff) {
            this.noStaff = noStaff;
        }

        public void setHomeServiceAccept(boolean homeServiceAccept) {
            this.homeServiceAccept = homeServiceAccept;
        }

        public void setStaffArrayList(ArrayList<DAOManageAppointment.Staff> staffArrayList) {
            this.staffArrayList = staffArrayList;
        }
    }
}
