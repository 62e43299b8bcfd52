package com.belbenix.p2pamericano;

public final class R {
    private R() {}

    public static final class color {
        public static int background_dark = 0x7f06001d;
        public static int black = 0x7f060022;
        public static int gray_text = 0x7f060066;
        public static int nav_icon_selected = 0x7f0602f7;
        public static int nav_icon_unselected = 0x7f0602f8;
        public static int primary_accent = 0x7f0602fc;
        public static int surface_dark = 0x7f06030b;
        public static int white = 0x7f060314;

        private color() {}
    }

    public static final class dimen {
        public static int category_sidebar_width = 0x7f070055;
        public static int epg_sidebar_width = 0x7f070091;
        public static int featured_desc_size = 0x7f0700b8;
        public static int featured_poster_height = 0x7f0700b9;
        public static int featured_poster_width = 0x7f0700ba;
        public static int featured_title_size = 0x7f0700bb;
        public static int movie_item_height = 0x7f07026f;
        public static int movie_item_margin = 0x7f070270;
        public static int movie_item_width = 0x7f070271;
        public static int profile_card_height = 0x7f070347;
        public static int profile_card_width = 0x7f070348;
        public static int profile_icon_size = 0x7f070349;
        public static int profile_text_subtitle = 0x7f07034a;
        public static int profile_text_title = 0x7f07034b;
        public static int search_bar_height = 0x7f07034c;
        public static int side_nav_icon_padding = 0x7f07034d;
        public static int side_nav_icon_size = 0x7f07034e;
        public static int side_nav_width = 0x7f07034f;

        private dimen() {}
    }

    public static final class drawable {
        public static int banner = 0x7f08007a;
        public static int bg = 0x7f08007b;
        public static int bg_badge_hd = 0x7f08007c;
        public static int bg_badge_outline = 0x7f08007d;
        public static int bg_circle_blue = 0x7f08007e;
        public static int bg_circle_blue_glow = 0x7f08007f;
        public static int bg_circle_cyan = 0x7f080080;
        public static int bg_circle_green = 0x7f080081;
        public static int bg_circle_red = 0x7f080082;
        public static int bg_login_input = 0x7f080083;
        public static int bg_profile_card = 0x7f080084;
        public static int bg_splash_gradient = 0x7f080085;
        public static int dashboard = 0x7f08008e;
        public static int filmes = 0x7f0800e5;
        public static int gradient_item_overlay = 0x7f0800e6;
        public static int gradient_overlay = 0x7f0800e7;
        public static int ic_launcher_background = 0x7f0800f2;
        public static int ic_launcher_foreground = 0x7f0800f3;
        public static int ic_movie = 0x7f0800f7;
        public static int ic_profile = 0x7f0800fc;
        public static int ic_series = 0x7f0800fe;
        public static int ic_settings = 0x7f0800ff;
        public static int ic_tv = 0x7f080100;
        public static int logo = 0x7f080102;
        public static int profile = 0x7f08014b;
        public static int selector_item_movie = 0x7f08014c;
        public static int selector_nav_focus = 0x7f08014d;
        public static int selector_nav_icon = 0x7f08014e;
        public static int series = 0x7f08014f;
        public static int tv = 0x7f080153;

        private drawable() {}
    }

