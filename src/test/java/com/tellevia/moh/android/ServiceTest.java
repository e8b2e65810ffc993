package com.tellevia.moh.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import moh.standin.MohWebService;
import moh.standin.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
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
        service = MohWebService.start(0).useAsHttpProxy();
        store = service.store();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs what the main looper holds: the tasks' results and the screens they start. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
