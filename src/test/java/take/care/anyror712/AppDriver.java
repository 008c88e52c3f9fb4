/*
 * Test helpers that run the app under Robolectric and act through its views. startServer must come
 * first, because it points Config.CONFIG_URL at the test's LandServer before MainActivity reads
 * it. openMain, openEntry, choose and lookUp all rely on waitUntil. waitUntil advances the main
 * looper and gives background tasks real time, so network results and their onPostExecute steps
 * arrive before the next check.
 */
package take.care.anyror712;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import take.care.anyror712.providers.gujarat.WebViewActivity;
import take.care.anyror712.stub.LandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would, against the stand-in server. */
public final class AppDriver {

    private AppDriver() {
    }

    public static LandServer startServer(int port) throws IOException {
        // The records file path is relative to the working directory the tests run in.
        LandServer server = LandServer.start(port, Paths.get("stubs/server/records.txt"));
        // This is a static field, so every MainActivity built afterwards fetches from this server
        // until another startServer call changes it.
        Config.CONFIG_URL = server.url(LandServer.CONFIG_PATH + "?name=712");
        return server;
    }

    /** Lets background work and the main looper run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 500 rounds; each round idles the looper for 20 ms of its clock and then sleeps
        // for 20 ms of real time.
        for (int i = 0; i < 500; i++) {
            // Runs tasks posted to the main looper, such as AsyncTask results, and advances its
            // clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep lets background threads, such as an HTTP fetch, make progress
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    public static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty drawer means the config has loaded and configLoaded has already opened its
        // first entry, since both run in the same onPostExecute.
        waitUntil(() -> drawer(main).size() > 0);
        return main;
    }

    public static Menu drawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Clicks the drawer entry with that title, in a section or not. */
    public static void openEntry(MainActivity main, String title) {
        MenuItem item = find(drawer(main), title);
        assertTrue("no entry " + title, item != null);
        // Fires the item's click listener as a tap would, then idles so the resulting fragment
        // work runs.
        drawer(main).performIdentifierAction(item.getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuItem find(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Uses contentEquals because a title is a CharSequence, not necessarily a String.
            if (title.contentEquals(item.getTitle())) {
                return item;
            }
            // Depth first: an item's submenu is searched before the items that follow it.
            MenuItem inner = item.hasSubMenu() ? find(item.getSubMenu(), title) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits for the spinner to show, then chooses the item with that text in its search dialog. */
    public static void choose(View root, int spinnerId, String text) {
        Spinner spinner = root.findViewById(spinnerId);
        // Waits for data, not just visibility: the spinner must be shown and its adapter must hold
        // the text.
        waitUntil(() -> spinner.getVisibility() == View.VISIBLE && holds(spinner, text));
        spinner.performClick();
        // performClick has just built and shown the search dialog, so the latest dialog is that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findView(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                // Clicks a row of the dialog's filtered list, which the spinner maps back to its
                // own position.
                list.performItemClick(null, i, i);
                // Returns only once the spinner shows the chosen text.
                waitUntil(() -> text.equals(String.valueOf(spinner.getSelectedItem())));
                return;
            }
        }
        fail("no item " + text);
    }

    private static boolean holds(Spinner spinner, String text) {
        // A missing adapter counts as not holding the text, so the wait above keeps polling.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the view itself when it already has the type, or null when
     * nothing below it does.
     */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses a place on the open lookup screen and returns its submit button once it shows. */
    public static View choosePlace(View screen, String district, String taluka, String village, String survey) {
        // Each choose waits for its own spinner, so these steps also wait out any loading between
        // them; a spinner that never shows the text fails with a timeout.
        choose(screen, R.id.spinner_state, district);
        choose(screen, R.id.spinner_taluka, taluka);
        choose(screen, R.id.spinner_village, village);
        choose(screen, R.id.spinner_survey, survey);
        View submit = screen.findViewById(R.id.button_submit);
        waitUntil(() -> submit.getVisibility() == View.VISIBLE);
        return submit;
    }

    /** Looks up a record through the open lookup screen and opens the WebViewActivity it starts. */
    public static ActivityController<WebViewActivity> lookUp(View screen, String district, String taluka,
                                                             String village, String survey) {
        choosePlace(screen, district, taluka, village, survey).performClick();
        // A one-slot array, so the lambda can store the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept here rather than
        // read twice.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        // setup runs onCreate, which starts the record fetch with the intent's extras.
        return Robolectric.buildActivity(WebViewActivity.class, started[0]).setup();
    }
}
