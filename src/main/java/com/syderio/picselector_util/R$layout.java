/*
 * Holds compile-time int ids for layout resources, one public static final field per layout, of
 * the kind that Android's LayoutInflater.inflate and Activity.setContentView accept. Each value
 * follows Android's resource id packing: the top byte 0x7f marks the app package, the next byte
 * 0x0d marks the layout type, and the low 16 bits give the entry index. The class has no state and
 * no methods, so no call order applies; it is only read through its static fields. Because every
 * field is a constant expression, javac copies the literal value into each class that reads it, so
 * a changed value reaches a reader only after that reader is recompiled.
 */
package com.syderio.picselector_util;

/**
 * Being final with a private constructor, the class can be neither subclassed nor instantiated, so
 * every member is read statically, as in R$layout.ps_empty.
 */
public final class R$layout {
    /**
     * As a worked id, 0x7f0d0010 is 127 * 16777216 + 13 * 65536 + 16 = 2131558416, the decimal
     * form a debugger or log shows for this layout.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0010;
    public static final int abc_action_bar_up_container = 0x7f0d0011;
    public static final int abc_action_menu_item_layout = 0x7f0d0012;
    public static final int abc_action_menu_layout = 0x7f0d0013;
    public static final int abc_action_mode_bar = 0x7f0d0014;
    public static final int abc_action_mode_close_item_material = 0x7f0d0015;
    public static final int abc_activity_chooser_view = 0x7f0d0016;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0017;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0018;
    public static final int abc_alert_dialog_material = 0x7f0d0019;
    public static final int abc_alert_dialog_title_material = 0x7f0d001a;
    public static final int abc_cascading_menu_item_layout = 0x7f0d001b;
    public static final int abc_dialog_title_material = 0x7f0d001c;
    public static final int abc_expanded_menu_layout = 0x7f0d001d;
    public static final int abc_list_menu_item_checkbox = 0x7f0d001e;
    public static final int abc_list_menu_item_icon = 0x7f0d001f;
    public static final int abc_list_menu_item_layout = 0x7f0d0020;
    public static final int abc_list_menu_item_radio = 0x7f0d0021;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0022;
    public static final int abc_popup_menu_item_layout = 0x7f0d0023;
    public static final int abc_screen_content_include = 0x7f0d0024;
    public static final int abc_screen_simple = 0x7f0d0025;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0026;
    public static final int abc_screen_toolbar = 0x7f0d0027;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0028;
    public static final int abc_search_view = 0x7f0d0029;
    public static final int abc_select_dialog_material = 0x7f0d002a;
    /**
     * The abc_ entries run without a gap from index 0x10 to 0x2b, which is 28 fields in a row;
     * after this one the index jumps to 0xd3.
     */
    public static final int abc_tooltip = 0x7f0d002b;
    /**
     * Indices are ascending but not contiguous, as the jump from 0x2b to 0xd3 shows, so an id can
     * never be derived by adding an offset to a neighbouring field; each must be read by name.
     */
    public static final int activity_video_recording = 0x7f0d00d3;
    public static final int activity_video_select = 0x7f0d00d4;
    public static final int activity_video_select_main = 0x7f0d00d5;
    public static final int activity_video_trim = 0x7f0d00d6;
    /**
     * This entry stands alone at index 0xe4, with 0xd6 before it and 0xeb after it.
     */
    public static final int custom_dialog = 0x7f0d00e4;
    /**
     * The design_ entries fill 0xeb to 0xf9 with no gap, 15 fields, and share only the type byte
     * with the fields around them.
     */
    public static final int design_bottom_navigation_item = 0x7f0d00eb;
    public static final int design_bottom_sheet_dialog = 0x7f0d00ec;
    public static final int design_layout_snackbar = 0x7f0d00ed;
    public static final int design_layout_snackbar_include = 0x7f0d00ee;
    public static final int design_layout_tab_icon = 0x7f0d00ef;
    public static final int design_layout_tab_text = 0x7f0d00f0;
    public static final int design_menu_item_action_area = 0x7f0d00f1;
    public static final int design_navigation_item = 0x7f0d00f2;
    public static final int design_navigation_item_header = 0x7f0d00f3;
    public static final int design_navigation_item_separator = 0x7f0d00f4;
    public static final int design_navigation_item_subheader = 0x7f0d00f5;
    public static final int design_navigation_menu = 0x7f0d00f6;
    public static final int design_navigation_menu_item = 0x7f0d00f7;
    public static final int design_text_input_end_icon = 0x7f0d00f8;
    public static final int design_text_input_start_icon = 0x7f0d00f9;
    /**
     * From here the index passes 0xff (0x0120 is 288), which shows that the entry part uses the
     * full low 16 bits and not just the low byte; the exo_ run covers 0x120 to 0x12a, 11 fields.
     */
    public static final int exo_list_divider = 0x7f0d0120;
    public static final int exo_player_control_view = 0x7f0d0121;
    public static final int exo_player_view = 0x7f0d0122;
    public static final int exo_styled_player_control_ffwd_button = 0x7f0d0123;
    public static final int exo_styled_player_control_rewind_button = 0x7f0d0124;
    public static final int exo_styled_player_control_view = 0x7f0d0125;
    public static final int exo_styled_player_view = 0x7f0d0126;
    public static final int exo_styled_settings_list = 0x7f0d0127;
    public static final int exo_styled_settings_list_item = 0x7f0d0128;
    public static final int exo_styled_sub_settings_list_item = 0x7f0d0129;
    public static final int exo_track_selection_dialog = 0x7f0d012a;
    /**
     * These two fields are adjacent, 0x170 and 0x171, with gaps on both sides.
     */
    public static final int gcv_layout_image = 0x7f0d0170;
    public static final int gcv_layout_title = 0x7f0d0171;
    /**
     * Index 0x1b3, which is 435, is a single entry, and the next field starts at 0x246.
     */
    public static final int item_edit_view = 0x7f0d01b3;
    /**
     * The marqueen_ and material_ fields form one unbroken run from 0x246 to 0x255, 16 entries, so
     * a change of name prefix does not by itself mark a gap in the indices.
     */
    public static final int marqueen_layout_complex_view = 0x7f0d0246;
    public static final int marqueen_layout_notice_item = 0x7f0d0247;
    public static final int material_chip_input_combo = 0x7f0d0248;
    public static final int material_clock_display = 0x7f0d0249;
    public static final int material_clock_display_divider = 0x7f0d024a;
    public static final int material_clock_period_toggle = 0x7f0d024b;
    public static final int material_clock_period_toggle_land = 0x7f0d024c;
    public static final int material_clockface_textview = 0x7f0d024d;
    public static final int material_clockface_view = 0x7f0d024e;
    public static final int material_radial_view_group = 0x7f0d024f;
    public static final int material_textinput_timepicker = 0x7f0d0250;
    public static final int material_time_chip = 0x7f0d0251;
    public static final int material_time_input = 0x7f0d0252;
    public static final int material_timepicker = 0x7f0d0253;
    public static final int material_timepicker_dialog = 0x7f0d0254;
    public static final int material_timepicker_textinput_display = 0x7f0d0255;
    /**
     * The ms_, msv_ and mtrl_ fields form a single run from 0x259 to 0x27a: 1 + 4 + 29 = 34
     * entries, matching 0x27a - 0x259 + 1.
     */
    public static final int ms_layout_list_item = 0x7f0d0259;
    public static final int msv_layout_empty_view = 0x7f0d025a;
    public static final int msv_layout_error_view = 0x7f0d025b;
    public static final int msv_layout_loading_view = 0x7f0d025c;
    public static final int msv_layout_no_network_view = 0x7f0d025d;
    public static final int mtrl_alert_dialog = 0x7f0d025e;
    public static final int mtrl_alert_dialog_actions = 0x7f0d025f;
    public static final int mtrl_alert_dialog_title = 0x7f0d0260;
    public static final int mtrl_alert_select_dialog_item = 0x7f0d0261;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0262;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0263;
    public static final int mtrl_calendar_day = 0x7f0d0264;
    public static final int mtrl_calendar_day_of_week = 0x7f0d0265;
    public static final int mtrl_calendar_days_of_week = 0x7f0d0266;
    public static final int mtrl_calendar_horizontal = 0x7f0d0267;
    public static final int mtrl_calendar_month = 0x7f0d0268;
    public static final int mtrl_calendar_month_labeled = 0x7f0d0269;
    public static final int mtrl_calendar_month_navigation = 0x7f0d026a;
    public static final int mtrl_calendar_months = 0x7f0d026b;
    public static final int mtrl_calendar_vertical = 0x7f0d026c;
    public static final int mtrl_calendar_year = 0x7f0d026d;
    public static final int mtrl_layout_snackbar = 0x7f0d026e;
    public static final int mtrl_layout_snackbar_include = 0x7f0d026f;
    public static final int mtrl_navigation_rail_item = 0x7f0d0270;
    public static final int mtrl_picker_actions = 0x7f0d0271;
    public static final int mtrl_picker_dialog = 0x7f0d0272;
    public static final int mtrl_picker_fullscreen = 0x7f0d0273;
    public static final int mtrl_picker_header_dialog = 0x7f0d0274;
    public static final int mtrl_picker_header_fullscreen = 0x7f0d0275;
    public static final int mtrl_picker_header_selection_text = 0x7f0d0276;
    public static final int mtrl_picker_header_title_text = 0x7f0d0277;
    public static final int mtrl_picker_header_toggle = 0x7f0d0278;
    public static final int mtrl_picker_text_input_date = 0x7f0d0279;
    public static final int mtrl_picker_text_input_date_range = 0x7f0d027a;
    /**
     * Index 0x27b is skipped before this run; the notification_ fields then fill 0x27c to 0x28a,
     * 15 entries.
     */
    public static final int notification_action = 0x7f0d027c;
    public static final int notification_action_tombstone = 0x7f0d027d;
    public static final int notification_media_action = 0x7f0d027e;
    public static final int notification_media_cancel_action = 0x7f0d027f;
    public static final int notification_template_big_media = 0x7f0d0280;
    public static final int notification_template_big_media_custom = 0x7f0d0281;
    public static final int notification_template_big_media_narrow = 0x7f0d0282;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0283;
    public static final int notification_template_custom_big = 0x7f0d0284;
    public static final int notification_template_icon_group = 0x7f0d0285;
    public static final int notification_template_lines_media = 0x7f0d0286;
    public static final int notification_template_media = 0x7f0d0287;
    public static final int notification_template_media_custom = 0x7f0d0288;
    public static final int notification_template_part_chronometer = 0x7f0d0289;
    public static final int notification_template_part_time = 0x7f0d028a;
    /**
     * The permissionx_ pair sits at 0x28c and 0x28d, and the picture_ pair that follows resumes
     * only at 0x291.
     */
    public static final int permissionx_default_dialog_layout = 0x7f0d028c;
    public static final int permissionx_permission_item = 0x7f0d028d;
    public static final int picture_camera_view = 0x7f0d0291;
    public static final int picture_camera_view_custom = 0x7f0d0292;
    /**
     * The preview_ and ps_ fields make one run from 0x2a0 to 0x2c3: 3 + 33 = 36 entries, matching
     * 0x2c3 - 0x2a0 + 1.
     */
    public static final int preview_activity_image_photo = 0x7f0d02a0;
    public static final int preview_activity_video_player = 0x7f0d02a1;
    public static final int preview_fragment_image_photo = 0x7f0d02a2;
    public static final int ps_activity_container = 0x7f0d02a3;
    public static final int ps_album_folder_item = 0x7f0d02a4;
    public static final int ps_alert_dialog = 0x7f0d02a5;
    public static final int ps_bottom_nav_bar = 0x7f0d02a6;
    public static final int ps_common_dialog = 0x7f0d02a7;
    public static final int ps_complete_selected_layout = 0x7f0d02a8;
    /**
     * A ps_custom_ field and its plain ps_ counterpart are separate ids (here 0x2aa against 0x2a6
     * for ps_bottom_nav_bar), so inflating one never yields the other.
     */
    public static final int ps_custom_album_folder_item = 0x7f0d02a9;
    public static final int ps_custom_bottom_nav_bar = 0x7f0d02aa;
    public static final int ps_custom_complete_selected_layout = 0x7f0d02ab;
    public static final int ps_custom_fragment_preview = 0x7f0d02ac;
    public static final int ps_custom_fragment_selector = 0x7f0d02ad;
    public static final int ps_custom_item_grid_audio = 0x7f0d02ae;
    public static final int ps_custom_item_grid_image = 0x7f0d02af;
    public static final int ps_custom_item_grid_video = 0x7f0d02b0;
    public static final int ps_custom_preview_gallery_item = 0x7f0d02b1;
    public static final int ps_custom_preview_image = 0x7f0d02b2;
    public static final int ps_custom_preview_video = 0x7f0d02b3;
    public static final int ps_custom_title_bar = 0x7f0d02b4;
    public static final int ps_dialog_camera_selected = 0x7f0d02b5;
    public static final int ps_empty = 0x7f0d02b6;
    public static final int ps_fragment_preview = 0x7f0d02b7;
    public static final int ps_fragment_selector = 0x7f0d02b8;
    public static final int ps_item_grid_audio = 0x7f0d02b9;
    public static final int ps_item_grid_camera = 0x7f0d02ba;
    public static final int ps_item_grid_image = 0x7f0d02bb;
    public static final int ps_item_grid_video = 0x7f0d02bc;
    public static final int ps_preview_audio = 0x7f0d02bd;
    public static final int ps_preview_gallery_item = 0x7f0d02be;
    public static final int ps_preview_image = 0x7f0d02bf;
    public static final int ps_preview_video = 0x7f0d02c0;
    public static final int ps_remind_dialog = 0x7f0d02c1;
    public static final int ps_title_bar = 0x7f0d02c2;
    public static final int ps_window_folder = 0x7f0d02c3;
    /**
     * These three fields fill 0x2ca to 0x2cc, after a gap of six indices following 0x2c3.
     */
    public static final int select_dialog_item_material = 0x7f0d02ca;
    public static final int select_dialog_multichoice_material = 0x7f0d02cb;
    public static final int select_dialog_singlechoice_material = 0x7f0d02cc;
    /**
     * Index 0x2d5 stands alone, eight past 0x2cc and four before 0x2d9.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0d02d5;
    /**
     * The test_ and text_view_ fields run without a break from 0x2d9 to 0x2e7: 10 + 5 = 15
     * entries.
     */
    public static final int test_action_chip = 0x7f0d02d9;
    public static final int test_chip_zero_corner_radius = 0x7f0d02da;
    public static final int test_design_checkbox = 0x7f0d02db;
    public static final int test_design_radiobutton = 0x7f0d02dc;
    public static final int test_navigation_bar_item_layout = 0x7f0d02dd;
    public static final int test_reflow_chipgroup = 0x7f0d02de;
    public static final int test_toolbar = 0x7f0d02df;
    public static final int test_toolbar_custom_background = 0x7f0d02e0;
    public static final int test_toolbar_elevation = 0x7f0d02e1;
    public static final int test_toolbar_surface = 0x7f0d02e2;
    public static final int text_view_with_line_height_from_appearance = 0x7f0d02e3;
    public static final int text_view_with_line_height_from_layout = 0x7f0d02e4;
    public static final int text_view_with_line_height_from_style = 0x7f0d02e5;
    public static final int text_view_with_theme_line_height = 0x7f0d02e6;
    public static final int text_view_without_line_height = 0x7f0d02e7;
    /**
     * The ucrop_ori_ layouts fill 0x2ed to 0x2f3, seven entries.
     */
    public static final int ucrop_ori_activity_photobox = 0x7f0d02ed;
    public static final int ucrop_ori_aspect_ratio = 0x7f0d02ee;
    public static final int ucrop_ori_controls = 0x7f0d02ef;
    public static final int ucrop_ori_fragment_photobox = 0x7f0d02f0;
    public static final int ucrop_ori_layout_rotate_wheel = 0x7f0d02f1;
    public static final int ucrop_ori_layout_scale_wheel = 0x7f0d02f2;
    public static final int ucrop_ori_view = 0x7f0d02f3;
    /**
     * The four video_ fields cover 0x2f8 to 0x2fb.
     */
    public static final int video_select_gridview_item = 0x7f0d02f8;
    public static final int video_thumb_item_layout = 0x7f0d02f9;
    public static final int video_trimmer_view = 0x7f0d02fa;
    public static final int video_view_crop = 0x7f0d02fb;
    /**
     * The xmd_ and xui_ fields form the longest unbroken run in the class, 0x318 to 0x357: 22 + 42
     * = 64 entries, matching 0x357 - 0x318 + 1.
     */
    public static final int xmd_layout_dialog_basic = 0x7f0d0318;
    public static final int xmd_layout_dialog_basic_check = 0x7f0d0319;
    public static final int xmd_layout_dialog_custom = 0x7f0d031a;
    public static final int xmd_layout_dialog_input = 0x7f0d031b;
    public static final int xmd_layout_dialog_input_check = 0x7f0d031c;
    public static final int xmd_layout_dialog_list = 0x7f0d031d;
    public static final int xmd_layout_dialog_list_check = 0x7f0d031e;
    public static final int xmd_layout_dialog_progress = 0x7f0d031f;
    public static final int xmd_layout_dialog_progress_indeterminate = 0x7f0d0320;
    public static final int xmd_layout_dialog_progress_indeterminate_horizontal = 0x7f0d0321;
    public static final int xmd_layout_listitem = 0x7f0d0322;
    public static final int xmd_layout_listitem_multi_choice = 0x7f0d0323;
    public static final int xmd_layout_listitem_single_choice = 0x7f0d0324;
    public static final int xmd_layout_preference_custom = 0x7f0d0325;
    public static final int xmd_layout_simplelist_item = 0x7f0d0326;
    public static final int xmd_layout_stub_action_buttons = 0x7f0d0327;
    public static final int xmd_layout_stub_inputpref = 0x7f0d0328;
    public static final int xmd_layout_stub_progress = 0x7f0d0329;
    public static final int xmd_layout_stub_progress_indeterminate = 0x7f0d032a;
    public static final int xmd_layout_stub_progress_indeterminate_horizontal = 0x7f0d032b;
    public static final int xmd_layout_stub_title_frame = 0x7f0d032c;
    public static final int xmd_layout_stub_title_frame_less_padding = 0x7f0d032d;
    public static final int xui_activity_guide = 0x7f0d032e;
    public static final int xui_adapter_default_flow_tag_item = 0x7f0d032f;
    public static final int xui_adapter_listview_simple_item = 0x7f0d0330;
    public static final int xui_adapter_simple_guide = 0x7f0d0331;
    public static final int xui_adapter_simple_image = 0x7f0d0332;
    public static final int xui_adapter_simple_text = 0x7f0d0333;
    public static final int xui_bottom_sheet_grid = 0x7f0d0334;
    public static final int xui_bottom_sheet_grid_item = 0x7f0d0335;
    public static final int xui_bottom_sheet_grid_item_subscript = 0x7f0d0336;
    public static final int xui_bottom_sheet_list = 0x7f0d0337;
    public static final int xui_bottom_sheet_list_item = 0x7f0d0338;
    public static final int xui_bottom_sheet_list_item_mark = 0x7f0d0339;
    public static final int xui_dialog_loading = 0x7f0d033a;
    public static final int xui_dialog_loading_mini = 0x7f0d033b;
    public static final int xui_include_picker_view_bottom = 0x7f0d033c;
    public static final int xui_include_picker_view_topbar = 0x7f0d033d;
    public static final int xui_include_titlebar = 0x7f0d033e;
    public static final int xui_layout_common_list_item = 0x7f0d033f;
    public static final int xui_layout_common_list_item_tip_new = 0x7f0d0340;
    public static final int xui_layout_cookie = 0x7f0d0341;
    public static final int xui_layout_crop_image_view = 0x7f0d0342;
    public static final int xui_layout_edit_spinner = 0x7f0d0343;
    public static final int xui_layout_expand_child_item = 0x7f0d0344;
    public static final int xui_layout_expand_group_item = 0x7f0d0345;
    public static final int xui_layout_group_list_section = 0x7f0d0346;
    public static final int xui_layout_loading_view = 0x7f0d0347;
    public static final int xui_layout_multiline_edittext = 0x7f0d0348;
    public static final int xui_layout_photo_editor_image = 0x7f0d0349;
    public static final int xui_layout_photo_editor_text = 0x7f0d034a;
    public static final int xui_layout_picker_view_base = 0x7f0d034b;
    public static final int xui_layout_picker_view_options = 0x7f0d034c;
    public static final int xui_layout_picker_view_options_dialog = 0x7f0d034d;
    public static final int xui_layout_picker_view_time = 0x7f0d034e;
    public static final int xui_layout_picker_view_time_dialog = 0x7f0d034f;
    public static final int xui_layout_popup = 0x7f0d0350;
    public static final int xui_layout_search_view = 0x7f0d0351;
    public static final int xui_layout_search_view_suggest_item = 0x7f0d0352;
    public static final int xui_layout_spinner_drop_down_item = 0x7f0d0353;
    public static final int xui_layout_spinner_selected_item = 0x7f0d0354;
    public static final int xui_layout_stateful_template = 0x7f0d0355;
    public static final int xui_layout_verify_code = 0x7f0d0356;
    /**
     * The largest id here is 0x7f0d0357 = 2131559255. Because the top byte 0x7f keeps the sign bit
     * clear, every id in the class stays below Integer.MAX_VALUE and positive, and none equals 0,
     * which Android treats as no resource.
     */
    public static final int xui_layout_xtoast = 0x7f0d0357;

    /**
     * No code ever calls this constructor, since it is private and nothing inside the class calls
     * it, so no instance of the class exists.
     */
    private R$layout() {
    }
}
