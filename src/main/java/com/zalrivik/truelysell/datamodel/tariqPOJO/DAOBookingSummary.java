/*
 * Maps data.services to a list of service entries, each with a service and shop title, a total and
 * a final amount, a currency code and a list of additional services by name; all amounts stay
 * strings, and getServices or getAddiservices return null when the reply omits that key.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking's summary: its service (the first entry, whose final amount is what is to be paid for the
 * whole booking) and its guests' services.
 */
public class DAOBookingSummary extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("services")
        @Expose
        private ArrayList<Service> services;

        public ArrayList<Service> getServices() {
            return services;
        }
    }

    /**
     * totalAmount and finalAmount are separate strings; nothing here derives one from the other,
     * so any difference between them comes from the server.
     */
    public class Service {
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("shop_title")
        @Expose
        private String shopTitle;
        @SerializedName("total_amount")
        @Expose
        private String totalAmount;
        @SerializedName("final_amount")
        @Expose
        private String finalAmount;
        @SerializedName("currency_code")
        @Expose
        private String currencyCode;
        /**
         * Each additional service holds only its name, so a price for it is not available from
         * this summary.
         */
        @SerializedName("addiservices")
        @Expose
        private List<Addiservice> addiservices;

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getShopTitle() {
            return shopTitle;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getFinalAmount() {
            return finalAmount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public List<Addiservice> getAddiservices() {
            return addiservices;
        }
    }

    /**
     * Gson fills it from each element of "addiservices", reading only "service_name"; any other
     * keys in the element are ignored.
     */
    public class Addiservice {
        @SerializedName("service_name")
        @Expose
        private String serviceName;

        public String getServiceName() {
            return serviceName;
        }
    }
}
