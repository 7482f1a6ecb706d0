package com.wellaza.applock;

public final class R {

    public static final class anim {
        public static final int dialog_enter = 2130968576;
        public static final int dialog_exit = 2130968577;
        public static final int main_translatex0to100 = 2130968578;
        public static final int main_translatex0tof100 = 2130968579;
        public static final int main_translatex100to0 = 2130968580;
        public static final int main_translatexf100to0 = 2130968581;
        public static final int main_translatey0to100 = 2130968582;
        public static final int main_translatey0tof100 = 2130968583;
        public static final int main_translatey100to0 = 2130968584;
        public static final int main_translateyf100to0 = 2130968585;
        public static final int push_down_in = 2130968586;
        public static final int push_down_out = 2130968587;
        public static final int umeng_fb_slide_in_from_left = 2130968588;
        public static final int umeng_fb_slide_in_from_right = 2130968589;
        public static final int umeng_fb_slide_out_from_left = 2130968590;
        public static final int umeng_fb_slide_out_from_right = 2130968591;
        public static final int umeng_socialize_fade_in = 2130968592;
        public static final int umeng_socialize_fade_out = 2130968593;
        public static final int umeng_socialize_shareboard_animation_in = 2130968594;
        public static final int umeng_socialize_shareboard_animation_out = 2130968595;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968596;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968597;
        public static final int umeng_xp_fade_in = 2130968598;
        public static final int umeng_xp_fade_out = 2130968599;
        public static final int umeng_xp_large_gallery_in = 2130968600;
        public static final int umeng_xp_progressbar = 2130968601;
        public static final int umeng_xp_push_down_out = 2130968602;
        public static final int umeng_xp_push_up_in = 2130968603;
        public static final int umeng_xp_push_up_out = 2130968604;
        public static final int umeng_xp_slide_in_from_bottom = 2130968605;
        public static final int umeng_xp_slide_in_from_left = 2130968606;
        public static final int umeng_xp_slide_in_from_right = 2130968607;
        public static final int umeng_xp_slide_in_from_top = 2130968608;
        public static final int umeng_xp_slide_out_from_bottom = 2130968609;
        public static final int umeng_xp_slide_out_from_left = 2130968610;
        public static final int umeng_xp_slide_out_from_right = 2130968611;
        public static final int umeng_xp_slide_out_from_top = 2130968612;
        public static final int umeng_xp_zoom_in = 2130968613;
        public static final int umeng_xp_zoom_out = 2130968614;
    }


    public static final class array {
        public static final int password_type = 2131296257;
        public static final int security_issues = 2131296256;
        public static final int white_list = 2131296258;
    }


    public static final class attr {
        public static final int isChecked = 2130771973;
        public static final int select_bg = 2130771968;
        public static final int select_border_color = 2130771970;
        public static final int select_cricle_color = 2130771971;
        public static final int unselect_bg = 2130771969;
        public static final int unselect_cricle_color = 2130771972;
    }


    public static final class color {
        public static final int aboutusinfo_color = 2131034142;
        public static final int backgroundcolor = 2131034123;
        public static final int black = 2131034113;
        public static final int black_little = 2131034115;
        public static final int black_trans = 2131034114;
        public static final int blue = 2131034117;
        public static final int default_switch_button_border_color = 2131034128;
        public static final int default_switch_button_select_bg = 2131034127;
        public static final int default_switch_button_select_color = 2131034129;
        public static final int default_switch_button_unselect_bg = 2131034126;
        public static final int default_switch_button_unselect_color = 2131034130;
        public static final int green = 2131034122;
        public static final int grey = 2131034119;
        public static final int qing = 2131034121;
        public static final int red = 2131034118;
        public static final int setting_bg_color = 2131034131;
        public static final int setting_cancle_bg = 2131034145;
        public static final int setting_cancle_tv_bg_color = 2131034137;
        public static final int setting_cancle_tv_bg_press_color = 2131034138;
        public static final int setting_cancle_tv_color = 2131034136;
        public static final int setting_digital_tv_bg_color = 2131034135;
        public static final int setting_divide_line_color = 2131034134;
        public static final int setting_item_bg_color = 2131034132;
        public static final int setting_item_bg_selector = 2131034146;
        public static final int setting_textview_color = 2131034133;
        public static final int system_app_bg_color = 2131034140;
        public static final int system_app_text_color = 2131034141;
        public static final int textcolor = 2131034124;
        public static final int texthintcolor = 2131034125;
        public static final int top_bg_color = 2131034139;
        public static final int transparent = 2131034112;
        public static final int umeng_fb_color_btn_normal = 2131034144;
        public static final int umeng_fb_color_btn_pressed = 2131034143;
        public static final int white = 2131034116;
        public static final int zong = 2131034120;
    }


