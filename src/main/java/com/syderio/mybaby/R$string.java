/*
 * Holds the integer IDs that the app's code passes to Android resource lookups such as
 * Context.getString or Resources.getString to fetch its text strings. Each field is one
 * compile-time constant, and the only other member is a private constructor, so the type is a
 * plain table of numbers. Every value shares the high bits 0x7f12, and the low 16 bits count up by
 * one per field from 0x0000 to 0x039a, giving 923 distinct IDs in the order the fields are
 * declared. The text itself is not here. The platform finds it at run time by matching each number
 * against the app's resource table, so a value and its name must stay paired with that table.
 */
package com.syderio.mybaby;

/**
 * Marked final with a private constructor, so it can be neither subclassed nor instantiated;
 * callers only read its static constants, as in R$string.app_name. Every field is a static final
 * int with a literal initializer, which makes it a constant expression. Java copies such values
 * straight into each class that uses them, and they can also serve as switch case labels. A value
 * changed here therefore reaches only the classes that are recompiled against it.
 */
public final class R$string {
  /**
   * First entry. Reading 0x7f120000 in the usual Android layout of package byte, type byte and
   * 16-bit entry index gives package 0x7f, type 0x12 and entry 0x0000. No field in this class is
   * 0, the value Android treats as "no resource", so a getString call with any of these never
   * falls into that case.
   */
  public static final int Day = 0x7f120000;

  /**
   * Entry 0x0001. Day, Month and Year come first because the field order follows plain
   * character-code order, where every capital letter (0x41 to 0x5A) sorts before every lowercase
   * letter (0x61 to 0x7A).
   */
  public static final int Month = 0x7f120001;

  /**
   * Entry 0x0002, the last capitalised name before the lowercase run. Because the order follows
   * character codes rather than case-insensitive order, a new name starting with a capital would
   * sort into this small group, not among the lowercase names that share its letters.
   */
  public static final int Year = 0x7f120002;

  /**
   * Entry 0x0003, the first lowercase name. Every name sharing this prefix sits in one unbroken
   * block from here to entry 0x001d, only because they sort together. Nothing in the numbering
   * groups them otherwise.
   */
  public static final int abc_action_bar_home_description = 0x7f120003;

  public static final int abc_action_bar_up_description = 0x7f120004;

  public static final int abc_action_menu_overflow_description = 0x7f120005;

  public static final int abc_action_mode_done = 0x7f120006;

  public static final int abc_activity_chooser_view_see_all = 0x7f120007;

  public static final int abc_activitychooserview_choose_application = 0x7f120008;

  public static final int abc_capital_off = 0x7f120009;

  public static final int abc_capital_on = 0x7f12000a;

  public static final int abc_menu_alt_shortcut_label = 0x7f12000b;

  /**
   * Entry 0x000c. Within this prefix block the order is by the characters after the common part:
   * "ctrl" sorts after "alt" and before "delete", and each step adds exactly one to the low 16
   * bits.
   */
  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000c;

  public static final int abc_menu_delete_shortcut_label = 0x7f12000d;

  public static final int abc_menu_enter_shortcut_label = 0x7f12000e;

  public static final int abc_menu_function_shortcut_label = 0x7f12000f;

  public static final int abc_menu_meta_shortcut_label = 0x7f120010;

  public static final int abc_menu_shift_shortcut_label = 0x7f120011;

  public static final int abc_menu_space_shortcut_label = 0x7f120012;

  public static final int abc_menu_sym_shortcut_label = 0x7f120013;

  /**
   * Entry 0x0014. "prepend" sorts after "menu_sym_shortcut_label" because 'p' (0x70) comes after
   * 'm' (0x6D) at the first differing position, and this name has no "menu_" segment.
   */
  public static final int abc_prepend_shortcut_label = 0x7f120014;

  public static final int abc_search_hint = 0x7f120015;

  public static final int abc_searchview_description_clear = 0x7f120016;

  public static final int abc_searchview_description_query = 0x7f120017;

  public static final int abc_searchview_description_search = 0x7f120018;

  public static final int abc_searchview_description_submit = 0x7f120019;

  public static final int abc_searchview_description_voice = 0x7f12001a;

  public static final int abc_shareactionprovider_share_with = 0x7f12001b;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12001c;

  /**
   * Entry 0x001d, the last of the leading prefix block. The next name differs at its third
   * character, 'o' against 'c', which is why it follows directly.
   */
  public static final int abc_toolbar_collapse_description = 0x7f12001d;

  /**
   * Entry 0x001e, which is 30 in decimal. A lookup with this value returns whatever text the
   * resource table maps to entry 30 for package 0x7f and type 0x12. The name itself is never
   * consulted at run time.
   */
  public static final int about_cm = 0x7f12001e;

  public static final int about_us = 0x7f12001f;

  /**
   * Entry 0x0020 (32). "about_us_content" follows "about_us" because a name that is a strict
   * prefix of another always sorts first.
   */
  public static final int about_us_content = 0x7f120020;

  public static final int account_enable = 0x7f120021;

  /**
   * Entry 0x0022. The two names here and at the next line share everything up to the last segment,
   * and "description" precedes "label" since 'd' (0x64) sorts before 'l' (0x6C).
   */
  public static final int accs_permission_description = 0x7f120022;

  public static final int accs_permission_label = 0x7f120023;

  public static final int action_settings = 0x7f120024;

  public static final int add_feeder = 0x7f120025;

  public static final int add_head_photo = 0x7f120026;

  public static final int add_person = 0x7f120027;

  public static final int add_person_tip = 0x7f120028;

  public static final int add_photo = 0x7f120029;

  public static final int add_photo_hint = 0x7f12002a;

  public static final int add_photo_tag_hint = 0x7f12002b;

  public static final int add_photo_title_hint = 0x7f12002c;

  public static final int add_reply = 0x7f12002d;

  public static final int add_student_hint_name = 0x7f12002e;

  public static final int add_success = 0x7f12002f;

  public static final int add_video_hint = 0x7f120030;

  /**
   * Entry 0x0031 (49), the first of 59 consecutive fields whose names start with "agc_" followed
   * by a long run of hexadecimal-looking characters. These names are opaque and are used exactly
   * as they stand. A Java reference and its resource entry are linked only by this spelling and
   * this number, so even a one-character edit breaks that link.
   */
  public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f120031;

  /**
   * Entry 0x0032. Inside the "agc_" block the order follows the characters after the prefix.
   * Digits (0x30 to 0x39) sort before capital letters, so every tail beginning with "0" precedes
   * those beginning with "1" and so on.
   */
  public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f120032;

  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f120033;

  public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f120034;

  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120035;

  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120036;

  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f120037;

  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f120038;

  public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f120039;

  public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f12003a;

  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f12003b;

  public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f12003c;

  public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f12003d;

  /**
   * Entry 0x003e. A tail starting "42C" precedes one starting "432" because at the third character
   * 'C' (0x43) comes after '2' (0x32)? No. "42" and "43" differ at the second character, where '2'
   * (0x32) sorts before '3' (0x33), so the third character never matters here.
   */
  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f12003e;

  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f12003f;

  public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f120040;

  public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f120041;

  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f120042;

  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f120043;

  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f120044;

  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f120045;

  public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f120046;

  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f120047;

  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f120048;

  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120049;

  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f12004a;

  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f12004b;

  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f12004c;

  public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f12004d;

  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f12004e;

  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f12004f;

  public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f120050;

  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120051;

  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120052;

  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f120053;

  public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f120054;

  public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f120055;

  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f120056;

  public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f120057;

  /**
   * Entry 0x0058 (88), the first "agc_" tail starting with a letter. It follows every tail
   * starting with a digit, as the character-code order requires.
   */
  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f120058;

  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f120059;

  public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f12005a;

  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f12005b;

  public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f12005c;

  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f12005d;

  public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f12005e;

  public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f12005f;

  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f120060;

  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f120061;

  public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f120062;

  public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f120063;

  public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f120064;

  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f120065;

  public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f120066;

  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f120067;

  public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f120068;

  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f120069;

  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f12006a;

  /**
   * Entry 0x006b (107), the last "agc_" field. It closes the block that began at 0x0031: 107 - 49
   * + 1 = 59 entries.
   */
  public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f12006b;

