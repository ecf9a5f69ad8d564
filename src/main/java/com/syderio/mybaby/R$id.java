/*
 * Gives each of 2559 id names its own fixed int, from ALT at 0x7f0a0000 to zoom at 0x7f0a09fe,
 * with the entry index going up by one from each constant to the next. The constants are declared
 * in character-code order of their names: digits sort before uppercase letters, uppercase letters
 * before the underscore, and the underscore before lowercase letters. That order alone fixes each
 * name's index. The class has no methods and no mutable state, so nothing here runs or changes at
 * run time.
 */
package com.syderio.mybaby;

/**
 * Holds the view id constants for the com.syderio.mybaby package, one int per id name. Every id is
 * split into three parts: the top byte is the package (0x7f), the next byte is the resource type
 * (0x0a here), and the low 16 bits are the entry index. The class is final and its constructor is
 * private, so it only serves as a namespace for the constants. The values are assigned when the
 * program is built. Adding, removing or renaming an id shifts the numbers of every later entry, so
 * code must refer to these names and never copy the raw numbers.
 */
public final class R$id {
  /**
   * Entry index 0, so this value is the bare prefix: 0x7f0a0000 is 2131361792 in decimal. Every
   * value here starts with 0x7f, which is below 0x80, so the sign bit stays clear and every id is
   * a positive int. Shifts and masks split a value into its parts: (id >>> 24) & 0xff gives 0x7f,
   * (id >>> 16) & 0xff gives 0x0a, and id & 0xffff gives 0 for this entry.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Each field is static final and set from a constant expression, so javac copies the number into
   * every class that reads it rather than loading it from this class at run time. A class compiled
   * against an older copy of this file keeps the older number until it is compiled again. The same
   * property lets these names serve as case labels in a switch.
   */
  public static final int AccelerateDecelerateInterpolator = 0x7f0a0001;

  /**
   * AccelerateInterpolator gets index 2, after AccelerateDecelerateInterpolator at 1, because at
   * the first differing character 'I' (0x49) has a higher code than 'D' (0x44).
   */
  public static final int AccelerateInterpolator = 0x7f0a0002;

  public static final int BL_TR = 0x7f0a0003;

  /**
   * BOLD (4) comes before BOLD_ITALIC (5) because a name that is a prefix of another sorts first.
   * BL_TR at 3 came before BOLD because 'L' (0x4C) is below 'O' (0x4F).
   */
  public static final int BOLD = 0x7f0a0004;

  public static final int BOLD_ITALIC = 0x7f0a0005;

  /**
   * BOTTOM_END at 6 follows BOLD_ITALIC because at the third character 'L' (0x4C) is below 'T'
   * (0x54). The three BOTTOM_ names then order among themselves by their suffixes: END, START,
   * TOP.
   */
  public static final int BOTTOM_END = 0x7f0a0006;

  public static final int BOTTOM_START = 0x7f0a0007;

  public static final int BOTTOM_TOP = 0x7f0a0008;

  /**
   * BR_TL at 9 follows the BOTTOM_ names because at the second character 'O' (0x4F) is below 'R'
   * (0x52).
   */
  public static final int BR_TL = 0x7f0a0009;

  /**
   * The BaseQuickAdapter_ names start at index 10, after the names that begin with B and a second
   * uppercase letter, because lowercase 'a' (0x61) is above every uppercase letter.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a000a;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a000b;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a000c;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a000d;

  /**
   * CENTER (index 14) and the lowercase center (0x7f0a010f, index 271) are separate fields with
   * separate values, because Java names are case-sensitive. Code that compares an id against one
   * of them will not match the other. The same split holds for FILL and fill, ITALIC and italic,
   * LEFT and left, NORMAL and normal, RIGHT and right, and Scale and scale.
   */
  public static final int CENTER = 0x7f0a000e;

  public static final int CORNER_RECTANGLE = 0x7f0a000f;

  public static final int CTRL = 0x7f0a0010;

  public static final int DRAWABLE_RESOURCE = 0x7f0a0011;

  public static final int DecelerateInterpolator = 0x7f0a0012;

  /**
   * FILL has index 19 (0x13), while the lowercase fill has index 544 (0x220). They sit 525 places
   * apart because every name that sorts between an uppercase F and a lowercase f lies between
   * them.
   */
  public static final int FILL = 0x7f0a0013;

  public static final int FUNCTION = 0x7f0a0014;

  /**
   * FixedBehind (21) follows FUNCTION (20) because 'U' (0x55) is below 'i' (0x69). Mixed-case
   * names are ordered by raw character code, not alphabetically with case ignored.
   */
  public static final int FixedBehind = 0x7f0a0015;

  public static final int FixedFront = 0x7f0a0016;

  /**
   * ITALIC is index 23. The lowercase italic is a different id, 0x7f0a02e4, index 740.
   */
  public static final int ITALIC = 0x7f0a0017;

  /**
   * L2R sits at 24, ahead of LEFT at 25, because the digit '2' (0x32) has a lower code than the
   * letter 'E' (0x45).
   */
  public static final int L2R = 0x7f0a0018;

  /**
   * LEFT (25) precedes LEFT_BOTTOM, LEFT_RIGHT and LEFT_TOP because it is a prefix of each of
   * them. The lowercase left is a separate id at 0x7f0a03a2, index 930.
   */
  public static final int LEFT = 0x7f0a0019;

  public static final int LEFT_BOTTOM = 0x7f0a001a;

  public static final int LEFT_RIGHT = 0x7f0a001b;

  public static final int LEFT_TOP = 0x7f0a001c;

  /**
   * LinearInterpolator (29) comes after LEFT_TOP (28) because at the second character 'i' is above
   * 'E'. It has a different value from the lowercase linear (0x7f0a03ae, index 942).
   */
  public static final int LinearInterpolator = 0x7f0a001d;

  public static final int META = 0x7f0a001e;

  /**
   * META at 30 precedes MatchLayout at 31 because 'E' is below 'a'. MatchLayout then precedes
   * Merchants_to_order at 32 because 'a' is below 'e'.
   */
  public static final int MatchLayout = 0x7f0a001f;

  public static final int Merchants_to_order = 0x7f0a0020;

  /**
   * NORMAL (33) precedes NO_DEBUG (34) because 'R' (0x52) is below '_' (0x5F). The lowercase
   * normal is a separate id at 0x7f0a0508, index 1288.
   */
  public static final int NORMAL = 0x7f0a0021;

  public static final int NO_DEBUG = 0x7f0a0022;

  public static final int OvershootInterpolator = 0x7f0a0023;

  /**
   * R2L (36) comes before RIGHT (37) because the digit '2' is below 'I'.
   */
  public static final int R2L = 0x7f0a0024;

  /**
   * RIGHT is index 37. The lowercase right is 0x7f0a05a2, index 1442, and the two never compare
   * equal.
   */
  public static final int RIGHT = 0x7f0a0025;

  public static final int RIGHT_BOTTOM = 0x7f0a0026;

  public static final int RIGHT_LEFT = 0x7f0a0027;

  public static final int RIGHT_TOP = 0x7f0a0028;

  public static final int SHIFT = 0x7f0a0029;

  public static final int SHOW_ALL = 0x7f0a002a;

  public static final int SHOW_PATH = 0x7f0a002b;

  public static final int SHOW_PROGRESS = 0x7f0a002c;

  public static final int STROKE = 0x7f0a002d;

  public static final int SYM = 0x7f0a002e;

  /**
   * Scale, with one capital letter, has index 47, and the all-lowercase scale is 0x7f0a064d, index
   * 1613. Scale sorts after SYM because 'Y' (0x59) is below 'c' (0x63).
   */
  public static final int Scale = 0x7f0a002f;

  public static final int TL_BR = 0x7f0a0030;

  public static final int TOP_BOTTOM = 0x7f0a0031;

  public static final int TOP_END = 0x7f0a0032;

  public static final int TOP_START = 0x7f0a0033;

  public static final int TR_BL = 0x7f0a0034;

  /**
   * Translate, index 53 (0x35), is the last name that starts with an uppercase letter, so indices
   * 0 to 53 hold 54 such names.
   */
  public static final int Translate = 0x7f0a0035;

  /**
   * accelerate opens the lowercase names at index 54 (0x36). A name that starts with a lowercase
   * letter has a higher code at its first character than any name that starts uppercase, so it
   * lands after Translate.
   */
  public static final int accelerate = 0x7f0a0036;

  public static final int accessibility_action_clickable_span = 0x7f0a0037;

  /**
   * accessibility_custom_action_0 through _31 fill indices 56 to 87, 32 values in a row. They are
   * not in the numeric order of their suffixes, because the suffixes are compared as text, one
   * character at a time.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0038;

  public static final int accessibility_custom_action_1 = 0x7f0a0039;

  /**
   * _10 follows _1 directly (58 after 57) because _1 is a prefix of _10. All of _10 to _19 come
   * before _2 because '1' is below '2'.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a003a;

  public static final int accessibility_custom_action_11 = 0x7f0a003b;

  public static final int accessibility_custom_action_12 = 0x7f0a003c;

  public static final int accessibility_custom_action_13 = 0x7f0a003d;

  public static final int accessibility_custom_action_14 = 0x7f0a003e;

  public static final int accessibility_custom_action_15 = 0x7f0a003f;

  public static final int accessibility_custom_action_16 = 0x7f0a0040;

  public static final int accessibility_custom_action_17 = 0x7f0a0041;

  public static final int accessibility_custom_action_18 = 0x7f0a0042;

  public static final int accessibility_custom_action_19 = 0x7f0a0043;

  /**
   * _2 lands at 68, eleven places after _1 at 57, because the ten names _10 to _19 sit between
   * them. So adding n to the _0 value does not give _n: _0 plus 2 is 0x7f0a003a, which is _10.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0044;

  public static final int accessibility_custom_action_20 = 0x7f0a0045;

  public static final int accessibility_custom_action_21 = 0x7f0a0046;

  public static final int accessibility_custom_action_22 = 0x7f0a0047;

  public static final int accessibility_custom_action_23 = 0x7f0a0048;

  public static final int accessibility_custom_action_24 = 0x7f0a0049;

  public static final int accessibility_custom_action_25 = 0x7f0a004a;

  public static final int accessibility_custom_action_26 = 0x7f0a004b;

  public static final int accessibility_custom_action_27 = 0x7f0a004c;

  public static final int accessibility_custom_action_28 = 0x7f0a004d;

  public static final int accessibility_custom_action_29 = 0x7f0a004e;

  public static final int accessibility_custom_action_3 = 0x7f0a004f;

  /**
   * _30 and _31 (80 and 81) sit between _3 (79) and _4 (82) for the same reason: _3 is a prefix of
   * both.
   */
  public static final int accessibility_custom_action_30 = 0x7f0a0050;

  public static final int accessibility_custom_action_31 = 0x7f0a0051;

  public static final int accessibility_custom_action_4 = 0x7f0a0052;

  public static final int accessibility_custom_action_5 = 0x7f0a0053;

  public static final int accessibility_custom_action_6 = 0x7f0a0054;

  public static final int accessibility_custom_action_7 = 0x7f0a0055;

  public static final int accessibility_custom_action_8 = 0x7f0a0056;

  /**
   * _9 at index 87 (0x57) closes the block; 87 minus 56, plus 1, gives the 32 names.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0057;

  /**
   * aciv_date (88) sorts before action0 (89) because at the third character 'i' (0x69) is below
   * 't' (0x74).
   */
  public static final int aciv_date = 0x7f0a0058;

  /**
   * action0 (89) comes before action_bar (90) because the digit '0' (0x30) is below '_' (0x5F).
   */
  public static final int action0 = 0x7f0a0059;

  public static final int action_bar = 0x7f0a005a;

  public static final int action_bar_activity_content = 0x7f0a005b;

  public static final int action_bar_container = 0x7f0a005c;

  public static final int action_bar_root = 0x7f0a005d;

  public static final int action_bar_spinner = 0x7f0a005e;

  public static final int action_bar_subtitle = 0x7f0a005f;

  public static final int action_bar_title = 0x7f0a0060;

  public static final int action_clear_btn = 0x7f0a0061;

  public static final int action_container = 0x7f0a0062;

  public static final int action_context_bar = 0x7f0a0063;

  public static final int action_divider = 0x7f0a0064;

  public static final int action_image = 0x7f0a0065;

  public static final int action_menu_divider = 0x7f0a0066;

  public static final int action_menu_presenter = 0x7f0a0067;

  public static final int action_mode_bar = 0x7f0a0068;

  public static final int action_mode_bar_stub = 0x7f0a0069;

  public static final int action_mode_close_button = 0x7f0a006a;

  public static final int action_settings = 0x7f0a006b;

  public static final int action_text = 0x7f0a006c;

  public static final int action_up_btn = 0x7f0a006d;

  public static final int action_voice_btn = 0x7f0a006e;

  /**
   * actionbarLayoutId (111) follows every action_ name because 'b' (0x62) is above '_' (0x5F).
   * actions then follows it at 112 because 's' is above 'b'.
   */
  public static final int actionbarLayoutId = 0x7f0a006f;

  public static final int actions = 0x7f0a0070;

  public static final int activity_chooser_view_content = 0x7f0a0071;

  public static final int add = 0x7f0a0072;

  public static final int add_video = 0x7f0a0073;

  public static final int adds = 0x7f0a0074;

  public static final int alertTitle = 0x7f0a0075;

  public static final int aligned = 0x7f0a0076;

  public static final int all = 0x7f0a0077;

  public static final int alphaIndicator = 0x7f0a0078;

  public static final int always = 0x7f0a0079;

  public static final int animateToEnd = 0x7f0a007a;

  public static final int animateToStart = 0x7f0a007b;

  /**
   * appBar (124) and appbar (125) differ only in the case of one letter, yet they are separate ids
   * with adjacent values. 'B' (0x42) sorts before 'b' (0x62).
   */
  public static final int appBar = 0x7f0a007c;

  public static final int appbar = 0x7f0a007d;

  public static final int apply = 0x7f0a007e;

  public static final int arc = 0x7f0a007f;

  public static final int arc_loading_view = 0x7f0a0080;

  public static final int arrow = 0x7f0a0081;

  public static final int arrow_down = 0x7f0a0082;

  public static final int arrow_up = 0x7f0a0083;

  public static final int asConfigured = 0x7f0a0084;

  public static final int async = 0x7f0a0085;

  public static final int attachPopupContainer = 0x7f0a0086;

  public static final int auto = 0x7f0a0087;

  public static final int autoComplete = 0x7f0a0088;

  public static final int autoCompleteToEnd = 0x7f0a0089;

  public static final int autoCompleteToStart = 0x7f0a008a;

  public static final int auto_center = 0x7f0a008b;

  public static final int back = 0x7f0a008c;

  public static final int back_btn = 0x7f0a008d;

  public static final int back_item = 0x7f0a008e;

  public static final int back_to_main = 0x7f0a008f;

  public static final int back_to_type = 0x7f0a0090;

  public static final int banner = 0x7f0a0091;

  public static final int banner_flipper = 0x7f0a0092;

  public static final int barrier = 0x7f0a0093;

  public static final int baseline = 0x7f0a0094;

  public static final int beginOnFirstDraw = 0x7f0a0095;

  public static final int beginning = 0x7f0a0096;

  public static final int bezierBannerView = 0x7f0a0097;

  public static final int big_preview_image = 0x7f0a0098;

  public static final int birthday = 0x7f0a0099;

  public static final int blocking = 0x7f0a009a;

  public static final int blueSeekBar = 0x7f0a009b;

  public static final int blueToolTip = 0x7f0a009c;

  public static final int bmapView = 0x7f0a009d;

  public static final int both = 0x7f0a009e;

  public static final int both_month_week_view = 0x7f0a009f;

  public static final int bottom = 0x7f0a00a0;

  public static final int bottomLine = 0x7f0a00a1;

  public static final int bottomPopupContainer = 0x7f0a00a2;

  public static final int bottom_container = 0x7f0a00a3;

  public static final int bottom_dialog_list_item_img = 0x7f0a00a4;

  public static final int bottom_dialog_list_item_mark = 0x7f0a00a5;

  public static final int bottom_dialog_list_item_mark_view_stub = 0x7f0a00a6;

  public static final int bottom_dialog_list_item_point = 0x7f0a00a7;

  public static final int bottom_dialog_list_item_title = 0x7f0a00a8;

  public static final int bottom_gallery = 0x7f0a00a9;

  public static final int bottom_line = 0x7f0a00aa;

  public static final int bottom_nar_bar = 0x7f0a00ab;

  public static final int bottom_progress = 0x7f0a00ac;

  public static final int bottom_sheet_button_container = 0x7f0a00ad;

  public static final int bottom_sheet_close_button = 0x7f0a00ae;

  public static final int bottom_sheet_first_linear_layout = 0x7f0a00af;

  public static final int bottom_sheet_second_linear_layout = 0x7f0a00b0;

  public static final int bounce = 0x7f0a00b1;

  public static final int box = 0x7f0a00b2;

  /**
   * btn sits at 179 (0xb3). The btn-plus-uppercase names such as btnCancel follow it, and the btn_
   * names come after those, because every uppercase letter is below '_'.
   */
  public static final int btn = 0x7f0a00b3;

  public static final int btnCancel = 0x7f0a00b4;

  public static final int btnCheck = 0x7f0a00b5;

  public static final int btnLogin = 0x7f0a00b6;

  public static final int btnNext = 0x7f0a00b7;

  public static final int btnOk = 0x7f0a00b8;

  public static final int btnRegister = 0x7f0a00b9;

  public static final int btnSubmit = 0x7f0a00ba;

  public static final int btnVideo = 0x7f0a00bb;

  public static final int btn_account_cancel = 0x7f0a00bc;

  public static final int btn_action = 0x7f0a00bd;

  public static final int btn_action_with_icon = 0x7f0a00be;

  public static final int btn_activity_huanchuang = 0x7f0a00bf;

  public static final int btn_activity_huodong = 0x7f0a00c0;

  public static final int btn_activity_jiazhang = 0x7f0a00c1;

  public static final int btn_activity_rongyu = 0x7f0a00c2;

  public static final int btn_activity_shipin = 0x7f0a00c3;

  public static final int btn_activity_zuopin = 0x7f0a00c4;

  public static final int btn_add = 0x7f0a00c5;

  public static final int btn_agree = 0x7f0a00c6;

  public static final int btn_beauty = 0x7f0a00c7;

  public static final int btn_bind = 0x7f0a00c8;

  /**
   * btn_cancel (0xc9, 201) and btnCancel (0xb4, 180) are distinct ids. Using the wrong spelling
   * still compiles but yields a different number.
   */
  public static final int btn_cancel = 0x7f0a00c9;

  public static final int btn_class = 0x7f0a00ca;

  /**
   * A decimal id seen in a log or a debugger maps back to a name by subtracting 2131361792
   * (0x7f0a0000). For example, 2131361995 minus that is 203, which is 0xcb, the index of
   * btn_clear.
   */
  public static final int btn_clear = 0x7f0a00cb;

  public static final int btn_commit = 0x7f0a00cc;

  public static final int btn_crop = 0x7f0a00cd;

  public static final int btn_delete = 0x7f0a00ce;

  public static final int btn_deny = 0x7f0a00cf;

  public static final int btn_done = 0x7f0a00d0;

  public static final int btn_download = 0x7f0a00d1;

  public static final int btn_emoji = 0x7f0a00d2;

  public static final int btn_error = 0x7f0a00d3;

  public static final int btn_filter = 0x7f0a00d4;

  public static final int btn_filter_all = 0x7f0a00d5;

  public static final int btn_filter_robot = 0x7f0a00d6;

  public static final int btn_go = 0x7f0a00d7;

  public static final int btn_group_info = 0x7f0a00d8;

  public static final int btn_image = 0x7f0a00d9;

  public static final int btn_not_class = 0x7f0a00da;

  /**
   * btn_ok is 0x7f0a00db (index 219), while btnOk is 0x7f0a00b8 (index 184), so the two spellings
   * name different ids.
   */
  public static final int btn_ok = 0x7f0a00db;

  public static final int btn_paint = 0x7f0a00dc;