    public static final class dimen {
        public static final int about_bottom_margin = 2131099659;
        public static final int about_top_margin = 2131099658;
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_distance = 2131099677;
        public static final int activity_vertical_margin = 2131099649;
        public static final int app_pattern_top_distanse = 2131099662;
        public static final int app_type_item = 2131099657;
        public static final int app_width_height = 2131099663;
        public static final int applist_top_header_height = 2131099656;
        public static final int appnamesize = 2131099654;
        public static final int feedback_height = 2131099661;
        public static final int feedback_width = 2131099660;
        public static final int find_secret_textsize = 2131099676;
        public static final int forget_pwd_top_margin = 2131099669;
        public static final int iv_back_height = 2131099673;
        public static final int iv_back_width = 2131099672;
        public static final int iv_height = 2131099675;
        public static final int iv_left_margin = 2131099671;
        public static final int iv_width = 2131099674;
        public static final int login_middle_distance = 2131099664;
        public static final int middle_distance = 2131099655;
        public static final int pattern_size = 2131099667;
        public static final int reset_pwd_distance = 2131099666;
        public static final int setting_left_margin = 2131099650;
        public static final int setting_middle_margin = 2131099653;
        public static final int setting_top_margin = 2131099652;
        public static final int setting_tv_size = 2131099651;
        public static final int textview_size = 2131099665;
        public static final int title_size = 2131099668;
        public static final int top_heaser_height = 2131099670;
    }


