/*
 * Maps the preview reply of one service as a nested tree: the reply's "data" holds a "details"
 * object with the provider's name, email and picture, the service location and coordinates, an
 * availability holder, the reviews and the provider's related services. Reviews reuse
 * DAOReviewtList.ReviewList, so both replies share one row shape and a field change there shows
 * here too. Every class in the tree implements Serializable, and each nested class is a non-static
 * inner class, holding a hidden reference to the instance that encloses it.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The preview of one service: its provider, location, opening hours, reviews, add-on services and
 * the provider's other services.
 */
public class DAOServicePreview extends BaseResponse implements Serializable {
    /**
     * Null when the reply carries no "data" key; callers must check it before reaching details.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only a wrapper: its single "details" key holds the preview itself.
     */
    public class Data implements Serializable {
        @SerializedName("details")
        @Expose
        private Details details;

        public Details getDetails() {
            return details;
        }

        public class Details implements Serializable {
            @SerializedName("provider_name")
            @Expose
            private String providerName;
            @SerializedName("provider_email")
            @Expose
            private String providerEmail;
            @SerializedName("provider_profile_img")
            @Expose
            private String providerProfileImg;
            @SerializedName("service_location")
            @Expose
            private String serviceLocation;
            /**
             * Coordinates come as strings; turning them into a position needs Double.parseDouble,
             * which throws NumberFormatException on empty or non-numeric text.
             */
            @SerializedName("service_latitude")
            @Expose
            private String serviceLatitude;
            @SerializedName("service_longitude")
            @Expose
            private String serviceLongitude;
            /**
             * An object with its own "availability" key, so the JSON nests as
             * availability.availability, and the inner value is a string, not a parsed array.
             */
            @SerializedName("availability")
            @Expose
            private Availability availability;
            /**
             * Same row type as the review list reply, so rows here carry the same keys, with
             * "avg_rating" read as an int.
             */
            @SerializedName("reviews")
            @Expose
            private List<DAOReviewtList.ReviewList> reviews;
            /**
             * Null when the key is missing; an empty array gives an empty list.
             */
            @SerializedName("related_services")
            @Expose
            private List<RelatedService> relatedServices;

            public String getProviderName() {
                return providerName;
            }

            public String getProviderEmail() {
                return providerEmail;
            }

            public String getProviderProfileImg() {
                return providerProfileImg;
            }

            public String getServiceLocation() {
                return serviceLocation;
            }

            public String getServiceLatitude() {
                return serviceLatitude;
            }

            public String getServiceLongitude() {
                return serviceLongitude;
            }

            public Availability getAvailability() {
                return availability;
            }

            public List<DAOReviewtList.ReviewList> getReviews() {
                return reviews;
            }

            public List<RelatedService> getRelatedServices() {
                return relatedServices;
            }

            /** The provider's opening hours: a JSON array string of {day, from_time, to_time}. */
            public class Availability implements Serializable {
                /**
                 * As a String field, Gson expects a JSON string here; a raw JSON array fails with
                 * a JsonSyntaxException, so the array must arrive encoded as text and be parsed by
                 * the caller.
                 */
                @SerializedName("availability")
                @Expose
                private String availability;

                public String getAvailability() {
                    return availability;
                }
            }

            /** Another service of the same provider. */
            public class RelatedService implements Serializable {
                /**
                 * Related rows carry title, amount and currency code only, with no id.
                 */
                @SerializedName("service_title")
                @Expose
                private String serviceTitle;
                @SerializedName("service_amount")
                @Expose
                private String serviceAmount;
                @SerializedName("currency_code")
                @Expose
                private String currencyCode;

                public String getServiceTitle() {
                    return serviceTitle;
                }

                public String getServiceAmount() {
                    return serviceAmount;
                }

                public String getCurrencyCode() {
                    return currencyCode;
                }
            }

            /** An add-on that can be booked with the service. */
            public class AdditionalService implements Serializable {
                @SerializedName("service_name")
                @Expose
                private String serviceName;
                @SerializedName("amount")
                @Expose
                private String amount;
                @SerializedName("currency")
                @Expose
                private String currency;
                /**
                 * Duration and durationIn are separate strings, so showing or adding up a duration
                 * needs both together.
                 */
                @SerializedName("duration")
                @Expose
                private String duration;
                @SerializedName("duration_in")
                @Expose
                private String durationIn;

                public String getServiceName() {
                    return serviceName;
                }

                public String getAmount() {
                    return amount;
                }

                public String getCurrency() {
                    return currency;
                }

                public String getDuration() {
                    return duration;
                }

                public String getDurationIn() {
                    return durationIn;
                }
            }
        }
    }
}
