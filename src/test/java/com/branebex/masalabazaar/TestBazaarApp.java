/*
 * SoLoader's test mode has to be switched on before super.onCreate reaches Fresco.initialize,
 * hence this order of the two calls.
 */
package com.branebex.masalabazaar;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of BazaarApp: the host leaves ApplicationInfo.nativeLibraryDir
 * null, which SoLoader needs unless it is in test mode.
 */
public class TestBazaarApp extends BazaarApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
