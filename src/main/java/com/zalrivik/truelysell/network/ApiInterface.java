/*
 * Declares every server call as a Retrofit method. Each one becomes a POST to ApiClient.BASE_URL
 * plus its @POST path and returns a Call whose body the Gson converter maps into the named
 * response model. Most are form posts where token and language are plain fields; a caller can
 * leave out any String field by passing null, while int fields are always sent. Four calls are
 * multipart: uploadDocument and callManageProduct carry token and language as parts, and
 * callManageStaff and callManageShop carry them as headers. Callers create the interface from
 * either ApiClient client and pass the stored token and language themselves.
 */
package com.zalrivik.truelysell.network;

import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.datamodel.Phase3.AddAvailabilityModel;
import com.zalrivik.truelysell.datamodel.Phase3.DAOGenerateOTP;
import com.zalrivik.truelysell.datamodel.Phase3.DAOServiceSubCategories;
import com.zalrivik.truelysell.datamodel.Phase3.ServiceCategories;
import com.zalrivik.truelysell.datamodel.ServiceBookingSuccessfull;
import com.zalrivik.truelysell.datamodel.StripeDetailsModel;
import com.zalrivik.truelysell.datamodel.SubscriptionPaymentResponse;
import com.zalrivik.truelysell.datamodel.SubscriptionSuccessModel;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBillingAddressList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductCheckOut;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductOrderSummary;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserCartList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserProductDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserProductList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllFeaturedCategory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllServices;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllShops;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOBookingSummary;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckAppointmentResult;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckAvailability;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckCoupon;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOCheckShopPay;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAODepositHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestServiceList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestStaffList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOInvoiceList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyShops;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMyStaff;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOOrderPaymentHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOPaymentHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderOrders;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderService;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOReviewtList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponInfo;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceOfferHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceRewardsHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffAvailability;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserOrderList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserRewards;
import com.zalrivik.truelysell.pojo.DAOGetAppointment;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app server's endpoints. Each is a form POST to the path of the method's name; the user token and
 * language travel as the fields "token" and "language" where the caller passes them.
 */
public interface ApiInterface {

    // ---- Browse: categories, shops and services ----

    @FormUrlEncoded
    @POST("callAllFeaturedCategory")
    Call<DAOAllFeaturedCategory> callAllFeaturedCategory(@Field("token") String token, @Field("language") String language,
                                                         @Field("per_page") int listCount, @Field("page") int page);

    /**
     * Paged shop search. The type, search text, the three category levels and the position
     * (latitude and longitude as text) each narrow the result; any null String is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("callAllShops")
    Call<DAOAllShops> callAllShops(@Field("token") String token, @Field("language") String language, @Field("type") String type,
                                   @Field("per_page") int listCount, @Field("page") int page,
                                   @Field("latitude") String latitude, @Field("longitude") String longitude,
                                   @Field("search") String search, @Field("category") String category,
                                   @Field("subcategory") String subcategory, @Field("sub_subcategory") String subSubcategory);

    /**
     * Takes the same filters as callAllShops plus shop_id and provider_id to narrow the list to
     * one shop or one provider. The parameter order differs from callAllShops, so arguments must
     * follow this signature.
     */
    @FormUrlEncoded
    @POST("callAllServices")
    Call<DAOAllServices> callAllServices(@Field("token") String token, @Field("language") String language,
                                         @Field("per_page") int listCount, @Field("page") int page,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("type") String type, @Field("shop_id") String shopId, @Field("search") String search,
                                         @Field("category") String category, @Field("subcategory") String subcategory,
                                         @Field("sub_subcategory") String subSubcategory, @Field("provider_id") String providerId);

    // ---- Coupons, rewards, offers and reviews ----

    @FormUrlEncoded
    @POST("callServiceCoupon")
    Call<DAOServiceCouponInfo> callServiceCoupon(@Field("token") String token, @Field("language") String language,
                                                 @Field("per_page") String listCount, @Field("page") String page);

