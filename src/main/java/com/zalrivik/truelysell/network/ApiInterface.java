package com.zalrivik.truelysell.network;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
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

    @FormUrlEncoded
    @POST("callMyProductList")
    Call<DAOProductList> callMyProductList(@Field("token") String token, @Field("language") String language,
                                           @Field("shop_id") String shopId, @Field("per_page") int listCount,
                                           @Field("page") int page);

    @FormUrlEncoded
    @POST("callProductDetails")
    Call<DAOProductDetails> callProductDetails(@Field("token") String token, @Field("language") String language,
                                               @Field("product_id") String productId);

    @FormUrlEncoded
    @POST("callDeleteProduct")
    Call<DAOEmptyData> callDeleteProduct(@Field("token") String token, @Field("language") String language,
                                         @Field("product_id") String productId);

    @Multipart
    @POST("callManageProduct")
    Call<DAOEmptyData> callManageProduct(@Part("token") RequestBody token, @Part("language") RequestBody language,
                                         @Part("product_id") RequestBody productId, @Part("shop_id") RequestBody shopId,
                                         @Part("product_name") RequestBody productName, @Part("price") RequestBody price,
                                         @Part("sale_price") RequestBody salePrice,
                                         @Part("short_description") RequestBody shortDescription,
                                         @Part("description") RequestBody description, @Part MultipartBody.Part productImage);

    @FormUrlEncoded
    @POST("callUserProductList")
    Call<DAOUserProductList> callUserProductList(@Field("token") String token, @Field("language") String language,
                                                 @Field("per_page") int listCount, @Field("page") int page,
                                                 @Field("shop_id") String shopId, @Field("category") String category,
                                                 @Field("subcategory") String subcategory, @Field("search") String search);

    @FormUrlEncoded
    @POST("callUserProductDetails")
    Call<DAOUserProductDetails> callUserProductDetails(@Field("token") String token, @Field("language") String language,
                                                       @Field("product_id") String productId);

    @FormUrlEncoded
    @POST("callManageUserCart")
    Call<DAOEmptyData> callManageUserCart(@Field("token") String token, @Field("language") String language,
                                          @Field("product_id") String productId, @Field("cart_id") String cartId,
                                          @Field("qty") String qty);

    @FormUrlEncoded
    @POST("callUserCartList")
    Call<DAOUserCartList> callUserCartList(@Field("token") String token, @Field("language") String language);

    @FormUrlEncoded
    @POST("callDeleteProductCart")
    Call<DAOEmptyData> callDeleteProductCart(@Field("token") String token, @Field("language") String language,
                                             @Field("cart_id") String cartId);

    @FormUrlEncoded
    @POST("callUserBillingAddress")
    Call<DAOBillingAddressList> callUserBillingAddress(@Field("token") String token, @Field("language") String language);

    @FormUrlEncoded
    @POST("callManageBillingAddress")
    Call<DAOEmptyData> callManageBillingAddress(@Field("token") String token, @Field("language") String language,
                                                @Field("id") String id, @Field("full_name") String fullName,
                                                @Field("phone_no") String phoneNo, @Field("email_id") String emailId,
                                                @Field("address") String address, @Field("country_id") String countryId,
                                                @Field("state_id") String stateId, @Field("city_id") String cityId,
                                                @Field("zipcode") String zipcode);

    @FormUrlEncoded
    @POST("callCheckOut")
    Call<DAOProductCheckOut> callCheckOut(@Field("token") String token, @Field("language") String language,
                                          @Field("billing_address_id") String billingAddressId,
                                          @Field("address_type") String addressType);

    @FormUrlEncoded
    @POST("callProductOrderSummary")
    Call<DAOProductOrderSummary> callProductOrderSummary(@Field("token") String token, @Field("language") String language,
                                                         @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("callOrderPaymentConfirm")
    Call<DAOEmptyData> callOrderPaymentConfirm(@Field("token") String token, @Field("language") String language,
                                               @Field("order_id") String orderId, @Field("payment_type") String paymentType,
                                               @Field("payment_method") String paymentMethod,
                                               @Field("transaction_id") String transactionId,
                                               @Field("payment_status") String paymentStatus);

    @FormUrlEncoded
    @POST("postSuccessSubscription")
    Call<SubscriptionSuccessModel> postSuccessSubscription(@Field("subscription_id") String subscriptionId,
                                                           @Field("payment_type") String paymentType,
                                                           @Field("transaction_id") String transactionId,
                                                           @Field("payment_details") String paymentDetails,
                                                           @Field("token") String token, @Field("language") String language);

    // TMP-ISSUE6 begin: declared by their owners (callMaster: issue 5, getStripeDetails: issue 8) in their
    // sections; this copy only lets this branch build alone: drop it when those sections are merged.
    @FormUrlEncoded
    @POST("callMaster")
    Call<com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster> callMaster(@Field("token") String token, @Field("language") String language,
                                                                           @Field("type") String type, @Field("id") String id);

    @FormUrlEncoded
    @POST("getStripeDetails")
    Call<com.zalrivik.truelysell.datamodel.StripeDetailsModel> getStripeDetails(@Field("token") String token);
    // TMP-ISSUE6 end

    // ---- Orders, invoices, payment history and deposits ----

    // ---- Booking a service ----

    // ---- Shops ----
}