  /**
   * Entry 0x006c. This name follows the "agc_" block because at the third character 'o' (0x6F)
   * sorts after 'c' (0x63). That holds even though the tail lengths differ widely, since order is
   * settled at the first differing character.
   */
  public static final int agoo_permission_description = 0x7f12006c;

  public static final int agoo_permission_label = 0x7f12006d;

  public static final int aliyun_accs_channel_process = 0x7f12006e;

  public static final int aliyun_accs_target_process = 0x7f12006f;

  public static final int allcheck = 0x7f120070;

  public static final int androidx_startup = 0x7f120071;

  /**
   * Entry 0x0072 (114). Android reads values like this one through getString, and also through the
   * android:label style references that the manifest and layouts resolve to the same entry.
   * Changing the number without changing the resource table would make both paths return some
   * other string or fail.
   */
  public static final int app_name = 0x7f120072;

  public static final int app_tip = 0x7f120073;

  public static final int appbar_scrolling_view_behavior = 0x7f120074;

  public static final int apply = 0x7f120075;

  public static final int appointment_card = 0x7f120076;

  public static final int appointment_name = 0x7f120077;

  public static final int appointment_name_hint = 0x7f120078;

  public static final int appointment_phone = 0x7f120079;

  public static final int appointment_reason = 0x7f12007a;

  public static final int appointment_target = 0x7f12007b;

  public static final int appointment_time = 0x7f12007c;

  public static final int approve_notice = 0x7f12007d;

  public static final int arrive_the_school = 0x7f12007e;

  /**
   * Entry 0x007f. The name ending in "2" directly follows the same name without it: the shorter
   * name is a prefix, so it sorts first, and a later "3" variant would land right after this one.
   */
  public static final int arrive_the_school2 = 0x7f12007f;

  public static final int auto_newline = 0x7f120080;

  public static final int baby_class = 0x7f120081;

  public static final int baby_detail = 0x7f120082;

  public static final int baby_message = 0x7f120083;

  public static final int baby_name = 0x7f120084;

  public static final int baby_parent = 0x7f120085;

  public static final int baby_photos = 0x7f120086;

  public static final int baby_teacher = 0x7f120087;

  public static final int back_page = 0x7f120088;

  public static final int background_tip = 0x7f120089;

  public static final int bank_card_payment = 0x7f12008a;

  public static final int bank_card_payment_tip = 0x7f12008b;

  public static final int beauty = 0x7f12008c;

  public static final int bind = 0x7f12008d;

  public static final int bind_success = 0x7f12008e;

  public static final int birthday = 0x7f12008f;

  public static final int birthday_hint = 0x7f120090;

  /**
   * Entry 0x0091. "bottom_sheet_behavior" precedes "bottomsheet_action_expand_halfway" on the next
   * line because at the seventh character '_' (0x5F) sorts before 's' (0x73). Underscore sits
   * between the capitals and the lowercase letters in this ordering.
   */
  public static final int bottom_sheet_behavior = 0x7f120091;

  public static final int bottomsheet_action_expand_halfway = 0x7f120092;

  public static final int brvah_load_complete = 0x7f120093;

  public static final int brvah_load_end = 0x7f120094;

  public static final int brvah_load_failed = 0x7f120095;

  public static final int brvah_loading = 0x7f120096;

  /**
   * Entry 0x0097. The order has no link to how the strings are grouped on screen. It is purely by
   * name, so related strings with different prefixes, such as this and the next one, can sit far
   * apart.
   */
  public static final int btn_start = 0x7f120097;

  public static final int call_nos = 0x7f120098;

  public static final int call_notification = 0x7f120099;

  public static final int camera_name = 0x7f12009a;

  public static final int cancel = 0x7f12009b;

  public static final int change_a_lot = 0x7f12009c;

  public static final int change_leave = 0x7f12009d;

  public static final int change_secret = 0x7f12009e;

  /**
   * Entry 0x009f. This and the next two share a 17-character prefix and are told apart only by
   * their last segment. A maintainer looking for one of them has to go by the exact name, since
   * the IDs give no grouping hint beyond being adjacent.
   */
  public static final int character_counter_content_description = 0x7f12009f;

  public static final int character_counter_overflowed_content_description = 0x7f1200a0;

  public static final int character_counter_pattern = 0x7f1200a1;

  /**
   * Entry 0x00a2 (162). Counting is easy to check: the low 16 bits of any field equal the number
   * of fields declared above it. Eleven-line blocks never skip a value.
   */
  public static final int chat_chat = 0x7f1200a2;

  public static final int chat_group_search_no = 0x7f1200a3;

  public static final int check_checkbox = 0x7f1200a4;

  public static final int check_error = 0x7f1200a5;

  public static final int check_error_content = 0x7f1200a6;

  public static final int check_info = 0x7f1200a7;

  public static final int check_right = 0x7f1200a8;

  public static final int chip_text = 0x7f1200a9;

  public static final int class_message = 0x7f1200aa;

  public static final int clear_cache = 0x7f1200ab;

  public static final int clear_chat_record = 0x7f1200ac;

  public static final int clear_text_end_icon_content_description = 0x7f1200ad;

  public static final int close = 0x7f1200ae;

  /**
   * Entry 0x00af. "code" precedes "code_not_empty" by the prefix rule, and "completed" follows
   * both because at the third character 'm' (0x6D) sorts after 'd' (0x64).
   */
  public static final int code = 0x7f1200af;

  public static final int code_not_empty = 0x7f1200b0;

  public static final int completed = 0x7f1200b1;

  public static final int confirm = 0x7f1200b2;

  public static final int confirm_device_credential_password = 0x7f1200b3;

  public static final int confirm_status = 0x7f1200b4;

  public static final int congmi_message = 0x7f1200b5;

  public static final int contact_us = 0x7f1200b6;

  public static final int contact_way = 0x7f1200b7;

  /**
   * Entry 0x00b8. The next five names keep the double underscore exactly as written.
   * "crop__cancel" follows "crop" by the prefix rule, and the double underscore keeps these five
   * together ahead of any "crop_x" single-underscore name, because the second '_' sorts before
   * every lowercase letter.
   */
  public static final int crop = 0x7f1200b8;

  public static final int crop__cancel = 0x7f1200b9;

  public static final int crop__done = 0x7f1200ba;

  public static final int crop__pick_error = 0x7f1200bb;

  public static final int crop__saving = 0x7f1200bc;

  public static final int crop__wait = 0x7f1200bd;

  public static final int cv_app_name = 0x7f1200be;

  public static final int default_app_font_path = 0x7f1200bf;

  /**
   * Entry 0x00c0 (192). Nothing here says what a lookup falls back to if this entry is missing
   * from the table. Resources.getString throws Resources.NotFoundException for an ID it cannot
   * resolve, so a value out of step with the table surfaces as that exception rather than as an
   * empty string.
   */
  public static final int default_error_msg = 0x7f1200c0;

  public static final int define_roundedimageview = 0x7f1200c1;

  public static final int delete = 0x7f1200c2;

  public static final int deny = 0x7f1200c3;

  public static final int deny_reason = 0x7f1200c4;

  public static final int detail = 0x7f1200c5;

  public static final int detail_describe = 0x7f1200c6;

  public static final int discount = 0x7f1200c7;

  /**
   * Entry 0x00c8 (200), the start of an eight-entry block ending at 0x00cf. The block sorts
   * between "discount" and "download_list" because 'k' sits between 'c' and 'o' at the second
   * character.
   */
  public static final int dkplayer_continue_play = 0x7f1200c8;

  public static final int dkplayer_error_message = 0x7f1200c9;

  public static final int dkplayer_lock_tip = 0x7f1200ca;

  public static final int dkplayer_locked = 0x7f1200cb;

  public static final int dkplayer_replay = 0x7f1200cc;

  public static final int dkplayer_retry = 0x7f1200cd;

  public static final int dkplayer_unlocked = 0x7f1200ce;

  public static final int dkplayer_wifi_tip = 0x7f1200cf;

  public static final int download_list = 0x7f1200d0;

  public static final int download_upload = 0x7f1200d1;

  public static final int drh_modify = 0x7f1200d2;

  public static final int edit = 0x7f1200d3;

  public static final int edit_feeder = 0x7f1200d4;

