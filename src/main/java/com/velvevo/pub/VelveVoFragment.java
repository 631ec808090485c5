package com.velvevo.pub;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velvevo.pub.util.PubUtilKt;

import java.util.List;

/**
 * Base of the app's fragments: reached by notifyReceivers while it exists.
 */
public class VelveVoFragment extends Fragment implements Receiver, BaseView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubUtilKt.getRECEIVERS().add(this);
    }

    @Override
    public void onDestroy() {
        PubUtilKt.getRECEIVERS().remove(this);
        super.onDestroy();
    }

    @Override
    public void receive(String type, List<String> list, String orderQty, int index, Object any) {
    }
}
