/*
 * Each constant's value matches its own name exactly, so the stored entry's key is the constant's
 * name. Changing a value makes reads miss any labels saved under the old value.
 */
package com.zalrivik.truelysell.datamodel;

/**
 * PreferenceStorage keys under which each screen's language labels are stored as JSON.
 */
public class CommonLangModel {
    public static final String ProductScreen = "ProductScreen";
    public static final String CouponScreen = "CouponScreen";
    public static final String RewardsScreen = "RewardsScreen";
    public static final String MyStaffScreen = "MyStaffScreen";
    public static final String HomeString = "HomeString";
    public static final String BookingDetailService = "BookingDetailService";
    public static final String ViewAllServices = "ViewAllServices";
    public static final String CreateService = "CreateService";
    public static final String RegisterScreen = "RegisterScreen";
    public static final String OfferScreen = "OfferScreen";
    public static final String AppointmentSettingScreen = "AppointmentSettingScreen";
    /**
     * The last two keys keep the server's snake_case form, unlike the screen keys above.
     */
    public static final String request_and_provider_list = "request_and_provider_list";
    public static final String common_used_texts = "common_used_texts";
}
