package com.erp.aq.yxx;

/** The build's settings: the product flavour this build is. */
public final class BuildConfig {
    public static final String FLAVOR = "yxx";
}
