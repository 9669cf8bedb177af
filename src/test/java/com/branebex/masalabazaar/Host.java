/*
 * Test helpers that route the app's HTTPS traffic to a local ShopServer, drain AsyncTask work and
 * the main looper, and answer an AlertDialog. Tests call startShopServer before launching an
 * activity, and finishBackgroundWork after any action that starts a task.
 */
package com.branebex.masalabazaar;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import restapi.ShopServer;

/** What the host does for the tests and the start command beside running the app. */
public final class Host {

    /** Starts the REST server stand-in on a free port, points the app's host names at it and
     * trusts its certificate. */
    public static ShopServer startShopServer(Path catalogue) throws IOException {
        // Port 0 lets the system choose a free port, which getPort then reports.
        ShopServer server = new ShopServer(catalogue, 0);
        // Every HTTPS connection goes through the server as a proxy, so it is reached whatever
        // host name the app uses.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ShopServer.trustingSocketFactory());
        return server;
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
    public static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in queue order, so this countdown runs only after every
        // task queued before it; after 30 seconds the wait gives up without failing.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text, when one is given, into the latest dialog, presses its positive button and
     * lets what that starts finish. */
    public static void answerLatestDialog(String text) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.dailogedittext)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        finishBackgroundWork();
    }
}
