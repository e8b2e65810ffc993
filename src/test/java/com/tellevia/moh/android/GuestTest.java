/*
 * Covers the guest path from registration and the SMS code to the customer menu, the case search
 * and the case list, all against the store inherited from ServiceTest. Private helpers chain the
 * screens: registrationForm reaches the form from HomeScreen, register fills and submits it,
 * codeScreen goes on to VerificationOTPCode, and searchScreen, search and caseList reach
 * MyCasesForPublicList. The seeded guest (MOBILE, CIVIL) has three cases, numbered up to 1003, and
 * addCases appends more for that mobile so counts and paging can be checked. Several tests stop
 * the service partway through to check what a failed request leaves on screen.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.tellevia.voe.pulltorefresh.widget.RefreshableListView;
import moh.standin.Store;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Guest registration, the SMS code, the customer menu and the guest's cases. */
public class GuestTest extends ServiceTest {

    /**
     * The mobile and civil id of the guest already in the store with three cases; search accepts
     * this exact pair.
     */
    private static final String MOBILE = "99112233", CIVIL = "12345678"; // the seeded demo guest

    /**
     * Sets an EditText's text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Starts HomeScreen first, flipping its language when asked, then taps the register image;
     * next returns the RegistrationForm that this opens.
     */
    private static RegistrationForm registrationForm(boolean english) {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        if (english) home.findViewById(R.id.toggleBtnLngChange).performClick();
        home.findViewById(R.id.img_register_case).performClick();
        return next(home, RegistrationForm.class);
    }

    /**
     * Fills all four fields and taps register. It returns the same form, so a test can submit
     * again on it after a validation error.
     */
    private static RegistrationForm register(RegistrationForm form, String name, String email, String mobile, String civil) {
        type(form, R.id.edtName, name);
        type(form, R.id.edtEmail, email);
        type(form, R.id.edtPhone, mobile);
        type(form, R.id.edtCivilID, civil);
        form.findViewById(R.id.btnRegister).performClick();
        settle();
        return form;
    }

    /**
     * Registers with a fixed name and email and the seeded civil id but the given mobile, then
     * returns the code screen that registration opens.
     */
    private VerificationOTPCode codeScreen(String mobile) {
        return next(register(registrationForm(false), "Fatma Al Hinai", "fatma.hinai@mail.example", mobile, CIVIL),
                VerificationOTPCode.class);
    }

    /**
     * Types the code and taps verify, then settles so the check result or the next screen is in
     * place.
     */
    private static void verify(VerificationOTPCode screen, String code) {
        type(screen, R.id.code, code);
        screen.findViewById(R.id.btnVerify).performClick();
        settle();
    }

    /**
     * Searches with the seeded pair, which leads to the guest's case list.
     */
    private MyCasesForPublicList caseList(boolean english) {
        SearchCaseForPublic search = searchScreen(english);
        return next(search(search, MOBILE, CIVIL), MyCasesForPublicList.class);
    }

    /**
     * The My Cases button on the registration form opens the search screen, which next returns.
     */
    private static SearchCaseForPublic searchScreen(boolean english) {
        RegistrationForm form = registrationForm(english);
        form.findViewById(R.id.btnMycases).performClick();
        return next(form, SearchCaseForPublic.class);
    }

    /**
     * Returns the same search screen, so a test can search again on it after a refusal.
     */
    private static SearchCaseForPublic search(SearchCaseForPublic s, String mobile, String civil) {
        type(s, R.id.edtSearch, mobile);
        type(s, R.id.edtcivvilIdSearch, civil);
        s.findViewById(R.id.btnSearch).performClick();
        settle();
        return s;
    }

    /**
     * Counts the store's cases whose mobile matches exactly; the menu label is expected to show
     * this number.
     */
    private long casesOf(String mobile) {
        return store.cases.stream().filter(c -> mobile.equals(c.mobile)).count();
    }

    /**
     * Each store.newCase() takes the next id, e.g. 1004 after the seeded 1003. Only the fields a
     * list row shows for the seeded guest are filled.
     */
    private void addCases(int n) {
        for (int i = 0; i < n; i++) {
            Store.Case c = store.newCase();
            c.mobile = MOBILE; c.complaintType = "2"; c.serviceType = "211"; c.affectedUser = "Fatma Al Hinai";
            c.summary = "Added case " + c.id; c.assignedTo = "E1001";
        }
    }

