/*
 * Lets the user pick one file through the system picker and send it to the server as a multipart
 * upload. The Choose button starts the picker, and onActivityResult keeps the returned content URI
 * in mDocumentUri and shows its last path segment. Upload refuses to run until a URI is held. It
 * then calls callUploadDocumentAPI, which reads the file, builds the request and hands it to
 * RetrofitHandler with this activity as the result handler. A success tagged UPLOAD_DOCUMENT shows
 * the server's message and closes the screen; failures only show a message and keep the chosen
 * file, so the user can retry.
 */
package com.zalrivik.truelysell.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.R;
import com.zalrivik.truelysell.datamodel.EmptyData;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Opened from the security menu: the user picks a document from the phone and uploads it to the
 * account.
 */
public class UploadDocumentActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_DOCUMENT = 1;

    TextView mTxtDocumentName;
    /**
     * Content URI of the chosen file; it is null until a pick succeeds, and the upload button
     * checks it before anything is read.
     */
    Uri mDocumentUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);

        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_titlename);
        mTxtDocumentName = findViewById(R.id.txt_document_name);
        Button btnChoose = findViewById(R.id.btn_choose_document);
        Button btnUpload = findViewById(R.id.btn_upload);

        tvTitle.setText(R.string.txt_upload_document);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_DOCUMENT);
            }
        });
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards callUploadDocumentAPI, which reads from mDocumentUri without checking it
                // for null itself.
                if (mDocumentUri == null) {
                    AppUtils.showToast(UploadDocumentActivity.this, getString(R.string.err_choose_document));
                } else {
                    callUploadDocumentAPI();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick that carries a URI replaces the choice; cancelling the picker
        // keeps the earlier file, if there is one.
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mDocumentUri = data.getData();
            mTxtDocumentName.setText(mDocumentUri.getLastPathSegment());
        }
    }

    private void callUploadDocumentAPI() {
        // Checked before the file is read, so no work is done while offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
            return;
        }
        // Reads the whole file into memory in 8192-byte chunks, so a 20,000-byte file arrives as
        // 8192, 8192 and 3616 bytes; try-with-resources closes the stream however the block ends.
        try (InputStream in = getContentResolver().openInputStream(mDocumentUri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Falls back to application/octet-stream when the resolver reports no MIME type.
            String type = getContentResolver().getType(mDocumentUri);
            String name = mDocumentUri.getLastPathSegment();
            MultipartBody.Part document = MultipartBody.Part.createFormData("document", name,
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), bytes.toByteArray()));
            MediaType text = MediaType.parse("text/plain");
            ProgressDlg.showProgressDialog(this, null, null);
            // The token, language and file name go as text/plain parts beside the file part named
            // document, and the same file name is also the part's filename.
            Call<EmptyData> myCall = ApiClient.getClientNoHeader().create(ApiInterface.class).uploadDocument(
                    RequestBody.create(text, PreferenceStorage.getKey("user_token")),
                    RequestBody.create(text, PreferenceStorage.getKey("MY_LANGUAGE")),
                    RequestBody.create(text, name), document);
            // The UPLOAD_DOCUMENT tag is the value onSuccess matches on.
            RetrofitHandler.executeRetrofit(this, myCall, "UPLOAD_DOCUMENT", this, false);
        } catch (IOException | RuntimeException e) {
            // A read failure or runtime error while building the request shows the choose-document
            // message instead of uploading.
            AppUtils.showToast(this, getString(R.string.err_choose_document));
        }
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // Results carrying any other tag are ignored.
        if ("UPLOAD_DOCUMENT".equals(responseType)) {
            AppUtils.showToast(this, ((EmptyData) myRes).getResponseHeader().getResponseMessage());
            finish();
        }
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        AppUtils.showToast(this, ((EmptyData) myRes).getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        AppUtils.showToast(this, String.valueOf(myRes));
    }
}
