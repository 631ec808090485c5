package com.velvevo.pub;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import com.velvevo.pub.util.PubUtilKt;

import java.util.List;

/**
 * Base of the app's activities: reached by notifyReceivers while it exists. Java, so that screens
 * may override {@code receive} with a {@code List} or a {@code MutableList}.
 */
public class VelveVoActivity extends AppCompatActivity implements Receiver, BaseView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubUtilKt.getRECEIVERS().add(this);
    }

    @Override
    protected void onDestroy() {
        PubUtilKt.getRECEIVERS().remove(this);
        super.onDestroy();
    }

    @Override
    public void receive(String type, List<String> list, String orderQty, int index, Object any) {
    }
}
