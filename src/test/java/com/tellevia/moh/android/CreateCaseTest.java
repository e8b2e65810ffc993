/*
 * Drives the guest case-creation form end to end and reads back what the inherited store recorded.
 * openForm reaches PublicCreateCases through HomeScreen, the guest prefs and the customer menu.
 * pick and submit then fill the category dialogs and text fields. The main test depends on its
 * order: it creates one case, removes it from the store, then stops and restarts the service to
 * check that failed lists keep earlier choices out of later submissions. Each click that starts
 * work is followed by settle() before the next assertion reads the screen.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.List;
import moh.standin.MohWebService;
import moh.standin.Store;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A guest creates a case from the customer menu. */
public class CreateCaseTest extends ServiceTest {

    /** The form as the customer menu's Create Case row opens it, after HomeScreen (in Arabic, or switched to English) and the guest's registration. */
    static PublicCreateCases openForm(String mobile, boolean english) {
        // HomeScreen is set up first, with its language toggle applied when English is wanted, so
        // the form later comes up in that language.
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        if (english) home.findViewById(R.id.toggleBtnLngChange).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // Writes the guest's profile into the first0 prefs without running registration and the
        // SMS code. commit() is synchronous, so the values are in place before the menu starts.
        // The mobile written here is the one the stored case carries later.
        app.getSharedPreferences("first0", 0).edit().putString("name", "Fatma Al Hinai")
                .putString("email", "fatma.hinai@mail.example").putString("mobile", mobile).commit();
        MinistryOfHealthForCustomer menu = customerMenu();
        // Row 0 of the customer menu is the Create Case row, so this click starts the form that
        // next returns.
        shadowOf((ListView) menu.findViewById(R.id.listViewIncidents)).performItemClick(0);
        return next(menu, PublicCreateCases.class);
    }

    /**
     * Sets up a fresh customer menu and settles it, so its case-count row can be read straight
     * from the adapter.
     */
    static MinistryOfHealthForCustomer customerMenu() {
        MinistryOfHealthForCustomer menu = Robolectric.setupActivity(MinistryOfHealthForCustomer.class);
        settle();
        return menu;
    }

