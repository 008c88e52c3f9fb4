/*
 * Tests, against LandServer, how the drawer is built from the served config and what opening its
 * entries does. Each test starts a fresh server, which points the config URL at it, and stops the
 * server afterwards. The failure test stops it early so that the fetch fails.
 */
package take.care.anyror712;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import take.care.anyror712.stub.LandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static take.care.anyror712.AppDriver.drawer;
import static take.care.anyror712.AppDriver.openEntry;
import static take.care.anyror712.AppDriver.openMain;
import static take.care.anyror712.AppDriver.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private LandServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void drawerHoldsTheConfigEntriesAndOpensTheFirstAsTabs() {
        MainActivity main = openMain();
        Menu menu = drawer(main);
        // The served config yields two top-level entries and a More section holding two more.
        assertEquals(3, menu.size());
        assertEquals("7/12 Land Record", menu.getItem(0).getTitle().toString());
        assertEquals("Ahmedabad 7/12", menu.getItem(1).getTitle().toString());
        assertEquals("More", menu.getItem(2).getTitle().toString());
        assertEquals("Saved Records", menu.getItem(2).getSubMenu().getItem(0).getTitle().toString());
        assertEquals("Record Map", menu.getItem(2).getSubMenu().getItem(1).getTitle().toString());

        // configLoaded opened the first entry; it has two tabs, so the pager shows them.
        assertEquals("7/12 Land Record", main.getTitle().toString());
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Search", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Saved", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void presetDistrictEntryGoesStraightToItsTalukas() {
        MainActivity main = openMain();
        openEntry(main, "Ahmedabad 7/12");
        assertEquals("Ahmedabad 7/12", main.getTitle().toString());
        // A one-tab entry uses the container, so the pager is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.viewpager).getVisibility());
        Spinner talukas = main.findViewById(R.id.spinner_taluka);
        waitUntil(() -> talukas.getVisibility() == View.VISIBLE);
        // For this entry the district spinner stays hidden and the talukas load directly.
        assertEquals("Daskroi", talukas.getAdapter().getItem(1));
        assertEquals(View.GONE, main.findViewById(R.id.spinner_state).getVisibility());
    }

    @Test
    public void purchaseFlaggedEntryStaysClosedWithItsMessage() {
        MainActivity main = openMain();
        openEntry(main, "Record Map");
        // The refused entry shows the message and leaves the first entry's title in place.
        assertEquals(main.getString(R.string.needs_paid_version), ShadowToast.getTextOfLatestToast());
        assertEquals("7/12 Land Record", main.getTitle().toString());
    }

    @Test
    public void failedConfigSaysSoAndLeavesTheMenuEmpty() {
        // Stopping the server before the activity exists makes the config fetch fail.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String message = RuntimeEnvironment.getApplication().getString(R.string.config_failed);
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // The failure path returns before adding items or calling configLoaded, so the drawer
        // stays empty.
        assertTrue(drawer(main).size() == 0);
    }
}
