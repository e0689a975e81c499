/*
 * Maps drawable resource names to integer identifiers held as compile-time constants. The class
 * has no state and no behaviour: every member is a static final int with a literal value, and the
 * private constructor prevents any instance. Fields are declared in ascending ASCII order of name,
 * and their values rise strictly with them, from 2131230729 to 2131231064, so no two fields share
 * a value. Because the fields are constant, the Java compiler copies each value into every class
 * that reads it. Editing a number here therefore leaves already compiled callers holding the old
 * value until they are recompiled.
 */
package com.u51.android.uikit;

/**
 * Declared final with only static members, so it acts purely as a namespace, and no subclass can
 * hide or add entries under the same type name.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class, 2131230729. Each later field holds a larger number
     * than the one above it, though not always larger by one: abc_btn_check_material is 2131230732
     * while the next field is 2131230734.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public static final int abc_action_bar_item_background_material = 2131230730;
    public static final int abc_btn_borderless_material = 2131230731;
    public static final int abc_btn_check_material = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public static final int abc_cab_background_internal_bg = 2131230744;
    public static final int abc_cab_background_top_material = 2131230745;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230746;
    public static final int abc_control_background_material = 2131230747;
    public static final int abc_dialog_material_background = 2131230748;
    public static final int abc_edit_text_material = 2131230749;
    public static final int abc_ic_ab_back_material = 2131230750;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public static final int abc_ic_clear_material = 2131230752;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public static final int abc_ic_go_search_api_material = 2131230754;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public static final int abc_ic_menu_overflow_material = 2131230757;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public static final int abc_ic_search_api_material = 2131230761;
    public static final int abc_ic_voice_search_api_material = 2131230762;
    public static final int abc_item_background_holo_dark = 2131230763;
    public static final int abc_item_background_holo_light = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230766;
    public static final int abc_list_focused_holo = 2131230767;
    public static final int abc_list_longpressed_holo = 2131230768;
    public static final int abc_list_pressed_holo_dark = 2131230769;
    public static final int abc_list_pressed_holo_light = 2131230770;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
    public static final int abc_list_selector_background_transition_holo_light = 2131230772;
    public static final int abc_list_selector_disabled_holo_dark = 2131230773;
    public static final int abc_list_selector_disabled_holo_light = 2131230774;
    public static final int abc_list_selector_holo_dark = 2131230775;
    public static final int abc_list_selector_holo_light = 2131230776;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    public static final int abc_popup_background_mtrl_mult = 2131230778;
    public static final int abc_ratingbar_indicator_material = 2131230779;
    public static final int abc_ratingbar_material = 2131230780;
    public static final int abc_ratingbar_small_material = 2131230781;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
    public static final int abc_seekbar_thumb_material = 2131230787;
    public static final int abc_seekbar_tick_mark_material = 2131230788;
    public static final int abc_seekbar_track_material = 2131230789;
    public static final int abc_spinner_mtrl_am_alpha = 2131230790;
    public static final int abc_spinner_textfield_background_material = 2131230791;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_material = 2131230806;
    public static final int abc_vector_test = 2131230807;
    public static final int avd_hide_password = 2131230821;
    public static final int avd_show_password = 2131230822;
    public static final int design_bottom_navigation_item_background = 2131230857;
    public static final int design_fab_background = 2131230858;
    public static final int design_ic_visibility = 2131230859;
    public static final int design_ic_visibility_off = 2131230860;
    public static final int design_password_eye = 2131230861;
    public static final int design_snackbar_background = 2131230862;
    /**
     * Neighbouring fields can differ by far more than one, as from design_snackbar_background
     * (2131230862) to this field (2131230918). A value therefore cannot be worked out from a
     * field's position in the list; always read it through its name.
     */
    public static final int navigation_empty_icon = 2131230918;
    public static final int notification_action_background = 2131230920;
    public static final int notification_bg = 2131230921;
    public static final int notification_bg_low = 2131230922;
    public static final int notification_bg_low_normal = 2131230923;
    public static final int notification_bg_low_pressed = 2131230924;
    public static final int notification_bg_normal = 2131230925;
    public static final int notification_bg_normal_pressed = 2131230926;
    public static final int notification_icon_background = 2131230927;
    public static final int notification_template_icon_bg = 2131230928;
    public static final int notification_template_icon_low_bg = 2131230929;
    public static final int notification_tile_bg = 2131230930;
    public static final int notify_panel_notification_icon_bg = 2131230931;
    public static final int toast_frame = 2131231016;
    public static final int tooltip_frame_dark = 2131231017;
    public static final int tooltip_frame_light = 2131231018;
    /**
     * From here to the end of the class the u51_ui_ entries hold consecutive values, 2131231019
     * through 2131231064. That is 46 fields with no gap. The entries above skip numbers in several
     * places, for example from notify_panel_notification_icon_bg (2131230931) to toast_frame
     * (2131231016).
     */
    public static final int u51_ui_bg_dialog_white_bottom_round = 2131231019;
    public static final int u51_ui_bg_dialog_white_round = 2131231020;
    public static final int u51_ui_bg_red_dot_4 = 2131231021;
    public static final int u51_ui_bg_top_bar = 2131231022;
    public static final int u51_ui_bg_top_bar_round = 2131231023;
    public static final int u51_ui_dialog_ad_bg_default = 2131231024;
    public static final int u51_ui_dialog_ad_round = 2131231025;
    /**
     * Name ordering places the share icons between the paired checked and unchecked drawables.
     * This one is 2131231026, while u51_ui_dialog_unchecked is 2131231034, so the two are not
     * adjacent even though they read as a pair.
     */
    public static final int u51_ui_dialog_checked = 2131231026;
    public static final int u51_ui_dialog_full_screen_round = 2131231027;
    public static final int u51_ui_dialog_share_link = 2131231028;
    public static final int u51_ui_dialog_share_qq = 2131231029;
    public static final int u51_ui_dialog_share_qq_zone = 2131231030;
    public static final int u51_ui_dialog_share_wechat = 2131231031;
    public static final int u51_ui_dialog_share_wechat_circle = 2131231032;
    public static final int u51_ui_dialog_share_weibo = 2131231033;
    public static final int u51_ui_dialog_unchecked = 2131231034;
    public static final int u51_ui_edit_text_bg_selector = 2131231035;
    public static final int u51_ui_edit_text_cursor = 2131231036;
    public static final int u51_ui_form_divider = 2131231037;
    public static final int u51_ui_form_red_badge = 2131231038;
    public static final int u51_ui_icon_dialog_ad_close = 2131231039;
    public static final int u51_ui_icon_edit_bg = 2131231040;
    public static final int u51_ui_icon_edit_clear = 2131231041;
    public static final int u51_ui_icon_edit_pwd_gone = 2131231042;
    public static final int u51_ui_icon_edit_pwd_visible = 2131231043;
    public static final int u51_ui_icon_edit_scan_card = 2131231044;
    public static final int u51_ui_icon_form_select_arrow = 2131231045;
    /**
     * The five loading frames run from 2131231046 to 2131231050 in name order. The numbers happen
     * to be consecutive here, but the class states no rule that keeps them so, so each frame is
     * referred to by its own field rather than by an offset from the first.
     */
    public static final int u51_ui_icon_loading1 = 2131231046;
    public static final int u51_ui_icon_loading2 = 2131231047;
    public static final int u51_ui_icon_loading3 = 2131231048;
    public static final int u51_ui_icon_loading4 = 2131231049;
    public static final int u51_ui_icon_loading5 = 2131231050;
    public static final int u51_ui_icon_snack_arrow = 2131231051;
    public static final int u51_ui_icon_snack_close = 2131231052;
    public static final int u51_ui_icon_title_back = 2131231053;
    public static final int u51_ui_icon_title_close = 2131231054;
    public static final int u51_ui_icon_top_bar_cancel = 2131231055;
    public static final int u51_ui_icon_top_bar_tip = 2131231056;
    public static final int u51_ui_image_verification_code_default = 2131231057;
    public static final int u51_ui_loading_drawable = 2131231058;
    public static final int u51_ui_process_bg = 2131231059;
    public static final int u51_ui_process_circle = 2131231060;
    public static final int u51_ui_process_loading = 2131231061;
    public static final int u51_ui_progress_drawable = 2131231062;
    public static final int u51_ui_title_bar_composite_arrow = 2131231063;
    public static final int u51_ui_verification_code_input_bg_round = 2131231064;

    /**
     * Private and empty, so the class cannot be instantiated and all access is static. For
     * example, R$drawable.toast_frame evaluates to 2131231016.
     */
    private R$drawable() {
    }
}
