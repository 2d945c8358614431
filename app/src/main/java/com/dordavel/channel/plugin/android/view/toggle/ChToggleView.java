/*
 * A switch that tells its single listener whether each checked change came from the user or from
 * code, and whose label comes from a translation key resolved for the current language. init reads
 * the key and themed text and track colours from XML, then installs onCheckedChangeInternal as the
 * framework listener. setOnCheckedChangeListener is overridden, so callers replace only the
 * wrapped listener and never the internal one. setChecked with two arguments sets a flag around
 * the plain setChecked so the callback can report it. While attached, a language binding reapplies
 * the key.
 */
package com.dordavel.channel.plugin.android.view.toggle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;

import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.view.base.ChannelThemedView;

public final class ChToggleView extends SwitchCompat implements ChannelThemedView {

    /**
     * isUserAction is true unless the change came through setChecked(checked, false).
     */
    public interface OnCheckedValueChangedListener {
        void onCheckValueChanged(
                ChToggleView view,
                boolean checked,
                boolean isUserAction
        );
    }

    @Initializer
    private void init(AttributeSet attrs) {
        // The code-only constructor skips attribute reading, so textKey stays null and the label
        // is cleared once the language binding applies it.
        if (attrs != null) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.ChToggleView);

            try {
                // Only the key is stored here; applyTextKey resolves the label later, for the
                // language delivered by the binding.
                textKey = typedArray.getString(R.styleable.ChToggleView_ch_toggle_textKey);
            } finally {
                typedArray.recycle();
            }

            ColorStateList textColorList = getThemedStateColorList(this, attrs, android.R.attr.textColor);
            if (textColorList != null) {
                setTextColor(textColorList);
            }
            final ColorStateList colorList = getThemedStateColorList(this, attrs, androidx.appcompat.R.attr.trackTint);
            if (colorList != null) {
                setTrackTintList(colorList);
            }

            // In the layout editor, the on and off labels are replaced by empty text.
            if (isInEditMode()) {
                setTextOn("");
                setTextOff("");
            }
        }

        // Calls super because this class's own override would store the method reference as the
        // caller's listener instead.
        super.setOnCheckedChangeListener(this::onCheckedChangeInternal);
    }

    public void setOnCheckedValueChangedListener(OnCheckedValueChangedListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColor(ColorSpec color) {
        super.setBackgroundColor(getThemedColor(this, color));
    }

    public void setTextColor(ColorSpec color) {
        super.setTextColor(getThemedColor(this, color));
    }

    /**
     * Adapts a framework listener to OnCheckedValueChangedListener, dropping isUserAction; null
     * clears the listener. There is only one slot, so this and setOnCheckedValueChangedListener
     * each replace whatever the other set.
     */
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (listener == null) {
            this.listener = null;
        } else {
            this.listener = (view, checked, isUserAction) -> {
                listener.onCheckedChanged(view, checked);
            };
        }
    }

    /**
     * Sets the checked value, telling listeners whether the change comes from user action.
     */
    public void setChecked(boolean checked, boolean isInUserAction) {
        // For example, setChecked(true, false) on an unchecked switch clears the flag. setChecked
        // then fires onCheckedChangeInternal, which reports false, and the flag goes back to true
        // so later taps report true.
        this.isInUserAction = isInUserAction;
        setChecked(checked);
        this.isInUserAction = true;
    }

    /**
     * Reads isInUserAction at the moment of the change, so the value is right only while
     * setChecked with two arguments is running.
     */
    private void onCheckedChangeInternal(CompoundButton button, boolean checked) {
        if (listener != null) {
            listener.onCheckValueChanged(this, checked, isInUserAction);
        }
    }

    private void applyTextKey(Language language) {
        setTextKey(language, textKey);
    }

    /**
     * A null key clears the label rather than leaving text from an earlier key.
     */
    private void setTextKey(Language language, String textKey) {
        if (textKey != null) {
            setText(ResUtils.getString(getContext(), language, textKey));
        } else {
            setText(null);
        }
    }

    public ChToggleView(Context context) {
        super(context);
        init(null);
    }

    public ChToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ChToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    private String textKey;
    private OnCheckedValueChangedListener listener;
    private Binder binder;

    /**
     * Defaults to true, so every change not routed through setChecked with two arguments,
     * including a plain setChecked(boolean), is reported as a user action.
     */
    private boolean isInUserAction = true;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Each language the binding delivers resolves the stored key again; no binding is made
            // in the layout editor.
            binder = SettingsSelector.bindLanguage(this::applyTextKey);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unbinds after super, unlike ChTextView. It is nulled so that a reattach binds afresh.
        super.onDetachedFromWindow();

        if (binder != null) {
            binder.unbind();
            binder = null;
        }
    }
}
