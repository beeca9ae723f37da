/*
 * Holds a fixed table of named int constants, one per string key, so other code can refer to each
 * value by name instead of by raw number. The class keeps no state and runs no code: every member
 * is a public static final int set to a literal, so each is a compile-time constant that the Java
 * compiler copies into every class that reads it. Values rise strictly from the first field to the
 * last, in the same order as the names sort by character code, so no two fields share a value.
 */
package com.dravonor.scene;

/**
 * Marked final and given only static members, so there is nothing to subclass and nothing held per
 * instance; callers write R$string.name. Because each field is a constant variable, a new value
 * here reaches a dependent class only when that class is compiled again, and a stale build keeps
 * the old number. The same property lets these fields serve as case labels in a switch, and
 * because all values differ, no two of them can clash as labels in one switch.
 */
public final class R$string {

    /**
     * Day, Month and Year come first because capital letters sort before lower-case ones by
     * character code: 'D' is 68, while 'a', which starts the next names, is 97. Day holds
     * 2131886080, the smallest value in the class, and Month and Year follow at 2131886081 and
     * 2131886082. The largest value, at the end, is 2131886800, well under the int limit of
     * 2147483647, so every literal fits without overflow.
     */
    public static final int Day = 2131886080;
    public static final int Month = 2131886081;
    public static final int Year = 2131886082;
    /**
     * From here through abc_toolbar_collapse_description the values run without a break:
     * 2131886083 here and 2131886109 at the end of the run, a difference of 26 across 27 fields.
     * That run is a property of these literals only, and nothing in the class promises that later
     * names stay one apart, so code should name each field rather than reach a neighbor by adding
     * one.
     */
    public static final int abc_action_bar_home_description = 2131886083;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    public static final int abc_menu_alt_shortcut_label = 2131886091;
    public static final int abc_menu_ctrl_shortcut_label = 2131886092;
    public static final int abc_menu_delete_shortcut_label = 2131886093;
    public static final int abc_menu_enter_shortcut_label = 2131886094;
    public static final int abc_menu_function_shortcut_label = 2131886095;
    public static final int abc_menu_meta_shortcut_label = 2131886096;
    public static final int abc_menu_shift_shortcut_label = 2131886097;
    public static final int abc_menu_space_shortcut_label = 2131886098;
    public static final int abc_menu_sym_shortcut_label = 2131886099;
    public static final int abc_prepend_shortcut_label = 2131886100;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search = 2131886104;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Here the step between neighbors becomes two: abc_toolbar_collapse_description is 2131886109
     * and accept_invitation is 2131886111. This is the first place where adding one to a field's
     * value gives a number that no field in the class holds, which is why arithmetic on these
     * values cannot stand in for naming the field.
     */
    public static final int accept_invitation = 2131886111;
    public static final int accept_invitation_content = 2131886112;
    public static final int accept_invitation_title = 2131886113;
    public static final int add_condition = 2131886118;
    public static final int add_device_group_error = 2131886120;
    public static final int add_or_create_house_txt = 2131886125;
    public static final int add_task = 2131886127;
    public static final int all_day = 2131886132;
    public static final int all_day_desc = 2131886133;
    public static final int all_devices_removed = 2131886135;
    public static final int already_in_long_short_group = 2131886138;
    public static final int already_set_as_condition_or_task = 2131886139;
    public static final int app_bar_subtitle = 2131886142;
    public static final int app_bar_title = 2131886143;
    public static final int app_name = 2131886145;
    public static final int appbar_scrolling_view_behavior = 2131886147;
    public static final int at_night = 2131886148;
    public static final int at_night_desc = 2131886149;
    public static final int binding_can_only_be_done_after_unbinding_tip = 2131886152;
    public static final int bottom_sheet_behavior = 2131886153;
    public static final int bottomsheet_action_expand_halfway = 2131886154;
    /**
     * button_OneClick_execution sorts ahead of button_automation because 'O' (79) comes before 'a'
     * (97) by character code, matching the rising values 2131886156 and 2131886160. Renaming a
     * field changes only the name callers must use; the value stays whatever literal is written,
     * so moving a name in the sort order does not renumber it or its neighbors.
     */
    public static final int button_OneClick_execution = 2131886156;
    public static final int button_automation = 2131886160;
    public static final int button_back = 2131886161;
    public static final int button_cancel = 2131886162;
    public static final int button_close = 2131886163;
    public static final int button_complete = 2131886164;
    public static final int button_condition = 2131886165;
    public static final int button_create_house = 2131886166;
    public static final int button_delete = 2131886167;
    public static final int button_edit = 2131886169;
    public static final int button_execute = 2131886170;
    public static final int button_know = 2131886177;
    public static final int button_name = 2131886179;
    public static final int button_next = 2131886180;
    public static final int button_ok = 2131886184;
    public static final int button_open = 2131886185;
    public static final int button_repeat = 2131886192;
    public static final int button_save = 2131886194;
    public static final int button_scene = 2131886195;
    public static final int button_task = 2131886198;
    public static final int button_warn = 2131886199;
    public static final int cannot_add_same_task_consecutively = 2131886200;
    public static final int cannot_set_at_the_same_time = 2131886201;
    /**
     * The jump from cannot_set_at_the_same_time at 2131886201 to this field at 2131886231 is 30,
     * the widest step so far. The size of a step carries no meaning that callers may rely on; the
     * only ordering rule the literals keep is that each value is larger than the one above it.
     */
    public static final int character_counter_content_description = 2131886231;
    public static final int character_counter_overflowed_content_description = 2131886232;
    public static final int character_counter_pattern = 2131886233;
    public static final int chip_text = 2131886235;
    public static final int choose_automation = 2131886236;
    public static final int choose_existing_scene = 2131886237;
    public static final int choose_one_click = 2131886239;
    public static final int chose_executable_automation = 2131886240;
    public static final int chose_executable_one_click = 2131886241;
    public static final int clear_text_end_icon_content_description = 2131886243;
    public static final int click_add_device_button = 2131886244;
    public static final int click_create_button = 2131886245;
    public static final int condition_limit = 2131886248;
    public static final int condition_list_cannot_empty = 2131886249;
    public static final int create_new_smart = 2131886259;
    public static final int create_smart = 2131886261;
    public static final int current_city = 2131886262;
    public static final int custom_time_desc = 2131886263;
    public static final int custom_time_label = 2131886264;
    public static final int cycle_everyday = 2131886265;
    public static final int daytime = 2131886266;
    public static final int daytime_desc = 2131886267;
    /**
     * Three spellings sit side by side and sort by character code: deepLink_ (capital 'L', 76),
     * then deep_link_ ('_', 95), then deeplink_ (lower-case 'l', 108). They are distinct fields
     * with distinct values, 2131886268 to 2131886294 across this stretch, so callers must use the
     * exact spelling; a field with a near-identical name is a different constant.
     */
    public static final int deepLink_appSettingFrag = 2131886268;
    public static final int deepLink_crop_frag = 2131886269;
    public static final int deepLink_debugFrag = 2131886270;
    public static final int deepLink_loginFrag = 2131886271;
    public static final int deepLink_msg_center_frag = 2131886272;
    public static final int deepLink_pic_select = 2131886273;
    public static final int deepLink_react_frag = 2131886274;
    public static final int deepLink_use_info = 2131886275;
    public static final int deep_link_device_searchDeviceFrag = 2131886277;
    public static final int deeplink_add_smart = 2131886278;
    public static final int deeplink_code_scan = 2131886279;
    public static final int deeplink_create_family = 2131886280;
    public static final int deeplink_device_category_manage = 2131886281;
    public static final int deeplink_device_list = 2131886282;
    public static final int deeplink_edit_smart = 2131886283;
    public static final int deeplink_home_single_search_device = 2131886284;
    public static final int deeplink_house_setting = 2131886285;
    public static final int deeplink_join_family = 2131886286;
    public static final int deeplink_mainFragment = 2131886287;
    public static final int deeplink_mine_home = 2131886288;
    public static final int deeplink_multiController_device_list = 2131886289;
    public static final int deeplink_receive_family = 2131886290;
    public static final int deeplink_scene_log = 2131886291;
    public static final int deeplink_scene_sort = 2131886292;
    public static final int deeplink_scene_timing_period = 2131886293;
    public static final int deeplink_user_room_space = 2131886294;
    public static final int default_period = 2131886297;
    public static final int delay_execute = 2131886299;
    public static final int delayed_execute = 2131886300;
    public static final int delayed_tasks_cannot_placed_end = 2131886301;
    public static final int delete_automation = 2131886302;
    public static final int delete_gateway_error_gateway_has_sub_device = 2131886303;
    public static final int delete_oneClick = 2131886305;
    public static final int delivery_authorization_code_empty = 2131886308;
    public static final int delivery_authorization_code_error = 2131886309;
    public static final int details_txt = 2131886310;
    public static final int device_has_bind_intelligentize = 2131886312;
    public static final int device_offline_txt = 2131886318;
    public static final int device_related_to_multicontrol_group_empty = 2131886320;
    public static final int device_removed = 2131886321;
    public static final int device_state_changes = 2131886325;
    public static final int device_state_changes_tips = 2131886326;
    public static final int device_updating_txt = 2131886327;
    public static final int devices_exist_under_room_cannot_deleted = 2131886328;
    public static final int dialog_delete_smart_title = 2131886333;
    public static final int effective_time = 2131886340;
    public static final int end_time = 2131886342;
    public static final int error_icon_content_description = 2131886344;
    public static final int executable_scene_list = 2131886345;
    public static final int execute_close = 2131886346;
    public static final int execute_open = 2131886347;
    public static final int execution_succeed = 2131886348;
    public static final int execution_time = 2131886349;
    public static final int exposed_dropdown_menu_content_description = 2131886352;
    public static final int fab_transformation_scrim_behavior = 2131886353;
    public static final int fab_transformation_sheet_behavior = 2131886354;
    public static final int family_members_exceed_the_limit = 2131886356;
    public static final int fragment_xml_embedded_mask = 2131886361;
    public static final int func_button_title = 2131886362;
    public static final int func_choose = 2131886363;
    public static final int gateway_is_bound = 2131886364;
    /**
     * The _ch_txt, _en_txt and plain _txt forms of a greeting are separate fields with separate
     * values, for example good_afternoon_ch_txt at 2131886368 and good_afternoon_txt at
     * 2131886370. Nothing here links them or chooses among them, so the caller must pick the form.
     * good_evening has no plain _txt field while good_morning has one, so the three forms do not
     * exist for every greeting.
     */
    public static final int good_afternoon_ch_txt = 2131886368;
    public static final int good_afternoon_en_txt = 2131886369;
    public static final int good_afternoon_txt = 2131886370;
    public static final int good_evening_ch_txt = 2131886371;
    public static final int good_evening_en_txt = 2131886372;
    public static final int good_morning_ch_txt = 2131886373;
    public static final int good_morning_en_txt = 2131886374;
    public static final int good_morning_txt = 2131886375;
    public static final int has_been_set = 2131886376;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886378;
    public static final int hint_name = 2131886379;
    public static final int hint_txt = 2131886380;
    public static final int house_delivered_txt = 2131886382;
    public static final int house_invitation_code_error = 2131886383;
    public static final int house_manager_txt = 2131886384;
    public static final int house_txt = 2131886388;
    /**
     * The http_ names form an unbroken run of 43 fields, from 2131886389 here to 2131886431 at
     * http_verification_code_is_outdated, a difference of 42. The class holds no table from any
     * numeric code to these fields; it only fixes the int each name stands for.
     * http_cell_phone_number_not_registered and http_cell_phone_number_registered differ by one
     * word and hold 2131886392 and 2131886393, so a caller that picks the wrong name gets the
     * wrong value with no compile error.
     */
    public static final int http_automation_name_exist = 2131886389;
    public static final int http_bill_is_over_due = 2131886390;
    public static final int http_bind_device_error = 2131886391;
    public static final int http_cell_phone_number_not_registered = 2131886392;
    public static final int http_cell_phone_number_registered = 2131886393;
    public static final int http_control_device_error = 2131886394;
    public static final int http_create_virtual_device_error = 2131886395;
    public static final int http_delete_device_error = 2131886396;
    public static final int http_device_energy_relation_error = 2131886397;
    public static final int http_device_id_is_null = 2131886398;
    public static final int http_device_not_found = 2131886399;
    public static final int http_device_offline = 2131886400;
    public static final int http_email_not_registered = 2131886401;
    public static final int http_email_registered = 2131886402;
    public static final int http_family_members_already_exist = 2131886403;
    public static final int http_get_file_signature_error = 2131886404;
    public static final int http_house_invite_code_is_outdated = 2131886405;
    public static final int http_house_or_room_not_found = 2131886406;
    public static final int http_illegal_operation = 2131886407;
    public static final int http_illegal_timestamp = 2131886408;
    public static final int http_increase_type_error = 2131886409;
    public static final int http_iot_device_info_error = 2131886410;
    public static final int http_log_record_does_not_exist = 2131886411;
    public static final int http_mobile_error = 2131886412;
    public static final int http_notify_gateway_open_or_clone_network_error = 2131886413;
    public static final int http_param_error = 2131886414;
    public static final int http_product_not_found = 2131886415;
    public static final int http_record_not_found = 2131886416;
    public static final int http_scene_name_exist = 2131886417;
    public static final int http_scene_task_invalid = 2131886418;
    public static final int http_service_type_does_not_exist = 2131886419;
    public static final int http_signature_exception = 2131886420;
    public static final int http_start_time_and_end_time_error = 2131886421;
    public static final int http_statistic_data_type_error = 2131886422;
    public static final int http_statistic_type_error = 2131886423;
    public static final int http_system_exception = 2131886424;
    public static final int http_token_exception = 2131886425;
    public static final int http_user_disabled = 2131886426;
    public static final int http_user_not_found = 2131886427;
    public static final int http_username_or_password_error = 2131886428;
    public static final int http_verification_code_has_been_sent = 2131886429;
    public static final int http_verification_code_is_error = 2131886430;
    public static final int http_verification_code_is_outdated = 2131886431;
    public static final int icon_content_description = 2131886432;
    public static final int invitation_code_used = 2131886445;
    public static final int item_view_role_description = 2131886447;
    public static final int label_condition = 2131886452;
    public static final int label_icon = 2131886454;
    public static final int label_style = 2131886455;
    public static final int label_task = 2131886456;
    public static final int least_choose = 2131886457;
    public static final int log_txt = 2131886469;
    public static final int logo_be_added = 2131886470;
    public static final int manage_txt = 2131886471;
    /**
     * The material_ fields run from 2131886472 here to 2131886491 at
     * material_timepicker_text_input_mode_description, twenty fields one apart. Each value is
     * fixed at compile time, so a number stored by a caller, for example in saved state, still
     * matches the same field in a later build only if this literal stays unchanged.
     */
    public static final int material_clock_display_divider = 2131886472;
    public static final int material_clock_toggle_content_description = 2131886473;
    public static final int material_hour_selection = 2131886474;
    public static final int material_hour_suffix = 2131886475;
    public static final int material_minute_selection = 2131886476;
    public static final int material_minute_suffix = 2131886477;
    public static final int material_motion_easing_accelerated = 2131886478;
    public static final int material_motion_easing_decelerated = 2131886479;
    public static final int material_motion_easing_emphasized = 2131886480;
    public static final int material_motion_easing_linear = 2131886481;
    public static final int material_motion_easing_standard = 2131886482;
    public static final int material_slider_range_end = 2131886483;
    public static final int material_slider_range_start = 2131886484;
    public static final int material_timepicker_am = 2131886485;
    public static final int material_timepicker_clock_mode_description = 2131886486;
    public static final int material_timepicker_hour = 2131886487;
    public static final int material_timepicker_minute = 2131886488;
    public static final int material_timepicker_pm = 2131886489;
    public static final int material_timepicker_select_time = 2131886490;
    public static final int material_timepicker_text_input_mode_description = 2131886491;
    public static final int maximum_of_equipment_related_to_multicontrol_group = 2131886493;
    public static final int message_center = 2131886497;
    public static final int minimum_of_equipment_related_to_multicontrol_group = 2131886500;
    public static final int more_setting_txt = 2131886501;
    /**
     * The mtrl_ fields are another unbroken run: 35 fields from 2131886502 to 2131886536, a
     * difference of 34. Names ending in _a11y_, _hint or _abbr all sit in the same flat list, and
     * the class has no nesting, so grouping by prefix is only a naming convention and gives the
     * compiler nothing to check.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886502;
    public static final int mtrl_chip_close_icon_content_description = 2131886503;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886504;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886505;
    public static final int mtrl_picker_a11y_next_month = 2131886506;
    public static final int mtrl_picker_a11y_prev_month = 2131886507;
    public static final int mtrl_picker_announce_current_selection = 2131886508;
    public static final int mtrl_picker_cancel = 2131886509;
    public static final int mtrl_picker_confirm = 2131886510;
    public static final int mtrl_picker_date_header_selected = 2131886511;
    public static final int mtrl_picker_date_header_title = 2131886512;
    public static final int mtrl_picker_date_header_unselected = 2131886513;
    public static final int mtrl_picker_day_of_week_column_header = 2131886514;
    public static final int mtrl_picker_invalid_format = 2131886515;
    public static final int mtrl_picker_invalid_format_example = 2131886516;
    public static final int mtrl_picker_invalid_format_use = 2131886517;
    public static final int mtrl_picker_invalid_range = 2131886518;
    public static final int mtrl_picker_navigate_to_year_description = 2131886519;
    public static final int mtrl_picker_out_of_range = 2131886520;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886521;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886522;
    public static final int mtrl_picker_range_header_selected = 2131886523;
    public static final int mtrl_picker_range_header_title = 2131886524;
    public static final int mtrl_picker_range_header_unselected = 2131886525;
    public static final int mtrl_picker_save = 2131886526;
    public static final int mtrl_picker_text_input_date_hint = 2131886527;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886528;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886529;
    public static final int mtrl_picker_text_input_day_abbr = 2131886530;
    public static final int mtrl_picker_text_input_month_abbr = 2131886531;
    public static final int mtrl_picker_text_input_year_abbr = 2131886532;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886533;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886534;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886535;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886536;
    /**
     * multi_control_group, at 2131886537, sorts ahead of the multicontrol_group_ fields because
     * '_' (95) comes before 'c' (99). The two spellings belong to different fields, so a caller
     * that drops or adds the underscore refers to a different constant, or to none, which the
     * compiler then rejects.
     */
    public static final int multi_control_group = 2131886537;
    public static final int multicontrol_group_device_conflict = 2131886538;
    public static final int multicontrol_group_does_not_exist = 2131886539;
    public static final int name_not_empty = 2131886542;
    public static final int nav_app_bar_navigate_up_description = 2131886543;
    public static final int nav_app_bar_open_drawer_description = 2131886544;
    public static final int next_day = 2131886548;
    public static final int no_data = 2131886550;
    public static final int no_house_doubt_txt = 2131886552;
    public static final int no_room_txt = 2131886556;
    public static final int not_execute_scene_task = 2131886557;
    public static final int not_have_automation = 2131886560;
    public static final int not_have_device = 2131886561;
    public static final int not_have_execution = 2131886562;
    public static final int not_open_yet = 2131886563;
    public static final int not_support_send_notification = 2131886564;
    public static final int not_supported_for_this_condition_type = 2131886565;
    /**
     * once (2131886566) comes before oneClick_execution_tips (2131886567) because the third
     * letters compare 'c' (99) with 'e' (101). The oneClick spelling also appears as
     * button_OneClick_execution and delete_oneClick, each with its own capitalization, and Java
     * names are case-sensitive, so each must be written exactly as declared.
     */
    public static final int once = 2131886566;
    public static final int oneClick_execution_tips = 2131886567;
    public static final int open_now = 2131886569;
    public static final int operating_equipment = 2131886570;
    public static final int ordinary_members_cannot_operate = 2131886575;
    public static final int owner_empower = 2131886577;
    public static final int password_limit = 2131886578;
    public static final int password_toggle_content_description = 2131886579;
    public static final int path_password_eye = 2131886580;
    public static final int path_password_eye_mask_strike_through = 2131886581;
    public static final int path_password_eye_mask_visible = 2131886582;
    public static final int path_password_strike_through = 2131886583;
    /**
     * please_choose_func, at 2131886650, follows path_password_strike_through at 2131886583, a
     * step of 67 and the largest between neighbors in the class. Like every other step, it tells
     * callers nothing they can use; only the rising order holds.
     */
    public static final int please_choose_func = 2131886650;
    public static final int please_choose_reminder_method = 2131886651;
    public static final int please_choose_text = 2131886652;
    public static final int please_select_duration = 2131886659;
    public static final int please_select_scenario_perform = 2131886660;
    public static final int please_set_conditions_first = 2131886661;
    public static final int please_set_task_first = 2131886662;
    public static final int push_supports_multiple_choices = 2131886669;
    public static final int quit_scene_create = 2131886672;
    public static final int refuse_join = 2131886677;
    public static final int same_day = 2131886694;
    public static final int scene_conflicts_with_multicontrol_group = 2131886698;
    public static final int scene_name = 2131886699;
    public static final int scene_not_found = 2131886700;
    public static final int scene_page_button = 2131886701;
    public static final int scene_page_title = 2131886702;
    public static final int search_device_not_register = 2131886709;
    public static final int search_menu_title = 2131886710;
    /**
     * select_All, with a capital 'A' (65), sorts before select_reminder_method ('r', 114), so it
     * takes the smaller value: 2131886713 against 2131886719.
     */
    public static final int select_All = 2131886713;
    public static final int select_reminder_method = 2131886719;
    public static final int send_notification_reminder = 2131886726;
    public static final int show_on_homepage = 2131886730;
    public static final int smart_device_offline = 2131886731;
    public static final int someone_s_home = 2131886734;
    public static final int start_time = 2131886736;
    public static final int status_bar_notification_info_overflow = 2131886743;
    public static final int task_limit = 2131886747;
    public static final int task_list_cannot_empty = 2131886748;
    public static final int task_list_exceeds_limit = 2131886749;
    public static final int task_number = 2131886750;
    public static final int the_gateway_currently_open_has_been_deleted = 2131886753;
    public static final int the_number_of_house_exceeded_the_limit = 2131886754;
    public static final int the_number_of_room_exceeded_the_limit = 2131886755;
    public static final int the_user_not_found = 2131886756;
    public static final int timed = 2131886757;
    public static final int timed_tips = 2131886758;
    public static final int user_password_error = 2131886778;
    public static final int weather_change_time = 2131886782;
    public static final int weather_changes = 2131886783;
    public static final int weather_changes_tip = 2131886784;
    public static final int weekend = 2131886787;
    public static final int when_all_conditions_are_met = 2131886788;
    public static final int when_any_condition_is_met = 2131886789;
    public static final int whether_cancel_scene_editing = 2131886790;
    public static final int whether_the_automation_creation_successful_not = 2131886791;
    public static final int will_execute_automation = 2131886792;
    public static final int will_execute_scene = 2131886793;
    public static final int working_day = 2131886794;
    /**
     * The xpopup_ fields close the list as a run of six values one apart, 2131886795 to
     * 2131886800. Across the whole class, 369 fields span 720 from first to last (2131886800 minus
     * 2131886080), so the values are not packed one per step. Index arithmetic such as the first
     * value plus a field's position does not give that field's value.
     */
    public static final int xpopup_cancel = 2131886795;
    public static final int xpopup_image_not_exist = 2131886796;
    public static final int xpopup_ok = 2131886797;
    public static final int xpopup_save = 2131886798;
    public static final int xpopup_saved_fail = 2131886799;
    public static final int xpopup_saved_to_gallery = 2131886800;

    /**
     * This private constructor is the only one, so no code outside the class can create an
     * instance. Together with final on the class, this leaves the static fields as the only way to
     * use it.
     */
    private R$string() {
    }
}
