/*
 * Maps view and option identifier names to integer constants, from 2131296256 for ALT to
 * 2131297245 for wrap_content. Like the drawable table, it has no state and no behaviour: each
 * member is a static final int literal, and the private constructor blocks instances. Names are
 * declared in ASCII order, so every name starting with an upper-case letter comes before every
 * lower-case one, and values rise strictly with declaration order, so each value is distinct.
 * Every value here is larger than the largest drawable value, 2131231064, so no identifier equals
 * a drawable constant. Callers receive these values inlined at compile time.
 */
package com.u51.android.uikit;

/**
 * Final and made only of static members, so it serves as a namespace for the identifiers and has
 * nothing to override or construct.
 */
public final class R$id {
    /**
     * Upper-case characters sort before lower-case ones in ASCII. That is why ALT (2131296256)
     * opens the table, and the lower-case entries begin only at action0 (2131296423).
     */
    public static final int ALT = 2131296256;
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    /**
     * Names that differ only in case are separate fields with separate values, because Java
     * identifiers are case-sensitive. BOTTOM is 2131296259 but bottom is 2131296494. The same
     * holds for LEFT and left (2131296308, 2131296763), RIGHT and right, TOP and top, NONE and
     * none, and NORMAL and normal. Using the wrong case still compiles and silently yields a
     * different identifier.
     */
    public static final int BOTTOM = 2131296259;
    public static final int CTRL = 2131296270;
    /**
     * EditText and Switch share their spelling with Android widget classes, but here they are only
     * int fields. R$id.EditText evaluates to 2131296274 and carries no information about the type
     * of the view it identifies.
     */
    public static final int EditText = 2131296274;
    public static final int FUNCTION = 2131296289;
    public static final int Form_Layout = 2131296290;
    public static final int ImageView_Ad = 2131296295;
    public static final int ImageView_Close = 2131296296;
    public static final int ImageView_Form_Badge = 2131296298;
    public static final int ImageView_Title_Left = 2131296304;
    public static final int ImageView_Title_Right_First = 2131296306;
    public static final int ImageView_Title_Right_Second = 2131296307;
    public static final int LEFT = 2131296308;
    public static final int LinearLayout_First_Icon = 2131296311;
    public static final int LinearLayout_Second_Icon = 2131296323;
    public static final int LinearLayout_Title = 2131296325;
    public static final int LinearLayout_Title_Icons_Right = 2131296326;
    public static final int LinearLayout_Title_Left = 2131296327;
    public static final int META = 2131296329;
    public static final int NONE = 2131296330;
    public static final int NORMAL = 2131296331;
    public static final int RIGHT = 2131296333;
    public static final int RelativeLayout_Title = 2131296335;
    public static final int SELECT = 2131296337;
    public static final int SHIFT = 2131296338;
    public static final int SYM = 2131296342;
    public static final int Switch = 2131296344;
    public static final int TOP = 2131296345;
    public static final int TRIANGLE = 2131296346;
    public static final int TextView_Form_Text_Layout = 2131296355;
    public static final int TextView_Hint = 2131296360;
    public static final int TextView_Right_Second_Text = 2131296365;
    public static final int TextView_Right_Text = 2131296366;
    public static final int TextView_Sub_Title = 2131296373;
    public static final int TextView_Title = 2131296376;
    public static final int TitleLayout_Shadow = 2131296383;
    public static final int U51LoadingView = 2131296384;
    /**
     * action0 sorts ahead of action_bar because the digit 0 has a lower character code than the
     * underscore. The values follow the same order, 2131296423 then 2131296427.
     */
    public static final int action0 = 2131296423;
    public static final int action_bar = 2131296427;
    public static final int action_bar_activity_content = 2131296428;
    public static final int action_bar_container = 2131296429;
    public static final int action_bar_root = 2131296430;
    public static final int action_bar_spinner = 2131296431;
    public static final int action_bar_subtitle = 2131296432;
    public static final int action_bar_title = 2131296433;
    public static final int action_container = 2131296434;
    public static final int action_context_bar = 2131296435;
    public static final int action_divider = 2131296436;
    public static final int action_image = 2131296437;
    public static final int action_menu_divider = 2131296438;
    public static final int action_menu_presenter = 2131296439;
    public static final int action_mode_bar = 2131296440;
    public static final int action_mode_bar_stub = 2131296441;
    public static final int action_mode_close_button = 2131296442;
    public static final int action_text = 2131296443;
    /**
     * actions comes after action_text because the underscore (code 95) precedes s (code 115). Its
     * value, 2131296444, is one above action_text's 2131296443.
     */
    public static final int actions = 2131296444;
    public static final int activity_chooser_view_content = 2131296445;
    public static final int add = 2131296447;
    public static final int alertTitle = 2131296451;
    public static final int always = 2131296456;
    public static final int async = 2131296464;
    public static final int auto = 2131296483;
    public static final int beginning = 2131296490;
    public static final int blocking = 2131296492;
    public static final int bottom = 2131296494;
    /**
     * bottomCenter sorts before bottom_cancel_btn because upper-case C precedes the underscore,
     * giving 2131296495 and 2131296496.
     */
    public static final int bottomCenter = 2131296495;
    public static final int bottom_cancel_btn = 2131296496;
    public static final int bottom_cancel_layout = 2131296497;
    public static final int bottom_navigation_bar_item_container = 2131296498;
    public static final int bottom_recycler_view = 2131296499;
    public static final int bottom_title = 2131296500;
    public static final int bottom_title_layout = 2131296501;
    public static final int bottom_title_split_line = 2131296502;
    public static final int buttonPanel = 2131296520;
    public static final int cancel = 2131296523;
    public static final int cancel_action = 2131296524;
    public static final int center = 2131296531;
    public static final int checkbox = 2131296537;
    public static final int chronometer = 2131296540;
    public static final int circle = 2131296541;
    public static final int clamp = 2131296543;
    public static final int collapseActionView = 2131296548;
    public static final int composite_title_image = 2131296551;
    public static final int composite_title_layout = 2131296552;
    public static final int composite_title_left = 2131296553;
    public static final int composite_title_right = 2131296554;
    public static final int composite_title_wrapper = 2131296555;
    public static final int container = 2131296558;
    public static final int contentPanel = 2131296560;
    public static final int coordinator = 2131296566;
    public static final int custom = 2131296570;
    public static final int customPanel = 2131296571;
    public static final int decor_content_parent = 2131296575;
    public static final int default_activity_button = 2131296576;
    public static final int design_bottom_sheet = 2131296579;
    public static final int design_menu_item_action_area = 2131296580;
    public static final int design_menu_item_action_area_stub = 2131296581;
    public static final int design_menu_item_text = 2131296582;
    public static final int design_navigation_view = 2131296583;
    public static final int dialog_button_horizontal_layout = 2131296585;
    public static final int dialog_layout = 2131296586;
    public static final int disableHome = 2131296589;
    public static final int edit_query = 2131296607;
    public static final int end = 2131296612;
    public static final int end_padder = 2131296613;
    public static final int expand_activities_button = 2131296620;
    public static final int expanded_menu = 2131296621;
    public static final int fill = 2131296622;
    public static final int fixed = 2131296628;
    public static final int fixed_bottom_navigation_badge = 2131296629;
    public static final int fixed_bottom_navigation_container = 2131296630;
    public static final int fixed_bottom_navigation_icon = 2131296631;
    public static final int fixed_bottom_navigation_icon_container = 2131296632;
    public static final int fixed_bottom_navigation_title = 2131296633;
    public static final int forever = 2131296638;
    public static final int ghost_view = 2131296694;
    public static final int glide_custom_view_target_tag = 2131296696;
    public static final int half = 2131296703;
    public static final int home = 2131296707;
    public static final int homeAsUp = 2131296708;
    public static final int icon = 2131296712;
    public static final int icon_group = 2131296713;
    public static final int ifRoom = 2131296715;
    public static final int image = 2131296718;
    public static final int info = 2131296731;
    public static final int italic = 2131296733;
    public static final int item_layout = 2131296734;
    public static final int item_touch_helper_previous_elevation = 2131296735;
    public static final int iv_tab_icon = 2131296751;
    public static final int largeLabel = 2131296755;
    public static final int layout = 2131296756;
    public static final int left = 2131296763;
    public static final int line1 = 2131296766;
    public static final int line3 = 2131296767;
    public static final int linearLayout_button = 2131296769;
    public static final int listMode = 2131296770;
    public static final int list_item = 2131296771;
    public static final int ll_tap = 2131296786;
    public static final int lottie_layer_name = 2131296795;
    public static final int margin_top = 2131296798;
    public static final int masked = 2131296799;
    public static final int media_actions = 2131296802;
    public static final int message = 2131296807;
    public static final int middle = 2131296808;
    public static final int mini = 2131296809;
    public static final int mirror = 2131296810;
    public static final int multiply = 2131296814;
    public static final int naviBarBgImage = 2131296817;
    public static final int naviBarContent = 2131296818;
    public static final int navigation_header_container = 2131296819;
    public static final int negative_button = 2131296820;
    public static final int negative_button_line = 2131296821;
    public static final int network_image_item_img = 2131296822;
    public static final int neutral_button = 2131296823;
    public static final int neutral_button_line = 2131296824;
    public static final int never = 2131296825;
    public static final int none = 2131296829;
    public static final int normal = 2131296830;
    public static final int not_remind = 2131296832;
    public static final int notification_background = 2131296833;
    public static final int notification_main_column = 2131296834;
    public static final int notification_main_column_container = 2131296835;
    public static final int parallax = 2131296934;
    public static final int parentPanel = 2131296936;
    public static final int parent_matrix = 2131296938;
    public static final int pin = 2131296942;
    public static final int positive_button = 2131296949;
    public static final int progress_circular = 2131296953;
    public static final int progress_horizontal = 2131296954;
    public static final int radio = 2131296971;
    public static final int rectangle = 2131296973;
    public static final int repeat = 2131296987;
    public static final int right = 2131296996;
    public static final int right_icon = 2131296998;
    public static final int right_side = 2131296999;
    public static final int ring = 2131297000;
    public static final int rtv_msg_tip = 2131297009;
    public static final int save_non_transition_alpha = 2131297010;
    public static final int screen = 2131297014;
    public static final int scrollIndicatorDown = 2131297016;
    public static final int scrollIndicatorUp = 2131297017;
    public static final int scrollView = 2131297018;
    /**
     * scrollView sorts before scrollable because upper-case V precedes lower-case a, which matches
     * their values 2131297018 and 2131297020.
     */
    public static final int scrollable = 2131297020;
    public static final int search_badge = 2131297022;
    public static final int search_bar = 2131297023;
    public static final int search_button = 2131297024;
    public static final int search_close_btn = 2131297025;
    public static final int search_edit_frame = 2131297026;
    public static final int search_go_btn = 2131297027;
    public static final int search_mag_icon = 2131297028;
    public static final int search_plate = 2131297029;
    public static final int search_src_text = 2131297030;
    public static final int search_voice_btn = 2131297031;
    public static final int select_dialog_listview = 2131297033;
    public static final int shortcut = 2131297038;
    public static final int showCustom = 2131297039;
    public static final int showHome = 2131297040;
    public static final int showTitle = 2131297041;
    public static final int smallLabel = 2131297045;
    public static final int snackbar_action = 2131297046;
    public static final int snackbar_text = 2131297047;
    public static final int spacer = 2131297054;
    public static final int split_action_bar = 2131297057;
    public static final int src_atop = 2131297062;
    public static final int src_in = 2131297063;
    public static final int src_over = 2131297064;
    public static final int start = 2131297067;
    public static final int status_bar_latest_event_content = 2131297076;
    public static final int strong = 2131297080;
    public static final int submenuarrow = 2131297081;
    public static final int submit_area = 2131297082;
    public static final int tabMode = 2131297084;
    public static final int tag_transition_group = 2131297095;
    public static final int text = 2131297099;
    public static final int text2 = 2131297100;
    public static final int textSpacerNoButtons = 2131297101;
    public static final int textSpacerNoTitle = 2131297102;
    public static final int text_input_password_toggle = 2131297104;
    public static final int text_switcher = 2131297105;
    public static final int text_view_message = 2131297107;
    public static final int text_view_protocol = 2131297108;
    /**
     * Similar names here are distinct constants. TextView_Title is 2131296376, text_view_title is
     * 2131297111, textview_title is 2131297116, and title is 2131297121. Likewise,
     * text_view_message (2131297107), textview_message (2131297115) and message (2131296807) are
     * three different values. Each field identifies only what it was assigned, so a near-match in
     * spelling selects a different identifier.
     */
    public static final int text_view_title = 2131297111;
    public static final int textinput_counter = 2131297112;
    public static final int textinput_error = 2131297113;
    public static final int textview_message = 2131297115;
    public static final int textview_title = 2131297116;
    public static final int time = 2131297120;
    public static final int title = 2131297121;
    public static final int titleDividerNoCustom = 2131297122;
    public static final int title_template = 2131297126;
    public static final int toast_root = 2131297131;
    public static final int toast_text = 2131297132;
    public static final int top = 2131297136;
    public static final int topCenter = 2131297137;
    public static final int topPanel = 2131297138;
    public static final int touch_outside = 2131297139;
    public static final int transition_current_scene = 2131297142;
    public static final int transition_layout_save = 2131297143;
    public static final int transition_position = 2131297144;
    public static final int transition_scene_layoutid_cache = 2131297145;
    public static final int transition_transform = 2131297146;
    public static final int tv_tab_title = 2131297175;
    /**
     * The u51_ui_ entries from here through u51_ui_tv_snack_action take 14 consecutive values,
     * 2131297179 to 2131297192. Elsewhere the table has gaps, such as tv_tab_title at 2131297175
     * just above. U51LoadingView (2131296384) sits far earlier because its upper-case initial
     * sorts it among the capitalised names.
     */
    public static final int u51_ui_badger_drawable = 2131297179;
    public static final int u51_ui_dialog_item_layout = 2131297180;
    public static final int u51_ui_dialog_item_split = 2131297181;
    public static final int u51_ui_dialog_item_sub_txt = 2131297182;
    public static final int u51_ui_dialog_item_txt = 2131297183;
    public static final int u51_ui_dialog_item_txt_copy = 2131297184;
    public static final int u51_ui_dialog_item_txt_copy_layout = 2131297185;
    public static final int u51_ui_dialog_item_txt_copy_red = 2131297186;
    public static final int u51_ui_dialog_item_txt_red = 2131297187;
    public static final int u51_ui_iv_snack_action = 2131297188;
    public static final int u51_ui_loading_progress_bar = 2131297189;
    public static final int u51_ui_snack_content = 2131297190;
    public static final int u51_ui_snack_text = 2131297191;
    public static final int u51_ui_tv_snack_action = 2131297192;
    /**
     * uniform follows the u51_ui_ block because the digit 5 sorts before the letter n.
     */
    public static final int uniform = 2131297211;
    public static final int up = 2131297213;
    public static final int useLogo = 2131297214;
    public static final int verification_code_help_text = 2131297216;
    public static final int verification_code_help_text2 = 2131297217;
    public static final int verification_code_image = 2131297218;
    public static final int verification_code_input_edit = 2131297219;
    public static final int verification_code_time_text = 2131297220;
    public static final int view_offset_helper = 2131297226;
    public static final int visible = 2131297234;
    public static final int weak = 2131297236;
    public static final int withText = 2131297243;
    /**
     * This is the last and largest value in the table, 2131297245. It is an identifier like the
     * others and cannot stand in for the layout-size constant ViewGroup.LayoutParams.WRAP_CONTENT,
     * which is -2.
     */
    public static final int wrap_content = 2131297245;

    /**
     * Private and empty, so the class cannot be instantiated and its fields are read statically.
     * For example, R$id.TextView_Title gives 2131296376.
     */
    private R$id() {
    }
}
