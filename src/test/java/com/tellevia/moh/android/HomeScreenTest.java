/*
 * Checks HomeScreen's first start, its language toggle, and the screens, dialogs and intents its
 * buttons open. The language choice is kept in the CommonPrefs SharedPreferences, and the other
 * screens are expected to read it when they are created. The title helper changes the shared
 * application resources' locale before building each screen. Started intents are taken from the
 * Robolectric shadow queue in order, so each check consumes the next one.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen and what it opens. */
public class HomeScreenTest extends ServiceTest {

    @Test
    public void firstStartShowsArabicAndStoresTheServiceUrl() {
        // On a first start with nothing stored, Arabic is shown and stored, and the service base
        // URL is written to the ConnectURL prefs.
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        assertEquals("وزارة الصحة", text(home.findViewById(R.id.mytext)));
        assertEquals("تسجيل حالة", text(home.findViewById(R.id.txt_register_case)));
        assertEquals("ar", home.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
        assertEquals("http://crm.service.example/mohmobile/",
                home.getSharedPreferences("ConnectURL", Context.MODE_PRIVATE).getString("ConnectURL_SAVE", null));
    }

    /** The title a screen shows when it is created while the resources are in that locale. */
    private static String title(Class<? extends Activity> screen, Locale resources) {
        // The application resources' locale is changed in place, so the screen built next inflates
        // under it.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Configuration c = res.getConfiguration();
        c.locale = resources;
        res.updateConfiguration(c, res.getDisplayMetrics());
        // setup() runs the screen up to resumed, and settle() lets its loads finish before the
        // title is read.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        settle();
        return text(a.findViewById(R.id.mytext));
    }

    @Test
    public void screensCreatedAfreshWithArabicStoredComeUpInArabic() {
        Robolectric.setupActivity(HomeScreen.class); // stores Arabic
        // Each screen is built twice, under Arabic and then English resources, and both titles
        // must match. This shows the stored language decides the text, not the resource locale;
        // the screen's name is the failure message.
        for (Class<? extends Activity> screen : List.of(Login.class, EmergencyActivity.class, ActivityHealthInstitution.class,
                ActivityDetails.class, CopyOfMyCases.class, MyCases.class, FeedbackActivity.class, MyCasesForPublicList.class,
                NewNoteCreate.class, NewResolution.class, PublicCreateCases.class, RegistrationForm.class,
                ResolutionDetails.class, SearchCaseForPublic.class, VerificationOTPCode.class))
            assertEquals(screen.getSimpleName(), title(screen, new Locale("ar")), title(screen, Locale.ENGLISH));
    }

    @Test
    public void toggleSwitchesToEnglishAndBack() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // The toggle shows English, stores en and sets atpref to true.
        home.findViewById(R.id.toggleBtnLngChange).performClick();
        assertEquals("Register Case", text(home.findViewById(R.id.txt_register_case)));
        assertEquals("en", home.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
        assertTrue(home.getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE)
                .getBoolean("atpref", false));

        // A new HomeScreen starts in the stored English; toggling it again brings back Arabic and
        // sets atpref to false.
        HomeScreen again = Robolectric.setupActivity(HomeScreen.class);
        assertEquals("Staff Login", text(again.findViewById(R.id.txt_Staff_login)));
        again.findViewById(R.id.toggleBtnLngChange).performClick();
        assertEquals("دخول الموظفين", text(again.findViewById(R.id.txt_Staff_login)));
        assertFalse(again.getSharedPreferences("com.tellevia.voe.android.Settings_preferences", Context.MODE_PRIVATE)
                .getBoolean("atpref", true));
    }

    @Test
    public void shareSendsTheInvitation() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        home.findViewById(R.id.imageViewShare).performClick();
        // Share wraps an ACTION_SEND in a chooser, so the send intent is read from EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dear Friends,"));
    }

    @Test
    public void socialButtonOpensItsPageAndCallButtonOpensTheCallDialog() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // The social button starts an ACTION_VIEW on its page.
        home.findViewById(R.id.btnTwitter).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://twitter.com/ExampleHealth", view.getDataString());

        home.findViewById(R.id.btnCalling).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.DialogCall).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction()); // no CALL_PHONE granted: the dialer
        assertEquals("tel:55501234", dial.getDataString());
        // The call dialog closes once the call intent has started.
        assertFalse(dialog.isShowing());

        // With CALL_PHONE granted, the same dialog places a direct ACTION_CALL instead of opening
        // the dialer.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.btnCalling).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.DialogCall).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());

        // Drains queued intents, so the final null check sees only what Cancel might start.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        home.findViewById(R.id.btnCalling).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and starts nothing.
        second.findViewById(R.id.DialogCancle).performClick();
        assertFalse(second.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aboutOpensApplicationAboutWithBothTexts() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // The About image opens ApplicationAbout, which shows both the English and the Arabic
        // text.
        home.findViewById(R.id.img_About_Contact).performClick();
        ApplicationAbout about = next(home, ApplicationAbout.class);
        assertTrue(text(about.findViewById(R.id.app_english)).startsWith("Contact center application"));
        assertTrue(text(about.findViewById(R.id.app_arabic)).startsWith("تطبيق مركز الاتصال"));
    }
}