    public static final class drawable {
        public static final int back_bg_selector = 2130837504;
        public static final int back_click = 2130837505;
        public static final int back_normal = 2130837506;
        public static final int base_around_broder_normal = 2130837507;
        public static final int black_name = 2130837508;
        public static final int circle_bg = 2130837509;
        public static final int close = 2130837510;
        public static final int confirm_btn = 2130837511;
        public static final int confirm_btn_bg_selector = 2130837512;
        public static final int confirm_long_btn = 2130837513;
        public static final int edittext_bg = 2130837514;
        public static final int feedback_edittext = 2130837515;
        public static final int ic_launcher = 2130837516;
        public static final int item_background = 2130837517;
        public static final int item_background_selected = 2130837518;
        public static final int item_background_selector = 2130837519;
        public static final int lock = 2130837520;
        public static final int open = 2130837521;
        public static final int reset_pwd = 2130837522;
        public static final int select_issues_img_selector = 2130837523;
        public static final int select_issues_selector = 2130837524;
        public static final int select_setting_selector = 2130837525;
        public static final int selected_down_icon = 2130837526;
        public static final int selected_more_icon = 2130837527;
        public static final int selected_up_icon = 2130837528;
        public static final int setinsuue = 2130837529;
        public static final int setting_1 = 2130837530;
        public static final int setting_2 = 2130837531;
        public static final int setting_3 = 2130837532;
        public static final int setting_4 = 2130837533;
        public static final int setting_5 = 2130837534;
        public static final int setting_6 = 2130837535;
        public static final int setting_7 = 2130837536;
        public static final int setting_icon = 2130837537;
        public static final int setting_icon_press = 2130837538;
        public static final int settingissue_press = 2130837539;
        public static final int title_background = 2130837540;
        public static final int umeng_common_gradient_green = 2130837541;
        public static final int umeng_common_gradient_orange = 2130837542;
        public static final int umeng_common_gradient_red = 2130837543;
        public static final int umeng_fb_arrow_right = 2130837544;
        public static final int umeng_fb_btn_bg_selector = 2130837545;
        public static final int umeng_fb_logo = 2130837546;
        public static final int umeng_fb_reply_left_bg = 2130837547;
        public static final int umeng_fb_reply_right_bg = 2130837548;
        public static final int umeng_update_btn_check_off_focused_holo_light = 2130837549;
        public static final int umeng_update_btn_check_off_holo_light = 2130837550;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837551;
        public static final int umeng_update_btn_check_on_focused_holo_light = 2130837552;
        public static final int umeng_update_btn_check_on_holo_light = 2130837553;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837554;
        public static final int umeng_update_button_cancel_bg_focused = 2130837555;
        public static final int umeng_update_button_cancel_bg_normal = 2130837556;
        public static final int umeng_update_button_cancel_bg_selector = 2130837557;
        public static final int umeng_update_button_cancel_bg_tap = 2130837558;
        public static final int umeng_update_button_check_selector = 2130837559;
        public static final int umeng_update_button_close_bg_selector = 2130837560;
        public static final int umeng_update_button_ok_bg_focused = 2130837561;
        public static final int umeng_update_button_ok_bg_normal = 2130837562;
        public static final int umeng_update_button_ok_bg_selector = 2130837563;
        public static final int umeng_update_button_ok_bg_tap = 2130837564;
        public static final int umeng_update_close_bg_normal = 2130837565;
        public static final int umeng_update_close_bg_tap = 2130837566;
        public static final int umeng_update_dialog_bg = 2130837567;
        public static final int umeng_update_title_bg = 2130837568;
        public static final int umeng_update_wifi_disable = 2130837569;
        public static final int unlock = 2130837570;
    }


