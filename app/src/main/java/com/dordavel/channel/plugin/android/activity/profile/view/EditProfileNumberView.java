/*
 * Edits a numeric profile value as text. ParseUtils.parseNumber is used both to validate the text
 * and to produce the value that getValue returns. A clear button appears while the field has text,
 * and tapping it empties the field.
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
import com.dordavel.channel.plugin.android.util.ParseUtils;
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

public class EditProfileNumberView extends FrameLayout implements BaseEditProfileView {

    private WatchedEditText editText;
    private View clearButton;

    public EditProfileNumberView(Context context) {
        super(context);
        init(context);
    }

    public EditProfileNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditProfileNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Blank input counts as valid, so the field can be left empty. Non-blank text is valid only
     * when parseNumber returns non-null; otherwise save in the activity shows the error dialog.
     */
    @Override
    public boolean isValidValue() {
        String value = editText.getString().trim();

        if(value.isEmpty()) {
            return true;
        }

        return ParseUtils.parseNumber(value) != null;
    }

    @Override
    public void focus() {
        if(editText != null) {
            editText.requestFocus();
        }
    }

    @Override
    public Object getValue() {
        // Trimming here matches isValidValue, so " 42 " is parsed as "42".
        return ParseUtils.parseNumber(editText.getString().trim());
    }

    @Initializer
    @Override
    public void init(Context context) {
        View.inflate(context, R.layout.ch_view_edit_profile_number, this);

        editText = findViewById(R.id.ch_editEditProfileNumber);
        clearButton = findViewById(R.id.ch_buttonEditProfileNumberClearText);

        //NOTE : Clear Button
        editText.setWatchedTextChangedListener(s -> {
            Views.setVisibility(clearButton,
                !TextUtils.isEmpty(s));
        });

        clearButton.setOnClickListener(v ->
            editText.setText(null));
    }

    /**
     * Any object is shown through toString, so a stored number and a numeric string both display
     * as text. null empties the field.
     */
    @Override
    public void setValue(Object object) {
        if(editText != null) {
            if(object != null) {
                editText.setText(object.toString());
            }
            else {
                editText.setText(null);
            }
        }
    }
}
