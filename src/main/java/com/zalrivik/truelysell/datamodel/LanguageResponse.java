/*
 * Gson model for per-screen label text: each nested screen class binds JSON keys to Label fields
 * through @SerializedName. Each of those fields starts as a new Label, so an instance made with
 * new holds no null label. A Label pairs a display text with one validation message, and both
 * start as empty strings. Label is a static nested class and can be built anywhere, while Data,
 * Language and the screen classes are inner classes, so constructing one with new needs an
 * enclosing instance. Callers get a label through its getter and then read its name or validation
 * text.
 */
package com.zalrivik.truelysell.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's language labels. Each screen's labels are stored as one JSON string under its
 * CommonLangModel key and read back with Gson into the matching Screen class below. A label not sent
 * by the server stays an empty Label (empty texts), so the screens fall back to their own string resources.
 */
public class LanguageResponse {

    /** One label: its text and, for input fields, the validation message. */
    public static class Label {
        /**
         * Starts as an empty string. Label is static and has an implicit no-argument constructor,
         * so Gson runs this initializer, and a JSON object lacking "name" leaves the field empty
         * rather than null.
         */
        @SerializedName("name")
        @Expose
        private String name = "";
        /**
         * Only the key validation1 binds here; Gson ignores any other validation keys in the same
         * JSON object because no field maps them.
         */
        @SerializedName("validation1")
        @Expose
        private String validation1 = "";

        /**
         * Returns the stored reference; an empty string here can't be told apart from a key the
         * server sent with an empty value.
         */
        public String getName() {
            return name;
        }

        /**
         * Empty unless the JSON object carried validation1; the display text and the message come
         * from the same object, so they always belong to the same key.
         */
        public String getValidation1() {
            return validation1;
        }
    }

    /**
     * Declares no fields of its own and only encloses Language, so names such as
     * LanguageResponse.Data.Language.ViewAllServices resolve through it. As an inner class it
     * needs a LanguageResponse instance to construct.
     */
    public class Data {

        /**
         * Declares no fields either; each nested screen class is a Gson target type by itself.
         * Being inner classes, they need a Language instance when built with new, e.g.
         * language.new CouponScreen().
         */
        public class Language {

            public class AppointmentSettingScreen {
                /**
                 * These initializers run only when the object is built through its own
                 * constructor, and in that case getBtnCancel has a ready Label.
                 */
                @SerializedName("btn_cancel")
                @Expose
                private Label btnCancel = new Label();
                @SerializedName("btn_save_changes")
                @Expose
                private Label btnSaveChanges = new Label();
                /**
                 * Key order in the JSON need not follow field order, since Gson matches by name.
                 */
                @SerializedName("lbl_appointment_auto_confirm")
                @Expose
                private Label lblAppointmentAutoConfirm = new Label();
                @SerializedName("lbl_appointment_interval")
                @Expose
                private Label lblAppointmentInterval = new Label();
                @SerializedName("lbl_appointment_settings")
                @Expose
                private Label lblAppointmentSettings = new Label();
                @SerializedName("lbl_enable_disable_appointment")
                @Expose
                private Label lblEnableDisableAppointment = new Label();
                /**
                 * lbl_mins binds like any other label; its text is whatever the JSON holds, with
                 * no number formatting applied here.
                 */
                @SerializedName("lbl_mins")
                @Expose
                private Label lblMins = new Label();

                /**
                 * Getters return the field itself, not a copy. Label has no setters, so sharing
                 * the instance can't change the parsed text.
                 */
                public Label getBtnCancel() {
                    return btnCancel;
                }

                public Label getBtnSaveChanges() {
                    return btnSaveChanges;
                }

                public Label getLblAppointmentAutoConfirm() {
                    return lblAppointmentAutoConfirm;
                }

                public Label getLblAppointmentInterval() {
                    return lblAppointmentInterval;
                }

                public Label getLblAppointmentSettings() {
                    return lblAppointmentSettings;
                }

                public Label getLblEnableDisableAppointment() {
                    return lblEnableDisableAppointment;
                }