  public static final int edit_person = 0x7f1200d5;

  public static final int edit_success = 0x7f1200d6;

  public static final int ensure_account = 0x7f1200d7;

  public static final int error_code_tips_license_file_not_exist = 0x7f1200d8;

  public static final int error_code_tips_license_file_not_set = 0x7f1200d9;

  public static final int error_code_tips_license_key_not_set = 0x7f1200da;

  public static final int error_icon_content_description = 0x7f1200db;

  public static final int exit = 0x7f1200dc;

  public static final int exit_without_save = 0x7f1200dd;

  /**
   * Entry 0x00de (222), opening the longest run with a common prefix in this part of the table. It
   * runs to 0x0112, which is 53 entries. Within it, "controls" names precede "download" names,
   * which precede "item" and "track" names, all by the first differing character.
   */
  public static final int exo_controls_cc_disabled_description = 0x7f1200de;

  public static final int exo_controls_cc_enabled_description = 0x7f1200df;

  public static final int exo_controls_custom_playback_speed = 0x7f1200e0;

  public static final int exo_controls_fastforward_description = 0x7f1200e1;

  public static final int exo_controls_fullscreen_enter_description = 0x7f1200e2;

  public static final int exo_controls_fullscreen_exit_description = 0x7f1200e3;

  public static final int exo_controls_hide = 0x7f1200e4;

  public static final int exo_controls_next_description = 0x7f1200e5;

  public static final int exo_controls_overflow_hide_description = 0x7f1200e6;

  public static final int exo_controls_overflow_show_description = 0x7f1200e7;

  public static final int exo_controls_pause_description = 0x7f1200e8;

  public static final int exo_controls_play_description = 0x7f1200e9;

  public static final int exo_controls_playback_speed = 0x7f1200ea;

  public static final int exo_controls_previous_description = 0x7f1200eb;

  public static final int exo_controls_repeat_all_description = 0x7f1200ec;

  public static final int exo_controls_repeat_off_description = 0x7f1200ed;

  public static final int exo_controls_repeat_one_description = 0x7f1200ee;

  public static final int exo_controls_rewind_description = 0x7f1200ef;

  public static final int exo_controls_seek_bar_description = 0x7f1200f0;

  public static final int exo_controls_settings_description = 0x7f1200f1;

  public static final int exo_controls_show = 0x7f1200f2;

  public static final int exo_controls_shuffle_off_description = 0x7f1200f3;

  public static final int exo_controls_shuffle_on_description = 0x7f1200f4;

  public static final int exo_controls_stop_description = 0x7f1200f5;

  /**
   * Entry 0x00f6. "time_placeholder" follows "stop_description" and precedes "vr_description"
   * because 't' falls between 's' and 'v'. The name is used as it stands, and nothing in this
   * class tells what text the entry holds.
   */
  public static final int exo_controls_time_placeholder = 0x7f1200f6;

  public static final int exo_controls_vr_description = 0x7f1200f7;

  public static final int exo_download_completed = 0x7f1200f8;

  public static final int exo_download_description = 0x7f1200f9;

  public static final int exo_download_downloading = 0x7f1200fa;

  public static final int exo_download_failed = 0x7f1200fb;

  public static final int exo_download_notification_channel_name = 0x7f1200fc;

  public static final int exo_download_paused = 0x7f1200fd;

  public static final int exo_download_paused_for_network = 0x7f1200fe;

  public static final int exo_download_paused_for_wifi = 0x7f1200ff;

  public static final int exo_download_removing = 0x7f120100;

  /**
   * Entry 0x0101 (257), the first value whose low 16 bits need more than one byte. Entries after
   * this carry 0x01 in the third byte, such as 0x7f120101, and the pattern continues smoothly
   * through 0x01ff to 0x0200.
   */
  public static final int exo_item_list = 0x7f120101;

  public static final int exo_track_bitrate = 0x7f120102;

  public static final int exo_track_mono = 0x7f120103;

  public static final int exo_track_resolution = 0x7f120104;

  public static final int exo_track_role_alternate = 0x7f120105;

  public static final int exo_track_role_closed_captions = 0x7f120106;

  public static final int exo_track_role_commentary = 0x7f120107;

  public static final int exo_track_role_supplementary = 0x7f120108;

  public static final int exo_track_selection_auto = 0x7f120109;

  public static final int exo_track_selection_none = 0x7f12010a;

  public static final int exo_track_selection_title_audio = 0x7f12010b;

  public static final int exo_track_selection_title_text = 0x7f12010c;

  public static final int exo_track_selection_title_video = 0x7f12010d;

  public static final int exo_track_stereo = 0x7f12010e;

  public static final int exo_track_surround = 0x7f12010f;

  /**
   * Entry 0x0110. The digits in "5_point_1" and "7_point_1" are part of the name only. "surround"
   * precedes "surround_5_point_1" by the prefix rule, and '5' sorts before '7'.
   */
  public static final int exo_track_surround_5_point_1 = 0x7f120110;

  public static final int exo_track_surround_7_point_1 = 0x7f120111;

  public static final int exo_track_unknown = 0x7f120112;

  public static final int exposed_dropdown_menu_content_description = 0x7f120113;

  public static final int fab_transformation_scrim_behavior = 0x7f120114;

  public static final int fab_transformation_sheet_behavior = 0x7f120115;

  /**
   * Entry 0x0116. "face_record_end" on the next line follows this one by the prefix rule. A new
   * name such as "face_record2" would sort between them, since '2' (0x32) sorts before '_' (0x5F).
   */
  public static final int face_record = 0x7f120116;

  public static final int face_record_end = 0x7f120117;

  public static final int fail_pay = 0x7f120118;

  public static final int fast_sing_up = 0x7f120119;

  public static final int feedback = 0x7f12011a;

  public static final int feedback_content = 0x7f12011b;

  public static final int feedback_hint = 0x7f12011c;

  public static final int feedback_image = 0x7f12011d;

  public static final int feeder_approve = 0x7f12011e;

  public static final int feeder_code = 0x7f12011f;

  public static final int feeder_code_hint = 0x7f120120;

  public static final int feeder_license = 0x7f120121;

  public static final int feeder_license_hint = 0x7f120122;

  public static final int feeder_message = 0x7f120123;

  public static final int feeder_name = 0x7f120124;

  public static final int feeder_name_code = 0x7f120125;

  public static final int feeder_name_hint = 0x7f120126;

  public static final int feeder_relation = 0x7f120127;

  public static final int feeder_relation_hint = 0x7f120128;

  public static final int feeder_tel = 0x7f120129;

  public static final int feeder_tel_hint = 0x7f12012a;

  public static final int filter = 0x7f12012b;

  public static final int find_teacher_chat = 0x7f12012c;

  /**
   * Entry 0x012d (301). These seven names share the leading word and sit together only because of
   * the sort. "dialog" sorts before "error", which sorts before "not".
   */
  public static final int fingerprint_dialog_touch_sensor = 0x7f12012d;

  public static final int fingerprint_error_hw_not_available = 0x7f12012e;

  public static final int fingerprint_error_hw_not_present = 0x7f12012f;

  public static final int fingerprint_error_lockout = 0x7f120130;

  public static final int fingerprint_error_no_fingerprints = 0x7f120131;

  public static final int fingerprint_error_user_canceled = 0x7f120132;

  public static final int fingerprint_not_recognized = 0x7f120133;

  public static final int finished = 0x7f120134;

  public static final int forgetsecret = 0x7f120135;

  public static final int fri = 0x7f120136;

  public static final int general_agreement = 0x7f120137;

  public static final int generic_error_no_device_credential = 0x7f120138;

  public static final int generic_error_no_keyguard = 0x7f120139;

  public static final int generic_error_user_canceled = 0x7f12013a;

  public static final int get_group_fail = 0x7f12013b;

  public static final int get_group_fail2 = 0x7f12013c;

  /**
   * Entry 0x013d. "getcode" follows "get_group_fail2" because at the fourth character 'c' (0x63)
   * sorts after '_' (0x5F). The underscore form of a name therefore always lands ahead of a
   * run-together form with the same start.
   */
  public static final int getcode = 0x7f12013d;

  public static final int goto_returnpay = 0x7f12013e;

  public static final int group_head = 0x7f12013f;

