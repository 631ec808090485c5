package com.velvevo.pub;

import android.app.Activity;

/**
 * Presenter that is not bound to one view type; the results go to the callers' callbacks.
 */
public class BasePresenter2 {
    private BaseView view;

    public void attachView(BaseView view) {
        this.view = view;
    }

    public void detachView() {
        com.velvevo.pub.util.NetworkManagerKt.getPUBLIC_NETWORK_MANAGER().cancelTag(this);
    }

    public Activity getActivity() {
        return BasePresenter.activityOf(view);
    }
}
