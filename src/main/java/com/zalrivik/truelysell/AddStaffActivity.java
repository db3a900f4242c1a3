/*
 * Runs a three-page wizard (personal information, map, profile information) that adds a staff
 * record or, when a DAOStaffDetails.Data arrives in the intent, edits one. Each page gets this
 * activity through init, and through it reaches the shared StaffData draft, the two field
 * validators and gotoNext for moving between pages. Tab taps are swallowed, so pages change only
 * through gotoNext. callStaffAddEditServiceCall turns the draft into multipart parts and sends
 * them through RetrofitHandler under the tag "ManageStaff". The onSuccess and onResponseFailure
 * callbacks pick out that tag to show the server's message, and on success they close the activity
 * with RESULT_OK.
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

import com.zalrivik.truelysell.adapters.ViewPagerAdapter;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.fragments.phase3.AddStaffMapFragment;
import com.zalrivik.truelysell.fragments.phase3.AddStaffPersonalInfoFragment;
import com.zalrivik.truelysell.fragments.phase3.AddStaffProfileInfoFragment;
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

/**
 * Acts as the TabLayout tab listener, the OnSetMyLocation callback and the RetrofitHandler result
 * handler for its own request, so Retrofit results come back here and are told apart by their
 * response-type string.
 */
public class AddStaffActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, OnSetMyLocation, RetrofitHandler.RetrofitResHandler {
    Context context;
    TabLayout tabCreateService;
    CustomViewPager viewpagerCreateService;
    ImageView mImgBack;
    AddStaffPersonalInfoFragment addStaffPersonalInfoFragment;
    AddStaffProfileInfoFragment addStaffProfileInfoFragment;
    /**
     * The one draft that all pages write into and that callStaffAddEditServiceCall reads every
     * field from. A new instance is made in each onCreate before any page is built.
     */
    public StaffData mStaffData;
    /**
     * Default instances that stand in until getLocaleData replaces them. The inner classes need an
     * enclosing LanguageModel, hence the new LanguageModel().new … form.
     */
    public LanguageModel.Request_and_provider_list requestAndProviderList = new LanguageModel().new Request_and_provider_list();
    public LanguageModel.Common_used_texts commonData = new LanguageModel().new Common_used_texts();
    /**
     * Stays null in add mode. When non-null it selects the init overloads that prefill the pages,
     * and its id is sent so the request edits rather than adds.
     */
    DAOStaffDetails.Data staffDetails = null;
    AddStaffMapFragment mapFragment;
    LanguageResponse.Data.Language.CreateService createServiceStringsList;
    /**
     * Rebuilt from mStaffData on every submit; shopLocation is never assigned in this class.
     */
    RequestBody id,shop_id,first_name,last_name,mobileCountryCode,contactNo,email,dob,
            gender,shop_service,home_service,home_service_area,category,subcategory,services,
            sub_subcategory,designation,about_emp,address,postalCode,
            experience,exp_month,shopLocation,allDays,availability, countryId, stateId, cityId;
    /**
     * Kept between submits: a later call with no service images sends the part built by the
     * previous call.
     */
    MultipartBody.Part profileImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        // Kept as a field so the Retrofit callbacks can show toasts with it.
        context = this;
        mStaffData = new StaffData();

        // Runs before the pages are created, so the three string tables already hold parsed or
        // fallback objects when init hands them this activity.
        getLocaleData();
        tabCreateService = findViewById(R.id.tab_add_staff);
        viewpagerCreateService = findViewById(R.id.viewpager_add_staff);
        mImgBack = findViewById(R.id.iv_back);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A wrong extra type makes the cast throw. The catch shows the message and leaves
        // staffDetails null, so the wizard opens in add mode instead of crashing.
        try {
            Intent intent = getIntent();
            if(intent!=null && intent.getSerializableExtra("staffDetails") != null) {
                staffDetails =  (DAOStaffDetails.Data) intent.getSerializableExtra("staffDetails");
            }
        } catch (Exception e) {
            AppUtils.showToast(context,e.getMessage());
        }

        // Edit mode hands the same staffDetails to all three pages so each can prefill its own
        // fields; add mode uses the one-argument init.
        if(staffDetails != null) {
            addStaffPersonalInfoFragment = new AddStaffPersonalInfoFragment();
            addStaffPersonalInfoFragment.init(this,staffDetails);

            mapFragment = new AddStaffMapFragment();
            mapFragment.init(this,staffDetails);

            addStaffProfileInfoFragment = new AddStaffProfileInfoFragment();
            addStaffProfileInfoFragment.init(this,staffDetails);
        } else {
            addStaffPersonalInfoFragment = new AddStaffPersonalInfoFragment();
            addStaffPersonalInfoFragment.init(this);

            mapFragment = new AddStaffMapFragment();
            mapFragment.init(this);

            addStaffProfileInfoFragment = new AddStaffProfileInfoFragment();
            addStaffProfileInfoFragment.init(this);
        }

