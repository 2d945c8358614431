/*
 * Edits a three-state profile value using three check views for true, false and none. The current
 * choice is held as a nullable Boolean, and getValue returns it unchanged. setValue accepts null,
 * a Boolean or a String, and it always leaves exactly one check view checked. Every value counts
 * as valid, and focus does nothing.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.view.option.CheckView;

import desugared.channel.plugin.android.lambda.activity.profile.view.BooleanFalseClickListener;
import desugared.channel.plugin.android.lambda.activity.profile.view.BooleanNoneClickListener;
import desugared.channel.plugin.android.lambda.activity.profile.view.BooleanTrueClickListener;

public class EditProfileBooleanView extends FrameLayout implements BaseEditProfileView {

    private CheckView checkViewTrue;
    private CheckView checkViewFalse;
    private CheckView checkViewNone;

    /**
     * null means no choice has been made, which is distinct from false.
     */
    private Boolean value;

    public EditProfileBooleanView(Context context) {
        super(context);
        init(context);
    }

    public EditProfileBooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditProfileBooleanView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        return value;
    }

    /**
     * Every constructor calls init, so the check views are bound before setValue can touch them.
     */
    @Initializer
    @Override
    public void init(Context context) {
        View.inflate(context, R.layout.ch_view_edit_profile_boolean, this);

        checkViewTrue = findViewById(R.id.ch_checkEditProfileBooleanTrue);
        checkViewFalse = findViewById(R.id.ch_checkEditProfileBooleanFalse);
        checkViewNone = findViewById(R.id.ch_checkEditProfileBooleanNone);

        checkViewTrue.setOnClickListener(new BooleanTrueClickListener(this));
        checkViewFalse.setOnClickListener(new BooleanFalseClickListener(this));
        checkViewNone.setOnClickListener(new BooleanNoneClickListener(this));
    }

    /**
     * Strings go through Boolean.valueOf, so only "true" in any letter case becomes true, and
     * "yes" becomes false. Any other type fails the String cast and is caught, leaving null.
     */
    @Override
    public void setValue(Object object) {
        try {
            if(object == null) {
                value = null;
            }
            else if(object instanceof Boolean) {
                value = (Boolean) object;
            }
            else {
                value = Boolean.valueOf((String) object);
            }
        }
        catch (Exception e) {
            value = null;
        }

        // The three states are mutually exclusive. For example, false checks only checkViewFalse,
        // and null checks only checkViewNone.
        checkViewTrue.setChecked(value != null && value);
        checkViewFalse.setChecked(value != null && !value);
        checkViewNone.setChecked(value == null);
    }
}