    /**
     * Creates or edits a coupon under the given id. Every value, including limits, percentage,
     * amount and days, goes as text, so number and date formats are the caller's choice. Both
     * percentage and amount fields are sent alongside coupon_type.
     */
    @FormUrlEncoded
    @POST("callManageServiceCoupon")
    Call<DAOEmptyData> callManageServiceCoupon(@Field("token") String token, @Field("language") String language,
                                               @Field("id") String id, @Field("service_id") String serviceId,
                                               @Field("coupon_name") String couponName,
                                               @Field("user_limit") String userLimit,
                                               @Field("coupon_type") String couponType,
                                               @Field("coupon_percentage") String couponPercentage,
                                               @Field("coupon_amount") String couponAmount,
                                               @Field("start_date") String startDate,
                                               @Field("valid_days") String validDays,
                                               @Field("description") String description);

    /**
     * Paged with int values, unlike callServiceCoupon, which takes per_page and page as text.
     */
    @FormUrlEncoded
    @POST("callServiceCouponHistory")
    Call<DAOServiceCouponHistory> callServiceCouponHistory(@Field("token") String token,
                                                           @Field("language") String language,
                                                           @Field("per_page") int listCount, @Field("page") int page);

    /**
     * The coupon id travels in the "id" field, and the status text is sent as given.
     */
    @FormUrlEncoded
    @POST("callChangeCouponStatus")
    Call<DAOEmptyData> callChangeCouponStatus(@Field("token") String token, @Field("language") String language,
                                              @Field("id") String couponId, @Field("status") String status);

    /**
     * The signed-in user's rewards, paged by int values.
     */
    @FormUrlEncoded
    @POST("callUserRewards")
    Call<DAOUserRewards> callUserRewards(@Field("token") String token, @Field("language") String language,
                                         @Field("per_page") int listCount, @Field("page") int page);

    /**
     * Unpaged: only token and language are sent, so the whole list comes in one response.
     */
    @FormUrlEncoded
    @POST("callProviderServices")
    Call<DAOProviderService> callProviderServices(@Field("token") String token, @Field("language") String language);

    /**
     * Creates or edits a reward under the given id, for one user on one service, with its type,
     * discount and description as text.
     */
    @FormUrlEncoded
    @POST("callManageReward")
    Call<DAOEmptyData> callManageReward(@Field("token") String token, @Field("language") String language,
                                        @Field("id") String id, @Field("user_id") String userId,
                                        @Field("service_id") String serviceId, @Field("reward_type") String rewardType,
                                        @Field("reward_discount") String rewardDiscount,
                                        @Field("description") String description);

    /**
     * The rewards the provider has given, paged by int values.
     */
    @FormUrlEncoded
    @POST("callServiceRewardsHistory")
    Call<DAOServiceRewardsHistory> callServiceRewardsHistory(@Field("token") String token,
                                                             @Field("language") String language,
                                                             @Field("per_page") int listCount, @Field("page") int page);

    /**
     * Deletes the reward with this id; the answer carries no data, only its header.
     */
    @FormUrlEncoded
    @POST("callRewardsDelete")
    Call<DAOEmptyData> callRewardsDelete(@Field("token") String token, @Field("language") String language,
                                         @Field("id") String id);

    /**
     * Paged like callServiceCoupon, with per_page and page as text.
     */
    @FormUrlEncoded
    @POST("callServiceOfferHistoryList")
    Call<DAOServiceOfferHistory> callServiceOfferHistoryList(@Field("token") String token,
                                                             @Field("language") String language,
                                                             @Field("per_page") String listCount,
                                                             @Field("page") String page);

    /**
     * Edits the offer with this id. The start and end dates and times, and the percentage, are
     * text in whatever format the caller uses.
     */
    @FormUrlEncoded
    @POST("callServiceOfferUpdate")
    Call<DAOEmptyData> callServiceOfferUpdate(@Field("token") String token, @Field("language") String language,
                                              @Field("id") String id, @Field("start_date") String startDate,
                                              @Field("end_date") String endDate,
                                              @Field("offer_percentage") String offerPercentage,
                                              @Field("start_time") String startTime, @Field("end_time") String endTime);

