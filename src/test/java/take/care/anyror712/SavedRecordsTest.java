package take.care.anyror712;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import take.care.anyror712.providers.gujarat.SavedDataWebView;
import take.care.anyror712.providers.gujarat.SavedListFragment;
import take.care.anyror712.providers.gujarat.WebViewActivity;
import take.care.anyror712.stub.LandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static take.care.anyror712.AppDriver.lookUp;
import static take.care.anyror712.AppDriver.openEntry;
import static take.care.anyror712.AppDriver.openMain;
import static take.care.anyror712.AppDriver.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class SavedRecordsTest {
    private LandServer server;
    private MainActivity main;

    @Before
    public void openApp() throws Exception {
        server = AppDriver.startServer(0);
        main = openMain();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void save(ActivityController<WebViewActivity> record) {
        WebView webView = record.get().findViewById(R.id.webview);
        waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        shadowOf(record.get()).clickMenuItem(R.id.action_save);
    }

    private View savedList() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SavedListFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no saved list");
    }

    private RecyclerView cards(int count) {
        RecyclerView list = savedList().findViewById(R.id.recycler_list);
        waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void savedTabListsOpensAndDeletesRecords() {
        View screen = main.findViewById(android.R.id.content);
        save(lookUp(screen, "Ahmedabad", "Daskroi", "Bopal", "112/1"));
        save(lookUp(screen, "Surat", "Olpad", "Sayan", "501"));

        openEntry(main, "7/12 Land Record");
        RecyclerView list = cards(2);
        View first = list.getChildAt(0);
        assertEquals("112/1", text(first, R.id.card_surveyNo));
        assertEquals("Ahmedabad", text(first, R.id.sv_dname));
        assertEquals("Daskroi", text(first, R.id.sv_tname));
        assertEquals("Bopal", text(first, R.id.sv_vname));
        assertEquals("7/12", text(first, R.id.sv_type));
        assertEquals("501", text(list.getChildAt(1), R.id.card_surveyNo));

        first.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SavedDataWebView.class.getName(), opened.getComponent().getClassName());
        SavedDataWebView page = Robolectric.buildActivity(SavedDataWebView.class, opened).setup().get();
        String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("112/1") && html.contains("Ramesh Patel"));

        first.findViewById(R.id.delete_btn).performClick();
        assertEquals("501", text(cards(1).getChildAt(0), R.id.card_surveyNo));
        openEntry(main, "7/12 Land Record");
        assertEquals("501", text(cards(1).getChildAt(0), R.id.card_surveyNo));
    }

    @Test
    public void noSavedRecordsShowsTheNoDataText() {
        openEntry(main, "Saved Records");
        assertEquals(View.VISIBLE, savedList().findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, savedList().findViewById(R.id.recycler_list).getVisibility());
    }
}
