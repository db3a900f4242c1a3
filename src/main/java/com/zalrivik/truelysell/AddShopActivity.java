/*
 * Runs a three-page wizard for creating a new shop or editing an existing one: basic information,
 * a map page and service information. The three fragments are initialised with this activity and,
 * when editing, with the shop passed in the intent. The form values collect in the shared
 * ShopData, and onLocationSet stores the chosen coordinates and place name there.
 * callShopAddEditServiceCall turns ShopData into a multipart request and sends it through
 * RetrofitHandler. A reply tagged "ManageShop" comes back through onSuccess, which shows the
 * server message and closes the activity, so ShopData must be filled before submitting.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.truelysell.adapters.ViewPagerAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.fragments.phase3.AddShopBasicInfoFragment;
import com.zalrivik.truelysell.fragments.phase3.AddShopMapFragment;
import com.zalrivik.truelysell.fragments.phase3.AddShopServiceInfoFragment;
import com.zalrivik.truelysell.interfaces.OnSetMyLocation;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.zalrivik.truelysell.viewwidgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AddShopActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, OnSetMyLocation, RetrofitHandler.RetrofitResHandler {
    /**
     * Static reference set to this activity in onCreate; the toasts in the submit catch block and
     * in onSuccess use it as their context.
     */
    public static Context mContext;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab_add_shop)
    TabLayout tabCreateService;
    @BindView(R.id.viewpager_add_shop)
    CustomViewPager viewpagerCreateService;
    /**
     * Both language models start as empty instances and are replaced in onCreate by getLocaleData
     * with the JSON stored in PreferenceStorage.
     */
    public LanguageModel.Request_and_provider_list requestAndProviderList = new LanguageModel().new Request_and_provider_list();
    public LanguageModel.Common_used_texts commonData = new LanguageModel().new Common_used_texts();
    LanguageResponse.Data.Language.CreateService createServiceStringsList;
    AddShopBasicInfoFragment addShopBasicInfoFragment;
    AddShopMapFragment addShopMapFragment;
    AddShopServiceInfoFragment addShopServiceInfoFragment;
    /**
     * Form state shared by the three pages and read field by field when the request is built; it
     * is public so holders of this activity can reach it.
     */
    public ShopData shopData;
    DAOShopDetails.Data shopDetails;
    /**
     * Multipart image parts for the last submit; cleared and refilled on every call to
     * callShopAddEditServiceCall.
     */
    public List<MultipartBody.Part> serviceImages = new ArrayList<>();
    /**
     * Request parts, reassigned on every submit from the current ShopData values.
     */
    RequestBody shopId, shopName, shopDescription, mobileCountryCode, shopMobile, shopMail, shopTaxNumber, shopAddress,
            countryId, stateId, cityId, postalCode, shopLocation, availability, taxAllow, shopLatitude, shopLongitude, allDays, category,
            subcategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shop);
        ButterKnife.bind(this);
        mContext = AddShopActivity.this;
        // ShopData is created before the fragments are initialised with this activity, so it
        // already exists when they receive the activity.
        shopData = new ShopData();
        getLocaleData();
        // If reading the extra throws, for example because the cast fails, the exception message
        // is shown and shopDetails stays null, so the wizard opens in create mode.
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getSerializableExtra("shopDetails") != null) {
                shopDetails = ((DAOShopDetails.Data) intent.getSerializableExtra("shopDetails"));
            }
        } catch (Exception ex) {
            AppUtils.showToast(mContext, ex.getMessage());
        }

        // Edit mode hands the existing shop to every page; create mode initialises them with the
        // activity only. The same object later decides the shop id sent to the server.
        if (shopDetails != null) {
            addShopBasicInfoFragment = new AddShopBasicInfoFragment();
            addShopBasicInfoFragment.init(this, shopDetails);
            addShopMapFragment = new AddShopMapFragment();
            addShopMapFragment.init(this, shopDetails);
            addShopServiceInfoFragment = new AddShopServiceInfoFragment();
            addShopServiceInfoFragment.init(this, shopDetails);
        } else {
            addShopBasicInfoFragment = new AddShopBasicInfoFragment();
            addShopBasicInfoFragment.init(this);
            addShopMapFragment = new AddShopMapFragment();
            addShopMapFragment.init(this);
            addShopServiceInfoFragment = new AddShopServiceInfoFragment();
            addShopServiceInfoFragment.init(this);
        }

        // Page order fixes the indices used elsewhere: 0 is basic information, 1 is the map and 2
        // is service information. gotoOption(0) and onPageSelected depend on it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(addShopBasicInfoFragment, getString(R.string.txt_basic_information));
        adapter.addFragment(addShopMapFragment, "Map");
        adapter.addFragment(addShopServiceInfoFragment, getString(R.string.txt_service_information));
        viewpagerCreateService.setAdapter(adapter);
        // A limit of 3 covers more than the two neighbours any page can have, so none of the three
        // fragments is torn down while the user moves between pages.
        viewpagerCreateService.setOffscreenPageLimit(3);
        // The wizard opens on page 0, so it gets the same setting onPageSelected gives position 0.
        viewpagerCreateService.disableScroll(true);

        tabCreateService.setupWithViewPager(viewpagerCreateService);

        // All three tab callbacks below are empty, so this registration has no visible effect.
        tabCreateService.setOnTabSelectedListener(this);

        // Tabs swallow touches, so pages change only through gotoNext/gotoOption
        LinearLayout tabStrip = ((LinearLayout) tabCreateService.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        viewpagerCreateService.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 sets disableScroll(true) and positions 1 and 2 set false. Any other
                // position would leave the current setting unchanged, but the adapter holds only
                // three pages.
                if (position == 0) {
                    viewpagerCreateService.disableScroll(true);
                } else if (position == 1) {
                    viewpagerCreateService.disableScroll(false);
                } else if (position == 2) {
                    viewpagerCreateService.disableScroll(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The back arrow closes the wizard without submitting, and nothing in ShopData is kept.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Switches to the page at pos and does nothing else; pos is an adapter index from 0 to 2.
     */
    public void gotoNext(int pos) {
        viewpagerCreateService.setCurrentItem(pos);
    }

    /**
     * Switches to the page first, then for page 0 asks the basic-info fragment to refresh its
     * location fields. Any exception from that refresh is swallowed, so the page change still
     * takes place.
     */
    public void gotoOption(int pos) {
        viewpagerCreateService.setCurrentItem(pos);
        if (pos == 0) {
            try {
                addShopBasicInfoFragment.setLocationInfo();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Reads three JSON strings from PreferenceStorage and parses each with Gson. If any step
     * throws, all three fields are reset to empty instances, including those already parsed; for
     * example, a failure on the third string also discards the first two results.
     */
    private void getLocaleData() {
        try {
            String createDataStr = PreferenceStorage.getKey(CommonLangModel.CreateService);
            createServiceStringsList = new Gson().fromJson(createDataStr, LanguageResponse.Data.Language.CreateService.class);
            String commonDataStr = PreferenceStorage.getKey(CommonLangModel.request_and_provider_list);
            requestAndProviderList = new Gson().fromJson(commonDataStr, LanguageModel.Request_and_provider_list.class);
            commonData = new Gson().fromJson(PreferenceStorage.getKey(CommonLangModel.common_used_texts), LanguageModel.Common_used_texts.class);
        } catch (Exception e) {
            requestAndProviderList = new LanguageModel().new Request_and_provider_list();
            commonData = new LanguageModel().new Common_used_texts();
            createServiceStringsList = new LanguageResponse().new Data().new Language().new CreateService();
        }
    }

    /**
     * Returns false and shows a toast on the first empty field it recognises by view id. A null
     * EditText always passes. A view whose id is not listed always fails and shows msg
     * unchanged, whatever its text is.
     */
    public boolean validateData(EditText etTxt, String myValue, String msg) {
        if (etTxt != null) {
            // Each branch trims the text before testing, so a field holding only spaces, such as "
            // ", counts as empty and returns false.
            if (etTxt.getId() == R.id.et_title) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    // The text shown comes from AppUtils.cleanLangStr, which is given the caller's
                    // msg and a fallback string resource.
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_title);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_about) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_desc_empty);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_country_code) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_select_country_code);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_mobile) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.txt_enter_mobile_number);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_mail) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_email);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_tax_number) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_tax_number);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_address) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_txt_addr);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_shop_location) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_shop_address);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_country) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_select_country);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_state) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_select_state);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_city) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_select_city);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_postal_code) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_postal_code);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_category) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_category);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else if (etTxt.getId() == R.id.et_subcategory) {
                if (etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this, msg, R.string.err_subcategory);
                    AppUtils.showToast(this, msg);
                    return false;
                }
            } else {
                AppUtils.showToast(this, msg);
                return false;
            }
        }
        // Reached for a null view or for a recognised field whose trimmed text is not empty.
        return true;
    }

    @Override
    public void onLocationSet(String sLati, String sLongi, String sLocationName) {
        shopData.setShopLatitude(sLati);
        shopData.setShopLongitude(sLongi);
        shopData.setsShopLocation(sLocationName);
    }

    public void callShopAddEditServiceCall() {
        // Without a network the method only shows a toast: no progress dialog appears and no
        // request is built.
        if (AppUtils.isNetworkAvailable(this)) {
            // The dialog opens before the parts are built; the catch below dismisses it if
            // building the request throws.
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            // The parts are built again on each call from the images chosen, so a second submit
            // (after a failed one) sends each image once. Every bitmap is re-encoded as JPEG at
            // quality 90 and sent under the same part name "images[]" with the same file name.
            serviceImages.clear();
            for (int i = 0; i < shopData.getServiceImages().size(); i++) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Each bitmap is written to its own in-memory stream, so image bytes never mix
                // between parts.
                shopData.getServiceImages().get(i).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray());
                serviceImages.add(
                        MultipartBody.Part.createFormData("images[]", "serviceImage.jpg", requestFile));
            }
            try {
                // Shop id is "0" for a new shop and the shop's own id when the activity was opened
                // with shopDetails. allDays is always "1" in this request.
                shopId = RequestBody.create(MediaType.parse("text/plain"), shopDetails == null ? "0" : shopDetails.getId());
                shopName = RequestBody.create(MediaType.parse("text/plain"), shopData.getsShopTitle());
                shopDescription = RequestBody.create(MediaType.parse("text/plain"), shopData.getsDescription());
                mobileCountryCode = RequestBody.create(MediaType.parse("text/plain"), shopData.getsCountryCodeId());
                shopMobile = RequestBody.create(MediaType.parse("text/plain"), shopData.getsMobileNumber());
                shopMail = RequestBody.create(MediaType.parse("text/plain"), shopData.getsMail());
                shopTaxNumber = RequestBody.create(MediaType.parse("text/plain"), shopData.getsTaxNumber());
                shopAddress = RequestBody.create(MediaType.parse("text/plain"), shopData.getsAddress());
                countryId = RequestBody.create(MediaType.parse("text/plain"), shopData.getsCountryID());
                stateId = RequestBody.create(MediaType.parse("text/plain"), shopData.getsStateID());
                cityId = RequestBody.create(MediaType.parse("text/plain"), shopData.getsCityID());
                postalCode = RequestBody.create(MediaType.parse("text/plain"), shopData.getsPostalCode());
                shopLocation = RequestBody.create(MediaType.parse("text/plain"), shopData.getsShopLocation());
                availability = RequestBody.create(MediaType.parse("text/plain"), shopData.getsAvailability());
                taxAllow = RequestBody.create(MediaType.parse("text/plain"), shopData.getTaxAllow());
                // Latitude and longitude are the ones the location page handed to onLocationSet.
                shopLatitude = RequestBody.create(MediaType.parse("text/plain"), shopData.getShopLatitude());
                shopLongitude = RequestBody.create(MediaType.parse("text/plain"), shopData.getShopLongitude());
                allDays = RequestBody.create(MediaType.parse("text/plain"), "1");
                category = RequestBody.create(MediaType.parse("text/plain"), shopData.getsCategoryID());
                subcategory = RequestBody.create(MediaType.parse("text/plain"), shopData.getsSubCategoryID());

                // Every text part is a RequestBody, so the compiler cannot detect swapped
                // arguments. The order here must match the parameter order of callManageShop, or
                // values reach the server under the wrong names. The user token and language are
                // read from PreferenceStorage at the moment of the call.
                Call<DAOEmptyData> classificationCall = apiService.callManageShop(PreferenceStorage.getKey("user_token"),
                        PreferenceStorage.getKey("MY_LANGUAGE"), shopId, shopName, shopDescription,
                        mobileCountryCode, shopMobile, shopMail, taxAllow,
                        shopTaxNumber, shopAddress, countryId, stateId, cityId, postalCode, shopLocation,
                        shopLatitude, shopLongitude, allDays, availability, serviceImages, category, subcategory);

                // The tag "ManageShop" comes back as responseType and is the case onSuccess
                // switches on.
                RetrofitHandler.executeRetrofit(this, classificationCall, "ManageShop", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // The message comes from a string resource, unlike the language models used elsewhere
            // in this class.
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "ManageShop":
                DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
                if (daoEmptyData != null) {
                    // The toast shows the server's own response message.
                    AppUtils.showToast(mContext, daoEmptyData.getResponseHeader().getResponseMessage());
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    /**
     * Inner, non-static class holding the wizard's form values. Ids and flags are kept as strings
     * because each one is sent as a text part, and images are kept as bitmaps until submit encodes
     * them.
     */
    public class ShopData {
        /**
         * These fields are public and also have getters and setters, so pages can write them
         * either way; the request is built only through the getters.
         */
        public String sCategoryID, sAvailability, sSubCategoryID, sShopTitle, sDescription, sCountryCodeId, sStateID, sCityID
                , sMobileNumber, sMail, taxAllow,
                sTaxNumber, sAddress, sCountryID, sPostalCode, sShopLocation;
        /**
         * Coordinates are private, and in this class only onLocationSet writes them through their
         * setters.
         */
        private String shopLatitude, shopLongitude;
        /**
         * Starts as an empty list, so a shop submitted without images sends no image parts at all.
         */
        private List<Bitmap> serviceImages = new ArrayList<>();

        public String getShopLatitude() {
            return shopLatitude;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        /**
         * Sent unchanged as the tax-allow part of the request.
         */
        public String getTaxAllow() {
            return taxAllow;
        }

        public void setTaxAllow(String taxAllow) {
            this.taxAllow = taxAllow;
        }

        public String getsAvailability() {
            return sAvailability;
        }

        public void setsAvailability(String sAvailability) {
            this.sAvailability = sAvailability;
        }

        public String getsCategoryID() {
            return sCategoryID;
        }

        public void setsCategoryID(String sCategoryID) {
            this.sCategoryID = sCategoryID;
        }

        public String getsSubCategoryID() {
            return sSubCategoryID;
        }

        public void setsSubCategoryID(String sSubCategoryID) {
            this.sSubCategoryID = sSubCategoryID;
        }

        public String getsShopTitle() {
            return sShopTitle;
        }

        public void setsShopTitle(String sShopTitle) {
            this.sShopTitle = sShopTitle;
        }

        public String getsDescription() {
            return sDescription;
        }

        public void setsDescription(String sDescription) {
            this.sDescription = sDescription;
        }

        public String getsCountryCodeId() {
            return sCountryCodeId;
        }

        public void setsCountryCodeId(String sCountryCodeId) {
            this.sCountryCodeId = sCountryCodeId;
        }

        public String getsMobileNumber() {
            return sMobileNumber;
        }

        public void setsMobileNumber(String sMobileNumber) {
            this.sMobileNumber = sMobileNumber;
        }

        public String getsMail() {
            return sMail;
        }

        public void setsMail(String sMail) {
            this.sMail = sMail;
        }

        public String getsTaxNumber() {
            return sTaxNumber;
        }

        public void setsTaxNumber(String sTaxNumber) {
            this.sTaxNumber = sTaxNumber;
        }

        public String getsAddress() {
            return sAddress;
        }

        public void setsAddress(String sAddress) {
            this.sAddress = sAddress;
        }

        public String getsCountryID() {
            return sCountryID;
        }

        public void setsCountryID(String sCountryID) {
            this.sCountryID = sCountryID;
        }

        public String getsStateID() {
            return sStateID;
        }

        public void setsStateID(String sStateID) {
            this.sStateID = sStateID;
        }

        public String getsCityID() {
            return sCityID;
        }

        public void setsCityID(String sCityID) {
            this.sCityID = sCityID;
        }

        public String getsPostalCode() {
            return sPostalCode;
        }

        public void setsPostalCode(String sPostalCode) {
            this.sPostalCode = sPostalCode;
        }

        public String getsShopLocation() {
            return sShopLocation;
        }

        public void setsShopLocation(String sShopLocation) {
            this.sShopLocation = sShopLocation;
        }

        /**
         * Returns the live list, not a copy, so items added through it are the ones encoded on the
         * next submit.
         */
        public List<Bitmap> getServiceImages() {
            return serviceImages;
        }

        /**
         * Stores the given list itself in place of the current one; later changes to that list
         * show up at submit time.
         */
        public void setServiceImages(List<Bitmap> serviceImages) {
            this.serviceImages = serviceImages;
        }
    }
}
