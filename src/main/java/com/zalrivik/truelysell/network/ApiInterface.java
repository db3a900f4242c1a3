package com.zalrivik.truelysell.network;

import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.datamodel.Phase3.DAOGenerateOTP;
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

    @FormUrlEncoded
    @POST("updateMailId")
    Call<EmptyData> updateMailId(@Field("token") String token, @Field("email") String email);

    @FormUrlEncoded
    @POST("verifyMailId")
    Call<EmptyData> verifyMailId(@Field("token") String token, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("changePassword")
    Call<EmptyData> changePassword(@Field("token") String token, @Field("language") String language,
                                   @Field("current_password") String currentPassword, @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("updateMobileNumber")
    Call<DAOGenerateOTP> updateMobileNumber(@Field("token") String token, @Field("language") String language,
                                            @Field("country_code") String countryCode, @Field("mobileno") String mobileNo);

    @FormUrlEncoded
    @POST("verifyMobileNumber")
    Call<EmptyData> verifyMobileNumber(@Field("token") String token, @Field("language") String language, @Field("otp") String otp);

    @Multipart
    @POST("uploadDocument")
    Call<EmptyData> uploadDocument(@Part("token") RequestBody token, @Part("language") RequestBody language,
                                   @Part("document_name") RequestBody documentName, @Part MultipartBody.Part document);

    // ---- Staff and appointment settings ----

    // ---- Products, cart, checkout and order payment ----

    // ---- Orders, invoices, payment history and deposits ----

    // ---- Booking a service ----

    // ---- Shops ----
}
