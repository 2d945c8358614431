/*
 * Edits a date profile value held as a nullable Long timestamp, which getValue returns as is. The
 * edit button opens a DatetimeDialog seeded with the current timestamp, and the dialog's result is
 * fed back through setValue. That way, dialog picks and values supplied from outside share one
 * path for parsing and display. Every value is accepted, and focus does nothing.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.extension.Views;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ParseUtils;
import com.dordavel.channel.plugin.android.util.TimeUtils;
import com.dordavel.channel.plugin.android.view.dialog.DatetimeDialog;
import com.annimon.stream.Optional;

import desugared.channel.plugin.android.lambda.activity.profile.view.DateClearClickListener;

public class EditProfileDateView extends FrameLayout implements BaseEditProfileView {

    private View buttonEdit;
    private TextView textView;
    private View buttonClear;

    private Long timestamp;

    public EditProfileDateView(Context context) {
        super(context);
        init(context);
    }

    public EditProfileDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditProfileDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean isValidValue() {
        return true;
    }

    @Override
    public void focus() {
    }

    @Override
    public Object getValue() {
        return timestamp;
    }

    @Initializer
    @Override
    public void init(Context context) {
        View.inflate(context, R.layout.ch_view_edit_profile_date, this);

        buttonEdit = findViewById(R.id.ch_buttonEditProfileDate);
        textView = findViewById(R.id.ch_textEditProfileDate);
        buttonClear = findViewById(R.id.ch_buttonEditProfileDateClear);

        // The dialog starts from the current timestamp, which may be null. Whatever it returns is
        // parsed again by setValue.
        buttonEdit.setOnClickListener(v -> new DatetimeDialog(getContext())
            .show(timestamp, this::setValue));

        buttonClear.setOnClickListener(new DateClearClickListener(this));
    }

    @Override
    public void setValue(Object object) {
        // Whatever ParseUtils.parseLong yields, including null, becomes the stored value. The
        // label and the clear button are then derived from it.
        timestamp = ParseUtils.parseLong(object);

        textView.setText(Optional.ofNullable(timestamp)
            .map(TimeUtils::formatDatetime).orElse(null));
        // The clear button shows only when there is a timestamp to clear. With null, setText(null)
        // empties the label.
        Views.setVisibility(buttonClear, timestamp != null);
    }
}
