package com.velvevo.pub;

import java.util.List;

/**
 * A live screen that {@code notifyReceivers} reaches. Java, so that screens may override
 * {@code receive} with a {@code List} or a {@code MutableList}.
 */
public interface Receiver {
    void receive(String type, List<String> list, String orderQty, int index, Object any);
}
