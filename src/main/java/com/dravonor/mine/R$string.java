/*
 * Holds the integer ids of the app's string resources as public static final int fields, so other
 * code names a string by field instead of by a raw number. The class has no methods and no mutable
 * state, and each field is a compile-time constant, so no call order applies and reads need no
 * synchronization. The fields form two runs, and each run is sorted by name with values rising
 * alongside. Merged, the two runs make one sequence in which a name later in ASCII order always
 * carries a larger value.
 */
package com.dravonor.mine;

/**
 * The class is final and has only a private constructor, so it cannot be subclassed or
 * instantiated, and every use goes through the static fields. Each field is a constant expression,
 * so the Java compiler copies its value into every class that reads it. A value changed here
 * therefore takes effect elsewhere only after those classes are recompiled too.
 */
public final class R$string {
  /**
   * Names compare character by character in ASCII, where uppercase letters come before lowercase
   * ones. That is why Day, Month and Year hold the three lowest values, 2131886080 to 2131886082,
   * ahead of every abc_ field that follows.
   */
  public static final int Day = 2131886080;
  
  /**
   * Month is exactly one above Day, and Year is one above Month. Neighbours here often differ by
   * one, but that is not a rule, so never compute a value by adding an offset to another field.
   */
  public static final int Month = 2131886081;
  
  public static final int Year = 2131886082;
  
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
  
  public static final int about_txt = 2131886110;
  
  public static final int accept_invitation = 2131886111;
  
  public static final int accept_invitation_content = 2131886112;
  
  public static final int accept_invitation_title = 2131886113;
  
  public static final int account_number = 2131886114;
  
  public static final int account_security = 2131886115;
  
  public static final int account_security_txt = 2131886116;
  
  /**
   * The step from account_security_txt at 2131886116 to this field at 2131886120 skips three
   * numbers, so values are not densely packed. Code must read the field itself rather than assume
   * ids are consecutive.
   */
  public static final int add_device_group_error = 2131886120;
  
  public static final int add_do_not_disturb_time = 2131886121;
  
  public static final int add_extra_house = 2131886122;
  
  public static final int add_member = 2131886123;
  
  public static final int add_or_create_house_txt = 2131886125;
  
  public static final int add_room_txt = 2131886126;
  
  public static final int administrator_desc = 2131886128;
  
  public static final int again_new_password = 2131886129;
  
  public static final int app_account_txt = 2131886141;
  
  public static final int app_bar_subtitle = 2131886142;
  
  public static final int app_bar_title = 2131886143;
  
  /**
   * app_name at 2131886145 follows the second run's app_current_version (2131886144) and precedes
   * appbar_scrolling_view_behavior (2131886147). The underscore (95) sorts before the letter b
   * (98), so app_ names come before appbar.
   */
  public static final int app_name = 2131886145;
  
  public static final int appbar_scrolling_view_behavior = 2131886147;
  
  public static final int avatar_txt = 2131886150;
  
  public static final int bind_account_tip = 2131886151;
  
  public static final int binding_can_only_be_done_after_unbinding_tip = 2131886152;
  
  public static final int bottom_sheet_behavior = 2131886153;
  
  public static final int bottomsheet_action_expand_halfway = 2131886154;
  
  public static final int button_back = 2131886161;
  
  public static final int button_create_house = 2131886166;
  
  public static final int button_delete = 2131886167;
  
  public static final int button_join = 2131886174;
  
  public static final int button_name = 2131886179;
  
  public static final int button_next = 2131886180;
  
  public static final int button_repeat = 2131886192;
  
  public static final int character_counter_content_description = 2131886231;
  
  public static final int character_counter_overflowed_content_description = 2131886232;
  
  public static final int character_counter_pattern = 2131886233;
  
  public static final int character_settings = 2131886234;
  
  public static final int chip_text = 2131886235;
  
  public static final int clear_cache_txt = 2131886242;
  
  public static final int clear_text_end_icon_content_description = 2131886243;
  
  public static final int click_add_device_button = 2131886244;
  
  public static final int click_create_button = 2131886245;
  
  public static final int confirm_delete_house = 2131886251;
  
  public static final int contact_administrator = 2131886256;
  
  public static final int copy_txt = 2131886258;
  
  /**
   * Three prefixes exist as distinct identifiers: deepLink_, deep_link_ and deeplink_. Java names
   * are case-sensitive, so searching for or renaming one spelling will not catch the others. Their
   * values follow ASCII order, where 'L' comes before '_' and '_' before 'l'. This gives the
   * deepLink_ fields 2131886270 to 2131886274, deep_link_device_searchDeviceFrag 2131886277, and
   * deeplink_ from 2131886279 on.
   */
  public static final int deepLink_debugFrag = 2131886270;
  
  public static final int deepLink_loginFrag = 2131886271;
  
