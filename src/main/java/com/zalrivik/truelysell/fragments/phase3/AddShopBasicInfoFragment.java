/*
 * Collects and checks the shop's basic details, then hands them to the hosting AddShopActivity.
 * init must run before the view is built, because every listener calls mActivity; when shop
 * details are passed in, their values prefill the fields. Country, state and city come from a
 * chain of master-list requests: each pick stores an id, which enables the next level and clears
 * the levels below it. Picked images are decoded into bitmaps held in mImages, and pressing Next
 * validates the fields, copies them into mActivity.shopData and moves to page 2.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.AddShopActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.MasterAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOShopDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Page 0 of the add/edit shop wizard: name, description, contact, tax, address (country, state and city
 * picked from the master lists), the location set on the map page, and pictures. Next checks each field
 * with AddShopActivity.validateData, writes them into the activity's shopData and moves to page 2.
 */
public class AddShopBasicInfoFragment extends Fragment implements RetrofitHandler.RetrofitResHandler, MasterAdapter.ClickInterface {

    /**
     * The request code for the image picker. onActivityResult ignores any result that does not
     * carry this code.
     */
    private static final int PICK_IMAGE = 101;
    AddShopActivity mActivity;
    /**
     * This is non-null only in edit mode, when the two-argument init was used; it drives the
     * prefill in onCreateView.
     */
    DAOShopDetails.Data mShopDetails;
    EditText mEdtTitle, mEdtAbout, mEdtCountryCode, mEdtMobile, mEdtMail, mEdtTaxNumber, mEdtAddress,
            mEdtCountry, mEdtState, mEdtCity, mEdtPostalCode, mEdtShopLocation;
    CheckBox mChkTaxAllow;
    TextView mTxtImages;
    /**
     * The ids start empty, so the state and city fields ignore taps until a country, and then a
     * state, has been chosen.
     */
    String mCountryId = "", mStateId = "", mCityId = "";
    /**
     * These hold the most recent master reply and the open dialog. clickEvent looks up the tapped
     * position in the list and dismisses the dialog.
     */
    ArrayList<DAOMaster.List> mMasterList;
    AlertDialog mMasterDialog;
    /**
     * Bitmaps are appended in the order they were picked. The same list is handed to shopData on
     * Next.
     */
    List<Bitmap> mImages = new ArrayList<>();

    public AddShopBasicInfoFragment() {
    }

    public void init(AddShopActivity activity) {
        mActivity = activity;
    }

    public void init(AddShopActivity activity, DAOShopDetails.Data shopDetails) {
        mActivity = activity;
        mShopDetails = shopDetails;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_add_shop_basic_info, container, false);
        mEdtTitle = mView.findViewById(R.id.et_title);
        mEdtAbout = mView.findViewById(R.id.et_about);
        mEdtCountryCode = mView.findViewById(R.id.et_country_code);
        mEdtMobile = mView.findViewById(R.id.et_mobile);
        mEdtMail = mView.findViewById(R.id.et_mail);
        mChkTaxAllow = mView.findViewById(R.id.cb_tax_allow);
        mEdtTaxNumber = mView.findViewById(R.id.et_tax_number);
        mEdtAddress = mView.findViewById(R.id.et_address);
        mEdtCountry = mView.findViewById(R.id.et_country);
        mEdtState = mView.findViewById(R.id.et_state);
        mEdtCity = mView.findViewById(R.id.et_city);
        mEdtPostalCode = mView.findViewById(R.id.et_postal_code);
        mEdtShopLocation = mView.findViewById(R.id.et_shop_location);
        mTxtImages = mView.findViewById(R.id.txt_images);
        Button mBtnAddImage = mView.findViewById(R.id.btn_add_image);
        Button mBtnNext = mView.findViewById(R.id.btn_next);