                /**
                 * Fields are private and have no setters, so after construction only reflection,
                 * such as Gson's, can replace them.
                 */
                public Label getLblMins() {
                    return lblMins;
                }
            }

            public class AppointmentbookingScreen {
            }

            /**
             * Labels for the BookingDetailService key. Seven fields use camelCase names, but
             * lbl_other_services keeps the key's snake_case form, so its getter is
             * getLbl_other_services and callers must use that exact name.
             */
            public class BookingDetailService {
                @SerializedName("lbl_about_seller")
                @Expose
                private Label lblAboutSeller = new Label();
                /**
                 * lbl_description here and txt_description in CouponScreen are separate keys in
                 * separate JSON objects, so the two Labels never share text.
                 */
                @SerializedName("lbl_description")
                @Expose
                private Label lblDescription = new Label();
                @SerializedName("lbl_location")
                @Expose
                private Label lblLocation = new Label();
                @SerializedName("lbl_overview")
                @Expose
                private Label lblOverview = new Label();
                @SerializedName("lbl_reviews")
                @Expose
                private Label lblReviews = new Label();
                @SerializedName("lbl_service_offered")
                @Expose
                private Label lblServiceOffered = new Label();
                @SerializedName("lbl_view_map")
                @Expose
                private Label lblViewMap = new Label();
                /**
                 * Placed after the alphabetical run of keys above; field order has no effect on
                 * Gson binding, so new labels may go anywhere in the class.
                 */
                @SerializedName("lbl_other_services")
                @Expose
                private Label lbl_other_services = new Label();

                public Label getLblAboutSeller() {
                    return lblAboutSeller;
                }

                public Label getLblDescription() {
                    return lblDescription;
                }

                public Label getLblLocation() {
                    return lblLocation;
                }

                public Label getLblOverview() {
                    return lblOverview;
                }

                public Label getLblReviews() {
                    return lblReviews;
                }

                public Label getLblServiceOffered() {
                    return lblServiceOffered;
                }

                public Label getLblViewMap() {
                    return lblViewMap;
                }

                /**
                 * Named after the field rather than in camelCase; renaming it to
                 * getLblOtherServices would break every caller while leaving JSON parsing
                 * unchanged.
                 */
                public Label getLbl_other_services() {
                    return lbl_other_services;
                }
            }

            public class CouponScreen {
                @SerializedName("title_couponview_amount")
                @Expose
                private Label titleCouponviewAmount = new Label();
                @SerializedName("title_couponview_end_date")
                @Expose
                private Label titleCouponviewEndDate = new Label();
                @SerializedName("title_couponview_from_date")
                @Expose
                private Label titleCouponviewFromDate = new Label();
                @SerializedName("title_couponview_status")
                @Expose
                private Label titleCouponviewStatus = new Label();
                /**
                 * title_couponview_usercount and txt_coupon_user_count_title are distinct keys
                 * bound to distinct fields, so a label sent under one doesn't fill the other.
                 */
                @SerializedName("title_couponview_usercount")
                @Expose
                private Label titleCouponviewUsercount = new Label();
                @SerializedName("txt_add_coupon")
                @Expose
                private Label txtAddCoupon = new Label();
                @SerializedName("txt_cancel")
                @Expose
                private Label txtCancel = new Label();
                @SerializedName("txt_coupon")
                @Expose
                private Label txtCoupon = new Label();
                @SerializedName("txt_coupon_history")
                @Expose
                private Label txtCouponHistory = new Label();
                @SerializedName("txt_coupon_name")
                @Expose
                private Label txtCouponName = new Label();
                @SerializedName("txt_coupon_type")
                @Expose
                private Label txtCouponType = new Label();
                @SerializedName("txt_coupon_used")
                @Expose
                private Label txtCouponUsed = new Label();
                @SerializedName("txt_coupon_user_count_title")
                @Expose
                private Label txtCouponUserCountTitle = new Label();
                @SerializedName("txt_description")
                @Expose
                private Label txtDescription = new Label();
                /**
                 * The key txt_from also appears in OfferScreen; each class reads its own screen's
                 * JSON, so the two texts may differ.
                 */
                @SerializedName("txt_from")
                @Expose
                private Label txtFrom = new Label();
                @SerializedName("txt_percentage")
                @Expose
                private Label txtPercentage = new Label();
                @SerializedName("txt_price")
                @Expose
                private Label txtPrice = new Label();
                @SerializedName("txt_save")
                @Expose
                private Label txtSave = new Label();
                @SerializedName("txt_start_date")
                @Expose
                private Label txtStartDate = new Label();
                @SerializedName("txt_user_limits")
                @Expose
                private Label txtUserLimits = new Label();
                @SerializedName("txt_validity")
                @Expose
                private Label txtValidity = new Label();
                /**
                 * txt_validuntil is one word in both the key and the field, so getTxtValiduntil is
                 * the getter.
                 */
                @SerializedName("txt_validuntil")
                @Expose
                private Label txtValiduntil = new Label();
                @SerializedName("txt_view_history")
                @Expose
                private Label txtViewHistory = new Label();