    /**
     * Deletes the offer with this id and returns only a response header.
     */
    @FormUrlEncoded
    @POST("callServiceOfferDelete")
    Call<DAOEmptyData> callServiceOfferDelete(@Field("token") String token, @Field("language") String language,
                                              @Field("id") String id);

    /**
     * Paged review list for the token's account.
     */
    @FormUrlEncoded
    @POST("callReviewList")
    Call<DAOReviewtList> callReviewList(@Field("token") String token, @Field("language") String language,
                                        @Field("per_page") int listCount, @Field("page") int page);

    // ---- Account security ----

    @FormUrlEncoded
    @POST("updateMailId")
    Call<EmptyData> updateMailId(@Field("token") String token, @Field("email") String email);

    /**
     * Second step after updateMailId: sends the code for the new address. Like updateMailId, it
     * sends no language field.
     */
    @FormUrlEncoded
    @POST("verifyMailId")
    Call<EmptyData> verifyMailId(@Field("token") String token, @Field("otp") String otp);

    /**
     * Sends the current and the new password together in one form.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<EmptyData> changePassword(@Field("token") String token, @Field("language") String language,
                                   @Field("current_password") String currentPassword, @Field("new_password") String newPassword);

    /**
     * Sends the country code and number apart, and the answer is an OTP model; verifyMobileNumber
     * then sends the code back.
     */
    @FormUrlEncoded
    @POST("updateMobileNumber")
    Call<DAOGenerateOTP> updateMobileNumber(@Field("token") String token, @Field("language") String language,
                                            @Field("country_code") String countryCode, @Field("mobileno") String mobileNo);

    /**
     * Confirms the number given to updateMobileNumber with the received code.
     */
    @FormUrlEncoded
    @POST("verifyMobileNumber")
    Call<EmptyData> verifyMobileNumber(@Field("token") String token, @Field("language") String language, @Field("otp") String otp);

    /**
     * Token, language and document name are RequestBody parts. The document is an unnamed
     * MultipartBody.Part, so the caller must build it with its own form name and file name.
     */
    @Multipart
    @POST("uploadDocument")
    Call<EmptyData> uploadDocument(@Part("token") RequestBody token, @Part("language") RequestBody language,
                                   @Part("document_name") RequestBody documentName, @Part MultipartBody.Part document);

    // ---- Staff and appointment settings ----

    @FormUrlEncoded
    @POST("callMyStaff")
    Call<DAOMyStaff> callMyStaff(@Field("token") String token, @Field("language") String language,
                                 @Field("per_page") int listCount, @Field("page") int page);

    /**
     * Fetches one staff member by id. Its Data is the shape the staff wizard pages and the staff
     * overview tab read.
     */
    @FormUrlEncoded
    @POST("callStaffDetails")
    Call<DAOStaffDetails> callStaffDetails(@Field("token") String token, @Field("language") String language,
                                           @Field("staff_id") String staffId);

    /** status: "0" delete, "1" active, "2" inactive. */
    @FormUrlEncoded
    @POST("callChangeStaffStatus")
    Call<DAOEmptyData> callChangeStaffStatus(@Field("token") String token, @Field("language") String language,
                                             @Field("staff_id") String staffId, @Field("status") String status);

