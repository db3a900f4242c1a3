/*
 * Shows one staff member's details across three tabs, using data passed in the launching intent,
 * and lets the user reload that staff record from the server to edit it. onCreate binds the views,
 * applies theme colours, reads the serialized "staffDetails" extra and builds the tab pager from
 * it. The edit button sends a network request, and its result comes back through the
 * RetrofitHandler callbacks, chosen by a response-type string. A successful "StaffDetails"
 * response starts AddStaffActivity with the freshly fetched data.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrivik.truelysell.adapters.ViewPagerAdapter;
import com.zalrivik.truelysell.datamodel.Phase3.DAOGenerateOTP;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.fragments.phase3.GETServiceDetails;
import com.zalrivik.truelysell.fragments.phase3.StaffAboutProviderFragment;
import com.zalrivik.truelysell.fragments.phase3.StaffCommentsFragment;
import com.zalrivik.truelysell.fragments.phase3.StaffDetailOverviewFragment;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;
import com.zalrivik.truelysell.viewwidgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;

public class ActivityStaffDetails extends BaseActivity implements TabLayout.OnTabSelectedListener, RetrofitHandler.RetrofitResHandler {

  @BindView(R.id.tab_service_detail)
  TabLayout tabServiceDetail;

  @BindView(R.id.viewpager_service_detail)
  CustomViewPager viewpagerServiceDetail;

  @BindView(R.id.rl_parent)
  RelativeLayout rlParent;

  @BindView(R.id.txt_mark_as_completed)
  TextView txtMarkAsCompleted;

  @BindView(R.id.btn_book)
  Button btnBook;

  @BindView(R.id.btn_edit_shop)
  Button mBtnEditStaff;

  String serviceId = "";
  String serviceTitle = "";
  String serviceAmount = "";
  String currency = "";
  /**
   * Stays empty until the intent supplies staff data, and the edit button sends no request while
   * it is empty.
   */
  String staffId = "";
  Context context;

  GETServiceDetails getServiceDetails;
  DAOStaffDetails.Data staffDetails;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_staff_details);

    // Must run before any @BindView field is touched, since those fields are null until binding
    // fills them.
    ButterKnife.bind(this);
    context = ActivityStaffDetails.this;
    ivSearch.setVisibility(View.GONE);
    if (AppUtils.isThemeChanged(ActivityStaffDetails.this)) {
      btnBook.setBackgroundColor(AppUtils.getPrimaryAppTheme(ActivityStaffDetails.this));
      tabServiceDetail.setSelectedTabIndicatorColor(AppUtils.getPrimaryAppTheme(ActivityStaffDetails.this));
      tabServiceDetail.setTabTextColors(ColorStateList.valueOf(AppUtils.getPrimaryAppTheme(ActivityStaffDetails.this)));
    }
    // Hides the login icon once a user token is stored.
    if (PreferenceStorage.getKey("user_token") != null) {
      ivUserlogin.setVisibility(View.GONE);
    }

    // If reading the extra or building the tabs throws, the screen still opens, but no adapter is
    // set on the pager.
    try {
      Intent mIntent = getIntent();
      if (mIntent != null) {
        // The key must match the one the launching screen used when it put the serialized object
        // in the intent.
        staffDetails = (DAOStaffDetails.Data) mIntent.getSerializableExtra("staffDetails");
        if (staffDetails != null) {
          staffId = staffDetails.getId();
          createStaffDetailsTab(staffDetails);
        }

      }
    } catch (Exception e) {

    }

    mBtnEditStaff.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!staffId.equalsIgnoreCase("")) {
          staffDetailsServiceCall(staffId);
        }
      }
    });

  }


  /**
   * Get Staff Details
   *
   * @param staffID
   */
  private void staffDetailsServiceCall(String staffID) {
    // When offline, only a toast is shown; no dialog is opened and no request is made.
    if (AppUtils.isNetworkAvailable(context)) {
      // The dialog opens before the call is built, so the catch below must dismiss it if building
      // or starting the call throws.
      ProgressDlg.showProgressDialog(context, null, null);
      ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
      try {
        Call<DAOStaffDetails> staffDetailsCall = apiService.callStaffDetails(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), staffID);
        // The "StaffDetails" tag is how the callbacks tell this response apart; onSuccess switches
        // on the same string.
        RetrofitHandler.executeRetrofit(context, staffDetailsCall, "StaffDetails", ActivityStaffDetails.this, false);
      } catch (Exception e) {
        ProgressDlg.dismissProgressDialog();
        e.printStackTrace();
      }
    } else {
      AppUtils.showToast(context, getString(R.string.txt_enable_internet));
    }
  }


  /**
   * Builds three pages, each given this activity and the same staff object, and titles each tab
   * from the screen's label lists with a string resource also passed to cleanLangStr.
   */
  public void createStaffDetailsTab(DAOStaffDetails.Data staffDetails) {
    ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());

    mAdapter.addFragment(new StaffDetailOverviewFragment(ActivityStaffDetails.this, staffDetails), AppUtils.cleanLangStr(ActivityStaffDetails.this, bookingDetailServiceScreenList.getLblOverview().getName(), R.string.txt_Overview));

    mAdapter.addFragment(new StaffAboutProviderFragment(ActivityStaffDetails.this, staffDetails), AppUtils.cleanLangStr(ActivityStaffDetails.this, bookingDetailServiceScreenList.getLblAboutSeller().getName(), R.string.txt_about_seller));
    mAdapter.addFragment(new StaffCommentsFragment(ActivityStaffDetails.this, staffDetails), AppUtils.cleanLangStr(ActivityStaffDetails.this, bookingServiceScreenList.getLblReviews().getName(), R.string.txt_reviews));

    viewpagerServiceDetail.setAdapter(mAdapter);
    // With three pages, a limit of 3 keeps every tab's fragment alive when the user switches tabs.
    viewpagerServiceDetail.setOffscreenPageLimit(3);
    viewpagerServiceDetail.disableScroll(true);
    // Links the tabs to the pager so that tapping a tab changes the page, which is why the
    // listener methods below can stay empty.
    tabServiceDetail.setupWithViewPager(viewpagerServiceDetail);
    tabServiceDetail.setOnTabSelectedListener(this);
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

  @Override
  public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
    // Only the "StaffDetails" tag is handled; results with any other tag are ignored.
    switch (responseType) {
      case "StaffDetails":
        DAOStaffDetails daoStaffDetails = (DAOStaffDetails) myRes;
        if (daoStaffDetails != null) {
          if (daoStaffDetails.getData() != null) {
            // The editor opens only when both the response and its data are non-null; otherwise
            // the tap has no visible result.
            Intent mIntent = new Intent(context, AddStaffActivity.class);
            mIntent.putExtra("staffDetails", daoStaffDetails.getData());
            startActivity(mIntent);
          }
        }
        break;
    }
  }

  @Override
  public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
    // There is no "StaffDetails" case, so a failed response for this screen's request passes
    // through the switch with no action.
    switch (responseType) {
      case "MOBILEOTP":
        final DAOGenerateOTP daoOTP = (DAOGenerateOTP) myRes;
        break;

    }
  }


  @Override
  public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

  }

}
