// Stand-in for the OTP entry library's completion callback (com.mukesh:otpview), which is not served:
// the member that the app calls, told the whole code once every digit is entered.
package com.mukesh;

public interface OnOtpCompletionListener {

    void onOtpCompleted(String otp);
}
