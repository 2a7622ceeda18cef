package org.valvania.www.krishigyannew;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.valvania.www.krishigyannew.database.AppDb;

/**
 * Base of the screen tests: the app's AsyncTasks run on real threads against the stubs/ servers,
 * and settle() waits for them and for what they post to the main looper. Each test starts on a
 * fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final AtomicInteger RUNNING = new AtomicInteger();

    @Before
    public void runTasksOnThreads() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            RUNNING.incrementAndGet();
            POOL.execute(() -> {
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    @After
    public void forgetDatabase() {
        settle();
        AppDb.getInstance(RuntimeEnvironment.getApplication()).distroyInstance();
    }

    /** Runs the main looper until no task is running and nothing is left to run, 60 s at most. */
    public static void settle() {
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (RUNNING.get() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((RUNNING.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }
}