                /**
                 * The getter adds nothing; any value such as an amount must be joined to the
                 * label's name by the caller.
                 */
                public Label getTitleCouponviewAmount() {
                    return titleCouponviewAmount;
                }

                public Label getTitleCouponviewEndDate() {
                    return titleCouponviewEndDate;
                }

                public Label getTitleCouponviewFromDate() {
                    return titleCouponviewFromDate;
                }

                public Label getTitleCouponviewStatus() {
                    return titleCouponviewStatus;
                }

                public Label getTitleCouponviewUsercount() {
                    return titleCouponviewUsercount;
                }

                public Label getTxtAddCoupon() {
                    return txtAddCoupon;
                }

                public Label getTxtCancel() {
                    return txtCancel;
                }

                public Label getTxtCoupon() {
                    return txtCoupon;
                }

                public Label getTxtCouponHistory() {
                    return txtCouponHistory;
                }

                public Label getTxtCouponName() {
                    return txtCouponName;
                }

                public Label getTxtCouponType() {
                    return txtCouponType;
                }

                public Label getTxtCouponUsed() {
                    return txtCouponUsed;
                }

                public Label getTxtCouponUserCountTitle() {
                    return txtCouponUserCountTitle;
                }

                public Label getTxtDescription() {
                    return txtDescription;
                }

                public Label getTxtFrom() {
                    return txtFrom;
                }

                public Label getTxtPercentage() {
                    return txtPercentage;
                }

                public Label getTxtPrice() {
                    return txtPrice;
                }

                public Label getTxtSave() {
                    return txtSave;
                }

                public Label getTxtStartDate() {
                    return txtStartDate;
                }

                public Label getTxtUserLimits() {
                    return txtUserLimits;
                }

                public Label getTxtValidity() {
                    return txtValidity;
                }

                public Label getTxtValiduntil() {
                    return txtValiduntil;
                }

                public Label getTxtViewHistory() {
                    return txtViewHistory;
                }
            }

            /**
             * Three labels for the CreateService key; each Label's validation1 can carry the
             * field's message, reached through the same getter as its name.
             */
            public class CreateService {
                @SerializedName("lbl_duration")
                @Expose
                private Label lblDuration = new Label();
                @SerializedName("lbl_item")
                @Expose
                private Label lblItem = new Label();
                @SerializedName("lbl_price")
                @Expose
                private Label lblPrice = new Label();

                /**
                 * Each CreateService getter returns its own Label, and that Label's name and
                 * validation1 both come from the same key's JSON object.
                 */
                public Label getLblDuration() {
                    return lblDuration;
                }

                public Label getLblItem() {
                    return lblItem;
                }

                public Label getLblPrice() {
                    return lblPrice;
                }
            }

            /**
             * Four filter labels. Gson binds by field annotations alone, so a class name never has
             * to match the storage key it is read from.
             */
            public class HomeScreen {
                @SerializedName("lbl_filter_active")
                @Expose
                private Label lblFilterActive = new Label();
                @SerializedName("lbl_filter_all")
                @Expose
                private Label lblFilterAll = new Label();
                @SerializedName("lbl_filter_inactive")
                @Expose
                private Label lblFilterInactive = new Label();
                @SerializedName("lbl_filter_status_type")
                @Expose
                private Label lblFilterStatusType = new Label();

