/*
 * Base class for tests that call the web service. Each test starts a service on a free port, and
 * the app's stored URL reaches it through the HTTP proxy setting. The tests read and change the
 * service's Store directly to set up cases or to check what a screen saved. AsyncTask work runs
 * inline on the thread that executes it, while results posted to the main looper wait until settle
 * runs them.
 */
package com.tellevia.moh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import moh.standin.MohWebService;
import moh.standin.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the tests that reach the web service: each test gets a fresh stand-in, which the app's
 * stored URL reaches through the proxy setting, and the app's AsyncTasks run as they are started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {

    protected MohWebService service;
    protected Store store;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick any free port, so tests never clash over a fixed one.
        service = MohWebService.start(0).useAsHttpProxy();
        store = service.store();
        // Background work runs as soon as a task is executed, so only the looper has to be drained
        // afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        // Some tests stop the service themselves, partway through, to make the next request fail.
        service.stop();
    }

    /** Runs what the main looper holds: the tasks' results and the screens they start. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that a TextView shows. */
    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Lays the view out 480 by 4000 pixels: a list makes its rows. */
    protected static void layOut(View v) {
        // Exact 480 by 4000 sizes give the list room to create a row view for each item that fits
        // in that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    /** Picks a spinner's row and lets what it starts run. */
    protected static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        settle();
    }

    /** What a started last, past the home screen's permission requests, or null; forgets all started before. */
    protected static Intent started(Activity a) {
        Intent found = null, i;
        // Intents come off the queue newest first, so the first one that is not a permission
        // request is the last screen started. The loop keeps draining so older intents cannot show
        // up in a later check.
        while ((i = shadowOf(a).getNextStartedActivity()) != null)
            if (found == null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) found = i;
        return found;
    }

    protected static String startedClass(Activity a) {
        Intent i = started(a);
        // Null when nothing other than permission requests was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The screen that a started last, checked to be cls, and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = started(from);
        assertNotNull("nothing started " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The screen is built from the real Intent, so extras such as the case id reach it.
        T screen = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return screen;
    }
}
