/*
 * Runs the app end to end on the JVM. main hands this class to JUnit so that Robolectric's runner
 * builds the Android environment. launch then starts BackendServer, publishes its URL as a system
 * property, resolves the launcher activity and walks forward through the activities each screen
 * starts. For every screen, show prints the visible texts through printTexts and renders the decor
 * view to a PNG. The backend must be running before the first activity is built, and it is stopped
 * in finally even when a screen throws.
 */
package com.cyvaza.cytetia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: Robolectric plays the device. It starts the backend stand-in,
 * creates App, opens the manifest's launcher activity and follows the screens it opens, printing
 * each screen's texts and writing a PNG of it to target/launcher/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Upper bound on the screens followed, so a screen that keeps starting activities cannot loop
     * forever.
     */
    private static final int MAX_SCREENS = 5;

    /**
     * Exit status is 0 only when the test passed; each failure's stack trace goes to stderr first.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Set before any activity is built, so code that reads cytetia.host sees this server's
        // base URL.
        System.setProperty("cytetia.host", server.baseUrl());
        System.out.println("Backend stand-in: " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            // Throws IndexOutOfBoundsException when the manifest declares no launcher activity for
            // this package.
            intent.setClassName(app, launchers.get(0).activityInfo.name);
            File dir = new File("target/launcher");
            dir.mkdirs();
            // Stops after MAX_SCREENS screens or when the last screen started no activity; earlier
            // activities are left alive, not destroyed.
            for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
                // setup() drives the activity through create, start and resume, so App's lifecycle
                // callbacks see it as the front activity.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                // Runs the tasks already posted to the main looper, so the screen's first content
                // is in place before it is captured.
                shadowOf(Looper.getMainLooper()).idle();
                // The index is 1-based, so the first screen of class MainActivity is written as
                // 1-MainActivity.png.
                show(activity, new File(dir, (i + 1) + "-" + activity.getClass().getSimpleName() + ".png"));
                // Advances the paused clock by three seconds so that delayed posts, such as a
                // timed move to the next screen, fire now.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // The intent of the activity this screen started, or null, which ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("== " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Fixed canvas size; the EXACTLY specs force the decor view to these pixels whatever
        // display Robolectric reports, and layout must follow measure before draw.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    /**
     * Walks depth-first in child order; a view that is not VISIBLE is skipped together with its
     * whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so empty inputs still show their prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