  public static final int group_name = 0x7f120140;

  public static final int handing = 0x7f120141;

  public static final int has_known = 0x7f120142;

  public static final int head_image = 0x7f120143;

  public static final int help = 0x7f120144;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f120145;

  public static final int hint_insure_pwd = 0x7f120146;

  public static final int hint_new_pwd = 0x7f120147;

  public static final int hint_old_pwd = 0x7f120148;

  public static final int history_search = 0x7f120149;

  /**
   * Entry 0x014a (330), the first of seven fields sharing one three-letter prefix. They run up to
   * 0x0150.
   */
  public static final int hms_apk_not_installed_hints = 0x7f12014a;

  public static final int hms_bindfaildlg_message = 0x7f12014b;

  public static final int hms_bindfaildlg_title = 0x7f12014c;

  public static final int hms_confirm = 0x7f12014d;

  public static final int hms_is_spoof = 0x7f12014e;

  public static final int hms_push_channel = 0x7f12014f;

  public static final int hms_spoof_hints = 0x7f120150;

  public static final int icon_content_description = 0x7f120151;

  public static final int ijkplayer_dummy = 0x7f120152;

  public static final int im_connect_fail = 0x7f120153;

  public static final int im_input_hint = 0x7f120154;

  /**
   * Entry 0x0155. "im_input_hint_2" follows "im_input_hint" by the prefix rule, and the next name
   * "images" follows both because at the third character 'a' (0x61) sorts after '_' (0x5F).
   */
  public static final int im_input_hint_2 = 0x7f120155;

  public static final int images = 0x7f120156;

  public static final int imgorvideo = 0x7f120157;

  public static final int immediate_payment = 0x7f120158;

  public static final int in_out_record = 0x7f120159;

  public static final int input_code = 0x7f12015a;

  public static final int input_hint = 0x7f12015b;

  public static final int instructions = 0x7f12015c;

  public static final int instructions_hint = 0x7f12015d;

  public static final int insure_pwd = 0x7f12015e;

  public static final int item_view_role_description = 0x7f12015f;

  /**
   * Entry 0x0160 (352). Names without separators sort purely letter by letter, so this one falls
   * after "item_view_role_description" because 'u' (0x75) comes after 't' (0x74) at the second
   * character.
   */
  public static final int jumptomain = 0x7f120160;

  public static final int jusk_look_my_class = 0x7f120161;

  public static final int label_select_picture = 0x7f120162;

  public static final int last_msg = 0x7f120163;

  public static final int launch_activity_name_fail = 0x7f120164;

  public static final int leave_apply = 0x7f120165;

  public static final int leave_end_date = 0x7f120166;

  public static final int leave_problem = 0x7f120167;

  public static final int leave_reason = 0x7f120168;

  public static final int leave_record = 0x7f120169;

  public static final int leave_school_check = 0x7f12016a;

  public static final int leave_start_date = 0x7f12016b;

  public static final int leave_time = 0x7f12016c;

  public static final int leave_type = 0x7f12016d;

  /**
   * Entry 0x016e, the first of nine fields with this long prefix, running to 0x0176. The Java side
   * only holds numbers. Whatever text these entries carry is read from the resource table at the
   * time of lookup, not from this class.
   */
  public static final int library_android_database_sqlcipher_author = 0x7f12016e;

  public static final int library_android_database_sqlcipher_authorWebsite = 0x7f12016f;

  public static final int library_android_database_sqlcipher_isOpenSource = 0x7f120170;

  public static final int library_android_database_sqlcipher_libraryDescription = 0x7f120171;

  public static final int library_android_database_sqlcipher_libraryName = 0x7f120172;

  public static final int library_android_database_sqlcipher_libraryVersion = 0x7f120173;

  public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f120174;

  public static final int library_android_database_sqlcipher_licenseLink = 0x7f120175;

  public static final int library_android_database_sqlcipher_repositoryLink = 0x7f120176;

  /**
   * Entry 0x0177. A second nine-field block with the same "library_" start follows. It sorts after
   * the first because at the ninth character 'r' sorts after 'a'.
   */
  public static final int library_roundedimageview_author = 0x7f120177;

  public static final int library_roundedimageview_authorWebsite = 0x7f120178;

  public static final int library_roundedimageview_isOpenSource = 0x7f120179;

  public static final int library_roundedimageview_libraryDescription = 0x7f12017a;

  public static final int library_roundedimageview_libraryName = 0x7f12017b;

  public static final int library_roundedimageview_libraryVersion = 0x7f12017c;

  public static final int library_roundedimageview_libraryWebsite = 0x7f12017d;

  public static final int library_roundedimageview_licenseId = 0x7f12017e;

  public static final int library_roundedimageview_repositoryLink = 0x7f12017f;

  public static final int list_end_tip = 0x7f120180;

  public static final int location_info = 0x7f120181;

  public static final int login = 0x7f120182;

  public static final int login_by_account = 0x7f120183;

  public static final int login_by_others = 0x7f120184;

  public static final int login_out_other = 0x7f120185;

  public static final int login_out_time = 0x7f120186;

  public static final int login_success = 0x7f120187;

  public static final int look = 0x7f120188;

  public static final int look_cur_video_open_time = 0x7f120189;

  public static final int look_more2 = 0x7f12018a;

  public static final int look_more_group_user = 0x7f12018b;

  /**
   * Entry 0x018c (396). The fourteen numbered names that follow use two-digit suffixes, so
   * character order matches numeric order. "main_09" precedes "main_10" only because of the
   * leading zero. An unpadded "main_9" would sort after "main_14".
   */
  public static final int main = 0x7f12018c;

  public static final int main_01 = 0x7f12018d;

  public static final int main_02 = 0x7f12018e;

  public static final int main_03 = 0x7f12018f;

  public static final int main_04 = 0x7f120190;

  public static final int main_05 = 0x7f120191;

  public static final int main_06 = 0x7f120192;

  public static final int main_07 = 0x7f120193;

  public static final int main_08 = 0x7f120194;

  public static final int main_09 = 0x7f120195;

  public static final int main_10 = 0x7f120196;

  public static final int main_11 = 0x7f120197;

  public static final int main_12 = 0x7f120198;

  public static final int main_13 = 0x7f120199;

  /**
   * Entry 0x019a (410), the last numbered name. It is fourteen entries after "main" itself: 0x019a
   * - 0x018c = 14.
   */
  public static final int main_14 = 0x7f12019a;

  public static final int material_clock_display_divider = 0x7f12019b;

  public static final int material_clock_toggle_content_description = 0x7f12019c;

  public static final int material_hour_selection = 0x7f12019d;

  public static final int material_hour_suffix = 0x7f12019e;

  public static final int material_minute_selection = 0x7f12019f;

  public static final int material_minute_suffix = 0x7f1201a0;

  public static final int material_motion_easing_accelerated = 0x7f1201a1;

  public static final int material_motion_easing_decelerated = 0x7f1201a2;

  public static final int material_motion_easing_emphasized = 0x7f1201a3;

  public static final int material_motion_easing_linear = 0x7f1201a4;

  public static final int material_motion_easing_standard = 0x7f1201a5;

  public static final int material_slider_range_end = 0x7f1201a6;

  public static final int material_slider_range_start = 0x7f1201a7;

  public static final int material_timepicker_am = 0x7f1201a8;

  public static final int material_timepicker_clock_mode_description = 0x7f1201a9;

  public static final int material_timepicker_hour = 0x7f1201aa;

  public static final int material_timepicker_minute = 0x7f1201ab;

  public static final int material_timepicker_pm = 0x7f1201ac;

  public static final int material_timepicker_select_time = 0x7f1201ad;

  public static final int material_timepicker_text_input_mode_description = 0x7f1201ae;

  /**
   * Entry 0x01af. The double underscore is kept as written, and it places these five fields right
   * after the "material_" block. At the ninth character the 'c' of "materialc..." sorts after the
   * '_' of "material_...", so the five follow that block rather than precede it.
   */
  public static final int materialcolorpicker__app_name = 0x7f1201af;

  public static final int materialcolorpicker__btnSelectColor = 0x7f1201b0;

  public static final int materialcolorpicker__descLib = 0x7f1201b1;

  public static final int materialcolorpicker__errHex = 0x7f1201b2;

