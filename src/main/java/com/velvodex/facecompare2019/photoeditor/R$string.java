/*
 * Holds integer identifiers for string resources as static final int fields of a class that cannot
 * be instantiated, so other code can pass a field name wherever a numeric string id is expected.
 * Most fields are initialized where declared, which makes them compile-time constants that the
 * Java compiler copies into each class that reads them. A subset is declared without a value and
 * is assigned in the static initializer at the end, so reads of those go through this class at run
 * time and trigger its initialization. The class has no methods besides a private constructor, and
 * nothing changes after initialization.
 */
package com.velvodex.facecompare2019.photoeditor;

/**
 * Final, with only static members and a private constructor, so it acts purely as a namespace: it
 * cannot be subclassed or instantiated, and callers write R$string.name.
 */
public final class R$string {

    /**
     * The abc_ run rises in steps of one from 2131951679 to 2131951705, so every name in it maps
     * to its own value.
     */
    public static final int abc_action_bar_home_description=2131951679;
    public static final int abc_action_bar_up_description=2131951680;
    public static final int abc_action_menu_overflow_description=2131951681;
    public static final int abc_action_mode_done=2131951682;
    public static final int abc_activity_chooser_view_see_all=2131951683;
    public static final int abc_activitychooserview_choose_application=2131951684;
    public static final int abc_capital_off=2131951685;
    public static final int abc_capital_on=2131951686;
    public static final int abc_menu_alt_shortcut_label=2131951687;
    public static final int abc_menu_ctrl_shortcut_label=2131951688;
    public static final int abc_menu_delete_shortcut_label=2131951689;
    public static final int abc_menu_enter_shortcut_label=2131951690;
    public static final int abc_menu_function_shortcut_label=2131951691;
    public static final int abc_menu_meta_shortcut_label=2131951692;
    public static final int abc_menu_shift_shortcut_label=2131951693;
    public static final int abc_menu_space_shortcut_label=2131951694;
    public static final int abc_menu_sym_shortcut_label=2131951695;
    public static final int abc_prepend_shortcut_label=2131951696;
    public static final int abc_search_hint=2131951697;
    public static final int abc_searchview_description_clear=2131951698;
    public static final int abc_searchview_description_query=2131951699;
    public static final int abc_searchview_description_search=2131951700;
    public static final int abc_searchview_description_submit=2131951701;
    public static final int abc_searchview_description_voice=2131951702;
    public static final int abc_shareactionprovider_share_with=2131951703;
    public static final int abc_shareactionprovider_share_with_application=2131951704;
    public static final int abc_toolbar_collapse_description=2131951705;
    /**
     * The adm_pe_ run is unbroken from 2131951799 to 2131951861 once the fields set in the static
     * block are counted. For example, adm_pe_ad is 2131951799 and adm_pe_add_text is 2131951800.
     * adm_pe_all_image gets 2131951801 from the static block, and
     * adm_pe_appbar_scrolling_view_behavior resumes at 2131951802.
     */
    public static final int adm_pe_ad=2131951799;
    public static final int adm_pe_add_text=2131951800;
    /**
     * Declared without an initializer, so this is a blank final rather than a constant variable.
     * The Java compiler does not inline it, and it cannot be used as a switch case label.
     */
    public static final int adm_pe_all_image;
    public static final int adm_pe_appbar_scrolling_view_behavior=2131951802;
    /**
     * Like every other field left without a value here, this must be assigned exactly once in the
     * static block below. The compiler rejects the class if a blank final is left unassigned or is
     * assigned twice.
     */
    public static final int adm_pe_brightness;
    public static final int adm_pe_cannot_find_share_app;
    public static final int adm_pe_choose_an_app;
    public static final int adm_pe_contrast;
    public static final int adm_pe_dialog_discard_title;
    public static final int adm_pe_discard;
    public static final int adm_pe_draw_to_splash=2131951809;
    public static final int adm_pe_error_cannot_open_image;
    public static final int adm_pe_failed_to_share=2131951811;
    public static final int adm_pe_failure=2131951812;
    public static final int adm_pe_got_it=2131951813;
    public static final int adm_pe_label_background=2131951814;
    public static final int adm_pe_label_background_full_screen=2131951815;
    public static final int adm_pe_label_background_height=2131951816;
    public static final int adm_pe_label_background_radius=2131951817;
    public static final int adm_pe_label_background_width=2131951818;
    public static final int adm_pe_label_text;
    public static final int adm_pe_label_text_fonts=2131951820;
    public static final int adm_pe_label_text_shadow=2131951821;
    public static final int adm_pe_label_text_size=2131951822;
    public static final int adm_pe_other=2131951823;
    public static final int adm_pe_photo_editor=2131951824;
    public static final int adm_pe_pinch_to_zoom_in_out=2131951825;
    public static final int adm_pe_reset=2131951826;
    public static final int adm_pe_saturation;
    public static final int adm_pe_save=2131951828;
    public static final int adm_pe_shape=2131951829;
    public static final int adm_pe_share;
    public static final int adm_pe_sharpen;
    public static final int adm_pe_something_went_wrong;
    public static final int adm_pe_tap_to_select;
    public static final int adm_pe_text_new=2131951834;
    /**
     * The adm_pe_tool_ entries mix inline constants and blank finals, but both forms fill the same
     * rising run. adm_pe_tool_adjust is 2131951835, which sits between adm_pe_text_new at
     * 2131951834 and adm_pe_tool_background at 2131951836.
     */
    public static final int adm_pe_tool_adjust;
    public static final int adm_pe_tool_background=2131951836;
    public static final int adm_pe_tool_beauty;
    public static final int adm_pe_tool_bg=2131951838;
    public static final int adm_pe_tool_blur;
    public static final int adm_pe_tool_body_warper;
    public static final int adm_pe_tool_boobs=2131951841;
    public static final int adm_pe_tool_border=2131951842;
    public static final int adm_pe_tool_brush;
    public static final int adm_pe_tool_crop;
    public static final int adm_pe_tool_draw=2131951845;
    public static final int adm_pe_tool_face=2131951846;
    public static final int adm_pe_tool_filter;
    public static final int adm_pe_tool_fit;
    public static final int adm_pe_tool_hips=2131951849;
    public static final int adm_pe_tool_layout=2131951850;
    public static final int adm_pe_tool_magic=2131951851;
    public static final int adm_pe_tool_mosaic;
    public static final int adm_pe_tool_neon=2131951853;
    public static final int adm_pe_tool_overlay;
    public static final int adm_pe_tool_pencil=2131951855;
    public static final int adm_pe_tool_ratio=2131951856;
    public static final int adm_pe_tool_splash;
    public static final int adm_pe_tool_sticker;
    public static final int adm_pe_tool_waist=2131951859;
    public static final int adm_pe_touch_n_drag_to_warp=2131951860;
    public static final int adm_pe_use_as;
    /**
     * The adm_popup_rate_ entries continue directly after adm_pe_use_as at 2131951861 and take
     * 2131951862 through 2131951869.
     */
    public static final int adm_popup_rate_cancel=2131951862;
    public static final int adm_popup_rate_feedback=2131951863;
    public static final int adm_popup_rate_like_app=2131951864;
    public static final int adm_popup_rate_like_content=2131951865;
    public static final int adm_popup_rate_store=2131951866;
    public static final int adm_popup_rate_submit=2131951867;
    public static final int adm_popup_rate_thanks=2131951868;
    public static final int adm_popup_rate_us=2131951869;
    public static final int adm_tutorial_dont_show_again=2131951870;
    public static final int adm_tutorial_goto_app=2131951871;
    public static final int adm_tutorial_loading=2131951872;
    public static final int adm_tutorial_next=2131951873;
    public static final int adm_tutorial_redirecting=2131951874;
    public static final int adm_utils_choose_photo=2131951875;
    public static final int adm_utils_denied_message=2131951876;
    public static final int adm_utils_denied_title=2131951877;
    public static final int adm_utils_go_to_settings=2131951878;
    public static final int adm_utils_saved_to_gallery=2131951879;
    public static final int adm_utils_saved_to_gallery_error=2131951880;
    /**
     * A gap comes before this entry: app_name is 2131951946, while the entry before it is
     * 2131951880. Values are therefore not consecutive across groups, and one id cannot be worked
     * out from another by arithmetic.
     */
    public static final int app_name=2131951946;
    public static final int appbar_scrolling_view_behavior=2131951947;
    public static final int bottom_sheet_behavior=2131951955;
    public static final int character_counter_content_description=2131951960;
    public static final int character_counter_overflowed_content_description=2131951961;
    public static final int character_counter_pattern=2131951962;
    public static final int chip_text=2131951963;
    public static final int clear_text_end_icon_content_description=2131951965;
    public static final int common_google_play_services_enable_button=2131951967;
    public static final int common_google_play_services_enable_text=2131951968;
    public static final int common_google_play_services_enable_title=2131951969;
    public static final int common_google_play_services_install_button=2131951970;
    public static final int common_google_play_services_install_text=2131951971;
    public static final int common_google_play_services_install_title=2131951972;
    public static final int common_google_play_services_notification_channel_name=2131951973;
    public static final int common_google_play_services_notification_ticker=2131951974;
    public static final int common_google_play_services_unknown_issue=2131951975;
    public static final int common_google_play_services_unsupported_text=2131951976;
    public static final int common_google_play_services_update_button=2131951977;
    public static final int common_google_play_services_update_text=2131951978;
    public static final int common_google_play_services_update_title=2131951979;
    public static final int common_google_play_services_updating_text=2131951980;
    public static final int common_google_play_services_wear_update_text=2131951981;
    public static final int common_open_on_phone=2131951982;
    public static final int common_signin_button_text=2131951983;
    public static final int common_signin_button_text_long=2131951984;
    /**
     * connection_failure is another blank final. It is set to 2131951985 in the static block,
     * between common_signin_button_text_long at 2131951984 and copy_toast_msg at 2131951987.
     */
    public static final int connection_failure;
    public static final int copy_toast_msg=2131951987;
    public static final int dont_show_again=2131951990;
    /**
     * downloading_content_message and downloading_content_title both get their values from the
     * static block (2131951992 and 2131951993), so changing either value means editing the
     * assignment there, not this declaration.
     */
    public static final int downloading_content_message;
    public static final int downloading_content_title;
    public static final int error_icon_content_description=2131952022;
    public static final int exposed_dropdown_menu_content_description=2131952024;
    public static final int fab_transformation_scrim_behavior=2131952025;
    public static final int fab_transformation_sheet_behavior=2131952026;
    public static final int fallback_menu_item_copy_link=2131952028;
    public static final int fallback_menu_item_open_in_browser=2131952029;
    public static final int fallback_menu_item_share_link=2131952030;
    public static final int fcm_fallback_notification_channel_label=2131952031;
    public static final int hide_bottom_view_on_scroll_behavior=2131952054;
    public static final int icon_content_description=2131952055;
    public static final int item_view_role_description=2131952056;
    public static final int material_slider_range_end=2131952083;
    public static final int material_slider_range_start=2131952084;
    public static final int mtrl_badge_numberless_content_description=2131952090;
    public static final int mtrl_chip_close_icon_content_description=2131952091;
    public static final int mtrl_exceed_max_badge_number_content_description=2131952092;
    public static final int mtrl_exceed_max_badge_number_suffix=2131952093;
    public static final int mtrl_picker_a11y_next_month=2131952094;
    public static final int mtrl_picker_a11y_prev_month=2131952095;
    public static final int mtrl_picker_announce_current_selection=2131952096;
    public static final int mtrl_picker_cancel=2131952097;
    public static final int mtrl_picker_confirm=2131952098;
    public static final int mtrl_picker_date_header_selected=2131952099;
    public static final int mtrl_picker_date_header_title=2131952100;
    public static final int mtrl_picker_date_header_unselected=2131952101;
    public static final int mtrl_picker_day_of_week_column_header=2131952102;
    public static final int mtrl_picker_invalid_format=2131952103;
    public static final int mtrl_picker_invalid_format_example=2131952104;
    public static final int mtrl_picker_invalid_format_use=2131952105;
    public static final int mtrl_picker_invalid_range=2131952106;
    public static final int mtrl_picker_navigate_to_year_description=2131952107;
    public static final int mtrl_picker_out_of_range=2131952108;
    public static final int mtrl_picker_range_header_only_end_selected=2131952109;
    public static final int mtrl_picker_range_header_only_start_selected=2131952110;
    public static final int mtrl_picker_range_header_selected=2131952111;
    public static final int mtrl_picker_range_header_title=2131952112;
    public static final int mtrl_picker_range_header_unselected=2131952113;
    public static final int mtrl_picker_save=2131952114;
    public static final int mtrl_picker_text_input_date_hint=2131952115;
    public static final int mtrl_picker_text_input_date_range_end_hint=2131952116;
    public static final int mtrl_picker_text_input_date_range_start_hint=2131952117;
    public static final int mtrl_picker_text_input_day_abbr=2131952118;
    public static final int mtrl_picker_text_input_month_abbr=2131952119;
    public static final int mtrl_picker_text_input_year_abbr=2131952120;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131952121;
    public static final int mtrl_picker_toggle_to_day_selection=2131952122;
    public static final int mtrl_picker_toggle_to_text_input_mode=2131952123;
    public static final int mtrl_picker_toggle_to_year_selection=2131952124;
    public static final int nav_notification=2131952129;
    /**
     * extra_label, extra_message and extra_caption come after nav_notification even though their
     * names sort earlier. Their values 2131952138, 2131952139 and 2131952141 still rise down the
     * list, so the order here follows the values rather than the names.
     */
    public static final int extra_label=2131952138;
    public static final int extra_message=2131952139;
    public static final int extra_caption=2131952141;
    public static final int password_toggle_content_description=2131952142;
    public static final int path_password_eye=2131952143;
    public static final int path_password_eye_mask_strike_through=2131952144;
    public static final int path_password_eye_mask_visible=2131952145;
    public static final int path_password_strike_through=2131952146;
    public static final int rate_btn_store=2131952166;
    public static final int rate_header=2131952167;
    public static final int rate_text_store=2131952168;
    public static final int rate_text_thanks=2131952169;
    public static final int rate_title=2131952170;
    public static final int search_menu_title=2131952180;
    public static final int share_app_chooser=2131952185;
    public static final int status_bar_notification_info_overflow=2131952191;
    public static final int tedpermission_close=2131952193;
    public static final int tedpermission_confirm=2131952194;
    public static final int tedpermission_setting=2131952195;
    /**
     * The last field, and another blank final. It is set to 2131952203 in the static block, which
     * is above every other value in this class.
     */
    public static final int unexpected_problem;