    /** Opens the category (or sub-category) dialog and picks a row. */
    static void pick(Activity a, int button, int position) {
        // settle() runs between the click and reading ShadowDialog, so the latest dialog is the
        // list this button opened.
        a.findViewById(button).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.listview);
        // A null view with the position also passed as the id, so a listener reading either value
        // sees the same row. The second settle() lets the choice reach the button label before
        // callers read it.
        list.performItemClick(null, position, position);
        settle();
    }

    /**
     * Both texts are typed on every call, so a caller can pass an empty summary to reach that
     * check.
     */
    static void submit(Activity a, String summary, String details) {
        ((EditText) a.findViewById(R.id.edtVoeSummary)).setText(summary);
        ((EditText) a.findViewById(R.id.edtVoeExpComplaint)).setText(details);
        a.findViewById(R.id.btnVoeCompFormSubmit).performClick();
        settle();
    }

    @Test
    public void guestCreatesACaseAndSeesItsId() throws Exception {
        // The seeded guest, who already has three cases. Category row 1 is used here, unlike row 0
        // in openDuplicateIsRefused, so no open-duplicate warning appears.
        PublicCreateCases form = openForm("99112233", false);
        // Position 1 at each level. The stored case below shows these become directorate 2,
        // wilayat 202 and institution 2022.
        select(form, R.id.spinnerDirectorateGeneral, 1);
        select(form, R.id.spinnerwilayat, 1);
        select(form, R.id.spinnerInstitution, 1);
        pick(form, R.id.btn_disable, 1);
        assertEquals("سلوك الموظفين", text(form.findViewById(R.id.btn_disable)));
        pick(form, R.id.btn_sub_category, 0);
        assertEquals("الاستقبال", text(form.findViewById(R.id.btn_sub_category)));
        // The latest dialog is still the sub-category list, which has no txtDialogMessage; the
        // duplicate warning would carry one.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogMessage)); // no open duplicate
        submit(form, "Rude guard", "The guard at the gate shouted at my father.");

        // The new case is the last one appended. All fields are compared as one list, so a
        // mismatch shows every value at once: sub-category row 0 gives category 12, service type
        // 121 and item 1211, with status ASSIGNED and assignee E2001.
        Store.Case c = store.cases.get(store.cases.size() - 1);
        assertEquals(List.of("1", "2", "202", "2022", "12", "121", "1211", "Rude guard",
                        "The guard at the gate shouted at my father.", "99112233", Store.ASSIGNED, "E2001"),
                List.of(c.complaintType, c.directorate, c.wilayat, c.institution, c.category, c.serviceType,
                        c.serviceItem, c.summary, c.details, c.mobile, c.status, c.assignedTo));

        // After a successful submit, the latest dialog shows the new case id, and the same id is
        // saved under NEW_INCIDENT_ID_SAVE.
        Dialog idDialog = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(c.id), text(idDialog.findViewById(R.id.txtDialogGenrateIncidentId)));
        assertEquals(String.valueOf(c.id), form.getSharedPreferences("NEW_INCIDENT_ID", 0).getString("NEW_INCIDENT_ID_SAVE", null));
        // OK on the id dialog leads on to the photo attachment screen.
        idDialog.findViewById(R.id.btnDialogOk).performClick();
        assertEquals(PhotoAttachmentForCustomer.class.getName(),
                started(form).getComponent().getClassName());

        // A fresh menu counts four cases: the seeded three plus this one.
        ListView menu = customerMenu().findViewById(R.id.listViewIncidents);
        assertEquals("الحالات المسجلة  (4)", text(menu.getAdapter().getView(1, null, menu)
                .findViewById(R.id.txtIncidentsName)));
        // The case list shows the newest case first, so row 0 is the case just created.
        MyCasesForPublicList list = Robolectric.setupActivity(MyCasesForPublicList.class);
        settle();
        ListView rows = list.findViewById(R.id.listViewIncidentsOpen);
        assertEquals(String.valueOf(c.id), text(rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.txtIncidentID)));

        // Another case that the service never gets: no id is shown again and the typed text stays.
        store.cases.remove(c);
        pick(form, R.id.btn_disable, 1);
        pick(form, R.id.btn_sub_category, 0);
        // With the service stopped, the submit gets no answer. A toast reports that no id was
        // created, and the typed summary stays in the field.
        service.stop();
        submit(form, "Rude guard again", "Same gate.");
        assertEquals("Incident ID is not created.", ShadowToast.getTextOfLatestToast());
        assertEquals("Rude guard again", text(form.findViewById(R.id.edtVoeSummary)));

        // A directorate whose wilayats fail leaves no wilayat or institution of the earlier one to
        // show or to send.
        select(form, R.id.spinnerDirectorateGeneral, 2);
        // Directorate row 2 is chosen while the service is still down, so its wilayat request
        // fails. The exception text reaches the toast, and both dependent spinners are emptied.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinnerwilayat)).getCount());
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinnerInstitution)).getCount());
        // A new service replaces the stopped one, and the store reference is taken from it,
        // because the old store is not the one the new service fills.
        service = MohWebService.start(0).useAsHttpProxy();
        store = service.store();
        // Category and sub-category are picked again against the new service before submitting.
        pick(form, R.id.btn_disable, 1);
        pick(form, R.id.btn_sub_category, 0);
        submit(form, "Rude guard again", "Same gate.");
        c = store.cases.get(store.cases.size() - 1);
        // Directorate row 2 is code 3. With its lists emptied, wilayat and institution are sent as
        // 0 rather than the earlier 202 and 2022.
        assertEquals(List.of("3", "0", "0"), List.of(c.directorate, c.wilayat, c.institution));

        // A wilayat whose institutions fail leaves no institution of the earlier one.
        store.cases.remove(c);
        // Back to directorate row 1 (code 2), so its wilayats load from the working service.
        select(form, R.id.spinnerDirectorateGeneral, 1);
        // The InstitutionMOH handler now throws, so only the institution level fails, and its
        // message shows in the toast.
        service.register("InstitutionMOH", r -> { throw new Exception("no institutions"); });
        select(form, R.id.spinnerwilayat, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no institutions"));
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinnerInstitution)).getCount());
        pick(form, R.id.btn_disable, 1);
        pick(form, R.id.btn_sub_category, 0);
        submit(form, "Rude guard again", "Same gate.");
        c = store.cases.get(store.cases.size() - 1);
        // Directorate and wilayat come from the loads that worked (2 and 202), while institution
        // falls back to 0.
        assertEquals(List.of("2", "202", "0"), List.of(c.directorate, c.wilayat, c.institution));
    }

    @Test
    public void refusedWithoutSubCategoryOrSummary() {
        PublicCreateCases form = openForm("99887766", false);
        // The count is taken first, so the final check proves that neither refused submit added a
        // case.
        int before = store.cases.size();
        pick(form, R.id.btn_disable, 0);
        // A category is picked but no sub-category, so submit is refused with the sub-category
        // toast.
        submit(form, "Long wait", "Three hours.");
        assertEquals("اأختر الفئة الفرعية", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.btn_sub_category, 0);
        // With the sub-category chosen, an empty summary is refused next; details alone do not
        // pass.
        submit(form, "", "Three hours.");
        assertEquals("االرجاء ملء حقل الملخص", ShadowToast.getTextOfLatestToast());
        assertEquals(before, store.cases.size());
    }

    @Test
    public void openDuplicateIsRefused() {
        // English form for the seeded guest, whose institution spinner starts on its first English
        // entry.
        PublicCreateCases form = openForm("99112233", true);
        assertEquals("Wadi Al Nakheel Hospital & Clinics", text(((Spinner) form.findViewById(R.id.spinnerInstitution))
                .getSelectedView().findViewById(R.id.txtBusiness)));
        pick(form, R.id.btn_disable, 0);
        pick(form, R.id.btn_sub_category, 0);
        // Category row 0 with sub-category 0 matches one of this guest's open cases, so the
        // warning appears on picking, before any submit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.findViewById(R.id.txtDialogMessage)).startsWith("Already case is opened"));
        // OK on the warning sends the guest back to the customer menu.
        dialog.findViewById(R.id.btnDialogOk).performClick();
        assertEquals(MinistryOfHealthForCustomer.class.getName(),
                started(form).getComponent().getClassName());
    }
}