  public static final int materialcolorpicker__inputColor = 0x7f1201b3;

  public static final int medicine_apply = 0x7f1201b4;

  public static final int medicine_feed_record = 0x7f1201b5;

  public static final int medicine_name = 0x7f1201b6;

  public static final int medicine_name_hint = 0x7f1201b7;

  public static final int message = 0x7f1201b8;

  public static final int message_no_disturb = 0x7f1201b9;

  public static final int modify_pwd_tip = 0x7f1201ba;

  public static final int modify_success = 0x7f1201bb;

  /**
   * Entry 0x01bc. "mon" sorts after "modify_success" because 'n' (0x6E) follows 'd' (0x64) at the
   * third character.
   */
  public static final int mon = 0x7f1201bc;

  public static final int more = 0x7f1201bd;

  /**
   * Entry 0x01be. "more_" follows "more" by the prefix rule, and "more_en" and "more_record"
   * follow it in turn for the same reason, so a trailing underscore alone is enough to make a
   * separate entry.
   */
  public static final int more_ = 0x7f1201be;

  public static final int more_en = 0x7f1201bf;

  public static final int more_record = 0x7f1201c0;

  public static final int morning_check = 0x7f1201c1;

  public static final int msg_accept_no_out = 0x7f1201c2;

  public static final int msg_notify = 0x7f1201c3;

  public static final int msg_style = 0x7f1201c4;

  /**
   * Entry 0x01c5 (453), the start of a 35-entry block ending at 0x01e7. Within it, "badge",
   * "chip", "exceed" and "picker" names appear in that order by their first letter after the
   * shared prefix.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1201c5;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1201c6;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1201c7;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1201c8;

  public static final int mtrl_picker_a11y_next_month = 0x7f1201c9;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1201ca;

  public static final int mtrl_picker_announce_current_selection = 0x7f1201cb;

  public static final int mtrl_picker_cancel = 0x7f1201cc;

  public static final int mtrl_picker_confirm = 0x7f1201cd;

  public static final int mtrl_picker_date_header_selected = 0x7f1201ce;

  public static final int mtrl_picker_date_header_title = 0x7f1201cf;

  public static final int mtrl_picker_date_header_unselected = 0x7f1201d0;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1201d1;

  public static final int mtrl_picker_invalid_format = 0x7f1201d2;

  public static final int mtrl_picker_invalid_format_example = 0x7f1201d3;

  public static final int mtrl_picker_invalid_format_use = 0x7f1201d4;

  public static final int mtrl_picker_invalid_range = 0x7f1201d5;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1201d6;

  public static final int mtrl_picker_out_of_range = 0x7f1201d7;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1201d8;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1201d9;

  public static final int mtrl_picker_range_header_selected = 0x7f1201da;

  public static final int mtrl_picker_range_header_title = 0x7f1201db;

  public static final int mtrl_picker_range_header_unselected = 0x7f1201dc;

  public static final int mtrl_picker_save = 0x7f1201dd;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1201de;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1201df;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1201e0;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1201e1;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1201e2;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1201e3;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1201e4;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1201e5;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1201e6;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1201e7;

  public static final int my = 0x7f1201e8;

  public static final int my_baby = 0x7f1201e9;

  public static final int my_family = 0x7f1201ea;

  public static final int my_order = 0x7f1201eb;

  public static final int net_error_click_reget = 0x7f1201ec;

  public static final int new_msg = 0x7f1201ed;

  public static final int new_msg_notification = 0x7f1201ee;

  public static final int new_pwd = 0x7f1201ef;

  public static final int next = 0x7f1201f0;

  /**
   * Entry 0x01f1 (497). The name is spelled exactly as shown, and every Java reference must use
   * that spelling. Changing it here without changing the resource definition with the same name,
   * and each caller, would leave the reference without a matching entry.
   */
  public static final int no_acitvity_record = 0x7f1201f1;

  public static final int no_album_record = 0x7f1201f2;

  public static final int no_app_no_open = 0x7f1201f3;

  public static final int no_approve_record = 0x7f1201f4;

  public static final int no_baby_for_now = 0x7f1201f5;

  public static final int no_baby_inout_record = 0x7f1201f6;

  public static final int no_baby_message = 0x7f1201f7;

  public static final int no_baby_record = 0x7f1201f8;

  public static final int no_baby_search_msg = 0x7f1201f9;

  public static final int no_choose = 0x7f1201fa;

  public static final int no_class_message = 0x7f1201fb;

  public static final int no_comment = 0x7f1201fc;

  public static final int no_content = 0x7f1201fd;

  public static final int no_downloaded_video = 0x7f1201fe;

  public static final int no_face_record_tip = 0x7f1201ff;

  public static final int no_feedback_record = 0x7f120200;

  public static final int no_feeder = 0x7f120201;

  public static final int no_feeder_message = 0x7f120202;

  public static final int no_feeder_record = 0x7f120203;

  public static final int no_images = 0x7f120204;

  public static final int no_leave_record = 0x7f120205;

  public static final int no_medicine_feed_record = 0x7f120206;

  public static final int no_message = 0x7f120207;

  /**
   * Entry 0x0208 (520). "no_message_bg" follows "no_message" by the prefix rule and precedes
   * "no_notice_record" because 'm' sorts before 'n'.
   */
  public static final int no_message_bg = 0x7f120208;

  public static final int no_notice_record = 0x7f120209;

  public static final int no_open_video = 0x7f12020a;

  public static final int no_open_video2 = 0x7f12020b;

  public static final int no_order_logs_tip = 0x7f12020c;

  public static final int no_payment_record = 0x7f12020d;

  /**
   * Entry 0x020e. The eight names from here share "no_permission_" and alternate between a plain
   * form and a "_tip" form. Each plain name sorts first by the prefix rule, so every pair stays
   * adjacent.
   */
  public static final int no_permission_camera = 0x7f12020e;

  public static final int no_permission_camera_tip = 0x7f12020f;

  public static final int no_permission_location = 0x7f120210;

  public static final int no_permission_location_tip = 0x7f120211;

  public static final int no_permission_notification = 0x7f120212;

  public static final int no_permission_notification_tip = 0x7f120213;

  public static final int no_permission_record = 0x7f120214;

  public static final int no_permission_record_tip = 0x7f120215;

  public static final int no_permission_storage = 0x7f120216;

  public static final int no_permission_storage_tip = 0x7f120217;

  public static final int no_photo = 0x7f120218;

  public static final int no_school_notification_record = 0x7f120219;

  public static final int no_search_result = 0x7f12021a;

  public static final int no_service_response_record = 0x7f12021b;

  public static final int no_student_health_tip = 0x7f12021c;

  public static final int no_sure_record = 0x7f12021d;

  public static final int no_system_message = 0x7f12021e;

  public static final int no_task = 0x7f12021f;

  public static final int no_type_result = 0x7f120220;

  public static final int no_video = 0x7f120221;

  public static final int noschool_payment_tip = 0x7f120222;

  public static final int not_finish_task = 0x7f120223;

  public static final int not_support_badge_desc = 0x7f120224;

  public static final int notify_msm = 0x7f120225;

  public static final int offline_cache = 0x7f120226;

  public static final int old_pwd = 0x7f120227;

  /**
   * Entry 0x0228. Names beginning with "on_" and "one_" follow "old_pwd" because 'n' sorts after
   * 'l'. Between the two, "on_" wins because '_' (0x5F) sorts before 'e' (0x65).
   */
  public static final int on_open_pay_type = 0x7f120228;

  public static final int one_pic = 0x7f120229;

  public static final int open_now = 0x7f12022a;

  public static final int open_now_free = 0x7f12022b;

  public static final int open_orders = 0x7f12022c;

  public static final int order_detail = 0x7f12022d;

  public static final int out_school = 0x7f12022e;

  public static final int over = 0x7f12022f;

  public static final int parent_apply = 0x7f120230;

  public static final int parent_mark = 0x7f120231;

  public static final int parent_mute = 0x7f120232;

  public static final int password_not_empty = 0x7f120233;

  public static final int password_not_same = 0x7f120234;

  public static final int password_toggle_content_description = 0x7f120235;

