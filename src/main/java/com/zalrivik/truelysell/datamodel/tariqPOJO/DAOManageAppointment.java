/*
 * Gson reads the booking-setup reply from the data key into Data, whose lists fill Coupon, Reward,
 * Offer, AdditionalService, Shop and Staff entries. Every class here implements Serializable so
 * the objects can be written with Java serialization, for example to pass the setup from one
 * screen to another; that works only while each value held, including what Gson put in the
 * Object-typed fields, is serializable too. Most values stay strings as sent, and the only state
 * changed after parsing is AdditionalService.checked, through setChecked.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What booking a service starts from: the service, its shops, staff, coupon, reward, offer and
 * additional services, and the booking being made (book_id "0" until one is stored).
 */
public class DAOManageAppointment extends BaseResponse implements Serializable {
    /**
     * Null when the reply has no data key; every getter below is reached through it.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        /**
         * Typed Object, so Gson stores whatever JSON type arrives: the string "0" stays "0", but
         * an unquoted 0 becomes the Double 0.0, whose String.valueOf is "0.0", so a test like
         * equals("0") fails for it.
         */
        @SerializedName("book_id")
        @Expose
        private Object bookId;
        @SerializedName("provider_id")
        @Expose
        private String providerId;
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        /**
         * Object for the same reason: a price sent as 150 comes back as Double 150.0 and one sent
         * as "150" as the String "150"; String.valueOf followed by Double.parseDouble handles
         * both.
         */
        @SerializedName("amount")
        @Expose
        private Object amount;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("duration_in")
        @Expose
        private String durationIn;
        /**
         * Date and location are passed through unformatted.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("location")
        @Expose
        private String location;
        /**
         * Coordinates arrive as text; Double.parseDouble on them throws NumberFormatException for
         * "" and NullPointerException for a missing key.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /**
         * These option flags, down to the two payment-option ones, stay strings, so test them with
         * a constant's equals, which also copes with a missing key that left null.
         */
        @SerializedName("home_service")
        @Expose
        private String homeService;
        @SerializedName("autoschedule")
        @Expose
        private String autoschedule;
        @SerializedName("autoschedule_session")
        @Expose
        private String autoscheduleSession;
        @SerializedName("cod_option_status")
        @Expose
        private String codOptionStatus;
        @SerializedName("moyasar_option_status")
        @Expose
        private String moyasarOptionStatus;
        /**
         * Each of coupon, reward and offers is null when its key is absent and empty for [], so
         * check both before reading index 0.
         */
        @SerializedName("coupon")
        @Expose
        private List<Coupon> coupon;
        @SerializedName("reward")
        @Expose
        private List<Reward> reward;
        @SerializedName("offers")
        @Expose
        private List<Offer> offers;
        /**
         * Unlike the other lists this is typed ArrayList, and its entries carry the checked flag,
         * so the list itself records which add-ons are chosen; getAdditionalServices returns it
         * without copying, so every holder sees the same choices.
         */
        @SerializedName("additional_services")
        @Expose
        private ArrayList<AdditionalService> additionalServices;
        /**
         * Shops and staff are separate lists; nothing in these classes links a Staff to a Shop.
         */
        @SerializedName("shops")
        @Expose
        private List<Shop> shops;
        @SerializedName("staffs")
        @Expose
        private List<Staff> staffs;

        public Object getBookId() {
            return bookId;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getServiceTitle() {
            return serviceTitle;
        }

        public Object getAmount() {
            return amount;
        }

        public String getDuration() {
            return duration;
        }

        public String getDurationIn() {
            return durationIn;
        }

        public String getDate() {
            return date;
        }

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getHomeService() {
            return homeService;
        }

        public String getAutoschedule() {
            return autoschedule;
        }

        public String getAutoscheduleSession() {
            return autoscheduleSession;
        }

        public String getCodOptionStatus() {
            return codOptionStatus;
        }

        public String getMoyasarOptionStatus() {
            return moyasarOptionStatus;
        }

        public List<Coupon> getCoupon() {
            return coupon;
        }

        public List<Reward> getReward() {
            return reward;
        }

        public List<Offer> getOffers() {
            return offers;
        }

        public ArrayList<AdditionalService> getAdditionalServices() {
            return additionalServices;
        }

        public List<Shop> getShops() {
            return shops;
        }

        public List<Staff> getStaffs() {
            return staffs;
        }
    }

