/*
 * Lets a customer add guest rows to an appointment booking, fill each row by picking service-for,
 * service, staff and time slot from dialogs loaded from the server, and send the selected rows as
 * one JSON string before the booking moves on. The hosting activity must call init before the view
 * is created, since row setup and every request read the activity's shared booking object. Each
 * row action from AdditionalGuestAdapter arrives in clickEvents, which stores the row index in a
 * position field and starts a request or dialog. RetrofitHandler answers through onSuccess with a
 * tag, which opens a picker; the picker's selection callback writes into the stored row and
 * refreshes the adapter. Continue validates rows and builds the payload, and a successful reply
 * stores the returned id and payment URL and advances the activity to step 4.
 */
package com.zalrivik.truelysell.fragments.phase3;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.ActivityBookServiceNew;
import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.adapters.AdditionalGuestAdapter;
import com.zalrivik.truelysell.adapters.AppointmentBookingTimeSlot;
import com.zalrivik.truelysell.adapters.ExperienceAdapter;
import com.zalrivik.truelysell.adapters.GuestServicesAdapter;
import com.zalrivik.truelysell.adapters.GuestStaffAdapter;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestServiceList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOGuestStaffList;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOManageAppointment;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOStaffAvailability;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.pojo.AdditionalGuest;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the callback target for five adapter interfaces and for RetrofitHandler; each picker
 * adapter reports only a position, which is resolved against the list this fragment loaded last.
 */
