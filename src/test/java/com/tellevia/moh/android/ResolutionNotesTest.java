/*
 * Drives the resolution and activity-note screens end to end, from the home screen through login
 * and the case screens, against the web service the base class starts for each test. Each helper
 * builds on the one before it: caseDetails logs in and opens a case row, fromPopup picks a popup
 * entry, and newResolution taps the add button. Every step hands its started Intent to next, which
 * builds the new screen, and calls settle so the AsyncTask results posted to the main looper are
 * applied. After each tap the tests read the service's Store directly, and some tests change the
 * Store between steps so the screen acts on data that has moved on.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import moh.standin.Store;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Resolutions and activity notes, reached from HomeScreen through the staff login,
 * MyCases and CaseDetails' action popup.
 */
public class ResolutionNotesTest extends ServiceTest {

    /**
     * CaseDetails of the case as the ADMIN "admin" opens it: HomeScreen (switched to English unless
     * arabic), staff login, MyCases' row.
     */
    private static CaseDetails caseDetails(long caseId, boolean arabic) {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // An empty default means a missing setting is treated as not English.
        String language = home.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", "");
        // The toggle is clicked when the current language differs from the one wanted. With no
        // stored value and arabic false, "".equals("en") is false, which equals arabic, so the
        // click switches to English. With "en" stored and arabic true, true equals true, so it
        // switches to Arabic.
        if (language.equals("en") == arabic) home.findViewById(R.id.toggleBtnLngChange).performClick();
        home.findViewById(R.id.img_Staff_login).performClick();
        Login login = next(home, Login.class);
        // Remember is off, so the saved user name is not changed. next fails the test unless
        // MyCases was the screen started.
        MyCases cases = next(StaffTest.submit(login, "admin", "admin123", false), MyCases.class);
        // Lets the case list load before openCase reads its adapter rows.
        settle();
        // If no row has this id, nothing is clicked and next fails its not-null check.
        CaseDetails details = StaffTest.openCase(cases, caseId);
        settle();
        return details;
    }

    /** The screen that an entry of CaseDetails' action popup opens (0: resolutions, 1: activity notes). */
    private static <T extends Activity> T fromPopup(long caseId, boolean arabic, int entry, Class<T> screen) {
        CaseDetails details = caseDetails(caseId, arabic);
        // popup must run before choose, because choose reads whichever dialog was shown last.
        StaffTest.popup(details);
        StaffTest.choose(entry);
        // Fails if the entry opened a different screen, for example when the case's status changes
        // which entries the popup lists.
        T opened = next(details, screen);
        settle();
        return opened;
    }

    /** NewResolution as ResolutionDetails' add button opens it. */
    private static NewResolution newResolution(long caseId) {
        // Entry 0 opens ResolutionDetails only when the case's popup lists the resolution entry
        // first, as it does for a case in progress.
        ResolutionDetails resolutions = fromPopup(caseId, false, 0, ResolutionDetails.class);
        // On this screen btn_create_case is the add-resolution button.
        resolutions.findViewById(R.id.btn_create_case).performClick();
        return next(resolutions, NewResolution.class);
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // Built with no Intent. When it is used for ActivityDetails and still lists case 1002's
        // notes, the case must come from state that earlier screens stored, not from Intent
        // extras.
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    private static String title(Activity a) {
        // Every screen checked here shows its heading in the mytext view.
        return text(a.findViewById(R.id.mytext));
    }

    /** The list's rows, laid out. */
    private static ListView rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        // A ListView only creates child rows during layout, so getChildCount stays 0 until this
        // runs.
        layOut(list);
        return list;
    }

    private static <T> T last(List<T> items) {
        // Throws on an empty list, so callers use it only when at least one item exists.
        return items.get(items.size() - 1);
    }