    public static final class id {
        public static final int action_settings = 2131492944;
        public static final int app_size = 2131492869;
        public static final int app_style_name = 2131492903;
        public static final int appsize = 2131492913;
        public static final int back = 2131492915;
        public static final int bt_issue_confirm = 2131492883;
        public static final int bt_issue_match = 2131492866;
        public static final int bt_password_confirm = 2131492876;
        public static final int cancle = 2131492906;
        public static final int digital = 2131492904;
        public static final int et_app_lock_pwd = 2131492870;
        public static final int et_entry_pwd = 2131492875;
        public static final int et_issue_input = 2131492881;
        public static final int et_issue_key = 2131492865;
        public static final int img_issue_bg = 2131492879;
        public static final int img_issue_selected = 2131492882;
        public static final int iv1 = 2131492889;
        public static final int iv111 = 2131492896;
        public static final int iv3 = 2131492892;
        public static final int iv4 = 2131492894;
        public static final int iv7 = 2131492897;
        public static final int iv_app_icon = 2131492911;
        public static final int iv_app_lock_icon = 2131492867;
        public static final int layout1 = 2131492884;
        public static final int ll_app_manager_loading = 2131492901;
        public static final int ll_issue = 2131492880;
        public static final int ll_modify_issue = 2131492878;
        public static final int lock_view = 2131492873;
        public static final int lv_app_lock = 2131492900;
        public static final int next = 2131492887;
        public static final int pass_tv = 2131492885;
        public static final int pattern = 2131492905;
        public static final int pb_app_manager = 2131492902;
        public static final int pb_wait = 2131492888;
        public static final int retry = 2131492886;
        public static final int rl_checkupdate = 2131492895;
        public static final int rl_count_down = 2131492908;
        public static final int rl_modify_issue = 2131492893;
        public static final int rl_modify_pwd_type = 2131492891;
        public static final int selected_history_account_lv = 2131492914;
        public static final int set_version_name_setting = 2131492898;
        public static final int setting_img = 2131492917;
        public static final int sure = 2131492910;
        public static final int sv_modify_issue = 2131492877;
        public static final int switchBtton = 2131492890;
        public static final int title_tv = 2131492916;
        public static final int tv1 = 2131492899;
        public static final int tv_app_lock_pwd_name = 2131492868;
        public static final int tv_app_name = 2131492912;
        public static final int tv_confirm = 2131492871;
        public static final int tv_entry_pwd_hint = 2131492874;
        public static final int tv_forget_pwd = 2131492872;
        public static final int tv_issue_title = 2131492864;
        public static final int tv_security_issue = 2131492907;
        public static final int tv_show_count_down = 2131492909;
        public static final int umeng_common_icon_view = 2131492918;
        public static final int umeng_common_notification = 2131492922;
        public static final int umeng_common_notification_controller = 2131492919;
        public static final int umeng_common_progress_bar = 2131492925;
        public static final int umeng_common_progress_text = 2131492924;
        public static final int umeng_common_rich_notification_cancel = 2131492921;
        public static final int umeng_common_rich_notification_continue = 2131492920;
        public static final int umeng_common_title = 2131492923;
        public static final int umeng_fb_back = 2131492927;
        public static final int umeng_fb_conversation_contact_entry = 2131492928;
        public static final int umeng_fb_conversation_header = 2131492926;
        public static final int umeng_fb_conversation_list_wrapper = 2131492929;
        public static final int umeng_fb_conversation_umeng_logo = 2131492934;
        public static final int umeng_fb_list_reply_header = 2131492935;
        public static final int umeng_fb_reply_content = 2131492933;
        public static final int umeng_fb_reply_content_wrapper = 2131492931;
        public static final int umeng_fb_reply_date = 2131492936;
        public static final int umeng_fb_reply_list = 2131492930;
        public static final int umeng_fb_send = 2131492932;
        public static final int umeng_update_content = 2131492939;
        public static final int umeng_update_id_cancel = 2131492942;
        public static final int umeng_update_id_check = 2131492940;
        public static final int umeng_update_id_close = 2131492938;
        public static final int umeng_update_id_ignore = 2131492943;
        public static final int umeng_update_id_ok = 2131492941;
        public static final int umeng_update_wifi_indicator = 2131492937;
    }


    public static final class integer {
        public static final int push_anim_duration = 2131165184;
        public static final int switchbuttn_width = 2131165186;
        public static final int switchbutton_height = 2131165185;
    }


    public static final class layout {
        public static final int activity_find_password_by_issue = 2130903040;
        public static final int activity_lockscreen_digital_pwd = 2130903041;
        public static final int activity_lockscreen_pattern_pwd = 2130903042;
        public static final int activity_modify_digital_pwd = 2130903043;
        public static final int activity_modify_issue = 2130903044;
        public static final int activity_modify_pattern_pwd = 2130903045;
        public static final int activity_password_security = 2130903046;
        public static final int activity_security = 2130903047;
        public static final int activity_set_pattern_pwd = 2130903048;
        public static final int activity_setting = 2130903049;
        public static final int app_lock_list = 2130903050;
        public static final int app_lock_pwd = 2130903051;
        public static final int app_type_item = 2130903052;
        public static final int dialog = 2130903053;
        public static final int item_security_issue = 2130903054;
        public static final int layout_count_down = 2130903055;
        public static final int loading = 2130903056;
        public static final int lock_app_item = 2130903057;
        public static final int pop_selected_issues = 2130903058;
        public static final int top_header_layout = 2130903059;
        public static final int umeng_common_download_notification = 2130903060;
        public static final int umeng_fb_activity_conversation = 2130903061;
        public static final int umeng_fb_activity_conversation_land = 2130903062;
        public static final int umeng_fb_list_header = 2130903063;
        public static final int umeng_fb_list_item = 2130903064;
        public static final int umeng_update_dialog = 2130903065;
    }


