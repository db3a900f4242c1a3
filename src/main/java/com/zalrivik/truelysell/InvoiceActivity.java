/*
 * Shows a paged, optionally date-filtered list of invoices and lets each row download its invoice
 * file. The stored user type picks one of two list endpoints, and each request goes through
 * RetrofitHandler, which reports back to onSuccess, onResponseFailure or onRequestFailure with a
 * tag naming the request. Pages are appended to invoiceArrayList. The page, totalPage and list
 * fields are shared by the scroll listener, the search and cancel buttons and the callbacks. The
 * scroll listener advances page before a request, and the failure paths move it back so the same
 * page can be asked for again.
 */
package com.zalrivik.truelysell;

import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.truelysell.adapters.InvoiceAdapter;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOInvoiceList;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

public class InvoiceActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler, InvoiceAdapter.InvoiceInterface{
    RecyclerView mRecyclerview;
    Context context;
    ImageView mImgBack;
    TextView mTxtTitle, txt_hdr_to,txt_hdr_from,mTxtNoData;
    CardView mCardSearch,mCardCancel;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;
    EditText mEdtFromDate,mEdtToDate;
    DatePickerDialog datePickerDialog;
    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    /**
     * listCount is the page size sent to the server, page is the 1-based page last requested, and
     * totalPage is copied from the last non-empty response. Until the first response arrives,
     * totalPage stays at 1, so a bottom hit moves page to 2 and sends nothing.
     */
    int listCount = 10,page = 1,totalPage = 1;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the rows of every page loaded so far. Search and cancel assign a fresh list, so the
     * next successful response starts from empty.
     */
    ArrayList<DAOInvoiceList.Invoice> invoiceArrayList = new ArrayList<>();
    String clickedButton ="";
    DownloadManager downloadManager;
    /**
     * Id returned by enqueue for the most recent export; it is only stored here.
     */
    long downloadReference;
    /**
     * Chooses the endpoint used by every load: "user" for the user list, "provider" for the other.
     */
    String userType ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        context = this;
        mTxtNoData = findViewById(R.id.txt_no_data);
        mRecyclerview = findViewById(R.id.product_recycler_view);
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        txt_hdr_to = findViewById(R.id.txt_header_offer);
        txt_hdr_from = findViewById(R.id.txt_hdr_from);
        mEdtFromDate = findViewById(R.id.edt_from_date);
        mEdtToDate = findViewById(R.id.edt_to_date);
        mCardSearch = findViewById(R.id.more);
        mCardCancel = findViewById(R.id.less);
        loadingPB = findViewById(R.id.idPBLoading);
        nestedSV = findViewById(R.id.idNestedSV);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendar(mEdtFromDate);
            }
        });
        mEdtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendar(mEdtToDate);
            }
        });

        // Only a stored USER_TYPE of "2", in any letter case, selects the user list. A missing key
        // or any other value falls through to provider.
        if(PreferenceStorage.getKey("USER_TYPE") != null && PreferenceStorage.getKey("USER_TYPE").equalsIgnoreCase("2")){
            userType ="user";
        }else{
            userType ="provider";
        }

        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This fires only when the scroll position equals the content height minus the
                // viewport height, that is, exactly at the bottom.
                // While a page is loading (its bar shows), a bottom hit asks for nothing more.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                        && loadingPB.getVisibility() != View.VISIBLE) {
                    // page is advanced before the bound check, so a request is only sent while
                    // page <= totalPage; a page that fails takes it back. Past the last page, page
                    // keeps growing on each bottom hit and only the spinner is hidden.
                    page++;
                    if(totalPage >=page){
                        loadingPB.setVisibility(View.VISIBLE);
                        if(userType.equalsIgnoreCase("user")){
                            userInvoiceServiceCall(listCount,page);
                        }else{
                            invoiceServiceCall(listCount,page);
                        }
                    }else{
                        loadingPB.setVisibility(View.GONE);
                    }

                }
            }
        });

        // First load of page 1. The date fields are still empty here, so empty strings go out as
        // the from and to values.
        if(userType.equalsIgnoreCase("user")){
            userInvoiceServiceCall(listCount,page);
        }else{
            invoiceServiceCall(listCount,page);
        }

        mCardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel does nothing unless a date is set. It clears both fields and reloads page
                // 1 unfiltered into a new list.
                if(!mEdtFromDate.getText().toString().isEmpty() || !mEdtToDate.getText().toString().isEmpty()){
                    mEdtToDate.setText("");
                    mEdtFromDate.setText("");
                    listCount = 10;
                    page =1;
                    invoiceArrayList =new ArrayList<>();
                    if(userType.equalsIgnoreCase("user")){
                        userInvoiceServiceCall(listCount,page);
                    }else{
                        invoiceServiceCall(listCount,page);
                    }

                }
            }
        });

        mCardSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Search needs at least one date. A single date is sent with the other as an empty
                // string, and the results replace the current list from page 1.
                if(!mEdtFromDate.getText().toString().isEmpty() || !mEdtToDate.getText().toString().isEmpty()){
                    listCount = 10;
                    page =1;
                    invoiceArrayList =new ArrayList<>();
                    if(userType.equalsIgnoreCase("user")){
                        userInvoiceServiceCall(listCount,page);
                    }else{
                        invoiceServiceCall(listCount,page);
                    }
                }

            }
        });
    }

    /**
     * Opens a date picker preset to today and writes the chosen date into edt as dd-MM-yyyy. These
     * strings are what the list calls send as filters.
     */
    private void openCalendar(EditText edt) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months run from 0 to 11, so one is added. For example, day 5 with
                // month index 2 in year Y becomes "05-03-Y" after zero padding.
                monthOfYear += 1;
                String day = String.valueOf(dayOfMonth);
                String month = String.valueOf(monthOfYear);
                if (dayOfMonth <= 9) {
                    day = "0"+day;
                }
                if (monthOfYear <= 9) {
                    month = "0"+month;
                }

                edt.setText(day + "-"+ month +
                        "-" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Requests one page of the user invoice list with the token, language, page size, page and
     * both date strings. The parameter page shadows the field; the field is what the offline
     * branch rolls back. RetrofitHandler runs the call and answers with the tag
     * "GETUserInvoiceList".
     */
    private void userInvoiceServiceCall(int listCount,int page) {
        if (AppUtils.isNetworkAvailable(InvoiceActivity.this)) {
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOInvoiceList> classificationCall;
                classificationCall = apiService.callUserInvoiceList(PreferenceStorage.getKey("user_token"),PreferenceStorage.getKey("MY_LANGUAGE"),listCount,page,mEdtFromDate.getText().toString(),mEdtToDate.getText().toString());
                RetrofitHandler.executeRetrofit(InvoiceActivity.this, classificationCall, "GETUserInvoiceList", InvoiceActivity.this, false);
            } catch (Exception e) {
                loadingPB.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            // With no network, nothing is sent. Stepping the field page back means the next bottom
            // hit asks for the same page again; page 1 is never moved below 1.
            loadingPB.setVisibility(View.GONE);
            AppUtils.showToast(InvoiceActivity.this, getString(R.string.txt_enable_internet));
            if (this.page > 1) {
                this.page--;
            }
        }
    }

    /**
     * Same as userInvoiceServiceCall but uses the provider list endpoint and the tag
     * "GETInvoiceList", so both results reach the same handling in the callbacks.
     */
    private void invoiceServiceCall(int listCount,int page) {

        if (AppUtils.isNetworkAvailable(InvoiceActivity.this)) {
            loadingPB.setVisibility(View.VISIBLE);
            ApiInterface apiService =
                    ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                Call<DAOInvoiceList> classificationCall;
                classificationCall = apiService.callInvoiceList(PreferenceStorage.getKey("user_token"),PreferenceStorage.getKey("MY_LANGUAGE"),listCount,page,mEdtFromDate.getText().toString(),mEdtToDate.getText().toString());
                RetrofitHandler.executeRetrofit(InvoiceActivity.this, classificationCall, "GETInvoiceList", InvoiceActivity.this, false);
            } catch (Exception e) {
                loadingPB.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            loadingPB.setVisibility(View.GONE);
            AppUtils.showToast(InvoiceActivity.this, getString(R.string.txt_enable_internet));
            if (this.page > 1) {
                this.page--;
            }
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {


        // The user and provider tags share one branch, because both responses are DAOInvoiceList.
        switch (responseType) {

            case "GETInvoiceList":
            case "GETUserInvoiceList":
                try {
                    DAOInvoiceList daoInvoiceList = (DAOInvoiceList) myRes;
                    loadingPB.setVisibility(View.GONE);
                    // A page counts as loaded only when data and its list are present and
                    // non-empty. Only then are totalPage and the list updated.
                    if(daoInvoiceList.getData() != null && daoInvoiceList.getData().getInvoiceList() != null && daoInvoiceList.getData().getInvoiceList().size() > 0){
                        totalPage = daoInvoiceList.getData().getTotalPages();
                        mTxtNoData.setVisibility(View.GONE);
                        mRecyclerview.setVisibility(View.VISIBLE);
                        // Rows are appended, then a new layout manager and adapter are built over
                        // the whole accumulated list for every page.
                        invoiceArrayList.addAll(daoInvoiceList.getData().getInvoiceList());
                        linearLayoutManager = new LinearLayoutManager(context);
                        mRecyclerview.setLayoutManager(linearLayoutManager);
                        InvoiceAdapter invoiceAdapter = new InvoiceAdapter(context, invoiceArrayList,this);
                        mRecyclerview.setAdapter(invoiceAdapter);

                    }else{
                        loadingPB.setVisibility(View.GONE);
                        mTxtNoData.setVisibility(View.VISIBLE);
                        mRecyclerview.setVisibility(View.GONE);
                        AppUtils.showToast(context, daoInvoiceList.getResponseHeader().getResponseMessage());
                    }

                } catch (Exception e) {
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                    loadingPB.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        switch (responseType) {

            case "GETInvoiceList":
            case "GETUserInvoiceList":
                try {
                    DAOInvoiceList daoInvoiceList = (DAOInvoiceList) myRes;
                    loadingPB.setVisibility(View.GONE);
                    // A later page that fails keeps the pages shown and is asked for again at the
                    // next bottom; only a failed first page shows the no-data text.
                    if (page > 1) {
                        page--;
                    } else {
                        mTxtNoData.setVisibility(View.VISIBLE);
                        mRecyclerview.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mTxtNoData.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                    loadingPB.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The list keeps its state; a later page that failed is asked for again at the next bottom.
        loadingPB.setVisibility(View.GONE);
        if (page > 1) {
            page--;
        }
    }

    /**
     * Builds the export address from the invoice id at the tapped position. For id "42", the url
     * ends in "api/payment/export_invoice?booking_id=42" and the file name is "book42".
     */
    @Override
    public void exportClick(int position) {
        String id = invoiceArrayList.get(position).getId();

        String baseUrl = "https://invoices.example/";
        String subUrl = "api/payment/export_invoice?booking_id="+id;
        String url = baseUrl.concat(subUrl);

        String filename = "book"+id;

        download(url,filename);
    }

    public void download(String url,String fileName) {
        //set downloadmanager
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //set uri
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //set allowed network types
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // With roaming disallowed, the download manager holds the request while the device is
        // roaming.
        request.setAllowedOverRoaming(false);

        //set notification and title
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("Downloading");

        //set destination
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + "/Invoice/."+fileName);
        // The wildcard type leaves the real content type unspecified to the download manager.
        request.setMimeType("*/*");
        //add this download to queue
        downloadReference = downloadManager.enqueue(request);

    }
}