        // The order of addFragment fixes the page indices: 0 personal, 1 map, 2 profile. gotoNext
        // and onPageSelected depend on these indices.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(addStaffPersonalInfoFragment, getString(R.string.txt_personal_information));
        // The map tab's title comes from AppUtils.cleanLangStr, given the literal "Map" and the
        // txt_map resource, while the other two titles come straight from string resources.
        adapter.addFragment(mapFragment, AppUtils.cleanLangStr(this,"Map",R.string.txt_map));
        adapter.addFragment(addStaffProfileInfoFragment, getString(R.string.txt_profile_information));

        viewpagerCreateService.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page attached at once, so moving from page 0
        // to page 2 does not tear down the views where earlier input was typed.
        viewpagerCreateService.setOffscreenPageLimit(2);
        // The wizard opens on page 0 with disableScroll(true); onPageSelected changes this flag as
        // pages change.
        viewpagerCreateService.disableScroll(true);
        tabCreateService.setupWithViewPager(viewpagerCreateService);
        // Registers the activity's tab callbacks, all of which have empty bodies.
        tabCreateService.setOnTabSelectedListener(this);

        // Tabs can't be switched by tapping; navigation goes through gotoNext
        LinearLayout tabStrip = ((LinearLayout)tabCreateService.getChildAt(0));
        // The TabLayout's first child holds one view per tab, so this loop reaches each of the
        // three tab views.
        for(int i = 0; i < tabStrip.getChildCount(); i++)
        {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning true consumes every touch event, so the TabLayout never sees a tap
                    // and cannot select a tab itself.
                    return true;
                }
            });
        }

        viewpagerCreateService.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 set the flag; page 2 keeps whatever was set last. For
                // example, going 0→1→2 leaves it false, going back 2→1 keeps it false, and 1→0
                // sets it true again.
                if(position == 0) {
                    viewpagerCreateService.disableScroll(true);
                } else if(position == 1) {
                    viewpagerCreateService.disableScroll(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onLocationSet(String latitude, String longitude, String address) {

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
     * The only way to change pages, because tab taps are consumed. ViewPager clamps an
     * out-of-range index to the first or last page, and the change fires onPageSelected, which
     * updates disableScroll.
     */
    public void gotoNext(int nxtTab)
    {
        viewpagerCreateService.setCurrentItem(nxtTab);
    }

    /**
     * Checks one personal-page field, chosen by its view id, for blank text after trimming. For
     * example, et_first_name holding "  " trims to empty, so a toast is shown with text from
     * AppUtils.cleanLangStr given msg and err_first_name, and false is returned. A null etTxt
     * returns true with no toast.
     */
    public boolean validateData(EditText etTxt, String etVal, String msg)
    {
        if(etTxt != null) {
            if(etTxt.getId() == R.id.et_first_name) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_first_name);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_last_name) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_last_name);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_country_code) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.txt_select_country_code);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_mobile) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.txt_enter_mobile_number);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_mail) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_email);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_dob) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_dob);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_address) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_txt_addr);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_country) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_select_country);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_state) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_select_state);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_city) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_select_city);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_postal_code) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_postal_code);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_category) {
                // et_category and et_subcategory are also handled by profileValidate with the same
                // error resources, so either validator accepts them.
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_category);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_subcategory) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_subcategory);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else {
                // An id that matches none of the branches always fails: the raw msg is shown and
                // false is returned, whatever the field holds. Any new field passed here needs its
                // own branch.
                AppUtils.showToast(this,msg);
                return false;
            }
        }
        return true;
    }

    /**
     * Works like validateData but for profile-page ids, including the year and month pickers.
     * Blank text shows the field's error through AppUtils.cleanLangStr and returns false; a null
     * etTxt returns true.
     */
    public boolean profileValidate(EditText etTxt, String etVal, String msg)
    {
        if(etTxt != null) {
            if(etTxt.getId() == R.id.et_assign_shop) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_assignedto_shop);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_category) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_category);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_subcategory) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_subcategory);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_subsubcategory) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_sub_subcategory);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_designation) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_designation);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.spinner_year) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_select_year);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.spinner_month) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_exp_month);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else if(etTxt.getId() == R.id.et_profile_desc) {
                if(etTxt.getText().toString().trim().isEmpty()) {
                    msg = AppUtils.cleanLangStr(this,msg,R.string.err_profile_desc);
                    AppUtils.showToast(this,msg);
                    return false;
                }
            }
            else {
                // As in validateData, an unlisted id always shows msg and returns false.
                AppUtils.showToast(this,msg);
                return false;
            }
        }
        return true;
    }

    /**
     * A non-static inner class, so each draft holds a reference to the activity. Most fields are
     * public and also have getters and setters, so pages may write either way and both reach the
     * same storage.
     */
    public class StaffData {
        public String sAssignedToShopID;
        public String sCategoryID;
        public String sSubCategoryID;
        public String sSubSubCategoryID;
        private String homeService;
        public String sAvailability;
        public String allDays;
        public String sDesignation;
        public String sExpYear;
        public String sExpMonth;
        public String sProfileDescription;
        public String sFirstName;
        public String sLastName;
        public String sCountryCodeId;
        public String sMobileNumber;
        public String sMail;
        public String sDateOfBirth;
        public String sGender;
        public String sAddress;
        public String sCountryID;
        public String sStateID;
        public String sCityID;
        public String sPostalCode;
        public String services;
        private String shopService;
        /**
         * Starts as an empty list, so the upload loop runs zero times until a page adds bitmaps or
         * replaces the list.
         */
        private List<Bitmap> serviceImages = new ArrayList<>();
        private String homeServiceArea;

        /**
         * Only homeServiceArea gets an empty-string default; every other string stays null until a
         * page sets it.
         */
        public StaffData() {
            homeServiceArea = "";
        }

        public String getAllDays() {
            return allDays;
        }

        public void setAllDays(String allDays) {
            this.allDays = allDays;
        }

        public String getHomeService() {
            return homeService;
        }

        public void setHomeService(String homeService) {
            this.homeService = homeService;
        }

        public String getShopService() {
            return shopService;
        }

        public void setShopService(String shopService) {
            this.shopService = shopService;
        }

        public String getServices() {
            return services;
        }

        public void setServices(String services) {
            this.services = services;
        }

        public String getsAvailability() {
            return sAvailability;
        }

        public void setsAvailability(String sAvailability) {
            this.sAvailability = sAvailability;
        }

        public String getsAssignedToShopID() {
            return sAssignedToShopID;
        }

        public void setsAssignedToShopID(String sAssignedToShopID) {
            this.sAssignedToShopID = sAssignedToShopID;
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

        public String getsSubSubCategoryID() {
            return sSubSubCategoryID;
        }

        public void setsSubSubCategoryID(String sSubSubCategoryID) {
            this.sSubSubCategoryID = sSubSubCategoryID;
        }

        public String getsDesignation() {
            return sDesignation;
        }

        public void setsDesignation(String sDesignation) {
            this.sDesignation = sDesignation;
        }

        public String getsExpYear() {
            return sExpYear;
        }

        public void setsExpYear(String sExpYear) {
            this.sExpYear = sExpYear;
        }

        public String getsExpMonth() {
            return sExpMonth;
        }

        public void setsExpMonth(String sExpMonth) {
            this.sExpMonth = sExpMonth;
        }

        public String getsProfileDescription() {
            return sProfileDescription;
        }

        public void setsProfileDescription(String sProfileDescription) {
            this.sProfileDescription = sProfileDescription;
        }

        public String getsFirstName() {
            return sFirstName;
        }

        public void setsFirstName(String sFirstName) {
            this.sFirstName = sFirstName;
        }

        public String getsLastName() {
            return sLastName;
        }

        public void setsLastName(String sLastName) {
            this.sLastName = sLastName;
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

        public String getsDateOfBirth() {
            return sDateOfBirth;
        }

        public void setsDateOfBirth(String sDateOfBirth) {
            this.sDateOfBirth = sDateOfBirth;
        }

        public String getsGender() {
            return sGender;
        }

        public void setsGender(String sGender) {
            this.sGender = sGender;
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

        /**
         * Returns the live list, so bitmaps a caller adds here are exactly what the next submit
         * compresses.
         */
        public List<Bitmap> getServiceImages() {
            return serviceImages;
        }

        /**
         * Replaces the list reference; later changes to the passed list show up in the upload.
         */
        public void setServiceImages(List<Bitmap> serviceImages) {
            this.serviceImages = serviceImages;
        }

        public String getHomeServiceArea() {
            return homeServiceArea;
        }

        public void setHomeServiceArea(String homeServiceArea) {
            this.homeServiceArea = homeServiceArea;
        }
    }

    /**
     * Sends the whole draft in a single multipart request. With no network it only shows a toast.
     * Otherwise it shows a progress dialog, builds the image part and one text part per field, and
     * hands the call to RetrofitHandler; the result comes back through onSuccess or
     * onResponseFailure.
     */
    public void callStaffAddEditServiceCall()
    {
        if(AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this,null,null);
            // Uses the client variant without headers; the user token and language travel as
            // explicit arguments to callManageStaff.
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);

            for(int i=0;i<mStaffData.getServiceImages().size();i++) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Each bitmap is JPEG-encoded at quality 90 into memory, and the bytes become the
                // body of a part named "profile_img".
                mStaffData.getServiceImages().get(i).compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] b = baos.toByteArray();

                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/jpeg"), b);
                // Each pass overwrites profileImg, so only the last bitmap in the service image
                // list is sent; an empty list leaves whatever value profileImg already held, null
                // (no image part) on the first submit.
                profileImg = MultipartBody.Part.createFormData("profile_img", "profile_img.jpg", requestFile);
            }
            // OkHttp's RequestBody.create with a String reads the string's bytes, so any field
            // still null in StaffData throws here, and the catch below handles it.
            try {
                if(staffDetails != null) {
                    // Edit mode sends the existing staff id; add mode sends "0".
                    id = RequestBody.create(MediaType.parse("text/plain"), staffDetails.getId());
                } else {
                    id = RequestBody.create(MediaType.parse("text/plain"), "0");
                }
                shop_id = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsAssignedToShopID());
                first_name = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsFirstName());
                last_name = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsLastName());
                mobileCountryCode = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsCountryCodeId());
                contactNo = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsMobileNumber());
                email = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsMail());
                dob = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsDateOfBirth());
                gender = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsGender());
                shop_service = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getShopService());
                home_service = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getHomeService());
                home_service_area = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getHomeServiceArea());
                category = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsCategoryID());
                subcategory = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsSubCategoryID());
                sub_subcategory = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsSubSubCategoryID());
                designation = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsDesignation());
                experience = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsExpYear());
                exp_month = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsExpMonth());
                about_emp = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsProfileDescription());
                address = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsAddress());
                countryId = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsCountryID());
                stateId = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsStateID());
                cityId = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsCityID());
                postalCode = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsPostalCode());
                allDays = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getAllDays());
                availability = RequestBody.create(MediaType.parse("text/plain"), mStaffData.getsAvailability());

                // shopLocation is not sent: no page of the wizard fills a location in StaffData.
                Call<DAOEmptyData> classificationCall = apiService.callManageStaff(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), id,shop_id,first_name,last_name,mobileCountryCode,contactNo,email,
                        dob,gender,shop_service,home_service,home_service_area,category,subcategory,sub_subcategory,designation,experience,exp_month,about_emp,
                        address,countryId,stateId,cityId,postalCode,allDays,availability,profileImg);
                // The "ManageStaff" tag passed here is the key that onSuccess and
                // onResponseFailure switch on.
                RetrofitHandler.executeRetrofit(this, classificationCall,"ManageStaff",this, false);
            } catch (Exception e) {
                // Only failures raised while building the request reach this point; the dialog is
                // closed here because the call was never handed to RetrofitHandler.
                ProgressDlg.dismissProgressDialog();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // No request is built and the progress dialog is never shown.
            AppUtils.showToast(this,getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "ManageStaff":
                // The response carries no data beyond its header; its message is shown and the
                // activity closes with RESULT_OK, so the list screen that waits for it reloads.
                DAOEmptyData daoEmptyData = (DAOEmptyData)myRes;
                AppUtils.showToast(context,daoEmptyData.getResponseHeader().getResponseMessage());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Has no body, so for this kind of failure the activity stays open and shows nothing of its
     * own.
     */
    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Shows the server's message but keeps the wizard open with the draft intact, so the user
        // can correct a field and submit again; the request fields are rebuilt on the next call.
        switch (responseType) {
            case "ManageStaff":
                DAOEmptyData daoEmptyData = (DAOEmptyData)myRes;
                AppUtils.showToast(context,daoEmptyData.getResponseHeader().getResponseMessage());
                break;
        }
    }
    /**
     * Loads three localized string tables that are stored as JSON in PreferenceStorage. If any
     * parse throws, all three are reset to empty instances, which also discards tables that had
     * already parsed. A null stored string makes Gson return null rather than throw, so that field
     * becomes null and the catch does not run.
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
            // The nested inner-class constructors chain through LanguageResponse, Data and
            // Language to produce an empty CreateService.
            createServiceStringsList = new LanguageResponse().new Data().new Language().new CreateService();
        }
    }
}
