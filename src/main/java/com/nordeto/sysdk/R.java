package com.nordeto.sysdk;

public final class R {
    public static final class drawable {
        public static final int back = 2130837504;
        public static final int game = 2130837505;
        public static final int snake_demo_cancel = 2130837506;
        public static final int snake_demo_dialog_account_login_back = 2130837507;
        public static final int snake_demo_dialog_back = 2130837508;
        public static final int snake_demo_dialog_bottom_control = 2130837509;
        public static final int snake_demo_dialog_quick_login_back = 2130837510;
        public static final int snake_demo_dialog_quick_remind_back = 2130837511;
        public static final int snake_demo_dialog_top_control = 2130837512;
        public static final int snake_demobtn = 2130837513;
    }

    public static final class style {
        public static final int AppTheme = 2131230720;
        public static final int SnakeDemoDialog = 2131230721;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int activity_protocol = 2130968577;
    }

    public static final class color {
        public static final int colorAccent = 2131099648;
        public static final int colorPrimary = 2131099649;
        public static final int colorPrimaryDark = 2131099650;
        public static final int snake_demo_color_transparent = 2131099651;
        public static final int snake_demo_fragment_gray_a = 2131099652;
        public static final int snake_demo_fragment_gray_b = 2131099653;
        public static final int snake_demo_theme_black = 2131099654;
        public static final int snake_demo_theme_orange = 2131099655;
        public static final int snake_demo_theme_white = 2131099656;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int snake_demo_content_btn_height_a = 2131034114;
        public static final int snake_demo_land_quick_login_dialog_height = 2131034115;
        public static final int snake_demo_land_quick_login_dialog_title_height = 2131034116;
        public static final int snake_demo_land_quick_login_dialog_width = 2131034117;
        public static final int snake_demo_line_size = 2131034118;
        public static final int snake_demo_text_size_16 = 2131034119;
    }

    public static final class id {
        public static final int snake_demo_agree = 2131296270;
        public static final int snake_demo_game_ll = 2131296259;
        public static final int snake_demo_login = 2131296258;
        public static final int snake_demo_logout = 2131296264;
        public static final int snake_demo_pay_1 = 2131296260;
        public static final int snake_demo_pay_10 = 2131296261;
        public static final int snake_demo_pay_100 = 2131296262;
        public static final int snake_demo_protocol = 2131296256;
        public static final int snake_demo_protocol_cancel = 2131296272;
        public static final int snake_demo_protocol_content = 2131296266;
        public static final int snake_demo_protocol_operation = 2131296268;
        public static final int snake_demo_protocol_rl = 2131296265;
        public static final int snake_demo_protocol_title = 2131296267;
        public static final int snake_demo_refuse = 2131296269;
        public static final int snake_demo_snake_protocol_content = 2131296271;
        public static final int snake_demo_switch = 2131296263;
        public static final int snake_demo_userCenter = 2131296257;
    }
}