        // Edit mode copies every stored value into the form, and also copies the ids, so state and
        // city lookups work without picking again.
        if (mShopDetails != null) {
            mEdtTitle.setText(mShopDetails.getShopName());
            mEdtAbout.setText(mShopDetails.getDescription());
            mEdtCountryCode.setText(mShopDetails.getCountryCode());
            mEdtMobile.setText(mShopDetails.getContactNo());
            mEdtMail.setText(mShopDetails.getEmail());
            mChkTaxAllow.setChecked("1".equals(mShopDetails.getTaxAllow()));
            mEdtTaxNumber.setText(mShopDetails.getTaxNumber());
            mEdtAddress.setText(mShopDetails.getAddress());
            mCountryId = mShopDetails.getCountryId();
            mEdtCountry.setText(mShopDetails.getCountryName());
            mStateId = mShopDetails.getStateId();
            mEdtState.setText(mShopDetails.getStateName());
            mCityId = mShopDetails.getCityId();
            mEdtCity.setText(mShopDetails.getCityName());
            mEdtPostalCode.setText(mShopDetails.getPostalCode());
            mEdtShopLocation.setText(mShopDetails.getShopLocation());
        }
        // This runs after the prefill so the tax number field's visibility matches the loaded
        // flag; the listener then keeps the two in step.
        mEdtTaxNumber.setVisibility(mChkTaxAllow.isChecked() ? View.VISIBLE : View.GONE);
        mChkTaxAllow.setOnCheckedChangeListener((button, checked) -> mEdtTaxNumber.setVisibility(checked ? View.VISIBLE : View.GONE));