  public static final int btn_pay = 0x7f0a00dd;

  public static final int btn_preview_cancel = 0x7f0a00de;

  public static final int btn_preview_clear = 0x7f0a00df;

  public static final int btn_preview_sure = 0x7f0a00e0;

  public static final int btn_re_download = 0x7f0a00e1;

  public static final int btn_re_upload = 0x7f0a00e2;

  public static final int btn_remind = 0x7f0a00e3;

  public static final int btn_right = 0x7f0a00e4;

  public static final int btn_rotate = 0x7f0a00e5;

  public static final int btn_send = 0x7f0a00e6;

  public static final int btn_start = 0x7f0a00e7;

  public static final int btn_stickers = 0x7f0a00e8;

  public static final int btn_submit = 0x7f0a00e9;

  public static final int btn_sure = 0x7f0a00ea;

  public static final int btn_text = 0x7f0a00eb;

  public static final int btn_unsure = 0x7f0a00ec;

  public static final int btn_upload = 0x7f0a00ed;

  public static final int btn_voice = 0x7f0a00ee;

  public static final int bubble = 0x7f0a00ef;

  public static final int buttonPanel = 0x7f0a00f0;

  /**
   * cCenterBaseLineId (241) and the other names that start with c and an uppercase letter come
   * before calendarLayout (253), because uppercase letters have lower codes than 'a'.
   */
  public static final int cCenterBaseLineId = 0x7f0a00f1;

  public static final int cCenterBottomTextId = 0x7f0a00f2;

  public static final int cCenterTextId = 0x7f0a00f3;

  public static final int cCenterTopTextId = 0x7f0a00f4;

  public static final int cLeftBottomTextId = 0x7f0a00f5;

  public static final int cLeftImageViewId = 0x7f0a00f6;

  public static final int cLeftTextId = 0x7f0a00f7;

  public static final int cLeftTopTextId = 0x7f0a00f8;

  public static final int cRightBottomTextId = 0x7f0a00f9;

  public static final int cRightImageViewId = 0x7f0a00fa;

  public static final int cRightTextId = 0x7f0a00fb;

  public static final int cRightTopTextId = 0x7f0a00fc;

  public static final int calendarLayout = 0x7f0a00fd;

  public static final int calendarView = 0x7f0a00fe;

  /**
   * calligraphy_tag_id has index 255 (0xff), the largest index that fits in one byte.
   */
  public static final int calligraphy_tag_id = 0x7f0a00ff;

  /**
   * cameraPreviewLy has index 256 (0x100). The count passes one byte here, but the entry field is
   * 16 bits wide, so the carry stays in the low half and the type byte 0x0a is unchanged.
   */
  public static final int cameraPreviewLy = 0x7f0a0100;

  public static final int cameraPreviewView = 0x7f0a0101;

  public static final int cancel = 0x7f0a0102;

  /**
   * cancelBtn (259) sits between cancel (258) and cancel_action (260) because 'B' (0x42) is below
   * '_' (0x5F). cancel_button follows at 261 because 'a' is below 'b'.
   */
  public static final int cancelBtn = 0x7f0a0103;

  public static final int cancel_action = 0x7f0a0104;

  public static final int cancel_button = 0x7f0a0105;

  public static final int capture_layout = 0x7f0a0106;

  public static final int card_view = 0x7f0a0107;

  public static final int cb_agreement = 0x7f0a0108;

  public static final int cb_checkbox = 0x7f0a0109;

  public static final int cb_original = 0x7f0a010a;

  public static final int cb_select = 0x7f0a010b;

  public static final int cb_select_class = 0x7f0a010c;

  public static final int cb_select_student = 0x7f0a010d;

  public static final int cdtv_code = 0x7f0a010e;

  /**
   * center is index 271 and has nothing in common with CENTER at index 14 except the letters.
   */
  public static final int center = 0x7f0a010f;

  public static final int centerPopupContainer = 0x7f0a0110;

  public static final int center_horizontal = 0x7f0a0111;

  public static final int center_vertical = 0x7f0a0112;

  public static final int chain = 0x7f0a0113;

  public static final int chains = 0x7f0a0114;

  public static final int changing = 0x7f0a0115;

  public static final int charge_type = 0x7f0a0116;

  public static final int chart = 0x7f0a0117;

  /**
   * checkBox (280) and checkbox (283) are separate ids. check_auto_newline and check_view sit
   * between them because '_' (0x5F) falls between 'B' (0x42) and 'b' (0x62).
   */
  public static final int checkBox = 0x7f0a0118;

  public static final int check_auto_newline = 0x7f0a0119;

  public static final int check_view = 0x7f0a011a;

  public static final int checkbox = 0x7f0a011b;

  public static final int checked = 0x7f0a011c;

  public static final int chevron = 0x7f0a011d;

  public static final int chip = 0x7f0a011e;

  public static final int chip1 = 0x7f0a011f;

  public static final int chip2 = 0x7f0a0120;

  public static final int chip3 = 0x7f0a0121;

  /**
   * chip_group (290) follows chip1, chip2 and chip3 (287 to 289) because digits are below '_'.
   */
  public static final int chip_group = 0x7f0a0122;

  public static final int chronometer = 0x7f0a0123;

  public static final int circle = 0x7f0a0124;

  public static final int circleProgressBar = 0x7f0a0125;

  public static final int circle_center = 0x7f0a0126;

  public static final int circle_indicator_container = 0x7f0a0127;

  public static final int circular = 0x7f0a0128;

  public static final int clamp = 0x7f0a0129;

  public static final int className = 0x7f0a012a;

  public static final int clear = 0x7f0a012b;

  public static final int clear_text = 0x7f0a012c;

  public static final int clip_horizontal = 0x7f0a012d;

  public static final int clip_vertical = 0x7f0a012e;

  public static final int clockwise = 0x7f0a012f;

  public static final int close = 0x7f0a0130;

  public static final int close_item = 0x7f0a0131;

  public static final int close_upload = 0x7f0a0132;

  public static final int codHex = 0x7f0a0133;

  public static final int collapseActionView = 0x7f0a0134;

  public static final int colorView = 0x7f0a0135;

  public static final int color_panel_more = 0x7f0a0136;

  public static final int color_panel_view = 0x7f0a0137;

  public static final int column = 0x7f0a0138;

  public static final int column_reverse = 0x7f0a0139;

  public static final int company_name = 0x7f0a013a;

  public static final int compatible = 0x7f0a013b;

  public static final int complete_container = 0x7f0a013c;

  public static final int confirm_button = 0x7f0a013d;

  public static final int contact_us = 0x7f0a013e;

  public static final int container = 0x7f0a013f;

  public static final int content = 0x7f0a0140;

  public static final int content1 = 0x7f0a0141;

  public static final int content2 = 0x7f0a0142;

  public static final int content3 = 0x7f0a0143;

  public static final int content4 = 0x7f0a0144;

  public static final int content5 = 0x7f0a0145;

  public static final int content6 = 0x7f0a0146;

  public static final int content7 = 0x7f0a0147;

  public static final int content8 = 0x7f0a0148;

  /**
   * contentPanel (329) follows content8 because digits are below uppercase letters.
   * content_container then follows contentText because '_' is above 'T'.
   */
  public static final int contentPanel = 0x7f0a0149;

  public static final int contentText = 0x7f0a014a;

  public static final int content_container = 0x7f0a014b;

  public static final int content_view = 0x7f0a014c;

  public static final int contiguous = 0x7f0a014d;

  public static final int control_view = 0x7f0a014e;

  public static final int controls_shadow = 0x7f0a014f;

  public static final int controls_wrapper = 0x7f0a0150;

  public static final int cookie = 0x7f0a0151;

  public static final int coordinator = 0x7f0a0152;

  public static final int cos = 0x7f0a0153;

  public static final int count = 0x7f0a0154;

  public static final int count1 = 0x7f0a0155;

  public static final int count2 = 0x7f0a0156;

  public static final int counterclockwise = 0x7f0a0157;

  public static final int cover_custom_view = 0x7f0a0158;

  public static final int cover_image = 0x7f0a0159;

  public static final int cover_preview = 0x7f0a015a;

  public static final int cover_preview2 = 0x7f0a015b;

  public static final int crop_image = 0x7f0a015c;

  public static final int crop_overlay_view = 0x7f0a015d;

  public static final int crop_panel = 0x7f0a015e;

  public static final int curr_time = 0x7f0a015f;

  public static final int custom = 0x7f0a0160;

  public static final int customPanel = 0x7f0a0161;

  public static final int custom_paint_view = 0x7f0a0162;

  public static final int cut = 0x7f0a0163;

  public static final int dashLine = 0x7f0a0164;

  public static final int date = 0x7f0a0165;

  public static final int date_picker_actions = 0x7f0a0166;

  public static final int date_status = 0x7f0a0167;

  public static final int day = 0x7f0a0168;

  public static final int decelerate = 0x7f0a0169;

  public static final int decelerateAndComplete = 0x7f0a016a;

  public static final int decode = 0x7f0a016b;

  public static final int decode_failed = 0x7f0a016c;

  public static final int decode_succeeded = 0x7f0a016d;

  public static final int decor_content_parent = 0x7f0a016e;

  public static final int defaultStrategy = 0x7f0a016f;

  public static final int default_activity_button = 0x7f0a0170;

  public static final int default_mode = 0x7f0a0171;

  public static final int delete = 0x7f0a0172;

  public static final int delete_img = 0x7f0a0173;

  public static final int deltaRelative = 0x7f0a0174;

  public static final int deny_reason = 0x7f0a0175;

  public static final int design_bottom_sheet = 0x7f0a0176;

  public static final int design_menu_item_action_area = 0x7f0a0177;

  public static final int design_menu_item_action_area_stub = 0x7f0a0178;

  public static final int design_menu_item_text = 0x7f0a0179;

  public static final int design_navigation_view = 0x7f0a017a;

  public static final int detail_page_lv_comment = 0x7f0a017b;

  public static final int dfab_dateil = 0x7f0a017c;

  public static final int dfab_week = 0x7f0a017d;

  public static final int dialog_button = 0x7f0a017e;

  public static final int dialog_comment_bt = 0x7f0a017f;

  public static final int dialog_comment_et = 0x7f0a0180;

  public static final int dialog_view = 0x7f0a0181;

  public static final int dimensions = 0x7f0a0182;

  public static final int direct = 0x7f0a0183;

  public static final int direction_down = 0x7f0a0184;

  public static final int direction_left = 0x7f0a0185;

  public static final int direction_right = 0x7f0a0186;

  public static final int direction_up = 0x7f0a0187;

  public static final int disableHome = 0x7f0a0188;

  public static final int disablePostScroll = 0x7f0a0189;

  public static final int disableScroll = 0x7f0a018a;

  public static final int disabled = 0x7f0a018b;

  public static final int disjoint = 0x7f0a018c;

  public static final int display = 0x7f0a018d;

  public static final int done_cancel_bar = 0x7f0a018e;

  public static final int dotsLinearLayout = 0x7f0a018f;

  public static final int doubleRipple = 0x7f0a0190;

  public static final int download = 0x7f0a0191;

  public static final int dragDown = 0x7f0a0192;

  public static final int dragEnd = 0x7f0a0193;

  public static final int dragLeft = 0x7f0a0194;

  public static final int dragLinerView = 0x7f0a0195;

  public static final int dragRight = 0x7f0a0196;

  public static final int dragStart = 0x7f0a0197;

  public static final int dragUp = 0x7f0a0198;

  public static final int drawerContentContainer = 0x7f0a0199;

  public static final int drawerLayout = 0x7f0a019a;

  public static final int dropdownAutoCompleteTextView = 0x7f0a019b;

  public static final int dropdown_menu = 0x7f0a019c;

  public static final int dynamic = 0x7f0a019d;

  public static final int easeIn = 0x7f0a019e;

  public static final int easeInOut = 0x7f0a019f;

  public static final int easeOut = 0x7f0a01a0;

  public static final int edit_query = 0x7f0a01a1;

  public static final int edit_spinner_arrow = 0x7f0a01a2;

  public static final int edit_spinner_edit = 0x7f0a01a3;

  public static final int edt = 0x7f0a01a4;

  public static final int edt_account = 0x7f0a01a5;

  public static final int edt_add_comment = 0x7f0a01a6;

  public static final int edt_address = 0x7f0a01a7;

  /**
   * edt_am_01 to edt_am_07 take indices 424 to 430, and edt_pm_01 to edt_pm_07 take 447 to 453.
   * The names that sort between "am" and "pm" separate the two runs of seven.
   */
  public static final int edt_am_01 = 0x7f0a01a8;

  public static final int edt_am_02 = 0x7f0a01a9;

  public static final int edt_am_03 = 0x7f0a01aa;

  public static final int edt_am_04 = 0x7f0a01ab;

  public static final int edt_am_05 = 0x7f0a01ac;

  public static final int edt_am_06 = 0x7f0a01ad;

  public static final int edt_am_07 = 0x7f0a01ae;

  public static final int edt_code = 0x7f0a01af;

  public static final int edt_code1 = 0x7f0a01b0;

  public static final int edt_code2 = 0x7f0a01b1;

  public static final int edt_comment = 0x7f0a01b2;

  public static final int edt_content = 0x7f0a01b3;

  public static final int edt_count = 0x7f0a01b4;

  public static final int edt_describe = 0x7f0a01b5;

  public static final int edt_input = 0x7f0a01b6;

  public static final int edt_instructions = 0x7f0a01b7;

  public static final int edt_license = 0x7f0a01b8;

  public static final int edt_medicine_name = 0x7f0a01b9;

  public static final int edt_name = 0x7f0a01ba;

  public static final int edt_password = 0x7f0a01bb;

  public static final int edt_password2 = 0x7f0a01bc;

  public static final int edt_password_old = 0x7f0a01bd;

  public static final int edt_phone = 0x7f0a01be;

  public static final int edt_pm_01 = 0x7f0a01bf;

  public static final int edt_pm_02 = 0x7f0a01c0;

  public static final int edt_pm_03 = 0x7f0a01c1;

  public static final int edt_pm_04 = 0x7f0a01c2;

  public static final int edt_pm_05 = 0x7f0a01c3;

  public static final int edt_pm_06 = 0x7f0a01c4;

  public static final int edt_pm_07 = 0x7f0a01c5;

  public static final int edt_reason = 0x7f0a01c6;

  public static final int edt_relation = 0x7f0a01c7;

  public static final int edt_remark = 0x7f0a01c8;

  public static final int edt_school_name = 0x7f0a01c9;

  public static final int edt_search = 0x7f0a01ca;

  public static final int edt_secret = 0x7f0a01cb;

  public static final int edt_student_name = 0x7f0a01cc;

  public static final int edt_symptoms = 0x7f0a01cd;

  public static final int edt_telphone = 0x7f0a01ce;

  public static final int edt_title = 0x7f0a01cf;

  public static final int edt_title_name = 0x7f0a01d0;

  public static final int edt_vcode = 0x7f0a01d1;

  public static final int edt_verification_code = 0x7f0a01d2;

  public static final int elastic = 0x7f0a01d3;

  public static final int empty_view = 0x7f0a01d4;

  public static final int empty_view_tv = 0x7f0a01d5;

  public static final int enable_service_text = 0x7f0a01d6;

  public static final int end = 0x7f0a01d7;

  public static final int endToStart = 0x7f0a01d8;

  public static final int end_padder = 0x7f0a01d9;

  public static final int enterAlways = 0x7f0a01da;

  public static final int enterAlwaysCollapsed = 0x7f0a01db;

  public static final int error_view = 0x7f0a01dc;

  public static final int error_view_tv = 0x7f0a01dd;

  public static final int et_input = 0x7f0a01de;

  public static final int exit = 0x7f0a01df;

  public static final int exitUntilCollapsed = 0x7f0a01e0;

  /**
   * The exo_ names run from 0x7f0a01e1 to 0x7f0a0211, indices 481 to 529, which is 49 ids in a row
   * with no other name between them.
   */
  public static final int exo_ad_overlay = 0x7f0a01e1;

  public static final int exo_artwork = 0x7f0a01e2;

  public static final int exo_audio_track = 0x7f0a01e3;

  public static final int exo_basic_controls = 0x7f0a01e4;

  public static final int exo_bottom_bar = 0x7f0a01e5;

  public static final int exo_buffering = 0x7f0a01e6;

  public static final int exo_center_controls = 0x7f0a01e7;

  public static final int exo_check = 0x7f0a01e8;

  public static final int exo_content_frame = 0x7f0a01e9;

  public static final int exo_controller = 0x7f0a01ea;

  public static final int exo_controller_placeholder = 0x7f0a01eb;

  public static final int exo_controls_background = 0x7f0a01ec;

  public static final int exo_duration = 0x7f0a01ed;

  public static final int exo_error_message = 0x7f0a01ee;

  public static final int exo_extra_controls = 0x7f0a01ef;

  public static final int exo_extra_controls_scroll_view = 0x7f0a01f0;

  public static final int exo_ffwd = 0x7f0a01f1;

  public static final int exo_ffwd_with_amount = 0x7f0a01f2;

  public static final int exo_fullscreen = 0x7f0a01f3;

  public static final int exo_icon = 0x7f0a01f4;

  public static final int exo_main_text = 0x7f0a01f5;

  public static final int exo_minimal_controls = 0x7f0a01f6;

  public static final int exo_minimal_fullscreen = 0x7f0a01f7;

  public static final int exo_next = 0x7f0a01f8;

  public static final int exo_overflow_hide = 0x7f0a01f9;

  public static final int exo_overflow_show = 0x7f0a01fa;

  public static final int exo_overlay = 0x7f0a01fb;

  public static final int exo_pause = 0x7f0a01fc;

  public static final int exo_play = 0x7f0a01fd;

  public static final int exo_play_pause = 0x7f0a01fe;

  public static final int exo_playback_speed = 0x7f0a01ff;

  /**
   * exo_position has index 512 (0x200). Its value, 0x7f0a0200, is 2131362304 in decimal.
   */
  public static final int exo_position = 0x7f0a0200;

  public static final int exo_prev = 0x7f0a0201;

  public static final int exo_progress = 0x7f0a0202;

  public static final int exo_progress_placeholder = 0x7f0a0203;

  public static final int exo_repeat_toggle = 0x7f0a0204;

  public static final int exo_rew = 0x7f0a0205;

  public static final int exo_rew_with_amount = 0x7f0a0206;

  public static final int exo_settings = 0x7f0a0207;

  public static final int exo_settings_listview = 0x7f0a0208;

  public static final int exo_shuffle = 0x7f0a0209;

  public static final int exo_shutter = 0x7f0a020a;

  public static final int exo_sub_text = 0x7f0a020b;

  public static final int exo_subtitle = 0x7f0a020c;

  public static final int exo_subtitles = 0x7f0a020d;

  public static final int exo_text = 0x7f0a020e;

  public static final int exo_time = 0x7f0a020f;

  public static final int exo_track_selection_view = 0x7f0a0210;

  public static final int exo_vr = 0x7f0a0211;

  public static final int expand = 0x7f0a0212;

  public static final int expand_activities_button = 0x7f0a0213;

  public static final int expand_collapse = 0x7f0a0214;

  public static final int expandable_text = 0x7f0a0215;

  public static final int expanded_menu = 0x7f0a0216;

  public static final int fab = 0x7f0a0217;

  public static final int fab2 = 0x7f0a0218;

  public static final int fade = 0x7f0a0219;

  public static final int feature_camera = 0x7f0a021a;

  public static final int feature_direction = 0x7f0a021b;

  public static final int feature_long_video = 0x7f0a021c;

  public static final int feature_movie = 0x7f0a021d;

  public static final int feature_voice = 0x7f0a021e;

  public static final int fifty = 0x7f0a021f;

  /**
   * The lowercase fill is index 544. It follows the uppercase FILL by 525 places and is a
   * different id.
   */
  public static final int fill = 0x7f0a0220;

  public static final int fillCenter = 0x7f0a0221;

  public static final int fillEnd = 0x7f0a0222;

  public static final int fillStart = 0x7f0a0223;

  public static final int fill_horizontal = 0x7f0a0224;

