/*
 * Starts the local ShopServer on the bundled catalogue, launches whatever activity the manifest
 * marks as launcher, waits for its sync and prints the visible screen as text. The printout is
 * flat: each visible list shows its rows with the selected one starred, and each non-empty text
 * view shows its text.
 */
package com.branebex.masalabazaar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restapi.ShopServer;

/**
 * The README's start command, not a test: runs the REST server stand-in, launches the manifest's
 * launcher activity under Robolectric as Android would, lets its sync finish and prints what the
 * main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShopServer server = Host.startShopServer(ShopServer.CATALOGUE);
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the manifest rather than naming MainActivity, so a change of
        // launcher changes what runs here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Lets the sync the activity started in onCreate finish and its result reach the views
        // before printing.
        Host.finishBackgroundWork();
        System.out.println("=== " + main.getClass().getSimpleName() + " shows:");
        print(main.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // AdapterView is tested before ViewGroup because it is one; its child views are never
        // walked, only its adapter items.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println(indent + view.getClass().getSimpleName() + ":");
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(indent + (i == list.getSelectedItemPosition() ? "  * " : "    ") + list.getItemAtPosition(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
