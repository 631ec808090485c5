package com.velvevo.application.base.view.wheel.listener;

import com.velvevo.application.base.view.wheel.WheelView;

/** Told which row of a wheel was chosen. Java, so that overrides may take WheelView or WheelView?. */
public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
