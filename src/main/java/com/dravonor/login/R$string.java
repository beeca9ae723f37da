/*
 * Maps string-resource names to the integer ids that Android's resource lookups, such as
 * Context.getString, take in order to return the text for the current locale. Each field is a
 * compile-time constant, so any code that refers to one gets the number copied into its own class
 * file rather than reading this class at run time. The ids rise in step with the ASCII order of
 * the field names, and there are holes in the numbering, so no id can be worked out from a
 * neighbour's. The constants are the only state and nothing here runs, so no call order applies.
 */
package com.dravonor.login;

/**
 * Serves only as a namespace for constants: it is final and cannot be instantiated, so its fields
 * are read straight through the class name. Callers should take a value from a field name and
 * never hard-code the number, because the numbers follow the sort order and move when names are
 * added.
 */
public final class R$string {
    /**
     * Capitalised names come before every lowercase one because ASCII puts 'A'–'Z' (0x41–0x5A)
     * ahead of 'a'–'z' (0x61–0x7A). That is why Day, Month and Year get the lowest values,
     * 0x7f120000 through 0x7f120002, ahead of the abc_ entries that start at 0x7f120003.
     */
    public static final int Day=0x7f120000;
    public static final int Month=0x7f120001;
    public static final int Year=0x7f120002;
    /**
     * The abc_ run takes every value from 0x7f120003 to 0x7f12001d without a gap: 27 fields over a
     * span of 0x1d − 0x03 = 26 steps. A lookup with any of these ids goes through the same call as
     * one of the app's own names; the prefix does not change how it resolves.
     */
    public static final int abc_action_bar_home_description=0x7f120003;
    public static final int abc_action_bar_up_description=0x7f120004;
    public static final int abc_action_menu_overflow_description=0x7f120005;
    public static final int abc_action_mode_done=0x7f120006;
    public static final int abc_activity_chooser_view_see_all=0x7f120007;
    public static final int abc_activitychooserview_choose_application=0x7f120008;
    public static final int abc_capital_off=0x7f120009;
    public static final int abc_capital_on=0x7f12000a;
    public static final int abc_menu_alt_shortcut_label=0x7f12000b;
    public static final int abc_menu_ctrl_shortcut_label=0x7f12000c;
    public static final int abc_menu_delete_shortcut_label=0x7f12000d;
    public static final int abc_menu_enter_shortcut_label=0x7f12000e;
    public static final int abc_menu_function_shortcut_label=0x7f12000f;
    public static final int abc_menu_meta_shortcut_label=0x7f120010;
    public static final int abc_menu_shift_shortcut_label=0x7f120011;
    public static final int abc_menu_space_shortcut_label=0x7f120012;
    public static final int abc_menu_sym_shortcut_label=0x7f120013;
    public static final int abc_prepend_shortcut_label=0x7f120014;
    public static final int abc_search_hint=0x7f120015;
    public static final int abc_searchview_description_clear=0x7f120016;
    public static final int abc_searchview_description_query=0x7f120017;
    public static final int abc_searchview_description_search=0x7f120018;
    public static final int abc_searchview_description_submit=0x7f120019;
    public static final int abc_searchview_description_voice=0x7f12001a;
    public static final int abc_shareactionprovider_share_with=0x7f12001b;
    public static final int abc_shareactionprovider_share_with_application=0x7f12001c;
    public static final int abc_toolbar_collapse_description=0x7f12001d;
    /**
     * Numbering jumps from 0x7f12001d to 0x7f12001f here, leaving 0x7f12001e to no field in this
     * class. Gaps like this one show that the low part of an id is not a count of the fields above
     * it. Adding 1 to a known id may give a number that no field holds.
     */
    public static final int accept_invitation=0x7f12001f;
    public static final int accept_invitation_content=0x7f120020;
    public static final int accept_invitation_title=0x7f120021;
    /**
     * Another hole: accept_invitation_title is 0x7f120021 and this entry is 0x7f120028, so six
     * numbers in between have no field here. Names still sort in ASCII order across the gap
     * ("accept…" before "add…"), and so ascending ids still follow ascending names.
     */
    public static final int add_device_group_error=0x7f120028;
    public static final int add_or_create_house_txt=0x7f12002d;
    public static final int agree_txt=0x7f120032;
    public static final int and_txt=0x7f12003c;
    public static final int app_bar_subtitle=0x7f12003e;
    public static final int app_bar_title=0x7f12003f;
    public static final int app_name=0x7f120041;
    public static final int appbar_scrolling_view_behavior=0x7f120043;
    public static final int binding_can_only_be_done_after_unbinding_tip=0x7f120048;
    public static final int bottom_sheet_behavior=0x7f120049;
    public static final int bottomsheet_action_expand_halfway=0x7f12004a;
    public static final int button_account=0x7f12004d;
    public static final int button_back=0x7f120051;
    public static final int button_cancel=0x7f120052;
    public static final int button_complete=0x7f120054;
    public static final int button_create_house=0x7f120056;
    public static final int button_delete=0x7f120057;
    public static final int button_forgot_password=0x7f12005b;
    public static final int button_free_register=0x7f12005c;
    public static final int button_know=0x7f120061;
    public static final int button_login=0x7f120062;
    public static final int button_next=0x7f120064;
    public static final int button_next_step=0x7f120065;
    public static final int button_ok=0x7f120068;
    public static final int button_password=0x7f12006b;
    public static final int button_register=0x7f12006f;
    public static final int button_send_sms_verification=0x7f120074;
    public static final int button_warn=0x7f120077;
    public static final int character_counter_content_description=0x7f120097;
    public static final int character_counter_overflowed_content_description=0x7f120098;
    public static final int character_counter_pattern=0x7f120099;
    public static final int chip_text=0x7f12009b;
    public static final int clear_text_end_icon_content_description=0x7f1200a3;
    public static final int click_add_device_button=0x7f1200a4;
    public static final int click_create_button=0x7f1200a5;
    public static final int confirm_password=0x7f1200af;
    /**
     * In ASCII order 'L' (0x4C) comes before '_' (0x5F), which comes before 'l' (0x6C). So the
     * deepLink_ entries take 0x7f1200bc–0x7f1200c3, deep_link_device_searchDeviceFrag takes
     * 0x7f1200c5, and the deeplink_ entries start at 0x7f1200c7. A search by name that ignores
     * case would list these three spellings in a different order from their ids.
     */
    public static final int deepLink_appSettingFrag=0x7f1200bc;
    public static final int deepLink_crop_frag=0x7f1200bd;
    public static final int deepLink_debugFrag=0x7f1200be;
    public static final int deepLink_loginFrag=0x7f1200bf;
    public static final int deepLink_msg_center_frag=0x7f1200c0;
    public static final int deepLink_pic_select=0x7f1200c1;
    public static final int deepLink_react_frag=0x7f1200c2;
    public static final int deepLink_use_info=0x7f1200c3;
    public static final int deep_link_device_searchDeviceFrag=0x7f1200c5;
    public static final int deeplink_code_scan=0x7f1200c7;
    public static final int deeplink_create_family=0x7f1200c8;
    public static final int deeplink_device_category_manage=0x7f1200c9;
    public static final int deeplink_home_single_search_device=0x7f1200cc;
    public static final int deeplink_house_setting=0x7f1200cd;
    public static final int deeplink_join_family=0x7f1200ce;
    public static final int deeplink_mainFragment=0x7f1200cf;
    public static final int deeplink_mine_home=0x7f1200d0;
    public static final int deeplink_receive_family=0x7f1200d2;
    public static final int deeplink_scene_timing_period=0x7f1200d5;
    public static final int deeplink_user_room_space=0x7f1200d6;
    public static final int delete_gateway_error_gateway_has_sub_device=0x7f1200df;
    public static final int delivery_authorization_code_empty=0x7f1200e4;
    public static final int delivery_authorization_code_error=0x7f1200e5;
    public static final int device_has_bind_intelligentize=0x7f1200e8;
    public static final int device_offline_txt=0x7f1200ee;
    public static final int device_related_to_multicontrol_group_empty=0x7f1200f0;
    public static final int device_removed=0x7f1200f1;
    public static final int device_updating_txt=0x7f1200f7;
    public static final int devices_exist_under_room_cannot_deleted=0x7f1200f8;
    public static final int dialog_agreement_title=0x7f1200fa;
    public static final int disagree_txt=0x7f120101;
    public static final int error_icon_content_description=0x7f120108;
    public static final int exposed_dropdown_menu_content_description=0x7f120110;
    public static final int fab_transformation_scrim_behavior=0x7f120111;
    public static final int fab_transformation_sheet_behavior=0x7f120112;
    public static final int family_members_exceed_the_limit=0x7f120114;
    public static final int forgot_password=0x7f120118;
    public static final int fragment_xml_embedded_mask=0x7f120119;
    public static final int gateway_is_bound=0x7f12011c;
    /**
     * The capitals in get_SMS_verification_code do not affect its place: "ga…" sorts before "ge…",
     * which sorts before "go…". It therefore falls between gateway_is_bound (0x7f12011c) and the
     * good_ entries that start at 0x7f120120.
     */
    public static final int get_SMS_verification_code=0x7f12011e;
    public static final int good_afternoon_ch_txt=0x7f120120;
    public static final int good_afternoon_en_txt=0x7f120121;
    public static final int good_afternoon_txt=0x7f120122;
    public static final int good_evening_ch_txt=0x7f120123;
    public static final int good_evening_en_txt=0x7f120124;
    public static final int good_morning_ch_txt=0x7f120125;
    public static final int good_morning_en_txt=0x7f120126;
    public static final int good_morning_txt=0x7f120127;
    public static final int hide_bottom_view_on_scroll_behavior=0x7f12012a;
    public static final int hint_name=0x7f12012b;
    public static final int house_delivered_txt=0x7f12012e;
    public static final int house_invitation_code_error=0x7f12012f;
    public static final int house_manager_txt=0x7f120130;
    public static final int house_txt=0x7f120134;
    /**
     * The http_ entries form one run with no holes, from 0x7f120135 through 0x7f12015f: 43 fields
     * over 0x15f − 0x135 = 42 steps. Any code that picks one of these by matching on a name has to
     * use the exact spelling, because a misspelt field name is a compile error and not a fallback.
     */
    public static final int http_automation_name_exist=0x7f120135;
    public static final int http_bill_is_over_due=0x7f120136;
    public static final int http_bind_device_error=0x7f120137;
    public static final int http_cell_phone_number_not_registered=0x7f120138;
    public static final int http_cell_phone_number_registered=0x7f120139;
    public static final int http_control_device_error=0x7f12013a;
    public static final int http_create_virtual_device_error=0x7f12013b;
    public static final int http_delete_device_error=0x7f12013c;
    public static final int http_device_energy_relation_error=0x7f12013d;
    public static final int http_device_id_is_null=0x7f12013e;
    public static final int http_device_not_found=0x7f12013f;
    public static final int http_device_offline=0x7f120140;
    public static final int http_email_not_registered=0x7f120141;
    public static final int http_email_registered=0x7f120142;
    public static final int http_family_members_already_exist=0x7f120143;
    public static final int http_get_file_signature_error=0x7f120144;
    public static final int http_house_invite_code_is_outdated=0x7f120145;
    public static final int http_house_or_room_not_found=0x7f120146;
    public static final int http_illegal_operation=0x7f120147;
    public static final int http_illegal_timestamp=0x7f120148;
    public static final int http_increase_type_error=0x7f120149;
    public static final int http_iot_device_info_error=0x7f12014a;
    public static final int http_log_record_does_not_exist=0x7f12014b;
    public static final int http_mobile_error=0x7f12014c;
    public static final int http_notify_gateway_open_or_clone_network_error=0x7f12014d;
    public static final int http_param_error=0x7f12014e;
    public static final int http_product_not_found=0x7f12014f;
    public static final int http_record_not_found=0x7f120150;
    public static final int http_scene_name_exist=0x7f120151;
    public static final int http_scene_task_invalid=0x7f120152;
    public static final int http_service_type_does_not_exist=0x7f120153;
    public static final int http_signature_exception=0x7f120154;
    public static final int http_start_time_and_end_time_error=0x7f120155;
    public static final int http_statistic_data_type_error=0x7f120156;
    public static final int http_statistic_type_error=0x7f120157;
    public static final int http_system_exception=0x7f120158;
    public static final int http_token_exception=0x7f120159;
    public static final int http_user_disabled=0x7f12015a;
    public static final int http_user_not_found=0x7f12015b;
    public static final int http_username_or_password_error=0x7f12015c;
    public static final int http_verification_code_has_been_sent=0x7f12015d;
    public static final int http_verification_code_is_error=0x7f12015e;
    public static final int http_verification_code_is_outdated=0x7f12015f;
    /**
     * The number 0x7f120160 follows straight after the end of the http_ run, so the block above
     * ends exactly where this name sorts. Adding or removing a name inside that block would shift
     * this value and every later one.
     */
    public static final int icon_content_description=0x7f120160;
    public static final int input_confirm_password=0x7f120164;
    public static final int input_mobile=0x7f120166;
    public static final int input_password=0x7f120169;
    public static final int input_sms_verification=0x7f12016a;
    public static final int invalid_mobile_number=0x7f12016b;
    public static final int invitation_code_used=0x7f12016d;
    public static final int item_view_role_description=0x7f12016f;
    public static final int logo_be_added=0x7f120186;
    /**
     * The material_ entries run without a gap from 0x7f120188 to 0x7f12019b: 20 fields over 0x19b
     * − 0x188 = 19 steps. These ids can be passed to the same getString-style lookups as the app's
     * own names.
     */
    public static final int material_clock_display_divider=0x7f120188;
    public static final int material_clock_toggle_content_description=0x7f120189;
    public static final int material_hour_selection=0x7f12018a;
    public static final int material_hour_suffix=0x7f12018b;
    public static final int material_minute_selection=0x7f12018c;
    public static final int material_minute_suffix=0x7f12018d;
    public static final int material_motion_easing_accelerated=0x7f12018e;
    public static final int material_motion_easing_decelerated=0x7f12018f;
    public static final int material_motion_easing_emphasized=0x7f120190;
    public static final int material_motion_easing_linear=0x7f120191;
    public static final int material_motion_easing_standard=0x7f120192;
    public static final int material_slider_range_end=0x7f120193;
    public static final int material_slider_range_start=0x7f120194;
    public static final int material_timepicker_am=0x7f120195;
    public static final int material_timepicker_clock_mode_description=0x7f120196;
    public static final int material_timepicker_hour=0x7f120197;
    public static final int material_timepicker_minute=0x7f120198;
    public static final int material_timepicker_pm=0x7f120199;
    public static final int material_timepicker_select_time=0x7f12019a;
    public static final int material_timepicker_text_input_mode_description=0x7f12019b;
    /**
     * After a gap at 0x7f12019c, maximum_of_equipment_related_to_multicontrol_group takes
     * 0x7f12019d. Its counterpart minimum_… sits far below at 0x7f1201a4 because "max" sorts
     * before "mi…" and before "minimum". Related names are therefore not neighbours in id order.
     */
    public static final int maximum_of_equipment_related_to_multicontrol_group=0x7f12019d;
    public static final int minimum_of_equipment_related_to_multicontrol_group=0x7f1201a4;
    /**
     * The mtrl_ entries fill 0x7f1201a6 through 0x7f1201c8 with no holes: 35 fields over 0x1c8 −
     * 0x1a6 = 34 steps. They sort after every material_ name because "mt" comes after "ma" and
     * after "mi".
     */
    public static final int mtrl_badge_numberless_content_description=0x7f1201a6;
    public static final int mtrl_chip_close_icon_content_description=0x7f1201a7;
    public static final int mtrl_exceed_max_badge_number_content_description=0x7f1201a8;
    public static final int mtrl_exceed_max_badge_number_suffix=0x7f1201a9;
    public static final int mtrl_picker_a11y_next_month=0x7f1201aa;
    public static final int mtrl_picker_a11y_prev_month=0x7f1201ab;
    public static final int mtrl_picker_announce_current_selection=0x7f1201ac;
    public static final int mtrl_picker_cancel=0x7f1201ad;
    public static final int mtrl_picker_confirm=0x7f1201ae;
    public static final int mtrl_picker_date_header_selected=0x7f1201af;
    public static final int mtrl_picker_date_header_title=0x7f1201b0;
    public static final int mtrl_picker_date_header_unselected=0x7f1201b1;
    public static final int mtrl_picker_day_of_week_column_header=0x7f1201b2;
    public static final int mtrl_picker_invalid_format=0x7f1201b3;
    public static final int mtrl_picker_invalid_format_example=0x7f1201b4;
    public static final int mtrl_picker_invalid_format_use=0x7f1201b5;
    public static final int mtrl_picker_invalid_range=0x7f1201b6;
    public static final int mtrl_picker_navigate_to_year_description=0x7f1201b7;
    public static final int mtrl_picker_out_of_range=0x7f1201b8;
    public static final int mtrl_picker_range_header_only_end_selected=0x7f1201b9;
    public static final int mtrl_picker_range_header_only_start_selected=0x7f1201ba;
    public static final int mtrl_picker_range_header_selected=0x7f1201bb;
    public static final int mtrl_picker_range_header_title=0x7f1201bc;
    public static final int mtrl_picker_range_header_unselected=0x7f1201bd;
    public static final int mtrl_picker_save=0x7f1201be;
    public static final int mtrl_picker_text_input_date_hint=0x7f1201bf;
    public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1201c0;
    public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1201c1;
    public static final int mtrl_picker_text_input_day_abbr=0x7f1201c2;
    public static final int mtrl_picker_text_input_month_abbr=0x7f1201c3;
    public static final int mtrl_picker_text_input_year_abbr=0x7f1201c4;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1201c5;
    public static final int mtrl_picker_toggle_to_day_selection=0x7f1201c6;
    public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1201c7;
    public static final int mtrl_picker_toggle_to_year_selection=0x7f1201c8;
    public static final int multicontrol_group_device_conflict=0x7f1201ca;
    public static final int multicontrol_group_does_not_exist=0x7f1201cb;
    public static final int nav_app_bar_navigate_up_description=0x7f1201cf;
    public static final int nav_app_bar_open_drawer_description=0x7f1201d0;
    public static final int no_data=0x7f1201d6;
    public static final int no_house_doubt_txt=0x7f1201d8;
    public static final int no_room_txt=0x7f1201dc;
    public static final int not_open_yet=0x7f1201e3;
    public static final int open_now=0x7f1201e9;
    public static final int ordinary_members_cannot_operate=0x7f1201ef;
    public static final int owner_empower=0x7f1201f1;
    public static final int password_limit=0x7f1201f2;
    public static final int password_toggle_content_description=0x7f1201f3;
    /**
     * These path_ entries take four values in a row, 0x7f1201f4 through 0x7f1201f7, and are
     * ordinary string resources. They are reached by the same kind of lookup as the text entries.
     */
    public static final int path_password_eye=0x7f1201f4;
    public static final int path_password_eye_mask_strike_through=0x7f1201f5;
    public static final int path_password_eye_mask_visible=0x7f1201f6;
    public static final int path_password_strike_through=0x7f1201f7;
    public static final int phone_registered=0x7f1201f9;
    /**
     * The largest hole in the class comes before this line. phone_registered is 0x7f1201f9 and
     * privacy_agreement_label is 0x7f120249, a difference of 0x50 (80), so 79 numbers between them
     * belong to no field here.
     */
    public static final int privacy_agreement_label=0x7f120249;
    public static final int privacy_agreement_txt=0x7f12024a;
    public static final int protocol_description=0x7f12024c;
    public static final int read_and_agree_agreement=0x7f120252;
    public static final int refuse_join=0x7f120255;
    public static final int register_countdown_txt=0x7f120256;
    public static final int scene_conflicts_with_multicontrol_group=0x7f12026a;
    public static final int scene_not_found=0x7f12026c;
    public static final int search_device_not_register=0x7f120275;
    public static final int search_menu_title=0x7f120276;
    /**
     * The capital 'A' in select_All does not move it ahead of search_menu_title. The two names
     * first differ at their second letter, where 'a' (0x61) sorts before 'e' (0x65), so the
     * capital never comes into play. That makes 0x7f120276 followed by 0x7f120279 agree with the
     * name order.
     */
    public static final int select_All=0x7f120279;
    public static final int send_code_fail=0x7f120285;
    public static final int set_password=0x7f120288;
    public static final int smart_device_offline=0x7f12028b;
    public static final int someone_s_home=0x7f12028e;
    public static final int status_bar_notification_info_overflow=0x7f120297;
    public static final int text_sms_verification=0x7f1202a0;
    public static final int the_gateway_currently_open_has_been_deleted=0x7f1202a1;
    public static final int the_number_of_house_exceeded_the_limit=0x7f1202a2;
    public static final int the_number_of_room_exceeded_the_limit=0x7f1202a3;
    public static final int the_user_not_found=0x7f1202a4;
    public static final int user_agreement_label=0x7f1202b6;
    public static final int user_agreement_txt=0x7f1202b7;
    public static final int user_password_error=0x7f1202ba;
    public static final int verification_code_not_empty=0x7f1202bb;
    public static final int verification_code_sent=0x7f1202bc;
    /**
     * The xpopup_ entries end the class with six values in a row, 0x7f1202cb through 0x7f1202d0.
     * Because the values are compile-time constants, any class compiled against an older copy of
     * this file keeps the old numbers until it is rebuilt.
     */
    public static final int xpopup_cancel=0x7f1202cb;
    public static final int xpopup_image_not_exist=0x7f1202cc;
    public static final int xpopup_ok=0x7f1202cd;
    public static final int xpopup_save=0x7f1202ce;
    public static final int xpopup_saved_fail=0x7f1202cf;
    public static final int xpopup_saved_to_gallery=0x7f1202d0;

    /**
     * A private constructor blocks instantiation from outside the class, and with final on the
     * class it also blocks subclassing. Every field is static, so an instance would have no state
     * to hold.
     */
    private R$string() {}
}
