/*
 * Inflates a layout holding an EditText and a clear ImageView into this frame, then copies the
 * hint and inputType attributes onto the inner field. A text watcher shows the clear button only
 * while the field holds text. Tapping clear empties the field first, so the watcher hides the
 * button. Only then is the optional clear listener called.
 */
package com.velvevo.application.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvevo.oss.R;

/**
 * An EditText with a clear button that shows while there is text; takes android:hint and
 * android:inputType. Java, so that callers may use both editText and getEditText().
 */
public class VelveVoEditText extends FrameLayout {
    /**
     * Values are read from the TypedArray by position, so index 0 is the hint and index 1 is
     * inputType; reordering this array breaks both reads.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};
    private final EditText editText;
    private final ImageView imageView;
    private View.OnClickListener clearListener;

    public VelveVoEditText(Context context) {
        this(context, null);
    }

    public VelveVoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.velvevo_edit_text, this, true);
        editText = findViewById(R.id.velvevo_edit);
        imageView = findViewById(R.id.velvevo_edit_clear);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // The hint is always replaced, with null when the attribute is absent, so a hint set in
        // the inflated layout does not survive.
        editText.setHint(a.getText(0));
        // inputType is set only when given, so otherwise the layout's own input type stays.
        if (a.hasValue(1)) editText.setInputType(a.getInt(1, 0));
        a.recycle();
        imageView.setOnClickListener(v -> {
            // Setting empty text runs the watcher below, which hides the button before the
            // listener hears of the clear.
            editText.setText("");
            if (clearListener != null) clearListener.onClick(v);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows every edit, including programmatic setText calls. Until the
                // first change the layout's initial visibility stands.
                imageView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /** The clear button. */
    public ImageView getImageView() {
        return imageView;
    }

    /** Called after the clear button emptied the text. */
    public void setClearListener(View.OnClickListener clearListener) {
        this.clearListener = clearListener;
    }
}