  /**
   * Entry 0x0236. These four names begin with "path_" and are ordered by the segments after "eye"
   * and "password_". "eye" forms precede "strike_through" because 'e' precedes 's'.
   */
  public static final int path_password_eye = 0x7f120236;

  public static final int path_password_eye_mask_strike_through = 0x7f120237;

  public static final int path_password_eye_mask_visible = 0x7f120238;

  public static final int path_password_strike_through = 0x7f120239;

  public static final int pay_agree = 0x7f12023a;

  public static final int pay_back = 0x7f12023b;

  public static final int pay_completed_close_web = 0x7f12023c;

  public static final int pay_fail = 0x7f12023d;

  public static final int pay_momey = 0x7f12023e;

  public static final int pay_record = 0x7f12023f;

  public static final int pay_result = 0x7f120240;

  public static final int pay_result_callback_msg = 0x7f120241;

  public static final int pay_result_tip = 0x7f120242;

  public static final int pay_return = 0x7f120243;

  public static final int pay_return_info = 0x7f120244;

  public static final int pay_success = 0x7f120245;

  public static final int pay_type = 0x7f120246;

  public static final int payment_records = 0x7f120247;

  public static final int payment_time = 0x7f120248;

  public static final int people_look = 0x7f120249;

  /**
   * Entry 0x024a (586), first of seven fields sharing this prefix. It runs to 0x0250 and lies
   * between "people_look" and "personal_photos", since at the fourth character 'm' falls between
   * 'p' of "peop"? No, the split comes at the third character, where 'r' (0x72) sorts after 'o'
   * (0x6F), and within "per…" the fifth character 'i' of "permi" sorts before 'o' of "perso".
   */
  public static final int permissionx_access_background_location = 0x7f12024a;

  public static final int permissionx_body_sensor_background = 0x7f12024b;

  public static final int permissionx_manage_external_storage = 0x7f12024c;

  public static final int permissionx_post_notification = 0x7f12024d;

  public static final int permissionx_request_install_packages = 0x7f12024e;

  public static final int permissionx_system_alert_window = 0x7f12024f;

  public static final int permissionx_write_settings = 0x7f120250;

  public static final int personal_photos = 0x7f120251;

  /**
   * Entry 0x0252. The trailing underscore is part of the name. "phone_" precedes
   * "phone_feeder_hint" and "phone_not_empty" by the prefix rule, and those precede "phonehint"
   * because '_' sorts before 'h'.
   */
  public static final int phone_ = 0x7f120252;

  public static final int phone_feeder_hint = 0x7f120253;

  public static final int phone_not_empty = 0x7f120254;

  public static final int phonehint = 0x7f120255;

  public static final int phonehintnum = 0x7f120256;

  public static final int photos = 0x7f120257;

  public static final int picker_cancel = 0x7f120258;

  public static final int picker_day = 0x7f120259;

  public static final int picker_hour = 0x7f12025a;

  public static final int picker_minute = 0x7f12025b;

  public static final int picker_month = 0x7f12025c;

  public static final int picker_sure = 0x7f12025d;

  public static final int picker_title = 0x7f12025e;

  public static final int picker_year = 0x7f12025f;

  /**
   * Entry 0x0260. The "pickerview_" block follows the "picker_" block because at the seventh
   * character '_' (0x5F) sorts before 'v' (0x76). That is the same rule that kept "bottom_sheet"
   * ahead of "bottomsheet".
   */
  public static final int pickerview_cancel = 0x7f120260;

  public static final int pickerview_day = 0x7f120261;

  public static final int pickerview_hours = 0x7f120262;

  public static final int pickerview_minutes = 0x7f120263;

  public static final int pickerview_month = 0x7f120264;

  public static final int pickerview_seconds = 0x7f120265;

  public static final int pickerview_submit = 0x7f120266;

  public static final int pickerview_year = 0x7f120267;

  public static final int picture_photo_camera = 0x7f120268;

  public static final int picture_photo_pictures = 0x7f120269;

  public static final int picture_photo_recording = 0x7f12026a;

  public static final int picture_recording_time_is_short = 0x7f12026b;

  public static final int play_feedback = 0x7f12026c;

  public static final int please_check = 0x7f12026d;

  public static final int please_input = 0x7f12026e;

  public static final int please_input_baby_name = 0x7f12026f;

  public static final int please_input_contact_telphone = 0x7f120270;

  public static final int please_input_phone = 0x7f120271;

  public static final int please_input_search_keywork = 0x7f120272;

  public static final int please_input_teacher_info_list_tip = 0x7f120273;

  public static final int please_select = 0x7f120274;

  public static final int please_select_leave_type = 0x7f120275;

  public static final int please_select_pay_class = 0x7f120276;

  public static final int please_select_pic = 0x7f120277;

  public static final int please_wait = 0x7f120278;

  public static final int please_wait_pay_result = 0x7f120279;

  public static final int priority = 0x7f12027a;

  /**
   * Entry 0x027b (635), the start of the largest run sharing a two-letter prefix. It runs to
   * 0x02c6 (710), which is 76 entries. Any new name with this prefix would shift every later value
   * by one if the numbering stays dense, and each already-compiled caller would then hold a stale
   * number.
   */
  public static final int ps_all_audio = 0x7f12027b;

  public static final int ps_audio = 0x7f12027c;

  public static final int ps_audio_empty = 0x7f12027d;

  public static final int ps_audio_error = 0x7f12027e;

  public static final int ps_camera = 0x7f12027f;

  public static final int ps_camera_roll = 0x7f120280;

  public static final int ps_camera_roll_num = 0x7f120281;

  public static final int ps_cancel = 0x7f120282;

  public static final int ps_choose_limit_seconds = 0x7f120283;

  public static final int ps_choose_max_seconds = 0x7f120284;

  public static final int ps_choose_min_seconds = 0x7f120285;

  public static final int ps_completed = 0x7f120286;

  public static final int ps_confirm = 0x7f120287;

  public static final int ps_current_month = 0x7f120288;

  public static final int ps_current_week = 0x7f120289;

  public static final int ps_data_exception = 0x7f12028a;

  public static final int ps_data_null = 0x7f12028b;

  public static final int ps_default_original_image = 0x7f12028c;

  public static final int ps_done = 0x7f12028d;

  /**
   * Entry 0x028e. "ps_done_front_num" follows "ps_done" by the prefix rule, and "ps_editor" comes
   * next because 'e' (0x65) sorts after 'd' (0x64).
   */
  public static final int ps_done_front_num = 0x7f12028e;

  public static final int ps_editor = 0x7f12028f;

  public static final int ps_empty = 0x7f120290;

  public static final int ps_empty_audio_title = 0x7f120291;

  public static final int ps_empty_title = 0x7f120292;

  public static final int ps_error = 0x7f120293;

  public static final int ps_gif_tag = 0x7f120294;

  public static final int ps_go_setting = 0x7f120295;

  public static final int ps_jurisdiction = 0x7f120296;

  public static final int ps_know = 0x7f120297;

  public static final int ps_long_chart = 0x7f120298;

  public static final int ps_message_audio_max_num = 0x7f120299;

  public static final int ps_message_max_num = 0x7f12029a;

  public static final int ps_message_video_max_num = 0x7f12029b;

  public static final int ps_min_audio_num = 0x7f12029c;

  public static final int ps_min_img_num = 0x7f12029d;

  public static final int ps_min_video_num = 0x7f12029e;

  public static final int ps_not_crop_data = 0x7f12029f;

  public static final int ps_original_image = 0x7f1202a0;

  public static final int ps_pause_audio = 0x7f1202a1;

  public static final int ps_photograph = 0x7f1202a2;

  public static final int ps_play_audio = 0x7f1202a3;

  public static final int ps_please = 0x7f1202a4;

  public static final int ps_please_select = 0x7f1202a5;

  public static final int ps_preview = 0x7f1202a6;

  public static final int ps_preview_image_num = 0x7f1202a7;

  public static final int ps_preview_num = 0x7f1202a8;

  public static final int ps_prompt = 0x7f1202a9;

  public static final int ps_prompt_audio_content = 0x7f1202aa;

  public static final int ps_prompt_image_content = 0x7f1202ab;

  public static final int ps_prompt_video_content = 0x7f1202ac;

  public static final int ps_quit_audio = 0x7f1202ad;

  public static final int ps_record_video = 0x7f1202ae;