    /** id "0" adds a staff member, else edits that one. The token and language, plain Strings, go as
     *  headers (a String part would be sent JSON-quoted). */
    @Multipart
    @POST("callManageStaff")
    Call<DAOEmptyData> callManageStaff(@Header("token") String token, @Header("language") String language,
                                       @Part("id") RequestBody id, @Part("shop_id") RequestBody shopId,
                                       @Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                       @Part("country_code") RequestBody countryCode,
                                       @Part("contact_no") RequestBody contactNo, @Part("email") RequestBody email,
                                       @Part("dob") RequestBody dob, @Part("gender") RequestBody gender,
                                       @Part("shop_service") RequestBody shopService, @Part("home_service") RequestBody homeService,
                                       @Part("home_service_area") RequestBody homeServiceArea, @Part("category") RequestBody category,
                                       @Part("subcategory") RequestBody subcategory, @Part("sub_subcategory") RequestBody subSubcategory,
                                       @Part("designation") RequestBody designation, @Part("exp_year") RequestBody expYear,
                                       @Part("exp_month") RequestBody expMonth, @Part("about_emp") RequestBody aboutEmp,
                                       @Part("address") RequestBody address, @Part("country_id") RequestBody countryId,
                                       @Part("state_id") RequestBody stateId, @Part("city_id") RequestBody cityId,
                                       @Part("postal_code") RequestBody postalCode, @Part("all_days") RequestBody allDays,
                                       @Part("availability") RequestBody availability, @Part MultipartBody.Part profileImg);

    /** The signed-in provider's shops; active "1" lists only the active ones. */
    @FormUrlEncoded
    @POST("callMyShops")
    Call<DAOMyShops> callMyShops(@Field("token") String token, @Field("language") String language,
                                 @Field("per_page") String listCount, @Field("page") String page, @Field("active") String active);

    /** type: "1" countries, "2" states of country id, "3" cities of state id, "4" categories,
     *  "5" subcategories of category id, "6" sub-subcategories of subcategory id. */
    @FormUrlEncoded
    @POST("callMaster")
    Call<DAOMaster> callMaster(@Field("token") String token, @Field("language") String language,
                               @Field("type") String type, @Field("id") String id);

    /**
     * Sends only the token, with no language field.
     */
    @FormUrlEncoded
    @POST("getServiceCategories")
    Call<ServiceCategories> getServiceCategories(@Field("token") String token);

    /**
     * The category comes before the token in this signature, unlike most calls here.
     */
    @FormUrlEncoded
    @POST("postServiceSubCategory")
    Call<DAOServiceSubCategories> postServiceSubCategory(@Field("category") String category, @Field("token") String token);

    /**
     * Sends only the token and returns the availability model.
     */
    @FormUrlEncoded
    @POST("getAvailability")
    Call<AddAvailabilityModel> getAvailability(@Field("token") String token);

    /**
     * The path keeps its leading capital as written, and only the token is sent.
     */
    @FormUrlEncoded
    @POST("GetProviderAppointment")
    Call<DAOGetAppointment> GetProviderAppointment(@Field("token") String token);

    /** autoConfirm: "1" on, "2" off. */
    @FormUrlEncoded
    @POST("AddUpdateProviderAppointment")
    Call<EmptyData> AddUpdateProviderAppointment(@Field("token") String token, @Field("provider_id") String providerId,
                                                 @Field("appointment_interval") String interval,
                                                 @Field("multi_booking") String multiBooking,
                                                 @Field("auto_confirm") String autoConfirm);

    // ---- Products, cart, checkout and order payment ----

    @FormUrlEncoded
    @POST("callMyProductList")
    Call<DAOProductList> callMyProductList(@Field("token") String token, @Field("language") String language,
                                           @Field("shop_id") String shopId, @Field("per_page") int listCount,
                                           @Field("page") int page);

    /**
     * One product of the provider's own, by id.
     */
    @FormUrlEncoded
    @POST("callProductDetails")
    Call<DAOProductDetails> callProductDetails(@Field("token") String token, @Field("language") String language,
                                               @Field("product_id") String productId);

    /**
     * Deletes one product by id and returns only a response header.
     */
    @FormUrlEncoded
    @POST("callDeleteProduct")
    Call<DAOEmptyData> callDeleteProduct(@Field("token") String token, @Field("language") String language,
                                         @Field("product_id") String productId);

    /**
     * Multipart, with token and language sent as parts rather than headers as in callManageStaff
     * and callManageShop. It sends a single product image as an unnamed part.
     */
    @Multipart
    @POST("callManageProduct")
    Call<DAOEmptyData> callManageProduct(@Part("token") RequestBody token, @Part("language") RequestBody language,
                                         @Part("product_id") RequestBody productId, @Part("shop_id") RequestBody shopId,
                                         @Part("product_name") RequestBody productName, @Part("price") RequestBody price,
                                         @Part("sale_price") RequestBody salePrice,
                                         @Part("short_description") RequestBody shortDescription,
                                         @Part("description") RequestBody description, @Part MultipartBody.Part productImage);

