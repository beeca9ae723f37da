/*
 * Holds the integer identifiers for named view layouts, one public constant per layout name, and
 * nothing else: there are no methods and no mutable state. Callers read a constant such as
 * fragment_mine and pass its value to whatever code looks the layout up by number. The names are
 * in alphabetical order, and the values climb in the same order, from 2131492864 on the first line
 * to 2131493194 on the last. Because every field is a static final int set from a literal, Java
 * treats each one as a compile-time constant and copies its value into the code of any class that
 * uses it.
 */
package com.dravonor.mine;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated;
 * members are only read statically. Because the constants are inlined into calling classes, a
 * changed value here reaches a caller only when that caller is compiled again.
 */
public final class R$layout {
    /**
     * The first and smallest value. The six tab entries that start here run without a break,
     * 2131492864 through 2131492869, each one more than the one above it.
     */
    public static final int _flyco_layout_tab = 2131492864;
    public static final int _flyco_layout_tab_bottom = 2131492865;
    public static final int _flyco_layout_tab_left = 2131492866;
    public static final int _flyco_layout_tab_right = 2131492867;
    public static final int _flyco_layout_tab_segment = 2131492868;
    public static final int _flyco_layout_tab_top = 2131492869;
    /**
     * Continues the unbroken run from 2131492870. Each step adds one, ending at 2131492886 on the
     * position entry, so the 23 names from the top of the class up to there map to 23 consecutive
     * numbers.
     */
    public static final int _xpopup_adapter_text = 2131492870;
    public static final int _xpopup_adapter_text_match = 2131492871;
    public static final int _xpopup_attach_impl_list = 2131492872;
    public static final int _xpopup_attach_popup_view = 2131492873;
    public static final int _xpopup_bottom_impl_list = 2131492874;
    public static final int _xpopup_bottom_popup_view = 2131492875;
    public static final int _xpopup_bubble_attach_popup_view = 2131492876;
    public static final int _xpopup_center_impl_confirm = 2131492877;
    public static final int _xpopup_center_impl_list = 2131492878;
    public static final int _xpopup_center_impl_loading = 2131492879;
    public static final int _xpopup_center_popup_view = 2131492880;
    public static final int _xpopup_divider = 2131492881;
    public static final int _xpopup_drawer_popup_view = 2131492882;
    public static final int _xpopup_fullscreen_popup_view = 2131492883;
    public static final int _xpopup_image_viewer_popup_view = 2131492884;
    public static final int _xpopup_partshadow_popup_view = 2131492885;
    public static final int _xpopup_position_popup_view = 2131492886;
    /**
     * The run goes on unbroken through 2131492914 at the tooltip entry. Being compile-time
     * constants, these values can serve directly as case labels in a switch on a layout
     * identifier.
     */
    public static final int abc_action_bar_title_item = 2131492887;
    public static final int abc_action_bar_up_container = 2131492888;
    public static final int abc_action_menu_item_layout = 2131492889;
    public static final int abc_action_menu_layout = 2131492890;
    public static final int abc_action_mode_bar = 2131492891;
    public static final int abc_action_mode_close_item_material = 2131492892;
    public static final int abc_activity_chooser_view = 2131492893;
    public static final int abc_activity_chooser_view_list_item = 2131492894;
    public static final int abc_alert_dialog_button_bar_material = 2131492895;
    public static final int abc_alert_dialog_material = 2131492896;
    public static final int abc_alert_dialog_title_material = 2131492897;
    public static final int abc_cascading_menu_item_layout = 2131492898;
    public static final int abc_dialog_title_material = 2131492899;
    public static final int abc_expanded_menu_layout = 2131492900;
    public static final int abc_list_menu_item_checkbox = 2131492901;
    public static final int abc_list_menu_item_icon = 2131492902;
    public static final int abc_list_menu_item_layout = 2131492903;
    public static final int abc_list_menu_item_radio = 2131492904;
    public static final int abc_popup_menu_header_item_layout = 2131492905;
    public static final int abc_popup_menu_item_layout = 2131492906;
    public static final int abc_screen_content_include = 2131492907;
    public static final int abc_screen_simple = 2131492908;
    public static final int abc_screen_simple_overlay_action_mode = 2131492909;
    public static final int abc_screen_toolbar = 2131492910;
    public static final int abc_search_dropdown_item_icons_2line = 2131492911;
    public static final int abc_search_view = 2131492912;
    public static final int abc_select_dialog_material = 2131492913;
    public static final int abc_tooltip = 2131492914;
    /**
     * The values jump here from 2131492914 to 2131492924, a step of 10 rather than 1. A value
     * therefore cannot be worked out from a field's position in this class; always refer to the
     * named constant.
     */
    public static final int bottom_dialog_add_member_list = 2131492924;
    public static final int bottom_dialog_item_members_list_select = 2131492925;
    public static final int bottom_dialog_members_list_select = 2131492926;
    public static final int check_layout = 2131492927;
    public static final int common_option_layout = 2131492928;
    public static final int common_titlebar = 2131492929;
    /**
     * Another step of two, from 2131492929 to 2131492931, so a value plus one is not always
     * another layout in this class.
     */
    public static final int custom_dialog = 2131492931;
    /**
     * The fifteen design entries from here on are consecutive again, 2131492932 through
     * 2131492946.
     */
    public static final int design_bottom_navigation_item = 2131492932;
    public static final int design_bottom_sheet_dialog = 2131492933;
    public static final int design_layout_snackbar = 2131492934;
    public static final int design_layout_snackbar_include = 2131492935;
    public static final int design_layout_tab_icon = 2131492936;
    public static final int design_layout_tab_text = 2131492937;
    public static final int design_menu_item_action_area = 2131492938;
    public static final int design_navigation_item = 2131492939;
    public static final int design_navigation_item_header = 2131492940;
    public static final int design_navigation_item_separator = 2131492941;
    public static final int design_navigation_item_subheader = 2131492942;
    public static final int design_navigation_menu = 2131492943;
    public static final int design_navigation_menu_item = 2131492944;
    public static final int design_text_input_end_icon = 2131492945;
    public static final int design_text_input_start_icon = 2131492946;
    /**
     * Steps from 2131492946 to 2131492954. Within the dialog group the values are not contiguous
     * either: 2131492957 is followed by 2131492959 and then 2131492961.
     */
    public static final int dialog_bottom_button = 2131492954;
    public static final int dialog_bottom_city_picker = 2131492955;
    public static final int dialog_bottom_radio_list = 2131492956;
    public static final int dialog_bottom_radio_list_item = 2131492957;
    public static final int dialog_choose_member = 2131492959;
    public static final int dialog_custom_layout = 2131492961;
    public static final int dialog_rename_layout = 2131492965;
    /**
     * The frag entries keep alphabetical order but their values skip: 2131492971 to 2131492974 are
     * consecutive, then 2131492977 follows.
     */
    public static final int frag_account_security = 2131492971;
    public static final int frag_add_member = 2131492972;
    public static final int frag_add_no_disturbance = 2131492973;
    public static final int frag_app_setting = 2131492974;
    public static final int frag_bottom_menu = 2131492977;
    public static final int frag_common_title_bar = 2131492980;
    public static final int frag_crop = 2131492986;
    public static final int frag_debug = 2131492987;
    /**
     * A gap of 18, from 2131492987 to 2131493005. Equality against these constants is the only
     * reliable comparison; ranges between two of them also span numbers that no field here holds.
     */
    public static final int frag_img_edit = 2131493005;
    public static final int frag_join_family = 2131493006;
    public static final int frag_message_center = 2131493007;
    public static final int frag_message_list = 2131493008;
    public static final int frag_message_set = 2131493009;
    public static final int frag_no_disturbance_setting = 2131493011;
    public static final int frag_no_disturbing_equipment = 2131493012;
    public static final int frag_pic_select = 2131493013;
    public static final int frag_receive_family = 2131493016;
    public static final int frag_update_password = 2131493030;
    public static final int frag_user_info = 2131493031;
    /**
     * The fragment_ names sort after every frag_ name, and their values are all higher. The two
     * prefixes are separate names, so a reference written with the wrong one does not compile.
     */
    public static final int fragment_create_house = 2131493038;
    public static final int fragment_extra_room = 2131493042;
    public static final int fragment_house_manage = 2131493044;
    public static final int fragment_house_setting = 2131493045;
    public static final int fragment_members_info = 2131493048;
    public static final int fragment_mine = 2131493049;
    public static final int fragment_room_list = 2131493051;
    public static final int fragment_update_room_info = 2131493052;
    /**
     * From here the values pick up at 2131493054 and skip irregularly, for example 2131493055 to
     * 2131493058 and 2131493061 to 2131493064.
     */
    public static final int head_title_layout = 2131493054;
    public static final int home_dialog_house_select_list = 2131493055;
    public static final int house_device_list = 2131493058;
    public static final int house_list_item = 2131493059;
    public static final int house_manage_list_item = 2131493060;
    public static final int house_select_item_layout = 2131493061;
    public static final int img_crop_view = 2131493064;
    public static final int in_room_item = 2131493065;
    public static final int layout_confirm_dialog = 2131493066;
    public static final int layout_floating_button_item = 2131493067;
    public static final int layout_pick_list_item = 2131493069;
    public static final int layout_radio_check = 2131493072;
    /**
     * Fourteen material entries run without a gap, 2131493075 through 2131493088, each one more
     * than the last.
     */
    public static final int material_chip_input_combo = 2131493075;
    public static final int material_clock_display = 2131493076;
    public static final int material_clock_display_divider = 2131493077;
    public static final int material_clock_period_toggle = 2131493078;
    public static final int material_clock_period_toggle_land = 2131493079;
    public static final int material_clockface_textview = 2131493080;
    public static final int material_clockface_view = 2131493081;
    public static final int material_radial_view_group = 2131493082;
    public static final int material_textinput_timepicker = 2131493083;
    public static final int material_time_chip = 2131493084;
    public static final int material_time_input = 2131493085;
    public static final int material_timepicker = 2131493086;
    public static final int material_timepicker_dialog = 2131493087;
    public static final int material_timepicker_textinput_display = 2131493088;
    /**
     * Three message entries, 2131493089 to 2131493091, sit between the material and mtrl groups
     * because of alphabetical order.
     */
    public static final int message_device_list_item = 2131493089;
    public static final int message_do_not_disturb_item = 2131493090;
    public static final int message_list_item = 2131493091;
    /**
     * The mtrl entries run unbroken from 2131493093 to 2131493121, twenty-nine consecutive values,
     * and the notification entries that follow continue the same run.
     */
    public static final int mtrl_alert_dialog = 2131493093;
    public static final int mtrl_alert_dialog_actions = 2131493094;
    public static final int mtrl_alert_dialog_title = 2131493095;
    public static final int mtrl_alert_select_dialog_item = 2131493096;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493097;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493098;
    public static final int mtrl_calendar_day = 2131493099;
    public static final int mtrl_calendar_day_of_week = 2131493100;
    public static final int mtrl_calendar_days_of_week = 2131493101;
    public static final int mtrl_calendar_horizontal = 2131493102;
    public static final int mtrl_calendar_month = 2131493103;
    public static final int mtrl_calendar_month_labeled = 2131493104;
    public static final int mtrl_calendar_month_navigation = 2131493105;
    public static final int mtrl_calendar_months = 2131493106;
    public static final int mtrl_calendar_vertical = 2131493107;
    public static final int mtrl_calendar_year = 2131493108;
    public static final int mtrl_layout_snackbar = 2131493109;
    public static final int mtrl_layout_snackbar_include = 2131493110;
    public static final int mtrl_navigation_rail_item = 2131493111;
    public static final int mtrl_picker_actions = 2131493112;
    public static final int mtrl_picker_dialog = 2131493113;
    public static final int mtrl_picker_fullscreen = 2131493114;
    public static final int mtrl_picker_header_dialog = 2131493115;
    public static final int mtrl_picker_header_fullscreen = 2131493116;
    public static final int mtrl_picker_header_selection_text = 2131493117;
    public static final int mtrl_picker_header_title_text = 2131493118;
    public static final int mtrl_picker_header_toggle = 2131493119;
    public static final int mtrl_picker_text_input_date = 2131493120;
    public static final int mtrl_picker_text_input_date_range = 2131493121;
    public static final int notification_action = 2131493122;
    public static final int notification_action_tombstone = 2131493123;
    public static final int notification_template_custom_big = 2131493124;
    public static final int notification_template_icon_group = 2131493125;
    public static final int notification_template_part_chronometer = 2131493126;
    public static final int notification_template_part_time = 2131493127;
    /**
     * Steps then follow the sorted names: 2131493128, then 2131493130, 2131493131 and 2131493132.
     */
    public static final int number_picker_material = 2131493128;
    public static final int out_room_item = 2131493130;
    public static final int owner_list_item = 2131493131;
    public static final int pic_item = 2131493132;
    /**
     * The largest single jump in the class, from 2131493132 to 2131493164, a difference of 32.
     */
    public static final int scene_log_item = 2131493164;
    public static final int select_dialog_item_material = 2131493167;
    public static final int select_dialog_multichoice_material = 2131493168;
    public static final int select_dialog_singlechoice_material = 2131493169;
    public static final int shape_blur_view = 2131493170;
    public static final int support_simple_spinner_dropdown_item = 2131493171;
    /**
     * The test entries are ordinary public constants like every other field here; nothing in this
     * class keeps them from being used elsewhere.
     */
    public static final int test_action_chip = 2131493172;
    public static final int test_chip_zero_corner_radius = 2131493173;
    public static final int test_design_checkbox = 2131493174;
    public static final int test_design_radiobutton = 2131493175;
    public static final int test_navigation_bar_item_layout = 2131493176;
    public static final int test_reflow_chipgroup = 2131493177;
    public static final int test_toolbar = 2131493178;
    public static final int test_toolbar_custom_background = 2131493179;
    public static final int test_toolbar_elevation = 2131493180;
    public static final int test_toolbar_surface = 2131493181;
    /**
     * The five line-height entries are consecutive, 2131493182 through 2131493186.
     */
    public static final int text_view_with_line_height_from_appearance = 2131493182;
    public static final int text_view_with_line_height_from_layout = 2131493183;
    public static final int text_view_with_line_height_from_style = 2131493184;
    public static final int text_view_with_theme_line_height = 2131493185;
    public static final int text_view_without_line_height = 2131493186;
    /**
     * The last and largest value, reached by a step of 8 from 2131493186. Any new constant placed
     * after it in name order would also need the highest value to keep names and values in the
     * same order.
     */
    public static final int view_wheel_date_picker = 2131493194;

    /**
     * Empty and private, so the class can never be instantiated.
     */
    private R$layout() {
    }
}
