package com.zalrivik.truelysell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.zalrivik.truelysell.datamodel.CommonLangModel;
import com.zalrivik.truelysell.datamodel.LanguageResponse;
import com.zalrivik.truelysell.utils.PreferenceStorage;

/**
 * Base of the detail screens: puts the screen's layout under a common toolbar (with the search and
 * the guest's sign-in icons) and loads the language labels that the screens read.
 */
public class BaseActivity extends AppCompatActivity {

    public Toolbar mToolbar;
    public ImageView ivSearch;
    public ImageView ivUserlogin;
    public LanguageResponse.Data.Language.BookingDetailService bookingDetailServiceScreenList;
    public LanguageResponse.Data.Language.BookingDetailService bookingServiceScreenList;
    public LanguageResponse.Data.Language.AppointmentSettingScreen appointmentSettingsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty label sets are used only when none are stored. These are inner classes, so each
        // one needs its outer instances.
        LanguageResponse.Data.Language language = new LanguageResponse().new Data().new Language();
        bookingDetailServiceScreenList = fromPrefs(CommonLangModel.BookingDetailService, LanguageResponse.Data.Language.BookingDetailService.class);
        if (bookingDetailServiceScreenList == null) {
            bookingDetailServiceScreenList = language.new BookingDetailService();
        }
        // Both fields refer to the same object.
        bookingServiceScreenList = bookingDetailServiceScreenList;
        appointmentSettingsData = fromPrefs(CommonLangModel.AppointmentSettingScreen, LanguageResponse.Data.Language.AppointmentSettingScreen.class);
        if (appointmentSettingsData == null) {
            appointmentSettingsData = language.new AppointmentSettingScreen();
        }
    }

    /** The labels stored under the key, or null when none (or none readable) are stored. */
    private static <T> T fromPrefs(String key, Class<T> type) {
        try {
            // Gson gives null for null or empty input. Malformed JSON throws a RuntimeException,
            // which also ends in null.
            return new Gson().fromJson(PreferenceStorage.getKey(key), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The screen's layout goes below the toolbar. */
    @Override
    public void setContentView(int layoutResID) {
        ViewGroup base = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        // attachToRoot puts the screen's layout inside base_content.
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) base.findViewById(R.id.base_content), true);
        super.setContentView(base);
        // These lookups run after super.setContentView, because findViewById searches the content
        // that call installs.
        mToolbar = findViewById(R.id.toolbar);
        ivSearch = findViewById(R.id.iv_search);
        ivUserlogin = findViewById(R.id.iv_userlogin);
    }
}