    /**
     * Paged product list for buyers, narrowed by shop, category, subcategory and search text; a
     * null filter is left out.
     */
    @FormUrlEncoded
    @POST("callUserProductList")
    Call<DAOUserProductList> callUserProductList(@Field("token") String token, @Field("language") String language,
                                                 @Field("per_page") int listCount, @Field("page") int page,
                                                 @Field("shop_id") String shopId, @Field("category") String category,
                                                 @Field("subcategory") String subcategory, @Field("search") String search);

    /**
     * The buyer's view of one product, by id.
     */
    @FormUrlEncoded
    @POST("callUserProductDetails")
    Call<DAOUserProductDetails> callUserProductDetails(@Field("token") String token, @Field("language") String language,
                                                       @Field("product_id") String productId);

    /**
     * Sends a product id, a cart row id and the quantity as text in one form.
     */
    @FormUrlEncoded
    @POST("callManageUserCart")
    Call<DAOEmptyData> callManageUserCart(@Field("token") String token, @Field("language") String language,
                                          @Field("product_id") String productId, @Field("cart_id") String cartId,
                                          @Field("qty") String qty);

    /**
     * Unpaged: the whole cart comes in one response.
     */
    @FormUrlEncoded
    @POST("callUserCartList")
    Call<DAOUserCartList> callUserCartList(@Field("token") String token, @Field("language") String language);

    /**
     * Removes one cart row by its cart id.
     */
    @FormUrlEncoded
    @POST("callDeleteProductCart")
    Call<DAOEmptyData> callDeleteProductCart(@Field("token") String token, @Field("language") String language,
                                             @Field("cart_id") String cartId);

    /**
     * Unpaged list of the user's billing addresses.
     */
    @FormUrlEncoded
    @POST("callUserBillingAddress")
    Call<DAOBillingAddressList> callUserBillingAddress(@Field("token") String token, @Field("language") String language);

    /**
     * Creates or edits a billing address under the given id. The country, state and city are sent
     * as ids, not names.
     */
    @FormUrlEncoded
    @POST("callManageBillingAddress")
    Call<DAOEmptyData> callManageBillingAddress(@Field("token") String token, @Field("language") String language,
                                                @Field("id") String id, @Field("full_name") String fullName,
                                                @Field("phone_no") String phoneNo, @Field("email_id") String emailId,
                                                @Field("address") String address, @Field("country_id") String countryId,
                                                @Field("state_id") String stateId, @Field("city_id") String cityId,
                                                @Field("zipcode") String zipcode);

    /**
     * Sends the chosen billing address id and the address type, and returns a checkout model.
     */
    @FormUrlEncoded
    @POST("callCheckOut")
    Call<DAOProductCheckOut> callCheckOut(@Field("token") String token, @Field("language") String language,
                                          @Field("billing_address_id") String billingAddressId,
                                          @Field("address_type") String addressType);

    /**
     * Summary of one order, by id.
     */
    @FormUrlEncoded
    @POST("callProductOrderSummary")
    Call<DAOProductOrderSummary> callProductOrderSummary(@Field("token") String token, @Field("language") String language,
                                                         @Field("order_id") String orderId);

    /**
     * Reports an order's payment: its type, method, transaction id and status, all as text.
     */
    @FormUrlEncoded
    @POST("callOrderPaymentConfirm")
    Call<DAOEmptyData> callOrderPaymentConfirm(@Field("token") String token, @Field("language") String language,
                                               @Field("order_id") String orderId, @Field("payment_type") String paymentType,
                                               @Field("payment_method") String paymentMethod,
                                               @Field("transaction_id") String transactionId,
                                               @Field("payment_status") String paymentStatus);

