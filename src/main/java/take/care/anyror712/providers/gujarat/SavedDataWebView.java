/*
 * Renders a stored page from its intent extra in a WebView, without fetching anything.
 */
package take.care.anyror712.providers.gujarat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows a saved record's page, which it gets under "htmlcode".
 */
public class SavedDataWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(take.care.anyror712.R.layout.activity_webview);
        WebView webView = findViewById(take.care.anyror712.R.id.webview);
        // The HTML from the extra is rendered directly as UTF-8 text, so this screen needs no
        // network access.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("htmlcode"), "text/html", "UTF-8", null);
    }
}
