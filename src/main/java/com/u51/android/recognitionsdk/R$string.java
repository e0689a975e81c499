/*
 * Holds the int ids of string resources, one public static final field per resource name, for code
 * that loads text through the Android resources API by id instead of by literal. Most fields take
 * their value in the declaration and are compile-time constants; fifteen are blank finals that the
 * static initializer assigns when the class is first initialized. Ids rise with the order of
 * declaration, but not by one at every step. No method reads or changes the fields, and the
 * private constructor keeps the class from being instantiated, so it serves only as a table of
 * constants.
 */
package com.u51.android.recognitionsdk;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated, and callers only read its static fields, which cannot change once class
 * initialization ends. Each value here is distinct, so no two names resolve to the same text.
 */
public final class R$string {
    /**
     * The abc_ group starts the table at 2131820544, the lowest id in the class, and runs without
     * gaps: 27 fields from 2131820544 to 2131820570, each one above the last, in alphabetical
     * order of name within the group.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * Ids are not contiguous across groups. abc_toolbar_collapse_description is 2131820570 and the
     * next field is 2131820687, a step of 117, and app_name (2131820690) follows allow
     * (2131820688) with a step of 2. Code must look up each string through its own field and
     * cannot derive one id by adding an offset to another.
     */
    public static final int ali_security_key = 2131820687;
    public static final int allow = 2131820688;
    public static final int app_name = 2131820690;
    public static final int appbar_scrolling_view_behavior = 2131820691;
    public static final int back = 2131820693;
    public static final int bottom_sheet_behavior = 2131820694;
    public static final int cancel = 2131820702;
    public static final int character_counter_pattern = 2131820704;
    public static final int define_roundedimageview = 2131820723;
    /**
     * These five hint fields use camelCase names, unlike their neighbours. The name is only the
     * Java identifier: lookups depend solely on the int value, here 2131820746 to 2131820750 in
     * sequence.
     */
    public static final int hintCamera = 2131820746;
    public static final int hintFrontCamera = 2131820747;
    public static final int hintIDcard = 2131820748;
    public static final int hintIdcardBackCapture = 2131820749;
    public static final int hintIdcardCapture = 2131820750;
    public static final int library_roundedimageview_author = 2131820783;
    public static final int library_roundedimageview_authorWebsite = 2131820784;
    public static final int library_roundedimageview_isOpenSource = 2131820785;
    public static final int library_roundedimageview_libraryDescription = 2131820786;
    public static final int library_roundedimageview_libraryName = 2131820787;
    public static final int library_roundedimageview_libraryVersion = 2131820788;
    public static final int library_roundedimageview_libraryWebsite = 2131820789;
    public static final int library_roundedimageview_licenseId = 2131820790;
    public static final int library_roundedimageview_repositoryLink = 2131820791;
    public static final int livenessButtonText = 2131820792;
    /**
     * The message_ fields form an unbroken run of eight ids, 2131820793 to 2131820800, directly
     * after livenessButtonText at 2131820792.
     */
    public static final int message_error_storage = 2131820793;
    public static final int message_install_failed = 2131820794;
    public static final int message_overlay_failed = 2131820795;
    public static final int message_permission_allow_rationale = 2131820796;
    public static final int message_permission_always_failed = 2131820797;
    public static final int message_permission_always_strict = 2131820798;
    public static final int message_permission_rationale = 2131820799;
    public static final int message_setting_comeback = 2131820800;
    /**
     * From cytalin_app_name at 2131820802 to cytalin_version at 2131820908 the ids step by exactly
     * one, giving 107 fields over 107 values. That count includes the five step-hint fields whose
     * values sit in the static block. This group follows message_ in value order even though
     * cytalin_ sorts before message_ by name, so the class as a whole is ordered by value, not by
     * name.
     */
    public static final int cytalin_app_name = 2131820802;
    public static final int cytalin_camera_app_name = 2131820803;
    public static final int cytalin_camera_camera_disabled = 2131820804;
    public static final int cytalin_camera_camera_error_title = 2131820805;
    public static final int cytalin_camera_camera_menu_more_label = 2131820806;
    public static final int cytalin_camera_cannot_connect_camera = 2131820807;
    public static final int cytalin_camera_count_down_title_text = 2131820808;
    public static final int cytalin_camera_dialog_ok = 2131820809;
    public static final int cytalin_camera_effect_none = 2131820810;
    public static final int cytalin_camera_find_faces = 2131820811;
    public static final int cytalin_camera_find_no_faces = 2131820812;
    public static final int cytalin_camera_flash_off = 2131820813;
    public static final int cytalin_camera_flash_on = 2131820814;
    public static final int cytalin_camera_image_file_name_format = 2131820815;
    public static final int cytalin_camera_out_of_memory_warning = 2131820816;
    public static final int cytalin_camera_pref_camera_countdown_label_fifteen = 2131820817;
    public static final int cytalin_camera_pref_camera_countdown_label_off = 2131820818;
    public static final int cytalin_camera_pref_camera_countdown_label_one = 2131820819;
    public static final int cytalin_camera_pref_camera_countdown_label_ten = 2131820820;
    public static final int cytalin_camera_pref_camera_countdown_label_three = 2131820821;
    public static final int cytalin_camera_pref_camera_flashmode_default = 2131820822;
    public static final int cytalin_camera_pref_camera_flashmode_entry_auto = 2131820823;
    public static final int cytalin_camera_pref_camera_flashmode_entry_off = 2131820824;
    public static final int cytalin_camera_pref_camera_flashmode_entry_on = 2131820825;
    public static final int cytalin_camera_pref_camera_flashmode_label = 2131820826;
    public static final int cytalin_camera_pref_camera_flashmode_label_auto = 2131820827;
    public static final int cytalin_camera_pref_camera_flashmode_label_off = 2131820828;
    public static final int cytalin_camera_pref_camera_flashmode_label_on = 2131820829;
    public static final int cytalin_camera_pref_camera_flashmode_no_flash = 2131820830;
    public static final int cytalin_camera_pref_camera_flashmode_title = 2131820831;
    public static final int cytalin_camera_pref_camera_focusmode_entry_auto = 2131820832;
    public static final int cytalin_camera_pref_camera_focusmode_entry_infinity = 2131820833;
    public static final int cytalin_camera_pref_camera_focusmode_entry_macro = 2131820834;
    public static final int cytalin_camera_pref_camera_focusmode_label_auto = 2131820835;
    public static final int cytalin_camera_pref_camera_focusmode_label_infinity = 2131820836;
    public static final int cytalin_camera_pref_camera_focusmode_label_macro = 2131820837;
    public static final int cytalin_camera_pref_camera_focusmode_title = 2131820838;
    public static final int cytalin_camera_pref_camera_hdr_default = 2131820839;
    public static final int cytalin_camera_pref_camera_hdr_label = 2131820840;
    public static final int cytalin_camera_pref_camera_hdr_plus_default = 2131820841;
    public static final int cytalin_camera_pref_camera_id_default = 2131820842;
    public static final int cytalin_camera_pref_camera_id_entry_back = 2131820843;
    public static final int cytalin_camera_pref_camera_id_entry_front = 2131820844;
    public static final int cytalin_camera_pref_camera_id_label_back = 2131820845;
    public static final int cytalin_camera_pref_camera_id_label_front = 2131820846;
    public static final int cytalin_camera_pref_camera_id_title = 2131820847;
    public static final int cytalin_camera_pref_camera_picturesize_entry_13mp = 2131820848;
    public static final int cytalin_camera_pref_camera_picturesize_entry_1_3mp = 2131820849;
    public static final int cytalin_camera_pref_camera_picturesize_entry_1_5mp = 2131820850;
    public static final int cytalin_camera_pref_camera_picturesize_entry_1mp = 2131820851;
    public static final int cytalin_camera_pref_camera_picturesize_entry_2mp = 2131820852;
    public static final int cytalin_camera_pref_camera_picturesize_entry_2mp_wide = 2131820853;
    public static final int cytalin_camera_pref_camera_picturesize_entry_3mp = 2131820854;
    public static final int cytalin_camera_pref_camera_picturesize_entry_4mp = 2131820855;
    public static final int cytalin_camera_pref_camera_picturesize_entry_5mp = 2131820856;
    public static final int cytalin_camera_pref_camera_picturesize_entry_8mp = 2131820857;
    public static final int cytalin_camera_pref_camera_picturesize_entry_qvga = 2131820858;
    public static final int cytalin_camera_pref_camera_picturesize_entry_vga = 2131820859;
    public static final int cytalin_camera_pref_camera_picturesize_title = 2131820860;
    public static final int cytalin_camera_pref_camera_scenemode_title = 2131820861;
    public static final int cytalin_camera_pref_camera_settings_category = 2131820862;
    public static final int cytalin_camera_pref_camera_timer_default = 2131820863;
    public static final int cytalin_camera_pref_camera_timer_sound_default = 2131820864;
    public static final int cytalin_camera_pref_camera_timer_sound_title = 2131820865;
    public static final int cytalin_camera_pref_camera_timer_title = 2131820866;
    public static final int cytalin_camera_pref_camera_video_flashmode_default = 2131820867;
    public static final int cytalin_camera_pref_camera_whitebalance_default = 2131820868;
    public static final int cytalin_camera_pref_exposure_default = 2131820869;
    public static final int cytalin_camera_pref_exposure_label = 2131820870;
    public static final int cytalin_camera_pref_exposure_title = 2131820871;
    public static final int cytalin_camera_sd_cannot_used = 2131820872;
    public static final int cytalin_camera_set_duration = 2131820873;
    public static final int cytalin_camera_setting_off = 2131820874;
    public static final int cytalin_camera_setting_off_value = 2131820875;
    public static final int cytalin_camera_setting_on = 2131820876;
    public static final int cytalin_camera_setting_on_value = 2131820877;
    public static final int cytalin_camera_tap_to_focus = 2131820878;
    public static final int cytalin_camera_time_lapse_hours = 2131820879;
    public static final int cytalin_camera_time_lapse_interval_set = 2131820880;
    public static final int cytalin_camera_time_lapse_minutes = 2131820881;
    public static final int cytalin_camera_time_lapse_seconds = 2131820882;
    public static final int cytalin_detected_hint_down_face = 2131820883;
    public static final int cytalin_detected_hint_face_not_found = 2131820884;
    public static final int cytalin_detected_hint_face_side_face = 2131820885;
    public static final int cytalin_detected_hint_face_too_large_face = 2131820886;
    public static final int cytalin_detected_hint_face_too_small_face = 2131820887;
    public static final int cytalin_detected_hint_face_up_face = 2131820888;
    public static final int cytalin_detected_hint_light_too_bright = 2131820889;
    public static final int cytalin_detected_hint_light_too_dark = 2131820890;
    public static final int cytalin_detected_hint_none = 2131820891;
    public static final int cytalin_face_database_image_hint_back = 2131820892;
    public static final int cytalin_face_database_image_hint_front = 2131820893;
    public static final int cytalin_face_hint_focus_here = 2131820894;
    public static final int cytalin_liveness_detection_cancel_hint = 2131820895;
    public static final int cytalin_liveness_detection_fail_hint = 2131820896;
    public static final int cytalin_liveness_detection_pass_hint = 2131820897;
    public static final int cytalin_ready_hint_start = 2131820898;
    public static final int cytalin_result_hint_text_fail = 2131820899;
    public static final int cytalin_result_hint_text_pass = 2131820900;
    /**
     * These are blank finals with no initializer. Java requires each such static final to be
     * definitely assigned exactly once, which the static block does, or the class would not
     * compile. Because they are not constant expressions, other classes read them at run time
     * instead of inlining the value, and they cannot serve as switch case labels or annotation
     * element values.
     */
    public static final int cytalin_step_hint_eyeclose;
    public static final int cytalin_step_hint_focus;
    public static final int cytalin_step_hint_headshake;
    public static final int cytalin_step_hint_headup;
    public static final int cytalin_step_hint_mouthopen;
    public static final int cytalin_string_count_down = 2131820906;
    public static final int cytalin_string_second = 2131820907;
    public static final int cytalin_version = 2131820908;
    /**
     * The permission_name_ group holds 22 fields on consecutive ids, 2131820914 to 2131820935. The
     * step from cytalin_version (2131820908) to the first of them is 6.
     */
    public static final int permission_name_calendar = 2131820914;
    public static final int permission_name_camera = 2131820915;
    public static final int permission_name_contacts_account = 2131820916;
    public static final int permission_name_contacts_all = 2131820917;
    public static final int permission_name_contacts_read = 2131820918;
    public static final int permission_name_contacts_write = 2131820919;
    public static final int permission_name_location = 2131820920;
    public static final int permission_name_microphone = 2131820921;
    public static final int permission_name_phone_add_voice = 2131820922;
    public static final int permission_name_phone_call = 2131820923;
    public static final int permission_name_phone_call_read_log = 2131820924;
    public static final int permission_name_phone_call_write_log = 2131820925;
    public static final int permission_name_phone_process_out_going_call = 2131820926;
    public static final int permission_name_phone_status = 2131820927;
    public static final int permission_name_phone_use_sip = 2131820928;
    public static final int permission_name_read_sms = 2131820929;
    public static final int permission_name_receive_mms = 2131820930;
    public static final int permission_name_receive_msg = 2131820931;
    public static final int permission_name_receive_wap_push = 2131820932;
    public static final int permission_name_send_msg = 2131820933;
    public static final int permission_name_sensors = 2131820934;
    public static final int permission_name_storage = 2131820935;
    public static final int please_use_official_app = 2131820936;
    /**
     * Only four fields in this group carry their value in place: cancel_detect, chevron_right,
     * detect_success and the init_ field at 2131820945. The other nine are blank finals, so the
     * full run of ids can be read only by combining these declarations with the static block.
     */
    public static final int recognisesdk_cancel_detect = 2131820939;
    public static final int recognisesdk_chevron_right = 2131820940;
    public static final int recognisesdk_circle_cancel;
    public static final int recognisesdk_circle_check_mark;
    public static final int recognisesdk_commit_image;
    /**
     * detect_success at 2131820944 sits between commit_image (2131820943, set in the static block)
     * and the init_ field at 2131820945. Declared and block-assigned values therefore interleave
     * within one run.
     */
    public static final int recognisesdk_detect_success = 2131820944;
    public static final int recognisesdk_init_yitu_liveness_fail = 2131820945;
    /**
     * These six fields are assigned in the static block, not here. Their values continue directly
     * after the init_ field at 2131820945, beginning with liveness_detect_fail_notice at
     * 2131820946, and any comparison against them happens at run time.
     */
    public static final int recognisesdk_liveness_detect_fail_notice;
    public static final int recognisesdk_liveness_detect_success_notice;
    public static final int recognisesdk_liveness_detect_title;
    public static final int recognisesdk_net_error_check;
    public static final int recognisesdk_retry_again;
    public static final int recognisesdk_retry_upload;
    public static final int resume = 2131820952;
    public static final int retry_take_photo = 2131820953;
    /**
     * screen_type is the only blank final outside the recognisesdk_ and cytalin_step_hint_ groups.
     * Like those fields, it cannot appear as a case label in a switch over string ids.
     */
    public static final int screen_type;
    public static final int search_menu_title = 2131820955;
    public static final int settingButtonText = 2131820956;
    public static final int settings = 2131820957;
    public static final int settings_allow = 2131820958;
    /**
     * The id jumps from 2131820958 (settings_allow) to 2131820967 here, a step of 9, another place
     * where adjacent fields do not hold adjacent ids.
     */
    public static final int status_bar_notification_info_overflow = 2131820967;
    public static final int subtitleText = 2131820968;
    /**
     * subtitleText is 2131820968 and tip is 2131820970, so 2131820969 belongs to no field in this
     * class, while titleText continues at 2131820971.
     */
    public static final int tip = 2131820970;
    public static final int titleText = 2131820971;
    public static final int title_activity_example_liveness = 2131820972;
    public static final int title_activity_example_result = 2131820973;
    public static final int title_activity_example_start = 2131820974;
    public static final int title_activity_sample_idcard = 2131820975;
    public static final int title_dialog = 2131820976;
    /**
     * The last field holds 2131820977, the highest id in the class. Every string id here therefore
     * falls between 2131820544 and 2131820977, a span of 434 values, only some of which are
     * declared.
     */
    public static final int u51_ui_verification_code_count_down_string = 2131820977;

