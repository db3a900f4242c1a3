/*
 * Step 1 of the staff wizard: personal details, a country/state/city chain picked from server
 * master lists, and one profile image picked from the device. A master pick starts in
 * showMasterDialog, whose answer comes back through onSuccess, which builds a dialog. A tap in
 * that dialog lands in clickEvent, which stores the id and label and blanks the levels below it.
 * The image picker's result arrives in onActivityResult. Next runs every field through the
 * activity's validateData, and only if all pass copies the values, ids and image list into the
 * activity's shared mStaffData before moving on.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.AddStaffActivity;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.MasterAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOMaster;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Step 1 of the add/edit staff wizard: name, phone, email, date of birth, gender and address, with
 * country, state and city picked from the master lists ("1", "2" and "3"), and a profile image
 * picked from the phone. Next checks the fields through the activity's validateData, keeps them in
 * its StaffData and goes to the map step.
 */
public class AddStaffPersonalInfoFragment extends Fragment implements RetrofitHandler.RetrofitResHandler, MasterAdapter.ClickInterface {

    /**
     * Request code that onActivityResult matches, so results of other requests are ignored here.
     */
    private static final int PICK_IMAGE = 101;
    AddStaffActivity mActivity;
    DAOStaffDetails.Data staffDetails;
    EditText mEdtFirstName, mEdtLastName, mEdtCountryCode, mEdtMobile, mEdtMail, mEdtDob;
    EditText mEdtAddress, mEdtCountry, mEdtState, mEdtCity, mEdtPostalCode;
    RadioButton mRbFemale;
    TextView mTxtImages;
    /** The profile image picked, at most one. */
    List<Bitmap> mImages = new ArrayList<>();
    Button mBtnNext;
    /**
     * Ids of the chosen country, state and city; "" means nothing is chosen at that level, which
     * keeps the next level's list from opening.
     */
    String mCountryId = "", mStateId = "", mCityId = "";
    /**
     * The list the open dialog shows; clickEvent reads the tapped row from it by position, so it
     * must be replaced together with the dialog.
     */
    ArrayList<DAOMaster.List> mMasterList = new ArrayList<>();
    /**
     * The most recently built picker dialog, which clickEvent dismisses.
     */
    AlertDialog mMasterDialog;

    public AddStaffPersonalInfoFragment() {
    }

    public void init(AddStaffActivity activity) {
        this.mActivity = activity;
    }

    public void init(AddStaffActivity activity, DAOStaffDetails.Data staffDetails) {
        this.mActivity = activity;
        this.staffDetails = staffDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_addstaff_personal_info, container, false);
        mEdtFirstName = mView.findViewById(R.id.et_first_name);
        mEdtLastName = mView.findViewById(R.id.et_last_name);
        mEdtCountryCode = mView.findViewById(R.id.et_country_code);
        mEdtMobile = mView.findViewById(R.id.et_mobile);
        mEdtMail = mView.findViewById(R.id.et_mail);
        mEdtDob = mView.findViewById(R.id.et_dob);
        mEdtAddress = mView.findViewById(R.id.et_address);
        mEdtCountry = mView.findViewById(R.id.et_country);
        mEdtState = mView.findViewById(R.id.et_state);
        mEdtCity = mView.findViewById(R.id.et_city);
        mEdtPostalCode = mView.findViewById(R.id.et_postal_code);
        mRbFemale = mView.findViewById(R.id.rb_female);
        mBtnNext = mView.findViewById(R.id.btn_next);
        mTxtImages = mView.findViewById(R.id.txt_images);