  public static final int ps_rule = 0x7f1202af;

  public static final int ps_save_audio_error = 0x7f1202b0;

  public static final int ps_save_image_error = 0x7f1202b1;

  public static final int ps_save_success = 0x7f1202b2;

  public static final int ps_save_video_error = 0x7f1202b3;

  public static final int ps_select = 0x7f1202b4;

  public static final int ps_select_audio_max_second = 0x7f1202b5;

  public static final int ps_select_audio_min_second = 0x7f1202b6;

  public static final int ps_select_max_size = 0x7f1202b7;

  public static final int ps_select_min_size = 0x7f1202b8;

  public static final int ps_select_no_support = 0x7f1202b9;

  public static final int ps_select_video_max_second = 0x7f1202ba;

  public static final int ps_select_video_min_second = 0x7f1202bb;

  public static final int ps_send = 0x7f1202bc;

  public static final int ps_send_num = 0x7f1202bd;

  public static final int ps_stop_audio = 0x7f1202be;

  public static final int ps_take_picture = 0x7f1202bf;

  public static final int ps_tape = 0x7f1202c0;

  public static final int ps_use_camera = 0x7f1202c1;

  public static final int ps_use_sound = 0x7f1202c2;

  public static final int ps_video_error = 0x7f1202c3;

  public static final int ps_video_toast = 0x7f1202c4;

  public static final int ps_warning = 0x7f1202c5;

  public static final int ps_webp_tag = 0x7f1202c6;

  /**
   * Entry 0x02c7. It follows the "ps_" block because "pu" sorts after "ps" ('u' 0x75 against 's'
   * 0x73).
   */
  public static final int push_cat_body = 0x7f1202c7;

  public static final int push_cat_head = 0x7f1202c8;

  public static final int quicklogin = 0x7f1202c9;

  public static final int quicklogin1 = 0x7f1202ca;

  public static final int re_download = 0x7f1202cb;

  public static final int re_login_ing = 0x7f1202cc;

  public static final int re_upload = 0x7f1202cd;

  public static final int recess_check = 0x7f1202ce;

  public static final int record_appointment = 0x7f1202cf;

  public static final int recycle_record = 0x7f1202d0;

  public static final int refresh = 0x7f1202d1;

  public static final int refresh_get_video = 0x7f1202d2;

  public static final int refundable_amount = 0x7f1202d3;

  public static final int refundable_momey = 0x7f1202d4;

  /**
   * Entry 0x02d5 (725). "register2" sorts before "register_and_bind_video" because '2' (0x32)
   * sorts before '_' (0x5F). So a digit suffix lands ahead of any underscore-extended sibling.
   */
  public static final int register = 0x7f1202d5;

  public static final int register2 = 0x7f1202d6;

  public static final int register_and_bind_video = 0x7f1202d7;

  public static final int register_hint_code = 0x7f1202d8;

  public static final int register_hint_password = 0x7f1202d9;

  public static final int register_hint_password2 = 0x7f1202da;

  public static final int register_hint_phone = 0x7f1202db;

  public static final int register_hint_school_name = 0x7f1202dc;

  public static final int register_hint_student_name = 0x7f1202dd;

  public static final int register_hint_verification_code = 0x7f1202de;

  public static final int register_msg = 0x7f1202df;

  public static final int register_success = 0x7f1202e0;

  public static final int renew_now = 0x7f1202e1;

  public static final int reply_content = 0x7f1202e2;

  public static final int reply_hint = 0x7f1202e3;

  public static final int report_group = 0x7f1202e4;

  public static final int report_group_success = 0x7f1202e5;

  public static final int request_error = 0x7f1202e6;

  public static final int required = 0x7f1202e7;

  public static final int reset_secret = 0x7f1202e8;

  public static final int reset_success = 0x7f1202e9;

  public static final int return_record = 0x7f1202ea;

  public static final int ring_sound = 0x7f1202eb;

  /**
   * Entry 0x02ec. Three-letter names here and nearby, such as "sat" at 0x02ee, sit wherever their
   * letters place them. There is no separate grouping for short names.
   */
  public static final int rmb = 0x7f1202ec;

  public static final int rotate = 0x7f1202ed;

  public static final int sat = 0x7f1202ee;

  public static final int save = 0x7f1202ef;

  public static final int save_error = 0x7f1202f0;

  public static final int saving_image = 0x7f1202f1;

  public static final int say_something = 0x7f1202f2;

  public static final int school_activity = 0x7f1202f3;

  public static final int school_message = 0x7f1202f4;

  public static final int school_videos = 0x7f1202f5;

  public static final int search = 0x7f1202f6;

  public static final int search_chat_item = 0x7f1202f7;

  public static final int search_menu_title = 0x7f1202f8;

  public static final int search_student = 0x7f1202f9;

  public static final int secrethint = 0x7f1202fa;

  public static final int secrethintagain = 0x7f1202fb;

  public static final int select_all = 0x7f1202fc;

  public static final int select_articles = 0x7f1202fd;

  public static final int selectbg = 0x7f1202fe;

  public static final int send_danmu = 0x7f1202ff;

  public static final int service_agreement = 0x7f120300;

  public static final int share_ = 0x7f120301;

  public static final int smooth = 0x7f120302;

  /**
   * Entry 0x0303 (771), first of seventeen fields with this prefix. "footer" names precede
   * "header" names, since 'f' precedes 'h'.
   */
  public static final int srl_component_falsify = 0x7f120303;

  public static final int srl_content_empty = 0x7f120304;

  public static final int srl_footer_failed = 0x7f120305;

  public static final int srl_footer_finish = 0x7f120306;

  public static final int srl_footer_loading = 0x7f120307;

  public static final int srl_footer_nothing = 0x7f120308;

  public static final int srl_footer_pulling = 0x7f120309;

  public static final int srl_footer_refreshing = 0x7f12030a;

  public static final int srl_footer_release = 0x7f12030b;

  public static final int srl_header_failed = 0x7f12030c;

  public static final int srl_header_finish = 0x7f12030d;

  public static final int srl_header_loading = 0x7f12030e;

  public static final int srl_header_pulling = 0x7f12030f;

  public static final int srl_header_refreshing = 0x7f120310;

  public static final int srl_header_release = 0x7f120311;

  public static final int srl_header_secondary = 0x7f120312;

  public static final int srl_header_update = 0x7f120313;

  public static final int srn_drawer_close = 0x7f120314;

  public static final int srn_drawer_open = 0x7f120315;

  public static final int srn_ex_bad_content_view = 0x7f120316;

  public static final int srn_ex_no_menu_view = 0x7f120317;

  public static final int state_idle = 0x7f120318;

  public static final int state_pending = 0x7f120319;

  public static final int state_running = 0x7f12031a;

  public static final int state_unknown = 0x7f12031b;

  public static final int status_bar_notification_info_overflow = 0x7f12031c;

  /**
   * Entry 0x031d (797). The camel-case names starting "stf" precede "stf_retry" two entries later:
   * their fourth characters are capitals, which sort before '_'. "stfRetryButtonText" therefore
   * lands immediately ahead of "stf_retry".
   */
  public static final int stfEmptyMessage = 0x7f12031d;

  public static final int stfErrorMessage = 0x7f12031e;

  public static final int stfLoadingMessage = 0x7f12031f;

  public static final int stfLocationOffMessage = 0x7f120320;

  public static final int stfOfflineMessage = 0x7f120321;

  public static final int stfRetryButtonText = 0x7f120322;

  public static final int stf_retry = 0x7f120323;

  public static final int stickers = 0x7f120324;

  /**
   * Entry 0x0325. The "str…" camel-case block follows "stickers" because 'r' (0x72) sorts after
   * 'i' (0x69). Inside the block, "Network" names precede "Notification", "Toast" and "Upgrade"
   * names by capital-letter order.
   */
  public static final int strNetworkTipsCancelBtn = 0x7f120325;

  public static final int strNetworkTipsConfirmBtn = 0x7f120326;

  public static final int strNetworkTipsMessage = 0x7f120327;

  public static final int strNetworkTipsTitle = 0x7f120328;

  public static final int strNotificationClickToContinue = 0x7f120329;

  public static final int strNotificationClickToInstall = 0x7f12032a;

