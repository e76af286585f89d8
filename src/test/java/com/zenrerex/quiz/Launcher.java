/*
 * Starts the stub backend and launches the splash screen in Robolectric. It then builds the
 * activity named in the Intent the splash records, walks that screen's visible views into a text
 * listing, and draws the decor view into a bitmap. No assertions are made; the printout and the
 * saved image are the output.
 */
package com.zenrerex.quiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: starts the stub backend, launches the manifest's LAUNCHER activity
 * (SplashActivity) in Robolectric, follows it to the first screen a user sees and prints that
 * screen (also saved as target/launcher-screen.png). Run by name: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestSupport.waitForStartedActivity();
        // The class is taken from the recorded Intent's component, so the printout follows
        // whichever screen the splash chose rather than a fixed one.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The Intent is passed through so the screen sees the same extras the splash put in it.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        TestSupport.waitFor(() -> true);

        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen: " + screenClass.getSimpleName() + "\n");
        describe(root, out);
        System.out.println(out);

        // The bitmap takes the decor view's laid-out size, so the drawing covers exactly what
        // setup() laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/launcher-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Depth-first, children in index order, so lines appear in layout order.
     */
    private static void describe(View view, StringBuilder out) {
        // A hidden view (INVISIBLE or GONE) is dropped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so it must be tested first; it prints hint and text even when
        // the text is empty, e.g. hint "Ad" with text "ali" gives "  [Ad: ali]".
        if (view instanceof EditText) {
            out.append("  [").append(((EditText) view).getHint()).append(": ")
                    .append(((EditText) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
