/*
 * A text view whose text and hint are held as TextSpec values rather than fixed strings, so they
 * can be resolved again for the current language. Each constructor runs init, which reads plain
 * text, a translation key and a hint key from XML, then applies themed text, hint and background
 * colours. The setText overloads and setTextKey all store a spec and go through updateText. While
 * attached to a window, a language binding reruns updateText so that translated text follows
 * language changes.
 */
package com.dordavel.channel.plugin.android.view.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.util.Initializer;

import io.channel.plugin.android.model.color.ColorSpec;
import io.channel.plugin.android.model.text.TextSpec;
import io.channel.plugin.android.view.base.ChannelThemedView;

public class ChTextView extends AppCompatTextView implements ChannelThemedView {
    @Initializer
    private void init(Context context, AttributeSet attrs) {
        // The context is kept for updateText. With no attributes, as from the code-only
        // constructor, no specs or themed colours are set.
        this.context = context;
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChTextView);
        try {
            String text = typedArray.getString(R.styleable.ChTextView_ch_tv_text);
            if (text != null) {
                setTextSpec(new TextSpec.Plain(text));
            }

            // Read after the plain text, so when both attributes are given, the translation key
            // replaces the plain text.
            String textKey = typedArray.getString(R.styleable.ChTextView_ch_tv_textKey);
            if (textKey != null) {
                setTextSpec(new TextSpec.Translate(textKey));
            }

            String hintKey = typedArray.getString(R.styleable.ChTextView_ch_tv_hintKey);
            if (hintKey != null) {
                setHintTextSpec(new TextSpec.Translate(hintKey));
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even if setting a spec throws.
            typedArray.recycle();
        }

        // Themed colours are read straight from the attributes. A null result means the attribute
        // was not given, and the existing colour is kept.
        ColorStateList textColorList = getThemedStateColorList(this, attrs, android.R.attr.textColor);
        if (textColorList != null) {
            setTextColor(textColorList);
        }

        final ColorStateList hintTextColorList = getThemedStateColorList(this, attrs, android.R.attr.textColorHint);
        if (hintTextColorList != null) {
            setHintTextColor(hintTextColorList);
        }

        overrideBackground(this, attrs);
    }

    /**
     * The language value is ignored; each spec resolves its own text from the stored context.
     */
    private void updateTextOnLanguage(Language language) {
        updateText();
    }

    /**
     * Calls super.setText and super.setHint directly, so the resolved text is not wrapped back
     * into a new spec by this class's overloads. A null spec leaves the current text or hint as it
     * is.
     */
    private void updateText() {
        if (textSpec != null) {
            super.setText(textSpec.getText(context));
        }

        if (hintTextSpec != null) {
            super.setHint(hintTextSpec.getText(context));
        }
    }

    public ChTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ChTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Last spec set, or null, which makes updateText leave the text untouched. It is kept so that
     * a language change can resolve it again.
     */
    private TextSpec textSpec;
    private TextSpec hintTextSpec;
    private Context context;
    /**
     * Language binding, held only between attach and detach.
     */
    private Binder binder;

    public void setTextKey(String textKey) {
        setTextSpec(new TextSpec.Translate(textKey));
    }

    public void setText(String text) {
        setTextSpec(new TextSpec.Plain(text));
    }

    public void setTextSpec(TextSpec textSpec) {
        this.textSpec = textSpec;
        updateText();
    }

    /**
     * Raw colour ints bypass theming. The method is final, so subclasses can't reroute it.
     */
    @Override
    @Deprecated
    public final void setTextColor(int color) {
        super.setTextColor(color);
    }

    public final void setTextColor(ColorSpec color) {
        super.setTextColor(getThemedColor(this, color));
    }

    @Override
    @Deprecated
    public final void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public final void setLinkTextColor(ColorSpec color) {
        super.setLinkTextColor(getThemedColor(this, color));
    }

    public void setText(Spanned text) {
        setTextSpec(new TextSpec.Plain(text));
    }

    public final void setHintTextColor(ColorSpec color) {
        super.setHintTextColor(getThemedColor(this, color));
    }

    public void setHintTextSpec(TextSpec hintTextSpec) {
        this.hintTextSpec = hintTextSpec;
        updateText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped in the layout editor preview, where no language binding is made.
        if (!isInEditMode()) {
            binder = SettingsSelector.bindLanguage(language -> {
                updateTextOnLanguage(language);
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unbinds before the view detaches, so later language changes no longer touch it. It is
        // nulled so that a reattach creates a fresh binding.
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
        super.onDetachedFromWindow();
    }
}