    /**
     * The token and language come last in this signature, after the subscription and payment
     * fields.
     */
    @FormUrlEncoded
    @POST("postSuccessSubscription")
    Call<SubscriptionSuccessModel> postSuccessSubscription(@Field("subscription_id") String subscriptionId,
                                                           @Field("payment_type") String paymentType,
                                                           @Field("transaction_id") String transactionId,
                                                           @Field("payment_details") String paymentDetails,
                                                           @Field("token") String token, @Field("language") String language);

    // ---- Orders, invoices, payment history and deposits ----

    @FormUrlEncoded
    @POST("callUserOrderList")
    Call<DAOUserOrderList> callUserOrderList(@Field("token") String token, @Field("language") String language,
                                             @Field("per_page") int listCount, @Field("page") int page,
                                             @Field("order_code") String orderCode, @Field("shop_name") String shopName,
                                             @Field("product_name") String productName, @Field("status") String status);

    /**
     * The buyer cancels one order, by id.
     */
    @FormUrlEncoded
    @POST("callUserOrderCancel")
    Call<DAOEmptyData> callUserOrderCancel(@Field("token") String token, @Field("language") String language,
                                           @Field("order_id") String orderId);

    /**
     * Paged provider orders with the same filters as callUserOrderList plus the customer name.
     */
    @FormUrlEncoded
    @POST("callProviderOrderList")
    Call<DAOProviderOrders> callProviderOrderList(@Field("token") String token, @Field("language") String language,
                                                  @Field("per_page") int listCount, @Field("page") int page,
                                                  @Field("order_code") String orderCode, @Field("shop_name") String shopName,
                                                  @Field("product_name") String productName, @Field("status") String status,
                                                  @Field("customer_name") String customerName);

    /**
     * The provider cancels one order, by id.
     */
    @FormUrlEncoded
    @POST("callProviderCancelOrder")
    Call<DAOEmptyData> callProviderCancelOrder(@Field("token") String token, @Field("language") String language,
                                               @Field("order_id") String orderId);

    /**
     * Sets an order's delivery status to the given text.
     */
    @FormUrlEncoded
    @POST("callChangeDeliveryStatus")
    Call<DAOEmptyData> callChangeDeliveryStatus(@Field("token") String token, @Field("language") String language,
                                                @Field("order_id") String orderId, @Field("status") String status);

    /**
     * Paged invoices between two dates passed as text.
     */
    @FormUrlEncoded
    @POST("callUserInvoiceList")
    Call<DAOInvoiceList> callUserInvoiceList(@Field("token") String token, @Field("language") String language,
                                             @Field("per_page") int listCount, @Field("page") int page,
                                             @Field("from_date") String fromDate, @Field("to_date") String toDate);

    /**
     * Takes the same fields and returns the same model as callUserInvoiceList; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("callInvoiceList")
    Call<DAOInvoiceList> callInvoiceList(@Field("token") String token, @Field("language") String language,
                                         @Field("per_page") int listCount, @Field("page") int page,
                                         @Field("from_date") String fromDate, @Field("to_date") String toDate);

    /**
     * Paged payment history, with int paging.
     */
    @FormUrlEncoded
    @POST("callPaymentList")
    Call<DAOPaymentHistory> callPaymentList(@Field("token") String token, @Field("language") String language,
                                            @Field("per_page") int listCount, @Field("page") int page);

    /**
     * Paged payment history of product orders.
     */
    @FormUrlEncoded
    @POST("callOrderPaymentList")
    Call<DAOOrderPaymentHistory> callOrderPaymentList(@Field("token") String token, @Field("language") String language,
                                                      @Field("per_page") int listCount, @Field("page") int page);

    /**
     * Unpaged: only token and language are sent.
     */
    @FormUrlEncoded
    @POST("callDepositHistory")
    Call<DAODepositHistory> callDepositHistory(@Field("token") String token, @Field("language") String language);

    // ---- Booking a service ----

    @FormUrlEncoded
    @POST("callManageAppointment")
    Call<DAOManageAppointment> callManageAppointment(@Field("token") String token, @Field("language") String language,
                                                     @Field("service_id") String serviceId, @Field("book_id") String bookId);