    @Test
    public void newResolutionResolvesTheCaseInProgressAndLeadsBackToCaseDetails() {
        // Case 1002 starts in progress, which is why its popup offers the resolution entry.
        NewResolution screen = newResolution(1002);
        assertEquals("Resolution", title(screen));
        ((EditText) screen.findViewById(R.id.edtResolutionSummary)).setText("New date given");
        ((EditText) screen.findViewById(R.id.edtResolutionSolution)).setText("Booked for next Monday.");
        // Submitting runs the service call inline. settle then applies its result and shows the
        // confirmation dialog.
        screen.findViewById(R.id.btnOpenResolution).performClick();
        settle();

        Store.Case c = store.caseById(1002);
        assertEquals(Store.RESOLVED, c.status);
        Store.Resolution r = last(c.resolutions);
        assertEquals("New date given", r.summary);
        assertEquals("Booked for next Monday.", r.solution);
        // The author is the logged-in admin's display name, the same value that login stores under
        // USERNAME.
        assertEquals("Salim Al Rashdi", r.by);
        Dialog done = ShadowDialog.getLatestDialog();
        // The message text is compared exactly as the screen shows it.
        assertEquals("Your resolution has been successfully.", text(done.findViewById(R.id.txtDialogmessageResolution)));
        done.findViewById(R.id.btnDialogOk).performClick();
        // Tapping OK starts CaseDetails. startedClass also clears the queue of started screens.
        assertEquals(CaseDetails.class.getName(), startedClass(screen));
    }

    @Test
    public void resolutionWithoutSummaryOrRefusedByTheServiceChangesNothing() {
        NewResolution screen = newResolution(1002);
        ((EditText) screen.findViewById(R.id.edtResolutionSummary)).setText("   ");
        ((EditText) screen.findViewById(R.id.edtResolutionSolution)).setText("Booked for next Monday.");
        // A summary of spaces alone counts as empty, so the input is checked after trimming.
        screen.findViewById(R.id.btnOpenResolution).performClick();
        settle();
        assertEquals("Please enter Summary & Solution.", ShadowToast.getTextOfLatestToast());
        assertTrue(store.caseById(1002).resolutions.isEmpty());

        // Resolved by someone else meanwhile: the service refuses and no dialog appears.
        store.caseById(1002).status = Store.RESOLVED;
        ((EditText) screen.findViewById(R.id.edtResolutionSummary)).setText("New date given");
        screen.findViewById(R.id.btnOpenResolution).performClick();
        settle();
        // The refused call leaves the resolutions list untouched.
        assertTrue(store.caseById(1002).resolutions.isEmpty());
        // The latest dialog has no success-message view, so no confirmation followed the refused
        // call.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogmessageResolution));
    }

    @Test
    public void resolutionsAreListedNewestFirstAndAcceptKeepsTheCaseResolved() {
        // Case 1003 starts resolved, with one resolution that has not yet been accepted or
        // rejected.
        Store.Case c = store.caseById(1003);
        Store.Resolution older = new Store.Resolution();
        older.summary = "First answer";
        older.solution = "The visit was reviewed.";
        older.by = "E2001";
        older.date = "03/19/2024 10:00";
        older.accepted = false;
        older.rejectReason = "Nobody spoke to me.";
        // Inserting at index 0 makes this the oldest entry in the Store. The screen lists newest
        // first, so it appears as the second row, while last(c.resolutions) stays the row at the
        // top.
        c.resolutions.add(0, older);
        ResolutionDetails screen = fromPopup(1003, false, 0, ResolutionDetails.class);
        assertEquals("Resolution Details", title(screen));
        // The add button is hidden while the case is resolved.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_create_case).getVisibility());

        ListView list = rows(screen, R.id.listViewViewResolSummary);
        // Two rows: the stored resolution plus the rejected one inserted above.
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0), first = list.getChildAt(1);
        assertEquals("Staff spoken to", text(newest.findViewById(R.id.txtResolutionSummary)));
        assertEquals("The reception supervisor met the staff & apologised to the patient.",
                text(newest.findViewById(R.id.txtResolutionSolution)));
        assertEquals("First answer", text(first.findViewById(R.id.txtResolutionSummary)));
        // The undecided resolution shows its accept button. The rejected one hides it and shows
        // the red flag instead.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.accepted).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.accepted).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.red_flag_).getVisibility());

