package take.care.anyror712;

import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import take.care.anyror712.providers.gujarat.WebViewActivity;
import take.care.anyror712.providers.gujarat.database.DataBaseHelper;
import take.care.anyror712.stub.LandServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static take.care.anyror712.AppDriver.choose;
import static take.care.anyror712.AppDriver.choosePlace;
import static take.care.anyror712.AppDriver.lookUp;
import static take.care.anyror712.AppDriver.openMain;
import static take.care.anyror712.AppDriver.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    private LandServer server;
    private int port;
    private MainActivity main;
    private View screen;

    @Before
    public void openLookup() throws Exception {
        server = AppDriver.startServer(0);
        port = new URL(server.url("")).getPort();
        main = openMain();
        screen = main.findViewById(android.R.id.content);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void restartServer() throws Exception {
        server.stop();
        server = AppDriver.startServer(port);
    }

    /** Stops the stand-in server and answers its port with the given handler instead. */
    private HttpServer serveInstead(HttpHandler handler) throws Exception {
        server.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        other.createContext("/", handler);
        other.start();
        return other;
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void waitVisible(int id) {
        waitUntil(() -> screen.findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void lookUpShowsTheRecordAndSaveStoresItOnce() {
        WebViewActivity record = lookUp(screen, "Ahmedabad", "Daskroi", "Bopal", "112/1").get();
        WebView webView = record.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Bopal") && page.contains("112/1") && page.contains("Ramesh Patel"));

        shadowOf(record).clickMenuItem(R.id.action_save);
        assertEquals(record.getString(R.string.record_saved), ShadowToast.getTextOfLatestToast());
        shadowOf(record).clickMenuItem(R.id.action_save);
        assertEquals(record.getString(R.string.record_already_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DataBaseHelper(record).getSavedData().size());
        assertEquals(page, new DataBaseHelper(record).getSavedData().get(0).getHtmlString());
    }

    @Test
    public void choosingAListsHintHidesTheControlsBelowIt() {
        choose(screen, R.id.spinner_state, "Ahmedabad");
        choose(screen, R.id.spinner_taluka, "Daskroi");
        waitVisible(R.id.spinner_village);
        choose(screen, R.id.spinner_state, "Select District");
        assertEquals(View.GONE, screen.findViewById(R.id.spinner_taluka).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.spinner_village).getVisibility());
    }

    @Test
    public void nonJsonErrorAndDownServerLeaveRefreshWhichStartsOver() throws Exception {
        choose(screen, R.id.spinner_state, "Select District");
        HttpServer errorPage = serveInstead(exchange -> answer(exchange, "<html><body>Service Unavailable</body></html>"));
        try {
            choose(screen, R.id.spinner_state, "Ahmedabad");
            waitVisible(R.id.refreshtext);
            assertEquals(View.GONE, screen.findViewById(R.id.spinner_taluka).getVisibility());
        } finally {
            errorPage.stop(0);
        }

        server = AppDriver.startServer(port);
        screen.findViewById(R.id.refreshTask).performClick();
        waitVisible(R.id.spinner_state);
        assertEquals(View.GONE, screen.findViewById(R.id.refreshtext).getVisibility());

        restartServer();
        choose(screen, R.id.spinner_state, "Surat");
        waitVisible(R.id.refreshtext);

        server.stop();
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        waitVisible(R.id.refreshtext);
        assertEquals(View.GONE, screen.findViewById(R.id.spinner_state).getVisibility());
    }

    @Test
    public void detailAnswerWithCustomErrorShowsErrorOccurred() throws Exception {
        View submit = choosePlace(screen, "Surat", "Olpad", "Sayan", "501");
        restartServer();
        submit.performClick();
        waitUntil(() -> "Error Occurred".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTheLookupWhileTheRecordLoadsOpensNothing() throws Exception {
        View submit = choosePlace(screen, "Surat", "Olpad", "Sayan", "501");
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch left = new CountDownLatch(1);
        HttpServer slow = serveInstead(exchange -> {
            asked.countDown();
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answer(exchange, "<html><body>record</body></html>");
        });
        try {
            submit.performClick();
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            AppDriver.openEntry(main, "Saved Records");
            left.countDown();
            // Tasks run one at a time, so this one's result is handled after the record request's.
            boolean[] handled = {false};
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... nothing) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void nothing) {
                    handled[0] = true;
                }
            }.execute();
            waitUntil(() -> handled[0]);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            slow.stop(0);
        }
    }
}