  public static final int deepLink_react_frag = 2131886274;
  
  public static final int deep_link_device_searchDeviceFrag = 2131886277;
  
  public static final int deeplink_code_scan = 2131886279;
  
  public static final int deeplink_create_family = 2131886280;
  
  public static final int deeplink_device_category_manage = 2131886281;
  
  public static final int deeplink_home_single_search_device = 2131886284;
  
  public static final int deeplink_house_setting = 2131886285;
  
  public static final int deeplink_join_family = 2131886286;
  
  public static final int deeplink_mainFragment = 2131886287;
  
  public static final int deeplink_user_room_space = 2131886294;
  
  /**
   * default_country at 2131886296 comes after every deeplink_ field because its third letter, f,
   * follows e. deeplink_user_room_space at 2131886294 and the second run's default_avatar at
   * 2131886295 take the two numbers just before it.
   */
  public static final int default_country = 2131886296;
  
  public static final int delete_gateway_error_gateway_has_sub_device = 2131886303;
  
  public static final int delete_house = 2131886304;
  
  public static final int delivery_authorization_code_empty = 2131886308;
  
  public static final int delivery_authorization_code_error = 2131886309;
  
  public static final int device_has_bind_intelligentize = 2131886312;
  
  public static final int device_offline_txt = 2131886318;
  
  public static final int device_related_to_multicontrol_group_empty = 2131886320;
  
  public static final int device_removed = 2131886321;
  
  public static final int device_updating_txt = 2131886327;
  
  /**
   * The device_ fields run from 2131886312 to 2131886327, and this devices_ field follows at
   * 2131886328. The underscore after "device" sorts before the s in "devices", so the singular
   * group always comes first.
   */
  public static final int devices_exist_under_room_cannot_deleted = 2131886328;
  
  public static final int dialog_add_member_title = 2131886329;
  
  public static final int do_not_disturb_on_time = 2131886339;
  
  public static final int enable_push = 2131886341;
  
  public static final int error_icon_content_description = 2131886344;
  
  public static final int exposed_dropdown_menu_content_description = 2131886352;
  
  public static final int fab_transformation_scrim_behavior = 2131886353;
  
  public static final int fab_transformation_sheet_behavior = 2131886354;
  
  public static final int family_members = 2131886355;
  
  /**
   * family_members_exceed_the_limit (2131886356) and the second run's
   * family_members_exceeding_limit (2131886357) are separate fields with nearly identical names.
   * Picking the wrong one still compiles but refers to a different entry.
   */
  public static final int family_members_exceed_the_limit = 2131886356;
  
  public static final int family_roles = 2131886359;
  
  public static final int fragment_xml_embedded_mask = 2131886361;
  
  public static final int gateway_is_bound = 2131886364;
  
  /**
   * The good_ fields with _ch_txt, _en_txt or plain _txt endings are separate constants with their
   * own values, spanning 2131886368 to 2131886375. Nothing in this class links one variant to
   * another.
   */
  public static final int good_afternoon_ch_txt = 2131886368;
  
  public static final int good_afternoon_en_txt = 2131886369;
  
  public static final int good_afternoon_txt = 2131886370;
  
  public static final int good_evening_ch_txt = 2131886371;
  
  public static final int good_evening_en_txt = 2131886372;
  
  public static final int good_morning_ch_txt = 2131886373;
  
  public static final int good_morning_en_txt = 2131886374;
  
  public static final int good_morning_txt = 2131886375;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131886378;
  
  public static final int hint_name = 2131886379;
  
  public static final int house_delivered_txt = 2131886382;
  
  public static final int house_invitation_code_error = 2131886383;
  
  public static final int house_manager_txt = 2131886384;
  
  public static final int house_prompt_already_exists = 2131886386;
  
  public static final int house_txt = 2131886388;
  
  /**
   * The http_ fields form one gap-free block from 2131886389 to 2131886431, one value per name in
   * name order. For example, http_user_disabled is 2131886426 and http_user_not_found is
   * 2131886427. http_username_or_password_error follows at 2131886428 because '_' sorts before
   * 'n'. Adding a field inside this block by hand would need a value already held by a neighbour.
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
  
  public static final int input_account = 2131886435;
  
  public static final int input_name = 2131886439;
  
  public static final int input_old_password = 2131886440;
  
  public static final int invitation_code = 2131886444;
  
  public static final int invitation_code_used = 2131886445;
  
  public static final int item_view_role_description = 2131886447;
  
  public static final int join_family = 2131886448;
  
  public static final int label_account = 2131886450;
  
  public static final int label_country = 2131886453;
  
  /**
   * The material_ fields (2131886472 to 2131886491) precede the mtrl_ fields (2131886502 to
   * 2131886536) because 'a' sorts before 't' in the second character. The two prefixes are
   * different names and are not interchangeable.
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
  
  public static final int message_push_setting = 2131886498;
  
  public static final int minimum_of_equipment_related_to_multicontrol_group = 2131886500;
  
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
  
  public static final int multicontrol_group_device_conflict = 2131886538;
  
  public static final int multicontrol_group_does_not_exist = 2131886539;
  
  public static final int nav_app_bar_navigate_up_description = 2131886543;
  
  public static final int nav_app_bar_open_drawer_description = 2131886544;
  
  public static final int nick_name_txt = 2131886549;
  
  /**
   * The no_ fields (2131886550 to 2131886556) come before not_open_yet at 2131886563 because '_'
   * sorts before 't'.
   */
  public static final int no_data = 2131886550;
  