                /**
                 * HomeScreen getters return the field instance, so repeated calls are cheap and
                 * yield the same object.
                 */
                public Label getLblFilterActive() {
                    return lblFilterActive;
                }

                public Label getLblFilterAll() {
                    return lblFilterAll;
                }

                public Label getLblFilterInactive() {
                    return lblFilterInactive;
                }

                public Label getLblFilterStatusType() {
                    return lblFilterStatusType;
                }
            }

            /**
             * Labels for the staff form. As with HomeScreen, the class name's spelling has no
             * effect on parsing. The address, category and availability labels all live in this
             * one object.
             */
            public class MystaffScreen {
                /**
                 * The three title_select_ labels are separate from txt_city, txt_country and
                 * txt_state below, and each has its own key.
                 */
                @SerializedName("title_select_city")
                @Expose
                private Label titleSelectCity = new Label();
                @SerializedName("title_select_country")
                @Expose
                private Label titleSelectCountry = new Label();
                @SerializedName("title_select_state")
                @Expose
                private Label titleSelectState = new Label();
                @SerializedName("txt_address")
                @Expose
                private Label txtAddress = new Label();
                /**
                 * txt_all_days, txt_open and txt_close are three independent labels; nothing in
                 * this class pairs them.
                 */
                @SerializedName("txt_all_days")
                @Expose
                private Label txtAllDays = new Label();
                @SerializedName("txt_assigned_to_shop")
                @Expose
                private Label txtAssignedToShop = new Label();
                @SerializedName("txt_category")
                @Expose
                private Label txtCategory = new Label();
                @SerializedName("txt_city")
                @Expose
                private Label txtCity = new Label();
                @SerializedName("txt_close")
                @Expose
                private Label txtClose = new Label();
                @SerializedName("txt_country")
                @Expose
                private Label txtCountry = new Label();
                @SerializedName("txt_designation")
                @Expose
                private Label txtDesignation = new Label();
                @SerializedName("txt_duration")
                @Expose
                private Label txtDuration = new Label();
                @SerializedName("txt_email")
                @Expose
                private Label txtEmail = new Label();
                @SerializedName("txt_mobile_number")
                @Expose
                private Label txtMobileNumber = new Label();
                @SerializedName("txt_more_spec")
                @Expose
                private Label txtMoreSpec = new Label();
                @SerializedName("txt_next")
                @Expose
                private Label txtNext = new Label();
                @SerializedName("txt_open")
                @Expose
                private Label txtOpen = new Label();
                @SerializedName("txt_postal_code")
                @Expose
                private Label txtPostalCode = new Label();
                @SerializedName("txt_profile_desc")
                @Expose
                private Label txtProfileDesc = new Label();
                @SerializedName("txt_spec")
                @Expose
                private Label txtSpec = new Label();
                @SerializedName("txt_spec_description")
                @Expose
                private Label txtSpecDescription = new Label();
                @SerializedName("txt_staff_availability")
                @Expose
                private Label txtStaffAvailability = new Label();
                @SerializedName("txt_state")
                @Expose
                private Label txtState = new Label();
                /**
                 * txt_sub_sub_category and txt_subcategory differ by one word, and the getters
                 * getTxtSubSubCategory and getTxtSubcategory mirror that, so check the key when
                 * wiring a view.
                 */
                @SerializedName("txt_sub_sub_category")
                @Expose
                private Label txtSubSubCategory = new Label();
                @SerializedName("txt_subcategory")
                @Expose
                private Label txtSubcategory = new Label();
                /**
                 * txt_submit also appears in OfferScreen; each class gets its own Label from its
                 * own JSON.
                 */
                @SerializedName("txt_submit")
                @Expose
                private Label txtSubmit = new Label();

                /**
                 * Getters here follow the same pattern: each returns the field reference with no
                 * copy, and it is never null for an instance built with new.
                 */
                public Label getTitleSelectCity() {
                    return titleSelectCity;
                }

                public Label getTitleSelectCountry() {
                    return titleSelectCountry;
                }

                public Label getTitleSelectState() {
                    return titleSelectState;
                }

