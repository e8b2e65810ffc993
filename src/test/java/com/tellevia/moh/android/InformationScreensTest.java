package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 emergency numbers, J7 health-institution lookup, J8 feedback survey: reached from HomeScreen. */
public class InformationScreensTest extends ServiceTest {

    /** HomeScreen (in English when asked) -> tap the image -> the screen it starts. */
    private static <T extends Activity> T open(Class<T> cls, int image, boolean english) {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        if (english) home.findViewById(R.id.toggleBtnLngChange).performClick();
        home.findViewById(image).performClick();
        Intent intent;
        do intent = shadowOf(home).getNextStartedActivity();
        while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(cls.getName()));
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shown(Activity a, int spinner) {
        return ((TextView) ((Spinner) a.findViewById(spinner)).getSelectedView().findViewById(R.id.txtBusiness)).getText().toString();
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        settle();
    }

    private static List<String> wilayats(ActivityHealthInstitution screen) {
        List<String> names = new ArrayList<>();
        screen.incidents_wilayats.forEach(w -> names.add(w.getIncident_name()));
        return names;
    }

    @Test
    public void j6EmergencyNumbersCallAndDirection() {
        EmergencyActivity screen = open(EmergencyActivity.class, R.id.img_Emergency_Number, true);
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Emergency Numbers", text(screen, R.id.mytext));
        assertEquals("Capital Central Hospital - Emergency", ((TextView) list.getChildAt(0).findViewById(R.id.txtEmgName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.txtdirection).performClick();
        Intent nav = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("google.navigation:q=23.6124082,58.51757539", nav.getDataString());

        shadowOf(list).performItemClick(0);
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView numbers = popup.findViewById(R.id.listcity);
        assertEquals(3, numbers.getAdapter().getCount());
        assertEquals("22501709", ((TextView) numbers.getChildAt(1).findViewById(R.id.txtIncidentsName)).getText().toString());
        shadowOf(numbers).performItemClick(1);
        settle();
        assertFalse(popup.isShowing());
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.DialogCall).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:22501709", dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void j7DirectorateWilayatInstitutionShowPhoneFaxHoursAndCall() {
        ActivityHealthInstitution screen = open(ActivityHealthInstitution.class, R.id.img_Health_Institution, true);
        assertEquals("Northern Coast Health Directorate", shown(screen, R.id.spinnerDirectorateGeneral));
        assertEquals(3, screen.incidents_directarate.size());
        List<String> first = wilayats(screen);
        assertEquals(List.of("Wadi Al Nakheel", "Ras Al Qamar", "Bandar Al Noor"), first);

        select(screen, R.id.spinnerDirectorateGeneral, 1);
        assertEquals(List.of("Jabal Al Ward", "Hayl Al Sahab"), wilayats(screen));
        select(screen, R.id.spinnerwilayat, 1);
        select(screen, R.id.spinnerInstitution, 1);
        assertEquals("Hayl Al Sahab Health Centre", shown(screen, R.id.spinnerInstitution));
        assertEquals("Hayl Al Sahab Health Centre", text(screen, R.id.health_institution));
        assertEquals("25420201", text(screen, R.id.health_telephone));
        assertEquals("25420202", text(screen, R.id.health_fax));
        assertEquals("Sun-Thu 7:30 AM - 2:30 PM", text(screen, R.id.health_work));

        screen.findViewById(R.id.health_telephone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.DialogCall).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:25420201", call.getDataString());
    }

    @Test
    public void j7InArabicShowsArabicNames() {
        ActivityHealthInstitution screen = open(ActivityHealthInstitution.class, R.id.img_Health_Institution, false);
        assertEquals("المؤسسات الصحية", text(screen, R.id.mytext));
        assertEquals("المديرية العامة للخدمات الصحية بالساحل الشمالي", shown(screen, R.id.spinnerDirectorateGeneral));
        assertEquals("وادي النخيل", shown(screen, R.id.spinnerwilayat));
        assertEquals("مستشفى وادي النخيل", text(screen, R.id.health_institution));
        assertEquals("على مدار الساعة طوال الأسبوع", text(screen, R.id.health_work));
    }
}
