/*
 * Runs the payment step of booking an appointment. It loads the booking summary, applies coupons,
 * and takes payment by card through Stripe, by PayPal through Braintree, or through Razorpay, then
 * records the payment with the booking server. Server calls go through RetrofitHandler, which
 * reports back to onSuccess or onResponseFailure with a response-type tag, so control moves
 * between the request methods and those switch cases. The checked radio button sets paymentType,
 * and selectpay uses it to pick a gateway. Each gateway path ends in postBookingServicePayment
 * tagged SUBSCRIPTIONSUCCESS. Amounts, keys and coupon terms live in fields shared by these
 * callbacks, and they stay empty strings until the matching replies arrive.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.cardform.view.CardForm;
import com.zalrivik.truelysell.ActivityBookServiceNew;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.BookSummaryAdapter;
import com.zalrivik.truelysell.datamodel.ServiceBookingSuccessfull;
import com.zalrivik.truelysell.datamodel.StripeDetailsModel;
import com.zalrivik.truelysell.datamodel.SubscriptionPaymentResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBookingSummary;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckCoupon;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppConstants;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements three callback interfaces. Retrofit results arrive through onSuccess,
 * onResponseFailure and onRequestFailure, Braintree nonces through onPaymentMethodNonceCreated,
 * and Razorpay results through onPaymentSuccess and onPaymentError.
 */
public class BookAppointmentPaymentFragment extends Fragment implements RetrofitHandler.RetrofitResHandler, PaymentMethodNonceCreatedListener, PaymentResultListener {

    /**
     * Host activity whose appointmentBooking is read and written for the booking id, service id,
     * coupon id, payment URL and final amount. onCreateView reads it, so one of the init methods
     * must run first.
     */
    ActivityBookServiceNew mActivity;

    Button  mBtnCancel, mBtnPay, mBtnApplyCoupon;
    WebView webview;
    CardForm cardForm;
    RadioGroup radioGroupAddNewCards;
    TextView mTxtTotalAmount, mTitleApplyCoupon;
    RadioButton radioButtonDebitCreditCard, paypal, razorPay, paySolutions,paystack,mRadioCashOnDelivery,mRadioMoyasar;
    EditText mEdtCoupon;
    LinearLayoutManager linearLayoutManager;
    RecyclerView mServiceRecyclerView;
    RecyclerView mGuestrecyclerView;

    /**
     * Of these, braintreeKey and razorPayAPIKey are filled from the key responses; until then they
     * hold empty strings.
     */
    String publicKey="",secretKey="",str_expiry_date="",braintreeKey="",razorPayAPIKey="",Currencycodee="";
    String paystackrefkey = "";
    String customeremail = "";
    String merchantid = "";
    String paymentUrl;
    Context context;

    String url="",title="",amount="",subscriptionId="",subscriptionName="",currencyCode="";
    BraintreeFragment mBraintreeFragment = null;
    /**
     * totalAmount and finalAmount come from the first service in the booking summary.
     * finalAmountEdited starts equal to finalAmount and is replaced by the discounted figure once
     * a coupon is applied. The coupon_ fields hold the last valid coupon's terms as strings.
     */
    String totalAmount ="",finalAmount = "",finalAmountEdited = "", coupon_type = "", coupon_percentage = "", coupon_amount = "", price= "", subsId = "";
    /**
     * Stripe publishable key, set only by the STRIPEDETAILS reply and passed to createToken.
     */
    String public_key ="";
    String transaction_id="";
    /**
     * Amount picked at payment time. It is finalAmountEdited when the booking carries a coupon id
     * other than empty or "0", otherwise finalAmount. confirmPayment sends whatever the last
     * gateway method stored here.
     */
    String amouunt = "";
    String paytype_strr="";
    /**
     * Discounted total from the last successful calculation.
     */
    double resultAmount = 0.0;
    String fromPage, subsName;
    DAOManageAppointment.Data data;
    /**
     * Coupon from the last successful CheckCoupon reply, replaced on each later success.
     */
    DAOCheckCoupon.Coupon couponData;
    /**
     * Starts as "online", which matches no branch in selectpay. Pay does nothing until a radio
     * option sets "1" (card), "2" (PayPal) or "3" (Razorpay).
     */
    String paymentType = "online";