    /**
     * Asks for a staff member's free times on one date. It sends the provider, shop, service and
     * staff ids, the duration, an existing booking id and an offers flag, all as text.
     */
    @FormUrlEncoded
    @POST("callStaffAvailability")
    Call<DAOStaffAvailability> callStaffAvailability(@Field("token") String token, @Field("language") String language,
                                                     @Field("date") String date, @Field("provider_id") String providerId,
                                                     @Field("shop_id") String shopId, @Field("service_id") String serviceId,
                                                     @Field("staff_id") String staffId, @Field("duration") String duration,
                                                     @Field("book_id") String bookId, @Field("check_offers") String checkOffers);

    /**
     * Checks one time slot rather than a whole day, adding the time, a check type and an action to
     * the fields of callStaffAvailability.
     */
    @FormUrlEncoded
    @POST("callCheckAvailability")
    Call<DAOCheckAvailability> callCheckAvailability(@Field("token") String token, @Field("language") String language,
                                                     @Field("date") String date, @Field("provider_id") String providerId,
                                                     @Field("shop_id") String shopId, @Field("service_id") String serviceId,
                                                     @Field("staff_id") String staffId, @Field("time") String time,
                                                     @Field("book_id") String bookId, @Field("check_offers") String checkOffers,
                                                     @Field("check_type") String checkType, @Field("action") String action);

    /**
     * The largest booking form. The location, latitude and longitude are text, the same form
     * BookAppointmentMapFragment stores them in. Discounts go as offer, coupon and reward ids, and
     * the amounts, including the additional services and their amount, also go as text.
     */
    @FormUrlEncoded
    @POST("callUpdateAppointment")
    Call<DAOCheckAppointmentResult> callUpdateAppointment(@Field("token") String token, @Field("language") String language,
                                                          @Field("book_id") String bookId, @Field("service_id") String serviceId,
                                                          @Field("shop_id") String shopId, @Field("staff_id") String staffId,
                                                          @Field("home_service") String homeService, @Field("date") String date,
                                                          @Field("time") String time, @Field("location") String location,
                                                          @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                          @Field("notes") String notes, @Field("offer_id") String offerId,
                                                          @Field("coupon_id") String couponId, @Field("rewards_id") String rewardsId,
                                                          @Field("reward_type") String rewardType, @Field("service_amount") String serviceAmount,
                                                          @Field("addi_service") String addiService,
                                                          @Field("addi_service_amount") String addiServiceAmount);

    /**
     * Services offered by a provider at a shop, for booking.
     */
    @FormUrlEncoded
    @POST("callGuestServiceList")
    Call<DAOGuestServiceList> callGuestServiceList(@Field("token") String token, @Field("language") String language,
                                                   @Field("provider_id") String providerId, @Field("shop_id") String shopId);

    /**
     * Staff who can perform one service.
     */
    @FormUrlEncoded
    @POST("callGuestStaffList")
    Call<DAOGuestStaffList> callGuestStaffList(@Field("token") String token, @Field("language") String language,
                                               @Field("service_id") String serviceId);

    /**
     * Attaches guest details to a booking; all guests travel in the one text field guest_details.
     */
    @FormUrlEncoded
    @POST("callGuestBooking")
    Call<DAOGuestResponse> callGuestBooking(@Field("token") String token, @Field("language") String language,
                                            @Field("book_id") String bookId, @Field("guest_details") String guestDetails);

    /**
     * Summary of one booking, by id.
     */
    @FormUrlEncoded
    @POST("callBookingSummary")
    Call<DAOBookingSummary> callBookingSummary(@Field("token") String token, @Field("language") String language,
                                               @Field("book_id") String bookId);

    /**
     * Checks a coupon by its name for one service.
     */
    @FormUrlEncoded
    @POST("callCheckCoupon")
    Call<DAOCheckCoupon> callCheckCoupon(@Field("token") String token, @Field("language") String language,
                                         @Field("service_id") String serviceId, @Field("coupon_name") String couponName);