  public static final int fill_parent = 0x7f0a0225;

  public static final int fill_vertical = 0x7f0a0226;

  public static final int filled = 0x7f0a0227;

  public static final int filter_group = 0x7f0a0228;

  public static final int fingerprint_description = 0x7f0a0229;

  public static final int fingerprint_error = 0x7f0a022a;

  public static final int fingerprint_icon = 0x7f0a022b;

  public static final int fingerprint_subtitle = 0x7f0a022c;

  public static final int finishBtn = 0x7f0a022d;

  public static final int finish_day = 0x7f0a022e;

  public static final int finish_month = 0x7f0a022f;

  public static final int finish_year = 0x7f0a0230;

  public static final int finished = 0x7f0a0231;

  public static final int first_image = 0x7f0a0232;

  public static final int fit = 0x7f0a0233;

  public static final int fitCenter = 0x7f0a0234;

  public static final int fitEnd = 0x7f0a0235;

  public static final int fitStart = 0x7f0a0236;

  public static final int fitToContents = 0x7f0a0237;

  public static final int fiv = 0x7f0a0238;

  public static final int fixed = 0x7f0a0239;

  public static final int fixed_height = 0x7f0a023a;

  public static final int fixed_width = 0x7f0a023b;

  public static final int fl_border = 0x7f0a023c;

  public static final int fl_complete = 0x7f0a023d;

  public static final int fl_container = 0x7f0a023e;

  public static final int fl_danmaku = 0x7f0a023f;

  public static final int fl_end = 0x7f0a0240;

  public static final int fl_fail = 0x7f0a0241;

  public static final int fl_loading = 0x7f0a0242;

  public static final int flex_end = 0x7f0a0243;

  public static final int flex_start = 0x7f0a0244;

  public static final int flip = 0x7f0a0245;

  public static final int flipper = 0x7f0a0246;

  public static final int floating = 0x7f0a0247;

  public static final int focus_view = 0x7f0a0248;

  public static final int folder_list = 0x7f0a0249;

  public static final int forever = 0x7f0a024a;

  public static final int forty = 0x7f0a024b;

  public static final int fp_all = 0x7f0a024c;

  public static final int fp_bottom = 0x7f0a024d;

  public static final int fp_corner_all = 0x7f0a024e;

  /**
   * fp_corner_leftBottom (591) precedes fp_corner_leftTop (592) because 'B' is below 'T'. Both
   * follow fp_corner_all because 'a' is below 'l'.
   */
  public static final int fp_corner_leftBottom = 0x7f0a024f;

  public static final int fp_corner_leftTop = 0x7f0a0250;

  public static final int fp_corner_rightBottom = 0x7f0a0251;

  public static final int fp_corner_rightTop = 0x7f0a0252;

  public static final int fp_left = 0x7f0a0253;

  public static final int fp_rectangle = 0x7f0a0254;

  public static final int fp_right = 0x7f0a0255;

  public static final int fp_round_rectangle = 0x7f0a0256;

  public static final int fp_shadow = 0x7f0a0257;

  public static final int fp_shadow1 = 0x7f0a0258;

  public static final int fp_shadow2 = 0x7f0a0259;

  public static final int fp_top = 0x7f0a025a;

  public static final int fragment_container = 0x7f0a025b;

  public static final int fragment_container_view_tag = 0x7f0a025c;

  public static final int fragment_mainTab_item_progressBar = 0x7f0a025d;

  public static final int fragment_mainTab_item_textView = 0x7f0a025e;

  public static final int frame = 0x7f0a025f;

  public static final int frame1 = 0x7f0a0260;

  public static final int frame2 = 0x7f0a0261;

  public static final int frame3 = 0x7f0a0262;

  public static final int frameContent = 0x7f0a0263;

  public static final int frame_bottom = 0x7f0a0264;

  public static final int frame_class = 0x7f0a0265;

  public static final int frame_data = 0x7f0a0266;

  public static final int fsd_1 = 0x7f0a0267;

  public static final int fullPopupContainer = 0x7f0a0268;

  public static final int fullWebView = 0x7f0a0269;

  public static final int fullscreen = 0x7f0a026a;

  public static final int fullscreenOver = 0x7f0a026b;

  public static final int gcv_img = 0x7f0a026c;

  public static final int gcv_title = 0x7f0a026d;

  public static final int ghost_view = 0x7f0a026e;

  public static final int ghost_view_holder = 0x7f0a026f;

  public static final int gif_loading = 0x7f0a0270;

  public static final int glide_custom_view_target_tag = 0x7f0a0271;

  public static final int gone = 0x7f0a0272;

  public static final int gps_follow_button = 0x7f0a0273;

  public static final int gps_follow_button_nocenter = 0x7f0a0274;

  public static final int gps_locate_button = 0x7f0a0275;

  public static final int gps_radio_group = 0x7f0a0276;

  public static final int gps_rotate_button = 0x7f0a0277;

  public static final int gps_rotate_button_nocenter = 0x7f0a0278;

  public static final int gps_rotate_location_button = 0x7f0a0279;

  public static final int gps_rotate_location_button_nocenter = 0x7f0a027a;

  public static final int gps_show_button = 0x7f0a027b;

  public static final int graph = 0x7f0a027c;

  public static final int graph_wrap = 0x7f0a027d;

  public static final int greenSeekBar = 0x7f0a027e;

  public static final int greenToolTip = 0x7f0a027f;

  public static final int grid = 0x7f0a0280;

  public static final int gridView = 0x7f0a0281;

  public static final int grid_item_image = 0x7f0a0282;

  public static final int grid_item_subscript = 0x7f0a0283;

  public static final int grid_item_title = 0x7f0a0284;

  public static final int group_divider = 0x7f0a0285;

  public static final int group_list_item_accessoryView = 0x7f0a0286;

  public static final int group_list_item_detailTextView = 0x7f0a0287;

  public static final int group_list_item_imageView = 0x7f0a0288;

  public static final int group_list_item_space = 0x7f0a0289;

  public static final int group_list_item_textContainer = 0x7f0a028a;

  public static final int group_list_item_textView = 0x7f0a028b;

  public static final int group_list_item_tips_dot = 0x7f0a028c;

  public static final int group_list_item_tips_new = 0x7f0a028d;

  public static final int group_list_section_header_textView = 0x7f0a028e;

  public static final int group_manager_base = 0x7f0a028f;

  public static final int groups = 0x7f0a0290;

  public static final int guide_ib_start = 0x7f0a0291;

  public static final int guide_ll_point = 0x7f0a0292;

  public static final int guide_vp = 0x7f0a0293;

  public static final int guideline = 0x7f0a0294;

  public static final int gv_toolbar = 0x7f0a0295;

  public static final int head = 0x7f0a0296;

  public static final int header_title = 0x7f0a0297;

  public static final int hideable = 0x7f0a0298;

  public static final int highlight = 0x7f0a0299;

  public static final int home = 0x7f0a029a;

  public static final int homeAsUp = 0x7f0a029b;

  public static final int honorRequest = 0x7f0a029c;

  public static final int horizontal = 0x7f0a029d;

  public static final int horizontalScrollView = 0x7f0a029e;

  public static final int horizontalScrollViewItemContainer = 0x7f0a029f;

  public static final int hour = 0x7f0a02a0;

  public static final int hundred = 0x7f0a02a1;

  public static final int i_v_loading = 0x7f0a02a2;

  public static final int i_v_loading2 = 0x7f0a02a3;

  public static final int ibToolbarMore = 0x7f0a02a4;

  public static final int ibtn_back = 0x7f0a02a5;

  public static final int ibtn_clear = 0x7f0a02a6;

  public static final int ibtn_close = 0x7f0a02a7;

  public static final int ibtn_del = 0x7f0a02a8;

  public static final int icon = 0x7f0a02a9;

  public static final int icon01 = 0x7f0a02aa;

  public static final int icon02 = 0x7f0a02ab;

  public static final int icon03 = 0x7f0a02ac;

  public static final int icon2 = 0x7f0a02ad;

  public static final int icon3 = 0x7f0a02ae;

  public static final int icon_group = 0x7f0a02af;

  public static final int icon_img = 0x7f0a02b0;

  public static final int icon_video_play = 0x7f0a02b1;

  public static final int ifRoom = 0x7f0a02b2;

  public static final int ignore = 0x7f0a02b3;

  public static final int ignoreRequest = 0x7f0a02b4;

  public static final int image = 0x7f0a02b5;

  /**
   * image01 (694) and image_01 (697) are separate ids. imageFeederHead and imageView sort between
   * them because digits and uppercase letters are below '_'.
   */
  public static final int image01 = 0x7f0a02b6;

  public static final int imageFeederHead = 0x7f0a02b7;

  public static final int imageView = 0x7f0a02b8;

  public static final int image_01 = 0x7f0a02b9;

  public static final int image_02 = 0x7f0a02ba;

  public static final int image_03 = 0x7f0a02bb;

  public static final int image_04 = 0x7f0a02bc;

  public static final int image_05 = 0x7f0a02bd;

  public static final int image_06 = 0x7f0a02be;

  public static final int image_07 = 0x7f0a02bf;

  public static final int image_08 = 0x7f0a02c0;

  public static final int image_09 = 0x7f0a02c1;

  /**
   * image_01 to image_12 are zero-padded to two digits, so their text order matches numeric order.
   * For example, image_10 is 0x7f0a02b9 plus 9, which is 0x7f0a02c2. That holds only while no new
   * name sorts between them.
   */
  public static final int image_10 = 0x7f0a02c2;

  public static final int image_11 = 0x7f0a02c3;

  public static final int image_12 = 0x7f0a02c4;

  public static final int image_add = 0x7f0a02c5;

  public static final int image_back = 0x7f0a02c6;

  public static final int image_bg = 0x7f0a02c7;

  public static final int image_close = 0x7f0a02c8;

  public static final int image_edit = 0x7f0a02c9;

  public static final int image_flash = 0x7f0a02ca;

  public static final int image_head = 0x7f0a02cb;

  public static final int image_head_right = 0x7f0a02cc;

  public static final int image_line1 = 0x7f0a02cd;

  public static final int image_more = 0x7f0a02ce;

  public static final int image_orientation = 0x7f0a02cf;

  public static final int image_play = 0x7f0a02d0;

  public static final int image_select = 0x7f0a02d1;

  public static final int image_switch = 0x7f0a02d2;

  public static final int image_view_crop_ori = 0x7f0a02d3;

  public static final int image_view_logo = 0x7f0a02d4;

  public static final int image_view_state_aspect_ratio = 0x7f0a02d5;

  public static final int image_view_state_rotate = 0x7f0a02d6;

  public static final int image_view_state_scale = 0x7f0a02d7;

  public static final int img = 0x7f0a02d8;

  public static final int imgRichpushBtnBack = 0x7f0a02d9;

  public static final int imgView = 0x7f0a02da;

  public static final int immersion_navigation_bar_view = 0x7f0a02db;

  public static final int immersion_status_bar_view = 0x7f0a02dc;

  public static final int indicator = 0x7f0a02dd;

  public static final int info = 0x7f0a02de;

  public static final int inputExtractAccessories = 0x7f0a02df;

  public static final int inputExtractAction = 0x7f0a02e0;

  public static final int input_bar = 0x7f0a02e1;

  public static final int invisible = 0x7f0a02e2;

  public static final int inward = 0x7f0a02e3;

  /**
   * italic is index 740 (0x2e4), a separate id from ITALIC at index 23.
   */
  public static final int italic = 0x7f0a02e4;

  public static final int itemView = 0x7f0a02e5;

  public static final int item_container = 0x7f0a02e6;

  public static final int item_flipper = 0x7f0a02e7;

  public static final int item_flipper2 = 0x7f0a02e8;

  public static final int item_image = 0x7f0a02e9;

  public static final int item_image_key = 0x7f0a02ea;

  public static final int item_mine_01 = 0x7f0a02eb;

  public static final int item_mine_02 = 0x7f0a02ec;

  public static final int item_mine_03 = 0x7f0a02ed;

  public static final int item_mine_04 = 0x7f0a02ee;

  public static final int item_mine_05 = 0x7f0a02ef;

  public static final int item_mine_06 = 0x7f0a02f0;

  public static final int item_mine_07 = 0x7f0a02f1;

  public static final int item_mine_08 = 0x7f0a02f2;

  public static final int item_mine_09 = 0x7f0a02f3;

  public static final int item_mine_10 = 0x7f0a02f4;

  public static final int item_mine_11 = 0x7f0a02f5;

  public static final int item_mine_12 = 0x7f0a02f6;

  /**
   * item_mine_14 is 0x7f0a02f7, directly after item_mine_12 at 0x7f0a02f6, because there is no
   * item_mine_13. Indices follow the names that exist, not the numbers in their suffixes.
   */
  public static final int item_mine_14 = 0x7f0a02f7;

  public static final int item_touch_helper_previous_elevation = 0x7f0a02f8;

  /**
   * iv is index 761. It leads a run ordered iv, iv2, iv3, then ivBigLoading and the other
   * iv-plus-uppercase names, then iv_01: digits sort below uppercase letters, and uppercase
   * letters sort below '_'.
   */
  public static final int iv = 0x7f0a02f9;

  public static final int iv2 = 0x7f0a02fa;

  public static final int iv3 = 0x7f0a02fb;

  public static final int ivBigLoading = 0x7f0a02fc;

  public static final int ivEditor = 0x7f0a02fd;

  public static final int ivImage = 0x7f0a02fe;

  public static final int ivPicture = 0x7f0a02ff;

  public static final int ivPlay = 0x7f0a0300;

  public static final int ivRecord = 0x7f0a0301;

  public static final int ivSmallLoading = 0x7f0a0302;

  public static final int ivSwitch = 0x7f0a0303;

  public static final int ivToolbarNavigation = 0x7f0a0304;

  public static final int ivTorch = 0x7f0a0305;

  public static final int iv_01 = 0x7f0a0306;

  public static final int iv_02 = 0x7f0a0307;

  public static final int iv_03 = 0x7f0a0308;

  public static final int iv_04 = 0x7f0a0309;

  public static final int iv_05 = 0x7f0a030a;

  public static final int iv_add = 0x7f0a030b;

  public static final int iv_arrow = 0x7f0a030c;

  public static final int iv_avatar = 0x7f0a030d;

  public static final int iv_back = 0x7f0a030e;

  public static final int iv_battery = 0x7f0a030f;

  public static final int iv_bg = 0x7f0a0310;

  public static final int iv_check = 0x7f0a0311;

  public static final int iv_child_head = 0x7f0a0312;

  public static final int iv_child_unread = 0x7f0a0313;

  public static final int iv_class = 0x7f0a0314;

  public static final int iv_close = 0x7f0a0315;

  public static final int iv_code = 0x7f0a0316;

  public static final int iv_content = 0x7f0a0317;

  public static final int iv_content_long = 0x7f0a0318;

  public static final int iv_conver = 0x7f0a0319;

  public static final int iv_cookbook = 0x7f0a031a;

  public static final int iv_danmu_switch = 0x7f0a031b;

  public static final int iv_date = 0x7f0a031c;

  public static final int iv_del = 0x7f0a031d;

  public static final int iv_delete = 0x7f0a031e;

  public static final int iv_editor_close = 0x7f0a031f;

  public static final int iv_editor_image = 0x7f0a0320;

  public static final int iv_fail = 0x7f0a0321;

  public static final int iv_feedback = 0x7f0a0322;

  public static final int iv_filter_robot_icon = 0x7f0a0323;

  public static final int iv_go = 0x7f0a0324;

  public static final int iv_gridview = 0x7f0a0325;

  public static final int iv_head = 0x7f0a0326;

  public static final int iv_head01 = 0x7f0a0327;

  public static final int iv_head02 = 0x7f0a0328;

  public static final int iv_head03 = 0x7f0a0329;

  public static final int iv_head04 = 0x7f0a032a;

  public static final int iv_head_student = 0x7f0a032b;

  public static final int iv_help = 0x7f0a032c;

  public static final int iv_icon = 0x7f0a032d;

  public static final int iv_image = 0x7f0a032e;

  public static final int iv_indicator = 0x7f0a032f;

  public static final int iv_last = 0x7f0a0330;

  public static final int iv_left_avatar = 0x7f0a0331;

  public static final int iv_like = 0x7f0a0332;

  public static final int iv_loading = 0x7f0a0333;

  public static final int iv_logo = 0x7f0a0334;

  public static final int iv_main = 0x7f0a0335;

  /**
   * iv_main_01 to iv_main_14 are zero-padded and have no gaps, so they take 14 consecutive values,
   * 0x7f0a0336 to 0x7f0a0343.
   */
  public static final int iv_main_01 = 0x7f0a0336;

  public static final int iv_main_02 = 0x7f0a0337;

  public static final int iv_main_03 = 0x7f0a0338;

  public static final int iv_main_04 = 0x7f0a0339;

  public static final int iv_main_05 = 0x7f0a033a;

  public static final int iv_main_06 = 0x7f0a033b;

  public static final int iv_main_07 = 0x7f0a033c;

  public static final int iv_main_08 = 0x7f0a033d;

  public static final int iv_main_09 = 0x7f0a033e;

  public static final int iv_main_10 = 0x7f0a033f;

  public static final int iv_main_11 = 0x7f0a0340;

  public static final int iv_main_12 = 0x7f0a0341;

  public static final int iv_main_13 = 0x7f0a0342;

  public static final int iv_main_14 = 0x7f0a0343;

  public static final int iv_mark = 0x7f0a0344;

  public static final int iv_mask = 0x7f0a0345;

  public static final int iv_media = 0x7f0a0346;

  public static final int iv_menu = 0x7f0a0347;

  public static final int iv_mo = 0x7f0a0348;

  public static final int iv_mode = 0x7f0a0349;

  public static final int iv_more2 = 0x7f0a034a;

  public static final int iv_music = 0x7f0a034b;

  public static final int iv_mute_dot = 0x7f0a034c;

  public static final int iv_name = 0x7f0a034d;

  public static final int iv_new = 0x7f0a034e;

  public static final int iv_new_01 = 0x7f0a034f;

  public static final int iv_next = 0x7f0a0350;

  public static final int iv_no = 0x7f0a0351;

  public static final int iv_no_msg = 0x7f0a0352;

  public static final int iv_openicon = 0x7f0a0353;

  public static final int iv_other = 0x7f0a0354;

  public static final int iv_password = 0x7f0a0355;

  public static final int iv_password2 = 0x7f0a0356;

  public static final int iv_pay_result = 0x7f0a0357;

  public static final int iv_payment_type = 0x7f0a0358;

  public static final int iv_phone = 0x7f0a0359;

  public static final int iv_photo = 0x7f0a035a;

  public static final int iv_picture = 0x7f0a035b;

  public static final int iv_play = 0x7f0a035c;

  public static final int iv_play_back = 0x7f0a035d;

  public static final int iv_play_fast = 0x7f0a035e;

  public static final int iv_play_video = 0x7f0a035f;

  public static final int iv_point = 0x7f0a0360;

  public static final int iv_read = 0x7f0a0361;

  public static final int iv_reason = 0x7f0a0362;

  public static final int iv_record_head_1 = 0x7f0a0363;

  public static final int iv_record_head_2 = 0x7f0a0364;

  public static final int iv_record_head_3 = 0x7f0a0365;

  public static final int iv_record_head_4 = 0x7f0a0366;

  public static final int iv_record_head_5 = 0x7f0a0367;

  public static final int iv_record_head_6 = 0x7f0a0368;

  public static final int iv_refresh = 0x7f0a0369;

  public static final int iv_release = 0x7f0a036a;

  public static final int iv_replace = 0x7f0a036b;

  public static final int iv_replay = 0x7f0a036c;

  public static final int iv_reply = 0x7f0a036d;

  public static final int iv_result = 0x7f0a036e;

  public static final int iv_right_avatar = 0x7f0a036f;

  public static final int iv_right_send_status = 0x7f0a0370;

  public static final int iv_rip = 0x7f0a0371;

  public static final int iv_robot_icon = 0x7f0a0372;

  public static final int iv_round = 0x7f0a0373;

