/*
 * Hosts the drawer and the screen for the chosen entry. onCreate fills the drawer either from
 * Config's built-in menu or through ConfigParser, which later calls configLoaded to open the first
 * entry. Drawer clicks arrive in menuItemClicked. It shows a one-tab entry as a single fragment in
 * the container and a longer one as pages in the ViewPager with a TabLayout, hiding whichever of
 * the two is not in use.
 */
package take.care.anyror712;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import take.care.anyror712.drawer.MenuItemCallback;
import take.care.anyror712.drawer.NavItem;
import take.care.anyror712.drawer.SimpleMenu;

/**
 * The main screen: a drawer whose entries come from the remote config, and the open entry's
 * screen, one fragment or several as tabs.
 */
public class MainActivity extends AppCompatActivity implements MenuItemCallback, ConfigParser.CallBack {

    /** The argument key under which a fragment gets its String[] data. */
    public static final String FRAGMENT_DATA = "transaction_data";

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        // The toggle is added as a drawer listener and synced after the action bar's home button
        // is enabled, so the icon matches the drawer state.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();

        // The activity serves as the click callback for drawer items and, below, as the
        // ConfigParser callback.
        SimpleMenu menu = new SimpleMenu(navigationView.getMenu(), this, this);
        if (Config.USE_HARDCODED_CONFIG) {
            Config.configureMenu(menu, this);
        } else {
            new ConfigParser(Config.CONFIG_URL, menu, this, this).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button to open or close the drawer; other items
        // fall through.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void configLoaded(boolean anyRequiresPlus) {
        // Opens the first top-level item as if tapped, which reaches menuItemClicked through the
        // item's listener; an empty menu opens nothing.
        Menu menu = navigationView.getMenu();
        if (menu.size() > 0) {
            menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        }
    }

    @Override
    public void menuItemClicked(final List<NavItem> actions, MenuItem menuItem, boolean requiresPlus) {
        // The drawer closes on every click, even when the entry is refused below.
        drawer.closeDrawer(GravityCompat.START);
        // A purchase-flagged entry only shows the message; the title and current screen stay as
        // they were.
        if (requiresPlus) {
            Toast.makeText(this, R.string.needs_paid_version, Toast.LENGTH_LONG).show();
            return;
        }
        setTitle(menuItem.getTitle());
        if (actions.size() == 1) {
            // Dropping the adapter releases the pager's pages before the single fragment takes the
            // container.
            viewPager.setAdapter(null);
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            findViewById(R.id.container).setVisibility(View.VISIBLE);
            // commitNow applies the replace at once, so the fragment is in place before this
            // method returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, actions.get(0).getFragment()).commitNow();
            return;
        }
        // A fragment left from a single-tab entry is removed at once, so it does not stay attached
        // behind the pager.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
        }
        findViewById(R.id.container).setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        // A new adapter on every click; each page is a fresh fragment from NavItem.getFragment,
        // titled by its NavItem text. An empty list also lands here and shows no pages.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return actions.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return actions.get(position).getText();
            }
        });
        // Rebuilds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
