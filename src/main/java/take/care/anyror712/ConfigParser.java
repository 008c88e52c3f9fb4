/*
 * Fetches the config JSON on a background thread, then turns it into drawer items on the main
 * thread. onPostExecute first builds every entry's NavItem list through navItems and provider.
 * Only then does it add the entries to the given SimpleMenu, either at top level or under one
 * SimpleSubMenu per section name. Any fetch or parse failure ends in one toast and no callback; on
 * success CallBack.configLoaded runs once, after the whole menu is filled.
 */
package take.care.anyror712;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import take.care.anyror712.drawer.NavItem;
import take.care.anyror712.drawer.SimpleMenu;
import take.care.anyror712.drawer.SimpleSubMenu;
import take.care.anyror712.providers.gujarat.MainFragment;
import take.care.anyror712.providers.gujarat.SavedListFragment;

/**
 * Downloads the JSON config in the background and fills the drawer menu with its entries. The
 * config is an array of entries: {"title", "submenu" (optional section name), "iap" (optional
 * purchase flag), "tabs": [{"title", "provider" ("gujarat" or "saved"), "arguments": [...]}]}.
 */
public class ConfigParser extends AsyncTask<Void, Void, String> {

    public interface CallBack {
        /** Called once the menu is filled; the flag tells whether any entry needs purchase. */
        void configLoaded(boolean anyRequiresPlus);
    }

    /**
     * All four are fixed at construction; menu and context are only used in onPostExecute, on the
     * main thread.
     */
    private final String url;
    private final SimpleMenu menu;
    private final Context context;
    private final CallBack callBack;

    public ConfigParser(String url, SimpleMenu menu, Context context, CallBack callBack) {
        this.url = url;
        this.menu = menu;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Runs off the main thread; any IOException, such as an unreachable host, becomes a
            // null result.
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
            // The body is read before the status is checked, with UTF-8 as the fallback charset; a
            // status other than 200 discards it and returns null.
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        boolean anyRequiresPlus = false;
        try {
            // A failed fetch becomes a JSONException so that it takes the same toast-and-return
            // path as malformed JSON.
            if (json == null) {
                throw new JSONException("no config");
            }
            JSONArray entries = new JSONArray(json);
            // First pass resolves every entry's tabs before anything is added, so a bad tab or
            // unknown provider anywhere fails before the menu is touched; actions.get(i) lines up
            // with entry i.
            List<List<NavItem>> actions = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                actions.add(navItems(entries.getJSONObject(i).getJSONArray("tabs")));
            }
            // Maps a section name to its submenu, created on first use; e.g. two entries with
            // submenu "More" land in one section, in config order.
            Map<String, SimpleSubMenu> sections = new HashMap<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String title = entry.getString("title");
                boolean requiresPlus = entry.optBoolean("iap", false);
                // True if any entry is flagged; e.g. flags false, true, false give true.
                anyRequiresPlus |= requiresPlus;
                String section = entry.optString("submenu", "");
                // A missing or empty submenu puts the entry at top level.
                if (section.isEmpty()) {
                    menu.add(title, 0, actions.get(i), requiresPlus, context);
                } else {
                    if (!sections.containsKey(section)) {
                        sections.put(section, new SimpleSubMenu(menu, section));
                    }
                    sections.get(section).add(title, 0, actions.get(i), requiresPlus, context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.config_failed, Toast.LENGTH_LONG).show();
            // Returning here skips configLoaded, so no entry is opened after a failure.
            return;
        }
        callBack.configLoaded(anyRequiresPlus);
    }

    private static List<NavItem> navItems(JSONArray tabs) throws JSONException {
        List<NavItem> items = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            JSONArray arguments = tab.optJSONArray("arguments");
            // A tab without arguments still gets an empty array, never null.
            String[] data = new String[arguments == null ? 0 : arguments.length()];
            for (int j = 0; j < data.length; j++) {
                data[j] = arguments.getString(j);
            }
            items.add(new NavItem(tab.getString("title"), provider(tab.getString("provider")), data));
        }
        return items;
    }

    private static Class<? extends Fragment> provider(String name) throws JSONException {
        switch (name) {
            case "gujarat":
                return MainFragment.class;
            case "saved":
                return SavedListFragment.class;
            default:
                // An unknown provider fails the whole config, not just this tab.
                throw new JSONException("Unknown provider " + name);
        }
    }
}
