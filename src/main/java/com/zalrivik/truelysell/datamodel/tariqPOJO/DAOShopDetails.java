/*
 * Maps the reply for a single shop. Unlike the other replies here, "data" is the shop itself
 * rather than a wrapper, holding contact and tax details, the address with each region as an id
 * and a name, the location and coordinates, category and subcategory, the opening hours, a gallery
 * list and the shop's services. Every class is Serializable, and every nested class is a
 * non-static inner class, so each Data, Gallery or ServicesList holds a hidden reference to its
 * enclosing DAOShopDetails, which must stay Serializable. All scalar values are strings as the
 * server sends them.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shop with everything its detail and edit screens show: contact, location, category, opening
 * hours (a JSON array string), gallery and the services it offers.
 */
public class DAOShopDetails extends BaseResponse implements Serializable {
    /**
     * Holds the shop directly; null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("shop_name")
        @Expose
        private String shopName;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Dialling code and number are separate strings, so a full number has to be built by
         * joining them.
         */
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * Tax flag as a string beside the tax number; the code does not tie one to the other.
         */
        @SerializedName("tax_allow")
        @Expose
        private String taxAllow;
        @SerializedName("tax_number")
        @Expose
        private String taxNumber;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Country, state and city are each mapped twice, as an id and a name, both strings; keep
         * each pair in step when changing either.
         */
        @SerializedName("country_id")
        @Expose
        private String countryId;
        @SerializedName("country_name")
        @Expose
        private String countryName;
        @SerializedName("state_id")
        @Expose
        private String stateId;
        @SerializedName("state_name")
        @Expose
        private String stateName;
        @SerializedName("city_id")
        @Expose
        private String cityId;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("postal_code")
        @Expose
        private String postalCode;
        /**
         * Free-text location, separate from the structured address fields above.
         */
        @SerializedName("shop_location")
        @Expose
        private String shopLocation;
        /**
         * Coordinates as strings; Double.parseDouble on them throws on empty or non-numeric text.
         */
        @SerializedName("shop_latitude")
        @Expose
        private String shopLatitude;
        @SerializedName("shop_longitude")
        @Expose
        private String shopLongitude;
        /**
         * Category and subcategory, like the regions, each come as an id and a name.
         */
        @SerializedName("category")
        @Expose
        private String category;
        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("subcategory")
        @Expose
        private String subcategory;
        @SerializedName("subcategory_name")
        @Expose
        private String subcategoryName;
        /**
         * Opening hours as the text of a JSON array, not a parsed list; callers parse it
         * themselves, and Gson fails with a JsonSyntaxException if a raw array arrives here.
         */
        @SerializedName("availability")
        @Expose
        private String availability;
        /**
         * Declared as a List, while the services list below is an ArrayList; Gson fills both, and
         * either stays null when its key is absent.
         */
        @SerializedName("gallery")
        @Expose
        private List<Gallery> gallery;
        /**
         * The getter returns this same list, not a copy, so a caller's changes show in the shop
         * object.
         */
        @SerializedName("services_list")
        @Expose
        private ArrayList<ServicesList> servicesLists;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }

        public String getDescription() {
            return description;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getEmail() {
            return email;
        }

        public String getTaxAllow() {
            return taxAllow;
        }

        public String getTaxNumber() {
            return taxNumber;
        }

        public String getAddress() {
            return address;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getShopLocation() {
            return shopLocation;
        }

        public String getShopLatitude() {
            return shopLatitude;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public String getCategory() {
            return category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getSubcategory() {
            return subcategory;
        }

        public String getSubcategoryName() {
            return subcategoryName;
        }

        public String getAvailability() {
            return availability;
        }

        public List<Gallery> getGallery() {
            return gallery;
        }

        public ArrayList<ServicesList> getServicesLists() {
            return servicesLists;
        }
    }

    /** One picture of the shop, full size and thumbnail. */
    public class Gallery implements Serializable {
        /**
         * Full image and thumbnail are two separate strings; either stays null if its key is
         * absent.
         */
        @SerializedName("shop_image")
        @Expose
        private String shopImage;
        @SerializedName("thumb_image")
        @Expose
        private String thumbImage;

        public String getShopImage() {
            return shopImage;
        }

        public String getThumbImage() {
            return thumbImage;
        }
    }

    /** One service the shop offers. */
    public class ServicesList implements Serializable {
        /**
         * Each service row has its own id, unlike DAOServicePreview's related services, which
         * carry none.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("service_amount")
        @Expose
        private String serviceAmount;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        /**
         * Duration and its unit come as separate strings, as in DAOServicePreview's add-ons, so
         * both are needed to show a duration.
         */
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("duration_in")
        @Expose
        private String durationIn;

        public String getId() {
            return id;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getServiceAmount() {
            return serviceAmount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getDuration() {
            return duration;
        }

        public String getDurationIn() {
            return durationIn;
        }
    }
}
