/*
 * Maps each string resource name to the int ID that Android's Resources uses to find its text, as
 * static constants on one final class that is never instantiated. Callers read a field and pass
 * the ID to calls such as Context.getString or TextView.setText; nothing here loads or holds any
 * text. Most fields carry their value in the declaration, which makes them compile-time constants
 * whose numbers are copied into calling code when it compiles. The rest are blank finals set in
 * the static initializer at the end, so they are read from this class at run time after that
 * initializer has run. Across both styles the values rise strictly in declaration order.
 */
package com.u51.android.u51usersdk;

/**
 * Only static members and a private constructor, so the class is purely a namespace for IDs. The
 * '$' is a legal identifier character in Java, so callers refer to a constant as
 * R$string.app_name.
 */
public final class R$string
{

    /**
     * Every value here shares the high bits 0x7f11 and differs only in the low 16 bits. In
     * Android's resource ID layout the top byte 0x7f marks the app's own package and the next byte
     * the resource type, so the low 16 bits index the entry; here the index is 0. Because the
     * field is a constant variable, code that reads it compiles in the literal 0x7f110000 instead
     * of a field access. Changing the value here has no effect on callers until they are compiled
     * again.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    /**
     * Distinct names carry distinct values: abc_capital_off is 0x7f110006 and abc_capital_on is
     * 0x7f110007. Comparing two IDs with == therefore tells whether they name the same entry. It
     * says nothing about whether their texts are equal.
     */
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    /**
     * An ID is a handle, not text. Resources.getString(abc_search_hint) returns whatever the app's
     * resource table holds for 0x7f110012 under the current configuration, such as the locale. The
     * constant itself is the same in every locale.
     */
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * The values skip a range here: 0x7f11001a on the line above is followed by 0x7f11008f. Entry
     * indexes 0x1b through 0x8e belong to no constant in this class, so code must not derive one
     * ID from another by adding offsets.
     */
    public static final int ali_security_key = 0x7f11008f;
    public static final int allow = 0x7f110090;
    /**
     * The entry index is the low 16 bits, so 0x7f110092 gives 0x0092, which is 146. Because
     * callers hold this number directly, new code should refer to the field rather than repeating
     * the literal.
     */
    public static final int app_name = 0x7f110092;
    public static final int appbar_scrolling_view_behavior = 0x7f110093;
    public static final int authsdk_app_name = 0x7f110094;
    public static final int back = 0x7f110095;
    public static final int bottom_sheet_behavior = 0x7f110096;
    /**
     * Adjacent names do not mean adjacent IDs. back (0x7f110095) and bottom_sheet_behavior
     * (0x7f110096) differ by one, but cancel jumps to 0x7f11009e.
     */
    public static final int cancel = 0x7f11009e;
    public static final int character_counter_content_description = 0x7f11009f;
    public static final int character_counter_pattern = 0x7f1100a0;
    public static final int define_roundedimageview = 0x7f1100b3;
    public static final int dingtalk_not_support = 0x7f1100b4;
    /**
     * This group runs without gaps from 0x7f1100b5 to 0x7f1100c5, which is seventeen fields and
     * seventeen consecutive indexes. The contiguity holds only as long as the resource table keeps
     * it, so nothing should iterate over these IDs by number.
     */
    public static final int ef_camera = 0x7f1100b5;
    public static final int ef_done = 0x7f1100b6;
    public static final int ef_error_create_image_file = 0x7f1100b7;
    public static final int ef_error_no_camera = 0x7f1100b8;
    public static final int ef_error_null_cursor = 0x7f1100b9;
    public static final int ef_image_directory = 0x7f1100ba;
    public static final int ef_ltitle_permission_denied = 0x7f1100bb;
    public static final int ef_msg_empty_images = 0x7f1100bc;
    public static final int ef_msg_limit_images = 0x7f1100bd;
    public static final int ef_msg_no_camera_permission = 0x7f1100be;
    public static final int ef_msg_no_write_external_permission = 0x7f1100bf;
    public static final int ef_ok = 0x7f1100c0;
    public static final int ef_permission_write_external_rationale = 0x7f1100c1;
    public static final int ef_selected = 0x7f1100c2;
    public static final int ef_selected_with_limit = 0x7f1100c3;
    public static final int ef_title_folder = 0x7f1100c4;
    public static final int ef_title_select_image = 0x7f1100c5;
    public static final int fab_transformation_scrim_behavior = 0x7f1100c6;
    public static final int fab_transformation_sheet_behavior = 0x7f1100c7;
    /**
     * This value skips 0x7f1100c8: the field above is 0x7f1100c7 and this one is 0x7f1100c9.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100c9;
    public static final int hintCamera = 0x7f1100ca;
    public static final int hintFrontCamera = 0x7f1100cb;
    public static final int hintIDcard = 0x7f1100cc;
    public static final int hintIdcardBackCapture = 0x7f1100cd;
    public static final int hintIdcardCapture = 0x7f1100ce;
    /**
     * Another jump, from 0x7f1100ce on the line above to 0x7f1100ea. No constant in this class
     * takes an index between 0xcf and 0xe9.
     */
    public static final int install_dingtalk_client_hint = 0x7f1100ea;
    public static final int install_qq_client_hint = 0x7f1100eb;
    public static final int install_weibo_client_hint = 0x7f1100ec;
    public static final int install_weixin_client_hint = 0x7f1100ed;
    public static final int install_workwechat_client_hint = 0x7f1100ee;
    public static final int library_roundedimageview_author = 0x7f1100ef;
    public static final int library_roundedimageview_authorWebsite = 0x7f1100f0;
    public static final int library_roundedimageview_isOpenSource = 0x7f1100f1;
    public static final int library_roundedimageview_libraryDescription = 0x7f1100f2;
    public static final int library_roundedimageview_libraryName = 0x7f1100f3;
    public static final int library_roundedimageview_libraryVersion = 0x7f1100f4;
    public static final int library_roundedimageview_libraryWebsite = 0x7f1100f5;
    public static final int library_roundedimageview_licenseId = 0x7f1100f6;
    public static final int library_roundedimageview_repositoryLink = 0x7f1100f7;
    public static final int livenessButtonText = 0x7f1100f8;
    public static final int message_error_storage = 0x7f1100f9;
    public static final int message_install_failed = 0x7f1100fa;
    public static final int message_overlay_failed = 0x7f1100fb;
    public static final int message_permission_allow_rationale = 0x7f1100fc;
    public static final int message_permission_always_failed = 0x7f1100fd;
    public static final int message_permission_always_strict = 0x7f1100fe;
    public static final int message_permission_rationale = 0x7f1100ff;
    public static final int message_setting_comeback = 0x7f110100;
    public static final int mtrl_chip_close_icon_content_description = 0x7f110101;
    /**
     * Values follow declaration order, not alphabetical order. This field comes after
     * mtrl_chip_close_icon_content_description (0x7f110101) and takes 0x7f110102, even though its
     * name would sort earlier.
     */
    public static final int cytalin_app_name = 0x7f110102;
    public static final int cytalin_camera_app_name = 0x7f110103;
    public static final int cytalin_camera_camera_disabled = 0x7f110104;
    public static final int cytalin_camera_camera_error_title = 0x7f110105;
    public static final int cytalin_camera_camera_menu_more_label = 0x7f110106;
    public static final int cytalin_camera_cannot_connect_camera = 0x7f110107;
    public static final int cytalin_camera_count_down_title_text = 0x7f110108;
    public static final int cytalin_camera_dialog_ok = 0x7f110109;
    public static final int cytalin_camera_effect_none = 0x7f11010a;
    public static final int cytalin_camera_find_faces = 0x7f11010b;
    public static final int cytalin_camera_find_no_faces = 0x7f11010c;
    public static final int cytalin_camera_flash_off = 0x7f11010d;
    public static final int cytalin_camera_flash_on = 0x7f11010e;
    /**
     * If the text behind an ID holds format specifiers, callers fill them with getString(id,
     * args). The ID carries no information about how many arguments the text expects, so the
     * arguments must match the resource text itself.
     */
    public static final int cytalin_camera_image_file_name_format = 0x7f11010f;
    public static final int cytalin_camera_out_of_memory_warning = 0x7f110110;
    /**
     * These five countdown labels take 0x7f110111 through 0x7f110115 in name order: fifteen, off,
     * one, ten, three. The smallest ID therefore belongs to 'fifteen', and code that picks a label
     * from a number of seconds needs its own mapping; arithmetic on the IDs does not work.
     */
    public static final int cytalin_camera_pref_camera_countdown_label_fifteen = 0x7f110111;
    public static final int cytalin_camera_pref_camera_countdown_label_off = 0x7f110112;
    public static final int cytalin_camera_pref_camera_countdown_label_one = 0x7f110113;
    public static final int cytalin_camera_pref_camera_countdown_label_ten = 0x7f110114;
    public static final int cytalin_camera_pref_camera_countdown_label_three = 0x7f110115;
    public static final int cytalin_camera_pref_camera_flashmode_default = 0x7f110116;
    public static final int cytalin_camera_pref_camera_flashmode_entry_auto = 0x7f110117;
    public static final int cytalin_camera_pref_camera_flashmode_entry_off = 0x7f110118;
    public static final int cytalin_camera_pref_camera_flashmode_entry_on = 0x7f110119;
    public static final int cytalin_camera_pref_camera_flashmode_label = 0x7f11011a;
    public static final int cytalin_camera_pref_camera_flashmode_label_auto = 0x7f11011b;
    public static final int cytalin_camera_pref_camera_flashmode_label_off = 0x7f11011c;
    public static final int cytalin_camera_pref_camera_flashmode_label_on = 0x7f11011d;
    public static final int cytalin_camera_pref_camera_flashmode_no_flash = 0x7f11011e;
    public static final int cytalin_camera_pref_camera_flashmode_title = 0x7f11011f;
    public static final int cytalin_camera_pref_camera_focusmode_entry_auto = 0x7f110120;
    public static final int cytalin_camera_pref_camera_focusmode_entry_infinity = 0x7f110121;
    public static final int cytalin_camera_pref_camera_focusmode_entry_macro = 0x7f110122;
    public static final int cytalin_camera_pref_camera_focusmode_label_auto = 0x7f110123;
    public static final int cytalin_camera_pref_camera_focusmode_label_infinity = 0x7f110124;
    public static final int cytalin_camera_pref_camera_focusmode_label_macro = 0x7f110125;
    public static final int cytalin_camera_pref_camera_focusmode_title = 0x7f110126;
    public static final int cytalin_camera_pref_camera_hdr_default = 0x7f110127;
    public static final int cytalin_camera_pref_camera_hdr_label = 0x7f110128;
    public static final int cytalin_camera_pref_camera_hdr_plus_default = 0x7f110129;
    public static final int cytalin_camera_pref_camera_id_default = 0x7f11012a;
    public static final int cytalin_camera_pref_camera_id_entry_back = 0x7f11012b;
    public static final int cytalin_camera_pref_camera_id_entry_front = 0x7f11012c;
    public static final int cytalin_camera_pref_camera_id_label_back = 0x7f11012d;
    public static final int cytalin_camera_pref_camera_id_label_front = 0x7f11012e;
    public static final int cytalin_camera_pref_camera_id_title = 0x7f11012f;
    /**
     * The picture-size entries are also numbered in name order. 13mp is 0x7f110130, 1_3mp is
     * 0x7f110131, and vga comes last at 0x7f11013b. An ID says nothing about the size its name
     * mentions.
     */
    public static final int cytalin_camera_pref_camera_picturesize_entry_13mp = 0x7f110130;
    public static final int cytalin_camera_pref_camera_picturesize_entry_1_3mp = 0x7f110131;
    public static final int cytalin_camera_pref_camera_picturesize_entry_1_5mp = 0x7f110132;
    public static final int cytalin_camera_pref_camera_picturesize_entry_1mp = 0x7f110133;
    public static final int cytalin_camera_pref_camera_picturesize_entry_2mp = 0x7f110134;
    public static final int cytalin_camera_pref_camera_picturesize_entry_2mp_wide = 0x7f110135;
    public static final int cytalin_camera_pref_camera_picturesize_entry_3mp = 0x7f110136;
    public static final int cytalin_camera_pref_camera_picturesize_entry_4mp = 0x7f110137;
    public static final int cytalin_camera_pref_camera_picturesize_entry_5mp = 0x7f110138;
    public static final int cytalin_camera_pref_camera_picturesize_entry_8mp = 0x7f110139;
    public static final int cytalin_camera_pref_camera_picturesize_entry_qvga = 0x7f11013a;
    public static final int cytalin_camera_pref_camera_picturesize_entry_vga = 0x7f11013b;
    public static final int cytalin_camera_pref_camera_picturesize_title = 0x7f11013c;
    public static final int cytalin_camera_pref_camera_scenemode_title = 0x7f11013d;
    public static final int cytalin_camera_pref_camera_settings_category = 0x7f11013e;
    public static final int cytalin_camera_pref_camera_timer_default = 0x7f11013f;
    public static final int cytalin_camera_pref_camera_timer_sound_default = 0x7f110140;
    public static final int cytalin_camera_pref_camera_timer_sound_title = 0x7f110141;
    public static final int cytalin_camera_pref_camera_timer_title = 0x7f110142;
    public static final int cytalin_camera_pref_camera_video_flashmode_default = 0x7f110143;
    public static final int cytalin_camera_pref_camera_whitebalance_default = 0x7f110144;
    public static final int cytalin_camera_pref_exposure_default = 0x7f110145;
    public static final int cytalin_camera_pref_exposure_label = 0x7f110146;
    public static final int cytalin_camera_pref_exposure_title = 0x7f110147;
    public static final int cytalin_camera_sd_cannot_used = 0x7f110148;
    public static final int cytalin_camera_set_duration = 0x7f110149;
    public static final int cytalin_camera_setting_off = 0x7f11014a;
    public static final int cytalin_camera_setting_off_value = 0x7f11014b;
    public static final int cytalin_camera_setting_on = 0x7f11014c;
    public static final int cytalin_camera_setting_on_value = 0x7f11014d;
    public static final int cytalin_camera_tap_to_focus = 0x7f11014e;
    public static final int cytalin_camera_time_lapse_hours = 0x7f11014f;
    public static final int cytalin_camera_time_lapse_interval_set = 0x7f110150;
    public static final int cytalin_camera_time_lapse_minutes = 0x7f110151;
    public static final int cytalin_camera_time_lapse_seconds = 0x7f110152;
    /**
     * Each hint is a separate int. Code that reacts to a detection result must map each result to
     * one of these fields explicitly; there is no ordering here to rely on.
     */
    public static final int cytalin_detected_hint_down_face = 0x7f110153;
    public static final int cytalin_detected_hint_face_not_found = 0x7f110154;
    public static final int cytalin_detected_hint_face_side_face = 0x7f110155;
    public static final int cytalin_detected_hint_face_too_large_face = 0x7f110156;
    public static final int cytalin_detected_hint_face_too_small_face = 0x7f110157;
    public static final int cytalin_detected_hint_face_up_face = 0x7f110158;
    public static final int cytalin_detected_hint_light_too_bright = 0x7f110159;
    public static final int cytalin_detected_hint_light_too_dark = 0x7f11015a;
    public static final int cytalin_detected_hint_none = 0x7f11015b;
    public static final int cytalin_face_database_image_hint_back = 0x7f11015c;
    public static final int cytalin_face_database_image_hint_front = 0x7f11015d;
    public static final int cytalin_face_hint_focus_here = 0x7f11015e;
    public static final int cytalin_liveness_detection_cancel_hint = 0x7f11015f;
    public static final int cytalin_liveness_detection_fail_hint = 0x7f110160;
    public static final int cytalin_liveness_detection_pass_hint = 0x7f110161;
    public static final int cytalin_ready_hint_start = 0x7f110162;
    public static final int cytalin_result_hint_text_fail = 0x7f110163;
    public static final int cytalin_result_hint_text_pass = 0x7f110164;
    public static final int cytalin_step_hint_eyeclose = 0x7f110165;
    public static final int cytalin_step_hint_focus = 0x7f110166;
    public static final int cytalin_step_hint_headshake = 0x7f110167;
    public static final int cytalin_step_hint_headup = 0x7f110168;
    public static final int cytalin_step_hint_mouthopen = 0x7f110169;
    public static final int cytalin_string_count_down = 0x7f11016a;
    public static final int cytalin_string_second = 0x7f11016b;
    public static final int cytalin_version = 0x7f11016c;
    /**
     * The entry index is 0x016d, which is 365. The value continues straight on from 0x7f11016c on
     * the line above.
     */
    public static final int password_toggle_content_description = 0x7f11016d;
    public static final int path_password_eye = 0x7f11016e;
    public static final int path_password_eye_mask_strike_through = 0x7f11016f;
    public static final int path_password_eye_mask_visible = 0x7f110170;
    public static final int path_password_strike_through = 0x7f110171;
    /**
     * The permission_name fields form an unbroken run from 0x7f110172 to 0x7f110187. That is
     * twenty-two lines and twenty-two consecutive indexes.
     */
    public static final int permission_name_calendar = 0x7f110172;
    public static final int permission_name_camera = 0x7f110173;
    public static final int permission_name_contacts_account = 0x7f110174;
    public static final int permission_name_contacts_all = 0x7f110175;
    public static final int permission_name_contacts_read = 0x7f110176;
    public static final int permission_name_contacts_write = 0x7f110177;
    public static final int permission_name_location = 0x7f110178;
    public static final int permission_name_microphone = 0x7f110179;
    public static final int permission_name_phone_add_voice = 0x7f11017a;
    public static final int permission_name_phone_call = 0x7f11017b;
    public static final int permission_name_phone_call_read_log = 0x7f11017c;
    public static final int permission_name_phone_call_write_log = 0x7f11017d;
    public static final int permission_name_phone_process_out_going_call = 0x7f11017e;
    public static final int permission_name_phone_status = 0x7f11017f;
    public static final int permission_name_phone_use_sip = 0x7f110180;
    public static final int permission_name_read_sms = 0x7f110181;
    public static final int permission_name_receive_mms = 0x7f110182;
    public static final int permission_name_receive_msg = 0x7f110183;
    public static final int permission_name_receive_wap_push = 0x7f110184;
    public static final int permission_name_send_msg = 0x7f110185;
    public static final int permission_name_sensors = 0x7f110186;
    public static final int permission_name_storage = 0x7f110187;
    public static final int please_use_official_app = 0x7f110188;
    /**
     * The run above ends at 0x7f110188, and this field starts at 0x7f11018b. Indexes 0x189 and
     * 0x18a belong to no field in this class.
     */
    public static final int recognisesdk_cancel_detect = 0x7f11018b;
    public static final int recognisesdk_chevron_right = 0x7f11018c;
    public static final int recognisesdk_circle_cancel = 0x7f11018d;
    public static final int recognisesdk_circle_check_mark = 0x7f11018e;
    public static final int recognisesdk_commit_image = 0x7f11018f;
    public static final int recognisesdk_detect_success = 0x7f110190;
    public static final int recognisesdk_init_yitu_liveness_fail = 0x7f110191;
    public static final int recognisesdk_liveness_detect_fail_notice = 0x7f110192;
    public static final int recognisesdk_liveness_detect_success_notice = 0x7f110193;
    public static final int recognisesdk_liveness_detect_title = 0x7f110194;
    public static final int recognisesdk_net_error_check = 0x7f110195;
    public static final int recognisesdk_retry_again = 0x7f110196;
    public static final int recognisesdk_retry_upload = 0x7f110197;
    public static final int resume = 0x7f110198;
    public static final int retry_take_photo = 0x7f110199;
    public static final int screen_type = 0x7f11019a;
    public static final int search_menu_title = 0x7f11019b;
    public static final int settingButtonText = 0x7f11019c;
    public static final int settings = 0x7f11019d;
    public static final int settings_allow = 0x7f11019e;
    public static final int settings_ok = 0x7f11019f;
    /**
     * The seven sharesdk fields take consecutive values from 0x7f1101a0 to 0x7f1101a6, in name
     * order.
     */
    public static final int sharesdk_login_cancel = 0x7f1101a0;
    public static final int sharesdk_login_denied = 0x7f1101a1;
    public static final int sharesdk_login_failed = 0x7f1101a2;
    public static final int sharesdk_share_cancel = 0x7f1101a3;
    public static final int sharesdk_share_denied = 0x7f1101a4;
    public static final int sharesdk_share_failed = 0x7f1101a5;
    public static final int sharesdk_share_success = 0x7f1101a6;
    public static final int status_bar_notification_info_overflow = 0x7f1101a7;
    public static final int subtitleText = 0x7f1101a8;
    /**
     * This value skips 0x7f1101a9: subtitleText above is 0x7f1101a8 and tip is 0x7f1101aa.
     */
    public static final int tip = 0x7f1101aa;
    public static final int titleText = 0x7f1101ab;
    public static final int title_activity_example_liveness = 0x7f1101ac;
    public static final int title_activity_example_result = 0x7f1101ad;
    public static final int title_activity_example_start = 0x7f1101ae;
    public static final int title_activity_sample_idcard = 0x7f1101af;
    public static final int title_dialog = 0x7f1101b0;
    /**
     * From here on, fields with an inline value alternate with blank finals. A blank final has no
     * initializer and gets its value in the static block below, and the two kinds share one
     * numbering. For example, this field is 0x7f1101b1, the next one is 0x7f1101b2, and
     * u51_user_alert is then assigned 0x7f1101b3 in the static block.
     */
    public static final int u51_ui_verification_code_count_down_string = 0x7f1101b1;
    public static final int u51_user_agree_agreement_and_login = 0x7f1101b2;
    /**
     * A blank final, so it is not a constant variable. Callers read it from this class at run
     * time, which forces the static initializer to run first. Unlike the inline constants, it
     * cannot appear as a switch case label or as an annotation value.
     */
    public static final int u51_user_alert;
    public static final int u51_user_bank_card = 0x7f1101b4;
    public static final int u51_user_bind_mobile_label = 0x7f1101b5;
    /**
     * These six blank finals receive 0x7f1101b6 to 0x7f1101bb in the static block. That fills the
     * gap between u51_user_bind_mobile_label (0x7f1101b5) and u51_user_button_login (0x7f1101bc).
     */
    public static final int u51_user_bind_mobile_success;
    public static final int u51_user_bind_qq_success;
    public static final int u51_user_bind_sina_success;
    public static final int u51_user_bind_u51;
    public static final int u51_user_bind_u51_success;
    public static final int u51_user_bind_we_chat_success;
    /**
     * The inline value 0x7f1101bc continues directly after the last blank final, 0x7f1101bb.
     * Whether a field is declared inline or blank does not change its place in the numbering.
     */
    public static final int u51_user_button_login = 0x7f1101bc;
    public static final int u51_user_button_register = 0x7f1101bd;
    public static final int u51_user_button_submit = 0x7f1101be;
    /**
     * A blank final assigned 0x7f1101bf, right after u51_user_button_submit (0x7f1101be). It
     * starts a run of six blank finals that ends at 0x7f1101c4.
     */
    public static final int u51_user_cancel;
    public static final int u51_user_change_qq_success;
    public static final int u51_user_change_sina_success;
    public static final int u51_user_change_u51;
    public static final int u51_user_change_u51_success;
    public static final int u51_user_change_we_chat_success;
    public static final int u51_user_delete = 0x7f1101c5;
    public static final int u51_user_disagree_agreement = 0x7f1101c6;
    public static final int u51_user_forget_pwd_risk_mobile_label = 0x7f1101c7;
    public static final int u51_user_go_register = 0x7f1101c8;
    public static final int u51_user_go_unbind;
    public static final int u51_user_id_card = 0x7f1101ca;
    public static final int u51_user_is_bind = 0x7f1101cb;
    public static final int u51_user_login = 0x7f1101cc;
    public static final int u51_user_login_agreement_label = 0x7f1101cd;
    /**
     * Closely related names can use different styles. u51_user_login_agreement_label on the line
     * above is an inline constant, while this field is a blank final assigned 0x7f1101ce. Only the
     * inline one may be used where Java requires a constant expression.
     */
    public static final int u51_user_login_agreement_label_new;
    public static final int u51_user_login_choose_account;
    public static final int u51_user_login_loading;
    /**
     * This is one of five consecutive blank finals, assigned 0x7f1101ce through 0x7f1101d2. As
     * with any format-style entry, arguments are passed through getString(id, args).
     */
    public static final int u51_user_login_new_count_button_format_seconds;
    public static final int u51_user_login_new_sns_bind_mobile_dialog_msg;
    public static final int u51_user_login_other = 0x7f1101d3;
    public static final int u51_user_login_phone_num_new_hint = 0x7f1101d4;
    public static final int u51_user_login_phone_sms_login_btn = 0x7f1101d5;
    public static final int u51_user_login_phone_sms_new_hint = 0x7f1101d6;
    public static final int u51_user_login_pwd_hint = 0x7f1101d7;
    public static final int u51_user_login_question;
    public static final int u51_user_login_question_title;
    public static final int u51_user_login_quick;
    public static final int u51_user_login_rp_sms_switch = 0x7f1101db;
    public static final int u51_user_login_rp_u51_switch = 0x7f1101dc;
    public static final int u51_user_login_sina = 0x7f1101dd;
    public static final int u51_user_login_sms_switch = 0x7f1101de;
    public static final int u51_user_login_success;
    public static final int u51_user_login_u51_switch = 0x7f1101e0;
    /**
     * A blank final assigned 0x7f1101e1. It sits between the inline constants 0x7f1101e0 on the
     * line above and 0x7f1101e2 on the line below.
     */
    public static final int u51_user_login_user_name_empty;
    public static final int u51_user_login_user_name_hint = 0x7f1101e2;
    public static final int u51_user_login_user_name_new_hint = 0x7f1101e3;
    public static final int u51_user_login_we_chat = 0x7f1101e4;
    public static final int u51_user_logout_doing;
    public static final int u51_user_logout_success;
    public static final int u51_user_mobile = 0x7f1101e7;
    public static final int u51_user_mobile_check;
    public static final int u51_user_mobile_invalid;
    public static final int u51_user_mobile_num = 0x7f1101ea;
    public static final int u51_user_name = 0x7f1101eb;
    public static final int u51_user_name_bind_u51_hint = 0x7f1101ec;
    /**
     * Three consecutive blank finals, assigned 0x7f1101ed, 0x7f1101ee and 0x7f1101ef.
     */
    public static final int u51_user_network_break;
    public static final int u51_user_network_error;
    public static final int u51_user_network_time_out;
    public static final int u51_user_next_step = 0x7f1101f0;
    public static final int u51_user_next_step_register = 0x7f1101f1;
    public static final int u51_user_no_bind = 0x7f1101f2;
    public static final int u51_user_ok;
    public static final int u51_user_phone_error;
    public static final int u51_user_pwd = 0x7f1101f5;
    public static final int u51_user_pwd_empty;
    public static final int u51_user_pwd_forget = 0x7f1101f7;
    public static final int u51_user_pwd_forget_by_mobile_hint = 0x7f1101f8;
    public static final int u51_user_pwd_forget_by_user_id_hint = 0x7f1101f9;
    public static final int u51_user_pwd_forget_loading;
    public static final int u51_user_pwd_forget_user_id = 0x7f1101fb;
    public static final int u51_user_pwd_hint = 0x7f1101fc;
    public static final int u51_user_pwd_input_label = 0x7f1101fd;
    public static final int u51_user_pwd_modify_new_check;
    public static final int u51_user_pwd_modify_new_empty;
    public static final int u51_user_pwd_modify_success;
    public static final int u51_user_pwd_new = 0x7f110201;
    public static final int u51_user_pwd_remember = 0x7f110202;
    public static final int u51_user_pwd_set_success;
    public static final int u51_user_register;
    public static final int u51_user_register_agreement_label = 0x7f110205;
    public static final int u51_user_register_invite_code = 0x7f110206;
    public static final int u51_user_register_invite_code_hint = 0x7f110207;
    public static final int u51_user_register_invite_code_notice = 0x7f110208;
    public static final int u51_user_register_lucky_money = 0x7f110209;
    public static final int u51_user_register_pwd_label = 0x7f11020a;
    /**
     * These five blank finals are assigned 0x7f11020b to 0x7f11020f. The matching title field two
     * lines below is an inline constant at 0x7f110210, so each field's style has to be checked on
     * its own.
     */
    public static final int u51_user_register_rp_agreement;
    public static final int u51_user_register_rp_agreement_h5;
    public static final int u51_user_register_rp_agreement_title;
    public static final int u51_user_register_rp_risk_agreement;
    public static final int u51_user_register_rp_risk_agreement_h5;
    public static final int u51_user_register_rp_risk_agreement_title = 0x7f110210;
    public static final int u51_user_register_set_pwd_loading;
    public static final int u51_user_register_success = 0x7f110212;
    public static final int u51_user_registered_cancel;
    public static final int u51_user_registered_tips;
    public static final int u51_user_risk_bank_card_label = 0x7f110215;
    public static final int u51_user_risk_bind_mobile_label = 0x7f110216;
    /**
     * Four blank finals, assigned 0x7f110217 to 0x7f11021a, sit between two inline constants.
     * u51_user_risk_bind_mobile_label on the line above is 0x7f110216, and
     * u51_user_risk_id_card_hint is 0x7f11021b.
     */
    public static final int u51_user_risk_face_button_next;
    public static final int u51_user_risk_face_button_retry;
    public static final int u51_user_risk_face_label_next;
    public static final int u51_user_risk_face_label_retry;
    public static final int u51_user_risk_id_card_hint = 0x7f11021b;
    public static final int u51_user_risk_id_card_label;
    public static final int u51_user_risk_loading;
    public static final int u51_user_risk_mobile_find;
    public static final int u51_user_risk_mobile_invalid = 0x7f11021f;
    public static final int u51_user_risk_mobile_invalid_dialog_msg;
    public static final int u51_user_risk_mobile_label;
    public static final int u51_user_risk_pwd_forget = 0x7f110222;
    public static final int u51_user_risk_pwd_label = 0x7f110223;
    public static final int u51_user_risk_pwd_not_bind_mobile_dialog_msg;
    public static final int u51_user_risk_pwd_not_bind_return_dialog_msg;
    public static final int u51_user_sms = 0x7f110226;
    public static final int u51_user_sms_hint = 0x7f110227;
    public static final int u51_user_sms_loading;
    public static final int u51_user_sms_send_frequently;
    public static final int u51_user_sms_send_success;
    public static final int u51_user_submit_data;
    public static final int u51_user_title_bind_mobile = 0x7f11022c;
    public static final int u51_user_title_bind_u51 = 0x7f11022d;
    public static final int u51_user_title_change_mobile = 0x7f11022e;
    public static final int u51_user_title_forget_pwd = 0x7f11022f;
    public static final int u51_user_title_forget_pwd_login = 0x7f110230;
    public static final int u51_user_title_login = 0x7f110231;
    public static final int u51_user_title_modify_pwd = 0x7f110232;
    public static final int u51_user_title_register = 0x7f110233;
    public static final int u51_user_title_register_new = 0x7f110234;
    public static final int u51_user_title_reset_pwd = 0x7f110235;
    public static final int u51_user_title_risk = 0x7f110236;
    public static final int u51_user_title_set_pwd = 0x7f110237;
    public static final int u51_user_title_skip_set_pwd = 0x7f110238;
    /**
     * This starts the longest run of blank finals: eighteen fields assigned 0x7f110239 through
     * 0x7f11024a. Every read of them goes through this class at run time.
     */
    public static final int u51_user_token_invalid;
    public static final int u51_user_unbind_loading;
    public static final int u51_user_unbind_mobile;
    public static final int u51_user_unbind_mobile_alert;
    public static final int u51_user_unbind_mobile_success;
    public static final int u51_user_unbind_qq;
    public static final int u51_user_unbind_qq_alert;
    public static final int u51_user_unbind_qq_success;
    public static final int u51_user_unbind_sina;
    public static final int u51_user_unbind_sina_alert;
    public static final int u51_user_unbind_sina_success;
    public static final int u51_user_unbind_u51;
    public static final int u51_user_unbind_u51_alert;
    public static final int u51_user_unbind_u51_success;
    public static final int u51_user_unbind_we_chat;
    public static final int u51_user_unbind_we_chat_alert;
    public static final int u51_user_unbind_we_chat_success;
    public static final int u51_user_unbind_yourself;
    /**
     * Inline constants resume at 0x7f11024b, right after the last blank final, 0x7f11024a.
     */
    public static final int u51_widget_btn_cancel = 0x7f11024b;
    public static final int u51_widget_btn_ok = 0x7f11024c;
    /**
     * One of three count-button fields with consecutive values, 0x7f11024d to 0x7f11024f. Callers
     * supply any format arguments through getString(id, args).
     */
    public static final int u51_widget_count_button_format_seconds = 0x7f11024d;
    public static final int u51_widget_count_button_reset_text = 0x7f11024e;
    public static final int u51_widget_count_button_start_text = 0x7f11024f;
    public static final int u51_widget_dialog_sms_count_format = 0x7f110250;
    public static final int u51_widget_dialog_sms_help = 0x7f110251;
    public static final int u51_widget_dialog_sms_title = 0x7f110252;
    /**
     * Another jump: u51_widget_dialog_sms_title is 0x7f110252, and this field is 0x7f110272.
     */
    public static final int weixin_not_support = 0x7f110272;
    public static final int workwechat_not_support = 0x7f110273;

