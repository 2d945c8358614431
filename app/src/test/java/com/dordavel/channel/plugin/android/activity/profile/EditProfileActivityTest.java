/*
 * Profile editor tests against a local plugin server. The editor opens on a profile key and value
 * taken from its intent extras. Saving through the second button of its navigation bar sends the
 * change and closes the screen. The name test boots again to read the user back; the mobile-number
 * test picks a country from a dialog whose list comes from the server.
 */
package com.dordavel.channel.plugin.android.activity.profile;

import static com.dordavel.channel.plugin.android.PluginTestSupport.boot;
import static com.dordavel.channel.plugin.android.PluginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.PluginTestSupport;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.syvirio.todaywork.server.plugin.PluginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    private PluginServer server;

    @Before
    public void startServer() throws Exception {
        server = PluginTestSupport.startServer();
    }

    @After
    public void stopServer() {
        PluginTestSupport.stopServer(server);
    }

    @Test
    public void savingTheNameStoresItOnTheServerAndClosesTheEditor() {
        boot("10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra("EXTRA_PROFILE_KEY", "name")
                .putExtra("EXTRA_PROFILE_VALUE", "Kim");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.ch_editEditProfileString);
        name.setText("Lee");
        ViewGroup navigation = activity.findViewById(R.id.ch_navigationEditProfile);
        // The second child of the navigation bar is the save action in both tests.
        navigation.getChildAt(1).performClick();

        waitFor(activity::isFinishing);
        // A second boot under the same member id loads the user again, so the assert reads what
        // the server kept rather than the text that was typed.
        boot("10");
        assertEquals("Lee", UserStore.get().user.get().getProfileValue("name"));
    }

    @Test
    public void aMobileNumberTakesTheCountryPickedFromTheServersList() {
        boot("11");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra("EXTRA_PROFILE_KEY", "mobileNumber")
                .putExtra("EXTRA_PROFILE_VALUE", "+821012345678");
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The prefix of the stored number is shown as the country code: "+821012345678" shows
        // "+82".
        assertEquals("+82", ((TextView) activity.findViewById(R.id.ch_textEditProfileSelectCountry)).getText().toString());
        activity.findViewById(R.id.ch_buttonEditProfileSelectCountry).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the third entry of the dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ViewGroup navigation = activity.findViewById(R.id.ch_navigationEditProfile);
        navigation.getChildAt(1).performClick();

        waitFor(activity::isFinishing);
        // Worked through: the local part "1012345678" is kept, and the "+82" prefix is replaced by
        // the picked country's "+1", giving "+11012345678".
        assertEquals("+11012345678", UserStore.get().user.get().getProfileValue("mobileNumber"));
    }
}
