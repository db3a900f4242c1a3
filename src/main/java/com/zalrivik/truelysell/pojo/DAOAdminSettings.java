/*
 * Maps a JSON settings response into Java objects, presumably with Gson, which reads the
 * annotations. The top-level object holds one nested Data object under the "data" key. Data
 * carries ten string fields, nine of them show/hide settings. Nothing here converts, checks or
 * defaults the values, so callers compare the raw strings themselves.
 */
package com.zalrivik.truelysell.pojo;

import com.zalrivik.truelysell.datamodel.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Everything besides "data" comes from BaseResponse, so a shared response envelope only needs
 * changing there.
 */
public class DAOAdminSettings extends BaseResponse {

    /**
     * Stays null when the JSON has no "data" key or it is null, so callers of getData must check
     * for null before reading any setting.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so creating one by hand needs an enclosing instance, as in
     * settings.new Data(). Turning it into a static class would change that call form.
     */
    public class Data {

        @SerializedName("review_showhide")
        @Expose
        private String reviewShowhide;
        @SerializedName("booking_showhide")
        @Expose
        private String bookingShowhide;
        @SerializedName("auto_approval")
        @Expose
        private String autoApproval;
        @SerializedName("service_offered_showhide")
        @Expose
        private String serviceOfferedShowhide;
        @SerializedName("service_availability_showhide")
        @Expose
        private String serviceAvailabilityShowhide;
        @SerializedName("additional_services_showhide")
        @Expose
        private String additionalServicesShowhide;
        /**
         * Unlike the fields around it, this one holds a location type rather than a show/hide
         * setting. Its allowed values are not fixed here.
         */
        @SerializedName("location_type")
        @Expose
        private String locationType;
        @SerializedName("provider_email_showhide")
        @Expose
        private String providerEmailShowhide;
        @SerializedName("provider_mobileno_showhide")
        @Expose
        private String providerMobilenoShowhide;
        @SerializedName("provider_status_showhide")
        @Expose
        private String providerStatusShowhide;

        /**
         * Every getter returns the raw string as parsed, or null when the key was absent. None of
         * them trims, lowercases or converts the value.
         */
        public String getReviewShowhide() {
            return reviewShowhide;
        }

        public void setReviewShowhide(String reviewShowhide) {
            this.reviewShowhide = reviewShowhide;
        }

        public String getBookingShowhide() {
            return bookingShowhide;
        }

        public void setBookingShowhide(String bookingShowhide) {
            this.bookingShowhide = bookingShowhide;
        }

        public String getAutoApproval() {
            return autoApproval;
        }

        public void setAutoApproval(String autoApproval) {
            this.autoApproval = autoApproval;
        }

        public String getServiceOfferedShowhide() {
            return serviceOfferedShowhide;
        }

        public void setServiceOfferedShowhide(String serviceOfferedShowhide) {
            this.serviceOfferedShowhide = serviceOfferedShowhide;
        }

        public String getServiceAvailabilityShowhide() {
            return serviceAvailabilityShowhide;
        }

        public void setServiceAvailabilityShowhide(String serviceAvailabilityShowhide) {
            this.serviceAvailabilityShowhide = serviceAvailabilityShowhide;
        }

        public String getAdditionalServicesShowhide() {
            return additionalServicesShowhide;
        }

        public void setAdditionalServicesShowhide(String additionalServicesShowhide) {
            this.additionalServicesShowhide = additionalServicesShowhide;
        }

        public String getLocationType() {
            return locationType;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }

        public String getProviderEmailShowhide() {
            return providerEmailShowhide;
        }

        public void setProviderEmailShowhide(String providerEmailShowhide) {
            this.providerEmailShowhide = providerEmailShowhide;
        }

        public String getProviderMobilenoShowhide() {
            return providerMobilenoShowhide;
        }

        public void setProviderMobilenoShowhide(String providerMobilenoShowhide) {
            this.providerMobilenoShowhide = providerMobilenoShowhide;
        }

        public String getProviderStatusShowhide() {
            return providerStatusShowhide;
        }

        /**
         * The setters only replace the stored string and do no checking, so a value set here is
         * what a later serialization would write out.
         */
        public void setProviderStatusShowhide(String providerStatusShowhide) {
            this.providerStatusShowhide = providerStatusShowhide;
        }

    }

}