  public static final int iv_round_point = 0x7f0a0374;

  public static final int iv_search = 0x7f0a0375;

  public static final int iv_secret = 0x7f0a0376;

  public static final int iv_secret2 = 0x7f0a0377;

  public static final int iv_secret_old = 0x7f0a0378;

  public static final int iv_select = 0x7f0a0379;

  public static final int iv_sex = 0x7f0a037a;

  public static final int iv_share = 0x7f0a037b;

  public static final int iv_show = 0x7f0a037c;

  public static final int iv_sign = 0x7f0a037d;

  public static final int iv_sign_preview = 0x7f0a037e;

  public static final int iv_status = 0x7f0a037f;

  public static final int iv_student = 0x7f0a0380;

  public static final int iv_student_head = 0x7f0a0381;

  public static final int iv_succeed = 0x7f0a0382;

  public static final int iv_tab1 = 0x7f0a0383;

  public static final int iv_tab2 = 0x7f0a0384;

  public static final int iv_thum = 0x7f0a0385;

  public static final int iv_thumb = 0x7f0a0386;

  public static final int iv_tip = 0x7f0a0387;

  public static final int iv_top = 0x7f0a0388;

  public static final int iv_type = 0x7f0a0389;

  public static final int iv_type1 = 0x7f0a038a;

  public static final int iv_type2 = 0x7f0a038b;

  public static final int iv_type3 = 0x7f0a038c;

  public static final int iv_type4 = 0x7f0a038d;

  public static final int iv_type5 = 0x7f0a038e;

  public static final int iv_unHandle = 0x7f0a038f;

  public static final int iv_upload = 0x7f0a0390;

  public static final int iv_uppay = 0x7f0a0391;

  public static final int iv_verification_code = 0x7f0a0392;

  public static final int iv_video = 0x7f0a0393;

  public static final int iv_wait = 0x7f0a0394;

  public static final int iv_wxpay = 0x7f0a0395;

  /**
   * iv_zhiWen, index 918, is the last iv_ name. The iv_ names span 0x306 to 0x396, which is 145
   * ids.
   */
  public static final int iv_zhiWen = 0x7f0a0396;

  public static final int jumpToEnd = 0x7f0a0397;

  public static final int jumpToStart = 0x7f0a0398;

  public static final int labeled = 0x7f0a0399;

  public static final int lan_banner = 0x7f0a039a;

  public static final int launch_product_query = 0x7f0a039b;

  public static final int layout = 0x7f0a039c;

  public static final int layout_aspect_ratio = 0x7f0a039d;

  public static final int layout_rotate_wheel = 0x7f0a039e;

  public static final int layout_scale_wheel = 0x7f0a039f;

  public static final int layout_surface_view = 0x7f0a03a0;

  public static final int lcv_circleload = 0x7f0a03a1;

  /**
   * left is index 930; the uppercase LEFT is index 25.
   */
  public static final int left = 0x7f0a03a2;

  public static final int leftToRight = 0x7f0a03a3;

  public static final int left_center = 0x7f0a03a4;

  public static final int line = 0x7f0a03a5;

  public static final int line1 = 0x7f0a03a6;

  public static final int line2 = 0x7f0a03a7;

  public static final int line3 = 0x7f0a03a8;

  public static final int line4 = 0x7f0a03a9;

  public static final int line_count = 0x7f0a03aa;

  public static final int line_left = 0x7f0a03ab;

  public static final int line_preview = 0x7f0a03ac;

  public static final int line_right = 0x7f0a03ad;

  /**
   * linear is index 942. It is unrelated in value to LinearInterpolator at 29, since the capital
   * 'L' puts that name among the uppercase block.
   */
  public static final int linear = 0x7f0a03ae;

  public static final int linearLayout = 0x7f0a03af;

  public static final int linear_wheel = 0x7f0a03b0;

  public static final int list = 0x7f0a03b1;

  public static final int listMode = 0x7f0a03b2;

  public static final int list_item = 0x7f0a03b3;

  /**
   * list_view (948) and listview (949) are separate adjacent ids, because '_' (0x5F) sorts before
   * 'v' (0x76).
   */
  public static final int list_view = 0x7f0a03b4;

  public static final int listview = 0x7f0a03b5;

  /**
   * ll is index 950. ll2, then llButtom and the other ll-plus-uppercase names, then ll_01 follow
   * in the same digit, uppercase, underscore order.
   */
  public static final int ll = 0x7f0a03b6;

  public static final int ll2 = 0x7f0a03b7;

  public static final int llButtom = 0x7f0a03b8;

  public static final int llMain = 0x7f0a03b9;

  public static final int llMe = 0x7f0a03ba;

  public static final int llMessage = 0x7f0a03bb;

  public static final int llPhotos = 0x7f0a03bc;

  public static final int ll_01 = 0x7f0a03bd;

  public static final int ll_01_am = 0x7f0a03be;

  public static final int ll_01_pm = 0x7f0a03bf;

  public static final int ll_02 = 0x7f0a03c0;

  public static final int ll_02_am = 0x7f0a03c1;

  public static final int ll_02_pm = 0x7f0a03c2;

  public static final int ll_03 = 0x7f0a03c3;

  public static final int ll_03_am = 0x7f0a03c4;

  public static final int ll_03_pm = 0x7f0a03c5;

  public static final int ll_04 = 0x7f0a03c6;

  public static final int ll_04_01 = 0x7f0a03c7;

  public static final int ll_04_am = 0x7f0a03c8;

  public static final int ll_04_pm = 0x7f0a03c9;

  public static final int ll_05 = 0x7f0a03ca;

  public static final int ll_05_am = 0x7f0a03cb;

  public static final int ll_05_pm = 0x7f0a03cc;

  public static final int ll_06 = 0x7f0a03cd;

  public static final int ll_06_am = 0x7f0a03ce;

  public static final int ll_06_pm = 0x7f0a03cf;

  public static final int ll_07 = 0x7f0a03d0;

  public static final int ll_07_am = 0x7f0a03d1;

  public static final int ll_07_pm = 0x7f0a03d2;

  public static final int ll_08 = 0x7f0a03d3;

  public static final int ll_09 = 0x7f0a03d4;

  /**
   * ll_1 (981) follows ll_09, and ll_10, ll_11 and ll_12 follow ll_1 before ll_2 (985). At the
   * fourth character the text comparison puts '0' below '1' and '1' below '2'.
   */
  public static final int ll_1 = 0x7f0a03d5;

  public static final int ll_10 = 0x7f0a03d6;

  public static final int ll_11 = 0x7f0a03d7;

  public static final int ll_12 = 0x7f0a03d8;

  public static final int ll_2 = 0x7f0a03d9;

  /**
   * ll_22 sits right after ll_2, so each ll_n for n from 2 to 7 is followed by ll_nn.
   */
  public static final int ll_22 = 0x7f0a03da;

  public static final int ll_3 = 0x7f0a03db;

  public static final int ll_33 = 0x7f0a03dc;

  public static final int ll_4 = 0x7f0a03dd;

  public static final int ll_44 = 0x7f0a03de;

  public static final int ll_5 = 0x7f0a03df;

  public static final int ll_55 = 0x7f0a03e0;

  public static final int ll_6 = 0x7f0a03e1;

  public static final int ll_66 = 0x7f0a03e2;

  public static final int ll_7 = 0x7f0a03e3;

  public static final int ll_77 = 0x7f0a03e4;

  public static final int ll_add_01 = 0x7f0a03e5;

  public static final int ll_add_02 = 0x7f0a03e6;

  public static final int ll_add_person = 0x7f0a03e7;

  public static final int ll_album = 0x7f0a03e8;

  public static final int ll_album_top = 0x7f0a03e9;

  public static final int ll_all_item = 0x7f0a03ea;

  public static final int ll_appointment = 0x7f0a03eb;

  public static final int ll_approve = 0x7f0a03ec;

  public static final int ll_area = 0x7f0a03ed;

  public static final int ll_arrow = 0x7f0a03ee;

  public static final int ll_back = 0x7f0a03ef;

  public static final int ll_birthday = 0x7f0a03f0;

  public static final int ll_bottom = 0x7f0a03f1;

  public static final int ll_button = 0x7f0a03f2;

  public static final int ll_call = 0x7f0a03f3;

  public static final int ll_cancel = 0x7f0a03f4;

  public static final int ll_check = 0x7f0a03f5;

  public static final int ll_class = 0x7f0a03f6;

  public static final int ll_class_select = 0x7f0a03f7;

  public static final int ll_close = 0x7f0a03f8;

  public static final int ll_code = 0x7f0a03f9;

  public static final int ll_comment = 0x7f0a03fa;

  public static final int ll_common = 0x7f0a03fb;

  public static final int ll_complete = 0x7f0a03fc;

  public static final int ll_confirm = 0x7f0a03fd;

  public static final int ll_container = 0x7f0a03fe;

  public static final int ll_content = 0x7f0a03ff;

  public static final int ll_custom = 0x7f0a0400;

  public static final int ll_data = 0x7f0a0401;

  public static final int ll_date = 0x7f0a0402;

  public static final int ll_date_end = 0x7f0a0403;

  public static final int ll_date_start = 0x7f0a0404;

  public static final int ll_day = 0x7f0a0405;

  public static final int ll_delete = 0x7f0a0406;

  public static final int ll_detail = 0x7f0a0407;

  public static final int ll_dot = 0x7f0a0408;

  public static final int ll_download = 0x7f0a0409;

  public static final int ll_downloadmode = 0x7f0a040a;

  public static final int ll_edit = 0x7f0a040b;

  public static final int ll_end = 0x7f0a040c;

  public static final int ll_enter_school = 0x7f0a040d;

  public static final int ll_environment = 0x7f0a040e;

  public static final int ll_fail = 0x7f0a040f;

  public static final int ll_fail_item = 0x7f0a0410;

  public static final int ll_feedback = 0x7f0a0411;

  public static final int ll_filter = 0x7f0a0412;

  public static final int ll_frame = 0x7f0a0413;

  public static final int ll_goto_pay = 0x7f0a0414;

  public static final int ll_head = 0x7f0a0415;

  public static final int ll_honor = 0x7f0a0416;

  public static final int ll_im = 0x7f0a0417;

  public static final int ll_image_01 = 0x7f0a0418;

  public static final int ll_image_02 = 0x7f0a0419;

  public static final int ll_information = 0x7f0a041a;

  public static final int ll_input = 0x7f0a041b;

  public static final int ll_introduc = 0x7f0a041c;

  public static final int ll_invite = 0x7f0a041d;

  public static final int ll_item = 0x7f0a041e;

  public static final int ll_jump_to_main = 0x7f0a041f;

  public static final int ll_left = 0x7f0a0420;

  public static final int ll_lesson_01 = 0x7f0a0421;

  public static final int ll_lesson_02 = 0x7f0a0422;

  public static final int ll_lesson_03 = 0x7f0a0423;

  public static final int ll_lesson_04 = 0x7f0a0424;

  public static final int ll_lesson_05 = 0x7f0a0425;

  public static final int ll_lesson_06 = 0x7f0a0426;

  public static final int ll_lesson_07 = 0x7f0a0427;

  public static final int ll_license = 0x7f0a0428;

  public static final int ll_load = 0x7f0a0429;

  public static final int ll_main_01 = 0x7f0a042a;

  public static final int ll_main_02 = 0x7f0a042b;

  public static final int ll_main_03 = 0x7f0a042c;

  public static final int ll_main_04 = 0x7f0a042d;

  public static final int ll_main_05 = 0x7f0a042e;

  public static final int ll_main_06 = 0x7f0a042f;

  public static final int ll_main_07 = 0x7f0a0430;

  public static final int ll_main_08 = 0x7f0a0431;

  public static final int ll_main_09 = 0x7f0a0432;

  public static final int ll_main_10 = 0x7f0a0433;

  public static final int ll_main_11 = 0x7f0a0434;

  public static final int ll_main_12 = 0x7f0a0435;

  public static final int ll_main_13 = 0x7f0a0436;

  public static final int ll_main_14 = 0x7f0a0437;

  public static final int ll_mark = 0x7f0a0438;

  public static final int ll_menu = 0x7f0a0439;

  public static final int ll_mien = 0x7f0a043a;

  public static final int ll_mine = 0x7f0a043b;

  public static final int ll_mode = 0x7f0a043c;

  public static final int ll_month = 0x7f0a043d;

  public static final int ll_month_record = 0x7f0a043e;

  public static final int ll_more = 0x7f0a043f;

  public static final int ll_name = 0x7f0a0440;

  public static final int ll_noOpen = 0x7f0a0441;

  public static final int ll_no_data = 0x7f0a0442;

  public static final int ll_no_record = 0x7f0a0443;

  public static final int ll_no_task = 0x7f0a0444;

  public static final int ll_nodata = 0x7f0a0445;

  public static final int ll_null = 0x7f0a0446;

  public static final int ll_open = 0x7f0a0447;

  public static final int ll_password = 0x7f0a0448;

  public static final int ll_password2 = 0x7f0a0449;

  public static final int ll_person = 0x7f0a044a;

  public static final int ll_phone = 0x7f0a044b;

  public static final int ll_photo_activity = 0x7f0a044c;

  public static final int ll_photo_personal = 0x7f0a044d;

  public static final int ll_photos = 0x7f0a044e;

  public static final int ll_picture = 0x7f0a044f;

  public static final int ll_play_menu = 0x7f0a0450;

  public static final int ll_point = 0x7f0a0451;

  public static final int ll_private = 0x7f0a0452;

  public static final int ll_pyq = 0x7f0a0453;

  public static final int ll_qualification = 0x7f0a0454;

  public static final int ll_question = 0x7f0a0455;

  public static final int ll_reason = 0x7f0a0456;

  public static final int ll_record = 0x7f0a0457;

  public static final int ll_relation = 0x7f0a0458;

  public static final int ll_reply = 0x7f0a0459;

  public static final int ll_reply_all = 0x7f0a045a;

  public static final int ll_result = 0x7f0a045b;

  public static final int ll_right = 0x7f0a045c;

  public static final int ll_rip = 0x7f0a045d;

  public static final int ll_search = 0x7f0a045e;

  public static final int ll_select_picture_01 = 0x7f0a045f;

  public static final int ll_select_picture_02 = 0x7f0a0460;

  public static final int ll_sex = 0x7f0a0461;

  public static final int ll_share = 0x7f0a0462;

  public static final int ll_share1 = 0x7f0a0463;

  public static final int ll_share2 = 0x7f0a0464;

  public static final int ll_sign = 0x7f0a0465;

  public static final int ll_start = 0x7f0a0466;

  public static final int ll_status = 0x7f0a0467;

  public static final int ll_student = 0x7f0a0468;

  public static final int ll_student_pop = 0x7f0a0469;

  public static final int ll_submit = 0x7f0a046a;

  public static final int ll_success = 0x7f0a046b;

  public static final int ll_tab1 = 0x7f0a046c;

  public static final int ll_tab2 = 0x7f0a046d;

  public static final int ll_target = 0x7f0a046e;

  public static final int ll_template = 0x7f0a046f;

  public static final int ll_time = 0x7f0a0470;

  public static final int ll_tip = 0x7f0a0471;

  public static final int ll_title = 0x7f0a0472;

  public static final int ll_top = 0x7f0a0473;

  public static final int ll_topic_album = 0x7f0a0474;

  public static final int ll_total = 0x7f0a0475;

  public static final int ll_type = 0x7f0a0476;

  public static final int ll_type2 = 0x7f0a0477;

  public static final int ll_un_handle = 0x7f0a0478;

  public static final int ll_unread = 0x7f0a0479;

  public static final int ll_upload = 0x7f0a047a;

  public static final int ll_uploadImage = 0x7f0a047b;

  public static final int ll_uploadViedo = 0x7f0a047c;

  public static final int ll_url = 0x7f0a047d;

  public static final int ll_verification_code = 0x7f0a047e;

  public static final int ll_video = 0x7f0a047f;

  public static final int ll_wait = 0x7f0a0480;

  public static final int ll_week = 0x7f0a0481;

  public static final int ll_wx = 0x7f0a0482;

  /**
   * The four load_more_ names take four consecutive values, 0x7f0a0483 to 0x7f0a0486, ordered
   * complete, end, fail, loading by their suffix text.
   */
  public static final int load_more_load_complete_view = 0x7f0a0483;

  public static final int load_more_load_end_view = 0x7f0a0484;

  public static final int load_more_load_fail_view = 0x7f0a0485;

  public static final int load_more_loading_view = 0x7f0a0486;

  public static final int loading = 0x7f0a0487;

  public static final int loading_progress = 0x7f0a0488;

  public static final int loading_text = 0x7f0a0489;

  public static final int loading_view = 0x7f0a048a;

  public static final int loading_view_tv = 0x7f0a048b;

  public static final int location_errInfo_text = 0x7f0a048c;

  public static final int lock = 0x7f0a048d;

  public static final int logo = 0x7f0a048e;

  public static final int lv_circularring = 0x7f0a048f;

  /**
   * mBtnBack (1168) and mOpenCameraPermission come before magical because 'B' and 'O' are below
   * 'a'.
   */
  public static final int mBtnBack = 0x7f0a0490;

  public static final int mOpenCameraPermission = 0x7f0a0491;

  public static final int magical = 0x7f0a0492;

  public static final int main_image = 0x7f0a0493;

  public static final int map = 0x7f0a0494;

  public static final int masked = 0x7f0a0495;

  public static final int match_parent = 0x7f0a0496;

  /**
   * The material_ names run from 0x7f0a0497 to 0x7f0a04a9, which is 19 ids in a row.
   */
  public static final int material_clock_display = 0x7f0a0497;

  public static final int material_clock_face = 0x7f0a0498;

  public static final int material_clock_hand = 0x7f0a0499;

  public static final int material_clock_period_am_button = 0x7f0a049a;

  public static final int material_clock_period_pm_button = 0x7f0a049b;

  public static final int material_clock_period_toggle = 0x7f0a049c;

  public static final int material_hour_text_input = 0x7f0a049d;

  public static final int material_hour_tv = 0x7f0a049e;

  public static final int material_label = 0x7f0a049f;

  public static final int material_minute_text_input = 0x7f0a04a0;

  public static final int material_minute_tv = 0x7f0a04a1;

  public static final int material_textinput_timepicker = 0x7f0a04a2;

  public static final int material_timepicker_cancel_button = 0x7f0a04a3;

  public static final int material_timepicker_container = 0x7f0a04a4;

  public static final int material_timepicker_edit_text = 0x7f0a04a5;

  public static final int material_timepicker_mode_button = 0x7f0a04a6;

  public static final int material_timepicker_ok_button = 0x7f0a04a7;

  public static final int material_timepicker_view = 0x7f0a04a8;

  public static final int material_value_index = 0x7f0a04a9;

  /**
   * The md_ names run from 0x7f0a04aa to 0x7f0a04b9, 16 ids. md_buttonDefault* precede md_content
   * because 'b' is below 'c'.
   */
  public static final int md_buttonDefaultNegative = 0x7f0a04aa;

  public static final int md_buttonDefaultNeutral = 0x7f0a04ab;

  public static final int md_buttonDefaultPositive = 0x7f0a04ac;

  public static final int md_content = 0x7f0a04ad;

  public static final int md_contentListViewFrame = 0x7f0a04ae;

  public static final int md_contentRecyclerView = 0x7f0a04af;

  public static final int md_contentScrollView = 0x7f0a04b0;

  public static final int md_control = 0x7f0a04b1;

  public static final int md_customViewFrame = 0x7f0a04b2;

  public static final int md_icon = 0x7f0a04b3;

  public static final int md_label = 0x7f0a04b4;

  public static final int md_minMax = 0x7f0a04b5;

  public static final int md_promptCheckbox = 0x7f0a04b6;

  public static final int md_root = 0x7f0a04b7;

  public static final int md_title = 0x7f0a04b8;

  public static final int md_titleFrame = 0x7f0a04b9;

  public static final int media_actions = 0x7f0a04ba;

  public static final int media_container = 0x7f0a04bb;

  public static final int media_controller_compat_view_tag = 0x7f0a04bc;