  public static final int no_disturbing_equipment = 2131886551;
  
  public static final int no_house_doubt_txt = 2131886552;
  
  public static final int no_message = 2131886553;
  
  public static final int no_room_data_txt = 2131886555;
  
  public static final int no_room_txt = 2131886556;
  
  public static final int not_open_yet = 2131886563;
  
  public static final int open_now = 2131886569;
  
  /**
   * ordinary_member_desc (2131886572) and ordinary_members_cannot_operate (2131886575) frame the
   * second run's ordinary_members_cannot_delete_rooms at 2131886574. The second run's
   * ordinary_member, at 2131886571, is a prefix of these names and so sorts first.
   */
  public static final int ordinary_member_desc = 2131886572;
  
  public static final int ordinary_members_cannot_operate = 2131886575;
  
  public static final int owner_empower = 2131886577;
  
  public static final int password_toggle_content_description = 2131886579;
  
  public static final int path_password_eye = 2131886580;
  
  public static final int path_password_eye_mask_strike_through = 2131886581;
  
  public static final int path_password_eye_mask_visible = 2131886582;
  
  public static final int path_password_strike_through = 2131886583;
  
  public static final int personal_information_txt = 2131886584;
  
  public static final int qr_code_label = 2131886670;
  
  public static final int refuse_join = 2131886677;
  
  public static final int remove_member = 2131886682;
  
  public static final int room_setting_txt = 2131886693;
  
  public static final int scene_conflicts_with_multicontrol_group = 2131886698;
  
  public static final int scene_not_found = 2131886700;
  
  public static final int search_device_not_register = 2131886709;
  
  public static final int search_menu_title = 2131886710;
  
  /**
   * Select_All is the only select_ field with a capital letter. 'A' sorts before 'a', so it holds
   * 2131886713, just below the second run's select_area_txt at 2131886714.
   */
  public static final int select_All = 2131886713;
  
  public static final int select_txt = 2131886720;
  
  public static final int setting_new_password = 2131886729;
  
  public static final int smart_device_offline = 2131886731;
  
  public static final int sms_txt = 2131886732;
  
  public static final int someone_s_home = 2131886734;
  
  public static final int status_bar_notification_info_overflow = 2131886743;
  
  public static final int the_gateway_currently_open_has_been_deleted = 2131886753;
  
  public static final int the_number_of_house_exceeded_the_limit = 2131886754;
  
  public static final int the_number_of_room_exceeded_the_limit = 2131886755;
  
  public static final int the_user_not_found = 2131886756;
  
  public static final int update_password = 2131886773;
  
  public static final int user_logout = 2131886776;
  
  public static final int user_password_error = 2131886778;
  
  public static final int verification_code_txt = 2131886781;
  
  /**
   * The xpopup_ fields hold the highest values, 2131886795 to 2131886800. No other name in either
   * run begins with a letter later than v, so these names sort last.
   */
  public static final int xpopup_cancel = 2131886795;
  
  public static final int xpopup_image_not_exist = 2131886796;
  
  public static final int xpopup_ok = 2131886797;
  
  public static final int xpopup_save = 2131886798;
  
  public static final int xpopup_saved_fail = 2131886799;
  
  public static final int xpopup_saved_to_gallery = 2131886800;
  
  /**
   * A second run starts here, again in name order from all_devices to user_mobile_txt, with values
   * that fill gaps left by the first run. all_devices at 2131886134 sits between
   * again_new_password (2131886129) and app_account_txt (2131886141), matching its name's place
   * between them. A field's position in this source does not decide its value.
   */
  public static final int all_devices = 2131886134;
  
  public static final int all_read = 2131886137;
  
  public static final int app_current_version = 2131886144;
  
  public static final int break_up_the_family = 2131886155;
  
  /**
   * button_cancel at 2131886162 directly follows the first run's button_back at 2131886161. The
   * button_ fields are split across both runs, so finding every button_ id means scanning both.
   */
  public static final int button_cancel = 2131886162;
  
  public static final int button_complete = 2131886164;
  
  public static final int button_edit = 2131886169;
  