    static {
        // The order of assignments in this block does not matter, because each statement writes a
        // different field and nothing here reads one. The values fall into the same ascending
        // sequence as the constants. The five cytalin_step_hint fields take 2131820901 to
        // 2131820905 in name order, between cytalin_result_hint_text_pass (2131820900) and
        // cytalin_string_count_down (2131820906). recognisesdk_chevron_right through
        // recognisesdk_retry_upload run without gaps from 2131820940 to 2131820951. screen_type
        // (2131820954) sits between retry_take_photo and search_menu_title.
        recognisesdk_liveness_detect_title = 2131820948;
        // None of the fields set in this block is a constant expression, so Java runs the block
        // before any other class can read one of them through R$string. Callers therefore always
        // see the assigned id rather than the default 0.
        recognisesdk_liveness_detect_fail_notice = 2131820946;
        recognisesdk_liveness_detect_success_notice = 2131820947;
        recognisesdk_commit_image = 2131820943;
        recognisesdk_net_error_check = 2131820949;
        recognisesdk_retry_upload = 2131820951;
        recognisesdk_retry_again = 2131820950;
        recognisesdk_circle_cancel = 2131820941;
        recognisesdk_circle_check_mark = 2131820942;
        screen_type = 2131820954;
        cytalin_step_hint_mouthopen = 2131820905;
        cytalin_step_hint_headshake = 2131820903;
        cytalin_step_hint_headup = 2131820904;
        cytalin_step_hint_focus = 2131820902;
        cytalin_step_hint_eyeclose = 2131820901;
    }

    /**
     * The constructor is empty and private, so only code inside R$string could create an instance,
     * and none does; the class is used purely through its static fields.
     */
    private R$string() {
    }
}
