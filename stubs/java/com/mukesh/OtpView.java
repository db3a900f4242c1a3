// Stand-in for the OTP entry view of com.mukesh:otpview, which is not served: a digit field of four
// places that tells its OnOtpCompletionListener the code as soon as the last digit is typed.
package com.mukesh;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    /** The app's codes have four digits. */
    private static final int ITEM_COUNT = 4;

    private OnOtpCompletionListener mListener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Four places are fixed and the attributes are ignored here, unlike the library, which
        // reads the count from its XML attributes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null && s.length() == ITEM_COUNT) {
                    mListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        mListener = listener;
    }
}