public class BookAppointmentGuestFragment extends Fragment implements RetrofitHandler.RetrofitResHandler, GuestServicesAdapter.ClickInterface,
        GuestStaffAdapter.staffClickInterface, ExperienceAdapter.ClickInterface, AdditionalGuestAdapter.addGuestInterface, AppointmentBookingTimeSlot.TimeslotInterface {
    /**
     * Number of rows inside llDescParent; setSpecData resets it to the child count and
     * additionGuest raises it by one before inflating a row.
     */
    int descCount = 0;
    /**
     * Point at the widgets of one row at a time: additionGuest aims them at the newly inflated
     * row, and setSpecData leaves them on the last row it reads.
     */
    EditText mEdtService, mEdtServiceFor, mEdtNAme, mEdtServiceAmount, mEdtDuration, mEdtStaff, mEdtTimeSlot;
    TextView mTxtAddMore, mTitleAmount, mTitleDuration, mTitleName, mTitleServices, mTitleShops, mTitleStaff, mTitleTimeSlot;
    Button mBtnCancelBooking, mBtnContinueBooking;
    ImageView mImgClose;
    RecyclerView mGuestView;
    LinearLayout llDescParent;
    CheckBox mCheckBox;
    ActivityBookServiceNew mActivity;
    Context context;
    /**
     * Only one picker is tracked: each dialog builder overwrites this reference, and each
     * selection callback cancels and dismisses whatever it holds.
     */
    private AlertDialog mServiceDialog;
    /**
     * Ids and time text from the latest picks, shared by all rows rather than kept per row;
     * setSpecData copies these same values into every entry it rebuilds.
     */
    String serviceId = "", serviceForId = "", staffId = "", timeSlotId = "", timeSlot = "";
    /**
     * Picker labels whose indices 0 and 1 are mapped to ids in expClickListener.
     */
    ArrayList<String> serviceFor = new ArrayList<>();
    /**
     * Last lists returned by the server; the selection callbacks index into them with the position
     * the picker adapter reports, so a pick must follow its load.
     */
    ArrayList<DAOGuestStaffList.StaffList> staffLists = new ArrayList<>();
    ArrayList<DAOGuestServiceList.ServiceList> serviceLists = new ArrayList<>();
    ArrayList<DAOStaffAvailability.Time> staffAvailability = new ArrayList<>();
    /**
     * Row indices stored by clickEvents before a request or dialog starts and read back when the
     * answer or the pick arrives; each is 0 until first set.
     */
    int serviceForPosition, servicePosition, staffPosition, timeSlotPosition;
    ArrayList<DAOManageAppointment.Staff> staffArrayList = new ArrayList<>();
    /**
     * Static, so rows outlive a fragment instance: each onCreateView adds a blank row to whatever
     * the list already holds.
     */
    public static ArrayList<AdditionalGuest> guestArrayList = new ArrayList<>();
    AdditionalGuestAdapter additionalGuestAdapter;
    /**
     * Appointment data kept by the two-argument init.
     */
    DAOManageAppointment.Data data;

    public BookAppointmentGuestFragment() {
    }

    /**
     * Must run before the view is created, because onCreateView reaches
     * mActivity.appointmentBooking through setGuestData.
     */
    public void init(ActivityBookServiceNew service) {
        this.mActivity = service;
        // This base context is the one later given to the row list's layout manager and adapter.
        context = mActivity.getBaseContext();

    }

    /**
     * Same as the one-argument form, and also keeps the appointment data passed in.
     */
    public void init(ActivityBookServiceNew service, DAOManageAppointment.Data appoint) {
        this.mActivity = service;
        context = mActivity.getBaseContext();
        this.data = appoint;
    }

    /**
     * Wires the add, cancel and continue buttons, fills the service-for labels and seeds one blank
     * guest row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_appointment_guest, container, false);

        llDescParent = view.findViewById(R.id.ll_desc_parent);
        mTxtAddMore = view.findViewById(R.id.txt_add_more);

        mBtnCancelBooking = view.findViewById(R.id.btn_cancel);
        mBtnContinueBooking = view.findViewById(R.id.btn_continue);
        mGuestView = view.findViewById(R.id.add_guest_recyclerview);

        // Each tap appends one more blank row and rebuilds the adapter.
        mTxtAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGuestData();
            }
        });
        // Labels are filled first so the service-for picker has entries once a row offers it.
        setServiceForData();
        setGuestData();


        mBtnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.callFinish();
            }
        });

        mBtnContinueBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the adapter's own static list, not guestArrayList of this class; a null or
                // empty list sends an empty guest string.
                if (AdditionalGuestAdapter.guestArrayList != null && AdditionalGuestAdapter.guestArrayList.size() > 0) {
                    ArrayList<JSONObject> guestDataList = new ArrayList<JSONObject>();

                    // Example: rows 0 and 2 selected and complete with row 1 unselected give a
                    // two-object JSON array; if row 2 lacked staff, "Select Staff" shows and
                    // nothing is sent.
                    for (int i = 0; i < AdditionalGuestAdapter.guestArrayList.size(); i++) {
                        try {
                                // A selected row that fails validation stops the booking here, with
                                // its toast; rows that are not selected are skipped.
                                if (!isValidations(AdditionalGuestAdapter.guestArrayList.get(i))) {
                                    return;
                                }
                                if (AdditionalGuestAdapter.guestArrayList.get(i).isSelect()) {
                                    JSONObject guestData = new JSONObject();
                                    guestData.put("service_for", AdditionalGuestAdapter.guestArrayList.get(i).getServiceForId());
                                    guestData.put("guest_name", AdditionalGuestAdapter.guestArrayList.get(i).getGuestName());
                                    guestData.put("service_id", AdditionalGuestAdapter.guestArrayList.get(i).getServiceId());
                                    // For bookings without staff every row is sent with staff_id
                                    // "0", whatever its own staff id holds.
                                    if (mActivity.appointmentBooking.isNoStaff()) {
                                        guestData.put("staff_id", "0");
                                    } else {
                                        guestData.put("staff_id", AdditionalGuestAdapter.guestArrayList.get(i).getStaffId());
                                    }
                                    guestData.put("time", AdditionalGuestAdapter.guestArrayList.get(i).getTimeSlot());
                                    guestDataList.add(guestData);
                                }
                        } catch (Exception e) {
                            // A failure while building one row shows its message, and the loop
                            // goes on to the next row, leaving that row out of the payload.
                            e.printStackTrace();
                            AppUtils.showToast(mActivity, e.getMessage());
                        }
                    }
                    // Only selected rows are counted, so when every row is unselected the guest
                    // string is empty, the same as having no rows.
                    if (guestDataList.size() > 0) {
                        JSONArray guestFinalData = new JSONArray(guestDataList);
                        mActivity.appointmentBooking.setGuestDetails(guestFinalData.toString());
                    }
                    else {
                        mActivity.appointmentBooking.setGuestDetails("");
                    }
                } else {
                    mActivity.appointmentBooking.setGuestDetails("");
                }

                // The guest string is read back from the booking object, so the request sends
                // exactly what was stored above.
                String book_id = mActivity.appointmentBooking.getBookId();
                String guest = mActivity.appointmentBooking.getGuestDetails();



                // The request is sent even when no guests were added, so Continue moves the booking
                // toward the next step once every selected row is complete.
                callBookingGuestService(book_id, guest);

            }
        });

        return view;
    }

    /**
     * Returns true for unselected rows without checking them. For a selected row it requires
     * service-for, then service, staff and time slot in that order, toasting only the first gap;
     * the "1" branch and the other branch run identical checks. Example: selected, service-for
     * "2", service set, staff empty gives "Select Staff" and false.
     */
    private boolean isValidations(AdditionalGuest additionalGuest) {
        if (additionalGuest.isSelect()) {
            if (!additionalGuest.getServiceForId().equals("")) {
                if (additionalGuest.getServiceForId().equals("1")) {
                    if (!additionalGuest.getServiceId().equals("")) {
                        if (!additionalGuest.getStaffId().equals("")) {
                            if (!additionalGuest.getTimeSlotId().equals(""))
                                return true;
                            else {
                                AppUtils.showToast(mActivity, "Select TimeSlot");
                                return false;
                            }

                        } else {
                            AppUtils.showToast(mActivity, "Select Staff");
                            return false;
                        }
                    } else {
                        AppUtils.showToast(mActivity, "Select Service");
                        return false;
                    }
                } else {
                    if (!additionalGuest.getServiceId().equals("")) {
                        if (!additionalGuest.getStaffId().equals("")) {
                            if (!additionalGuest.getTimeSlotId().equals(""))
                                return true;
                            else {
                                AppUtils.showToast(mActivity, "Select TimeSlot");
                                return false;
                            }

                        } else {
                            AppUtils.showToast(mActivity, "Select Staff");
                            return false;
                        }
                    } else {
                        AppUtils.showToast(mActivity, "Select Service");
                        return false;
                    }
                }


            } else {
                AppUtils.showToast(mActivity, "Select Service For");
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks every row, selected or not, for a service-for id and toasts on the first blank one.
     */
    private boolean isValidate() {
        for (int i = 0; i < AdditionalGuestAdapter.guestArrayList.size(); i++) {
            if (AdditionalGuestAdapter.guestArrayList.get(i).getServiceForId().equals("")) {
                AppUtils.showToast(mActivity, "Select Service For");
                return false;
            }
        }
        return true;
    }

    /**
     * Appends one blank, unselected row and rebuilds the adapter. The two constructor calls differ
     * only in the eighth argument, "0" when the booking has no staff and empty otherwise.
     */
    private void setGuestData() {
        if (mActivity.appointmentBooking.isNoStaff()) {
            AdditionalGuest additionalGuest = new AdditionalGuest("", "", "", "", "", "", "", "0", "", "", "", false);
            guestArrayList.add(additionalGuest);
            setAdapter();
        } else {
            AdditionalGuest additionalGuest = new AdditionalGuest("", "", "", "", "", "", "", "", "", "", "", false);
            guestArrayList.add(additionalGuest);
            setAdapter();
        }

    }

    /**
     * Creates a new adapter over the static list on every call, so additionalGuestAdapter always
     * refers to the latest one, which the selection callbacks refresh.
     */
    private void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mGuestView.setLayoutManager(linearLayoutManager);
       additionalGuestAdapter= new AdditionalGuestAdapter(mActivity, context, guestArrayList, this);
        mGuestView.setAdapter(additionalGuestAdapter);
    }

    /**
     * Sends the booking id and guest JSON string with the stored token and language, and the
     * answer comes back tagged "GuestDetails". Without network only a toast is shown; if building
     * the call throws, the progress dialog is closed here.
     */
    private void callBookingGuestService(String book_id, String guest) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOGuestResponse> homeCall = apiService.callGuestBooking(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"), book_id, guest);
                RetrofitHandler.executeRetrofit(getActivity(), homeCall, "GuestDetails", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();

            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }

    }

    /**
     * Builds the two labels in the order expClickListener relies on: index 0 myself, index 1
     * guest.
     */
    private void setServiceForData() {
        serviceFor = new ArrayList<>();
        serviceFor.add(getString(R.string.txt_my_self));
        serviceFor.add(getString(R.string.txt_guest));
    }

    /**
     * Opens the service-for picker sized to 90% of screen width and 70% of height, e.g. 972 by
     * 1680 pixels on a 1080 by 2400 display. responseType goes to ExperienceAdapter, which reports
     * the pick to expClickListener.
     */
    private void callServiceForDialog(String responseType, ArrayList<String> arrayList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(responseType, getActivity(), arrayList, this);
        recyclerView.setAdapter(experienceAdapter);
    }

    /**
     * Builds a guest row as an inflated view inside llDescParent rather than through the adapter,
     * and aims the row fields at the new view's widgets.
     */
    private synchronized void additionGuest() {
        descCount = descCount + 1;

        View inflatedLayout = LayoutInflater.from(getActivity()).inflate(R.layout.guest_layout_view, null, false);
        mTitleShops = inflatedLayout.findViewById(R.id.title_shops);
        mTitleName = inflatedLayout.findViewById(R.id.title_name);
        mTitleServices = inflatedLayout.findViewById(R.id.title_services);
        mTitleAmount = inflatedLayout.findViewById(R.id.title_amount);
        mTitleDuration = inflatedLayout.findViewById(R.id.title_date);
        mTitleStaff = inflatedLayout.findViewById(R.id.title_staff);
        mTitleTimeSlot = inflatedLayout.findViewById(R.id.title_timeslot);

        mEdtServiceFor = inflatedLayout.findViewById(R.id.edt_shops);
        mEdtNAme = inflatedLayout.findViewById(R.id.edt_name);
        mEdtService = inflatedLayout.findViewById(R.id.edt_services);
        mEdtServiceAmount = inflatedLayout.findViewById(R.id.edt_amount);
        mEdtDuration = inflatedLayout.findViewById(R.id.edt_duration);
        mEdtStaff = inflatedLayout.findViewById(R.id.edt_staff);
        mEdtTimeSlot = inflatedLayout.findViewById(R.id.edt_timeslot);
        mCheckBox = inflatedLayout.findViewById(R.id.checkbox_select);
        mImgClose = inflatedLayout.findViewById(R.id.img_close);

        // The loop runs over the rows present before this one is added, and only its last pass
        // counts: with no earlier rows the close icon keeps its layout default, with one it is
        // hidden, and with two or more it is shown.
        if (descCount > 0) {
            for (int i = 0; i < llDescParent.getChildCount(); i++) {
                if (i == 0) {
                    mImgClose.setVisibility(View.GONE);
                } else {
                    mImgClose.setVisibility(View.VISIBLE);
                }
            }
        }
        // The listener reads the row fields when the box changes, so it enables the widgets those
        // fields point to at that moment.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    for (int i = 0; i < llDescParent.getChildCount(); i++) {
                        if (i == i) {
                            mEdtServiceFor.setEnabled(true);
                            mEdtStaff.setEnabled(true);
                            mEdtService.setEnabled(true);
                        }
                    }
                }
            }
        });

        // Added before setSpecData so the rebuilt list counts the new row.
        llDescParent.addView(inflatedLayout);

        setSpecData();
        // Every pass sets a listener on the same close icon, so only the last one stays, with
        // position equal to the last row index.
        for (int i = 0; i < llDescParent.getChildCount(); i++) {
            final int position = i;
            mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeSpecData((View) view.getParent(), position);
                }
            });
        }

        // These handlers open pickers without setting serviceForPosition, servicePosition or
        // staffPosition, so a pick lands in whichever row those fields already name.
        mEdtServiceFor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callServiceForDialog("GuestServiceFor", serviceFor);
            }
        });
        mEdtService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callServiceList();
            }
        });
        mEdtStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callStaffList();
            }
        });


    }

    /**
     * Removes the CardView holding the tapped close icon and then rebuilds the list; the icon must
     * sit two levels inside a CardView or the cast throws.
     */
    private void removeSpecData(View specsView, int index) {
        CardView parentLayout = (CardView) specsView.getParent();
        llDescParent.removeView(parentLayout);
        setSpecData();
    }

    /**
     * Clears the static list and refills it with one entry per row view. Names, amount and
     * duration come from each row's text, but every id and the time text come from the shared
     * fragment fields, so all rebuilt entries carry the same ids.
     */
    private void setSpecData() {
        guestArrayList.clear();
        descCount = llDescParent.getChildCount();
        for (int i = 0; i < llDescParent.getChildCount(); i++) {
            mEdtServiceFor = llDescParent.getChildAt(i).findViewById(R.id.edt_shops);
            mEdtNAme = llDescParent.getChildAt(i).findViewById(R.id.edt_name);
            mEdtService = llDescParent.getChildAt(i).findViewById(R.id.edt_services);
            mEdtServiceAmount = llDescParent.getChildAt(i).findViewById(R.id.edt_amount);
            mEdtDuration = llDescParent.getChildAt(i).findViewById(R.id.edt_duration);
            mEdtStaff = llDescParent.getChildAt(i).findViewById(R.id.edt_staff);
            mEdtTimeSlot = llDescParent.getChildAt(i).findViewById(R.id.edt_timeslot);
            mImgClose = llDescParent.getChildAt(i).findViewById(R.id.img_close);


            String serviceName = mEdtService.getText().toString().trim();
            String serviceForName = mEdtServiceFor.getText().toString().trim();
            String staffName = mEdtStaff.getText().toString().trim();
            String amount = mEdtServiceAmount.getText().toString().trim();
            String duration = mEdtDuration.getText().toString().trim();

            AdditionalGuest additionalGuest = new AdditionalGuest();
            additionalGuest.setServiceForName(serviceForName);
            additionalGuest.setServiceForId(serviceForId);
            additionalGuest.setServiceName(serviceName);
            additionalGuest.setServiceId(serviceId);
            additionalGuest.setStaffId(staffId);
            additionalGuest.setStaffName(staffName);
            additionalGuest.setAmount(amount);
            additionalGuest.setDuration(duration);
            additionalGuest.setTimeSlot(timeSlot);
            additionalGuest.setTimeSlotId(timeSlotId);

            guestArrayList.add(additionalGuest);


        }
    }

    /**
     * Staff are fetched for the service of the row being edited (staffPosition).
     */
    private void callStaffList() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOGuestStaffList> homeCall = apiService.callGuestStaffList(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        guestArrayList.get(staffPosition).getServiceId());
                // The reply is tagged "GuestStaffList", and onSuccess opens the staff picker from
                // it.
                RetrofitHandler.executeRetrofit(getActivity(), homeCall, "GuestStaffList", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();

            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }

    }

    /**
     * Shows the services just loaded at the same 90% by 70% size; a pick calls clickEvent with its
     * index into serviceLists.
     */
    private void callServiceListDialog(ArrayList<DAOGuestServiceList.ServiceList> servicesArrayList) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        GuestServicesAdapter guestServicesAdapter = new GuestServicesAdapter(mActivity, servicesArrayList, this);
        recyclerView.setAdapter(guestServicesAdapter);
    }

    /**
     * Shows the staff just loaded at the same size; a pick calls staffClickEvent with its index
     * into staffLists.
     */
    private void callStaffListDialog(ArrayList<DAOGuestStaffList.StaffList> staffLists) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        GuestStaffAdapter guestStaffAdapter = new GuestStaffAdapter(mActivity, staffLists, this);
        recyclerView.setAdapter(guestStaffAdapter);
    }

    /**
     * Services are requested by the booking's provider and shop, not per row, so every row picks
     * from the same list. When started from clickEvents, the row is already recorded in
     * servicePosition.
     */
    private void callServiceList() {
        String providerId = mActivity.appointmentBooking.getProviderId();
        String shopId = mActivity.appointmentBooking.getShopId();
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOGuestServiceList> homeCall = apiService.callGuestServiceList(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        providerId, shopId);
                RetrofitHandler.executeRetrofit(getActivity(), homeCall, "GuestServiceList", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();

            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }
    }

    /**
     * Dispatches on the tag given to executeRetrofit. Any exception, including a failed cast, is
     * caught and ignored, so a malformed reply leaves the screen unchanged.
     */
    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {
            case "GuestDetails":
                try {
                    DAOGuestResponse guestResponse = (DAOGuestResponse) myRes;
                    // The returned id replaces the booking id as well as becoming the final id,
                    // and the move to step 4 happens only when data is present.
                    if (guestResponse.getData() != null) {
                        String id = guestResponse.getData().getId();
                        String url = guestResponse.getData().getUrl();
                        mActivity.appointmentBooking.setFinalID(id);
                        mActivity.appointmentBooking.setBookId(id);
                        mActivity.appointmentBooking.setPaymentUrl(url);
                        mActivity.gotoNext(4);

                    } else {
                        AppUtils.showToast(mActivity, guestResponse.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
            case "GuestServiceList":
                try {
                    DAOGuestServiceList serviceList = (DAOGuestServiceList) myRes;
                    // A missing or empty list shows the server message instead of an empty picker.
                    if (serviceList.getData() != null && serviceList.getData().getServiceLists() != null && serviceList.getData().getServiceLists().size() > 0) {
                        serviceLists = new ArrayList<>();
                        // clickEvent indexes this field, so it must be the same list the dialog
                        // shows.
                        serviceLists = serviceList.getData().getServiceLists();
                        callServiceListDialog(serviceLists);
                    } else {
                        AppUtils.showToast(mActivity, serviceList.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {


                }
                break;

            case "GuestStaffList":
                try {
                    DAOGuestStaffList staffList = (DAOGuestStaffList) myRes;
                    if (staffList.getData() != null && staffList.getData().getStaffLists() != null && staffList.getData().getStaffLists().size() > 0) {
                        staffLists = new ArrayList<>();
                        staffLists = staffList.getData().getStaffLists();
                        callStaffListDialog(staffLists);
                    } else {
                        AppUtils.showToast(mActivity, staffList.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
            case "StaffAvailability":
                try {
                    DAOStaffAvailability daoStaffAvailability = (DAOStaffAvailability) myRes;
                    if (daoStaffAvailability.getData() != null) {
                        // An offers notice gets its own dialog, and the time-slot picker can open
                        // right after it, so both may be on screen together.
                        if (daoStaffAvailability.getData().getOffers() != null) {
                            String title = daoStaffAvailability.getData().getOffers().getTitle();
                            String msg = daoStaffAvailability.getData().getOffers().getMsg();

                            AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity).setTitle(title).setMessage(msg);
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    dialog.cancel();
                                }
                            });
                            dialog.create().show();
                        }

                        // The time list is kept in staffAvailability for selectTimeSlot to index.
                        if (daoStaffAvailability.getData().getTime() != null && daoStaffAvailability.getData().getTime().size() > 0) {
                            staffAvailability = new ArrayList<>();
                            staffAvailability = daoStaffAvailability.getData().getTime();

                            callTimeSlotDialog(staffAvailability);


                        } else {
                            AppUtils.showToast(mActivity, "No Timeslot Available");
                        }
                    } else {
                        AppUtils.showToast(mActivity, daoStaffAvailability.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        // Only the guest booking tag gets a message here; the server's response message is shown
        // whether or not data came back.
        switch (responseType) {
            case "GuestDetails":
                try {
                    DAOGuestResponse guestResponse = (DAOGuestResponse) myRes;
                    if (guestResponse.getData() != null) {
                        AppUtils.showToast(mActivity, guestResponse.getResponseHeader().getResponseMessage());
                    } else {
                        AppUtils.showToast(mActivity, guestResponse.getResponseHeader().getResponseMessage());
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {

    }

    /**
     * Opens the time-slot picker at the same 90% by 70% size; the adapter reports a pick to
     * selectTimeSlot.
     */
    private void callTimeSlotDialog(ArrayList<DAOStaffAvailability.Time> staffAvailability) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View dialogMaster = getLayoutInflater().inflate(R.layout.dialog_master, null);
        mBuilder.setView(dialogMaster);
        RecyclerView recyclerView = dialogMaster.findViewById(R.id.recyclerView);
        TextView view = dialogMaster.findViewById(R.id.txt_title);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.70);
        mServiceDialog = mBuilder.create();
        mServiceDialog.show();
        mServiceDialog.getWindow().setLayout(width, height);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        AppointmentBookingTimeSlot timeSlotAdapter = new AppointmentBookingTimeSlot(mActivity, staffAvailability, this);
        recyclerView.setAdapter(timeSlotAdapter);
    }

    /**
     * Called by GuestServicesAdapter with the picked index in serviceLists, and writes into the
     * row in servicePosition. Duration is stored with its unit appended, e.g. "90" and "min(s)"
     * give "90min(s)", which callTimeSlotServiceCall later cuts back to digits.
     */
    @Override
    public void clickEvent(int position) {
        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }
        String serviceName = serviceLists.get(position).getServiceTitle();
        String id = serviceLists.get(position).getId();
        String duration = serviceLists.get(position).getDuration();
        String mins = serviceLists.get(position).getDurationIn();
        String amount = serviceLists.get(position).getServiceAmount();
        // Also updates the shared serviceId that setSpecData copies into rebuilt entries.
        serviceId = id;
        guestArrayList.get(servicePosition).setServiceName(serviceName);
        guestArrayList.get(servicePosition).setServiceId(serviceId);
        guestArrayList.get(servicePosition).setDuration(duration + mins);
        guestArrayList.get(servicePosition).setAmount(amount);
        additionalGuestAdapter.notifyDataSetChanged();

    }

    /**
     * Writes the picked staff into the row recorded in staffPosition.
     */
    @Override
    public void staffClickEvent(int position) {
        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }
        // The picked staff id is also kept in the field read by setSpecData.
        staffId = staffLists.get(position).getId();
        String staffName = staffLists.get(position).getName();
        guestArrayList.get(staffPosition).setStaffId(staffId);
        guestArrayList.get(staffPosition).setStaffName(staffName);
        additionalGuestAdapter.notifyDataSetChanged();
    }

    /**
     * responseType is not consulted; the position alone picks the id, and a position other than 0
     * or 1 keeps the previous serviceForId.
     */
    @Override
    public void expClickListener(int position, String responseType) {

        if (mServiceDialog != null) {
            mServiceDialog.cancel();
            mServiceDialog.dismiss();
        }
        // "1" is the customer themself, "2" a guest
        if (position == 0) {
            serviceForId = "1";
        } else if (position == 1) {
            serviceForId = "2";
        }
        guestArrayList.get(serviceForPosition).setServiceForId(serviceForId);
        guestArrayList.get(serviceForPosition).setServiceForName(serviceFor.get(position));
        additionalGuestAdapter.notifyDataSetChanged();


    }

    /**
     * Entry point for row actions from AdditionalGuestAdapter: each case records the row index
     * before starting the request or dialog whose answer reads it.
     */
    @Override
    public void clickEvents(int position, String response) {
        switch (response) {
            case "service":
                servicePosition = position;
                callServiceList();
                break;
            case "servicefor":
                serviceForPosition = position;
                callServiceForDialog("GuestServiceFor", serviceFor);
                break;
            case "timeslot":
                timeSlotPosition = position;
                String shopId = mActivity.appointmentBooking.getShopId();
                String date = mActivity.appointmentBooking.getDate();
                // This local staffId hides the shared field of the same name, so the request uses
                // the row's own staff.
                String staffId = guestArrayList.get(timeSlotPosition).getStaffId();
                callTimeSlotServiceCall(shopId, staffId, date);
                break;
            case "staff":
                staffPosition = position;
                callStaffList();
                break;
            case "remove":
                // Rows after the removed one shift down by one, so a position stored earlier may
                // now name a different row.
                guestArrayList.remove(position);
                additionalGuestAdapter.notifyDataSetChanged();
                break;
            // Blanks all eleven text fields of the row but leaves its selection flag as it was.
            case "clear":
                guestArrayList.get(position).setServiceForId("");
                guestArrayList.get(position).setServiceForName("");
                guestArrayList.get(position).setGuestName("");
                guestArrayList.get(position).setServiceId("");
                guestArrayList.get(position).setServiceName("");
                guestArrayList.get(position).setAmount("");
                guestArrayList.get(position).setDuration("");
                guestArrayList.get(position).setStaffId("");
                guestArrayList.get(position).setStaffName("");
                guestArrayList.get(position).setTimeSlot("");
                guestArrayList.get(position).setTimeSlotId("");
                additionalGuestAdapter.notifyDataSetChanged();
                break;
        }


    }

    /**
     * Availability is asked for the row's service and its duration (the row shows it with its unit,
     * "90min(s)"), combined with the row's staff and the booking date.
     */
    private void callTimeSlotServiceCall(String shopId, String staffId, String date) {
        String providerId = mActivity.appointmentBooking.getProviderId();
        String serviceID = guestArrayList.get(timeSlotPosition).getServiceId();
        // Keeps digits only, so "90min(s)" becomes "90"; an empty duration stays empty.
        String duration = guestArrayList.get(timeSlotPosition).getDuration().replaceAll("[^0-9]", "");
        String book_id = mActivity.appointmentBooking.getBookId();
        // The booking id and offer-check value are sent with the request, and the reply, tagged
        // "StaffAvailability", may carry an offers notice.
        String check_offers = mActivity.appointmentBooking.getCheckOffers();
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ProgressDlg.showProgressDialog(getActivity(), null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOStaffAvailability> homeCall = apiService.callStaffAvailability(
                        PreferenceStorage.getKey("user_token"), PreferenceStorage.getKey("MY_LANGUAGE"),
                        date, providerId, shopId, serviceID, staffId, duration, book_id, check_offers);
                RetrofitHandler.executeRetrofit(getActivity(), homeCall, "StaffAvailability", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();

            }
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.txt_enable_internet));
        }

    }

    /**
     * Called with the picked index in staffAvailability. The row in timeSlotPosition gets the slot
     * id and its start and end joined, e.g. "10:00" and "10:30" give "10:00 - 10:30".
     */
    @Override
    public void selectTimeSlot(int position) {
        if (mServiceDialog != null) {
            mServiceDialog.dismiss();
            mServiceDialog.cancel();
        }
        timeSlotId = staffAvailability.get(position).getId();
        String startTime = staffAvailability.get(position).getStartTime();
        String endTime = staffAvailability.get(position).getEndTime();
        String time = startTime + " - " + endTime;

        // timeSlotId is the shared field, so a later setSpecData copies this slot id into every
        // rebuilt entry.
        guestArrayList.get(timeSlotPosition).setTimeSlotId(timeSlotId);
        guestArrayList.get(timeSlotPosition).setTimeSlot(time);
        additionalGuestAdapter.notifyDataSetChanged();


    }
}
