package com.velvevo.pub;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Presenter of one view; its requests are tagged with the presenter itself.
 */
public class BasePresenter<V extends BaseView> {
    public V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView() {
        releaseResource();
    }

    /** Cancels this presenter's requests, so no answer reaches a view that is gone. */
    public void releaseResource() {
        com.velvevo.pub.util.NetworkManagerKt.getPUBLIC_NETWORK_MANAGER().cancelTag(this);
    }

    public Activity getActivity() {
        return activityOf(mvpView);
    }

    static Activity activityOf(Object view) {
        if (view instanceof Activity) return (Activity) view;
        if (view instanceof Fragment) return ((Fragment) view).getActivity();
        return null;
    }
}