  public static final int member_container = 0x7f0a04bd;

  public static final int menu_crop = 0x7f0a04be;

  public static final int menu_loader = 0x7f0a04bf;

  public static final int message = 0x7f0a04c0;

  public static final int messageText = 0x7f0a04c1;

  public static final int middle = 0x7f0a04c2;

  public static final int min = 0x7f0a04c3;

  public static final int mini = 0x7f0a04c4;

  public static final int mini_loading_view = 0x7f0a04c5;

  public static final int minute = 0x7f0a04c6;

  public static final int mirror = 0x7f0a04c7;

  public static final int mlet_input = 0x7f0a04c8;

  public static final int mlet_number = 0x7f0a04c9;

  public static final int mode_all = 0x7f0a04ca;

  public static final int mode_fix = 0x7f0a04cb;

  public static final int mode_only_current = 0x7f0a04cc;

  public static final int mon = 0x7f0a04cd;

  public static final int month = 0x7f0a04ce;

  public static final int month_grid = 0x7f0a04cf;

  public static final int month_navigation_bar = 0x7f0a04d0;

  public static final int month_navigation_fragment_toggle = 0x7f0a04d1;

  public static final int month_navigation_next = 0x7f0a04d2;

  public static final int month_navigation_previous = 0x7f0a04d3;

  public static final int month_title = 0x7f0a04d4;

  public static final int more_onlinevideo = 0x7f0a04d5;

  public static final int more_panel = 0x7f0a04d6;

  public static final int more_photo = 0x7f0a04d7;

  public static final int more_shortvideo = 0x7f0a04d8;

  public static final int motion_base = 0x7f0a04d9;

  public static final int msg = 0x7f0a04da;

  /**
   * The mtrl_ names run from 0x7f0a04db to 0x7f0a04f1, 23 ids.
   */
  public static final int mtrl_anchor_parent = 0x7f0a04db;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a04dc;

  public static final int mtrl_calendar_days_of_week = 0x7f0a04dd;

  public static final int mtrl_calendar_frame = 0x7f0a04de;

  public static final int mtrl_calendar_main_pane = 0x7f0a04df;

  public static final int mtrl_calendar_months = 0x7f0a04e0;

  public static final int mtrl_calendar_selection_frame = 0x7f0a04e1;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a04e2;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a04e3;

  public static final int mtrl_card_checked_layer_id = 0x7f0a04e4;

  public static final int mtrl_child_content_container = 0x7f0a04e5;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a04e6;

  public static final int mtrl_motion_snapshot_view = 0x7f0a04e7;

  public static final int mtrl_picker_fullscreen = 0x7f0a04e8;

  public static final int mtrl_picker_header = 0x7f0a04e9;

  public static final int mtrl_picker_header_selection_text = 0x7f0a04ea;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a04eb;

  public static final int mtrl_picker_header_toggle = 0x7f0a04ec;

  public static final int mtrl_picker_text_input_date = 0x7f0a04ed;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a04ee;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a04ef;

  public static final int mtrl_picker_title_text = 0x7f0a04f0;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a04f1;

  public static final int multi = 0x7f0a04f2;

  public static final int multiChoose = 0x7f0a04f3;

  public static final int multiply = 0x7f0a04f4;

  public static final int music_seek_bar = 0x7f0a04f5;

  public static final int name = 0x7f0a04f6;

  public static final int name_record = 0x7f0a04f7;

  public static final int name_tv = 0x7f0a04f8;

  public static final int navigation_bar_item_icon_view = 0x7f0a04f9;

  public static final int navigation_bar_item_labels_group = 0x7f0a04fa;

  public static final int navigation_bar_item_large_label_view = 0x7f0a04fb;

  public static final int navigation_bar_item_small_label_view = 0x7f0a04fc;

  public static final int navigation_header_container = 0x7f0a04fd;

  public static final int negativeBtn = 0x7f0a04fe;

  public static final int negativeLayout = 0x7f0a04ff;

  public static final int net_speed = 0x7f0a0500;

  public static final int never = 0x7f0a0501;

  public static final int nice_spinner = 0x7f0a0502;

  public static final int noScroll = 0x7f0a0503;

  public static final int no_network_view = 0x7f0a0504;

  public static final int no_network_view_tv = 0x7f0a0505;

  public static final int nonExistent = 0x7f0a0506;

  public static final int none = 0x7f0a0507;

  /**
   * normal is index 1288, a separate id from NORMAL at index 33.
   */
  public static final int normal = 0x7f0a0508;

  public static final int notification_background = 0x7f0a0509;

  public static final int notification_main_column = 0x7f0a050a;

  public static final int notification_main_column_container = 0x7f0a050b;

  public static final int nowrap = 0x7f0a050c;

  public static final int npb = 0x7f0a050d;

  public static final int nsv_scroll = 0x7f0a050e;

  public static final int off = 0x7f0a050f;

  public static final int okColorButton = 0x7f0a0510;

  public static final int on = 0x7f0a0511;

  public static final int onTouch = 0x7f0a0512;

  public static final int one = 0x7f0a0513;

  public static final int only_month_view = 0x7f0a0514;

  public static final int only_week_view = 0x7f0a0515;

  public static final int open = 0x7f0a0516;

  public static final int openCameraPermissionLy = 0x7f0a0517;

  public static final int options1 = 0x7f0a0518;

  public static final int options2 = 0x7f0a0519;

  public static final int options3 = 0x7f0a051a;

  public static final int options_picker = 0x7f0a051b;

  public static final int optionspicker = 0x7f0a051c;

  public static final int order_name = 0x7f0a051d;

  public static final int order_num = 0x7f0a051e;

  public static final int outline = 0x7f0a051f;

  public static final int outmost_container = 0x7f0a0520;

  public static final int outward = 0x7f0a0521;

  public static final int oval = 0x7f0a0522;

  public static final int packed = 0x7f0a0523;

  public static final int pager = 0x7f0a0524;

  public static final int paint_color_list = 0x7f0a0525;

  public static final int paint_eraser = 0x7f0a0526;

  public static final int paint_thumb = 0x7f0a0527;

  public static final int panel_album = 0x7f0a0528;

  public static final int panel_camera = 0x7f0a0529;

  public static final int panel_file = 0x7f0a052a;

  public static final int panel_record = 0x7f0a052b;

  public static final int panel_video = 0x7f0a052c;

  public static final int parallax = 0x7f0a052d;

  public static final int parent = 0x7f0a052e;

  public static final int parentPanel = 0x7f0a052f;

  public static final int parentRelative = 0x7f0a0530;

  public static final int parent_matrix = 0x7f0a0531;

  public static final int password = 0x7f0a0532;

  public static final int password_toggle = 0x7f0a0533;

  public static final int path = 0x7f0a0534;

  public static final int pathRelative = 0x7f0a0535;

  public static final int pattern_of_payment = 0x7f0a0536;

  public static final int pay = 0x7f0a0537;

  public static final int pay_method = 0x7f0a0538;

  public static final int pay_name = 0x7f0a0539;

  public static final int pay_number = 0x7f0a053a;

  public static final int pay_time = 0x7f0a053b;

  public static final int pb_loading = 0x7f0a053c;

  public static final int peekHeight = 0x7f0a053d;

  public static final int percent = 0x7f0a053e;

  public static final int performance = 0x7f0a053f;

  public static final int permissionIcon = 0x7f0a0540;

  public static final int permissionText = 0x7f0a0541;

  public static final int permissionsLayout = 0x7f0a0542;

  /**
   * photoView (1347) and photoview (1349) are separate ids. photoViewContainer sits between them
   * because 'V' is below 'v'.
   */
  public static final int photoView = 0x7f0a0543;

  public static final int photoViewContainer = 0x7f0a0544;

  public static final int photoview = 0x7f0a0545;

  public static final int picker = 0x7f0a0546;

  public static final int pin = 0x7f0a0547;

  public static final int placeholderView = 0x7f0a0548;

  public static final int play = 0x7f0a0549;

  public static final int playerView = 0x7f0a054a;

  public static final int popLayoutId = 0x7f0a054b;

  public static final int position = 0x7f0a054c;

  public static final int positionIcon = 0x7f0a054d;

  public static final int positiveBtn = 0x7f0a054e;

  public static final int positiveLayout = 0x7f0a054f;

  public static final int postLayout = 0x7f0a0550;

  public static final int pressed = 0x7f0a0551;

  public static final int preview_image = 0x7f0a0552;

  public static final int pro_percent = 0x7f0a0553;

  public static final int problem = 0x7f0a0554;

  public static final int progress = 0x7f0a0555;

  public static final int progressBar = 0x7f0a0556;

  public static final int progressView_circle = 0x7f0a0557;

  public static final int progress_circular = 0x7f0a0558;

  public static final int progress_horizontal = 0x7f0a0559;

  public static final int progress_indicator = 0x7f0a055a;

  /**
   * The ps_ names span 0x7f0a055b to 0x7f0a056a, 16 ids.
   */
  public static final int ps_complete_select = 0x7f0a055b;

  public static final int ps_iv_arrow = 0x7f0a055c;

  public static final int ps_iv_delete = 0x7f0a055d;

  public static final int ps_iv_left_back = 0x7f0a055e;

  public static final int ps_rl_album_bg = 0x7f0a055f;

  public static final int ps_rl_album_click = 0x7f0a0560;

  public static final int ps_tv_cancel = 0x7f0a0561;

  public static final int ps_tv_complete = 0x7f0a0562;

  public static final int ps_tv_editor = 0x7f0a0563;

  public static final int ps_tv_photo = 0x7f0a0564;

  public static final int ps_tv_preview = 0x7f0a0565;

  public static final int ps_tv_select_num = 0x7f0a0566;

  public static final int ps_tv_selected = 0x7f0a0567;

  public static final int ps_tv_selected_word = 0x7f0a0568;

  public static final int ps_tv_title = 0x7f0a0569;

  public static final int ps_tv_video = 0x7f0a056a;

  public static final int ptz_zoomin = 0x7f0a056b;

  public static final int ptz_zoomout = 0x7f0a056c;

  public static final int pushPrograssBar = 0x7f0a056d;

  public static final int pv_image = 0x7f0a056e;

  public static final int quality_high = 0x7f0a056f;

  public static final int quality_low = 0x7f0a0570;

  public static final int quality_normal = 0x7f0a0571;

  public static final int quick_login = 0x7f0a0572;

  public static final int quit = 0x7f0a0573;

  public static final int radial = 0x7f0a0574;

  public static final int radio = 0x7f0a0575;

  public static final int radio01 = 0x7f0a0576;

  public static final int radio02 = 0x7f0a0577;

  public static final int radioGroup = 0x7f0a0578;

  public static final int range_mode = 0x7f0a0579;

  public static final int range_slider = 0x7f0a057a;

  public static final int ratio = 0x7f0a057b;

  public static final int ratio_list_group = 0x7f0a057c;

  public static final int rb_01 = 0x7f0a057d;

  public static final int rb_02 = 0x7f0a057e;

  public static final int rb_03 = 0x7f0a057f;

  public static final int rb_04 = 0x7f0a0580;

  public static final int rb_05 = 0x7f0a0581;

  public static final int rb_06 = 0x7f0a0582;

  public static final int rdv_right = 0x7f0a0583;

  public static final int reDownload = 0x7f0a0584;

  public static final int real_camera_preview_ly = 0x7f0a0585;

  public static final int record_time = 0x7f0a0586;

  public static final int rectangle = 0x7f0a0587;

  public static final int rectangles = 0x7f0a0588;

  /**
   * recycleView (1417), recycler (1418), recyclerView (1420) and recycler_view (1425) are four
   * distinct ids. A slip between these spellings compiles but produces a different number.
   */
  public static final int recycleView = 0x7f0a0589;

  public static final int recycler = 0x7f0a058a;

  public static final int recycler2 = 0x7f0a058b;

  public static final int recyclerView = 0x7f0a058c;

  public static final int recyclerView_all = 0x7f0a058d;

  public static final int recyclerView_child = 0x7f0a058e;

  public static final int recycler_content = 0x7f0a058f;

  public static final int recycler_luck = 0x7f0a0590;

  public static final int recycler_view = 0x7f0a0591;

  public static final int redSeekBar = 0x7f0a0592;

  public static final int redToolTip = 0x7f0a0593;

  public static final int redo_btn = 0x7f0a0594;

  public static final int redo_uodo_panel = 0x7f0a0595;

  public static final int redownload = 0x7f0a0596;

  public static final int refresh = 0x7f0a0597;

  public static final int refreshLayout = 0x7f0a0598;

  public static final int relative = 0x7f0a0599;

  public static final int remove = 0x7f0a059a;

  public static final int repeat = 0x7f0a059b;

  public static final int restart_preview = 0x7f0a059c;

  public static final int return_scan_result = 0x7f0a059d;

  public static final int reverseSawtooth = 0x7f0a059e;

  public static final int rg_01 = 0x7f0a059f;

  public static final int rg_02 = 0x7f0a05a0;

  public static final int rg_03 = 0x7f0a05a1;

  /**
   * right is index 1442, a separate id from RIGHT at index 37.
   */
  public static final int right = 0x7f0a05a2;

  public static final int rightToLeft = 0x7f0a05a3;

  public static final int right_center = 0x7f0a05a4;

  public static final int right_icon = 0x7f0a05a5;

  public static final int right_side = 0x7f0a05a6;

  public static final int ring = 0x7f0a05a7;

  public static final int ripple = 0x7f0a05a8;

  public static final int rl = 0x7f0a05a9;

  public static final int rlMain = 0x7f0a05aa;

  public static final int rlMe = 0x7f0a05ab;

  public static final int rlMessage = 0x7f0a05ac;

  public static final int rlPhotos = 0x7f0a05ad;

  public static final int rlPicture = 0x7f0a05ae;

  public static final int rlRichpushTitleBar = 0x7f0a05af;

  /**
   * rl_01 has index 1456 (0x5b0). The rl_ names run to rl_wxpay at 0x615, which is 102 ids. rl and
   * the rl-plus-uppercase names come before them.
   */
  public static final int rl_01 = 0x7f0a05b0;

  public static final int rl_02 = 0x7f0a05b1;

  public static final int rl_03 = 0x7f0a05b2;

  public static final int rl_04 = 0x7f0a05b3;

  public static final int rl_05 = 0x7f0a05b4;

  public static final int rl_06 = 0x7f0a05b5;

  public static final int rl_1 = 0x7f0a05b6;

  public static final int rl_about = 0x7f0a05b7;

  public static final int rl_add = 0x7f0a05b8;

  public static final int rl_add_comment = 0x7f0a05b9;

  public static final int rl_agreement = 0x7f0a05ba;

  public static final int rl_bottom = 0x7f0a05bb;

  public static final int rl_charge_detail = 0x7f0a05bc;

  public static final int rl_class_notice = 0x7f0a05bd;

  public static final int rl_class_student = 0x7f0a05be;

  public static final int rl_comment = 0x7f0a05bf;

  public static final int rl_cong_notice = 0x7f0a05c0;

  public static final int rl_container = 0x7f0a05c1;

  public static final int rl_content = 0x7f0a05c2;

  public static final int rl_content01 = 0x7f0a05c3;

  public static final int rl_content02 = 0x7f0a05c4;

  public static final int rl_content_main = 0x7f0a05c5;

  public static final int rl_count = 0x7f0a05c6;

  public static final int rl_deal_num = 0x7f0a05c7;

  public static final int rl_delete = 0x7f0a05c8;

  public static final int rl_detile = 0x7f0a05c9;

  public static final int rl_down = 0x7f0a05ca;

  public static final int rl_download = 0x7f0a05cb;

  public static final int rl_edit = 0x7f0a05cc;

  public static final int rl_fail = 0x7f0a05cd;

  public static final int rl_feeder_confirm = 0x7f0a05ce;

  public static final int rl_fiv = 0x7f0a05cf;

  public static final int rl_footer = 0x7f0a05d0;

  public static final int rl_group_head = 0x7f0a05d1;

  public static final int rl_head = 0x7f0a05d2;

  public static final int rl_history = 0x7f0a05d3;

  public static final int rl_image = 0x7f0a05d4;

  public static final int rl_item = 0x7f0a05d5;

  public static final int rl_left = 0x7f0a05d6;

  public static final int rl_mark = 0x7f0a05d7;

  public static final int rl_material = 0x7f0a05d8;

  public static final int rl_merchant_name = 0x7f0a05d9;

  public static final int rl_merchant_num = 0x7f0a05da;

  public static final int rl_message_01 = 0x7f0a05db;

  public static final int rl_message_02 = 0x7f0a05dc;

  public static final int rl_message_03 = 0x7f0a05dd;

  public static final int rl_message_04 = 0x7f0a05de;

  public static final int rl_message_05 = 0x7f0a05df;

  public static final int rl_money = 0x7f0a05e0;

  public static final int rl_more = 0x7f0a05e1;

  public static final int rl_my_baby = 0x7f0a05e2;

  public static final int rl_name1 = 0x7f0a05e3;

  public static final int rl_name2 = 0x7f0a05e4;

  public static final int rl_object = 0x7f0a05e5;

  public static final int rl_onlinevideo = 0x7f0a05e6;

  public static final int rl_open = 0x7f0a05e7;

  public static final int rl_order_amount = 0x7f0a05e8;

  public static final int rl_order_detail = 0x7f0a05e9;

  public static final int rl_order_num = 0x7f0a05ea;

  public static final int rl_order_refresh = 0x7f0a05eb;

  public static final int rl_other = 0x7f0a05ec;

  public static final int rl_parent = 0x7f0a05ed;

  public static final int rl_pay_close = 0x7f0a05ee;

  public static final int rl_pay_name = 0x7f0a05ef;

  public static final int rl_pay_return = 0x7f0a05f0;

  public static final int rl_pay_time = 0x7f0a05f1;

  public static final int rl_pay_type = 0x7f0a05f2;

  public static final int rl_photo = 0x7f0a05f3;

  public static final int rl_plan = 0x7f0a05f4;

  public static final int rl_play_icon = 0x7f0a05f5;

  public static final int rl_point = 0x7f0a05f6;

  public static final int rl_refund_num = 0x7f0a05f7;

  public static final int rl_refund_time = 0x7f0a05f8;

  public static final int rl_reply = 0x7f0a05f9;

  public static final int rl_result = 0x7f0a05fa;

  public static final int rl_right = 0x7f0a05fb;

  public static final int rl_rip = 0x7f0a05fc;

  public static final int rl_root = 0x7f0a05fd;

  public static final int rl_sale = 0x7f0a05fe;

  public static final int rl_school_message = 0x7f0a05ff;

  public static final int rl_school_notice = 0x7f0a0600;

  public static final int rl_search = 0x7f0a0601;

  public static final int rl_seek = 0x7f0a0602;

  public static final int rl_select = 0x7f0a0603;

  public static final int rl_shortvideo = 0x7f0a0604;

  public static final int rl_status_bg = 0x7f0a0605;

  public static final int rl_student = 0x7f0a0606;

  public static final int rl_system_message = 0x7f0a0607;

  public static final int rl_system_notice = 0x7f0a0608;

  public static final int rl_time = 0x7f0a0609;

  public static final int rl_tip = 0x7f0a060a;

  public static final int rl_title = 0x7f0a060b;

  public static final int rl_title_bar = 0x7f0a060c;

  public static final int rl_toolBar_more = 0x7f0a060d;

  public static final int rl_top = 0x7f0a060e;

  public static final int rl_transfer = 0x7f0a060f;

  public static final int rl_uppay = 0x7f0a0610;

  public static final int rl_version = 0x7f0a0611;

  public static final int rl_video = 0x7f0a0612;

  public static final int rl_webview = 0x7f0a0613;

  public static final int rl_wp = 0x7f0a0614;

  public static final int rl_wxpay = 0x7f0a0615;

  public static final int rootView = 0x7f0a0616;

  public static final int rootViewBg = 0x7f0a0617;

  public static final int rotate_bar = 0x7f0a0618;

  public static final int rotate_panel = 0x7f0a0619;

  public static final int rotate_scroll_wheel = 0x7f0a061a;

  public static final int round = 0x7f0a061b;