    @Test
    public void registrationStoresTheGuestSendsTheCodeAndOpensTheCodeScreen() {
        RegistrationForm form = register(registrationForm(false), "Salma Al Busaidi", "salma@mail.example", "99334455", "87654321");
        Store.Guest g = store.guestByMobile("99334455");
        assertEquals("Salma Al Busaidi", g.name);
        assertEquals("87654321", g.civilId);
        // The code is four digits and is read back from the store instead of an SMS.
        assertTrue(g.lastSmsCode.matches("\\d{4}"));
        // Registration goes straight on to the code screen.
        next(form, VerificationOTPCode.class);
    }

    @Test
    public void registrationRefusesAnEmptyNameAndABadEmail() {
        RegistrationForm form = register(registrationForm(false), "", "salma@mail.example", "99334455", "87654321");
        // An empty name puts an error on the name field, not a toast.
        assertEquals("ادخل الاسم", ((EditText) form.findViewById(R.id.edtName)).getError().toString());
        // A second submit on the same form fails on an email with no dot after the @. Neither
        // attempt stores the guest or starts a screen.
        register(form, "Salma", "salma@mail", "99334455", "87654321");
        assertEquals("البريد الالكتروني غير صالحة", ((EditText) form.findViewById(R.id.edtEmail)).getError().toString());
        assertNull(store.guestByMobile("99334455"));
        assertNull(started(form));
    }

