/*
 * Edits a phone number as a country calling code plus a local number. setValue splits an incoming
 * value into code and number with MobileNumber. The country button lets the user pick a new code
 * from a country list cached in CountryStore, which is fetched over the network when the cache is
 * empty. getValue joins the current code and the typed text back into one string starting with a
 * plus sign. The countryCode field is the state shared by the picker, setValue and getValue, and
 * the textCountry label is kept in step with it. Progress is shown and hidden through the host
 * activity when that activity is a BaseActivity.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.CountryAction;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.chat.model.MobileNumber;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store.CountryStore;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;
import com.annimon.stream.Optional;

import java.util.List;
import java.util.Locale;

public class EditProfileMobileNumberView extends FrameLayout implements BaseEditProfileView {

    private View buttonSelectCountry;
    private TextView textCountry;
    private WatchedEditText editText;

    /**
     * Defaults to 1 until setValue or the picker replaces it, so a number typed before either runs
     * gets a +1 prefix.
     */
    private int countryCode = 1;
    private View clearButton;

    public EditProfileMobileNumberView(Context context) {
        super(context);
        init(context);
    }

    public EditProfileMobileNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditProfileMobileNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean isValidValue() {
        return true;
    }

    @Override
    public void focus() {
        if(editText != null) {
            editText.requestFocus();
        }
    }

    /**
     * Blank or whitespace-only input gives null. Otherwise the code and the untrimmed text are
     * joined, so countryCode 82 with text "1012345678" gives "+821012345678". Locale.US keeps the
     * %d digits in ASCII.
     */
    @Override
    public Object getValue() {
        return editText.getString().trim().isEmpty() == true ?
            null : String.format(Locale.US, "+%d%s", countryCode, editText.getString());
    }

    @Initializer
    @Override
    public void init(Context context) {
        View.inflate(context, R.layout.ch_view_edit_profile_mobile_number, this);

        buttonSelectCountry = findViewById(R.id.ch_buttonEditProfileSelectCountry);
        textCountry = findViewById(R.id.ch_textEditProfileSelectCountry);
        editText = findViewById(R.id.ch_editEditProfileMobileNumber);
        clearButton = findViewById(R.id.ch_buttonEditProfileMobileNumberClearText);

        //NOTE : Clear Button
        editText.setWatchedTextChangedListener(s -> {
            // Visible whenever the field holds any characters, and hidden when it is empty.
            Views.setVisibility(clearButton,
                !TextUtils.isEmpty(s));
        });

        clearButton.setOnClickListener(v ->
                editText.setText(null));

        buttonSelectCountry.setOnClickListener(v -> requestCountrySelector());
    }

    /**
     * This helper and showProgress do nothing when the view's context is not a BaseActivity.
     */
    private void hideProgress() {
        if(getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).hideProgress();
        }
    }

    private void openCountrySelector(List<Country> countries) {
        new CountryCodeDialog(getContext(), countries,
            (pos, value) -> {
                try {
                    // A numeric value changes the stored code and the label together, so "44" sets
                    // countryCode to 44 and shows "+44".
                    countryCode = Integer.parseInt(value);
                    textCountry.setText(String.format("+%s", value));
                }
                catch (Exception e) {
                    // a non-numeric code keeps the previous country
                }
            }
        ).show();
    }

    private void requestCountrySelector() {
        // A null list means the countries have not been loaded yet. A cached list, even an empty
        // one, is passed straight to the dialog without a request.
        List<Country> countries = CountryStore.get().countries.get();

        if(countries == null) {
            showProgress(ResUtils.getString(getContext(), "ch.loading_information"));

            CountryAction.fetchCountries(new RestSubscriber<List<Country>>() {
                @Override
                public void onError(RetrofitException error) {
                    // On failure only the progress indicator is dismissed. Nothing is cached, so
                    // the next tap fetches again.
                    hideProgress();
                }

                @Override
                public void onSuccess(List<Country> value) {
                    hideProgress();

                    // The list is cached before its size is checked, so an empty response is
                    // stored. Later taps then open an empty dialog instead of fetching again.
                    CountryStore.get().countries.set(value);

                    if(value.size() > 0) {
                        openCountrySelector(value);
                    }
                }
            });
        }
        else {
            openCountrySelector(countries);
        }
    }

    @Override
    public void setValue(Object object) {
        // A null value stays null rather than becoming the string "null". Any other object is
        // handed over through toString.
        MobileNumber mobileNumber = new MobileNumber(
            Optional.ofNullable(object).map(Object::toString).orElse(null));

        countryCode = mobileNumber.getCountryCode();
        // The label is built from the same code that was just stored, so it matches what getValue
        // will prefix.
        textCountry.setText(String.format(Locale.US, "+%d", mobileNumber.getCountryCode()));
        editText.setText(mobileNumber.getPhoneNumber());
    }

    private void showProgress(String message) {
        if(getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).showProgress(message);
        }
    }
}