    public static final class id {
        public static int bottom_container = 0x7f0a0063;
        public static int btn_accept_cdn = 0x7f0a0068;
        public static int btn_decline_cdn = 0x7f0a0069;
        public static int btn_favorite = 0x7f0a006a;
        public static int btn_forward = 0x7f0a006b;
        public static int btn_login = 0x7f0a006c;
        public static int btn_logout_card = 0x7f0a006d;
        public static int btn_play_pause = 0x7f0a006e;
        public static int btn_rewind = 0x7f0a006f;
        public static int btn_watch = 0x7f0a0070;
        public static int cl_item_channel = 0x7f0a0083;
        public static int cl_profile_section = 0x7f0a0084;
        public static int cl_series_seasons = 0x7f0a0085;
        public static int cl_sub_nav = 0x7f0a0086;
        public static int controller_layout = 0x7f0a0095;
        public static int cv_item_root = 0x7f0a009e;
        public static int cv_poster = 0x7f0a009f;
        public static int dashboard_lists = 0x7f0a00a0;
        public static int et_search = 0x7f0a00cd;
        public static int et_username = 0x7f0a00ce;
        public static int ivItemPoster = 0x7f0a0138;
        public static int iv_backdrop = 0x7f0a0139;
        public static int iv_cdn_bg = 0x7f0a013a;
        public static int iv_channel_logo = 0x7f0a013b;
        public static int iv_login_bg = 0x7f0a013c;
        public static int iv_login_logo = 0x7f0a013d;
        public static int iv_logo = 0x7f0a013e;
        public static int iv_poster = 0x7f0a013f;
        public static int iv_profile_bg = 0x7f0a0140;
        public static int iv_splash_bg = 0x7f0a0141;
        public static int llMetadata = 0x7f0a014e;
        public static int ll_categories_sidebar = 0x7f0a014f;
        public static int ll_controls = 0x7f0a0150;
        public static int ll_epg_sidebar = 0x7f0a0151;
        public static int ll_featured_actions_container = 0x7f0a0152;
        public static int ll_loading_info = 0x7f0a0153;
        public static int ll_movie_info_container = 0x7f0a0154;
        public static int ll_player_epg_container = 0x7f0a0155;
        public static int ll_progress = 0x7f0a0156;
        public static int ll_search_bar = 0x7f0a0157;
        public static int main_content_scroll = 0x7f0a015b;
        public static int nav_dashboard = 0x7f0a019a;
        public static int nav_movies = 0x7f0a019c;
        public static int nav_profile = 0x7f0a019d;
        public static int nav_series = 0x7f0a019e;
        public static int nav_tv = 0x7f0a019f;
        public static int pb_buffering = 0x7f0a01d0;
        public static int pb_loading = 0x7f0a01d1;
        public static int pb_login = 0x7f0a01d2;
        public static int pb_program_progress = 0x7f0a01d3;
        public static int player_view = 0x7f0a01d7;
        public static int rv_categories = 0x7f0a01ea;
        public static int rv_content_list = 0x7f0a01eb;
        public static int rv_epg_sidebar = 0x7f0a01ec;
        public static int rv_episodes = 0x7f0a01ed;
        public static int rv_movies = 0x7f0a01ee;
        public static int rv_player_epg_list = 0x7f0a01ef;
        public static int rv_seasons = 0x7f0a01f0;
        public static int rv_series = 0x7f0a01f1;
        public static int seek_bar = 0x7f0a0206;
        public static int side_nav = 0x7f0a0210;
        public static int tvItemRating = 0x7f0a0268;
        public static int tvItemTitle = 0x7f0a0269;
        public static int tv_buffering_percent = 0x7f0a026a;
        public static int tv_category_count = 0x7f0a026b;
        public static int tv_category_name = 0x7f0a026c;
        public static int tv_category_title = 0x7f0a026d;
        public static int tv_channel_name = 0x7f0a026e;
        public static int tv_channel_number = 0x7f0a026f;
        public static int tv_count_channels = 0x7f0a0270;
        public static int tv_count_movies = 0x7f0a0271;
        public static int tv_count_series = 0x7f0a0272;
        public static int tv_current_program = 0x7f0a0273;
        public static int tv_current_time = 0x7f0a0274;
        public static int tv_epg_channel_name = 0x7f0a0275;
        public static int tv_epg_current_title = 0x7f0a0276;
        public static int tv_epg_description = 0x7f0a0277;
        public static int tv_epg_time = 0x7f0a0278;
        public static int tv_epg_title = 0x7f0a0279;
        public static int tv_episode_info = 0x7f0a027a;
        public static int tv_episode_number = 0x7f0a027b;
        public static int tv_episode_title = 0x7f0a027c;
        public static int tv_featured_description = 0x7f0a027d;
        public static int tv_featured_title = 0x7f0a027e;
        public static int tv_genre = 0x7f0a027f;
        public static int tv_live_buffer_percent = 0x7f0a0280;
        public static int tv_network_speed = 0x7f0a0281;
        public static int tv_p2p_badge = 0x7f0a0282;
        public static int tv_player_epg_time = 0x7f0a0283;
        public static int tv_player_epg_title = 0x7f0a0284;
        public static int tv_player_title = 0x7f0a0285;
        public static int tv_profile_expiry_card = 0x7f0a0286;
        public static int tv_profile_username_card = 0x7f0a0287;
        public static int tv_progress_percent = 0x7f0a0288;
        public static int tv_rating = 0x7f0a0289;
        public static int tv_season_name = 0x7f0a028a;
        public static int tv_status = 0x7f0a028b;
        public static int tv_total_time = 0x7f0a028c;

        private id() {}
    }

    public static final class integer {
        public static int movie_grid_columns = 0x7f0b0030;

        private integer() {}
    }

    public static final class layout {
        public static int activity_cdn = 0x7f0d001c;
        public static int activity_login = 0x7f0d001d;
        public static int activity_main = 0x7f0d001e;
        public static int activity_player = 0x7f0d001f;
        public static int activity_splash = 0x7f0d0020;
        public static int item_category = 0x7f0d003d;
        public static int item_channel = 0x7f0d003e;
        public static int item_epg = 0x7f0d003f;
        public static int item_episode = 0x7f0d0040;
        public static int item_movie = 0x7f0d0041;
        public static int item_season = 0x7f0d0042;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f11001c;
        public static int btn_login = 0x7f110024;
        public static int hd = 0x7f11006a;
        public static int imdb = 0x7f11006d;
        public static int login_subtitle = 0x7f11006f;
        public static int login_title = 0x7f110070;
        public static int movie_releases = 0x7f110097;
        public static int profile_expiry = 0x7f1100dd;
        public static int selection_for_you = 0x7f1100e2;
        public static int username_hint = 0x7f1100e6;
        public static int watch_now = 0x7f1100e7;

        private string() {}
    }

    public static final class style {
        public static int Theme_P2PAmericano = 0x7f120299;
        public static int Theme_P2PAmericano_NoActionBar = 0x7f12029a;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;

        private xml() {}
    }
}