  public static final int strNotificationClickToRetry = 0x7f12032b;

  public static final int strNotificationClickToView = 0x7f12032c;

  public static final int strNotificationDownloadError = 0x7f12032d;

  public static final int strNotificationDownloadSucc = 0x7f12032e;

  public static final int strNotificationDownloading = 0x7f12032f;

  public static final int strNotificationHaveNewVersion = 0x7f120330;

  public static final int strToastCheckUpgradeError = 0x7f120331;

  public static final int strToastCheckingUpgrade = 0x7f120332;

  /**
   * Entry 0x0333 (819). "strToastYourAreTheLatestVersion" is spelled as it stands. Its position
   * after "strToastCheckingUpgrade" follows from 'Y' sorting after 'C'.
   */
  public static final int strToastYourAreTheLatestVersion = 0x7f120333;

  public static final int strUpgradeDialogCancelBtn = 0x7f120334;

  public static final int strUpgradeDialogContinueBtn = 0x7f120335;

  public static final int strUpgradeDialogFeatureLabel = 0x7f120336;

  public static final int strUpgradeDialogFileSizeLabel = 0x7f120337;

  public static final int strUpgradeDialogInstallBtn = 0x7f120338;

  public static final int strUpgradeDialogRetryBtn = 0x7f120339;

  public static final int strUpgradeDialogUpdateTimeLabel = 0x7f12033a;

  public static final int strUpgradeDialogUpgradeBtn = 0x7f12033b;

  public static final int strUpgradeDialogVersionLabel = 0x7f12033c;

  public static final int student_bind_approve = 0x7f12033d;

  public static final int submit = 0x7f12033e;

  public static final int submit_enter = 0x7f12033f;

  public static final int submit_message = 0x7f120340;

  public static final int submit_now = 0x7f120341;

  /**
   * Entry 0x0342. Nearby names "sure", "sured", "sured_leave" and "sured_medicine" illustrate the
   * prefix rule twice: each shorter name comes first, and "_leave" precedes "_medicine" by 'l'
   * before 'm'.
   */
  public static final int sun = 0x7f120342;

  public static final int sure = 0x7f120343;

  public static final int sured = 0x7f120344;

  public static final int sured_leave = 0x7f120345;

  public static final int sured_medicine = 0x7f120346;

  public static final int survey_task = 0x7f120347;

  public static final int symptoms = 0x7f120348;

  public static final int symptoms_hint = 0x7f120349;

  public static final int system_default_channel = 0x7f12034a;

  public static final int system_message = 0x7f12034b;

  public static final int task_list = 0x7f12034c;

  public static final int tasks_manager_demo_name = 0x7f12034d;

  public static final int team_photos = 0x7f12034e;

  public static final int text = 0x7f12034f;

  public static final int the_group_unable_to_speak = 0x7f120350;

  public static final int thu = 0x7f120351;

  public static final int tip_content = 0x7f120352;

  public static final int tip_content2 = 0x7f120353;

  public static final int tip_feed = 0x7f120354;

  public static final int to_add = 0x7f120355;

  public static final int toast_cannot_retrieve_cropped_image = 0x7f120356;

  public static final int trimmed_done = 0x7f120357;

  public static final int trimming = 0x7f120358;

  public static final int tue = 0x7f120359;

  /**
   * Entry 0x035a (858), the first of eight fields sharing this prefix. It follows "tue" because
   * 'u' (0x75) sorts after 't' (0x74).
   */
  public static final int ucrop_crop = 0x7f12035a;

  public static final int ucrop_error_input_data_is_absent = 0x7f12035b;

  public static final int ucrop_label_edit_photo = 0x7f12035c;

  public static final int ucrop_label_original = 0x7f12035d;

  public static final int ucrop_menu_crop = 0x7f12035e;

  public static final int ucrop_mutate_exception_hint = 0x7f12035f;

  public static final int ucrop_rotate = 0x7f120360;

  public static final int ucrop_scale = 0x7f120361;

  public static final int un_finished = 0x7f120362;

  public static final int un_sure = 0x7f120363;

  public static final int un_sure_leave = 0x7f120364;

  /**
   * Entry 0x0365. The name is used exactly as written, and its place after "un_sure_leave" follows
   * from 'm' sorting after 'l'.
   */
  public static final int un_sure_medicice = 0x7f120365;

  public static final int unknown_error = 0x7f120366;

  public static final int unread_notification = 0x7f120367;

  public static final int update_version = 0x7f120368;

  public static final int upload = 0x7f120369;

  public static final int upload_list = 0x7f12036a;

  public static final int upload_photo = 0x7f12036b;

  public static final int upload_photo_success = 0x7f12036c;

  public static final int upload_pic = 0x7f12036d;

  public static final int upload_video = 0x7f12036e;

  /**
   * Entry 0x036f. Camel-case names sort by raw character codes too: "useCodeLogin" precedes
   * "useZhiWenLogin" because 'C' (0x43) sorts before 'Z' (0x5A). Both follow "upload_video"
   * because 's' sorts after 'p'.
   */
  public static final int useCodeLogin = 0x7f12036f;

  public static final int useZhiWenLogin = 0x7f120370;

  public static final int vabrate = 0x7f120371;

  public static final int video_edit_segment = 0x7f120372;

  public static final int video_expired_tip = 0x7f120373;

  public static final int video_shoot_tip = 0x7f120374;

  public static final int wed = 0x7f120375;

  public static final int week_cook_book = 0x7f120376;

  public static final int weixin_payment = 0x7f120377;

  public static final int white_skin = 0x7f120378;

  /**
   * Entry 0x0379 (889). Three short fields with this prefix come next, then the final 30-entry
   * block. That block sorts after them because 'u' (0x75) sorts after 'p' (0x70).
   */
  public static final int xpopup_cancel = 0x7f120379;

  public static final int xpopup_ok = 0x7f12037a;

  public static final int xpopup_save = 0x7f12037b;

  public static final int xui_bottom_behavior = 0x7f12037c;

  public static final int xui_count_down_finish = 0x7f12037d;

  public static final int xui_float_behavior = 0x7f12037e;

  public static final int xui_jump = 0x7f12037f;

  public static final int xui_lab_button_cancel = 0x7f120380;

  public static final int xui_lab_button_reset = 0x7f120381;

  public static final int xui_lab_button_submit = 0x7f120382;

  public static final int xui_met_input_error = 0x7f120383;

  public static final int xui_met_not_allow_empty = 0x7f120384;

  public static final int xui_picker_view_cancel = 0x7f120385;

  public static final int xui_picker_view_day = 0x7f120386;

  public static final int xui_picker_view_hours = 0x7f120387;

  public static final int xui_picker_view_minutes = 0x7f120388;

  public static final int xui_picker_view_month = 0x7f120389;

  public static final int xui_picker_view_seconds = 0x7f12038a;

  public static final int xui_picker_view_submit = 0x7f12038b;

  public static final int xui_picker_view_year = 0x7f12038c;

  public static final int xui_preview_count_string = 0x7f12038d;

  public static final int xui_preview_play_failed = 0x7f12038e;

  public static final int xui_preview_video_path_error = 0x7f12038f;

  public static final int xui_search_hint = 0x7f120390;

  public static final int xui_tip_empty_message = 0x7f120391;

  public static final int xui_tip_error_message = 0x7f120392;

  public static final int xui_tip_expand = 0x7f120393;

  public static final int xui_tip_loading_message = 0x7f120394;

  public static final int xui_tip_no_network = 0x7f120395;

  public static final int xui_tip_no_recognize_speech = 0x7f120396;

  public static final int xui_tip_retry = 0x7f120397;

  public static final int xui_tip_shrink = 0x7f120398;

  public static final int xui_title_behavior = 0x7f120399;

  /**
   * Last entry, 0x039a. In decimal that is 768 + 144 + 10 = 922, so with entry 0 being Day the
   * class holds 923 IDs. The largest value, 0x7f12039a, is still a positive int, because the top
   * byte 0x7f is below 0x80. The 16-bit entry field has room up to 0xffff.
   */
  public static final int xui_try_immediately = 0x7f12039a;

  /**
   * A private no-argument constructor replaces the default public one, so no code outside this
   * class can write new R$string(). The constants are reached only through the class name.
   */
  private R$string() {}
}