    @Test
    public void theRightCodeOpensTheCustomerMenuAndAWrongOneIsRefused() {
        VerificationOTPCode screen = codeScreen("99334455");
        String code = store.guestByMobile("99334455").lastSmsCode;
        // The wrong code is derived from the real one: 1000, or 1001 when the real code is 1000,
        // so it can never match by chance.
        verify(screen, code.equals("1000") ? "1001" : "1000");
        assertEquals("االرجاء إدخال رمز تحقق صحيح ....", ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));
        // The right code, typed on the same screen after the refusal, opens the customer menu.
        verify(screen, code);
        next(screen, MinistryOfHealthForCustomer.class);
    }

    @Test
    public void loadingDialogsCloseWithTheirScreen() {
        Robolectric.setupActivity(HomeScreen.class);
        // The controller is kept, so the screen can be torn down while its registration request is
        // still pending.
        ActivityController<RegistrationForm> rotated = Robolectric.buildActivity(RegistrationForm.class).setup();
        type(rotated.get(), R.id.edtName, "Salma Al Busaidi");
        type(rotated.get(), R.id.edtEmail, "salma@mail.example");
        type(rotated.get(), R.id.edtPhone, "99334455");
        type(rotated.get(), R.id.edtCivilID, "87654321");
        rotated.get().findViewById(R.id.btnRegister).performClick();
        // There is no settle() after the click, so the loading dialog is the latest dialog and the
        // request has not finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Pausing, stopping and destroying the screen must also dismiss its dialog; otherwise it
        // keeps showing after its screen is gone.
        rotated.pause().stop().destroy();
        assertFalse(loading.isShowing());

        // Destroyed while its case count is loading: the task's result has not come back yet.
        ActivityController<MinistryOfHealthForCustomer> menu = Robolectric.buildActivity(MinistryOfHealthForCustomer.class).create();
        // create() alone is enough to show the menu's loading dialog, so it is the latest one
        // here.
        loading = ShadowDialog.getLatestDialog();
        menu.destroy();
        assertFalse(loading.isShowing());
        // settle() then lets the pending count task finish after the screen has been destroyed.
        settle();
    }

    @Test
    public void backLeavesTheCodeScreenOnlyWhenPressedTwice() {
        VerificationOTPCode screen = codeScreen("99334455");
        // The first back press only arms the exit; the second one finishes the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void customerMenuCountsTheGuestsCasesAndOpensItsScreens() {
        VerificationOTPCode screen = codeScreen(MOBILE);
        verify(screen, store.guestByMobile(MOBILE).lastSmsCode);
        MinistryOfHealthForCustomer menu = next(screen, MinistryOfHealthForCustomer.class);
        ListView list = menu.findViewById(R.id.listViewIncidents);
        // Row 0 carries the Create Case label. Row 1 carries the registered-cases label with the
        // guest's count in parentheses.
        assertEquals("إنشاء حالة ", text(list.getAdapter().getView(0, null, list).findViewById(R.id.txtIncidentsName)));
        assertEquals("الحالات المسجلة  (" + casesOf(MOBILE) + ")",
                text(list.getAdapter().getView(1, null, list).findViewById(R.id.txtIncidentsName)));
        // Pins the seeded count at three, so the label check above compares against a known
        // number.
        assertEquals(3, casesOf(MOBILE));
        // Row 0 starts the case form and row 1 the case list.
        shadowOf(list).performItemClick(0);
        assertEquals(PublicCreateCases.class.getName(), started(menu).getComponent().getClassName());
        shadowOf(list).performItemClick(1);
        next(menu, MyCasesForPublicList.class);
    }

    @Test
    public void searchOpensTheListForARightPairOnly() {
        SearchCaseForPublic s = search(searchScreen(false), MOBILE, CIVIL);
        // A successful search also stores the searched mobile in the first0 prefs.
        assertEquals(MOBILE, s.getSharedPreferences("first0", 0).getString("mobile", null));
        next(s, MyCasesForPublicList.class);
        // The right mobile with a wrong civil id is refused with a toast and starts nothing.
        search(s, MOBILE, "11111111");
        assertEquals("يرجى إدخال تفاصيل صالحة", ShadowToast.getTextOfLatestToast());
        assertNull(started(s));
        // A later search with the right pair still opens the list after a refusal.
        next(search(s, MOBILE, CIVIL), MyCasesForPublicList.class);
        service.stop(); // a wrong pair that gets no answer after a right one: refused too
        search(s, MOBILE, "11111111");
        assertEquals("يرجى إدخال تفاصيل صالحة", ShadowToast.getTextOfLatestToast());
        assertNull(started(s));
    }

    @Test
    public void caseListShowsTheStoresCasesNewestFirstAndAPullShowsANewOne() {
        MyCasesForPublicList screen = caseList(false);
        RefreshableListView list = screen.findViewById(R.id.listViewIncidentsOpen);
        // The seeded guest's three cases, with the same count in the header.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("الحالات المسجلة (3)", text(screen.findViewById(R.id.mytext)));
        View row = list.getAdapter().getView(0, null, list);
        // Newest first: row 0 is case 1003, and its status text is drawn in #009100. Row 2, the
        // oldest, has the assigned status.
        assertEquals("1003", text(row.findViewById(R.id.txtIncidentID)));
        assertEquals("القضية أنتهت", text(row.findViewById(R.id.txtStatus)));
        assertEquals(Color.parseColor("#009100"), ((TextView) row.findViewById(R.id.txtStatus)).getCurrentTextColor());
        View first = list.getAdapter().getView(2, null, list);
        assertEquals("اسند الى", text(first.findViewById(R.id.txtStatus)));
        // The summary text keeps its ampersand as stored.
        assertEquals("Long wait at the clinic & no news", text(first.findViewById(R.id.txtSummary)));

        // One more case for the guest becomes 1004. A pull gesture reloads both the rows and the
        // header count.
        addCases(1);
        pull(list);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("1004", text(list.getAdapter().getView(0, null, list).findViewById(R.id.txtIncidentID)));
        assertEquals("الحالات المسجلة (4)", text(screen.findViewById(R.id.mytext)));

        service.stop(); // a pull that fails leaves no stale rows over the emptied list
        pull(list);
        // getChildCount checks the rows actually on screen, not the adapter.
        assertEquals(0, list.getChildCount());
    }

    /** A finger dragged 100dp down the list from its top. */
    private static void pull(RefreshableListView list) {
        // 100dp is converted to pixels by screen density. ACTION_DOWN lands near the top of the
        // list, the move stops halfway, and the up event comes at the full distance.
        float pull = 100 * list.getResources().getDisplayMetrics().density;
        // All three events share down time t, as one gesture must, with event times 50 ms apart.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + pull / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + pull, 0));
        settle();
    }

    @Test
    public void moreShowsEveryCaseAndLessTheFirstFifty() {
        // 50 added cases plus the seeded 3 make 53. The list first shows 50 rows, while the header
        // counts all 53.
        addCases(50);
        MyCasesForPublicList screen = caseList(true);
        RefreshableListView list = screen.findViewById(R.id.listViewIncidentsOpen);
        TextView more = screen.findViewById(R.id.btnMore);
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("My Cases (53)", text(screen.findViewById(R.id.mytext)));
        // Row 0 is the newest added case; its assigned status is shown in English.
        assertEquals("Assigned", text(list.getAdapter().getView(0, null, list).findViewById(R.id.txtStatus)));
        // More shows all 53 rows and relabels itself Less; Less goes back to the first 50.
        more.performClick();
        settle();
        assertEquals(53, list.getAdapter().getCount());
        assertEquals("Less", more.getText().toString());
        more.performClick();
        settle();
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("More", more.getText().toString());
    }
}