    public class Coupon implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("coupon_name")
        @Expose
        private String couponName;

        public String getId() {
            return id;
        }

        public String getCouponName() {
            return couponName;
        }
    }

    public class Reward implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("reward_discount")
        @Expose
        private String rewardDiscount;
        /**
         * rewardDiscount and rewardType are both text and are neither parsed nor checked here, so
         * a caller applying a reward parses rewardDiscount itself.
         */
        @SerializedName("reward_type")
        @Expose
        private String rewardType;

        public String getId() {
            return id;
        }

        public String getRewardDiscount() {
            return rewardDiscount;
        }

        public String getRewardType() {
            return rewardType;
        }
    }

    public class Offer implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Held as text, so parse it first: Double.parseDouble("10") gives 10.0, and a missing key
         * leaves null, which that call rejects with NullPointerException.
         */
        @SerializedName("offer_percentage")
        @Expose
        private String offerPercentage;

        public String getId() {
            return id;
        }

        public String getOfferPercentage() {
            return offerPercentage;
        }
    }

    /** A shop (branch) where the service is given. */
    public class Shop implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("shop_name")
        @Expose
        private String shopName;

        public String getId() {
            return id;
        }

        public String getShopName() {
            return shopName;
        }
    }

    /**
     * A staff member who gives the service: shop_service "1" at the shop, home_service "2" at home
     * within home_service_area "top,right,bottom,left".
     */
    public class Staff implements Serializable {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * shopService and homeService are separate text flags, so one staff member can have both,
         * either or neither set.
         */
        @SerializedName("shop_service")
        @Expose
        private String shopService;
        @SerializedName("home_service")
        @Expose
        private String homeService;
        /**
         * A single comma-joined string; split(",") on a four-number value gives four parts in the
         * order the class comment lists, each still text to parse.
         */
        @SerializedName("home_service_area")
        @Expose
        private String homeServiceArea;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShopService() {
            return shopService;
        }

        public String getHomeService() {
            return homeService;
        }

        public String getHomeServiceArea() {
            return homeServiceArea;
        }
    }

    /** An add-on to the service; checked while the customer picks it. */
    public class AdditionalService implements Serializable {
        @SerializedName("service_id")
        @Expose
        private String serviceId;
        @SerializedName("service_name")
        @Expose
        private String serviceName;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("duration_in")
        @Expose
        private String durationIn;
        private boolean checked;

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Parses amount on each call: "12.50" gives 12.5, a null amount throws
         * NullPointerException and "" or "abc" throws NumberFormatException.
         */
        public double getAddiAmount() {
            return Double.parseDouble(amount);
        }

        public String getDuration() {
            return duration;
        }

        public String getDurationIn() {
            return durationIn;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes only this entry; since getAdditionalServices hands out the stored list, the new
         * value is visible to every holder of it.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /** A guest booked with an appointment. */
    public class GuestDatum implements Serializable {
        @SerializedName("guest_name")
        @Expose
        private String guestName;
        /**
         * amount, fromTime and toTime are typed Object like Data.amount: a number arrives as a
         * Double, so a time sent as 10 prints as "10.0", a quoted value stays a String, and JSON
         * null leaves null.
         */
        @SerializedName("amount")
        @Expose
        private Object amount;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        @SerializedName("service_date")
        @Expose
        private String serviceDate;
        @SerializedName("from_time")
        @Expose
        private Object fromTime;
        @SerializedName("to_time")
        @Expose
        private Object toTime;

        public String getGuestName() {
            return guestName;
        }

        public Object getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public Object getFromTime() {
            return fromTime;
        }

        public Object getToTime() {
            return toTime;
        }
    }
}
