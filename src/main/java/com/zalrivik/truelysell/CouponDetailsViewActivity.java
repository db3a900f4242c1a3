/*
 * Shows the details of one service coupon that arrives as the serializable extra "couponDetails".
 * onCreate binds ten title views and nine value views, then lets getLocalData fill the titles from
 * stored translated strings. It then copies the coupon's fields into the value views and uses the
 * coupon name as the heading. Start and end dates are reformatted to day-month-year when they
 * parse, and the amount switches between a percentage and a fixed amount by coupon type.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOServiceCouponHistory;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponDetailsViewActivity extends AppCompatActivity {

    Context context;

    TextView mTitleName, mTitleCouponUser, mTitleCouponUsed, mTitleStatus, mTitleCouponType, mTitleDescription, mTitleAmount, mTitleFromDate, mTitleEndDate, mTitleValidDays;

    TextView mTxtCouponUser, mTxtCouponUsed, mTxtStatus, mTxtCouponType, mTxtDescription, mTxtAmount, mTxtFromDate, mTxtEndDate, mTxtValidDays;

    /**
     * Stays null when the extra is missing, in which case every value view keeps its layout text.
     */
    DAOServiceCouponHistory.ServiceCoupon couponDetails;

    LanguageResponse.Data.Language.CouponScreen mCouponScreen;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_details_view);

        context = CouponDetailsViewActivity.this;

        mTitleName = findViewById(R.id.tv_titlename);
        mTitleCouponUser = findViewById(R.id.title_couponview_usercount);
        mTitleCouponUsed = findViewById(R.id.title_couponview_coupon_used);
        mTitleStatus = findViewById(R.id.title_couponview_status);
        mTitleCouponType = findViewById(R.id.title_couponview_coupontype);
        mTitleAmount = findViewById(R.id.title_couponview_amount);
        mTitleFromDate = findViewById(R.id.title_couponview_from_date);
        mTitleEndDate = findViewById(R.id.title_couponview_end_date);
        mTitleValidDays = findViewById(R.id.title_valid_days);
        mTitleDescription = findViewById(R.id.title_couponview_description);

        mTxtCouponUser = findViewById(R.id.txt_couponview_usercount);
        mTxtCouponUsed = findViewById(R.id.txt_couponview_coupon_used);
        mTxtStatus = findViewById(R.id.txt_couponview_status);
        mTxtCouponType = findViewById(R.id.txt_couponview_coupontype);
        mTxtAmount = findViewById(R.id.txt_couponview_amount);
        mTxtFromDate = findViewById(R.id.txt_couponview_from_date);
        mTxtEndDate = findViewById(R.id.txt_couponview_end_date);
        mTxtValidDays = findViewById(R.id.txt_valid_days);
        mTxtDescription = findViewById(R.id.txt_couponview_description);




        // Runs before the coupon is read and needs the title views bound above. It does not touch
        // the value views.
        getLocalData();


        try {
            // A missing extra yields null, and an extra of another type throws here. In both cases
            // all value filling is skipped.
            couponDetails = (DAOServiceCouponHistory.ServiceCoupon) getIntent().getSerializableExtra("couponDetails");
            if (couponDetails != null) {
                String couponType = couponDetails.getCouponType();
                // Dates that fail to parse are shown as received
                try {
                    // Date.parse leniently reads the text as epoch milliseconds in local time.
                    // format then treats that boxed Long as a Number of milliseconds and prints
                    // only day, month and year.
                    SimpleDateFormat fr = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    mTxtFromDate.setText(fr.format(Long.valueOf(Date.parse(couponDetails.getStartDate()))));
                } catch (Exception e){
                    mTxtFromDate.setText(couponDetails.getStartDate());
                }
                try {
                    // Uses the same conversion as the start date, with its own catch so that one
                    // bad date does not block the other.
                    SimpleDateFormat fr = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    mTxtEndDate.setText(fr.format(Long.valueOf(Date.parse(couponDetails.getEndDate()))));
                } catch (Exception e){
                    mTxtEndDate.setText(couponDetails.getEndDate());
                }
                // mTitleName is the one title view that getLocalData does not set, and it shows
                // the coupon's own name.
                mTitleName.setText(couponDetails.getCouponName());
                mTxtValidDays.setText(couponDetails.getValidDays());
                mTxtCouponUser.setText(couponDetails.getUserLimit());
                mTxtCouponUsed.setText(couponDetails.getUserLimitCount());
                mTxtCouponType.setText(couponDetails.getCouponTypeText());
                mTxtStatus.setText(couponDetails.getStatus());
                // Type "1" is a percentage coupon, whose amount is saved as "0".
                mTxtAmount.setText(couponType.equals("1") ? couponDetails.getCouponPercentage().concat("%") : couponDetails.getCouponAmount());
                // With type "1" and percentage "15" the amount view reads "15%", and any other
                // type shows the amount string unchanged. A null type makes that line throw, so
                // the outer catch leaves only this description unset.
                mTxtDescription.setText(couponDetails.getDescription());
            }

        }catch (Exception e){

        }


    }


    private void getLocalData() {
        try {

            // Reads the same stored CouponScreen JSON that CouponActivity uses.
            String sCouponScreen = PreferenceStorage.getKey(CommonLangModel.CouponScreen);
            mCouponScreen = new Gson().fromJson(sCouponScreen, LanguageResponse.Data.Language.CouponScreen.class);


            // Nine title labels are set here, each pairing the stored name with a string resource
            // for AppUtils.cleanLangStr.
            mTitleAmount.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTitleCouponviewAmount().getName(), R.string.title_couponview_amount));
            mTitleCouponType.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponType().getName(), R.string.txt_coupon_type));
            mTitleCouponUsed.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtCouponUsed().getName(), R.string.title_couponview_coupon_used));
            mTitleCouponUser.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTitleCouponviewUsercount().getName(), R.string.title_couponview_usercount));
            mTitleDescription.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtDescription().getName(), R.string.txt_description));
            mTitleStatus.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTitleCouponviewStatus().getName(), R.string.title_couponview_status));
            mTitleFromDate.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTitleCouponviewFromDate().getName(), R.string.title_couponview_from_date));
            mTitleEndDate.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTitleCouponviewEndDate().getName(), R.string.title_couponview_end_date));
            mTitleValidDays.setText(AppUtils.cleanLangStr(context, mCouponScreen.getTxtValiduntil().getName(), R.string.txt_validuntil));

        } catch (Exception e) {
            // On any failure mCouponScreen becomes an empty CouponScreen. Titles set before the
            // failing getter keep their translated text, and the rest keep the layout's text.
            mCouponScreen = new LanguageResponse().new Data().new Language().new CouponScreen();

        }

    }
}