  public static final int button_house = 2131886173;
  
  public static final int button_know = 2131886177;
  
  public static final int button_no_open = 2131886182;
  
  public static final int button_notify = 2131886183;
  
  public static final int button_ok = 2131886184;
  
  public static final int button_open = 2131886185;
  
  public static final int button_photo_album = 2131886188;
  
  public static final int button_photo_shooting = 2131886189;
  
  public static final int button_read = 2131886190;
  
  public static final int button_save = 2131886194;
  
  public static final int button_warn = 2131886199;
  
  public static final int change_username_txt = 2131886230;
  
  public static final int confirm_break_up_house = 2131886250;
  
  public static final int confirm_delete_membersInfo = 2131886252;
  
  public static final int confirm_leave_house = 2131886253;
  
  public static final int confirm_logout_tip = 2131886254;
  
  public static final int create_room_restrictions = 2131886260;
  
  public static final int cycle_everyday = 2131886265;
  
  public static final int deepLink_appSettingFrag = 2131886268;
  
  public static final int deepLink_crop_frag = 2131886269;
  
  public static final int deepLink_msg_center_frag = 2131886272;
  
  public static final int deepLink_pic_select = 2131886273;
  
  public static final int deepLink_use_info = 2131886275;
  
  public static final int deeplink_mine_home = 2131886288;
  
  public static final int deeplink_receive_family = 2131886290;
  
  public static final int deeplink_scene_timing_period = 2131886293;
  
  public static final int default_avatar = 2131886295;
  
  public static final int delete_room_device_prompt = 2131886306;
  
  public static final int dialog_delete_room_content = 2131886332;
  
  public static final int enter_transfer_verification_code_hint = 2131886343;
  
  public static final int expiration_date = 2131886351;
  
  public static final int family_members_exceeding_limit = 2131886357;
  
  /**
   * family_owner at 2131886358 falls between family_members_exceeding_limit (2131886357) and the
   * first run's family_roles (2131886359). This matches o sorting between m and r.
   */
  public static final int family_owner = 2131886358;
  
  public static final int house_nickname_txt = 2131886385;
  
  public static final int house_transfer_txt = 2131886387;
  
  public static final int input_invitation_code = 2131886437;
  
  public static final int invite_content = 2131886446;
  
  public static final int join_family_success = 2131886449;
  
  public static final int label_administrator = 2131886451;
  
  public static final int leave_house = 2131886458;
  
  public static final int logo_be_added = 2131886470;
  
  public static final int max_family_count = 2131886492;
  
  public static final int mine_name = 2131886499;
  
  public static final int next_day = 2131886548;
  
  public static final int not_found_location = 2131886559;
  
  public static final int once = 2131886566;
  
  public static final int ordinary_member = 2131886571;
  
  public static final int ordinary_members_cannot_delete_rooms = 2131886574;
  
  public static final int ordinary_members_cannot_sort = 2131886576;
  
  /**
   * password_limit at 2131886578 sits between the first run's owner_empower (2131886577) and
   * password_toggle_content_description (2131886579). Here "limit" sorts before "toggle", showing
   * the interleaving at the level of single values.
   */
  public static final int password_limit = 2131886578;
  
  public static final int please_enter_correct_phone_number = 2131886654;
  
  public static final int please_enter_family_member_nickname = 2131886655;
  
  public static final int please_enter_house_name = 2131886657;
  
  public static final int please_remove_product_from_room = 2131886658;
  
  public static final int please_turn_on_location_service = 2131886664;
  
  public static final int qr_code_txt = 2131886671;
  
  public static final int receive_family_des = 2131886675;
  
  public static final int receive_family_txt = 2131886676;
  
  public static final int revoke_invitation_button = 2131886687;
  
  public static final int revoke_invitation_content = 2131886688;
  
  public static final int revoked_successfully_txt = 2131886689;
  
  public static final int room_devices_txt = 2131886691;
  
  public static final int room_prompt_already_exists = 2131886692;
  
  public static final int same_day = 2131886694;
  
  public static final int save_room_changed_txt = 2131886695;
  
  public static final int select_area_txt = 2131886714;
  
  public static final int select_city_txt = 2131886715;
  
  public static final int select_province_txt = 2131886718;
  
  public static final int select_undisturbed_device = 2131886721;
  
  public static final int selected_quantity = 2131886724;
  
  public static final int some_devices = 2131886733;
  
  /**
   * This last field, 2131886777, lies between user_logout (2131886776) and user_password_error
   * (2131886778) from the first run. Its name falls between those two, so the merged ordering
   * holds through the end of both runs.
   */
  public static final int user_mobile_txt = 2131886777;
  
  /**
   * The empty private constructor blocks instantiation from outside. Together with final, it
   * leaves the class only as a holder for the constants above.
   */
  private R$string() {}
}