                public Label getTxtAddress() {
                    return txtAddress;
                }

                public Label getTxtAllDays() {
                    return txtAllDays;
                }

                public Label getTxtAssignedToShop() {
                    return txtAssignedToShop;
                }

                public Label getTxtCategory() {
                    return txtCategory;
                }

                public Label getTxtCity() {
                    return txtCity;
                }

                public Label getTxtClose() {
                    return txtClose;
                }

                public Label getTxtCountry() {
                    return txtCountry;
                }

                public Label getTxtDesignation() {
                    return txtDesignation;
                }

                public Label getTxtDuration() {
                    return txtDuration;
                }

                public Label getTxtEmail() {
                    return txtEmail;
                }

                public Label getTxtMobileNumber() {
                    return txtMobileNumber;
                }

                public Label getTxtMoreSpec() {
                    return txtMoreSpec;
                }

                public Label getTxtNext() {
                    return txtNext;
                }

                public Label getTxtOpen() {
                    return txtOpen;
                }

                public Label getTxtPostalCode() {
                    return txtPostalCode;
                }

                public Label getTxtProfileDesc() {
                    return txtProfileDesc;
                }

                public Label getTxtSpec() {
                    return txtSpec;
                }

                public Label getTxtSpecDescription() {
                    return txtSpecDescription;
                }

                public Label getTxtStaffAvailability() {
                    return txtStaffAvailability;
                }

                public Label getTxtState() {
                    return txtState;
                }

                public Label getTxtSubSubCategory() {
                    return txtSubSubCategory;
                }

                public Label getTxtSubcategory() {
                    return txtSubcategory;
                }

                public Label getTxtSubmit() {
                    return txtSubmit;
                }
            }

            /**
             * Six labels for the OfferScreen key. txt_from and txt_submit repeat keys from other
             * screens, but they bind only within this class's JSON.
             */
            public class OfferScreen {
                @SerializedName("txt_from")
                @Expose
                private Label txtFrom = new Label();
                @SerializedName("txt_offer")
                @Expose
                private Label txtOffer = new Label();
                /**
                 * txt_offer_symbol is a label text like the others; this class does no formatting
                 * with it.
                 */
                @SerializedName("txt_offer_symbol")
                @Expose
                private Label txtOfferSymbol = new Label();
                @SerializedName("txt_service_offer_history")
                @Expose
                private Label txtServiceOfferHistory = new Label();
                @SerializedName("txt_submit")
                @Expose
                private Label txtSubmit = new Label();
                @SerializedName("txt_to")
                @Expose
                private Label txtTo = new Label();

                /**
                 * Returns the Label parsed from txt_from in this screen's JSON, independent of
                 * CouponScreen's getTxtFrom.
                 */
                public Label getTxtFrom() {
                    return txtFrom;
                }

                public Label getTxtOffer() {
                    return txtOffer;
                }

                public Label getTxtOfferSymbol() {
                    return txtOfferSymbol;
                }

                public Label getTxtServiceOfferHistory() {
                    return txtServiceOfferHistory;
                }

                public Label getTxtSubmit() {
                    return txtSubmit;
                }

                public Label getTxtTo() {
                    return txtTo;
                }
            }