  public static final int round_1 = 0x7f0a061c;

  public static final int round_2 = 0x7f0a061d;

  public static final int round_group = 0x7f0a061e;

  public static final int round_image = 0x7f0a061f;

  public static final int round_iv_01 = 0x7f0a0620;

  public static final int round_iv_02 = 0x7f0a0621;

  public static final int round_iv_03 = 0x7f0a0622;

  public static final int round_iv_04 = 0x7f0a0623;

  public static final int round_right = 0x7f0a0624;

  public static final int rounded = 0x7f0a0625;

  public static final int roundedImageView = 0x7f0a0626;

  public static final int row = 0x7f0a0627;

  public static final int row_index_key = 0x7f0a0628;

  public static final int row_reverse = 0x7f0a0629;

  public static final int rv_category = 0x7f0a062a;

  public static final int rv_child = 0x7f0a062b;

  public static final int rv_choose = 0x7f0a062c;

  public static final int rv_class = 0x7f0a062d;

  public static final int rv_data = 0x7f0a062e;

  public static final int rv_environment = 0x7f0a062f;

  public static final int rv_groups = 0x7f0a0630;

  public static final int rv_history = 0x7f0a0631;

  public static final int rv_honor = 0x7f0a0632;

  public static final int rv_list = 0x7f0a0633;

  public static final int rv_messages = 0x7f0a0634;

  public static final int rv_mien = 0x7f0a0635;

  public static final int rv_month = 0x7f0a0636;

  public static final int rv_parent = 0x7f0a0637;

  public static final int rv_phones = 0x7f0a0638;

  public static final int rv_qualification = 0x7f0a0639;

  public static final int rv_student = 0x7f0a063a;

  public static final int rv_studentname = 0x7f0a063b;

  public static final int rv_top = 0x7f0a063c;

  public static final int rv_topbar = 0x7f0a063d;

  public static final int rv_user = 0x7f0a063e;

  /**
   * sCenterEditTextId (1599) and the other s-plus-uppercase names come before sat because
   * uppercase letters are below 'a'.
   */
  public static final int sCenterEditTextId = 0x7f0a063f;

  public static final int sCenterViewId = 0x7f0a0640;

  public static final int sLeftImgId = 0x7f0a0641;

  public static final int sLeftViewId = 0x7f0a0642;

  public static final int sRightCheckBoxId = 0x7f0a0643;

  public static final int sRightImgId = 0x7f0a0644;

  public static final int sRightSwitchId = 0x7f0a0645;

  public static final int sRightViewId = 0x7f0a0646;

  public static final int sat = 0x7f0a0647;

  public static final int save_btn = 0x7f0a0648;

  public static final int save_non_transition_alpha = 0x7f0a0649;

  public static final int save_overlay_view = 0x7f0a064a;

  public static final int sawtooth = 0x7f0a064b;

  public static final int sb_text = 0x7f0a064c;

  /**
   * scale is index 1613, a separate id from Scale at index 47.
   */
  public static final int scale = 0x7f0a064d;

  public static final int scale_scroll_wheel_ori = 0x7f0a064e;

  public static final int screen = 0x7f0a064f;

  public static final int scroll = 0x7f0a0650;

  public static final int scrollIndicatorDown = 0x7f0a0651;

  public static final int scrollIndicatorUp = 0x7f0a0652;

  public static final int scrollView = 0x7f0a0653;

  public static final int scroll_down_layout = 0x7f0a0654;

  public static final int scrollable = 0x7f0a0655;

  public static final int scroller = 0x7f0a0656;

  public static final int searchTextView = 0x7f0a0657;

  public static final int search_badge = 0x7f0a0658;

  public static final int search_bar = 0x7f0a0659;

  public static final int search_button = 0x7f0a065a;

  public static final int search_close_btn = 0x7f0a065b;

  public static final int search_edit_frame = 0x7f0a065c;

  public static final int search_go_btn = 0x7f0a065d;

  public static final int search_layout = 0x7f0a065e;

  public static final int search_mag_icon = 0x7f0a065f;

  public static final int search_plate = 0x7f0a0660;

  public static final int search_src_text = 0x7f0a0661;

  public static final int search_top_bar = 0x7f0a0662;

  public static final int search_voice_btn = 0x7f0a0663;

  public static final int second = 0x7f0a0664;

  public static final int seekBar = 0x7f0a0665;

  public static final int seekBarLayout = 0x7f0a0666;

  public static final int seekBar_photo = 0x7f0a0667;

  public static final int seekBar_video = 0x7f0a0668;

  public static final int selectLayout = 0x7f0a0669;

  public static final int select_click_area = 0x7f0a066a;

  public static final int select_dialog_listview = 0x7f0a066b;

  public static final int selected = 0x7f0a066c;

  public static final int selection_type = 0x7f0a066d;

  public static final int service_charge = 0x7f0a066e;

  public static final int service_charge_number = 0x7f0a066f;

  public static final int sgb = 0x7f0a0670;

  public static final int shortcut = 0x7f0a0671;

  public static final int showCustom = 0x7f0a0672;

  public static final int showHome = 0x7f0a0673;

  public static final int showTitle = 0x7f0a0674;

  public static final int shrink = 0x7f0a0675;

  public static final int signView = 0x7f0a0676;

  public static final int simpleRipple = 0x7f0a0677;

  public static final int sin = 0x7f0a0678;

  public static final int single = 0x7f0a0679;

  public static final int single_mode = 0x7f0a067a;

  public static final int siv_tab = 0x7f0a067b;

  public static final int size = 0x7f0a067c;

  public static final int skipCollapsed = 0x7f0a067d;

  public static final int sl_content = 0x7f0a067e;

  public static final int sl_root = 0x7f0a067f;

  public static final int sl_top = 0x7f0a0680;

  public static final int slide = 0x7f0a0681;

  public static final int smart = 0x7f0a0682;

  public static final int smooth_value_bar = 0x7f0a0683;

  public static final int snackbar_action = 0x7f0a0684;

  public static final int snackbar_text = 0x7f0a0685;

  public static final int snap = 0x7f0a0686;

  public static final int snapMargins = 0x7f0a0687;

  public static final int space_around = 0x7f0a0688;

  public static final int space_between = 0x7f0a0689;

  public static final int space_evenly = 0x7f0a068a;

  public static final int spacer = 0x7f0a068b;

  public static final int special_effects_controller_view_tag = 0x7f0a068c;

  public static final int speedOne = 0x7f0a068d;

  public static final int speedTwo = 0x7f0a068e;

  public static final int spherical_gl_surface_view = 0x7f0a068f;

  public static final int spinner_gps = 0x7f0a0690;

  public static final int spinner_item = 0x7f0a0691;

  public static final int spline = 0x7f0a0692;

  public static final int split_action_bar = 0x7f0a0693;

  public static final int spread = 0x7f0a0694;

  public static final int spread_inside = 0x7f0a0695;

  public static final int square = 0x7f0a0696;

  public static final int src_atop = 0x7f0a0697;

  public static final int src_in = 0x7f0a0698;

  public static final int src_over = 0x7f0a0699;

  /**
   * The srl_ names span 0x7f0a069a to 0x7f0a06a1, 8 ids. srl_classics_* precede srl_refresh
   * because 'c' is below 'r'.
   */
  public static final int srl_classics_arrow = 0x7f0a069a;

  public static final int srl_classics_center = 0x7f0a069b;

  public static final int srl_classics_progress = 0x7f0a069c;

  public static final int srl_classics_title = 0x7f0a069d;

  public static final int srl_classics_update = 0x7f0a069e;

  public static final int srl_refresh = 0x7f0a069f;

  public static final int srl_refreshs = 0x7f0a06a0;

  public static final int srl_tag = 0x7f0a06a1;

  public static final int srn_root_layout = 0x7f0a06a2;

  public static final int stButton = 0x7f0a06a3;

  public static final int stContainer = 0x7f0a06a4;

  public static final int stImage = 0x7f0a06a5;

  public static final int stMessage = 0x7f0a06a6;

  public static final int stProgress = 0x7f0a06a7;

  public static final int standard = 0x7f0a06a8;

  public static final int start = 0x7f0a06a9;

  public static final int startHorizontal = 0x7f0a06aa;

  public static final int startToEnd = 0x7f0a06ab;

  public static final int startVertical = 0x7f0a06ac;

  public static final int start_play = 0x7f0a06ad;

  public static final int state = 0x7f0a06ae;

  public static final int state_aspect_ratio = 0x7f0a06af;

  public static final int state_current = 0x7f0a06b0;

  public static final int state_default = 0x7f0a06b1;

  public static final int state_exit = 0x7f0a06b2;

  public static final int state_origin = 0x7f0a06b3;

  public static final int state_rotate = 0x7f0a06b4;

  public static final int state_scale = 0x7f0a06b5;

  public static final int state_temp = 0x7f0a06b6;

  public static final int state_thumb = 0x7f0a06b7;

  public static final int state_touch_drag = 0x7f0a06b8;

  public static final int state_touch_scale = 0x7f0a06b9;

  public static final int staticLayout = 0x7f0a06ba;

  public static final int staticPostLayout = 0x7f0a06bb;

  public static final int status = 0x7f0a06bc;

  public static final int status_bar_latest_event_content = 0x7f0a06bd;

  public static final int status_btn = 0x7f0a06be;

  public static final int statusbarutil_fake_status_bar_view = 0x7f0a06bf;

  public static final int statusbarutil_translucent_view = 0x7f0a06c0;

  public static final int sticker_panel = 0x7f0a06c1;

  public static final int stickers_list = 0x7f0a06c2;

  public static final int stickers_type_list = 0x7f0a06c3;

  public static final int stoke_width_seekbar = 0x7f0a06c4;

  public static final int stop = 0x7f0a06c5;

  public static final int stop_fullscreen = 0x7f0a06c6;

  public static final int stretch = 0x7f0a06c7;

  public static final int student_name = 0x7f0a06c8;

  public static final int subTitle = 0x7f0a06c9;

  public static final int submenuarrow = 0x7f0a06ca;

  public static final int submit = 0x7f0a06cb;

  public static final int submit_area = 0x7f0a06cc;

  public static final int suggestion_icon = 0x7f0a06cd;

  public static final int suggestion_list = 0x7f0a06ce;

  public static final int suggestion_text = 0x7f0a06cf;

  public static final int sun = 0x7f0a06d0;

  public static final int support_container = 0x7f0a06d1;

  /**
   * surfaceView (1746) and surface_view (1747) are separate adjacent ids, because 'V' (0x56) is
   * below '_' (0x5F).
   */
  public static final int surfaceView = 0x7f0a06d2;

  public static final int surface_view = 0x7f0a06d3;

  public static final int sv_layout = 0x7f0a06d4;

  public static final int sv_outmost_container = 0x7f0a06d5;

  public static final int sw_disturb = 0x7f0a06d6;

  public static final int sw_mute = 0x7f0a06d7;

  public static final int sweep = 0x7f0a06d8;

  public static final int swipe_item = 0x7f0a06d9;

  public static final int swipe_refresh = 0x7f0a06da;

  public static final int swipe_refresh_all = 0x7f0a06db;

  public static final int switchBtn = 0x7f0a06dc;

  public static final int switch_01 = 0x7f0a06dd;

  public static final int switch_02 = 0x7f0a06de;

  public static final int switch_03 = 0x7f0a06df;

  public static final int switch_feeder = 0x7f0a06e0;

  public static final int switch_mute = 0x7f0a06e1;

  public static final int switcher = 0x7f0a06e2;

  public static final int sys_time = 0x7f0a06e3;

  public static final int t1 = 0x7f0a06e4;

  public static final int t2 = 0x7f0a06e5;

  public static final int t3 = 0x7f0a06e6;

  public static final int t4 = 0x7f0a06e7;

  public static final int t5 = 0x7f0a06e8;

  public static final int tabMode = 0x7f0a06e9;

  public static final int tab_baby = 0x7f0a06ea;

  public static final int tab_class = 0x7f0a06eb;

  public static final int tab_indicator = 0x7f0a06ec;

  public static final int tab_root = 0x7f0a06ed;

  public static final int tab_teacher = 0x7f0a06ee;

  public static final int tab_viewPager = 0x7f0a06ef;

  public static final int tab_work = 0x7f0a06f0;

  /**
   * The tag_ names run from 0x7f0a06f1 to 0x7f0a06fd, indices 1777 to 1789, which is 13 ids.
   */
  public static final int tag_accessibility_actions = 0x7f0a06f1;

  public static final int tag_accessibility_clickable_spans = 0x7f0a06f2;

  public static final int tag_accessibility_heading = 0x7f0a06f3;

  public static final int tag_accessibility_pane_title = 0x7f0a06f4;

  public static final int tag_on_apply_window_listener = 0x7f0a06f5;

  public static final int tag_on_receive_content_listener = 0x7f0a06f6;

  public static final int tag_on_receive_content_mime_types = 0x7f0a06f7;

  public static final int tag_screen_reader_focusable = 0x7f0a06f8;

  public static final int tag_state_description = 0x7f0a06f9;

  public static final int tag_transition_group = 0x7f0a06fa;

  public static final int tag_unhandled_key_event_manager = 0x7f0a06fb;

  public static final int tag_unhandled_key_listeners = 0x7f0a06fc;

  public static final int tag_window_insets_animation_callback = 0x7f0a06fd;

  public static final int ten = 0x7f0a06fe;

  public static final int term_time = 0x7f0a06ff;

  public static final int test_checkbox_android_button_tint = 0x7f0a0700;

  public static final int test_checkbox_app_button_tint = 0x7f0a0701;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0702;

  public static final int test_radiobutton_app_button_tint = 0x7f0a0703;

  public static final int text = 0x7f0a0704;

  public static final int text2 = 0x7f0a0705;

  public static final int textEnd = 0x7f0a0706;

  public static final int textSpacerNoButtons = 0x7f0a0707;

  public static final int textSpacerNoTitle = 0x7f0a0708;

  public static final int textStart = 0x7f0a0709;

  public static final int textState = 0x7f0a070a;

  public static final int textTop = 0x7f0a070b;

  public static final int textView = 0x7f0a070c;

  public static final int text_color = 0x7f0a070d;

  public static final int text_input = 0x7f0a070e;

  public static final int text_input_end_icon = 0x7f0a070f;

  public static final int text_input_error_icon = 0x7f0a0710;

  public static final int text_input_start_icon = 0x7f0a0711;

  public static final int text_sticker_panel = 0x7f0a0712;

  public static final int text_title = 0x7f0a0713;

  public static final int text_view_crop = 0x7f0a0714;

  public static final int text_view_rotate = 0x7f0a0715;

  public static final int text_view_scale = 0x7f0a0716;

  public static final int text_view_spinner = 0x7f0a0717;

  public static final int textinput_counter = 0x7f0a0718;

  public static final int textinput_error = 0x7f0a0719;

  public static final int textinput_helper_text = 0x7f0a071a;

  public static final int textinput_placeholder = 0x7f0a071b;

  public static final int textinput_prefix_text = 0x7f0a071c;

  public static final int textinput_suffix_text = 0x7f0a071d;

  public static final int texture_view = 0x7f0a071e;

  public static final int thumb = 0x7f0a071f;

  public static final int time = 0x7f0a0720;

  public static final int time_left = 0x7f0a0721;

  public static final int time_of_payment = 0x7f0a0722;

  public static final int time_picker = 0x7f0a0723;

  public static final int time_right = 0x7f0a0724;

  public static final int time_type = 0x7f0a0725;

  public static final int timepicker = 0x7f0a0726;

  public static final int title = 0x7f0a0727;

  public static final int titleDividerNoCustom = 0x7f0a0728;

  public static final int titleImageView = 0x7f0a0729;

  public static final int titleTextView = 0x7f0a072a;

  public static final int title_bar = 0x7f0a072b;

  public static final int title_bar_line = 0x7f0a072c;

  public static final int title_layout = 0x7f0a072d;

  public static final int title_template = 0x7f0a072e;

  public static final int title_text = 0x7f0a072f;

  public static final int titlebar = 0x7f0a0730;

  public static final int toast_icon = 0x7f0a0731;

  public static final int toast_root = 0x7f0a0732;

  public static final int toast_text = 0x7f0a0733;

  public static final int toggle = 0x7f0a0734;

  public static final int toolbar = 0x7f0a0735;

  public static final int toolbarLayout = 0x7f0a0736;

  public static final int toolbar_title = 0x7f0a0737;

  public static final int tools = 0x7f0a0738;

  public static final int top = 0x7f0a0739;

  public static final int topPanel = 0x7f0a073a;

  public static final int top_container = 0x7f0a073b;

  public static final int top_line = 0x7f0a073c;

  public static final int top_status_bar = 0x7f0a073d;

  public static final int total_time = 0x7f0a073e;

  public static final int touch_outside = 0x7f0a073f;

  public static final int tracks = 0x7f0a0740;

  public static final int transaction_number = 0x7f0a0741;

  public static final int transitionToEnd = 0x7f0a0742;

  public static final int transitionToStart = 0x7f0a0743;

  public static final int transition_current_scene = 0x7f0a0744;

  public static final int transition_layout_save = 0x7f0a0745;

  public static final int transition_position = 0x7f0a0746;

  public static final int transition_scene_layoutid_cache = 0x7f0a0747;

  public static final int transition_transform = 0x7f0a0748;

  public static final int transparent_view = 0x7f0a0749;

  public static final int triangle = 0x7f0a074a;

  public static final int trimmer_view = 0x7f0a074b;

  /**
   * tv is index 1868. It leads a run ordered tv, tv1 to tv5, then tvCamera and the other
   * tv-plus-uppercase names, then tv_01 onward, the same digit, uppercase, underscore order as
   * elsewhere.
   */
  public static final int tv = 0x7f0a074c;

  public static final int tv1 = 0x7f0a074d;

  public static final int tv2 = 0x7f0a074e;

  public static final int tv3 = 0x7f0a074f;

  public static final int tv4 = 0x7f0a0750;

  public static final int tv5 = 0x7f0a0751;

  public static final int tvCamera = 0x7f0a0752;

  public static final int tvCheck = 0x7f0a0753;

  public static final int tvCount = 0x7f0a0754;

  public static final int tvMainCount = 0x7f0a0755;

  public static final int tvMainNormal = 0x7f0a0756;

  public static final int tvMainPress = 0x7f0a0757;

  public static final int tvMainRedDot = 0x7f0a0758;

  public static final int tvMainTextNormal = 0x7f0a0759;

  public static final int tvMainTextPress = 0x7f0a075a;

  public static final int tvMeNormal = 0x7f0a075b;

  public static final int tvMePress = 0x7f0a075c;

  public static final int tvMeTextNormal = 0x7f0a075d;

  public static final int tvMeTextPress = 0x7f0a075e;

  public static final int tvMessageCount = 0x7f0a075f;

  public static final int tvMessageCount01 = 0x7f0a0760;

  public static final int tvMessageCount02 = 0x7f0a0761;

  public static final int tvMessageCount03 = 0x7f0a0762;

  public static final int tvMessageCount04 = 0x7f0a0763;

  public static final int tvMessageCount05 = 0x7f0a0764;

  public static final int tvMessageNormal = 0x7f0a0765;

  public static final int tvMessagePress = 0x7f0a0766;

  public static final int tvMessageTextNormal = 0x7f0a0767;

  public static final int tvMessageTextPress = 0x7f0a0768;

  public static final int tvMsg = 0x7f0a0769;

  public static final int tvPhotosCount = 0x7f0a076a;

  public static final int tvPhotosNormal = 0x7f0a076b;

  public static final int tvPhotosPress = 0x7f0a076c;

  public static final int tvPhotosRedDot = 0x7f0a076d;

  public static final int tvPhotosTextNormal = 0x7f0a076e;

  public static final int tvPhotosTextPress = 0x7f0a076f;

  public static final int tvPictureNormal = 0x7f0a0770;

  public static final int tvPicturePress = 0x7f0a0771;

  public static final int tvPictureTextNormal = 0x7f0a0772;

  public static final int tvPictureTextPress = 0x7f0a0773;

  public static final int tvRichpushTitle = 0x7f0a0774;

