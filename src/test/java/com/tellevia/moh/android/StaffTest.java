/*
 * Tests the staff side of the app: login and its stored fields, the case list with its status
 * colours and swipe refresh, case details and the action popup's entries by status and role,
 * taking a case in progress, and the staff menu. The app stays in its starting language here, so
 * the shown texts are checked in Arabic. The package-private helpers submit, openCase, popup,
 * choose and rows are also used by the resolution tests to move between screens. pullDown sends a
 * real drag gesture through the window, then ends the refresh spinner's animation by hand so the
 * refresh result can be read.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import moh.standin.Store;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Staff login, case list, case details, taking a case in progress, staff menu. */
public class StaffTest extends ServiceTest {

    private static String pref(Context c, String file, String key) {
        // The null default lets assertNull show that a key was never written.
        return c.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    private static Login openLogin() {
        // Every call starts a new HomeScreen and never touches the language toggle.
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        home.findViewById(R.id.img_Staff_login).performClick();
        return next(home, Login.class);
    }

    /**
     * The remember flag sets the toggle button that decides whether the user name is kept for the
     * next login.
     */
    static Login submit(Login login, String user, String pwd, boolean remember) {
        ((EditText) login.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(pwd);
        ((ToggleButton) login.findViewById(R.id.saveLoginCheckBox)).setChecked(remember);
        login.findViewById(R.id.btnLogin).performClick();
        // Applies the login result, which either starts MyCases or shows an error.
        settle();
        return login;
    }

    private static MyCases loginAs(String user, String pwd) {
        return next(submit(openLogin(), user, pwd, false), MyCases.class);
    }

    static List<Row> rows(ListView list) {
        List<Row> out = new ArrayList<>();
        // Rows are built from the adapter's count rather than the laid-out children, so every item
        // is read even if the list was never laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(new Row(list, i));
        return out;
    }

    /** One row of a case list: its id, status text and status colour. */
    static final class Row {
        final View view;
        final String id, status;
        final int colour;

        Row(ListView list, int pos) {
            // A null convertView makes the adapter inflate a new row, separate from the rows the
            // list displays.
            view = list.getAdapter().getView(pos, null, list);
            id = text(view.findViewById(R.id.txtIncidentID));
            TextView s = view.findViewById(R.id.txtStatus);
            status = s.getText().toString();
            // The status text's colour is what marks each status.
            colour = s.getCurrentTextColor();
        }
    }

    /** A new Assigned case of the Employee (E2001), as the create-case screen leaves it. */
    private Store.Case employeeCase() {
        // newCase adds the case to the Store and gives it its id.
        Store.Case c = store.newCase();
        // Coded fields filled in so the case lists and opens like the seeded ones.
        c.complaintType = "2"; c.directorate = "2"; c.wilayat = "201"; c.institution = "2011"; c.category = "21";
        c.serviceType = "211"; c.summary = "Added meanwhile"; c.affectedUser = "Fatma Al Hinai"; c.mobile = "99112233";
        // Assigned to the employee's code, so for the admin this is someone else's case.
        c.assignedTo = "E2001";
        return c;
    }

    static CaseDetails openCase(MyCases cases, long id) {
        ListView list = cases.findViewById(R.id.listViewIncidentsOpen);
        List<Row> rows = rows(list);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).id.equals(String.valueOf(id))) list.performItemClick(rows.get(i).view, i, i);
        return next(cases, CaseDetails.class);
    }

