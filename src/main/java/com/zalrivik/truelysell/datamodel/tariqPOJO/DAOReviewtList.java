/*
 * Maps one page of a paged review reply: the "data" object carries the page's review rows and the
 * total page count. ReviewList is also the element type of DAOServicePreview's reviews, so a
 * change to its fields changes the shape of both replies. Row values are strings except the
 * rating, which Gson reads as an int.
 */
package com.zalrivik.truelysell.datamodel.tariqPOJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zalrivik.truelysell.datamodel.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of one page of the reviews the provider received.
 */
public class DAOReviewtList extends BaseResponse implements Serializable {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The "data" object of the reply.
     */
    public class Data {
        @SerializedName("review_list")
        @Expose
        private List<ReviewList> reviewList;
        /**
         * Stays 0 when "total_pages" is absent, so code that bounds paging by it fetches nothing
         * further.
         */
        @SerializedName("total_pages")
        @Expose
        private int totalPages;

        /**
         * Returns the list itself, not a copy, so a caller's changes show in this reply.
         */
        public List<ReviewList> getReviewLists() {
            return reviewList;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /**
     * One review; the image URL may be null.
     */
    public class ReviewList implements Serializable {
        @SerializedName("service_title")
        @Expose
        private String serviceTitle;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("review")
        @Expose
        private String review;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("user_image")
        @Expose
        private String userImage;
        /**
         * Read as an int, so a 0 means either a zero rating or that the key was absent.
         */
        @SerializedName("avg_rating")
        @Expose
        private int avgRating;

        public String getServiceTitle() {
            return serviceTitle;
        }

        public String getDate() {
            return date;
        }

        public String getReview() {
            return review;
        }

        public String getName() {
            return name;
        }

        public String getUserImage() {
            return userImage;
        }

        public int getAvgRating() {
            return avgRating;
        }
    }
}
