package com.erp.velvevo.velvevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroller of a table: it hands every touch event it gets (before its children see
 * it) to an EventListener, so that a row drives the header's scroller instead of scrolling by
 * itself, and tells a ScrollListener each new horizontal offset, so that the header moves the
 * rows. Java, so that listeners may take the event as nullable or not.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    public interface EventListener {
        void onEvent(MotionEvent event);
    }

    public interface ScrollListener {
        void onScroll(int scrollX);
    }

    private EventListener eventListener;
    private ScrollListener scrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (eventListener != null) eventListener.onEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** With an EventListener the listener's scroller moves this one, so it does not scroll by itself. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return eventListener == null && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return eventListener != null || super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScroll(l);
    }
}
