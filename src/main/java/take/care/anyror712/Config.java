package take.care.anyror712;

import take.care.anyror712.drawer.SimpleMenu;

public class Config {

    public static String CONFIG_URL = "http://config.example/api/landapp/android/index.php?name=712";

    public static boolean USE_HARDCODED_CONFIG = false;

    /** Show interstitial ad every this many pages */
    public static final int INTERSTITIAL_INTERVAL = 5;

    public static final boolean USE_WP_FRIENDLY = true;

    /** Set true to let youtube open in admob app. */
    public static final boolean ADMOB_YOUTUBE = true;

    /** Set true to hide Navigation drawer */
    public static final boolean HIDE_DRAWER = false;

    /** Open Youtube links in external You tube app */
    public static final boolean PLAY_EXTERNAL = false;

    /** Open Youtube links in in line YoutubePlayer
     * */
    public static final boolean OPEN_INLINE_EXTERNAL = false;

    /** Open Youtube links by Intent.ACTION_VIEW intent
     * */
    public static final boolean OPEN_EXPLICIT_EXTERNAL = true;


    /** Hook to manually configure the menu; reports the config as loaded.
     */
    public static void configureMenu(SimpleMenu simpleMenu, ConfigParser.CallBack cb) {
        // The callback fires before this method returns, always with plus false; the passed menu
        // is left unchanged, so any items must be added here before the call.
        boolean plus=false;

        cb.configLoaded(plus);
    }
}
