/*
 * Walks the app screen by screen, starting from its launcher activity. Each screen is built
 * through setup from the intent the previous one started, given up to 1.5 s to start another, and
 * then printed under its class name with its visible texts. The walk ends on MainActivity. Any
 * other screen that never starts a next one fails the run when await times out.
 */
package com.garnolin.lexunuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnolin.lexunuser.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the stub backend, then the app launched as Android launches it, by
 * its launcher activity, printing each screen it reaches with the texts it shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is the intent a home-screen tap sends, so the first screen is the activity the
        // manifest marks as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            long settle = System.currentTimeMillis() + 1500;
            // Through await, this also waits for backend calls to finish, so the printed texts
            // include loaded data; a screen that forwards at once ends the wait early.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null || System.currentTimeMillis() > settle);
            System.out.println("== " + screen.getSimpleName());
            System.out.println(String.join(" | ", texts(activity.getWindow().getDecorView(), new ArrayList<>())));
            if (screen == MainActivity.class) {
                return;
            }
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // Skips hidden and gone subtrees whole, and empty texts are left out as well, so only what
        // a user could read gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
