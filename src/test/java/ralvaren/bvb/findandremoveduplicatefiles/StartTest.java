/*
 * Tests the app's start. The launcher activity, found through the package manager's launch intent,
 * must be full screen, open the main screen after six seconds of looper time, and then finish. A
 * second test checks that a recreated splash starts the main screen once and that a destroyed
 * splash starts nothing.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends ScreenTest {

    @Test
    public void launcherOpensSplashThenMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Time is measured from before setup. Idling to 5999 ms after start must show nothing
        // started, and the next millisecond must start the main screen, which pins the delay at
        // 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 5999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(cpl_MainActivity.class, startNext(splash).get().getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void recreatedSplashOpensMainScreenOnceAndClosedSplashNone() {
        ActivityController<cpl_SplashScreen> splash = Robolectric.buildActivity(cpl_SplashScreen.class).setup();
        // After recreate, get() returns the new instance, whose start is checked below.
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
        // getNextStartedActivity consumes the intent, so a second non-null result would mean the
        // main screen was started twice.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash = Robolectric.buildActivity(cpl_SplashScreen.class).setup();
        // Destroying the splash before its delay ends must leave no start pending.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