    public static final class menu {
        public static final int main = 2131427328;
    }


    public static final class string {
        public static final int UMAppUpdate = 2131230766;
        public static final int UMBreak_Network = 2131230758;
        public static final int UMDialog_InstallAPK = 2131230770;
        public static final int UMGprsCondition = 2131230764;
        public static final int UMIgnore = 2131230768;
        public static final int UMNewVersion = 2131230760;
        public static final int UMNotNow = 2131230767;
        public static final int UMTargetSize = 2131230763;
        public static final int UMToast_IsUpdating = 2131230769;
        public static final int UMUpdateCheck = 2131230771;
        public static final int UMUpdateContent = 2131230761;
        public static final int UMUpdateNow = 2131230765;
        public static final int UMUpdateSize = 2131230762;
        public static final int UMUpdateTitle = 2131230759;
        public static final int aboutus = 2131230726;
        public static final int action_settings = 2131230721;
        public static final int app_name = 2131230720;
        public static final int black_name = 2131230724;
        public static final int duration = 2131230723;
        public static final int feedback = 2131230727;
        public static final int hello_world = 2131230722;
        public static final int reset_pattern = 2131230728;
        public static final int setting = 2131230725;
        public static final int umeng_common_action_cancel = 2131230733;
        public static final int umeng_common_action_continue = 2131230732;
        public static final int umeng_common_action_info_exist = 2131230729;
        public static final int umeng_common_action_pause = 2131230731;
        public static final int umeng_common_download_failed = 2131230739;
        public static final int umeng_common_download_finish = 2131230740;
        public static final int umeng_common_download_notification_prefix = 2131230734;
        public static final int umeng_common_icon = 2131230743;
        public static final int umeng_common_info_interrupt = 2131230730;
        public static final int umeng_common_network_break_alert = 2131230738;
        public static final int umeng_common_patch_finish = 2131230741;
        public static final int umeng_common_pause_notification_prefix = 2131230735;
        public static final int umeng_common_silent_download_finish = 2131230742;
        public static final int umeng_common_start_download_notification = 2131230736;
        public static final int umeng_common_start_patch_notification = 2131230737;
        public static final int umeng_fb_back = 2131230746;
        public static final int umeng_fb_contact_info = 2131230749;
        public static final int umeng_fb_contact_info_hint = 2131230744;
        public static final int umeng_fb_contact_title = 2131230748;
        public static final int umeng_fb_contact_update_at = 2131230745;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131230757;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131230756;
        public static final int umeng_fb_notification_ticker_text = 2131230755;
        public static final int umeng_fb_powered_by = 2131230754;
        public static final int umeng_fb_reply_content_default = 2131230752;
        public static final int umeng_fb_reply_content_hint = 2131230750;
        public static final int umeng_fb_reply_date_default = 2131230753;
        public static final int umeng_fb_send = 2131230751;
        public static final int umeng_fb_title = 2131230747;
    }


    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int PopMenuAnimation = 2131361794;
        public static final int mystyle = 2131361795;
    }


    public static final class styleable {
        public static final int[] SwitchButton = {attr.select_bg, attr.unselect_bg, attr.select_border_color, attr.select_cricle_color, attr.unselect_cricle_color, attr.isChecked};
        public static final int SwitchButton_isChecked = 5;
        public static final int SwitchButton_select_bg = 0;
        public static final int SwitchButton_select_border_color = 2;
        public static final int SwitchButton_select_cricle_color = 3;
        public static final int SwitchButton_unselect_bg = 1;
        public static final int SwitchButton_unselect_cricle_color = 4;
    }

}
