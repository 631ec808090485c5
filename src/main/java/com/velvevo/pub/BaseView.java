package com.velvevo.pub;

/**
 * Marker of a screen that a presenter talks to.
 */
public interface BaseView {
}
