package take.care.anyror712;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import take.care.anyror712.stub.LandServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host: starts the stand-in server on 127.0.0.1, points Config.CONFIG_URL
 * at it (or at the config.url setting), launches SplashActivity as the launcher intent would and
 * follows each started activity until MainActivity shows its first drawer entry. It prints what
 * each screen shows and saves a screenshot of each under target/screens. Run it with
 * `mvn test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        LandServer server = LandServer.start(0, Paths.get(System.getProperty("records", "stubs/server/records.txt")));
        try {
            Config.CONFIG_URL = System.getProperty("config.url", server.url(LandServer.CONFIG_PATH + "?name=712"));
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            ActivityController<?> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
            show(splash.get(), "1-splash");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            ActivityController<?> welcome = next(splash, WelcomeActivity.class);
            show(welcome.get(), "2-welcome");
            welcome.get().findViewById(R.id.welcome_start).performClick();

            Activity main = next(welcome, MainActivity.class).get();
            NavigationView drawer = main.findViewById(R.id.nav_view);
            for (int i = 0; i < 300 && !shown(main.findViewById(R.id.spinner_state)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Drawer:");
            printMenu(drawer.getMenu(), "  ");
            show(main, "3-main");
        } finally {
            server.stop();
        }
    }

    /** Starts the activity that the given one started, as the host would, and pauses the old one. */
    private static ActivityController<?> next(ActivityController<?> from, Class<? extends Activity> expected) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || !expected.getName().equals(started.getComponent().getClassName())) {
            throw new IllegalStateException(from.get().getClass().getSimpleName() + " did not start " + expected.getSimpleName());
        }
        from.pause();
        return Robolectric.buildActivity(expected, started).setup();
    }

    private static Activity show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
        return activity;
    }

    private static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printMenu(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(indent + item.getTitle());
            if (item.hasSubMenu()) {
                printMenu(item.getSubMenu(), indent + "  ");
            }
        }
    }
}