            /**
             * Labels for the ProductScreen key. msg_order_confirm is the only key here without the
             * txt_ prefix, and getMsgOrderConfirm keeps that prefix.
             */
            public class ProductScreen {
                @SerializedName("msg_order_confirm")
                @Expose
                private Label msgOrderConfirm = new Label();
                @SerializedName("txt_add_new")
                @Expose
                private Label txtAddNew = new Label();
                @SerializedName("txt_add_to_cart")
                @Expose
                private Label txtAddToCart = new Label();
                @SerializedName("txt_billing_address")
                @Expose
                private Label txtBillingAddress = new Label();
                @SerializedName("txt_billing_details")
                @Expose
                private Label txtBillingDetails = new Label();
                @SerializedName("txt_cart")
                @Expose
                private Label txtCart = new Label();
                @SerializedName("txt_continue_shopping")
                @Expose
                private Label txtContinueShopping = new Label();
                @SerializedName("txt_delete")
                @Expose
                private Label txtDelete = new Label();
                @SerializedName("txt_delivered")
                @Expose
                private Label txtDelivered = new Label();
                @SerializedName("txt_delivery")
                @Expose
                private Label txtDelivery = new Label();
                /**
                 * Read as plain text; any punctuation it carries comes from the JSON, not from
                 * this class.
                 */
                @SerializedName("txt_discount_colon")
                @Expose
                private Label txtDiscountColon = new Label();
                @SerializedName("txt_edit")
                @Expose
                private Label txtEdit = new Label();
                @SerializedName("txt_full_name")
                @Expose
                private Label txtFullName = new Label();
                @SerializedName("txt_lot_to_see")
                @Expose
                private Label txtLotToSee = new Label();
                @SerializedName("txt_my_order")
                @Expose
                private Label txtMyOrder = new Label();
                @SerializedName("txt_my_products")
                @Expose
                private Label txtMyProducts = new Label();
                @SerializedName("txt_order")
                @Expose
                private Label txtOrder = new Label();
                /**
                 * txt_order_confirmation, txt_order_place and msg_order_confirm are distinct keys,
                 * and each getter returns only its own key's text.
                 */
                @SerializedName("txt_order_confirmation")
                @Expose
                private Label txtOrderConfirmation = new Label();
                @SerializedName("txt_order_number")
                @Expose
                private Label txtOrderNumber = new Label();
                @SerializedName("txt_order_place")
                @Expose
                private Label txtOrderPlace = new Label();
                @SerializedName("txt_order_summary")
                @Expose
                private Label txtOrderSummary = new Label();
                /**
                 * txt_proceed_checkout and txt_proceed_to_payment are different keys, so binding
                 * one never fills the other.
                 */
                @SerializedName("txt_proceed_checkout")
                @Expose
                private Label txtProceedCheckout = new Label();
                @SerializedName("txt_proceed_to_payment")
                @Expose
                private Label txtProceedToPayment = new Label();
                @SerializedName("txt_product_list")
                @Expose
                private Label txtProductList = new Label();
                @SerializedName("txt_product_view")
                @Expose
                private Label txtProductView = new Label();
                @SerializedName("txt_recommend_for_you")
                @Expose
                private Label txtRecommendForYou = new Label();
                @SerializedName("txt_shipped")
                @Expose
                private Label txtShipped = new Label();
                @SerializedName("txt_shop_now")
                @Expose
                private Label txtShopNow = new Label();
                /**
                 * The txt_total_ fields hold only label text; no numeric values are part of this
                 * model.
                 */
                @SerializedName("txt_total_order")
                @Expose
                private Label txtTotalOrder = new Label();
                @SerializedName("txt_total_product")
                @Expose
                private Label txtTotalProduct = new Label();
                @SerializedName("txt_total_qty")
                @Expose
                private Label txtTotalQty = new Label();

                public Label getMsgOrderConfirm() {
                    return msgOrderConfirm;
                }

                public Label getTxtAddNew() {
                    return txtAddNew;
                }

                public Label getTxtAddToCart() {
                    return txtAddToCart;
                }

                public Label getTxtBillingAddress() {
                    return txtBillingAddress;
                }

                public Label getTxtBillingDetails() {
                    return txtBillingDetails;
                }

                public Label getTxtCart() {
                    return txtCart;
                }

                public Label getTxtContinueShopping() {
                    return txtContinueShopping;
                }

                public Label getTxtDelete() {
                    return txtDelete;
                }

                public Label getTxtDelivered() {
                    return txtDelivered;
                }

                public Label getTxtDelivery() {
                    return txtDelivery;
                }

                public Label getTxtDiscountColon() {
                    return txtDiscountColon;
                }

                public Label getTxtEdit() {
                    return txtEdit;
                }

                public Label getTxtFullName() {
                    return txtFullName;
                }

                public Label getTxtLotToSee() {
                    return txtLotToSee;
                }

                public Label getTxtMyOrder() {
                    return txtMyOrder;
                }

                public Label getTxtMyProducts() {
                    return txtMyProducts;
                }