        // Accepting the top row acts on the newest resolution, which is the Store's last.
        newest.findViewById(R.id.accepted).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Resolution Accepted", text(done.findViewById(R.id.txtDialogIncidentId)));
        assertEquals(Boolean.TRUE, last(c.resolutions).accepted);
        // Accepting leaves the case resolved rather than changing its status.
        assertEquals(Store.RESOLVED, c.status);
        done.findViewById(R.id.btnDialogOk).performClick();
        assertEquals(CaseDetails.class.getName(), startedClass(screen));
    }

    @Test
    public void rejectNeedsAReasonThenReopensTheCase() {
        ResolutionDetails screen = fromPopup(1003, false, 0, ResolutionDetails.class);
        // Row 0 is the newest resolution, so the rejection applies to the Store's last entry.
        rows(screen, R.id.listViewViewResolSummary).getChildAt(0).findViewById(R.id.rejected).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // OK is tapped while the reason field is still empty, to trigger the validation.
        reason.findViewById(R.id.btnDialogOk).performClick();
        settle();
        EditText edit = reason.findViewById(R.id.edtIncidentDescription);
        assertEquals("Please enter the reason", String.valueOf(edit.getError()));
        // The reason dialog stays open after the validation error, and nothing is sent.
        assertTrue(reason.isShowing());
        Store.Case c = store.caseById(1003);
        // A null accepted value means the resolution is still undecided.
        assertNull(last(c.resolutions).accepted);

        edit.setText("Nobody apologised to me.");
        reason.findViewById(R.id.btnDialogOk).performClick();
        settle();
        assertEquals("Resolution Rejected", text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogIncidentId)));
        // Rejecting with a reason reopens the case and stores that reason on the resolution.
        assertEquals(Store.REOPENED, c.status);
        assertEquals(Boolean.FALSE, last(c.resolutions).accepted);
        assertEquals("Nobody apologised to me.", last(c.resolutions).rejectReason);

        // Reopened (in Arabic, as the app starts): the red flag only, and a new resolution can be added.
        ResolutionDetails again = fromPopup(1003, true, 0, ResolutionDetails.class);
        View row = rows(again, R.id.listViewViewResolSummary).getChildAt(0);
        // On a reopened case the row offers neither accept nor reject.
        assertEquals(View.GONE, row.findViewById(R.id.accepted).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rejected).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_flag_).getVisibility());
        // Clears screens started while loading, so the next startedClass sees only the add tap.
        started(again);
        again.findViewById(R.id.btn_create_case).performClick();
        // Once the case is reopened, the add button starts NewResolution again.
        assertEquals(NewResolution.class.getName(), startedClass(again));
    }

    @Test
    public void acceptOfACaseReopenedMeanwhileIsNotUpdated() {
        ResolutionDetails screen = fromPopup(1003, false, 0, ResolutionDetails.class);
        // The status changes after the screen has loaded, so the accept is sent for a case that is
        // no longer resolved.
        store.caseById(1003).status = Store.REOPENED;
        rows(screen, R.id.listViewViewResolSummary).getChildAt(0).findViewById(R.id.accepted).performClick();
        settle();
        assertEquals("Resolution has been not updated", text(ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogIncidentId)));
        // The refused accept leaves the resolution undecided.
        assertNull(last(store.caseById(1003).resolutions).accepted);
    }

    @Test
    public void activityDetailsListsTheCaseNotes() {
        // Entry 1 of the popup is the activity-notes entry.
        ActivityDetails screen = fromPopup(1002, false, 1, ActivityDetails.class);
        assertEquals("Activity Details", title(screen));
        ListView list = rows(screen, R.id.listViewGetActivity);
        // Case 1002 holds exactly one note.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("1002", text(row.findViewById(R.id.txtActivityIncidentID)));
        assertEquals("Called the patient", text(row.findViewById(R.id.txtActivitySummary)));
        assertEquals("Agreed on a new appointment & a call next week.", text(row.findViewById(R.id.txtActivitySolution)));

        // Case 1001 has no notes: the list stays empty and a toast reports it.
        ActivityDetails none = fromPopup(1001, false, 1, ActivityDetails.class);
        assertEquals(0, rows(none, R.id.listViewGetActivity).getChildCount());
        assertEquals("No data found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newNoteIsStoredAndListed() {
        ActivityDetails notes = fromPopup(1002, false, 1, ActivityDetails.class);
        // Clears earlier started screens so next sees only the add tap.
        started(notes);
        notes.findViewById(R.id.btn_create_case).performClick();
        NewNoteCreate screen = next(notes, NewNoteCreate.class);
        assertEquals("New Activity Note", title(screen));
        // The new-note screen shows the id of the case it was opened for.
        assertEquals("1002", text(screen.findViewById(R.id.txtIncidentRequestId)));
        ((EditText) screen.findViewById(R.id.edtActivitySummary)).setText("Second call");
        ((EditText) screen.findViewById(R.id.edtActivityDetails)).setText("The patient confirmed the date.");
        screen.findViewById(R.id.btnActivitySubmit).performClick();
        settle();

        Store.Note n = last(store.caseById(1002).notes);
        assertEquals("Second call", n.summary);
        assertEquals("The patient confirmed the date.", n.details);
        assertEquals("Salim Al Rashdi", n.addedBy);
        // The note is dated the day it is saved, in MM-dd-yyyy form with English digits.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date()), n.date);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("ActivityNotes has Updated Successfully", text(done.findViewById(R.id.txtDialogmessageResolution)));
        done.findViewById(R.id.btnDialogOk).performClick();
        // Tapping OK on the confirmation returns to CaseDetails.
        assertEquals(CaseDetails.class.getName(), startedClass(screen));

        // Notes are listed oldest first, unlike resolutions, so the new note is the second row.
        ListView list = rows(start(ActivityDetails.class), R.id.listViewGetActivity);
        assertEquals(2, list.getChildCount());
        assertEquals("Second call", text(list.getChildAt(1).findViewById(R.id.txtActivitySummary)));

        // A later note that the service never gets: the error shows and the typed note stays.
        service.stop();
        ((EditText) screen.findViewById(R.id.edtActivitySummary)).setText("Third call");
        ((EditText) screen.findViewById(R.id.edtActivityDetails)).setText("No answer.");
        screen.findViewById(R.id.btnActivitySubmit).performClick();
        settle();
        // A failed call shows a toast containing the exception, and no confirmation dialog
        // follows.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
        // The typed text stays in place after the failed call.
        assertEquals("Third call", text(screen.findViewById(R.id.edtActivitySummary)));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogmessageResolution));
    }

    @Test
    public void noteWithAnEmptyFieldIsRefused() {
        ActivityDetails notes = fromPopup(1002, false, 1, ActivityDetails.class);
        started(notes);
        notes.findViewById(R.id.btn_create_case).performClick();
        NewNoteCreate screen = next(notes, NewNoteCreate.class);
        // The count before submitting, used to show that exactly one toast follows.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) screen.findViewById(R.id.edtActivitySummary)).setText("Second call");
        screen.findViewById(R.id.btnActivitySubmit).performClick();
        // The validation toast appears straight away, before settle runs anything queued.
        assertEquals("Please Enter Summary & Details", ShadowToast.getTextOfLatestToast());
        settle();
        // One toast only, so no service call added a second message.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The case still has just its one original note.
        assertEquals(1, store.caseById(1002).notes.size());
    }
}
