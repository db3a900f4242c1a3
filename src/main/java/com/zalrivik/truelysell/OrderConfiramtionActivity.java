/*
 * Shows the order confirmation screen, filling its title, message, status, hint text and button
 * from the cached product-screen label JSON; the same confirmation label serves as both title and
 * status. If reading or applying the labels throws, the labels after that point keep their layout
 * text, and the label object becomes an empty instance.
 */
package com.zalrivik.truelysell;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.utils.AppUtils;
import com.zalrivik.truelysell.utils.PreferenceStorage;
import com.google.gson.Gson;

public class OrderConfiramtionActivity extends AppCompatActivity {
    Context context;
    TextView mTxtTitle, mTxtMsgOrder, mTxtOrderStatus, mTxtLotToSee;
    Button mBtnContinueShopping;
    LanguageResponse.Data.Language.ProductScreen mProductScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confiramtion);

        context = this;
        mTxtTitle = findViewById(R.id.tv_titlename);
        mTxtMsgOrder = findViewById(R.id.txt_msg_order);
        mTxtOrderStatus = findViewById(R.id.txt_status);
        mBtnContinueShopping = findViewById(R.id.btn_cont_shopping);
        mTxtLotToSee = findViewById(R.id.txt_lot_sto_see);

        getLocalData();
    }

    /**
     * Reads the labels once from preferences; each falls back to its string resource through
     * cleanLangStr.
     */
    private void getLocalData() {
        try {
            String myProductStr = PreferenceStorage.getKey(CommonLangModel.ProductScreen);
            Gson gson = new Gson();
            mProductScreen = gson.fromJson(myProductStr, LanguageResponse.Data.Language.ProductScreen.class);

            mTxtTitle.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderConfirmation().getName(), R.string.txt_order_confirmation));
            mTxtMsgOrder.setText(AppUtils.cleanLangStr(context, mProductScreen.getMsgOrderConfirm().getName(), R.string.msg_order_confirm));
            mTxtOrderStatus.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtOrderConfirmation().getName(), R.string.txt_order_confirmation));
            mTxtLotToSee.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtLotToSee().getName(), R.string.txt_lot_to_see));
            mBtnContinueShopping.setText(AppUtils.cleanLangStr(context, mProductScreen.getTxtContinueShopping().getName(), R.string.txt_continue_shopping));
        } catch (Exception e) {
            // Built through the nested inner classes so that later reads of mProductScreen do not
            // get null.
            mProductScreen = new LanguageResponse().new Data().new Language().new ProductScreen();
        }
    }
}