                public Label getTxtOrder() {
                    return txtOrder;
                }

                public Label getTxtOrderConfirmation() {
                    return txtOrderConfirmation;
                }

                public Label getTxtOrderNumber() {
                    return txtOrderNumber;
                }

                public Label getTxtOrderPlace() {
                    return txtOrderPlace;
                }

                public Label getTxtOrderSummary() {
                    return txtOrderSummary;
                }

                public Label getTxtProceedCheckout() {
                    return txtProceedCheckout;
                }

                public Label getTxtProceedToPayment() {
                    return txtProceedToPayment;
                }

                /**
                 * txt_product_list and txt_product_view are separate keys, so a screen that wants
                 * both must call both getters.
                 */
                public Label getTxtProductList() {
                    return txtProductList;
                }

                public Label getTxtProductView() {
                    return txtProductView;
                }

                public Label getTxtRecommendForYou() {
                    return txtRecommendForYou;
                }

                public Label getTxtShipped() {
                    return txtShipped;
                }

                public Label getTxtShopNow() {
                    return txtShopNow;
                }

                public Label getTxtTotalOrder() {
                    return txtTotalOrder;
                }

                public Label getTxtTotalProduct() {
                    return txtTotalProduct;
                }

                public Label getTxtTotalQty() {
                    return txtTotalQty;
                }
            }

            /**
             * Two labels whose keys differ only in the vone and vtwo suffixes. Both are Labels, so
             * swapping the getters still compiles and silently shows the other key's text and
             * validation message.
             */
            public class RegisterScreen {
                @SerializedName("txt_fld_email_vone")
                @Expose
                private Label txtFldEmailVone = new Label();
                @SerializedName("txt_fld_email_vtwo")
                @Expose
                private Label txtFldEmailVtwo = new Label();

                /**
                 * Returns the vone label; its validation1 holds the message sent with that key, or
                 * is empty if none was sent.
                 */
                public Label getTxtFldEmailVone() {
                    return txtFldEmailVone;
                }

                public Label getTxtFldEmailVtwo() {
                    return txtFldEmailVtwo;
                }
            }

            /**
             * Eight labels for the RewardsScreen key; txt_rewards and txt_rewards_history are
             * separate keys even though one name extends the other.
             */
            public class RewardsScreen {
                @SerializedName("txt_add_rewards")
                @Expose
                private Label txtAddRewards = new Label();
                /**
                 * txt_discount here and txt_discount_colon in ProductScreen are different keys in
                 * different JSON objects.
                 */
                @SerializedName("txt_discount")
                @Expose
                private Label txtDiscount = new Label();
                @SerializedName("txt_messages")
                @Expose
                private Label txtMessages = new Label();
                @SerializedName("txt_reward_type")
                @Expose
                private Label txtRewardType = new Label();
                @SerializedName("txt_rewards")
                @Expose
                private Label txtRewards = new Label();
                @SerializedName("txt_rewards_history")
                @Expose
                private Label txtRewardsHistory = new Label();
                @SerializedName("txt_service")
                @Expose
                private Label txtService = new Label();
                @SerializedName("txt_total_booking")
                @Expose
                private Label txtTotalBooking = new Label();

                /**
                 * As in the other screens, each getter hands back the Label that parsing or the
                 * initializer placed in the field.
                 */
                public Label getTxtAddRewards() {
                    return txtAddRewards;
                }

                public Label getTxtDiscount() {
                    return txtDiscount;
                }

                public Label getTxtMessages() {
                    return txtMessages;
                }

                public Label getTxtRewardType() {
                    return txtRewardType;
                }

                public Label getTxtRewards() {
                    return txtRewards;
                }

                /**
                 * Returns the txt_rewards_history label; getTxtRewards returns a different object
                 * from a different key.
                 */
                public Label getTxtRewardsHistory() {
                    return txtRewardsHistory;
                }

                public Label getTxtService() {
                    return txtService;
                }

                public Label getTxtTotalBooking() {
                    // Last getter of the class; txt_total_booking is text only, like every Label
                    // here.
                    return txtTotalBooking;
                }
            }

            public class ViewAllServices {
            }
        }
    }
}
