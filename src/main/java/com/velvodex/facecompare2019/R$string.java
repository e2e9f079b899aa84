/*
 * Maps each string resource name to a fixed int identifier, so Java code can name a piece of text
 * by constant instead of looking it up by name. Every member is a public static final int. The
 * values rise strictly from top to bottom, so no two names share an identifier. Callers pass one
 * of these ints to a lookup such as Context.getString or Resources.getString, which returns the
 * text for the device's current configuration. The class holds no state beyond these constants and
 * cannot be instantiated or extended.
 */
package com.velvodex.facecompare2019;

/**
 * Declared final, with only static members and a private constructor, so the class works purely as
 * a holder of names. The $ in its name is an ordinary legal identifier character in Java.
 */
public final class R$string {
    /**
     * Each field is static final and set from a literal, which makes it a compile-time constant.
     * javac copies the number into every class that reads it, so changing a value here does
     * nothing in callers that are already compiled until they are rebuilt as well. Passing AMRGo
     * to getString returns the text stored under 2131951616. Passing an int that the resource
     * table does not hold makes Resources throw Resources.NotFoundException.
     */
    public static final int AMRGo = 2131951616;
    /**
     * Here the spacing is one, so AMRVersion equals AMRGo + 1 (2131951616 + 1 = 2131951617). The
     * spacing does not hold for the whole list, so code should always use the named constant and
     * never compute an id from a neighbour.
     */
    public static final int AMRVersion = 2131951617;
    /**
     * Because these are constant expressions, they may be used as case labels in a switch. The
     * values strictly ascend, so no two labels taken from this class can collide and trigger a
     * duplicate-case compile error.
     */
    public static final int AMR_experiment_detail = 2131951618;
    public static final int AMR_text_ad = 2131951619;
    public static final int AMR_text_ad_all_caps = 2131951620;
    public static final int AMR_text_adv_id = 2131951621;
    public static final int AMR_text_amr_sdk_version = 2131951622;
    public static final int AMR_text_app_id = 2131951623;
    public static final int AMR_text_available_networks = 2131951624;
    public static final int AMR_text_back = 2131951625;
    public static final int AMR_text_c = 2131951626;
    public static final int AMR_text_calculated = 2131951627;
    public static final int AMR_text_deneme = 2131951628;
    public static final int AMR_text_info_big = 2131951629;
    public static final int AMR_text_install = 2131951630;
    public static final int AMR_text_n = 2131951631;
    public static final int AMR_text_network = 2131951632;
    public static final int AMR_text_only_line = 2131951633;
    public static final int AMR_text_panel_popup_info = 2131951634;
    /**
     * These are plain ints, and nothing in the type system ties them to string resources. Passing
     * one where a layout, drawable or other resource id is expected compiles without any warning
     * from javac, so the mix-up only appears at run time.
     */
    public static final int AMR_text_priority_1 = 2131951635;
    public static final int AMR_text_raw = 2131951636;
    public static final int AMR_text_read_more = 2131951637;
    public static final int AMR_text_s = 2131951638;
    public static final int AMR_text_sdk_information = 2131951639;
    public static final int AMR_text_sdk_version = 2131951640;
    public static final int AMR_text_sponsored = 2131951641;
    public static final int AMR_text_test_i = 2131951642;
    public static final int AMR_text_test_suite_adapterVersion = 2131951643;
    public static final int AMR_text_test_suite_appVer = 2131951644;
    public static final int AMR_text_test_suite_checkErrors = 2131951645;
    public static final int AMR_text_test_suite_consent = 2131951646;
    public static final int AMR_text_test_suite_error = 2131951647;
    public static final int AMR_text_test_suite_errorInfo = 2131951648;
    public static final int AMR_text_test_suite_getZones = 2131951649;
    public static final int AMR_text_test_suite_isChild = 2131951650;
    public static final int AMR_text_test_suite_load = 2131951651;
    public static final int AMR_text_test_suite_name = 2131951652;
    public static final int AMR_text_test_suite_network = 2131951653;
    public static final int AMR_text_test_suite_networkError = 2131951654;
    /**
     * The singular and plural entries on this and the next line have separate ids. Code that picks
     * between them must choose the constant itself, because the int carries no count or quantity
     * information.
     */
    public static final int AMR_text_test_suite_networkPlural = 2131951655;
    public static final int AMR_text_test_suite_networkSingular = 2131951656;
    public static final int AMR_text_test_suite_noError = 2131951657;
    public static final int AMR_text_test_suite_noErrorInfo = 2131951658;
    public static final int AMR_text_test_suite_placement = 2131951659;
    public static final int AMR_text_test_suite_privacyStatus = 2131951660;
    public static final int AMR_text_test_suite_sdkVersion = 2131951661;
    public static final int AMR_text_test_suite_show = 2131951662;
    public static final int AMR_text_test_suite_supAdTypes = 2131951663;
    public static final int AMR_text_test_suite_title = 2131951664;
    public static final int AMR_text_test_suite_wait = 2131951665;
    public static final int AMR_text_test_suite_zone = 2131951666;
    public static final int AMR_text_weight_fp = 2131951667;
    public static final int AMR_text_x = 2131951668;
    /**
     * A worked example of position and value in this stretch: AdMost_go_text is the 54th constant
     * from the top. Its value is therefore AMRGo plus 53, that is 2131951616 + 53 = 2131951669.
     */
    public static final int AdMost_go_text = 2131951669;
    public static final int AdMost_loading = 2131951670;
    public static final int AdMost_text_ad_all_caps = 2131951671;
    public static final int AdMost_text_skip = 2131951672;
    public static final int AdMost_text_sponsored = 2131951673;
    public static final int AdMost_text_x = 2131951674;
    public static final int AdMost_video_close = 2131951675;
    public static final int AdMost_video_connection_explanation = 2131951676;
    public static final int AdMost_video_connection_title = 2131951677;
    public static final int AdMost_video_continue = 2131951678;
    /**
     * Names are mostly in ASCII order, which places capitalised prefixes before lower-case ones,
     * since 'A' (65) to 'Z' (90) sort below 'a' (97). That is why the two capitalised groups above
     * come before abc_. The values follow the same order, so abc_action_bar_home_description is
     * 2131951616 + 63 = 2131951679.
     */
    public static final int abc_action_bar_home_description = 2131951679;
    public static final int abc_action_bar_up_description = 2131951680;
    public static final int abc_action_menu_overflow_description = 2131951681;
    public static final int abc_action_mode_done = 2131951682;
    public static final int abc_activity_chooser_view_see_all = 2131951683;
    public static final int abc_activitychooserview_choose_application = 2131951684;
    public static final int abc_capital_off = 2131951685;
    public static final int abc_capital_on = 2131951686;
    public static final int abc_menu_alt_shortcut_label = 2131951687;
    public static final int abc_menu_ctrl_shortcut_label = 2131951688;
    public static final int abc_menu_delete_shortcut_label = 2131951689;
    public static final int abc_menu_enter_shortcut_label = 2131951690;
    public static final int abc_menu_function_shortcut_label = 2131951691;
    public static final int abc_menu_meta_shortcut_label = 2131951692;
    public static final int abc_menu_shift_shortcut_label = 2131951693;
    public static final int abc_menu_space_shortcut_label = 2131951694;
    public static final int abc_menu_sym_shortcut_label = 2131951695;
    public static final int abc_prepend_shortcut_label = 2131951696;
    public static final int abc_search_hint = 2131951697;
    public static final int abc_searchview_description_clear = 2131951698;
    public static final int abc_searchview_description_query = 2131951699;
    public static final int abc_searchview_description_search = 2131951700;
    public static final int abc_searchview_description_submit = 2131951701;
    public static final int abc_searchview_description_voice = 2131951702;
    public static final int abc_shareactionprovider_share_with = 2131951703;
    public static final int abc_shareactionprovider_share_with_application = 2131951704;
    public static final int abc_toolbar_collapse_description = 2131951705;
    public static final int action_gold = 2131951706;
    public static final int action_settings = 2131951707;
    /**
     * Entries here and further down whose names end in _token, _id or _key still hold only an int
     * handle. Whatever text lies behind each name lives in the resource table and is read at run
     * time through getString, not stored in this class.
     */
    public static final int adjust_app_token = 2131951708;
    public static final int adjust_event_banner = 2131951709;
    public static final int adjust_event_default_notif = 2131951710;
    public static final int adjust_event_inters = 2131951711;
    public static final int adjust_event_native = 2131951712;
    public static final int adjust_event_native_banner = 2131951713;
    public static final int adjust_event_popup_ads = 2131951714;
    public static final int adjust_event_rate = 2131951715;
    public static final int adjust_event_share = 2131951716;
    public static final int adjust_info_1 = 2131951717;
    public static final int adjust_info_2 = 2131951718;
    public static final int adjust_info_3 = 2131951719;
    public static final int adjust_info_4 = 2131951720;
    public static final int adjust_secret_id = 2131951721;
    /**
     * Several prefixes repeat the same suffixes, for example adm_cm2_share and adm_pe_share, or
     * adm_cm2_save and adm_pe_save. Each has its own id (2131951749 versus 2131951830 for the
     * share pair). Editing or removing the text behind one leaves the other untouched, and code
     * must pick the one for its own screen.
     */
    public static final int adm_br_select_image_first = 2131951722;
    public static final int adm_cm2_action_sort = 2131951723;
    public static final int adm_cm2_ad = 2131951724;
    public static final int adm_cm2_add_text = 2131951725;
    public static final int adm_cm2_all_image = 2131951726;
    public static final int adm_cm2_cannot_find_share_app = 2131951727;
    public static final int adm_cm2_choose_an_app = 2131951728;
    public static final int adm_cm2_collage = 2131951729;
    public static final int adm_cm2_collage_maker = 2131951730;
    public static final int adm_cm2_dialog_discard_title = 2131951731;
    public static final int adm_cm2_discard = 2131951732;
    public static final int adm_cm2_failed_to_share = 2131951733;
    public static final int adm_cm2_failure = 2131951734;
    public static final int adm_cm2_label_background = 2131951735;
    public static final int adm_cm2_label_background_full_screen = 2131951736;
    public static final int adm_cm2_label_background_height = 2131951737;
    public static final int adm_cm2_label_background_radius = 2131951738;
    public static final int adm_cm2_label_background_width = 2131951739;
    public static final int adm_cm2_label_text = 2131951740;
    public static final int adm_cm2_label_text_fonts = 2131951741;
    public static final int adm_cm2_label_text_shadow = 2131951742;
    public static final int adm_cm2_label_text_size = 2131951743;
    public static final int adm_cm2_limit_n_images = 2131951744;
    public static final int adm_cm2_name_album = 2131951745;
    public static final int adm_cm2_other = 2131951746;
    public static final int adm_cm2_please_select_n_images = 2131951747;
    public static final int adm_cm2_save = 2131951748;
    public static final int adm_cm2_share = 2131951749;
    public static final int adm_cm2_tap_to_select = 2131951750;
    public static final int adm_cm2_text_images = 2131951751;
    public static final int adm_cm2_text_new = 2131951752;
    public static final int adm_cm2_text_title_activity_album = 2131951753;
    public static final int adm_cm2_text_title_dialog_sort_by_album = 2131951754;
    public static final int adm_cm2_text_title_dialog_sort_by_photo = 2131951755;
    public static final int adm_cm2_tool_bg = 2131951756;
    public static final int adm_cm2_tool_blur = 2131951757;
    public static final int adm_cm2_tool_border = 2131951758;
    public static final int adm_cm2_tool_change = 2131951759;
    public static final int adm_cm2_tool_color = 2131951760;
    public static final int adm_cm2_tool_crop = 2131951761;
    public static final int adm_cm2_tool_filter = 2131951762;
    public static final int adm_cm2_tool_gradient = 2131951763;
    public static final int adm_cm2_tool_h_flip = 2131951764;
    public static final int adm_cm2_tool_layout = 2131951765;
    public static final int adm_cm2_tool_ratio = 2131951766;
    public static final int adm_cm2_tool_rotate = 2131951767;
    public static final int adm_cm2_tool_sticker = 2131951768;
    public static final int adm_cm2_tool_v_flip = 2131951769;
    public static final int adm_cm2_use_as = 2131951770;
    /**
     * This prefix starts a new block at 2131951771, right after adm_cm2_use_as at 2131951770.
     * Block boundaries are marked only by the names, and no constant in the class records where a
     * group begins or ends.
     */
    public static final int adm_cropper_add_text = 2131951771;
    public static final int adm_cropper_another_image_tooltip = 2131951772;
    public static final int adm_cropper_back = 2131951773;
    public static final int adm_cropper_button_change_background = 2131951774;
    public static final int adm_cropper_camera = 2131951775;
    public static final int adm_cropper_crop_another_image = 2131951776;
    public static final int adm_cropper_crop_tools_auto = 2131951777;
    public static final int adm_cropper_crop_tools_freehand = 2131951778;
    public static final int adm_cropper_crop_tools_oval = 2131951779;
    public static final int adm_cropper_crop_tools_rectangle = 2131951780;
    public static final int adm_cropper_crop_tools_rotate = 2131951781;
    public static final int adm_cropper_dialog_ok = 2131951782;
    public static final int adm_cropper_done = 2131951783;
    public static final int adm_cropper_error_saving_image_to_file = 2131951784;
    public static final int adm_cropper_font_bold = 2131951785;
    public static final int adm_cropper_font_marker = 2131951786;
    public static final int adm_cropper_font_normal = 2131951787;
    public static final int adm_cropper_font_scary = 2131951788;
    public static final int adm_cropper_font_script = 2131951789;
    public static final int adm_cropper_gallery = 2131951790;
    public static final int adm_cropper_image_picker_folder = 2131951791;
    public static final int adm_cropper_image_picker_tap_to_select = 2131951792;
    public static final int adm_cropper_make_selection_within_image_boundary = 2131951793;
    public static final int adm_cropper_nothing_to_save = 2131951794;
    public static final int adm_cropper_save = 2131951795;
    public static final int adm_cropper_share = 2131951796;
    public static final int adm_cropper_sticker_image_source_select = 2131951797;
    public static final int adm_cropper_wait_processing = 2131951798;
    /**
     * The adm_pe_ block runs from 2131951799 to 2131951861, 63 consecutive ids. Any code that
     * treats these as a range must list the names explicitly instead of looping from the first
     * value to the last.
     */
    public static final int adm_pe_ad = 2131951799;
    public static final int adm_pe_add_text = 2131951800;
    public static final int adm_pe_all_image = 2131951801;
    public static final int adm_pe_appbar_scrolling_view_behavior = 2131951802;
    public static final int adm_pe_brightness = 2131951803;
    public static final int adm_pe_cannot_find_share_app = 2131951804;
    public static final int adm_pe_choose_an_app = 2131951805;
    public static final int adm_pe_contrast = 2131951806;
    public static final int adm_pe_dialog_discard_title = 2131951807;
    public static final int adm_pe_discard = 2131951808;
    public static final int adm_pe_draw_to_splash = 2131951809;
    public static final int adm_pe_error_cannot_open_image = 2131951810;
    public static final int adm_pe_failed_to_share = 2131951811;
    public static final int adm_pe_failure = 2131951812;
    public static final int adm_pe_got_it = 2131951813;
    public static final int adm_pe_label_background = 2131951814;
    public static final int adm_pe_label_background_full_screen = 2131951815;
    public static final int adm_pe_label_background_height = 2131951816;
    public static final int adm_pe_label_background_radius = 2131951817;
    public static final int adm_pe_label_background_width = 2131951818;
    public static final int adm_pe_label_text = 2131951819;
    public static final int adm_pe_label_text_fonts = 2131951820;
    public static final int adm_pe_label_text_shadow = 2131951821;
    public static final int adm_pe_label_text_size = 2131951822;
    public static final int adm_pe_other = 2131951823;
    public static final int adm_pe_photo_editor = 2131951824;
    public static final int adm_pe_pinch_to_zoom_in_out = 2131951825;
    public static final int adm_pe_reset = 2131951826;
    public static final int adm_pe_saturation = 2131951827;
    public static final int adm_pe_save = 2131951828;
    public static final int adm_pe_shape = 2131951829;
    public static final int adm_pe_share = 2131951830;
    public static final int adm_pe_sharpen = 2131951831;
    public static final int adm_pe_something_went_wrong = 2131951832;
    public static final int adm_pe_tap_to_select = 2131951833;
    public static final int adm_pe_text_new = 2131951834;
    public static final int adm_pe_tool_adjust = 2131951835;
    public static final int adm_pe_tool_background = 2131951836;
    public static final int adm_pe_tool_beauty = 2131951837;
    public static final int adm_pe_tool_bg = 2131951838;
    public static final int adm_pe_tool_blur = 2131951839;
    public static final int adm_pe_tool_body_warper = 2131951840;
    public static final int adm_pe_tool_boobs = 2131951841;
    public static final int adm_pe_tool_border = 2131951842;
    public static final int adm_pe_tool_brush = 2131951843;
    public static final int adm_pe_tool_crop = 2131951844;
    public static final int adm_pe_tool_draw = 2131951845;
    public static final int adm_pe_tool_face = 2131951846;
    public static final int adm_pe_tool_filter = 2131951847;
    public static final int adm_pe_tool_fit = 2131951848;
    public static final int adm_pe_tool_hips = 2131951849;
    public static final int adm_pe_tool_layout = 2131951850;
    public static final int adm_pe_tool_magic = 2131951851;
    public static final int adm_pe_tool_mosaic = 2131951852;
    public static final int adm_pe_tool_neon = 2131951853;
    public static final int adm_pe_tool_overlay = 2131951854;
    public static final int adm_pe_tool_pencil = 2131951855;
    public static final int adm_pe_tool_ratio = 2131951856;
    public static final int adm_pe_tool_splash = 2131951857;
    public static final int adm_pe_tool_sticker = 2131951858;
    public static final int adm_pe_tool_waist = 2131951859;
    public static final int adm_pe_touch_n_drag_to_warp = 2131951860;
    public static final int adm_pe_use_as = 2131951861;
    /**
     * Entries sharing the adm_popup_rate_ prefix sit next to each other only because of sorting.
     * Adding a name that sorts between existing ones would shift every later value by one, which
     * is why callers must refer to names and not literals.
     */
    public static final int adm_popup_rate_cancel = 2131951862;
    public static final int adm_popup_rate_feedback = 2131951863;
    public static final int adm_popup_rate_like_app = 2131951864;
    public static final int adm_popup_rate_like_content = 2131951865;
    public static final int adm_popup_rate_store = 2131951866;
    public static final int adm_popup_rate_submit = 2131951867;
    public static final int adm_popup_rate_thanks = 2131951868;
    public static final int adm_popup_rate_us = 2131951869;
    public static final int adm_tutorial_dont_show_again = 2131951870;
    public static final int adm_tutorial_goto_app = 2131951871;
    public static final int adm_tutorial_loading = 2131951872;
    public static final int adm_tutorial_next = 2131951873;
    public static final int adm_tutorial_redirecting = 2131951874;
    public static final int adm_utils_choose_photo = 2131951875;
    public static final int adm_utils_denied_message = 2131951876;
    public static final int adm_utils_denied_title = 2131951877;
    public static final int adm_utils_go_to_settings = 2131951878;
    public static final int adm_utils_saved_to_gallery = 2131951879;
    public static final int adm_utils_saved_to_gallery_error = 2131951880;
    public static final int admcla_app_directory_name = 2131951881;
    /**
     * The admcla_c_ entries form one run of eighteen ids, 2131951882 through 2131951899, in the
     * same order as their names. Code that offers a choice among them must hold its own list of
     * these constants, because nothing here groups them.
     */
    public static final int admcla_c_all = 2131951882;
    public static final int admcla_c_arg = 2131951883;
    public static final int admcla_c_bra = 2131951884;
    public static final int admcla_c_can = 2131951885;
    public static final int admcla_c_che = 2131951886;
    public static final int admcla_c_deu = 2131951887;
    public static final int admcla_c_dnk = 2131951888;
    public static final int admcla_c_esp = 2131951889;
    public static final int admcla_c_fra = 2131951890;
    public static final int admcla_c_gbr = 2131951891;
    public static final int admcla_c_ita = 2131951892;
    public static final int admcla_c_nor = 2131951893;
    public static final int admcla_c_rou = 2131951894;
    public static final int admcla_c_rus = 2131951895;
    public static final int admcla_c_tur = 2131951896;
    public static final int admcla_c_ukr = 2131951897;
    public static final int admcla_c_usa = 2131951898;
    public static final int admcla_c_zaf = 2131951899;
    public static final int admcla_categories = 2131951900;
    public static final int admcla_celeb_look_alike = 2131951901;
    public static final int admcla_celebrity_result_title = 2131951902;
    public static final int admcla_choose_photo = 2131951903;
    public static final int admcla_compare_now = 2131951904;
    public static final int admcla_continue = 2131951905;
    public static final int admcla_download = 2131951906;
    public static final int admcla_error = 2131951907;
    /**
     * These four entries differ only by a numeric suffix, with ids 2131951908 to 2131951911. A
     * caller choosing one by index must map the index to the constant itself, for example with an
     * array of the four names, rather than adding the index to the first id.
     */
    public static final int admcla_face_detect_1 = 2131951908;
    public static final int admcla_face_detect_2 = 2131951909;
    public static final int admcla_face_detect_3 = 2131951910;
    public static final int admcla_face_detect_4 = 2131951911;
    public static final int admcla_face_detect_empty = 2131951912;
    public static final int admcla_face_detect_error = 2131951913;
    public static final int admcla_face_detect_no_face = 2131951914;
    public static final int admcla_featured_categories = 2131951915;
    public static final int admcla_female = 2131951916;
    public static final int admcla_gif = 2131951917;
    public static final int admcla_male = 2131951918;
    public static final int admcla_no_category_country = 2131951919;
    public static final int admcla_no_face_error = 2131951920;
    public static final int admcla_no_face_image = 2131951921;
    public static final int admcla_no_instagram_app = 2131951922;
    public static final int admcla_no_match_found = 2131951923;
    public static final int admcla_photo = 2131951924;
    public static final int admcla_result_gallery_save = 2131951925;
    public static final int admcla_result_gallery_save_error = 2131951926;
    public static final int admcla_result_num_info = 2131951927;
    public static final int admcla_retry = 2131951928;
    public static final int admcla_select_category = 2131951929;
    public static final int admcla_select_country = 2131951930;
    public static final int admcla_select_country_msg = 2131951931;
    public static final int admcla_select_gender = 2131951932;
    public static final int admcla_select_gender_msg = 2131951933;
    public static final int admcla_share = 2131951934;
    public static final int admcla_share_text = 2131951935;
    public static final int admcla_share_via = 2131951936;
    public static final int admcla_similarity_level = 2131951937;
    public static final int admcla_start = 2131951938;
    public static final int admcla_take_a_photo_or = 2131951939;
    public static final int admob_app_id = 2131951940;
    /**
     * This value is two above the constant on the previous line rather than one. From here on, an
     * entry's value is no longer AMRGo plus its zero-based position. This is one more reason to
     * always use the names and never compute ids by arithmetic.
     */
    public static final int admost_gdpr_personalize = 2131951942;
    public static final int admost_gdpr_text = 2131951943;
    public static final int admost_gdpr_title = 2131951944;
    public static final int admost_gdpr_yes = 2131951945;
    /**
     * A worked example after that step: app_name is the 330th constant, so AMRGo + 329 would give
     * 2131951945. Its actual value is 2131951946, one more, because of the step of two above.
     */
    public static final int app_name = 2131951946;
    public static final int appbar_scrolling_view_behavior = 2131951947;
    public static final int apps_apps = 2131951948;
    public static final int apps_usage = 2131951949;
    public static final int birthday_match = 2131951950;
    public static final int birthday_match_with_celebrities = 2131951951;
    public static final int bmi = 2131951952;
    public static final int body_match_nindex = 2131951953;
    public static final int body_resizer = 2131951954;
    public static final int bottom_sheet_behavior = 2131951955;
    public static final int btn2_txt = 2131951956;
    public static final int btn_txt = 2131951957;
    public static final int celeb_not_found = 2131951958;
    public static final int change_background = 2131951959;
    public static final int character_counter_content_description = 2131951960;
    public static final int character_counter_overflowed_content_description = 2131951961;
    public static final int character_counter_pattern = 2131951962;
    public static final int chip_text = 2131951963;
    public static final int chooser = 2131951964;
    public static final int clear_text_end_icon_content_description = 2131951965;
    public static final int com_crashlytics_android_build_id = 2131951966;
    public static final int common_google_play_services_enable_button = 2131951967;
    public static final int common_google_play_services_enable_text = 2131951968;
    public static final int common_google_play_services_enable_title = 2131951969;
    public static final int common_google_play_services_install_button = 2131951970;
    public static final int common_google_play_services_install_text = 2131951971;
    public static final int common_google_play_services_install_title = 2131951972;
    public static final int common_google_play_services_notification_channel_name = 2131951973;
    public static final int common_google_play_services_notification_ticker = 2131951974;
    public static final int common_google_play_services_unknown_issue = 2131951975;
    public static final int common_google_play_services_unsupported_text = 2131951976;
    public static final int common_google_play_services_update_button = 2131951977;
    public static final int common_google_play_services_update_text = 2131951978;
    public static final int common_google_play_services_update_title = 2131951979;
    public static final int common_google_play_services_updating_text = 2131951980;
    public static final int common_google_play_services_wear_update_text = 2131951981;
    public static final int common_open_on_phone = 2131951982;
    public static final int common_signin_button_text = 2131951983;
    public static final int common_signin_button_text_long = 2131951984;
    public static final int connection_failure = 2131951985;
    public static final int copy = 2131951986;
    public static final int copy_toast_msg = 2131951987;
    public static final int default_web_client_id = 2131951988;
    public static final int define_materialstyleddialogs = 2131951989;
    public static final int dont_show_again = 2131951990;
    public static final int download = 2131951991;
    public static final int downloading_content_message = 2131951992;
    public static final int downloading_content_title = 2131951993;
    public static final int earn_gold_dialog_message = 2131951994;
    public static final int earn_gold_dialog_share = 2131951995;
    public static final int earn_gold_dialog_title = 2131951996;
    public static final int earn_gold_dialog_watch = 2131951997;
    public static final int earn_gold_rewarded_error = 2131951998;
    public static final int easy_access_text = 2131951999;
    public static final int easy_access_title = 2131952000;
    public static final int ef_camera = 2131952001;
    public static final int ef_content_desc_folder = 2131952002;
    public static final int ef_content_desc_image = 2131952003;
    public static final int ef_done = 2131952004;
    public static final int ef_error_create_image_file = 2131952005;
    public static final int ef_error_no_camera = 2131952006;
    public static final int ef_error_null_cursor = 2131952007;
    public static final int ef_gif = 2131952008;
    public static final int ef_ltitle_permission_denied = 2131952009;
    public static final int ef_msg_empty_images = 2131952010;
    public static final int ef_msg_limit_images = 2131952011;
    public static final int ef_msg_no_camera_permission = 2131952012;
    public static final int ef_msg_no_write_external_permission = 2131952013;
    public static final int ef_ok = 2131952014;
    public static final int ef_permission_write_external_rationale = 2131952015;
    public static final int ef_selected = 2131952016;
    public static final int ef_selected_with_limit = 2131952017;
    public static final int ef_title_folder = 2131952018;
    public static final int ef_title_select_image = 2131952019;
    public static final int ef_video = 2131952020;
    public static final int error = 2131952021;
    public static final int error_icon_content_description = 2131952022;
    public static final int expand_button_title = 2131952023;
    public static final int exposed_dropdown_menu_content_description = 2131952024;
    public static final int fab_transformation_scrim_behavior = 2131952025;
    public static final int fab_transformation_sheet_behavior = 2131952026;
    public static final int facebook_app_id = 2131952027;
    public static final int fallback_menu_item_copy_link = 2131952028;
    public static final int fallback_menu_item_open_in_browser = 2131952029;
    public static final int fallback_menu_item_share_link = 2131952030;
    public static final int fcm_fallback_notification_channel_label = 2131952031;
    /**
     * The entries around here hold only handles. Whether the text behind a name is user-facing or
     * a setting read by code is not recorded in this class, so check how a name is used before
     * changing its text.
     */
    public static final int firebase_database_url = 2131952032;
    public static final int flurry_api_key = 2131952033;
    public static final int gallery_message = 2131952034;
    public static final int gallery_title = 2131952035;
    public static final int gcm_defaultSenderId = 2131952036;
    public static final int gender_female = 2131952037;
    public static final int gender_male = 2131952038;
    public static final int gender_message = 2131952039;
    public static final int gender_or = 2131952040;
    public static final int gender_remember = 2131952041;
    public static final int gender_title = 2131952042;
    public static final int gold_btn_share = 2131952043;
    public static final int gold_btn_watch = 2131952044;
    public static final int gold_message = 2131952045;
    public static final int gold_message2 = 2131952046;
    public static final int gold_message3 = 2131952047;
    public static final int gold_title = 2131952048;
    public static final int google_api_key = 2131952049;
    public static final int google_app_id = 2131952050;
    public static final int google_crash_reporting_api_key = 2131952051;
    public static final int google_storage_bucket = 2131952052;
    public static final int height = 2131952053;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952054;
    public static final int icon_content_description = 2131952055;
    public static final int item_view_role_description = 2131952056;
    public static final int library_materialstyleddialogs_author = 2131952057;
    public static final int library_materialstyleddialogs_authorWebsite = 2131952058;
    public static final int library_materialstyleddialogs_isOpenSource = 2131952059;
    public static final int library_materialstyleddialogs_libraryDescription = 2131952060;
    public static final int library_materialstyleddialogs_libraryName = 2131952061;
    public static final int library_materialstyleddialogs_libraryWebsite = 2131952062;
    public static final int library_materialstyleddialogs_licenseId = 2131952063;
    public static final int library_materialstyleddialogs_repositoryLink = 2131952064;
    public static final int location_not_available_message = 2131952065;
    public static final int location_not_available_open_settings_message = 2131952066;
    public static final int location_not_available_open_settings_option = 2131952067;
    public static final int location_not_available_title = 2131952068;
    public static final int main_gallery = 2131952069;
    public static final int main_gender = 2131952070;
    public static final int main_settings = 2131952071;
    public static final int match_categories = 2131952072;
    public static final int match_categories_load = 2131952073;
    public static final int match_no_category = 2131952074;
    public static final int match_now = 2131952075;
    public static final int match_now2 = 2131952076;
    public static final int match_title = 2131952077;
    public static final int match_title_progress = 2131952078;
    public static final int matchresult_goldleft = 2131952079;
    public static final int matchresult_message1 = 2131952080;
    public static final int matchresult_message2 = 2131952081;
    public static final int matchresult_title = 2131952082;
    public static final int material_slider_range_end = 2131952083;
    public static final int material_slider_range_start = 2131952084;
    public static final int menu_faceapps = 2131952085;
    public static final int menu_search_bmi = 2131952086;
    public static final int menu_search_face_match = 2131952087;
    public static final int menu_search_opposite = 2131952088;
    public static final int menu_search_same = 2131952089;
    public static final int mtrl_badge_numberless_content_description = 2131952090;
    public static final int mtrl_chip_close_icon_content_description = 2131952091;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952092;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952093;
    /**
     * The mtrl_picker_ run spans 2131952094 to 2131952124, 31 ids in name order. Like every group
     * here, it has no marker beyond the shared prefix.
     */
    public static final int mtrl_picker_a11y_next_month = 2131952094;
    public static final int mtrl_picker_a11y_prev_month = 2131952095;
    public static final int mtrl_picker_announce_current_selection = 2131952096;
    public static final int mtrl_picker_cancel = 2131952097;
    public static final int mtrl_picker_confirm = 2131952098;
    public static final int mtrl_picker_date_header_selected = 2131952099;
    public static final int mtrl_picker_date_header_title = 2131952100;
    public static final int mtrl_picker_date_header_unselected = 2131952101;
    public static final int mtrl_picker_day_of_week_column_header = 2131952102;
    public static final int mtrl_picker_invalid_format = 2131952103;
    public static final int mtrl_picker_invalid_format_example = 2131952104;
    public static final int mtrl_picker_invalid_format_use = 2131952105;
    public static final int mtrl_picker_invalid_range = 2131952106;
    public static final int mtrl_picker_navigate_to_year_description = 2131952107;
    public static final int mtrl_picker_out_of_range = 2131952108;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952109;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952110;
    public static final int mtrl_picker_range_header_selected = 2131952111;
    public static final int mtrl_picker_range_header_title = 2131952112;
    public static final int mtrl_picker_range_header_unselected = 2131952113;
    public static final int mtrl_picker_save = 2131952114;
    public static final int mtrl_picker_text_input_date_hint = 2131952115;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952116;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952117;
    public static final int mtrl_picker_text_input_day_abbr = 2131952118;
    public static final int mtrl_picker_text_input_month_abbr = 2131952119;
    public static final int mtrl_picker_text_input_year_abbr = 2131952120;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952121;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952122;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952123;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952124;
    public static final int nav_always_notif = 2131952125;
    public static final int nav_app_bar_navigate_up_description = 2131952126;
    public static final int nav_app_bar_open_drawer_description = 2131952127;
    public static final int nav_gender = 2131952128;
    public static final int nav_notification = 2131952129;
    public static final int nav_share = 2131952130;
    public static final int no_face_error = 2131952131;
    public static final int no_instagram_app = 2131952132;
    public static final int nogold_content = 2131952133;
    public static final int nogold_content2 = 2131952134;
    public static final int nogold_title = 2131952135;
    public static final int nogold_yes = 2131952136;
    public static final int not_set = 2131952137;
    /**
     * Here, and at the next line and the line after onesignal_app_id, names break the otherwise
     * sorted order. The values still ascend, with 2131952138 and 2131952139 here and 2131952141
     * two lines below. Ordering by name and ordering by value therefore disagree in this stretch,
     * so never assume they match.
     */
    public static final int unlabeledStringIdOne = 2131952138;
    public static final int unlabeledStringIdTwo = 2131952139;
    /**
     * Its value, 2131952140, lies between unlabeledStringIdTwo (2131952139) and
     * unlabeledStringIdThree (2131952141). This keeps the strictly rising sequence intact even
     * though the name does not sort there.
     */
    public static final int onesignal_app_id = 2131952140;
    public static final int unlabeledStringIdThree = 2131952141;
    public static final int password_toggle_content_description = 2131952142;
    public static final int path_password_eye = 2131952143;
    public static final int path_password_eye_mask_strike_through = 2131952144;
    public static final int path_password_eye_mask_visible = 2131952145;
    public static final int path_password_strike_through = 2131952146;
    public static final int perm_content = 2131952147;
    public static final int perm_content2 = 2131952148;
    public static final int perm_title = 2131952149;
    public static final int permission_denied = 2131952150;
    public static final int photo_editor = 2131952151;
    public static final int pref_ads_desc = 2131952152;
    public static final int pref_ads_title = 2131952153;
    public static final int pref_category_about = 2131952154;
    public static final int pref_category_ads = 2131952155;
    public static final int pref_category_notif = 2131952156;
    public static final int pref_easy_access_off = 2131952157;
    public static final int pref_easy_access_on = 2131952158;
    public static final int pref_easy_access_title = 2131952159;
    public static final int pref_rate_desc = 2131952160;
    public static final int pref_rate_title = 2131952161;
    public static final int pref_share_desc = 2131952162;
    public static final int pref_share_title = 2131952163;
    public static final int preference_copied = 2131952164;
    public static final int project_id = 2131952165;
    public static final int rate_btn_store = 2131952166;
    public static final int rate_header = 2131952167;
    public static final int rate_text_store = 2131952168;
    public static final int rate_text_thanks = 2131952169;
    public static final int rate_title = 2131952170;
    public static final int retry = 2131952171;
    /**
     * These seven entries carry consecutive ids, 2131952172 to 2131952178. Selecting one by number
     * needs an explicit mapping from number to constant.
     */
    public static final int s1 = 2131952172;
    public static final int s2 = 2131952173;
    public static final int s3 = 2131952174;
    public static final int s4 = 2131952175;
    public static final int s5 = 2131952176;
    public static final int s6 = 2131952177;
    public static final int s7 = 2131952178;
    public static final int saved_to_gallery = 2131952179;
    public static final int search_menu_title = 2131952180;
    public static final int select_gender = 2131952181;
    public static final int setting_title = 2131952182;
    public static final int settings_title = 2131952183;
    public static final int share = 2131952184;
    public static final int share_app_chooser = 2131952185;
    public static final int share_text = 2131952186;
    public static final int share_text1 = 2131952187;
    public static final int share_text2 = 2131952188;
    public static final int share_text3 = 2131952189;
    public static final int share_via = 2131952190;
    public static final int status_bar_notification_info_overflow = 2131952191;
    public static final int summary_collapsed_preference_list = 2131952192;
    public static final int tedpermission_close = 2131952193;
    public static final int tedpermission_confirm = 2131952194;
    public static final int tedpermission_setting = 2131952195;
    public static final int todo = 2131952196;
    public static final int tutor2_txt = 2131952197;
    public static final int tutor_txt = 2131952198;
    public static final int tutor_txt_a = 2131952199;
    public static final int tutor_txt_b = 2131952200;
    public static final int txt_celeb_name = 2131952201;
    public static final int txt_personal_data_info = 2131952202;
    public static final int unexpected_problem = 2131952203;
    /**
     * The on and off entries for this prefix are separate ids, 2131952204 and 2131952205. A caller
     * that toggles text must switch between the two constants, since a single id cannot return
     * both.
     */
    public static final int v7_preference_off = 2131952204;
    public static final int v7_preference_on = 2131952205;
    public static final int weight = 2131952206;
    public static final int what_is_your_date_of_birth = 2131952207;
    public static final int woow_you_share_a_birthday_with = 2131952208;
    public static final int woow_you_share_birthday_with = 2131952209;
    /**
     * The last and largest id is 2131952210. It sits 15531437 below Integer.MAX_VALUE
     * (2147483647), so every value in the class is a positive int, and comparing or sorting them
     * as signed ints gives the same order as the list.
     */
    public static final int woow_your_bmi_match_with = 2131952210;

    /**
     * The constructor is private and has an empty body, so no code outside the class can create an
     * instance. Together with the final class modifier, all access goes through the static fields.
     */
    private R$string() {
    }
}
