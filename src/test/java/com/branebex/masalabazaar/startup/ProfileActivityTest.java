/*
 * Drives the profile screen under Robolectric against ShopServer. User preferences and two local
 * groups are seeded first. The activity is then built, and its name, email, number and group
 * labels are checked while a number is added, a group is joined with an empty, a wrong and a right
 * code, and the group is left. Each dialog the screen opens is answered through
 * Host.answerLatestDialog, and toasts are read from ShadowToast.
 */
package com.branebex.masalabazaar.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.branebex.masalabazaar.Host;
import com.branebex.masalabazaar.R;
import com.branebex.masalabazaar.utility.DatabaseHandler;
import com.branebex.masalabazaar.utility.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import restapi.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void mobileNumberAndGroupJoinAndLeave() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserDetailsLog", 0);
        // commit writes synchronously, so these values are in place before the activity is created
        // and reads them.
        prefs.edit().putInt("userId", 7).putString("userEmail", "cook@example.com").commit();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addGroup(new Group(1, "Hotel Owners", "0"));
        db.addGroup(new Group(2, "Caterers", "0"));
        // Stopped in the finally block so its listening port and threads are released even when an
        // assertion fails.
        ShopServer server = Host.startShopServer(ShopServer.CATALOGUE);
        try {
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
            // Shop Customer is the fixed display name of the user held by the FirebaseAuth stub.
            assertEquals("Shop Customer", text(profile, R.id.profileUsername));
            assertEquals("cook@example.com", text(profile, R.id.profileEmail));
            assertEquals("Add Mobile Number", text(profile, R.id.profileNumber));
            assertEquals("Add Group", text(profile, R.id.profileGroup));

            profile.findViewById(R.id.changeNumber).performClick();
            Host.answerLatestDialog("9876543210");
            assertEquals("9876543210", text(profile, R.id.profileNumber));
            assertEquals("9876543210", prefs.getString("mobileNumber", ""));

            Spinner groups = profile.findViewById(R.id.spinner1);
            choose(groups, 1);
            Host.answerLatestDialog("");
            assertEquals("Please Enter Group Verification Code To Verify Group", ShadowToast.getTextOfLatestToast());
            choose(groups, 1);
            Host.answerLatestDialog("WRONG");
            assertEquals("Incorrect Verification Code", ShadowToast.getTextOfLatestToast());
            assertEquals("Add Group", text(profile, R.id.profileGroup));

            choose(groups, 1);
            Host.answerLatestDialog("HOTEL12");
            assertEquals("Hotel Owners", text(profile, R.id.profileGroup));
            assertEquals("Hotel Owners", groups.getSelectedItem());
            assertEquals("Hotel Owners", prefs.getString("groupName", ""));
            // groupOfferId 3 differs from the seeded group id 1, so the offer id does not come
            // from the local Group row.
            assertEquals(3, prefs.getInt("groupOfferId", 0));

            profile.findViewById(R.id.removeGroup).performClick();
            Host.answerLatestDialog(null);
            assertEquals("Add Group", text(profile, R.id.profileGroup));
            // The default of -1 makes this check prove that 0 was actually written, not merely
            // absent.
            assertEquals(0, prefs.getInt("groupOfferId", -1));
            profile.findViewById(R.id.removeGroup).performClick();
            assertEquals("Please Join a Group First", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Runs the main looper's pending tasks so the spinner's selection callback has run before
        // the next dialog is answered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