    /** The action popup's entries after a click on btnPopup. */
    static List<String> popup(CaseDetails details) {
        // The popup is a dialog, and its entries sit in the listcity list.
        details.findViewById(R.id.btnPopup).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listcity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.txtIncidentsName)));
        return out;
    }

    static void choose(int pos) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listcity);
        // Clicks through the adapter's row view, then lets whatever the entry starts run.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        settle();
    }

    @Test
    public void rightLoginOpensMyCasesStoresTheFieldsAndRemembersTheUserName() {
        // Remember is on, so the user name should be prefilled on the next login.
        Login login = submit(openLogin(), "admin", "admin123", true);
        next(login, MyCases.class);
        // A successful login stores the user's type, employee code, login name, search scope and
        // contact details, each under its own preference file and key.
        assertEquals("ADMIN", pref(login, "TELLEVIA_USERTYPE", "TELLEVIA_USERTYPE_SAVE"));
        assertEquals("E1001", pref(login, "Affected_Emp_Code", "Affected_Emp_Code_Save"));
        assertEquals("admin", pref(login, "CreateUser", "spf_CreateUser_Save"));
        assertEquals("all", pref(login, "CreateUserSearch", "spf_CreateUserSearch_Save"));
        assertEquals("Salim Al Rashdi", pref(login, "USERNAME", "USERNAME_SAVE"));
        assertEquals("24500001", pref(login, "ContactNoLand", "CONTACT_LAND_SAVE"));
        assertEquals("salim.rashdi@moh.example", pref(login, "EmailAddress", "EMAIL_ADD"));

        Login again = openLogin();
        assertEquals("admin", text(again.findViewById(R.id.edtUserName)));
        // Only the user name is remembered: the password field is empty and no password is stored.
        assertEquals("", text(again.findViewById(R.id.edtPassword)));
        assertNull(pref(again, "loginPrefs", "password"));
        assertTrue(((ToggleButton) again.findViewById(R.id.saveLoginCheckBox)).isChecked());
    }

    @Test
    public void wrongPasswordAndEmptyUserNameAreRefused() {
        Login login = submit(openLogin(), "admin", "wrong", false);
        // A wrong password shows an error toast, starts no screen and stores no user fields.
        assertEquals("إسم المستخدم أو كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(login));
        assertNull(pref(login, "Affected_Emp_Code", "Affected_Emp_Code_Save"));

        // Clears earlier toasts so the next assertNull sees only what the empty-name submit
        // produced.
        ShadowToast.reset();
        submit(login, "", "admin123", false);
        // An empty user name is caught on the form as a field error, with no request and no toast.
        assertEquals("أدخل اسم المستخدم", ((EditText) login.findViewById(R.id.edtUserName)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(login));
    }

    @Test
    public void myCasesListsTheStoredCasesWithColoursAndRefreshesBySwipe() throws Exception {
        MyCases cases = loginAs("admin", "admin123");
        ListView list = cases.findViewById(R.id.listViewIncidentsOpen);
        List<Row> rows = rows(list);
        // The admin sees three seeded cases, newest first, so 1003 is at the top and 1001 at the
        // bottom, each coloured by its status.
        assertEquals(3, rows.size());
        assertEquals("1003", rows.get(0).id);
        assertEquals("القضية أنتهت", rows.get(0).status);
        assertEquals(Color.parseColor("#009100"), rows.get(0).colour);
        assertEquals("1001", rows.get(2).id);
        assertEquals("اسند الى", rows.get(2).status);
        assertEquals("Long wait at the clinic & no news", text(rows.get(2).view.findViewById(R.id.txtSummary)));
        assertEquals(Color.parseColor("#0000FF"), rows.get(2).colour);
        // The heading shows the number of listed cases.
        assertEquals("الحالات المسجلة (3)", text(cases.findViewById(R.id.mytext)));

        Store.Case added = employeeCase();
        // A case added after loading appears only once a pull refresh reloads the list, and it
        // goes to the top because it is the newest.
        pullDown(cases);
        rows = rows(list);
        assertEquals(4, rows.size());
        assertEquals(String.valueOf(added.id), rows.get(0).id);
        assertEquals("الحالات المسجلة (4)", text(cases.findViewById(R.id.mytext)));

        service.stop(); // a refresh that fails leaves no stale rows over the emptied list
        pullDown(cases);
        // The child count, not the adapter count, shows that no rows remain on screen.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void copyOfMyCasesStartedDirectlyListsTheCasesAndRefreshesByPull() throws Exception {
        loginAs("admin", "admin123");
        // Started with no Intent, so it works from the fields the login just stored.
        CopyOfMyCases copy = Robolectric.setupActivity(CopyOfMyCases.class);
        ListView list = copy.findViewById(R.id.listViewIncidentsOpen);
        assertEquals(3, rows(list).size());
        // Assigned to the admin's own employee code, so it joins this list.
        store.newCase().assignedTo = "E1001";
        pullDown(copy);
        assertEquals(4, rows(list).size());
        assertEquals("الحالات المسجلة (4)", text(copy.findViewById(R.id.mytext)));
        service.stop();
        pullDown(copy);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void createOpensPublicCreateCasesAndLogoutReturnsToLogin() {
        MyCases cases = loginAs("employee", "emp123");
        // The employee's list holds only the one case assigned to them.
        assertEquals(1, rows(cases.findViewById(R.id.listViewIncidentsOpen)).size());
        cases.findViewById(R.id.btn_create_case).performClick();
        assertEquals(PublicCreateCases.class.getName(), startedClass(cases));

        cases.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logging out needs the confirmation dialog's positive button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Login.class.getName(), startedClass(cases));
    }

    @Test
    public void caseDetailsShowTheStoredCaseAndItsPopupFollowsStatusAndRole() {
        // Created before login so the list already includes it.
        long others = employeeCase().id;
        MyCases cases = loginAs("admin", "admin123");
        CaseDetails details = openCase(cases, 1001);
        assertEquals("1001", text(details.findViewById(R.id.ResolutionIncidentId)));
        assertEquals("شكوى", text(details.findViewById(R.id.ResolutioncaseType)));
        assertEquals("Fatma Al Hinai", text(details.findViewById(R.id.ResolutionCallername)));
        assertEquals("99112233", text(details.findViewById(R.id.ResolutionMobile)));
        assertEquals("المديرية العامة للخدمات الصحية بالساحل الشمالي", text(details.findViewById(R.id.ResolutionDriectorate)));
        assertEquals("وادي النخيل", text(details.findViewById(R.id.ResolutionIncidentWilayat)));
        assertEquals("مستشفى وادي النخيل", text(details.findViewById(R.id.ResolutionIncidentInstitute)));
        assertEquals("الخدمات الطبية", text(details.findViewById(R.id.ResolutionIncidentCategory)));
        assertEquals("العيادات الخارجية", text(details.findViewById(R.id.ResolutionIncidentSubCategory)));
        assertEquals("Long wait at the clinic & no news", text(details.findViewById(R.id.ResolutionIncidentSummary)));
        // The long details field is compared with the Store's own value.
        assertEquals(store.caseById(1001).details, text(details.findViewById(R.id.ResolutionServicess)));
        assertEquals("سالم الراشدي", text(details.findViewById(R.id.ResolutionIncidentUserType)));
        assertEquals("اسند الى", text(details.findViewById(R.id.ResolutionIncidentStatus)));
        // The admin's own assigned case: in progress or notes.
        assertEquals(List.of("في تقدم", "ملاحظات النشاط"), popup(details));
        // Someone else's assigned case: notes only, which opens ActivityDetails.
        CaseDetails other = openCase(cases, others);
        assertEquals(List.of("ملاحظات النشاط"), popup(other));
        // The only entry, notes, opens ActivityDetails.
        choose(0);
        assertEquals(ActivityDetails.class.getName(), startedClass(other));
        // A resolved case: resolution (ResolutionDetails) and notes.
        CaseDetails resolved = openCase(cases, 1003);
        assertEquals(List.of("الحل", "ملاحظات النشاط"), popup(resolved));
        choose(0);
        assertEquals(ResolutionDetails.class.getName(), startedClass(resolved));
    }

    @Test
    public void anEmployeeCannotTakeAnAssignedCaseInProgress() {
        long mine = employeeCase().id;
        // The employee's own assigned case still offers only notes, with no in-progress entry.
        CaseDetails details = openCase(loginAs("employee", "emp123"), mine);
        assertEquals("اسند الى", text(details.findViewById(R.id.ResolutionIncidentStatus)));
        assertEquals(List.of("ملاحظات النشاط"), popup(details));
        // A case gone before its details load: its popup offers the notes only.
        MyCases cases = loginAs("employee", "emp123");
        // Removed after the list has loaded, so its row can still be clicked.
        store.cases.remove(store.caseById(mine));
        assertEquals(List.of("ملاحظات النشاط"), popup(openCase(cases, mine)));
    }

    @Test
    public void takingACaseInProgressUpdatesTheStoreAndTheReloadedScreen() {
        CaseDetails details = openCase(loginAs("admin", "admin123"), 1001);
        popup(details);
        // Entry 0 on the admin's assigned case takes it in progress.
        choose(0);
        assertEquals(Store.INPROGRESS, store.caseById(1001).status);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(" تم تحديث وضع الحالة بنجاح ...!", text(done.findViewById(R.id.txtDialogmessageResolution)));
        done.findViewById(R.id.btnDialogOk).performClick();
        // OK reloads CaseDetails, which now shows the new status and the resolution entry.
        CaseDetails reloaded = next(details, CaseDetails.class);
        assertEquals("في تقدم", text(reloaded.findViewById(R.id.ResolutionIncidentStatus)));
        assertEquals(List.of("الحل", "ملاحظات النشاط"), popup(reloaded));
    }

    @Test
    public void aCaseNoLongerAssignedIsNotTakenAgain() {
        CaseDetails details = openCase(loginAs("admin", "admin123"), 1001);
        // The status changes after the details loaded, so the in-progress request finds the case
        // no longer assigned.
        store.caseById(1001).status = Store.RESOLVED;
        popup(details);
        choose(0);
        assertEquals(Store.RESOLVED, store.caseById(1001).status);
        // No success dialog appears, and the status stays as the Store has it.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogmessageResolution));
    }

    @Test
    public void staffMenuShowsTheCountAndItsRowsOpenTheirScreens() {
        loginAs("admin", "admin123");
        // Started directly after login, so it reads the stored user fields.
        MinistryOfHealth menu = Robolectric.setupActivity(MinistryOfHealth.class);
        settle();
        ListView list = menu.findViewById(R.id.listViewIncidents);
        String mine = text(list.getAdapter().getView(1, null, list).findViewById(R.id.txtIncidentsName));
        // Row 1's label carries the case count, which matches every case in the Store.
        assertEquals("الحالات المسجلة(" + store.cases.size() + ")", mine);
        // A null view is enough, because the menu acts on the position alone.
        list.performItemClick(null, 0, 0);
        assertEquals(PublicCreateCases.class.getName(), startedClass(menu));
        list.performItemClick(null, 1, 1);
        assertEquals(MyCases.class.getName(), startedClass(menu));
        list.performItemClick(null, 2, 2);
        // Row 2 logs out once the confirmation's positive button is tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Login.class.getName(), startedClass(menu));
    }

    /** A finger dragged down the window from the case list's top, then the swipe spinner's animation run out. */
    private static void pullDown(Activity a) throws Exception {
        View window = a.getWindow().getDecorView();
        int[] at = new int[2];
        // The drag starts from the list's position so the gesture begins inside the refresh
        // container.
        a.findViewById(R.id.listViewIncidentsOpen).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Down 5 pixels below the list's top, then moves in 25-pixel steps to 600 pixels, and up
        // 700 ms after the start: far enough down for the container to trigger a refresh.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, at[1] + 5, 0));
        for (int y = 25; y <= 600; y += 25)
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, at[1] + 600, 0));
        // Robolectric draws nothing, so the spinner's view animation never ends by itself: end it.
        ViewGroup swipe = a.findViewById(R.id.swipeContainer);
        for (int c = 0; c < swipe.getChildCount(); c++) {
            View child = swipe.getChildAt(c);
            if (child.getAnimation() != null) {
                // onAnimationEnd is not public, so it is looked up on View and made accessible.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            }
        }
        // Runs the refresh request's result so the list shows the reloaded or emptied rows.
        settle();
    }
}