    /**
     * Runs once, when the JVM initializes this class, which happens on the first read of any blank
     * final declared above. The JVM synchronizes class initialization, so every thread sees these
     * values. Java requires each blank final to be assigned exactly once here, so a new blank
     * final without a line here, or with two, does not compile.
     */
    static
    {
        // The order of these assignments does not matter. Each line stores a literal and reads no
        // other field, so reordering them changes nothing.
        u51_user_alert = 0x7f1101b3;
        u51_user_bind_mobile_success = 0x7f1101b6;
        u51_user_bind_qq_success = 0x7f1101b7;
        u51_user_bind_sina_success = 0x7f1101b8;
        u51_user_bind_u51 = 0x7f1101b9;
        u51_user_bind_u51_success = 0x7f1101ba;
        u51_user_bind_we_chat_success = 0x7f1101bb;
        u51_user_cancel = 0x7f1101bf;
        u51_user_change_qq_success = 0x7f1101c0;
        u51_user_change_sina_success = 0x7f1101c1;
        u51_user_change_u51 = 0x7f1101c2;
        u51_user_change_u51_success = 0x7f1101c3;
        u51_user_change_we_chat_success = 0x7f1101c4;
        u51_user_go_unbind = 0x7f1101c9;
        u51_user_login_agreement_label_new = 0x7f1101ce;
        u51_user_login_choose_account = 0x7f1101cf;
        u51_user_login_loading = 0x7f1101d0;
        u51_user_login_new_count_button_format_seconds = 0x7f1101d1;
        u51_user_login_new_sns_bind_mobile_dialog_msg = 0x7f1101d2;
        u51_user_login_question = 0x7f1101d8;
        u51_user_login_question_title = 0x7f1101d9;
        u51_user_login_quick = 0x7f1101da;
        u51_user_login_success = 0x7f1101df;
        u51_user_login_user_name_empty = 0x7f1101e1;
        u51_user_logout_doing = 0x7f1101e5;
        u51_user_logout_success = 0x7f1101e6;
        u51_user_mobile_check = 0x7f1101e8;
        u51_user_mobile_invalid = 0x7f1101e9;
        u51_user_network_break = 0x7f1101ed;
        u51_user_network_error = 0x7f1101ee;
        u51_user_network_time_out = 0x7f1101ef;
        u51_user_ok = 0x7f1101f3;
        u51_user_phone_error = 0x7f1101f4;
        u51_user_pwd_empty = 0x7f1101f6;
        u51_user_pwd_forget_loading = 0x7f1101fa;
        u51_user_pwd_modify_new_check = 0x7f1101fe;
        u51_user_pwd_modify_new_empty = 0x7f1101ff;
        u51_user_pwd_modify_success = 0x7f110200;
        u51_user_pwd_set_success = 0x7f110203;
        u51_user_register = 0x7f110204;
        u51_user_register_rp_agreement = 0x7f11020b;
        u51_user_register_rp_agreement_h5 = 0x7f11020c;
        u51_user_register_rp_agreement_title = 0x7f11020d;
        u51_user_register_rp_risk_agreement = 0x7f11020e;
        u51_user_register_rp_risk_agreement_h5 = 0x7f11020f;
        u51_user_register_set_pwd_loading = 0x7f110211;
        u51_user_registered_cancel = 0x7f110213;
        u51_user_registered_tips = 0x7f110214;
        u51_user_risk_face_button_next = 0x7f110217;
        u51_user_risk_face_button_retry = 0x7f110218;
        u51_user_risk_face_label_next = 0x7f110219;
        u51_user_risk_face_label_retry = 0x7f11021a;
        u51_user_risk_id_card_label = 0x7f11021c;
        u51_user_risk_loading = 0x7f11021d;
        u51_user_risk_mobile_find = 0x7f11021e;
        u51_user_risk_mobile_invalid_dialog_msg = 0x7f110220;
        u51_user_risk_mobile_label = 0x7f110221;
        u51_user_risk_pwd_not_bind_mobile_dialog_msg = 0x7f110224;
        u51_user_risk_pwd_not_bind_return_dialog_msg = 0x7f110225;
        u51_user_sms_loading = 0x7f110228;
        u51_user_sms_send_frequently = 0x7f110229;
        u51_user_sms_send_success = 0x7f11022a;
        u51_user_submit_data = 0x7f11022b;
        u51_user_token_invalid = 0x7f110239;
        u51_user_unbind_loading = 0x7f11023a;
        u51_user_unbind_mobile = 0x7f11023b;
        u51_user_unbind_mobile_alert = 0x7f11023c;
        u51_user_unbind_mobile_success = 0x7f11023d;
        u51_user_unbind_qq = 0x7f11023e;
        u51_user_unbind_qq_alert = 0x7f11023f;
        u51_user_unbind_qq_success = 0x7f110240;
        u51_user_unbind_sina = 0x7f110241;
        u51_user_unbind_sina_alert = 0x7f110242;
        u51_user_unbind_sina_success = 0x7f110243;
        u51_user_unbind_u51 = 0x7f110244;
        u51_user_unbind_u51_alert = 0x7f110245;
        u51_user_unbind_u51_success = 0x7f110246;
        u51_user_unbind_we_chat = 0x7f110247;
        u51_user_unbind_we_chat_alert = 0x7f110248;
        u51_user_unbind_we_chat_success = 0x7f110249;
        // After this last assignment the class counts as initialized, and later reads of any blank
        // final return the value stored here.
        u51_user_unbind_yourself = 0x7f11024a;
    }

    /**
     * Private and empty, so no instance can be created from outside. The class is also final,
     * which rules out subclassing, so access is always through the static fields.
     */
    private R$string()
    {
    }
}
