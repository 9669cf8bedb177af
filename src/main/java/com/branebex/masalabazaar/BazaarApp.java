/*
 * Application subclass whose onCreate runs Fresco.initialize once per process, right after the
 * base Application setup.
 */
package com.branebex.masalabazaar;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Initialises Fresco before any SimpleDraweeView inflates.
 */
public class BazaarApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
