/*
 * The first screen is found through the package's launch intent, so it is whatever the manifest
 * marks as launcher, without naming it. The window's decor view is then drawn whole and walked
 * depth first. Nothing is asserted.
 */
package com.brarovio.photo.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (mvn test skips it by name): Robolectric plays the phone, creates
 * ApplicationClass and the launcher activity from the manifest, draws the screen to
 * target/home.png and prints what it shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The intent's class name is loaded and narrowed to Activity before Robolectric builds it
        // with that same intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // Sized from the decor view once setup has laid it out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, so the file lands under the directory the test runs in.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(context.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ", which shows:");
        print(screen);
    }

    /**
     * Depth first, parents before children; Buttons subclass TextView, so they print too under
     * their own class name.
     */
    static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        // The instanceof test in the loop condition ends the loop for leaves before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
