/*
 * Shows one of two drawable resources according to a boolean check state. The constructor reads
 * both drawables and the starting state from XML, defaulting to velvevo_check_on and
 * velvevo_check_off. A click flips the state and then notifies the listener. setCheck and the
 * drawable setters only redraw and never notify. isCheck, isIsCheck and getSelect all return the
 * same field.
 */
package com.velvevo.application.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvevo.oss.R;

/**
 * A check image: a tap toggles it between the checked and the unchecked drawable and tells the
 * listener; setCheck changes it silently.
 * Java, so that isCheck, isIsCheck and select all read.
 */
public class VelveVoImageState extends AppCompatImageView {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isCheck);
    }

    private boolean isCheck;
    private int checkedDrawable;
    private int noCheckedDrawable;
    private OnCheckedChangeListener listener;

    public VelveVoImageState(Context context) {
        this(context, null);
    }

    public VelveVoImageState(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VelveVoImageState);
        checkedDrawable = a.getResourceId(R.styleable.VelveVoImageState_checkedDrawable, R.drawable.velvevo_check_on);
        noCheckedDrawable = a.getResourceId(R.styleable.VelveVoImageState_noCheckedDrawable, R.drawable.velvevo_check_off);
        boolean startChecked = a.getBoolean(R.styleable.VelveVoImageState_isCheck, false);
        a.recycle();
        // Applying the start state through setCheck puts the right drawable on screen before any
        // tap.
        setCheck(startChecked);
        setOnClickListener(v -> {
            // The listener receives the state after the image has already changed.
            setCheck(!isCheck);
            if (listener != null) listener.onCheckedChanged(isCheck);
        });
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isIsCheck() {
        return isCheck;
    }

    public boolean getSelect() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        setImageResource(check ? checkedDrawable : noCheckedDrawable);
    }

    public void setCheckedDrawable(int resId) {
        checkedDrawable = resId;
        // Re-applying the current state shows a swapped drawable at once when it is the one in
        // use.
        setCheck(isCheck);
    }

    public void setNoCheckedDrawable(int resId) {
        noCheckedDrawable = resId;
        setCheck(isCheck);
    }

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
