/*
 * Shows one looked-up record and lets the user keep it. onCreate starts RecordTask with the
 * intent's url and Cookie extras; the task's onPostExecute stores the page in htmlString and
 * renders it. The Save action reads the place extras from the same intent and checks
 * DataBaseHelper for an earlier copy. If there is none, it inserts an InFo holding the names, the
 * type and the stored page.
 */
package take.care.anyror712.providers.gujarat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;

import take.care.anyror712.R;
import take.care.anyror712.providers.gujarat.database.DataBaseHelper;
import take.care.anyror712.providers.gujarat.models.InFo;

/**
 * Fetches the looked-up record's page from the service with the session's Cookie value, shows it,
 * and saves it on the Save action.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * Set only by a successful fetch in RecordTask.onPostExecute, and read by the Save action.
     */
    private String htmlString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        // Both extras are passed by position: params[0] is the url and params[1] the Cookie value.
        new RecordTask().execute(getIntent().getStringExtra("url"), getIntent().getStringExtra("Cookie"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Save item is handled here.
        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }
        String surveyNo = getIntent().getStringExtra("surveyNo");
        String villageName = getIntent().getStringExtra("villageName");
        DataBaseHelper helper = new DataBaseHelper(this);
        // A record counts as saved only when survey number and village both match, so the same
        // survey number in another village is saved as a separate row.
        if (helper.AlreadySaved(surveyNo, villageName)) {
            Toast.makeText(this, R.string.record_already_saved, Toast.LENGTH_LONG).show();
        } else {
            // The InFo carries five intent extras and the page; its id and name fields stay unset.
            InFo info = new InFo();
            info.setSurveyNo(surveyNo);
            info.setDistrictName(getIntent().getStringExtra("districtName"));
            info.setTalukaName(getIntent().getStringExtra("talukaName"));
            info.setVillagetName(villageName);
            info.setType(getIntent().getStringExtra("type"));
            info.setHtmlString(htmlString);
            helper.InsertData(info);
            Toast.makeText(this, R.string.record_saved, Toast.LENGTH_LONG).show();
        }
        return true;
    }

    /** GETs the url with the Cookie header; answers the page, or null when the fetch failed. */
    private class RecordTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(params[0]);
            // The request carries the Cookie value from the intent as a single header.
            get.setHeader("Cookie", params[1]);
            try {
                HttpResponse response = client.execute(get);
                // The body is read before the status check, then dropped if the status is not 200.
                String page = EntityUtils.toString(response.getEntity());
                return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? page : null;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String page) {
            // A failed fetch leaves the WebView blank and htmlString unchanged.
            if (page == null) {
                Toast.makeText(WebViewActivity.this, R.string.record_failed, Toast.LENGTH_LONG).show();
                return;
            }
            htmlString = page;
            webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
        }
    }
}
