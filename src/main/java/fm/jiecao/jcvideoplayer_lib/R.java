package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class dimen {
        public static final int jc_progress_dialog_margin_top = 2131361998;
        public static final int jc_volume_dialog_margin_left = 2131361999;
    }

    public static final class drawable {
        public static final int jc_backward_icon = 2130837744;
        public static final int jc_back = 2130837743;
        public static final int jc_click_error_selector = 2130837745;
        public static final int jc_click_pause_selector = 2130837746;
        public static final int jc_click_play_selector = 2130837747;
        public static final int jc_dialog_progress = 2130837748;
        public static final int jc_dialog_progress_bg = 2130837749;
        public static final int jc_enlarge = 2130837750;
        public static final int jc_error_normal = 2130837751;
        public static final int jc_error_pressed = 2130837752;
        public static final int jc_forward_icon = 2130837753;
        public static final int jc_loading = 2130837754;
        public static final int jc_loading_bg = 2130837755;
        public static final int jc_pause_normal = 2130837756;
        public static final int jc_pause_pressed = 2130837757;
        public static final int jc_play_normal = 2130837758;
        public static final int jc_play_pressed = 2130837759;
        public static final int jc_progress = 2130837760;
        public static final int jc_seek_progress = 2130837761;
        public static final int jc_seek_thumb = 2130837762;
        public static final int jc_seek_thumb_normal = 2130837763;
        public static final int jc_seek_thumb_pressed = 2130837764;
        public static final int jc_shrink = 2130837765;
        public static final int jc_title_bg = 2130837766;
        public static final int jc_volume_icon = 2130837767;
        public static final int jc_volume_progress_bg = 2130837768;
    }

    public static final class id {
        public static final int duration_image_tip = 2131755438;
        public static final int duration_progressbar = 2131755441;
        public static final int layout_bottom = 2131755428;
        public static final int surface_container = 2131755427;
        public static final int bottom_progressbar = 2131755436;
        public static final int cover = 2131755434;
        public static final int fullscreen = 2131755432;
        public static final int layout_top = 2131755433;
        public static final int loading = 2131755263;
        public static final int progress = 2131755430;
        public static final int start = 2131755067;
        public static final int thumb = 2131755435;
        public static final int tv_current = 2131755439;
        public static final int tv_duration = 2131755440;
        public static final int volume_progressbar = 2131755442;
        public static final int back = 2131755437;
        public static final int title = 2131755119;
        public static final int current = 2131755429;
        public static final int total = 2131755431;
    }

    public static final class layout {
        public static final int jc_layout_base = 2130968694;
        public static final int jc_layout_standard = 2130968695;
        public static final int jc_progress_dialog = 2130968696;
        public static final int jc_volume_dialog = 2130968697;
    }

    public static final class string {
        public static final int tips_not_wifi_cancel = 2131296349;
        public static final int tips_not_wifi = 2131296348;
        public static final int no_url = 2131296347;
        public static final int tips_not_wifi_confirm = 2131296350;
    }

    public static final class style {
        public static final int jc_vertical_progressBar = 2131427764;
        public static final int jc_popup_toast_anim = 2131427762;
        public static final int jc_style_dialog_progress = 2131427763;
    }
}
