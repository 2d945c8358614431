/*
 * Edits a free-text profile value in a single text field. A clear button appears while there is
 * text and empties the field when tapped. Any text is valid, and getValue returns it exactly as
 * typed, without trimming.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

public class EditProfileStringView extends FrameLayout implements BaseEditProfileView {

    private WatchedEditText editText;
    private View clearButton;

    public EditProfileStringView(Context context) {
        super(context);
        init(context);
    }

    public EditProfileStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditProfileStringView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    @Override
    public Object getValue() {
        // The text goes out untrimmed, so leading and trailing spaces are saved as entered.
        return editText != null ? editText.getString() : null;
    }

    @Initializer
    @Override
    public void init(Context context) {
        View.inflate(context, R.layout.ch_view_edit_profile_string, this);

        editText = findViewById(R.id.ch_editEditProfileString);
        clearButton = findViewById(R.id.ch_buttonEditProfileStringClearText);

        //NOTE : Clear Button
        editText.setWatchedTextChangedListener(s -> {
            Views.setVisibility(clearButton,
                !TextUtils.isEmpty(s));
        });

        // Passing null text empties the field, the same way setValue clears it for a null value.
        clearButton.setOnClickListener(v ->
            editText.setText(null));
    }

    @Override
    public void setValue(Object object) {
        // Only null or a String is expected here. Any other type makes the cast throw
        // ClassCastException, which this method does not catch.
        if(editText != null) {
            if(object != null) {
                editText.setText((String) object);
            }
            else {
                editText.setText(null);
            }
        }
    }
}