        if (staffDetails != null) {
            mEdtFirstName.setText(staffDetails.getFirstName());
            mEdtLastName.setText(staffDetails.getLastName());
            mEdtCountryCode.setText(staffDetails.getCountryCode());
            mEdtMobile.setText(staffDetails.getContactNo());
            mEdtMail.setText(staffDetails.getEmail());
            mEdtDob.setText(staffDetails.getDob());
            // Only gender "2" ticks the female button; any other value leaves it unticked.
            mRbFemale.setChecked("2".equals(staffDetails.getGender()));
            mEdtAddress.setText(staffDetails.getAddress());
            // Ids are copied with their labels, so an edited staff member can open the state and
            // city lists without picking the country again.
            mCountryId = staffDetails.getCountryId();
            mEdtCountry.setText(staffDetails.getCountryName());
            mStateId = staffDetails.getStateId();
            mEdtState.setText(staffDetails.getStateName());
            mCityId = staffDetails.getCityId();
            mEdtCity.setText(staffDetails.getCityName());
            mEdtPostalCode.setText(staffDetails.getPostalCode());
        }

        // Countries need no parent and are asked for with id "0". States need a chosen country and
        // cities a chosen state; while the parent id is "", the tap does nothing.
        mEdtCountry.setOnClickListener(v -> showMasterDialog("1", "0"));
        mEdtState.setOnClickListener(v -> {
            if (!mCountryId.isEmpty()) {
                showMasterDialog("2", mCountryId);
            }
        });
        mEdtCity.setOnClickListener(v -> {
            if (!mStateId.isEmpty()) {
                showMasterDialog("3", mStateId);
            }
        });