    /**
     * Sends only the token and returns the card-payment details.
     */
    @FormUrlEncoded
    @POST("getStripeDetails")
    Call<StripeDetailsModel> getStripeDetails(@Field("token") String token);

    /**
     * Pays a subscription with a card token, price, subscription id and description; no language
     * field is sent.
     */
    @FormUrlEncoded
    @POST("subscriptionPayment")
    Call<SubscriptionPaymentResponse> subscriptionPayment(@Field("token") String token, @Field("stripe_token") String stripeToken,
                                                          @Field("price") String price, @Field("subscription_id") String subscriptionId,
                                                          @Field("description") String description);

    /**
     * Records a booking's payment. The token and language come last, after the booking, user,
     * mode, amount, status, pay type and transaction fields.
     */
    @FormUrlEncoded
    @POST("postBookingServicePayment")
    Call<ServiceBookingSuccessfull> postBookingServicePayment(@Field("book_id") String bookId, @Field("user_id") String userId,
                                                              @Field("user_type") String userType,
                                                              @Field("payment_mode") String paymentMode,
                                                              @Field("amount") String amount, @Field("status") String status,
                                                              @Field("pay_type") String payType,
                                                              @Field("transaction_id") String transactionId,
                                                              @Field("token") String token, @Field("language") String language);

    // ---- Shops ----

    @FormUrlEncoded
    @POST("callMyShopsList")
    Call<DAOMyShops> callMyShopsList(@Field("token") String token, @Field("language") String language,
                                     @Field("per_page") int listCount, @Field("page") int page, @Field("type") String type);

    /**
     * One shop's details; its Data is the shape AddShopMapFragment reads for the stored location.
     */
    @FormUrlEncoded
    @POST("callShopDetails")
    Call<DAOShopDetails> callShopDetails(@Field("token") String token, @Field("language") String language,
                                         @Field("shop_id") String shopId);

    /**
     * Sets one shop's status to the given text.
     */
    @FormUrlEncoded
    @POST("callChangeShopStatus")
    Call<DAOEmptyData> callChangeShopStatus(@Field("token") String token, @Field("language") String language,
                                            @Field("shop_id") String shopId, @Field("status") String status);

    /**
     * Unpaged check that sends only token and language.
     */
    @FormUrlEncoded
    @POST("callCheckShopPay")
    Call<DAOCheckShopPay> callCheckShopPay(@Field("token") String token, @Field("language") String language);

    // Multipart: the token and language travel as headers, the form as parts.
    @Multipart
    @POST("callManageShop")
    Call<DAOEmptyData> callManageShop(@Header("token") String token, @Header("language") String language,
                                      @Part("shop_id") RequestBody shopId, @Part("shop_name") RequestBody shopName,
                                      @Part("description") RequestBody description, @Part("country_code") RequestBody countryCode,
                                      @Part("contact_no") RequestBody contactNo, @Part("email") RequestBody email,
                                      @Part("tax_allow") RequestBody taxAllow, @Part("tax_number") RequestBody taxNumber,
                                      @Part("address") RequestBody address, @Part("country_id") RequestBody countryId,
                                      @Part("state_id") RequestBody stateId, @Part("city_id") RequestBody cityId,
                                      @Part("postal_code") RequestBody postalCode, @Part("shop_location") RequestBody shopLocation,
                                      @Part("shop_latitude") RequestBody shopLatitude, @Part("shop_longitude") RequestBody shopLongitude,
                                      @Part("all_days") RequestBody allDays, @Part("availability") RequestBody availability,
                                      @Part List<MultipartBody.Part> images,
                                      @Part("category") RequestBody category, @Part("subcategory") RequestBody subcategory);

    /**
     * Records a shop payment with its amount and transaction id as text.
     */
    @FormUrlEncoded
    @POST("callShopPayment")
    Call<DAOEmptyData> callShopPayment(@Field("token") String token, @Field("language") String language,
                                       @Field("amount") String amount, @Field("transaction_id") String transactionId);
}
