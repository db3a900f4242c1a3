package com.zalrivik.truelysell.network;

import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllFeaturedCategory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllServices;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOAllShops;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProviderService;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOReviewtList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponInfo;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceOfferHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceRewardsHistory;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOUserRewards;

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

    @FormUrlEncoded
    @POST("callServiceCoupon")
    Call<DAOServiceCouponInfo> callServiceCoupon(@Field("token") String token, @Field("language") String language,
                                                 @Field("per_page") String listCount, @Field("page") String page);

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

    @FormUrlEncoded
    @POST("callServiceCouponHistory")
    Call<DAOServiceCouponHistory> callServiceCouponHistory(@Field("token") String token,
                                                           @Field("language") String language,
                                                           @Field("per_page") int listCount, @Field("page") int page);

    @FormUrlEncoded
    @POST("callChangeCouponStatus")
    Call<DAOEmptyData> callChangeCouponStatus(@Field("token") String token, @Field("language") String language,
                                              @Field("id") String couponId, @Field("status") String status);

    @FormUrlEncoded
    @POST("callUserRewards")
    Call<DAOUserRewards> callUserRewards(@Field("token") String token, @Field("language") String language,
                                         @Field("per_page") int listCount, @Field("page") int page);

    @FormUrlEncoded
    @POST("callProviderServices")
    Call<DAOProviderService> callProviderServices(@Field("token") String token, @Field("language") String language);

    @FormUrlEncoded
    @POST("callManageReward")
    Call<DAOEmptyData> callManageReward(@Field("token") String token, @Field("language") String language,
                                        @Field("id") String id, @Field("user_id") String userId,
                                        @Field("service_id") String serviceId, @Field("reward_type") String rewardType,
                                        @Field("reward_discount") String rewardDiscount,
                                        @Field("description") String description);

    @FormUrlEncoded
    @POST("callServiceRewardsHistory")
    Call<DAOServiceRewardsHistory> callServiceRewardsHistory(@Field("token") String token,
                                                             @Field("language") String language,
                                                             @Field("per_page") int listCount, @Field("page") int page);

    @FormUrlEncoded
    @POST("callRewardsDelete")
    Call<DAOEmptyData> callRewardsDelete(@Field("token") String token, @Field("language") String language,
                                         @Field("id") String id);

    @FormUrlEncoded
    @POST("callServiceOfferHistoryList")
    Call<DAOServiceOfferHistory> callServiceOfferHistoryList(@Field("token") String token,
                                                             @Field("language") String language,
                                                             @Field("per_page") String listCount,
                                                             @Field("page") String page);

    @FormUrlEncoded
    @POST("callServiceOfferUpdate")
    Call<DAOEmptyData> callServiceOfferUpdate(@Field("token") String token, @Field("language") String language,
                                              @Field("id") String id, @Field("start_date") String startDate,
                                              @Field("end_date") String endDate,
                                              @Field("offer_percentage") String offerPercentage,
                                              @Field("start_time") String startTime, @Field("end_time") String endTime);

    @FormUrlEncoded
    @POST("callServiceOfferDelete")
    Call<DAOEmptyData> callServiceOfferDelete(@Field("token") String token, @Field("language") String language,
                                              @Field("id") String id);

    @FormUrlEncoded
    @POST("callReviewList")
    Call<DAOReviewtList> callReviewList(@Field("token") String token, @Field("language") String language,
                                        @Field("per_page") int listCount, @Field("page") int page);

    // ---- Account security ----

    // ---- Staff and appointment settings ----

    // ---- Products, cart, checkout and order payment ----

    // ---- Orders, invoices, payment history and deposits ----

    // ---- Booking a service ----

    // ---- Shops ----
}
