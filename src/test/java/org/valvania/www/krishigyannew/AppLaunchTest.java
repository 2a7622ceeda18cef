/*
 * Starts the activity the package manager names as the app's launcher, then builds whatever
 * activity it starts next, if any. It prints the final screen's visible text and checks which
 * class pair the launch went through. settle() runs before the next started activity is read, so
 * background tasks and posted messages have finished by then.
 */
package org.valvania.www.krishigyannew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would and prints what the screen the user ends on shows. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest extends AppTestSupport {

    @Test
    public void launcherStartsLanguageScreenWhichSendsANewUserToRegistration() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, and the class
        // name is read from its component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        settle();
        // This is null when the first screen starts nothing, and in that case the first screen is
        // the one printed and checked.
        Intent next = shadowOf(first).getNextStartedActivity();
        Activity screen = next == null ? first
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
        settle();
        System.out.println("Launcher: " + launcher.getName());
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
        // Comparing one joined string puts both class names in the failure message at once.
        assertEquals(LanguageActivity.class.getName() + " -> " + EksRegistration.class.getName(),
                launcher.getName() + " -> " + screen.getClass().getName());
    }

    /**
     * Walks the view tree depth first and skips a hidden view together with its whole subtree. Any
     * TextView, EditTexts and Buttons included, prints its text, or its hint in brackets when the
     * text is empty; it prints nothing when both are empty.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.length() == 0 && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + text);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
