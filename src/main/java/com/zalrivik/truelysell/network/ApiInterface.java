package com.zalrivik.truelysell.network;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllFeaturedCategory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllServices;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllShops;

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

    // ---- Booking a service ----

    // ---- Shops ----
}