        // Picks any image type through the system chooser; the answer comes back in
        // onActivityResult under PICK_IMAGE.
        mView.findViewById(R.id.btn_add_image).setOnClickListener(v -> {
            Intent mPick = new Intent(Intent.ACTION_GET_CONTENT);
            mPick.setType("image/*");
            startActivityForResult(mPick, PICK_IMAGE);
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The messages fall back to the activity's string resources for each field.
                for (EditText field : new EditText[]{mEdtFirstName, mEdtLastName, mEdtCountryCode, mEdtMobile, mEdtMail,
                        mEdtDob, mEdtAddress, mEdtCountry, mEdtState, mEdtCity, mEdtPostalCode}) {
                    // Fields are checked in this order, each by its trimmed text with an empty
                    // message. The first field that fails stops the loop, so nothing is copied and
                    // later fields are not checked. The country, state and city fields are checked
                    // by the label shown, not by the stored ids.
                    if (!mActivity.validateData(field, field.getText().toString().trim(), "")) {
                        return;
                    }
                }
                // Reached only when every field passed, so mStaffData never holds a half-filled
                // step.
                mActivity.mStaffData.setsFirstName(mEdtFirstName.getText().toString().trim());
                mActivity.mStaffData.setsLastName(mEdtLastName.getText().toString().trim());
                mActivity.mStaffData.setsCountryCodeId(mEdtCountryCode.getText().toString().trim());
                mActivity.mStaffData.setsMobileNumber(mEdtMobile.getText().toString().trim());
                mActivity.mStaffData.setsMail(mEdtMail.getText().toString().trim());
                mActivity.mStaffData.setsDateOfBirth(mEdtDob.getText().toString().trim());
                // Gender: "1" male, "2" female.
                mActivity.mStaffData.setsGender(mRbFemale.isChecked() ? "2" : "1");
                mActivity.mStaffData.setsAddress(mEdtAddress.getText().toString().trim());
                mActivity.mStaffData.setsCountryID(mCountryId);
                mActivity.mStaffData.setsStateID(mStateId);
                mActivity.mStaffData.setsCityID(mCityId);
                mActivity.mStaffData.setsPostalCode(mEdtPostalCode.getText().toString().trim());
                // The list itself is handed over and holds zero or one bitmap. With none picked,
                // an empty list goes on.
                mActivity.mStaffData.setServiceImages(mImages);
                // Moves the wizard to page index 1.
                mActivity.gotoNext(1);
            }
        });
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only this picker's request with a success result and a URI. A cancelled pick
        // leaves the earlier image in place.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream mStream = requireActivity().getContentResolver().openInputStream(data.getData())) {
                Bitmap mImage = BitmapFactory.decodeStream(mStream);
                // decodeStream gives null for data that is not a decodable image. In that case the
                // earlier image and the label stay as they were.
                if (mImage != null) {
                    // Clearing before adding keeps at most one image, so a new pick replaces the
                    // old one.
                    mImages.clear();
                    mImages.add(mImage);
                    // The count is formatted into the label and is always 1 at this point.
                    mTxtImages.setText(getString(R.string.txt_images_added, mImages.size()));
                }
            } catch (Exception e) {
                // Any failure, such as a URI that cannot be opened, is shown as the exception's
                // message.
                AppUtils.showToast(getActivity(), e.getMessage());
            }
        }
    }

    /** Asks for the master list of the type under the parent id; the tag is the type. */
    private void showMasterDialog(String masterType, String parentId) {
        // Without a network no request is made, and only the toast is shown.
        if (AppUtils.isNetworkAvailable(mActivity)) {
            ProgressDlg.showProgressDialog(mActivity, null, null);
            // The client without extra headers is used, because token and language go here as the
            // form fields of callMaster.
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            // masterType is passed as the response type, so onSuccess and then clickEvent know
            // which level came back. For example, "2" means states.
            RetrofitHandler.executeRetrofit(mActivity, apiService.callMaster(PreferenceStorage.getKey("user_token"),
                    PreferenceStorage.getKey("MY_LANGUAGE"), masterType, parentId), masterType, this, false);
        } else {
            AppUtils.showToast(mActivity, getString(R.string.txt_enable_internet));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Every request this fragment makes is callMaster, so each answer is cast to DAOMaster.
        DAOMaster daoMaster = (DAOMaster) myRes;
        // A missing or empty list shows the server's message and opens no dialog. mMasterList is
        // not replaced in that case.
        if (daoMaster.getData() == null || daoMaster.getData().getList() == null || daoMaster.getData().getList().isEmpty()) {
            AppUtils.showToast(mActivity, daoMaster.getResponseHeader().getResponseMessage());
            return;
        }
        mMasterList = daoMaster.getData().getList();
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        // "1" titles the dialog as countries and "2" as states; any other type, here only "3", as
        // cities.
        int title = responseType.equals("1") ? R.string.title_select_country
                : responseType.equals("2") ? R.string.title_select_state : R.string.title_select_city;
        ((TextView) dialogMaster.findViewById(R.id.txt_title)).setText(title);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets the same type and this fragment as its click handler, so a tap reaches
        // clickEvent with that type.
        recyclerView.setAdapter(new MasterAdapter(responseType, mActivity, mMasterList, this));
        // A new dialog is built on each answer, and the field keeps only the latest one.
        mMasterDialog = new AlertDialog.Builder(mActivity).setView(dialogMaster).create();
        mMasterDialog.show();
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The failure body is cast to DAOMaster, and its header message is shown.
        AppUtils.showToast(mActivity, ((DAOMaster) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
    }

    /** A picked country clears the state and city; a picked state clears the city. */
    @Override
    public void clickEvent(int position, String responseType) {
        // The dialog is closed before the pick is applied.
        mMasterDialog.dismiss();
        DAOMaster.List item = mMasterList.get(position);
        switch (responseType) {
            // A new country blanks both the id and the text of state and city, so a state must be
            // picked again before the city list will open.
            case "1":
                mCountryId = item.getValue();
                mEdtCountry.setText(item.getLabel());
                mStateId = "";
                mEdtState.setText("");
                mCityId = "";
                mEdtCity.setText("");
                break;
            // A new state blanks only the city; the country stays.
            case "2":
                mStateId = item.getValue();
                mEdtState.setText(item.getLabel());
                mCityId = "";
                mEdtCity.setText("");
                break;
            case "3":
                mCityId = item.getValue();
                mEdtCity.setText(item.getLabel());
                break;
        }
    }
}
