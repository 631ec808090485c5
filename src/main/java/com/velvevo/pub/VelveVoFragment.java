package com.velvevo.pub;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.erp.velvevo.velvevo.base.BaseActivity;
import com.velvevo.pub.util.PubUtilKt;

import java.util.List;

/**
 * Base of the app's fragments: reached by notifyReceivers while it exists. Java, so that fragments
 * may override {@code onAttach} with a {@code Context} or a {@code Context?}.
 */
public class VelveVoFragment extends Fragment implements Receiver, BaseView {
    /** The host screen while attached (null when it is no BaseActivity). */
    public BaseActivity activity;

    /* @Nullable against the framework's @NonNull leaves the type open: overrides take Context or Context?. */
    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
        activity = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubUtilKt.getRECEIVERS().add(this);
    }

    /** Called each time the pager turns to this fragment's page. */
    public void change() {
    }

    @Override
    public void onDestroy() {
        PubUtilKt.getRECEIVERS().remove(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void receive(String type, List<String> list, String orderQty, int index, Object any) {
    }
}