  public static final int tvTitle = 0x7f0a0775;

  public static final int tvToolbarSubTitle = 0x7f0a0776;

  public static final int tvToolbarTitle = 0x7f0a0777;

  /**
   * tv_01 (1912) precedes tv_1 (1915) because '0' is below '1'. The zero-padded and unpadded
   * families are merged by text, not by number.
   */
  public static final int tv_01 = 0x7f0a0778;

  public static final int tv_02 = 0x7f0a0779;

  public static final int tv_03 = 0x7f0a077a;

  public static final int tv_1 = 0x7f0a077b;

  /**
   * tv_11 (1916) sits between tv_1 and tv_2, and tv_22 sits between tv_2 and tv_3, so each tv_n is
   * followed by tv_nn.
   */
  public static final int tv_11 = 0x7f0a077c;

  public static final int tv_2 = 0x7f0a077d;

  public static final int tv_22 = 0x7f0a077e;

  public static final int tv_3 = 0x7f0a077f;

  public static final int tv_33 = 0x7f0a0780;

  public static final int tv_4 = 0x7f0a0781;

  public static final int tv_44 = 0x7f0a0782;

  public static final int tv_5 = 0x7f0a0783;

  public static final int tv_55 = 0x7f0a0784;

  public static final int tv_6 = 0x7f0a0785;

  public static final int tv_66 = 0x7f0a0786;

  public static final int tv_7 = 0x7f0a0787;

  public static final int tv_77 = 0x7f0a0788;

  public static final int tv_aaa = 0x7f0a0789;

  public static final int tv_account = 0x7f0a078a;

  public static final int tv_add_more = 0x7f0a078b;

  public static final int tv_address = 0x7f0a078c;

  public static final int tv_agreement = 0x7f0a078d;

  public static final int tv_album_name = 0x7f0a078e;

  public static final int tv_all_reply_content = 0x7f0a078f;

  public static final int tv_all_reply_title = 0x7f0a0790;

  public static final int tv_amount = 0x7f0a0791;

  public static final int tv_apply_time = 0x7f0a0792;

  public static final int tv_appointment = 0x7f0a0793;

  public static final int tv_appointment_name = 0x7f0a0794;

  public static final int tv_approve = 0x7f0a0795;

  public static final int tv_approve_time = 0x7f0a0796;

  public static final int tv_area = 0x7f0a0797;

  public static final int tv_athor = 0x7f0a0798;

  public static final int tv_audio_name = 0x7f0a0799;

  public static final int tv_auto = 0x7f0a079a;

  public static final int tv_baby = 0x7f0a079b;

  public static final int tv_back = 0x7f0a079c;

  public static final int tv_back_page = 0x7f0a079d;

  public static final int tv_bbxx = 0x7f0a079e;

  public static final int tv_birthday = 0x7f0a079f;

  public static final int tv_bottom = 0x7f0a07a0;

  public static final int tv_buy = 0x7f0a07a1;

  public static final int tv_buy2 = 0x7f0a07a2;

  public static final int tv_cache = 0x7f0a07a3;

  public static final int tv_can = 0x7f0a07a4;

  public static final int tv_cancel = 0x7f0a07a5;

  /**
   * tv_cancel2 (1958) comes before tv_cancel_ (1959) because '2' is below '_'. tv_cancel_ comes
   * before tv_cancel_select because a prefix sorts first.
   */
  public static final int tv_cancel2 = 0x7f0a07a6;

  public static final int tv_cancel_ = 0x7f0a07a7;

  public static final int tv_cancel_select = 0x7f0a07a8;

  public static final int tv_cancel_upload = 0x7f0a07a9;

  public static final int tv_card = 0x7f0a07aa;

  public static final int tv_card_value = 0x7f0a07ab;

  public static final int tv_chang = 0x7f0a07ac;

  public static final int tv_change = 0x7f0a07ad;

  public static final int tv_change_card = 0x7f0a07ae;

  public static final int tv_checked = 0x7f0a07af;

  public static final int tv_child_name = 0x7f0a07b0;

  public static final int tv_class = 0x7f0a07b1;

  public static final int tv_class_count = 0x7f0a07b2;

  public static final int tv_class_name = 0x7f0a07b3;

  public static final int tv_class_student = 0x7f0a07b4;

  public static final int tv_class_value = 0x7f0a07b5;

  public static final int tv_classname = 0x7f0a07b6;

  public static final int tv_clear_chat = 0x7f0a07b7;

  public static final int tv_clear_info = 0x7f0a07b8;

  public static final int tv_clear_record = 0x7f0a07b9;

  public static final int tv_close = 0x7f0a07ba;

  public static final int tv_closeweb = 0x7f0a07bb;

  public static final int tv_code = 0x7f0a07bc;

  public static final int tv_code_1 = 0x7f0a07bd;

  public static final int tv_code_edit = 0x7f0a07be;

  public static final int tv_code_name = 0x7f0a07bf;

  public static final int tv_collect = 0x7f0a07c0;

  public static final int tv_complete = 0x7f0a07c1;

  public static final int tv_confirm = 0x7f0a07c2;

  public static final int tv_content = 0x7f0a07c3;

  public static final int tv_content01 = 0x7f0a07c4;

  public static final int tv_content02 = 0x7f0a07c5;

  public static final int tv_content03 = 0x7f0a07c6;

  public static final int tv_content04 = 0x7f0a07c7;

  public static final int tv_content05 = 0x7f0a07c8;

  public static final int tv_content_01 = 0x7f0a07c9;

  public static final int tv_content_02 = 0x7f0a07ca;

  public static final int tv_content_03 = 0x7f0a07cb;

  public static final int tv_content_04 = 0x7f0a07cc;

  public static final int tv_content_detail = 0x7f0a07cd;

  public static final int tv_content_flipper = 0x7f0a07ce;

  public static final int tv_content_more = 0x7f0a07cf;

  public static final int tv_copy = 0x7f0a07d0;

  public static final int tv_count = 0x7f0a07d1;

  /**
   * tv_count_01 to tv_count_04 take four consecutive values, 0x7f0a07d2 to 0x7f0a07d5. They sort
   * after tv_count because it is their prefix.
   */
  public static final int tv_count_01 = 0x7f0a07d2;

  public static final int tv_count_02 = 0x7f0a07d3;

  public static final int tv_count_03 = 0x7f0a07d4;

  public static final int tv_count_04 = 0x7f0a07d5;

  public static final int tv_count_activity = 0x7f0a07d6;

  public static final int tv_count_personal = 0x7f0a07d7;

  public static final int tv_count_photo = 0x7f0a07d8;

  public static final int tv_count_photos = 0x7f0a07d9;

  public static final int tv_count_point = 0x7f0a07da;

  public static final int tv_count_reply = 0x7f0a07db;

  public static final int tv_count_rip = 0x7f0a07dc;

  public static final int tv_count_select = 0x7f0a07dd;

  public static final int tv_count_share = 0x7f0a07de;

  public static final int tv_count_video = 0x7f0a07df;

  public static final int tv_coupon_name = 0x7f0a07e0;

  public static final int tv_coupon_name_2 = 0x7f0a07e1;

  public static final int tv_creatTime = 0x7f0a07e2;

  public static final int tv_createTime = 0x7f0a07e3;

  public static final int tv_creator = 0x7f0a07e4;

  public static final int tv_creator_class = 0x7f0a07e5;

  public static final int tv_ctime = 0x7f0a07e6;

  public static final int tv_cur = 0x7f0a07e7;

  public static final int tv_current_data_time = 0x7f0a07e8;

  public static final int tv_current_time = 0x7f0a07e9;

  public static final int tv_danmu = 0x7f0a07ea;

  public static final int tv_data_empty = 0x7f0a07eb;

  public static final int tv_date = 0x7f0a07ec;

  public static final int tv_date_1 = 0x7f0a07ed;

  public static final int tv_date_2 = 0x7f0a07ee;

  public static final int tv_date_check = 0x7f0a07ef;

  public static final int tv_date_end = 0x7f0a07f0;

  public static final int tv_date_month = 0x7f0a07f1;

  public static final int tv_date_private = 0x7f0a07f2;

  public static final int tv_date_search = 0x7f0a07f3;

  public static final int tv_date_start = 0x7f0a07f4;

  public static final int tv_date_type = 0x7f0a07f5;

  public static final int tv_day = 0x7f0a07f6;

  public static final int tv_day_01 = 0x7f0a07f7;

  public static final int tv_day_02 = 0x7f0a07f8;

  public static final int tv_day_03 = 0x7f0a07f9;

  public static final int tv_day_04 = 0x7f0a07fa;

  public static final int tv_day_05 = 0x7f0a07fb;

  public static final int tv_day_06 = 0x7f0a07fc;

  public static final int tv_day_07 = 0x7f0a07fd;

  public static final int tv_deal_num = 0x7f0a07fe;

  public static final int tv_delete = 0x7f0a07ff;

  public static final int tv_desc = 0x7f0a0800;

  public static final int tv_describe = 0x7f0a0801;

  public static final int tv_detail = 0x7f0a0802;

  public static final int tv_detail1 = 0x7f0a0803;

  public static final int tv_device = 0x7f0a0804;

  public static final int tv_device_name = 0x7f0a0805;

  public static final int tv_discount = 0x7f0a0806;

  public static final int tv_downloading = 0x7f0a0807;

  public static final int tv_driver = 0x7f0a0808;

  public static final int tv_duration = 0x7f0a0809;

  public static final int tv_edit = 0x7f0a080a;

  public static final int tv_edit_birthday = 0x7f0a080b;

  public static final int tv_editor_text = 0x7f0a080c;

  public static final int tv_empty = 0x7f0a080d;

  public static final int tv_end = 0x7f0a080e;

  public static final int tv_endDate = 0x7f0a080f;

  public static final int tv_enter = 0x7f0a0810;

  public static final int tv_enter2 = 0x7f0a0811;

  public static final int tv_error = 0x7f0a0812;

  public static final int tv_error_1 = 0x7f0a0813;

  public static final int tv_error_2 = 0x7f0a0814;

  public static final int tv_exd = 0x7f0a0815;

  public static final int tv_feature_camera = 0x7f0a0816;

  public static final int tv_feature_direction = 0x7f0a0817;

  public static final int tv_feature_long_video = 0x7f0a0818;

  public static final int tv_feature_movie = 0x7f0a0819;

  public static final int tv_feature_voice = 0x7f0a081a;

  public static final int tv_feedbackcontent = 0x7f0a081b;

  public static final int tv_folder_name = 0x7f0a081c;

  public static final int tv_forget = 0x7f0a081d;

  public static final int tv_from = 0x7f0a081e;

  public static final int tv_go = 0x7f0a081f;

  public static final int tv_goto_pay = 0x7f0a0820;

  public static final int tv_gridview = 0x7f0a0821;

  public static final int tv_group_name = 0x7f0a0822;

  public static final int tv_group_type = 0x7f0a0823;

  public static final int tv_handle = 0x7f0a0824;

  public static final int tv_handle_name = 0x7f0a0825;

  public static final int tv_history = 0x7f0a0826;

  public static final int tv_ignore = 0x7f0a0827;

  public static final int tv_index = 0x7f0a0828;

  public static final int tv_info = 0x7f0a0829;

  public static final int tv_instructions = 0x7f0a082a;

  public static final int tv_introduc = 0x7f0a082b;

  public static final int tv_item_cate_child_name = 0x7f0a082c;

  public static final int tv_item_cate_name = 0x7f0a082d;

  public static final int tv_jia = 0x7f0a082e;

  public static final int tv_jump = 0x7f0a082f;

  public static final int tv_label = 0x7f0a0830;

  public static final int tv_last = 0x7f0a0831;

  public static final int tv_leave_name = 0x7f0a0832;

  public static final int tv_left_content = 0x7f0a0833;

  public static final int tv_left_sender = 0x7f0a0834;

  public static final int tv_left_status = 0x7f0a0835;

  public static final int tv_length = 0x7f0a0836;

  public static final int tv_length1 = 0x7f0a0837;

  public static final int tv_length2 = 0x7f0a0838;

  public static final int tv_length3 = 0x7f0a0839;

  public static final int tv_length4 = 0x7f0a083a;

  public static final int tv_license = 0x7f0a083b;

  public static final int tv_likeCount = 0x7f0a083c;

  public static final int tv_loading = 0x7f0a083d;

  public static final int tv_login_out = 0x7f0a083e;

  public static final int tv_look = 0x7f0a083f;

  public static final int tv_main = 0x7f0a0840;

  public static final int tv_main_01 = 0x7f0a0841;

  public static final int tv_main_02 = 0x7f0a0842;

  public static final int tv_main_03 = 0x7f0a0843;

  public static final int tv_main_04 = 0x7f0a0844;

  public static final int tv_main_05 = 0x7f0a0845;

  public static final int tv_main_06 = 0x7f0a0846;

  public static final int tv_main_07 = 0x7f0a0847;

  public static final int tv_main_08 = 0x7f0a0848;

  public static final int tv_main_09 = 0x7f0a0849;

  public static final int tv_main_10 = 0x7f0a084a;

  public static final int tv_main_11 = 0x7f0a084b;

  public static final int tv_main_12 = 0x7f0a084c;

  public static final int tv_main_13 = 0x7f0a084d;

  public static final int tv_main_14 = 0x7f0a084e;

  public static final int tv_mark = 0x7f0a084f;

  public static final int tv_material = 0x7f0a0850;

  public static final int tv_media_tag = 0x7f0a0851;

  public static final int tv_medicine_name = 0x7f0a0852;

  public static final int tv_member_avatar = 0x7f0a0853;

  public static final int tv_member_name = 0x7f0a0854;

  public static final int tv_member_role = 0x7f0a0855;

  public static final int tv_mer_name = 0x7f0a0856;

  public static final int tv_mer_name2 = 0x7f0a0857;

  public static final int tv_mer_no = 0x7f0a0858;

  public static final int tv_mer_no2 = 0x7f0a0859;

  public static final int tv_merchant_name = 0x7f0a085a;

  public static final int tv_merchant_num = 0x7f0a085b;

  public static final int tv_message = 0x7f0a085c;

  public static final int tv_mid_01 = 0x7f0a085d;

  public static final int tv_mid_02 = 0x7f0a085e;

  public static final int tv_mid_03 = 0x7f0a085f;

  public static final int tv_mid_04 = 0x7f0a0860;

  public static final int tv_mine = 0x7f0a0861;

  public static final int tv_mode_name = 0x7f0a0862;

  public static final int tv_modify = 0x7f0a0863;

  public static final int tv_money = 0x7f0a0864;

  public static final int tv_money_type = 0x7f0a0865;

  public static final int tv_month = 0x7f0a0866;

  public static final int tv_more = 0x7f0a0867;

  public static final int tv_more1 = 0x7f0a0868;

  public static final int tv_more2 = 0x7f0a0869;

  public static final int tv_more_record = 0x7f0a086a;

  public static final int tv_more_reply = 0x7f0a086b;

  public static final int tv_msg = 0x7f0a086c;

  public static final int tv_multi_rate = 0x7f0a086d;

  public static final int tv_my_date = 0x7f0a086e;

  public static final int tv_my_pager = 0x7f0a086f;

  public static final int tv_name = 0x7f0a0870;

  public static final int tv_name1 = 0x7f0a0871;

  public static final int tv_name2 = 0x7f0a0872;

  public static final int tv_name_01 = 0x7f0a0873;

  public static final int tv_name_02 = 0x7f0a0874;

  public static final int tv_name_03 = 0x7f0a0875;

  public static final int tv_name_04 = 0x7f0a0876;

  public static final int tv_name_1 = 0x7f0a0877;

  public static final int tv_name_2 = 0x7f0a0878;

  public static final int tv_name_activity = 0x7f0a0879;

  public static final int tv_name_detail = 0x7f0a087a;

  public static final int tv_name_fab = 0x7f0a087b;

  public static final int tv_name_handle = 0x7f0a087c;

  public static final int tv_name_name = 0x7f0a087d;

  public static final int tv_name_right = 0x7f0a087e;

  public static final int tv_name_student = 0x7f0a087f;

  public static final int tv_name_value = 0x7f0a0880;

  public static final int tv_net = 0x7f0a0881;

  public static final int tv_next = 0x7f0a0882;

  public static final int tv_no = 0x7f0a0883;

  public static final int tv_no_record = 0x7f0a0884;

  public static final int tv_nopay = 0x7f0a0885;

  public static final int tv_notice_01 = 0x7f0a0886;

  public static final int tv_notice_02 = 0x7f0a0887;

  public static final int tv_num = 0x7f0a0888;

  public static final int tv_object = 0x7f0a0889;

  public static final int tv_open = 0x7f0a088a;

  public static final int tv_openTime = 0x7f0a088b;

  public static final int tv_open_free = 0x7f0a088c;

  public static final int tv_open_order = 0x7f0a088d;

  public static final int tv_open_time = 0x7f0a088e;

  public static final int tv_open_time2 = 0x7f0a088f;

  public static final int tv_open_time3 = 0x7f0a0890;

  public static final int tv_open_time_tip = 0x7f0a0891;

  public static final int tv_open_tip = 0x7f0a0892;

  public static final int tv_openname = 0x7f0a0893;

  public static final int tv_option = 0x7f0a0894;

  public static final int tv_order_amount = 0x7f0a0895;

  public static final int tv_order_detail = 0x7f0a0896;

  public static final int tv_order_num = 0x7f0a0897;

  public static final int tv_origin = 0x7f0a0898;

  public static final int tv_other = 0x7f0a0899;

  public static final int tv_other_price = 0x7f0a089a;

  public static final int tv_other_price_2 = 0x7f0a089b;

  public static final int tv_page = 0x7f0a089c;

  public static final int tv_pager = 0x7f0a089d;

  public static final int tv_pager_indicator = 0x7f0a089e;

  public static final int tv_parent = 0x7f0a089f;

  public static final int tv_parent_value = 0x7f0a08a0;

  public static final int tv_pass = 0x7f0a08a1;

  public static final int tv_pay = 0x7f0a08a2;

  public static final int tv_pay1 = 0x7f0a08a3;

  public static final int tv_pay2 = 0x7f0a08a4;

  public static final int tv_payAmount = 0x7f0a08a5;

  public static final int tv_pay_name = 0x7f0a08a6;

  public static final int tv_pay_result = 0x7f0a08a7;

  public static final int tv_pay_return = 0x7f0a08a8;

  public static final int tv_pay_time = 0x7f0a08a9;

  public static final int tv_pay_trader = 0x7f0a08aa;

  public static final int tv_pay_type = 0x7f0a08ab;

  public static final int tv_paymenttime = 0x7f0a08ac;

  public static final int tv_percent = 0x7f0a08ad;

  public static final int tv_person = 0x7f0a08ae;

  public static final int tv_phone = 0x7f0a08af;

  public static final int tv_phone_1 = 0x7f0a08b0;

  public static final int tv_phone_2 = 0x7f0a08b1;

  public static final int tv_phone_name = 0x7f0a08b2;

  public static final int tv_phone_value = 0x7f0a08b3;

  public static final int tv_photos = 0x7f0a08b4;

  public static final int tv_plan = 0x7f0a08b5;

  public static final int tv_point_count = 0x7f0a08b6;

  public static final int tv_pointname = 0x7f0a08b7;

  public static final int tv_points = 0x7f0a08b8;

  public static final int tv_position = 0x7f0a08b9;

  public static final int tv_preview = 0x7f0a08ba;

  public static final int tv_preview_title = 0x7f0a08bb;

  public static final int tv_price = 0x7f0a08bc;

  public static final int tv_price2 = 0x7f0a08bd;

  public static final int tv_price_2 = 0x7f0a08be;

  public static final int tv_price_name = 0x7f0a08bf;

  public static final int tv_price_order = 0x7f0a08c0;

  public static final int tv_private_01 = 0x7f0a08c1;

  public static final int tv_private_02 = 0x7f0a08c2;

  public static final int tv_progress = 0x7f0a08c3;

  public static final int tv_prompt = 0x7f0a08c4;

  public static final int tv_que = 0x7f0a08c5;

  public static final int tv_quick = 0x7f0a08c6;

