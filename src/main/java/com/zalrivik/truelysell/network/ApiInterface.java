package com.zalrivik.truelysell.network;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllFeaturedCategory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllServices;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllShops;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAODepositHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOInvoiceList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOOrderPaymentHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOPaymentHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderOrders;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserOrderList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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

    @FormUrlEncoded
    @POST("callAllShops")
    Call<DAOAllShops> callAllShops(@Field("token") String token, @Field("language") String language, @Field("type") String type,
                                   @Field("per_page") int listCount, @Field("page") int page,
                                   @Field("latitude") String latitude, @Field("longitude") String longitude,
                                   @Field("search") String search, @Field("category") String category,
                                   @Field("subcategory") String subcategory, @Field("sub_subcategory") String subSubcategory);

    @FormUrlEncoded
    @POST("callAllServices")
    Call<DAOAllServices> callAllServices(@Field("token") String token, @Field("language") String language,
                                         @Field("per_page") int listCount, @Field("page") int page,
                                         @Field("latitude") String latitude, @Field("longitude") String longitude,
                                         @Field("type") String type, @Field("shop_id") String shopId, @Field("search") String search,
                                         @Field("category") String category, @Field("subcategory") String subcategory,
                                         @Field("sub_subcategory") String subSubcategory, @Field("provider_id") String providerId);

    // ---- Coupons, rewards, offers and reviews ----

    // ---- Account security ----

    // ---- Staff and appointment settings ----

    // ---- Products, cart, checkout and order payment ----

    // ---- Orders, invoices, payment history and deposits ----

    @FormUrlEncoded
    @POST("callUserOrderList")
    Call<DAOUserOrderList> callUserOrderList(@Field("token") String token, @Field("language") String language,
                                             @Field("per_page") int listCount, @Field("page") int page,
                                             @Field("order_code") String orderCode, @Field("shop_name") String shopName,
                                             @Field("product_name") String productName, @Field("status") String status);

    @FormUrlEncoded
    @POST("callUserOrderCancel")
    Call<DAOEmptyData> callUserOrderCancel(@Field("token") String token, @Field("language") String language,
                                           @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("callProviderOrderList")
    Call<DAOProviderOrders> callProviderOrderList(@Field("token") String token, @Field("language") String language,
                                                  @Field("per_page") int listCount, @Field("page") int page,
                                                  @Field("order_code") String orderCode, @Field("shop_name") String shopName,
                                                  @Field("product_name") String productName, @Field("status") String status,
                                                  @Field("customer_name") String customerName);

    @FormUrlEncoded
    @POST("callProviderCancelOrder")
    Call<DAOEmptyData> callProviderCancelOrder(@Field("token") String token, @Field("language") String language,
                                               @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("callChangeDeliveryStatus")
    Call<DAOEmptyData> callChangeDeliveryStatus(@Field("token") String token, @Field("language") String language,
                                                @Field("order_id") String orderId, @Field("status") String status);

    @FormUrlEncoded
    @POST("callUserInvoiceList")
    Call<DAOInvoiceList> callUserInvoiceList(@Field("token") String token, @Field("language") String language,
                                             @Field("per_page") int listCount, @Field("page") int page,
                                             @Field("from_date") String fromDate, @Field("to_date") String toDate);

    @FormUrlEncoded
    @POST("callInvoiceList")
    Call<DAOInvoiceList> callInvoiceList(@Field("token") String token, @Field("language") String language,
                                         @Field("per_page") int listCount, @Field("page") int page,
                                         @Field("from_date") String fromDate, @Field("to_date") String toDate);

    @FormUrlEncoded
    @POST("callPaymentList")
    Call<DAOPaymentHistory> callPaymentList(@Field("token") String token, @Field("language") String language,
                                            @Field("per_page") int listCount, @Field("page") int page);

    @FormUrlEncoded
    @POST("callOrderPaymentList")
    Call<DAOOrderPaymentHistory> callOrderPaymentList(@Field("token") String token, @Field("language") String language,
                                                      @Field("per_page") int listCount, @Field("page") int page);

    @FormUrlEncoded
    @POST("callDepositHistory")
    Call<DAODepositHistory> callDepositHistory(@Field("token") String token, @Field("language") String language);

    // ---- Booking a service ----

    // ---- Shops ----
}