        // Master types: "1" countries, "2" states of a country, "3" cities of a state.
        mEdtCountry.setOnClickListener(view -> showMasterDialog("1", "0"));
        // A master list is requested only when its parent id is set. For example, the state list
        // is fetched with the chosen country's id.
        mEdtState.setOnClickListener(view -> {
            if (!mCountryId.isEmpty()) {
                showMasterDialog("2", mCountryId);
            }
        });
        mEdtCity.setOnClickListener(view -> {
            if (!mStateId.isEmpty()) {
                showMasterDialog("3", mStateId);
            }
        });
        // Tapping the location field opens page 1, the map page, instead of the keyboard. The
        // chosen location comes back through setLocationInfo.
        mEdtShopLocation.setOnClickListener(view -> mActivity.gotoNext(1));
        mBtnAddImage.setOnClickListener(view -> {
            Intent mPick = new Intent(Intent.ACTION_GET_CONTENT);
            mPick.setType("image/*");
            startActivityForResult(mPick, PICK_IMAGE);
        });
        // Data is saved only after every field passes, so shopData never receives a partly invalid
        // page.
        mBtnNext.setOnClickListener(view -> {
            if (isValid()) {
                saveShopData();
                mActivity.gotoNext(2);
            }
        });
        return mView;
    }

    /** Shows the location that the map page set. */
    public void setLocationInfo() {
        // Reads the location from shopData, where the map page left it. saveShopData does not
        // write it again.
        mEdtShopLocation.setText(mActivity.shopData.getsShopLocation());
    }

    private boolean isValid() {
        // The tax number is checked only when the tax box is ticked, so the unticked form has one
        // field fewer. Country, state and city are checked by their text fields, not by the ids.
        EditText[] mFields = mChkTaxAllow.isChecked()
                ? new EditText[]{mEdtTitle, mEdtAbout, mEdtCountryCode, mEdtMobile, mEdtMail, mEdtTaxNumber, mEdtAddress,
                mEdtCountry, mEdtState, mEdtCity, mEdtPostalCode, mEdtShopLocation}
                : new EditText[]{mEdtTitle, mEdtAbout, mEdtCountryCode, mEdtMobile, mEdtMail, mEdtAddress,
                mEdtCountry, mEdtState, mEdtCity, mEdtPostalCode, mEdtShopLocation};
        // Stops at the first field that validateData rejects, so only that field is reported.
        for (EditText mField : mFields) {
            if (!mActivity.validateData(mField, mField.getText().toString(), null)) {
                return false;
            }
        }
        return true;
    }

    private void saveShopData() {
        AddShopActivity.ShopData mShopData = mActivity.shopData;
        mShopData.setsShopTitle(mEdtTitle.getText().toString().trim());
        mShopData.setsDescription(mEdtAbout.getText().toString().trim());
        mShopData.setsCountryCodeId(mEdtCountryCode.getText().toString().trim());
        mShopData.setsMobileNumber(mEdtMobile.getText().toString().trim());
        mShopData.setsMail(mEdtMail.getText().toString().trim());
        // When the box is unticked, the tax number is saved as "", so a number typed earlier and
        // then hidden is not sent.
        mShopData.setTaxAllow(mChkTaxAllow.isChecked() ? "1" : "0");
        mShopData.setsTaxNumber(mChkTaxAllow.isChecked() ? mEdtTaxNumber.getText().toString().trim() : "");
        mShopData.setsAddress(mEdtAddress.getText().toString().trim());
        // The ids come from the picks in clickEvent, not from the text fields. A text field filled
        // by prefill keeps the id it was loaded with.
        mShopData.setsCountryID(mCountryId);
        mShopData.setsStateID(mStateId);
        mShopData.setsCityID(mCityId);
        mShopData.setsPostalCode(mEdtPostalCode.getText().toString().trim());
        mShopData.setServiceImages(mImages);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the image picker that includes a content URI. A cancelled
        // pick changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream mStream = requireActivity().getContentResolver().openInputStream(data.getData())) {
                Bitmap mImage = BitmapFactory.decodeStream(mStream);
                // decodeStream returns null for content it cannot decode. Such a pick is skipped,
                // and the image count stays as it was.
                if (mImage != null) {
                    mImages.add(mImage);
                    // The label shows the running total; for example, after two decoded picks it
                    // is formatted with 2.
                    mTxtImages.setText(getString(R.string.txt_images_added, mImages.size()));
                }
            } catch (Exception e) {
                AppUtils.showToast(getActivity(), e.getMessage());
            }
        }
    }

    private void showMasterDialog(String masterType, String id) {
        if (AppUtils.isNetworkAvailable(mActivity)) {
            // The progress dialog is closed here only when building or starting the call throws.
            ProgressDlg.showProgressDialog(mActivity, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOMaster> masterCall = apiService.callMaster(PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), masterType, id);
                // masterType is passed as the response type, so onSuccess and clickEvent receive
                // "1", "2" or "3" and know which level was fetched.
                RetrofitHandler.executeRetrofit(mActivity, masterCall, masterType, this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        DAOMaster daoMaster = (DAOMaster) myRes;
        // A dialog opens only when the list has at least one entry. A missing or empty list shows
        // the reply's message instead.
        if (daoMaster.getData() != null && daoMaster.getData().getList() != null && daoMaster.getData().getList().size() > 0) {
            mMasterList = daoMaster.getData().getList();
            View mDialogView = getLayoutInflater().inflate(R.layout.dialog_master, null);
            TextView mTxtTitle = mDialogView.findViewById(R.id.txt_title);
            // Any type other than "1" or "2" gets the city title.
            mTxtTitle.setText(responseType.equals("1") ? R.string.title_select_country
                    : responseType.equals("2") ? R.string.title_select_state : R.string.title_select_city);
            RecyclerView mRecyclerView = mDialogView.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            // The adapter gets the same list that mMasterList holds, so the positions it reports
            // index correctly into mMasterList.
            mRecyclerView.setAdapter(new MasterAdapter(responseType, mActivity, mMasterList, this));
            mMasterDialog = new AlertDialog.Builder(mActivity).setView(mDialogView).create();
            mMasterDialog.show();
        } else {
            AppUtils.showToast(mActivity, daoMaster.getResponseHeader().getResponseMessage());
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Shows the message from the server's reply header.
        AppUtils.showToast(mActivity, ((DAOMaster) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
    }

    /** A country clears the state and city; a state clears the city. */
    @Override
    public void clickEvent(int position, String responseType) {
        // The dialog closes before the pick is applied. A response type other than "1", "2" or "3"
        // only closes it.
        mMasterDialog.dismiss();
        DAOMaster.List mItem = mMasterList.get(position);
        switch (responseType) {
            // Picking a country clears the state and the city. The state field then requests
            // states using the new country id, and the city field stays inactive until a state is
            // picked.
            case "1":
                mCountryId = mItem.getValue();
                mEdtCountry.setText(mItem.getLabel());
                mStateId = "";
                mEdtState.setText("");
                mCityId = "";
                mEdtCity.setText("");
                break;
            case "2":
                mStateId = mItem.getValue();
                mEdtState.setText(mItem.getLabel());
                mCityId = "";
                mEdtCity.setText("");
                break;
            case "3":
                mCityId = mItem.getValue();
                mEdtCity.setText(mItem.getLabel());
                break;
        }
    }
}