  public static final int tv_raturn_num = 0x7f0a08c7;

  public static final int tv_raturn_time = 0x7f0a08c8;

  public static final int tv_reads = 0x7f0a08c9;

  public static final int tv_reason = 0x7f0a08ca;

  public static final int tv_reason_1 = 0x7f0a08cb;

  public static final int tv_reason_2 = 0x7f0a08cc;

  public static final int tv_record_name_1 = 0x7f0a08cd;

  public static final int tv_record_name_2 = 0x7f0a08ce;

  public static final int tv_record_name_3 = 0x7f0a08cf;

  public static final int tv_record_name_4 = 0x7f0a08d0;

  public static final int tv_record_name_5 = 0x7f0a08d1;

  public static final int tv_record_name_6 = 0x7f0a08d2;

  /**
   * The tv_record_time names run time1_1 to time1_6, then time2_1 to time2_6, then time3_1 to
   * time3_6. While this set is unchanged, timeK_J is 0x7f0a08d3 plus 6(K-1) plus (J-1); for
   * example, time3_5 is 0x08d3 + 12 + 4 = 0x08e3.
   */
  public static final int tv_record_time1_1 = 0x7f0a08d3;

  public static final int tv_record_time1_2 = 0x7f0a08d4;

  public static final int tv_record_time1_3 = 0x7f0a08d5;

  public static final int tv_record_time1_4 = 0x7f0a08d6;

  public static final int tv_record_time1_5 = 0x7f0a08d7;

  public static final int tv_record_time1_6 = 0x7f0a08d8;

  public static final int tv_record_time2_1 = 0x7f0a08d9;

  public static final int tv_record_time2_2 = 0x7f0a08da;

  public static final int tv_record_time2_3 = 0x7f0a08db;

  public static final int tv_record_time2_4 = 0x7f0a08dc;

  public static final int tv_record_time2_5 = 0x7f0a08dd;

  public static final int tv_record_time2_6 = 0x7f0a08de;

  public static final int tv_record_time3_1 = 0x7f0a08df;

  public static final int tv_record_time3_2 = 0x7f0a08e0;

  public static final int tv_record_time3_3 = 0x7f0a08e1;

  public static final int tv_record_time3_4 = 0x7f0a08e2;

  public static final int tv_record_time3_5 = 0x7f0a08e3;

  public static final int tv_record_time3_6 = 0x7f0a08e4;

  public static final int tv_refresh = 0x7f0a08e5;

  public static final int tv_refund = 0x7f0a08e6;

  public static final int tv_refund_num = 0x7f0a08e7;

  public static final int tv_refund_time = 0x7f0a08e8;

  public static final int tv_register = 0x7f0a08e9;

  public static final int tv_relation = 0x7f0a08ea;

  public static final int tv_relation_name = 0x7f0a08eb;

  public static final int tv_relation_value = 0x7f0a08ec;

  public static final int tv_remain_count = 0x7f0a08ed;

  public static final int tv_remark = 0x7f0a08ee;

  public static final int tv_remind = 0x7f0a08ef;

  public static final int tv_replace = 0x7f0a08f0;

  public static final int tv_reply_content_01 = 0x7f0a08f1;

  public static final int tv_reply_content_02 = 0x7f0a08f2;

  public static final int tv_reply_count = 0x7f0a08f3;

  public static final int tv_reply_title_01 = 0x7f0a08f4;

  public static final int tv_reply_title_02 = 0x7f0a08f5;

  public static final int tv_replycontent = 0x7f0a08f6;

  public static final int tv_replys = 0x7f0a08f7;

  public static final int tv_report = 0x7f0a08f8;

  public static final int tv_reset = 0x7f0a08f9;

  public static final int tv_result = 0x7f0a08fa;

  public static final int tv_retry = 0x7f0a08fb;

  public static final int tv_right_content = 0x7f0a08fc;

  public static final int tv_right_status = 0x7f0a08fd;

  public static final int tv_rip_name = 0x7f0a08fe;

  public static final int tv_saleAmount1 = 0x7f0a08ff;

  public static final int tv_saleAmount2 = 0x7f0a0900;

  public static final int tv_saleContent = 0x7f0a0901;

  public static final int tv_saleCount = 0x7f0a0902;

  public static final int tv_saleTitle = 0x7f0a0903;

  public static final int tv_save = 0x7f0a0904;

  public static final int tv_scale_reset = 0x7f0a0905;

  public static final int tv_school_name = 0x7f0a0906;

  public static final int tv_school_name2 = 0x7f0a0907;

  public static final int tv_search = 0x7f0a0908;

  public static final int tv_second_name = 0x7f0a0909;

  public static final int tv_secret = 0x7f0a090a;

  public static final int tv_select = 0x7f0a090b;

  public static final int tv_select_class = 0x7f0a090c;

  public static final int tv_select_tag = 0x7f0a090d;

  public static final int tv_selected = 0x7f0a090e;

  public static final int tv_send = 0x7f0a090f;

  public static final int tv_send_danmu = 0x7f0a0910;

  public static final int tv_send_time = 0x7f0a0911;

  public static final int tv_sex = 0x7f0a0912;

  public static final int tv_share = 0x7f0a0913;

  public static final int tv_share_count = 0x7f0a0914;

  public static final int tv_show = 0x7f0a0915;

  public static final int tv_show_hide = 0x7f0a0916;

  public static final int tv_sign = 0x7f0a0917;

  public static final int tv_size = 0x7f0a0918;

  public static final int tv_source = 0x7f0a0919;

  public static final int tv_speed = 0x7f0a091a;

  public static final int tv_start = 0x7f0a091b;

  public static final int tv_state = 0x7f0a091c;

  public static final int tv_state_content = 0x7f0a091d;

  public static final int tv_status = 0x7f0a091e;

  public static final int tv_status1 = 0x7f0a091f;

  public static final int tv_status2 = 0x7f0a0920;

  public static final int tv_status3 = 0x7f0a0921;

  public static final int tv_status4 = 0x7f0a0922;

  public static final int tv_status5 = 0x7f0a0923;

  public static final int tv_status_reason = 0x7f0a0924;

  public static final int tv_student_count = 0x7f0a0925;

  public static final int tv_student_name = 0x7f0a0926;

  public static final int tv_studentname = 0x7f0a0927;

  public static final int tv_style = 0x7f0a0928;

  public static final int tv_submit = 0x7f0a0929;

  public static final int tv_submit_t = 0x7f0a092a;

  public static final int tv_submit_upload = 0x7f0a092b;

  public static final int tv_sure = 0x7f0a092c;

  public static final int tv_sure_ = 0x7f0a092d;

  public static final int tv_symptoms = 0x7f0a092e;

  public static final int tv_tab = 0x7f0a092f;

  public static final int tv_tab1 = 0x7f0a0930;

  public static final int tv_tab2 = 0x7f0a0931;

  public static final int tv_tab_1 = 0x7f0a0932;

  public static final int tv_tab_2 = 0x7f0a0933;

  public static final int tv_tab_3 = 0x7f0a0934;

  public static final int tv_tag = 0x7f0a0935;

  public static final int tv_tag_item = 0x7f0a0936;

  public static final int tv_tag_name = 0x7f0a0937;

  public static final int tv_target = 0x7f0a0938;

  public static final int tv_teacher = 0x7f0a0939;

  public static final int tv_teacher_value = 0x7f0a093a;

  public static final int tv_telphone = 0x7f0a093b;

  public static final int tv_text = 0x7f0a093c;

  public static final int tv_time = 0x7f0a093d;

  public static final int tv_time1 = 0x7f0a093e;

  public static final int tv_time2 = 0x7f0a093f;

  public static final int tv_time3 = 0x7f0a0940;

  public static final int tv_time4 = 0x7f0a0941;

  public static final int tv_time5 = 0x7f0a0942;

  public static final int tv_time_01 = 0x7f0a0943;

  public static final int tv_time_02 = 0x7f0a0944;

  public static final int tv_time_03 = 0x7f0a0945;

  public static final int tv_time_04 = 0x7f0a0946;

  public static final int tv_time_handle = 0x7f0a0947;

  public static final int tv_time_name = 0x7f0a0948;

  public static final int tv_time_right = 0x7f0a0949;

  public static final int tv_time_span = 0x7f0a094a;

  public static final int tv_times = 0x7f0a094b;

  public static final int tv_tinted_spinner = 0x7f0a094c;

  public static final int tv_tip = 0x7f0a094d;

  public static final int tv_tip_message = 0x7f0a094e;

  /**
   * tv_title is index 2383 (0x94f). tv_title1 to tv_title6 follow before tv_title_01, because
   * digits are below '_'.
   */
  public static final int tv_title = 0x7f0a094f;

  public static final int tv_title1 = 0x7f0a0950;

  public static final int tv_title2 = 0x7f0a0951;

  public static final int tv_title3 = 0x7f0a0952;

  public static final int tv_title4 = 0x7f0a0953;

  public static final int tv_title5 = 0x7f0a0954;

  public static final int tv_title6 = 0x7f0a0955;

  public static final int tv_title_01 = 0x7f0a0956;

  public static final int tv_title_02 = 0x7f0a0957;

  public static final int tv_title_03 = 0x7f0a0958;

  public static final int tv_title_04 = 0x7f0a0959;

  public static final int tv_title_flipper = 0x7f0a095a;

  public static final int tv_title_handle = 0x7f0a095b;

  public static final int tv_title_share = 0x7f0a095c;

  public static final int tv_tombstone = 0x7f0a095d;

  public static final int tv_top = 0x7f0a095e;

  public static final int tv_topic = 0x7f0a095f;

  public static final int tv_topic_name = 0x7f0a0960;

  public static final int tv_topic_type = 0x7f0a0961;

  public static final int tv_totalAmount = 0x7f0a0962;

  public static final int tv_total_duration = 0x7f0a0963;

  public static final int tv_total_price = 0x7f0a0964;

  public static final int tv_trader_name = 0x7f0a0965;

  public static final int tv_trader_num = 0x7f0a0966;

  public static final int tv_true_name = 0x7f0a0967;

  public static final int tv_type = 0x7f0a0968;

  public static final int tv_type2 = 0x7f0a0969;

  public static final int tv_un_pass = 0x7f0a096a;

  public static final int tv_unread = 0x7f0a096b;

  public static final int tv_update_info = 0x7f0a096c;

  public static final int tv_upload = 0x7f0a096d;

  public static final int tv_uppay = 0x7f0a096e;

  public static final int tv_value = 0x7f0a096f;

  public static final int tv_version = 0x7f0a0970;

  public static final int tv_version2 = 0x7f0a0971;

  public static final int tv_version3 = 0x7f0a0972;

  public static final int tv_video_createTime = 0x7f0a0973;

  public static final int tv_video_remark = 0x7f0a0974;

  public static final int tv_video_title = 0x7f0a0975;

  public static final int tv_video_title2 = 0x7f0a0976;

  public static final int tv_weixin = 0x7f0a0977;

  public static final int tv_wxpay = 0x7f0a0978;

  public static final int twenty = 0x7f0a0979;

  public static final int type = 0x7f0a097a;

  public static final int type_16_9 = 0x7f0a097b;

  public static final int type_4_3 = 0x7f0a097c;

  public static final int type_center_crop = 0x7f0a097d;

  public static final int type_default = 0x7f0a097e;

  public static final int type_match_parent = 0x7f0a097f;

  public static final int type_original = 0x7f0a0980;

  public static final int ucrop_frame = 0x7f0a0981;

  public static final int ucrop_ori = 0x7f0a0982;

  public static final int ucrop_photobox = 0x7f0a0983;

  public static final int unchecked = 0x7f0a0984;

  public static final int uniform = 0x7f0a0985;

  public static final int unlabeled = 0x7f0a0986;

  public static final int uodo_btn = 0x7f0a0987;

  public static final int up = 0x7f0a0988;

  public static final int uploads = 0x7f0a0989;

  public static final int useLogo = 0x7f0a098a;

  public static final int vLinePhone = 0x7f0a098b;

  public static final int vLinePwd = 0x7f0a098c;

  public static final int v_01 = 0x7f0a098d;

  public static final int v_1 = 0x7f0a098e;

  public static final int v_2 = 0x7f0a098f;

  public static final int v_3 = 0x7f0a0990;

  public static final int v_bottom = 0x7f0a0991;

  public static final int v_dot = 0x7f0a0992;

  public static final int v_help = 0x7f0a0993;

  public static final int v_horizontal = 0x7f0a0994;

  public static final int v_line = 0x7f0a0995;

  public static final int v_line1 = 0x7f0a0996;

  public static final int v_line2 = 0x7f0a0997;

  public static final int v_top = 0x7f0a0998;

  public static final int vertical = 0x7f0a0999;

  public static final int video = 0x7f0a099a;

  public static final int video_content = 0x7f0a099b;

  public static final int video_control_view = 0x7f0a099c;

  public static final int video_decoder_gl_surface_view = 0x7f0a099d;

  public static final int video_duration = 0x7f0a099e;

  public static final int video_frames_layout = 0x7f0a099f;

  public static final int video_frames_recyclerView = 0x7f0a09a0;

  public static final int video_fullView = 0x7f0a09a1;

  public static final int video_gridview = 0x7f0a09a2;

  public static final int video_icon = 0x7f0a09a3;

  public static final int video_line = 0x7f0a09a4;

  public static final int video_loader = 0x7f0a09a5;

  public static final int video_nvr = 0x7f0a09a6;

  public static final int video_play_preview = 0x7f0a09a7;

  public static final int video_shoot_tip = 0x7f0a09a8;

  public static final int video_view = 0x7f0a09a9;

  public static final int videoplayer = 0x7f0a09aa;

  public static final int videoplayer1 = 0x7f0a09ab;

  public static final int videoplayer2 = 0x7f0a09ac;

  public static final int videoplayer3 = 0x7f0a09ad;

  public static final int videoplayer4 = 0x7f0a09ae;

  public static final int videoplayer5 = 0x7f0a09af;

  /**
   * videoplayer through videoplayer8 take nine consecutive values, 0x7f0a09aa to 0x7f0a09b2,
   * because each single-digit suffix sorts directly after the bare name.
   */
  public static final int videoplayer6 = 0x7f0a09b0;

  public static final int videoplayer7 = 0x7f0a09b1;

  public static final int videoplayer8 = 0x7f0a09b2;

  public static final int view = 0x7f0a09b3;

  public static final int viewBorder = 0x7f0a09b4;

  /**
   * viewPager, view_pager and viewpager are three ids with values 2485, 2511 and 2517. Capital 'P'
   * sorts first, then '_', then lowercase 'p'.
   */
  public static final int viewPager = 0x7f0a09b5;

  public static final int viewPager2 = 0x7f0a09b6;

  public static final int viewPagerTab = 0x7f0a09b7;

  /**
   * view_01 to view_08 take consecutive values, 0x7f0a09b8 to 0x7f0a09bf.
   */
  public static final int view_01 = 0x7f0a09b8;

  public static final int view_02 = 0x7f0a09b9;

  public static final int view_03 = 0x7f0a09ba;

  public static final int view_04 = 0x7f0a09bb;

  public static final int view_05 = 0x7f0a09bc;

  public static final int view_06 = 0x7f0a09bd;

  public static final int view_07 = 0x7f0a09be;

  public static final int view_08 = 0x7f0a09bf;

  public static final int view_chat_iv = 0x7f0a09c0;

  public static final int view_chat_tv = 0x7f0a09c1;

  public static final int view_flipper = 0x7f0a09c2;

  public static final int view_image_watcher = 0x7f0a09c3;

  public static final int view_line = 0x7f0a09c4;

  public static final int view_line1 = 0x7f0a09c5;

  public static final int view_line2 = 0x7f0a09c6;

  public static final int view_line_ = 0x7f0a09c7;

  public static final int view_line_2 = 0x7f0a09c8;

  public static final int view_line_3 = 0x7f0a09c9;

  public static final int view_mid = 0x7f0a09ca;

  public static final int view_mid_2 = 0x7f0a09cb;

  public static final int view_middle_line = 0x7f0a09cc;

  public static final int view_offset_helper = 0x7f0a09cd;

  public static final int view_overlay_ori = 0x7f0a09ce;

  public static final int view_pager = 0x7f0a09cf;

  public static final int view_scale_reset = 0x7f0a09d0;

  public static final int view_tree_lifecycle_owner = 0x7f0a09d1;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a09d2;

  public static final int view_tree_view_model_store_owner = 0x7f0a09d3;

  public static final int viewfinderView = 0x7f0a09d4;

  public static final int viewpager = 0x7f0a09d5;

  public static final int viewpagertab = 0x7f0a09d6;

  public static final int viewpump_layout_res = 0x7f0a09d7;

  public static final int viewpump_tag_id = 0x7f0a09d8;

  public static final int visible = 0x7f0a09d9;

  public static final int visible_removing_fragment_view_tag = 0x7f0a09da;

  /**
   * vpContent (2523) and vp_content (2524) are separate adjacent ids, because 'C' is below '_'.
   */
  public static final int vpContent = 0x7f0a09db;

  public static final int vp_content = 0x7f0a09dc;

  public static final int vp_month = 0x7f0a09dd;

  public static final int vp_week = 0x7f0a09de;

  public static final int wave_progress_bar = 0x7f0a09df;

  /**
   * webView (2528) and webview (2529) differ only in case and are separate ids.
   */
  public static final int webView = 0x7f0a09e0;

  public static final int webview = 0x7f0a09e1;

  /**
   * The six wheel_date_picker_ names pair each unit with a _tv variant, day, month, year, at
   * 0x7f0a09e2 to 0x7f0a09e7. Each bare unit name precedes its _tv form because it is a prefix.
   */
  public static final int wheel_date_picker_day = 0x7f0a09e2;

  public static final int wheel_date_picker_day_tv = 0x7f0a09e3;

  public static final int wheel_date_picker_month = 0x7f0a09e4;

  public static final int wheel_date_picker_month_tv = 0x7f0a09e5;

  public static final int wheel_date_picker_year = 0x7f0a09e6;

  public static final int wheel_date_picker_year_tv = 0x7f0a09e7;

  public static final int when_playing = 0x7f0a09e8;

  public static final int white_skin_value_bar = 0x7f0a09e9;

  public static final int withText = 0x7f0a09ea;

  public static final int withinBounds = 0x7f0a09eb;

  public static final int work_space = 0x7f0a09ec;

  public static final int wp_list = 0x7f0a09ed;

  public static final int wrap = 0x7f0a09ee;

  public static final int wrap_content = 0x7f0a09ef;

  public static final int wrap_reverse = 0x7f0a09f0;

  public static final int wrapper_controls = 0x7f0a09f1;

  public static final int wrapper_reset_rotate = 0x7f0a09f2;

  public static final int wrapper_rotate_by_angle = 0x7f0a09f3;

  public static final int wrapper_states = 0x7f0a09f4;

  public static final int wvPopwin = 0x7f0a09f5;

  public static final int wv_wrong = 0x7f0a09f6;

  /**
   * xpopup_divider, xpopup_divider1 and xpopup_divider2 take three consecutive values, 0x7f0a09f7
   * to 0x7f0a09f9.
   */
  public static final int xpopup_divider = 0x7f0a09f7;

  public static final int xpopup_divider1 = 0x7f0a09f8;

  public static final int xpopup_divider2 = 0x7f0a09f9;

  public static final int xui_tab_segment_item_id = 0x7f0a09fa;

  public static final int xui_view_can_not_cache_tag = 0x7f0a09fb;

  public static final int year = 0x7f0a09fc;

  public static final int zero_corner_chip = 0x7f0a09fd;

  /**
   * zoom, index 2558 (0x9fe), is the last entry, so the class holds 2559 ids. Its value,
   * 0x7f0a09fe, is 2131364350 in decimal. The 16-bit entry field allows indices up to 0xffff
   * (65535) before the count would spill into the type byte.
   */
  public static final int zoom = 0x7f0a09fe;

  /**
   * Declaring this constructor stops javac from adding a default public one. Since this is the
   * only constructor and the class is final, no instance or subclass can be created outside this
   * class.
   */
  private R$id() {}
}
