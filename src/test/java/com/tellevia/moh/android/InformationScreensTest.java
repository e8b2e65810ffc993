/*
 * Covers the information screens reached from HomeScreen images. These are the emergency numbers
 * with direction and call intents, the cascading directorate, wilayat and institution lookup, and
 * the nine-question feedback survey whose answers land in store.surveys. open() is the shared
 * entry path; shown() reads the label of a spinner's selected row, and wilayats() reads the
 * screen's incidents_wilayats list directly. The lookup test stops and restarts the inherited
 * service to check that a failed list empties the spinners below it.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import moh.standin.MohWebService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Emergency numbers, health-institution lookup and feedback survey, reached from HomeScreen. */
public class InformationScreensTest extends ServiceTest {

    /** HomeScreen (in English when asked) -> tap the image -> the screen it starts. */
    private static <T extends Activity> T open(Class<T> cls, int image, boolean english) {
        // The toggle is tapped before the image, so the screen opens with English already stored.
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        if (english) home.findViewById(R.id.toggleBtnLngChange).performClick();
        home.findViewById(image).performClick();
        return next(home, cls);
    }

    private static String shown(Activity a, int spinner) {
        // Spinner rows carry their name in a txtBusiness label.
        return text(((Spinner) a.findViewById(spinner)).getSelectedView().findViewById(R.id.txtBusiness));
    }

    private static List<String> wilayats(ActivityHealthInstitution screen) {
        List<String> names = new ArrayList<>();
        // Reads the screen's loaded wilayat list directly, not the spinner's views.
        screen.incidents_wilayats.forEach(w -> names.add(w.getIncident_name()));
        return names;
    }

