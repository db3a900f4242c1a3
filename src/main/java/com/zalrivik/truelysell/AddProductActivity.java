/*
 * One form serves both adding and editing a product, and saving sends a single multipart request.
 * onCreate picks the mode and, for an edit, fills the form from the passed product. Tapping the
 * image opens a picker whose result comes back through onActivityResult as raw bytes. The save
 * button checks the name and price and then calls callManageProduct, where mProductId tells the
 * two modes apart. A successful save sets RESULT_OK and closes the screen; any failure keeps the
 * form open and shows a toast.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOEmptyData;
import com.zalrivik.truelysell.datamodel.tariqPOJO.DAOProductDetails;
import com.zalrivik.truelysell.network.ApiClient;
import com.zalrivik.truelysell.network.ApiInterface;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.zalrivik.truelysell.utils.ProgressDlg;
import com.zalrivik.truelysell.utils.RetrofitHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Adds a product to one of the provider's shops ("Action" "Add" with "sShopID") or edits one ("Action"
 * "Edit" with "daoProductDetails"): its name, prices, descriptions and image.
 */
public class AddProductActivity extends AppCompatActivity implements RetrofitHandler.RetrofitResHandler {

    /**
     * Request code of the image picker, checked in onActivityResult so that only that result is
     * read as an image.
     */
    static final int PICK_IMAGE = 21;

    Context context;
    ImageView mImgBack, mImgProduct;
    TextView mTxtTitle;
    EditText mEdtName, mEdtPrice, mEdtSalePrice, mEdtShortDescription, mEdtDescription;
    Button mBtnSave;
    /** "0" adds a product to mShopId; an edit keeps the product's own id. */
    String mProductId = "0", mShopId = "";
    /** The picked image, sent with the save; null keeps the product's image. */
    byte[] mImageBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        context = this;
        mImgBack = findViewById(R.id.iv_back);
        mTxtTitle = findViewById(R.id.tv_titlename);
        mImgProduct = findViewById(R.id.iv_product_image);
        mEdtName = findViewById(R.id.et_product_name);
        mEdtPrice = findViewById(R.id.et_price);
        mEdtSalePrice = findViewById(R.id.et_sale_price);
        mEdtShortDescription = findViewById(R.id.et_short_description);
        mEdtDescription = findViewById(R.id.et_description);
        mBtnSave = findViewById(R.id.btn_save);

        Intent intent = getIntent();
        // Any other Action value, null included, is treated as an add. Calling equals on the
        // literal avoids a null check.
        if ("Edit".equals(intent.getStringExtra("Action"))) {
            // For an edit, the product's own id and shop id replace the defaults, so the save
            // updates that product.
            DAOProductDetails.Data product = ((DAOProductDetails) intent.getSerializableExtra("daoProductDetails")).getData();
            mTxtTitle.setText(R.string.prod_edit_product);
            mProductId = product.getId();
            mShopId = product.getShopId();
            mEdtName.setText(product.getProductName());
            mEdtPrice.setText(product.getPrice());
            mEdtSalePrice.setText(product.getSalePrice());
            mEdtShortDescription.setText(product.getShortDescription());
            mEdtDescription.setText(product.getDescription());
            // Glide shows the placeholder while the image loads and also when loading fails.
            Glide.with(context).load(product.getProductImage())
                    .apply(new RequestOptions().error(R.drawable.ic_service_placeholder)
                            .placeholder(R.drawable.ic_service_placeholder))
                    .into(mImgProduct);
        } else {
            // For an add the shop comes from "sShopID". If it is missing, the null is later sent
            // as "" by text().
            mShopId = intent.getStringExtra("sShopID");
        }

        mImgBack.setOnClickListener(view -> finish());
        mImgProduct.setOnClickListener(view -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        });
        mBtnSave.setOnClickListener(view -> {
            // Only the name and price are required, and both are trimmed first. For example, a
            // name of "  " becomes "" and gets the name error. The sale price and descriptions may
            // stay empty.
            String name = mEdtName.getText().toString().trim();
            String price = mEdtPrice.getText().toString().trim();
            if (name.isEmpty()) {
                AppUtils.showToast(context, getString(R.string.prod_err_product_name));
            } else if (price.isEmpty()) {
                AppUtils.showToast(context, getString(R.string.err_price));
            } else {
                callManageProduct(name, price);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri changes nothing, so earlier image bytes are
        // kept.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The whole file is read into memory and is sent later exactly as read.
                mImageBytes = read(data.getData());
                mImgProduct.setImageBitmap(BitmapFactory.decodeByteArray(mImageBytes, 0, mImageBytes.length));
            } catch (Exception e) {
                AppUtils.showToast(context, e.getMessage());
            }
        }
    }

    /**
     * Copies the stream into memory in 8 KB chunks and stops once read returns a count that is not
     * positive. For example, a 20,000-byte image arrives as 8192, 8192 and 3616 bytes. The
     * try-with-resources block closes the stream on every path.
     */
    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void callManageProduct(String name, String price) {
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDlg.showProgressDialog(this, null, null);
            ApiInterface apiService = ApiClient.getClientNoHeader().create(ApiInterface.class);
            try {
                // When no image was picked, the part is null. A picked image is always labelled
                // "product.jpg", whatever its actual format.
                MultipartBody.Part image = mImageBytes == null ? null : MultipartBody.Part.createFormData("product_image",
                        "product.jpg", RequestBody.create(MediaType.parse("image/*"), mImageBytes));
                // Every text value goes through text(), so each one reaches RequestBody.create as
                // a non-null string. The arguments are positional and must stay in the order
                // ApiInterface declares.
                Call<DAOEmptyData> call = apiService.callManageProduct(text(PreferenceStorage.getKey("user_token")),
                        text(PreferenceStorage.getKey("MY_LANGUAGE")), text(mProductId), text(mShopId), text(name),
                        text(price), text(mEdtSalePrice.getText().toString().trim()),
                        text(mEdtShortDescription.getText().toString().trim()),
                        text(mEdtDescription.getText().toString().trim()), image);
                RetrofitHandler.executeRetrofit(this, call, "ManageProduct", this, false);
            } catch (Exception e) {
                ProgressDlg.dismissProgressDialog();
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(this, getString(R.string.txt_enable_internet));
        }
    }

    private static RequestBody text(String value) {
        // Null becomes "". For example, an add started without "sShopID" sends an empty shop id.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    @Override
    public void onSuccess(Object myRes, boolean isLoadMore, String responseType) {
        // This screen sends only one kind of request, so any success is a saved product. RESULT_OK
        // tells the screen that started it that the save went through.
        DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResponseFailure(Object myRes, boolean isLoadMore, String responseType) {
        DAOEmptyData daoEmptyData = (DAOEmptyData) myRes;
        AppUtils.showToast(context, daoEmptyData.getResponseHeader().getResponseMessage());
    }

    @Override
    public void onRequestFailure(Object myRes, boolean isLoadMore, String responseType) {
        // The failure object is shown in its String.valueOf form.
        AppUtils.showToast(context, String.valueOf(myRes));
    }
}