    /**
     * Binds the host activity and keeps its base context, which is later handed to the summary
     * adapter.
     */
    public void init(ActivityBookServiceNew activity){
        mActivity = activity;
        context = mActivity.getBaseContext();
    }

    /**
     * Same as the single-argument init, but also keeps the appointment data passed in.
     */
    public void init(ActivityBookServiceNew activity,
                                     DAOManageAppointment.Data data){
        mActivity = activity;
        context = mActivity.getBaseContext();
        this.data = data;
    }

    /**
     * Inflates the layout, wires the controls and starts the key fetch. It also fixes the payment
     * URL from the coupon id the booking holds at this moment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_book_appointment_payment, container, false);

        mBtnCancel = rootView.findViewById(R.id.btn_cancel);
        webview = rootView.findViewById(R.id.web);
        radioGroupAddNewCards = rootView.findViewById(R.id.rg_card_details);
        mBtnPay = rootView.findViewById(R.id.btn_pay);
        cardForm = rootView.findViewById(R.id.card_form);
        radioButtonDebitCreditCard = rootView.findViewById(R.id.rb_debit_credit_cards);
        paypal = rootView.findViewById(R.id.paypal);
        razorPay = rootView.findViewById(R.id.razorPay);
        mServiceRecyclerView = rootView.findViewById(R.id.service_item_recyclerview);
        mGuestrecyclerView = rootView.findViewById(R.id.guest_recyclerview);
        mTitleApplyCoupon = rootView.findViewById(R.id.title_productname);
        mEdtCoupon = rootView.findViewById(R.id.edt_product_name);
        mBtnApplyCoupon = rootView.findViewById(R.id.btn_apply_coupon);
        mTxtTotalAmount = rootView.findViewById(R.id.txt_total_amount);



        // Maps the checked radio button to paymentType and shows the card form only for the card
        // option. Checking any other button in the group leaves paymentType and the form as they
        // were.
        radioGroupAddNewCards.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int optionId)
                {
                    if(optionId == radioButtonDebitCreditCard.getId()){
                        // Shared static flag. Only the card option sets it to 0; the other options
                        // leave it unchanged.
                        AppConstants.isFromWhichCard = 0;
                        paymentType = "1";
                        cardForm.setVisibility(View.VISIBLE);
                    } else if(optionId == paypal.getId()){
                        paymentType = "2";
                        cardForm.setVisibility(View.GONE);
                    }
                    else if(optionId == razorPay.getId()){
                        paymentType = "3";
                        cardForm.setVisibility(View.GONE);
                    }
                }

        });

        // Fetches gateway keys when the view is created, so PayPal and Razorpay have their keys
        // before Pay is pressed. The reply lands in the BRAINTREEDETAILS case.
        getBraintreedetails();

        // The booking's coupon id must be non-null here. With coupon id "7", a URL containing
        // "&coupon_id=0" gets "&coupon_id=7" in its place; an id of "" or "0" keeps the URL as
        // given.
        String couponId = mActivity.appointmentBooking.getCouponId();
        if (!couponId.equalsIgnoreCase("") && !couponId.equalsIgnoreCase("0")) {
            paymentUrl = mActivity.appointmentBooking.getPaymentUrl();
            String replacement = "&coupon_id=" + couponId;
            paymentUrl = paymentUrl.replace("&coupon_id=0", replacement);
        }else{
            paymentUrl = mActivity.appointmentBooking.getPaymentUrl();
        }

        // Blank input only shows a toast. Otherwise the trimmed code and the booking's service id
        // are sent to the coupon check.
        mBtnApplyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String couponName = mEdtCoupon.getText().toString().trim();
                if(couponName.isEmpty()){
                    AppUtils.showToast(mActivity,"Enter Coupon");
                }else{
                    String serviceId = mActivity.appointmentBooking.getServiceId();
                    callCheckCouponService(couponName,serviceId);
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.callFinish();
            }
        });

        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectpay();
            }
        });

        return rootView;
    }

    /**
     * Without network it shows a toast and sends nothing. With network it shows the progress
     * dialog and queues the check, whose reply comes back tagged CheckCoupon. If building the call
     * throws, the dialog is dismissed at once.
     */
    private void callCheckCouponService(String couponName, String serviceId) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            Call<DAOCheckCoupon> classificationCall;
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                classificationCall = apiService.callCheckCoupon(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),serviceId, couponName);


                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "CheckCoupon", BookAppointmentPaymentFragment.this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    // Retrofit response callbacks
    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType){
        // Dispatches each success by the tag given when the call was queued, and an unmatched tag
        // does nothing. Each case catches and drops its own exceptions, so a malformed body ends
        // that case with no feedback.
        switch (responseType) {
            case "CheckCoupon":
                try {
                    DAOCheckCoupon response = (DAOCheckCoupon) myRes;
                    // A coupon counts only when both data and coupon are present. Anything else
                    // shows the server's message and leaves the amounts alone.
                    if (response.getData() != null && response.getData().getCoupon() != null) {
                        couponData = response.getData().getCoupon();
                        String cId = response.getData().getCoupon().getId();
                        // Storing the id on the booking makes every later payment path send
                        // finalAmountEdited. The payment URL built in onCreateView is not rebuilt
                        // with this id.
                        mActivity.appointmentBooking.setCouponId(cId);
                        coupon_type = response.getData().getCoupon().getCouponType();
                        coupon_percentage = response.getData().getCoupon().getCouponPercentage();
                        coupon_amount = response.getData().getCoupon().getCouponAmount();
                        // The discount is computed from the amounts already loaded, so the summary
                        // reply must have arrived first or the parse in calculation fails.
                        calculation();
                    } else {
                        AppUtils.showToast(mActivity, response.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                }
                break;
            case "BookingSummary":
                try {
                    DAOBookingSummary response = (DAOBookingSummary) myRes;
                    if (response.getData() != null) {
                        // Only the first service's amounts feed the totals, while the whole list
                        // goes to the adapter. An empty or missing list leaves both the amounts
                        // and the list untouched.
                        if(response.getData().getServices() != null && response.getData().getServices().size() > 0) {
                            totalAmount = response.getData().getServices().get(0).getTotalAmount();
                            // Both fields get the same value, so with no coupon the edited and
                            // plain amounts agree.
                            finalAmountEdited = finalAmount = response.getData().getServices().get(0).getFinalAmount();
                            currencyCode = response.getData().getServices().get(0).getCurrencyCode();
                            // Currency code and amount are joined with no separator.
                            mTxtTotalAmount.setText(currencyCode+finalAmount);
                            mActivity.appointmentBooking.setFinalAmount(finalAmountEdited);
                            callAdapter(response.getData().getServices());
                        }
                    } else {
                        AppUtils.showToast(mActivity, response.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {
                }
                break;
            // Reached after submitCard has checked the form. It stores the keys and, when the card
            // option is selected, tokenises the card.
            case "STRIPEDETAILS":
                try {

                    StripeDetailsModel stripeDetailsModel = (StripeDetailsModel) myRes;
                    public_key = stripeDetailsModel.getData().getPublishableKey();
                    braintreeKey = stripeDetailsModel.getData().getBraintreeKey();
                    razorPayAPIKey = stripeDetailsModel.getData().getRazorpayApikey();
                    customeremail = stripeDetailsModel.getData().getEmail();
                    paystackrefkey = String.valueOf(stripeDetailsModel.getData().getPaystackRefKey());
                    merchantid = stripeDetailsModel.getData().getMerchantId();

                    // An empty payment type shows the server message, and type "1" starts card
                    // tokenisation. Any other type does nothing further here.
                    if(paymentType.equals("")){
                        AppUtils.showToast(mActivity, stripeDetailsModel.getResponseHeader().getResponseMessage());
                    }else{
                        if(paymentType.equals("1")){
                            generateCardPayment();
                        }
                    }
                } catch (Exception e){

                }
                break;
            // Handles the reply to getTransactionId. It reads the transaction id and records it as
            // a stripe payment for the booking, which chains into SUBSCRIPTIONSUCCESS.
            case "SUBSCRIPTIONPAYMENT":
                try {
                    SubscriptionPaymentResponse paymentResponse = (SubscriptionPaymentResponse) myRes;
                    transaction_id = paymentResponse.getData().getTransactionId();

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    String couponId = mActivity.appointmentBooking.getCouponId();
                    String bookId = mActivity.appointmentBooking.getBookId();
                    String Userid = PreferenceStorage.getKey("user_id");
                    // A coupon id such as "5" selects the discounted amount; "" or "0" selects the
                    // summary amount.
                    if (!couponId.equalsIgnoreCase("") && !couponId.equalsIgnoreCase("0")) {
                       amouunt = finalAmountEdited;
                    } else {
                        amouunt = finalAmount;
                    }

                    Call<ServiceBookingSuccessfull> subscriptionSuccessModelCall = apiInterface.postBookingServicePayment(bookId, Userid, "2",
                            "online",amouunt,"paid", "stripe", transaction_id, PreferenceStorage.getKey("user_token"),
                            PreferenceStorage.getKey("MY_LANGUAGE"));
                    RetrofitHandler.executeRetrofit(getActivity(), subscriptionSuccessModelCall, "SUBSCRIPTIONSUCCESS", BookAppointmentPaymentFragment.this, false);

                }catch (Exception e){

                }
                break;

            // Stores keys fetched at view creation. Unlike STRIPEDETAILS, it reads no publishable
            // key and starts no payment.
            case "BRAINTREEDETAILS":
                try {

                    StripeDetailsModel stripeDetailsModel = (StripeDetailsModel) myRes;

                    braintreeKey = stripeDetailsModel.getData().getBraintreeKey();
                    razorPayAPIKey = stripeDetailsModel.getData().getRazorpayApikey();
                    paystackrefkey = String.valueOf(stripeDetailsModel.getData().getPaystackRefKey());
                    customeremail = stripeDetailsModel.getData().getEmail();

                }catch (Exception e){
                }
                break;
            // Last step of every gateway path. A response code of "200" shows a toast and closes
            // the host activity; any other code leaves the screen open with no message.
            case "SUBSCRIPTIONSUCCESS":
                try {
                    ServiceBookingSuccessfull subscriptionSuccessModel = (ServiceBookingSuccessfull) myRes;
                    if (subscriptionSuccessModel.getResponse().getResponseCode().equals("200")) {
                        Toast.makeText(getActivity(), "Successfully Booked", Toast.LENGTH_LONG).show();
                        mActivity.finish();
                    }
                }catch (Exception e){

                }

                break;
        }
    }

    /**
     * Builds a Stripe card from the form and requests a token with the publishable key. On success
     * the token id is recorded as the transaction id; on error the progress dialog from submitCard
     * is dismissed and the message logged. Month and year go through Integer.parseInt, so a
     * non-numeric value throws to the caller, the STRIPEDETAILS case, whose catch ends it.
     */
    private void generateCardPayment() {
        String publishableApiKey = public_key;
        Card card = new Card(cardForm.getCardNumber(),  Integer.parseInt(cardForm.getExpirationMonth()), Integer.parseInt(cardForm.getExpirationYear()),cardForm.getCvv());
        // The card currency comes from AppConstants.DefaultCurrency. PayPal and Razorpay take
        // theirs from the stored CURRENCYCODE preference instead.
        card.setCurrency(AppConstants.DefaultCurrency);
        Stripe stripe = new Stripe();

        stripe.createToken(
                card,
                publishableApiKey,
                new TokenCallback() {
                    @Override
                    public void onSuccess(Token token) {
                        // The server charges the token with its own secret key; the app holds none.
                        ApiInterface ai= ApiClient.getClient().create(ApiInterface.class);
                        // call success api method
                        stripepaysucc(token.getId());
                    }
                    public void onError(Exception error) {
                        ProgressDlg.dismissProgressDialog();
                        Log.d("Stripe", error.getLocalizedMessage());
                    }
                });
    }
    /**
     * Requests a payment with the card token, price and subsId. The reply is tagged
     * SUBSCRIPTIONPAYMENT, whose case then records the booking payment.
     */
    private void getTransactionId(String stripcardno) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SubscriptionPaymentResponse> subscriptionSuccessModelCall;
        subscriptionSuccessModelCall = apiInterface.subscriptionPayment(PreferenceStorage.getKey("user_token"),
                stripcardno,price,subsId,"Purchased from Truely Sell");
        RetrofitHandler.executeRetrofit(getActivity(), subscriptionSuccessModelCall, "SUBSCRIPTIONPAYMENT", BookAppointmentPaymentFragment.this, false);
    }

    /**
     * Records a Stripe payment with gateway "stripe", the token id as transaction id, the
     * coupon-aware amount, and the fixed values "2", "online" and "paid". The reply is handled as
     * SUBSCRIPTIONSUCCESS, and exceptions while building the call are dropped.
     */
    private void stripepaysucc(String id) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String couponId = mActivity.appointmentBooking.getCouponId();
            String bookId = mActivity.appointmentBooking.getBookId();
            String Userid = PreferenceStorage.getKey("user_id");
            if (!couponId.equalsIgnoreCase("") && !couponId.equalsIgnoreCase("0")) {
                amouunt = finalAmountEdited;
            } else {
                amouunt = finalAmount;
            }
            Call<ServiceBookingSuccessfull> paymentCall = apiInterface.postBookingServicePayment(bookId, Userid, "2",
                    "online",amouunt,"paid", "stripe", id, PreferenceStorage.getKey("user_token"),
                    PreferenceStorage.getKey("MY_LANGUAGE"));
            RetrofitHandler.executeRetrofit(getActivity(), paymentCall, "SUBSCRIPTIONSUCCESS", BookAppointmentPaymentFragment.this, false);
        }catch (Exception e){

        }
    }


    /**
     * Installs a new layout manager and a fresh adapter on each call, replacing any earlier list.
     * The local layout manager shadows the field of the same name.
     */
    private void callAdapter(ArrayList<DAOBookingSummary.Service> services){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mServiceRecyclerView.setLayoutManager(linearLayoutManager);
        BookSummaryAdapter bookSummaryAdapter = new BookSummaryAdapter(context,services);
        mServiceRecyclerView.setAdapter(bookSummaryAdapter);

    }


    /**
     * Routes Pay by paymentType. "1" goes through card checks and a key fetch before Stripe, "2"
     * opens PayPal through Braintree, and "3" opens Razorpay Checkout; any other value does
     * nothing.
     */
    public void selectpay()
    {
            if (paymentType.equals("1")) {
                paytype_strr = "stripe";
                submitCard();
            } else if(paymentType.equals("2")) {
                paypalpayment();
            }
            else if (paymentType.equals("3")) {
                startPayment();
            }

    }
    /**
     * All four card fields must be non-empty, or only an error toast appears. The values
     * themselves are not checked here; Stripe receives them in generateCardPayment.
     */
    public void submitCard() {

        if(cardForm.getCardNumber().isEmpty() || cardForm.getExpirationMonth().isEmpty() ||
                cardForm.getExpirationYear().isEmpty() || cardForm.getCvv().isEmpty()){
            AppUtils.showToast(getActivity(), getString(R.string.err_payment));
        }else {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            getStripeDetails();
        }
    }
    /**
     * Fetches keys again right before a card payment. The reply runs the STRIPEDETAILS case, which
     * starts tokenisation.
     */
    public void getStripeDetails(){
        Call<StripeDetailsModel> keysCall;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        keysCall = apiInterface.getStripeDetails(PreferenceStorage.getKey("user_token"));
        RetrofitHandler.executeRetrofit(getActivity(), keysCall, "STRIPEDETAILS", BookAppointmentPaymentFragment.this, false);
    }
    /**
     * Calls the same key endpoint as getStripeDetails but tags the reply BRAINTREEDETAILS, so keys
     * are only stored and no payment starts.
     */
    public void getBraintreedetails(){
        Call<StripeDetailsModel> keysCall;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        keysCall = apiInterface.getStripeDetails(PreferenceStorage.getKey("user_token"));
        RetrofitHandler.executeRetrofit(getActivity(), keysCall, "BRAINTREEDETAILS", BookAppointmentPaymentFragment.this, false);
    }
    /**
     * Opens Razorpay Checkout with the key from the key fetch and the coupon-aware amount. The
     * result comes back through onPaymentSuccess or onPaymentError.
     */
    public void startPayment() {

        final Activity activity = getActivity();

        final Checkout co = new Checkout();
        co.setKeyID(razorPayAPIKey.trim());
        String couponId = mActivity.appointmentBooking.getCouponId();
        if (!couponId.equalsIgnoreCase("") && !couponId.equalsIgnoreCase("0")) {
            amouunt = finalAmountEdited;
        } else {
            amouunt = finalAmount;
        }
        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();

            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency",PreferenceStorage.getKey("CURRENCYCODE"));
            // The amount is multiplied by 100 to express it in the currency's smallest unit, so
            // "180.0" becomes 18000.0 and is sent as "18000.0". An empty or non-numeric amount, as
            // before the summary loads, throws here and shows the error toast.
            double total = (Double.parseDouble(amouunt) * 100);
            options.put("amount", String.valueOf(total));

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Creates a BraintreeFragment with braintreeKey and requests a one-time PayPal payment with
     * intent "authorize" in the stored currency. The resulting nonce is handled by
     * onPaymentMethodNonceCreated, and any setup exception is only printed.
     */
    public void paypalpayment() {
        String couponId = mActivity.appointmentBooking.getCouponId();
        if (!couponId.equalsIgnoreCase("") && !couponId.equalsIgnoreCase("0")) {
            amouunt = finalAmountEdited;
        } else {
            amouunt = finalAmount;
        }
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(getActivity(), braintreeKey);
            PayPalRequest request = new PayPalRequest(amouunt)
                    .currencyCode(PreferenceStorage.getKey("CURRENCYCODE"))
                    .intent("authorize");
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the stored coupon to finalAmount, not finalAmountEdited, so a second coupon replaces
     * the first instead of stacking. Type "1" is a percentage: 200 at 10 gives 200 - (200/100)*10
     * = 180.0. Type "2" is a fixed amount: 200 minus 25 gives 175.0. Other types change nothing,
     * and a parse failure shows a toast prefixed "Per " or "Amt " and leaves the amounts as they
     * were.
     */
    private void calculation() {
        if(coupon_type.equalsIgnoreCase("1")){
            try{
                double per = Double.parseDouble(coupon_percentage);
                double amt = Double.parseDouble(finalAmount);
                resultAmount = amt - (amt / 100) * per;
                mTxtTotalAmount.setText(currencyCode + resultAmount);
                // String.valueOf on a double keeps the decimal part, so 180 is stored and sent as
                // "180.0".
                finalAmountEdited = String.valueOf(resultAmount);
                mActivity.appointmentBooking.setFinalAmount(finalAmountEdited);
            }catch (Exception ex){
                AppUtils.showToast(mActivity,"Per "+ex.getMessage());
            }
        } else if(coupon_type.equalsIgnoreCase("2")){
            try {
                double amt = Double.parseDouble(coupon_amount);
                double amounts = Double.parseDouble(finalAmount);
                resultAmount = amounts - amt;
                mTxtTotalAmount.setText(currencyCode + resultAmount);
                finalAmountEdited = String.valueOf(resultAmount);
                mActivity.appointmentBooking.setFinalAmount(finalAmountEdited);
            } catch (Exception ex){
                AppUtils.showToast(mActivity,"Amt "+ex.getMessage());
            }
        }
    }

    /**
     * Handles server-reported failures. Only CheckCoupon and BookingSummary show the response
     * message; other tags are ignored.
     */
    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "CheckCoupon":
                try {
                    DAOCheckCoupon response = (DAOCheckCoupon) myRes;
                    AppUtils.showToast(mActivity, response.getResponseHeader().getResponseMessage());
                } catch (Exception e) {

                }
                break;
            case "BookingSummary":
                try {
                    DAOBookingSummary response = (DAOBookingSummary) myRes;

                    AppUtils.showToast(mActivity, response.getResponseHeader().getResponseMessage());
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }


    /**
     * Records a PayPal or Razorpay payment under the gateway name and its transaction id. It sends
     * amouunt as last set by paypalpayment or startPayment, so one of them must have run in the
     * same attempt. The reply goes to SUBSCRIPTIONSUCCESS.
     */
    public  void  confirmPayment(String transactionId, String gateway){
        ProgressDlg.showProgressDialog(getActivity(), null, null);
        Call<ServiceBookingSuccessfull> paymentCall;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String bookId = mActivity.appointmentBooking.getBookId();
        String Userid = PreferenceStorage.getKey("user_id");
        paymentCall = apiInterface.postBookingServicePayment(bookId, Userid, "2",
        "online",amouunt,"paid", gateway, transactionId, PreferenceStorage.getKey("user_token"),
                PreferenceStorage.getKey("MY_LANGUAGE"));
        RetrofitHandler.executeRetrofit(getActivity(), paymentCall, "SUBSCRIPTIONSUCCESS", BookAppointmentPaymentFragment.this, false);
    }

    /**
     * The Braintree nonce is passed on as the transaction id under gateway "paypal".
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        Log.d("paymentMethodNonce :", paymentMethodNonce.toString());
        String nonce = paymentMethodNonce.getNonce();
        confirmPayment(nonce, "paypal");
    }

    /**
     * Loads the summary for the host's booking id. Until its reply is handled, finalAmount and
     * finalAmountEdited stay empty and no gateway has a usable amount.
     */
    public void callSummary(){
        String bookId = mActivity.appointmentBooking.getBookId();
        Log.v("bookId ", bookId);
        callSummaryService(bookId);
    }
    /**
     * Follows the same pattern as the coupon check, through the headerless client, and the reply
     * is tagged BookingSummary. Building the call and failing dismisses the dialog at once.
     */
    private void callSummaryService(String bookId){
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            Call<DAOBookingSummary> classificationCall;
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                classificationCall = apiService.callBookingSummary(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"),bookId);

                RetrofitHandler.executeRetrofit(getActivity(), classificationCall, "BookingSummary", BookAppointmentPaymentFragment.this, false);

            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * The Razorpay payment id becomes the transaction id under gateway "razorpay"; exceptions are
     * logged.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Log.e("Razorpayid",razorpayPaymentID);
            confirmPayment(razorpayPaymentID, "razorpay");
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Only reports the failure, with a toast of the response and a log line with the code. The
     * booking payment is not recorded.
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(getActivity(), "Payment failed: " + response +  " " + response, Toast.LENGTH_SHORT).show();
            Log.i("messaged", "Payment failed: " + code + " " + response);
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }
}