    @Test
    public void emergencyNumbersCallAndDirection() {
        EmergencyActivity screen = open(EmergencyActivity.class, R.id.img_Emergency_Number, true);
        ListView list = screen.findViewById(R.id.listView1);
        // Eleven entries, each with a direction link and a row click that opens its numbers.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Emergency Numbers", text(screen.findViewById(R.id.mytext)));
        assertEquals("Capital Central Hospital - Emergency", text(list.getChildAt(0).findViewById(R.id.txtEmgName)));

        // The direction link starts a navigation view intent built from the entry's coordinates.
        list.getChildAt(0).findViewById(R.id.txtdirection).performClick();
        Intent nav = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        assertEquals("google.navigation:q=23.6124082,58.51757539", nav.getDataString());

        // A row click opens a popup of that entry's three numbers; picking one closes the popup
        // and opens the call dialog for that number.
        shadowOf(list).performItemClick(0);
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView numbers = popup.findViewById(R.id.listcity);
        assertEquals(3, numbers.getAdapter().getCount());
        assertEquals("22501709", text(numbers.getChildAt(1).findViewById(R.id.txtIncidentsName)));
        shadowOf(numbers).performItemClick(1);
        settle();
        assertFalse(popup.isShowing());
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.DialogCall).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction()); // no CALL_PHONE granted: the dialer
        assertEquals("tel:22501709", dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void directorateWilayatInstitutionShowPhoneFaxHoursAndCall() throws Exception {
        ActivityHealthInstitution screen = open(ActivityHealthInstitution.class, R.id.img_Health_Institution, true);
        // The first directorate is selected on open, with its three wilayats loaded.
        assertEquals("Northern Coast & Islands Health Directorate", shown(screen, R.id.spinnerDirectorateGeneral));
        assertEquals(3, screen.incidents_directarate.size());
        List<String> first = wilayats(screen);
        assertEquals(List.of("Wadi Al Nakheel", "Ras Al Qamar", "Bandar Al Noor"), first);

        // Directorate row 1 replaces the wilayat list. Wilayat 1, then institution 1, fill the
        // name, phone, fax and hours fields.
        select(screen, R.id.spinnerDirectorateGeneral, 1);
        assertEquals(List.of("Jabal Al Ward", "Hayl Al Sahab & Al Ghubra"), wilayats(screen));
        select(screen, R.id.spinnerwilayat, 1);
        select(screen, R.id.spinnerInstitution, 1);
        assertEquals("Hayl Al Sahab Health & Wellness Centre", shown(screen, R.id.spinnerInstitution));
        assertEquals("Hayl Al Sahab Health & Wellness Centre", text(screen.findViewById(R.id.health_institution)));
        assertEquals("25420201", text(screen.findViewById(R.id.health_telephone)));
        assertEquals("25420202", text(screen.findViewById(R.id.health_fax)));
        assertEquals("Sun-Thu 7:30 AM - 2:30 PM & Sat 8:00 AM - 12:00 PM", text(screen.findViewById(R.id.health_work)));

        // Tapping the phone number opens the call dialog. Without CALL_PHONE, Call starts the
        // dialer with that number.
        screen.findViewById(R.id.health_telephone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.DialogCall).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:25420201", call.getDataString());

        // A list that fails is shown, and leaves no names of the earlier choice: no wilayats nor
        // institutions when the wilayats fail, no institutions when they fail.
        service.stop();
        // With the service stopped, directorate row 2 fails its wilayat request. The exception
        // text reaches the toast, and both dependent spinners end up empty.
        select(screen, R.id.spinnerDirectorateGeneral, 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spinnerwilayat)).getCount());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spinnerInstitution)).getCount());
        // A new service is started, and reselecting directorate row 1 loads its lists again, down
        // to two institutions.
        service = MohWebService.start(0).useAsHttpProxy();
        select(screen, R.id.spinnerDirectorateGeneral, 1);
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinnerInstitution)).getCount());
        service.stop();
        // The toast is reset, so the next check can only see a toast from the institution request.
        ShadowToast.reset();
        select(screen, R.id.spinnerwilayat, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spinnerInstitution)).getCount());
    }

    @Test
    public void healthInstitutionsInArabicShowsArabicNames() {
        // In Arabic, the title, the selected names and the detail fields all use the Arabic texts.
        ActivityHealthInstitution screen = open(ActivityHealthInstitution.class, R.id.img_Health_Institution, false);
        assertEquals("المؤسسات الصحية", text(screen.findViewById(R.id.mytext)));
        assertEquals("المديرية العامة للخدمات الصحية بالساحل الشمالي", shown(screen, R.id.spinnerDirectorateGeneral));
        assertEquals("وادي النخيل", shown(screen, R.id.spinnerwilayat));
        assertEquals("مستشفى وادي النخيل", text(screen.findViewById(R.id.health_institution)));
        assertEquals("على مدار الساعة طوال الأسبوع", text(screen.findViewById(R.id.health_work)));
    }

    @Test
    public void feedbackNineAnswersAndRemarkAreStoredAndThankYouGoesHome() {
        FeedbackActivity screen = open(FeedbackActivity.class, R.id.img_Feedback, true);
        int[] spinners = {R.id.spinnerFeedback1, R.id.spinnerFeedback2, R.id.spinnerFeedback3, R.id.spinnerFeedback4,
                R.id.spinnerFeedback5, R.id.spinnerFeedback6, R.id.spinnerFeedback7, R.id.spinnerFeedback8, R.id.spinnerFeedback9};
        // Spinner positions per question. The codes sent below differ from these positions.
        int[] picks = {2, 1, 3, 2, 2, 1, 0, 1, 2};
        for (int i = 0; i < 9; i++) select(screen, spinners[i], picks[i]);
        ((EditText) screen.findViewById(R.id.edtFeedback10)).setText("Quick answer");
        screen.findViewById(R.id.FeedbackSubmit).performClick();
        settle();

        assertEquals(1, store.surveys.size());
        Map<String, String> sent = store.surveys.get(0);
        // Each question is sent as its number in qN, and the picked answer's code in qN_response.
        // For example, pick 2 on question 1 sends 3, and pick 0 on question 7 sends 10.
        String[] codes = {"3", "7", "5", "12", "13", "7", "10", "11", "13"};
        for (int i = 0; i < 9; i++) {
            assertEquals(String.valueOf(i + 1), sent.get("q" + (i + 1)));
            assertEquals("q" + (i + 1), codes[i], sent.get("q" + (i + 1) + "_response"));
        }
        // The remark goes in as question 10 under remarks, and the field is cleared after sending.
        assertEquals("10", sent.get("remarks"));
        assertEquals("Quick answer", sent.get("remarks_response"));
        assertEquals("", text(screen.findViewById(R.id.edtFeedback10)));

        // Once sent, a thank-you dialog shows. Its OK returns to HomeScreen with
        // FLAG_ACTIVITY_CLEAR_TOP and closes the dialog.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for Your Feedback", text(thanks.findViewById(R.id.txtDialogMessage)));
        thanks.findViewById(R.id.btnDialogOk).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(thanks.isShowing());
    }

    @Test
    public void feedbackInArabicRefusesAnEmptyRemarkAndCodesQuestionOneLikeEnglish() {
        FeedbackActivity screen = open(FeedbackActivity.class, R.id.img_Feedback, false);
        // Submitting with an empty remark is refused before anything reaches the store.
        screen.findViewById(R.id.FeedbackSubmit).performClick();
        settle();
        assertEquals("يرجى إدخال ردود الفعل", ShadowToast.getTextOfLatestToast());
        assertTrue(store.surveys.isEmpty());

        // "Social media" is answer code 1 in English; the Arabic option that says so must send the same.
        Spinner q1 = screen.findViewById(R.id.spinnerFeedback1);
        // The option is located by its text, so the check does not depend on where the Arabic list
        // places it.
        int social = -1;
        for (int i = 0; i < q1.getAdapter().getCount(); i++) if (q1.getAdapter().getItem(i).equals("وسائل التواصل الإجتماعي")) social = i;
        select(screen, R.id.spinnerFeedback1, social);
        ((EditText) screen.findViewById(R.id.edtFeedback10)).setText("ملاحظة");
        screen.findViewById(R.id.FeedbackSubmit).performClick();
        settle();
        assertEquals("1", store.surveys.get(0).get("q1_response"));
        assertEquals("ملاحظة", store.surveys.get(0).get("remarks_response"));
    }

    @Test
    public void attachmentScreenShowsItsLayout() {
        // The content view's first child is the screen's layout root, and its first child carries
        // the Attachment label.
        MinistryOfHealthAttachment screen = Robolectric.setupActivity(MinistryOfHealthAttachment.class);
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Attachment", text(layout.getChildAt(0)));
    }
}
