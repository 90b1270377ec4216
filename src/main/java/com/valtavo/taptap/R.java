package com.valtavo.taptap;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int antiaddictionui_common_text_style = 2131755751;
        public static final int tds_common_DialogTheme = 2131755755;
        public static final int tds_common_animation_slideSheetDialog_landscape = 2131755756;
        public static final int tds_common_animation_slideSheetDialog_portrait = 2131755757;
        public static final int tds_common_permission_dialog = 2131755758;

        private style() {
        }
    }

    public static final class string {
        public static final int antiaddictionui_dialog_tap_authorization_title = 2131689499;
        public static final int antiaddictionui_fetch_realname_fail = 2131689500;
        public static final int antiaddictionui_network_error = 2131689501;
        public static final int antiaddictionui_retry = 2131689502;
        public static final int antiaddictionui_return_game = 2131689503;

        private string() {
        }
    }

    public static final class layout {
        public static final int antiaddiction_loading_toast = 2131427356;
        public static final int antiaddictionui_dialog_common_title_bar = 2131427357;
        public static final int antiaddictionui_dialog_game_health_reminder = 2131427358;
        public static final int antiaddictionui_dialog_game_real_name = 2131427359;
        public static final int antiaddictionui_dialog_tap_authorization = 2131427360;
        public static final int antiaddictionui_view_alert = 2131427361;
        public static final int antiaddictionui_view_toast_message = 2131427362;
        public static final int tds_common_activity_oauth_entry = 2131427443;
        public static final int tds_common_permission_forward_setting = 2131427444;
        public static final int tds_common_view_alert = 2131427445;
        public static final int tds_common_view_preloading = 2131427446;
        public static final int tds_common_view_refresh_area = 2131427447;
        public static final int tds_common_view_toast = 2131427448;
        public static final int tds_common_view_toast_message = 2131427449;
        public static final int tds_common_webview_authorize = 2131427450;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int antiaddiction_loading = 2131165276;
        public static final int antiaddiction_loading_bg = 2131165277;
        public static final int antiaddictionui_alert_negative_gray_bg = 2131165278;
        public static final int antiaddictionui_alert_positive_bg = 2131165279;
        public static final int antiaddictionui_bg_white_radius_8dp = 2131165280;
        public static final int antiaddictionui_common_bg_toast = 2131165281;
        public static final int antiaddictionui_edit_cursor = 2131165282;
        public static final int antiaddictionui_shape_bg_edit_text_18dp = 2131165283;
        public static final int antiaddictionui_shape_bg_switch_account = 2131165284;
        public static final int antiaddictionui_shape_solid_black_bg_12dp = 2131165285;
        public static final int icon_back = 2131165307;
        public static final int icon_close = 2131165308;
        public static final int icon_triangle = 2131165309;
        public static final int logo_tap_certification_service = 2131165312;
        public static final int tds_common_alert_negative_gray_bg = 2131165346;
        public static final int tds_common_alert_positive_bg = 2131165347;
        public static final int tds_common_authorize_cancel = 2131165348;
        public static final int tds_common_authorize_cancel_pressed = 2131165349;
        public static final int tds_common_bg_gray_radius_8dp = 2131165350;
        public static final int tds_common_bg_loading = 2131165351;
        public static final int tds_common_bg_toast = 2131165352;
        public static final int tds_common_bg_white_radius_8dp = 2131165353;
        public static final int tds_common_btn_close = 2131165354;
        public static final int tds_common_ic_avatar_default = 2131165355;
        public static final int tds_common_ic_preloading_avatar = 2131165356;
        public static final int tds_common_ic_refresh = 2131165357;
        public static final int tds_common_loading_toast = 2131165358;
        public static final int tds_common_permission_alert_bg = 2131165359;
        public static final int tds_common_permission_close = 2131165360;
        public static final int tds_common_permission_negative_bg = 2131165361;
        public static final int tds_common_permission_positive_bg = 2131165362;
        public static final int tds_common_webview_close = 2131165363;

        private drawable() {
        }
    }

    public static final class color {
        public static final int antiaddictionui_color_15c5ce = 2131034141;
        public static final int antiaddictionui_color_222222 = 2131034142;
        public static final int antiaddictionui_color_888888 = 2131034143;
        public static final int antiaddictionui_color_bfbfbf = 2131034144;
        public static final int antiaddictionui_color_black_a30 = 2131034145;

        private color() {
        }
    }

    public static final class anim {
        public static final int antiaddiction_anim_loading = 2130771980;
        public static final int tds_common_anim_loading = 2130772035;
        public static final int tds_common_slide_sheet_land_slide_in = 2130772036;
        public static final int tds_common_slide_sheet_land_slide_out = 2130772037;
        public static final int tds_common_slide_sheet_port_slide_in = 2130772038;
        public static final int tds_common_slide_sheet_port_slide_out = 2130772039;

        private anim() {
        }
    }

    public static final class id {
        public static final int bt_permission_cancel = 2131230812;
        public static final int bt_permission_ok = 2131230813;
        public static final int close = 2131230836;
        public static final int container = 2131230842;
        public static final int et_user_identification = 2131230888;
        public static final int et_user_real_name = 2131230889;
        public static final int fl_toast_loading = 2131230900;
        public static final int include_title_bar = 2131230926;
        public static final int iv_back = 2131230933;
        public static final int iv_close = 2131230934;
        public static final int iv_permission_close = 2131230936;
        public static final int iv_toast_loading = 2131230938;
        public static final int ll_detail_tips = 2131230953;
        public static final int ll_use_tap_real_name_tips = 2131230955;
        public static final int preLoadingLinearLayout = 2131231045;
        public static final int progress = 2131231047;
        public static final int refreshAreaLinearLayout = 2131231053;
        public static final int refreshMessageTextView = 2131231054;
        public static final int rl_permission_top = 2131231060;
        public static final int sdk_fg_container = 2131231073;
        public static final int taptap_sdk_container = 2131231134;
        public static final int tds_common_tag_unhandled_key_event_manager = 2131231135;
        public static final int tds_common_tag_unhandled_key_listeners = 2131231136;
        public static final int tv_agree_use_button = 2131231189;
        public static final int tv_alert_button_container = 2131231190;
        public static final int tv_alert_negative = 2131231191;
        public static final int tv_alert_positive = 2131231192;
        public static final int tv_detail_information_tips = 2131231198;
        public static final int tv_disagree_use_button = 2131231199;
        public static final int tv_function_button = 2131231201;
        public static final int tv_limit_tips = 2131231203;
        public static final int tv_permission_content = 2131231204;
        public static final int tv_permission_title = 2131231206;
        public static final int tv_real_name_tips = 2131231207;
        public static final int tv_switch_account_button = 2131231208;
        public static final int tv_title = 2131231209;
        public static final int tv_toast_message = 2131231210;
        public static final int tv_use_tap_authorization_confirm_button = 2131231211;
        public static final int tv_user_authorization_verifying_tips = 2131231212;
        public static final int web_container = 2131231225;
        public static final int web_content = 2131231226;
        public static final int web_user_real_name_info = 2131231227;
        public static final int webview = 2131231228;

        private id() {
        }
    }
}