    static {
        // Runs once, when the class is initialized; a read of any blank final triggers it, but a
        // read of an inline constant does not. It assigns all 31 blank finals, in the same order
        // as their declarations above. Adding a blank field above needs a matching line here, or
        // the class will not compile.
        adm_pe_all_image=2131951801;
        adm_pe_brightness=2131951803;
        adm_pe_cannot_find_share_app=2131951804;
        adm_pe_choose_an_app=2131951805;
        adm_pe_contrast=2131951806;
        adm_pe_dialog_discard_title=2131951807;
        adm_pe_discard=2131951808;
        adm_pe_error_cannot_open_image=2131951810;
        adm_pe_label_text=2131951819;
        adm_pe_saturation=2131951827;
        adm_pe_share=2131951830;
        adm_pe_sharpen=2131951831;
        adm_pe_something_went_wrong=2131951832;
        adm_pe_tap_to_select=2131951833;
        adm_pe_tool_adjust=2131951835;
        adm_pe_tool_beauty=2131951837;
        adm_pe_tool_blur=2131951839;
        adm_pe_tool_body_warper=2131951840;
        adm_pe_tool_brush=2131951843;
        adm_pe_tool_crop=2131951844;
        adm_pe_tool_filter=2131951847;
        adm_pe_tool_fit=2131951848;
        adm_pe_tool_mosaic=2131951852;
        adm_pe_tool_overlay=2131951854;
        adm_pe_tool_splash=2131951857;
        adm_pe_tool_sticker=2131951858;
        adm_pe_use_as=2131951861;
        connection_failure=2131951985;
        downloading_content_message=2131951992;
        downloading_content_title=2131951993;
        unexpected_problem=2131952203;
    }

    /**
     * Private and empty, so no instance can be created and all access goes through the static
     * fields.
     */
    private R$string() {}
}
