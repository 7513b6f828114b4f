package com.BradeTia.PLVE;

/** @noinspection all*/
public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher_background = 2131230929;
        public static int node_modules_reactnativecalendars_src_calendar_img_next = 2131230966;
        public static int node_modules_reactnativecalendars_src_calendar_img_previous = 2131230967;
        public static int node_modules_reactnativecalendars_src_img_down = 2131230968;
        public static int node_modules_reactnativecalendars_src_img_up = 2131230969;
        public static int node_modules_reactnativeelementdropdown_src_assets_close = 2131230970;
        public static int node_modules_reactnativeelementdropdown_src_assets_down = 2131230971;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131230972;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131230973;
        public static int rn_edit_text_material = 2131230991;
        public static int src_assets_icon_home = 2131230995;
        public static int src_assets_icon_my = 2131230996;
        public static int src_assets_icon_scan = 2131230997;
        public static int src_assets_icon_setting = 2131230998;
        public static int src_assets_icon_shopping = 2131230999;
        public static int src_assets_image_backbutton = 2131231000;
        public static int src_assets_image_loginimage = 2131231001;
        public static int src_assets_image_logo_plve = 2131231002;
        public static int src_assets_image_no_image = 2131231003;
        public static int src_assets_image_playve_app = 2131231004;
        public static int src_assets_image_plve = 2131231005;
        public static int src_assets_image_qrbackground = 2131231006;
        public static int src_assets_image_qrmodeimage = 2131231007;
        public static int src_screens_login_loginimage_appleloginbutton = 2131231008;
        public static int src_screens_login_loginimage_googleloginbutton = 2131231009;
        public static int src_screens_login_loginimage_kakaologinbutton = 2131231010;
        public static int src_screens_login_loginimage_weibologinbutton = 2131231011;

        private drawable() {}
    }

    public static final class id {
        public static int imageViewBottom = 2131362099;
        public static int imageViewTop = 2131362100;
        public static int imageWhiteCard = 2131362101;
        public static int image_view_fit_to_scan = 2131362102;
        public static int surfaceview = 2131362313;

        private id() {}
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427382;
        public static int react_native_inspector_proxy_port = 2131427383;

        private integer() {}
    }

    public static final class layout {
        public static int activity_main = 2131558429;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class raw {
        public static int src_assets_mp4_video = 2131755022;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820578;
        public static int default_web_client_id = 2131820636;
        public static int gcm_defaultSenderId = 2131820701;
        public static int google_api_key = 2131820702;
        public static int google_app_id = 2131820703;
        public static int google_crash_reporting_api_key = 2131820704;
        public static int google_storage_bucket = 2131820705;
        public static int kakao_app_key = 2131820712;
        public static int project_id = 2131820807;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131886090;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2132017155;

        private xml() {}
    }
}
