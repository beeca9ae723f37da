/*
 * Maps each layout name to a fixed int identifier, grouped in one holder class so callers can
 * refer to a layout by a named field instead of a raw number. Most fields carry a literal
 * initializer and are compile-time constants. Nine fields are declared blank and assigned only in
 * the static initializer, so their values are set when the class is initialized. Apart from those
 * nine, the literal values rise strictly in declaration order, from 0x7f0c0000 up to 0x7f0c014a.
 * All values, the nine included, share the 0x7f0c prefix and are distinct.
 */
package com.dravonor.login;

/**
 * Final with a private constructor, so the class is neither subclassed nor instantiated and serves
 * only as a namespace for its static fields.
 */
public final class R$layout {
    /**
     * Literal-initialized static finals like this are compile-time constants, so javac copies the
     * value into any class that reads it. Changing the number here takes effect there only after
     * those classes are recompiled.
     */
    public static final int _flyco_layout_tab = 0x7f0c0000;
    public static final int _flyco_layout_tab_bottom = 0x7f0c0001;
    public static final int _flyco_layout_tab_left = 0x7f0c0002;
    public static final int _flyco_layout_tab_right = 0x7f0c0003;
    public static final int _flyco_layout_tab_segment = 0x7f0c0004;
    public static final int _flyco_layout_tab_top = 0x7f0c0005;
    /**
     * Names in this run keep their leading underscore exactly as written; the identifier is the
     * Java field name, and callers must spell it the same way.
     */
    public static final int _xpopup_adapter_text = 0x7f0c0006;
    public static final int _xpopup_adapter_text_match = 0x7f0c0007;
    public static final int _xpopup_attach_impl_list = 0x7f0c0008;
    public static final int _xpopup_attach_popup_view = 0x7f0c0009;
    public static final int _xpopup_bottom_impl_list = 0x7f0c000a;
    public static final int _xpopup_bottom_popup_view = 0x7f0c000b;
    public static final int _xpopup_bubble_attach_popup_view = 0x7f0c000c;
    public static final int _xpopup_center_impl_confirm = 0x7f0c000d;
    public static final int _xpopup_center_impl_list = 0x7f0c000e;
    public static final int _xpopup_center_impl_loading = 0x7f0c000f;
    public static final int _xpopup_center_popup_view = 0x7f0c0010;
    public static final int _xpopup_divider = 0x7f0c0011;
    public static final int _xpopup_drawer_popup_view = 0x7f0c0012;
    public static final int _xpopup_fullscreen_popup_view = 0x7f0c0013;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0c0014;
    public static final int _xpopup_partshadow_popup_view = 0x7f0c0015;
    public static final int _xpopup_position_popup_view = 0x7f0c0016;
    /**
     * These values continue the ascending sequence without a break from 0x7f0c0017 through
     * 0x7f0c0032, one step per field.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0017;
    public static final int abc_action_bar_up_container = 0x7f0c0018;
    public static final int abc_action_menu_item_layout = 0x7f0c0019;
    public static final int abc_action_menu_layout = 0x7f0c001a;
    public static final int abc_action_mode_bar = 0x7f0c001b;
    public static final int abc_action_mode_close_item_material = 0x7f0c001c;
    public static final int abc_activity_chooser_view = 0x7f0c001d;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c001e;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c001f;
    public static final int abc_alert_dialog_material = 0x7f0c0020;
    public static final int abc_alert_dialog_title_material = 0x7f0c0021;
    public static final int abc_cascading_menu_item_layout = 0x7f0c0022;
    public static final int abc_dialog_title_material = 0x7f0c0023;
    public static final int abc_expanded_menu_layout = 0x7f0c0024;
    public static final int abc_list_menu_item_checkbox = 0x7f0c0025;
    public static final int abc_list_menu_item_icon = 0x7f0c0026;
    public static final int abc_list_menu_item_layout = 0x7f0c0027;
    public static final int abc_list_menu_item_radio = 0x7f0c0028;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0029;
    public static final int abc_popup_menu_item_layout = 0x7f0c002a;
    public static final int abc_screen_content_include = 0x7f0c002b;
    public static final int abc_screen_simple = 0x7f0c002c;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c002d;
    public static final int abc_screen_toolbar = 0x7f0c002e;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c002f;
    public static final int abc_search_view = 0x7f0c0030;
    public static final int abc_select_dialog_material = 0x7f0c0031;
    public static final int abc_tooltip = 0x7f0c0032;
    /**
     * Declared without an initializer, so it is a blank final and not a constant expression. The
     * static block gives it 0x7f0c0033, which falls between abc_tooltip (0x7f0c0032) and
     * check_layout (0x7f0c003f). Because it is not a constant, it cannot be used as a switch case
     * label or an annotation value, and readers load it from this class at run time.
     */
    public static final int activity_login;
    /**
     * From here the literal values skip ahead. check_layout is 0x7f0c003f, 0x0d above abc_tooltip,
     * because the only field in between gets its value in the static block.
     */
    public static final int check_layout = 0x7f0c003f;
    public static final int common_option_layout = 0x7f0c0040;
    public static final int common_titlebar = 0x7f0c0041;
    public static final int custom_dialog = 0x7f0c0043;
    public static final int design_bottom_navigation_item = 0x7f0c0044;
    public static final int design_bottom_sheet_dialog = 0x7f0c0045;
    public static final int design_layout_snackbar = 0x7f0c0046;
    public static final int design_layout_snackbar_include = 0x7f0c0047;
    public static final int design_layout_tab_icon = 0x7f0c0048;
    public static final int design_layout_tab_text = 0x7f0c0049;
    public static final int design_menu_item_action_area = 0x7f0c004a;
    public static final int design_navigation_item = 0x7f0c004b;
    public static final int design_navigation_item_header = 0x7f0c004c;
    public static final int design_navigation_item_separator = 0x7f0c004d;
    public static final int design_navigation_item_subheader = 0x7f0c004e;
    public static final int design_navigation_menu = 0x7f0c004f;
    public static final int design_navigation_menu_item = 0x7f0c0050;
    public static final int design_text_input_end_icon = 0x7f0c0051;
    public static final int design_text_input_start_icon = 0x7f0c0052;
    /**
     * Blank final like activity_login. It receives 0x7f0c0059, just below dialog_bottom_button
     * (0x7f0c005a), so sorting by value puts it ahead of that field.
     */
    public static final int dialog_agreement;
    public static final int dialog_bottom_button = 0x7f0c005a;
    public static final int dialog_bottom_radio_list = 0x7f0c005c;
    public static final int dialog_bottom_radio_list_item = 0x7f0c005d;
    public static final int dialog_custom_layout = 0x7f0c0061;
    public static final int dialog_rename_layout = 0x7f0c0065;
    /**
     * Set in the static block to 0x7f0c006f, which sits between dialog_rename_layout (0x7f0c0065)
     * and frag_bottom_menu (0x7f0c0071).
     */
    public static final int frag_auth;
    public static final int frag_bottom_menu = 0x7f0c0071;
    /**
     * Assigned 0x7f0c0072 in the static block, one above frag_bottom_menu and two below
     * frag_common_title_bar.
     */
    public static final int frag_change_password;
    public static final int frag_common_title_bar = 0x7f0c0074;
    public static final int frag_crop = 0x7f0c007a;
    /**
     * Assigned 0x7f0c0088 in the static block, between frag_crop (0x7f0c007a) and frag_img_edit
     * (0x7f0c008d).
     */
    public static final int frag_forgot_password;
    public static final int frag_img_edit = 0x7f0c008d;
    public static final int frag_pic_select = 0x7f0c0095;
    /**
     * frag_register (0x7f0c0099) and fragment_register (0x7f0c00ba) are different fields with
     * different values. Choosing one name over the other selects a different layout.
     */
    public static final int frag_register;
    /**
     * fragment_code_verify, fragment_login and fragment_register receive 0x7f0c00ad, 0x7f0c00b6
     * and 0x7f0c00ba, all below home_dialog_house_select_list at 0x7f0c00bf.
     */
    public static final int fragment_code_verify;
    public static final int fragment_login;
    public static final int fragment_register;
    /**
     * Literal values resume here at 0x7f0c00bf, above every value assigned in the static block.
     */
    public static final int home_dialog_house_select_list = 0x7f0c00bf;
    public static final int house_select_item_layout = 0x7f0c00c5;
    public static final int img_crop_view = 0x7f0c00c8;
    public static final int layout_confirm_dialog = 0x7f0c00ca;
    public static final int layout_floating_button_item = 0x7f0c00cb;
    public static final int layout_pick_list_item = 0x7f0c00cd;
    public static final int layout_radio_check = 0x7f0c00d0;
    /**
     * This group runs without a break from 0x7f0c00d3 to 0x7f0c00e0, one step per field.
     */
    public static final int material_chip_input_combo = 0x7f0c00d3;
    public static final int material_clock_display = 0x7f0c00d4;
    public static final int material_clock_display_divider = 0x7f0c00d5;
    public static final int material_clock_period_toggle = 0x7f0c00d6;
    public static final int material_clock_period_toggle_land = 0x7f0c00d7;
    public static final int material_clockface_textview = 0x7f0c00d8;
    public static final int material_clockface_view = 0x7f0c00d9;
    public static final int material_radial_view_group = 0x7f0c00da;
    public static final int material_textinput_timepicker = 0x7f0c00db;
    public static final int material_time_chip = 0x7f0c00dc;
    public static final int material_time_input = 0x7f0c00dd;
    public static final int material_timepicker = 0x7f0c00de;
    public static final int material_timepicker_dialog = 0x7f0c00df;
    public static final int material_timepicker_textinput_display = 0x7f0c00e0;
    /**
     * Values here run from 0x7f0c00e5 straight through 0x7f0c0108 at number_picker_material.
     */
    public static final int mtrl_alert_dialog = 0x7f0c00e5;
    public static final int mtrl_alert_dialog_actions = 0x7f0c00e6;
    public static final int mtrl_alert_dialog_title = 0x7f0c00e7;
    public static final int mtrl_alert_select_dialog_item = 0x7f0c00e8;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c00e9;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c00ea;
    public static final int mtrl_calendar_day = 0x7f0c00eb;
    public static final int mtrl_calendar_day_of_week = 0x7f0c00ec;
    public static final int mtrl_calendar_days_of_week = 0x7f0c00ed;
    public static final int mtrl_calendar_horizontal = 0x7f0c00ee;
    public static final int mtrl_calendar_month = 0x7f0c00ef;
    public static final int mtrl_calendar_month_labeled = 0x7f0c00f0;
    public static final int mtrl_calendar_month_navigation = 0x7f0c00f1;
    public static final int mtrl_calendar_months = 0x7f0c00f2;
    public static final int mtrl_calendar_vertical = 0x7f0c00f3;
    public static final int mtrl_calendar_year = 0x7f0c00f4;
    public static final int mtrl_layout_snackbar = 0x7f0c00f5;
    public static final int mtrl_layout_snackbar_include = 0x7f0c00f6;
    public static final int mtrl_navigation_rail_item = 0x7f0c00f7;
    public static final int mtrl_picker_actions = 0x7f0c00f8;
    public static final int mtrl_picker_dialog = 0x7f0c00f9;
    public static final int mtrl_picker_fullscreen = 0x7f0c00fa;
    public static final int mtrl_picker_header_dialog = 0x7f0c00fb;
    public static final int mtrl_picker_header_fullscreen = 0x7f0c00fc;
    public static final int mtrl_picker_header_selection_text = 0x7f0c00fd;
    public static final int mtrl_picker_header_title_text = 0x7f0c00fe;
    public static final int mtrl_picker_header_toggle = 0x7f0c00ff;
    public static final int mtrl_picker_text_input_date = 0x7f0c0100;
    public static final int mtrl_picker_text_input_date_range = 0x7f0c0101;
    /**
     * Like every field in the class, these are public static final ints, so any code can read them
     * but none can reassign them.
     */
    public static final int notification_action = 0x7f0c0102;
    public static final int notification_action_tombstone = 0x7f0c0103;
    public static final int notification_template_custom_big = 0x7f0c0104;
    public static final int notification_template_icon_group = 0x7f0c0105;
    public static final int notification_template_part_chronometer = 0x7f0c0106;
    public static final int notification_template_part_time = 0x7f0c0107;
    public static final int number_picker_material = 0x7f0c0108;
    public static final int pic_item = 0x7f0c010c;
    public static final int scene_log_item = 0x7f0c012c;
    public static final int select_dialog_item_material = 0x7f0c012f;
    public static final int select_dialog_multichoice_material = 0x7f0c0130;
    public static final int select_dialog_singlechoice_material = 0x7f0c0131;
    public static final int shape_blur_view = 0x7f0c0132;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c0133;
    /**
     * Names beginning with test_ are ordinary public constants like the rest. Nothing in this
     * class limits them to test code.
     */
    public static final int test_action_chip = 0x7f0c0134;
    public static final int test_chip_zero_corner_radius = 0x7f0c0135;
    public static final int test_design_checkbox = 0x7f0c0136;
    public static final int test_design_radiobutton = 0x7f0c0137;
    public static final int test_navigation_bar_item_layout = 0x7f0c0138;
    public static final int test_reflow_chipgroup = 0x7f0c0139;
    public static final int test_toolbar = 0x7f0c013a;
    public static final int test_toolbar_custom_background = 0x7f0c013b;
    public static final int test_toolbar_elevation = 0x7f0c013c;
    public static final int test_toolbar_surface = 0x7f0c013d;
    public static final int text_view_with_line_height_from_appearance = 0x7f0c013e;
    public static final int text_view_with_line_height_from_layout = 0x7f0c013f;
    public static final int text_view_with_line_height_from_style = 0x7f0c0140;
    public static final int text_view_with_theme_line_height = 0x7f0c0141;
    public static final int text_view_without_line_height = 0x7f0c0142;
    /**
     * Holds the highest value in the class, 0x7f0c014a. Any value added above it must not repeat
     * an existing one, or two names would map to the same identifier.
     */
    public static final int view_wheel_date_picker = 0x7f0c014a;

    static {
        // Each blank final above must be assigned exactly once in this block. If an assignment is
        // left out, or a field is assigned twice, the class fails to compile. The order of the
        // nine assignments does not matter, since none of them reads another field.
        activity_login = 0x7f0c0033;
        dialog_agreement = 0x7f0c0059;
        frag_auth = 0x7f0c006f;
        frag_change_password = 0x7f0c0072;
        frag_forgot_password = 0x7f0c0088;
        frag_register = 0x7f0c0099;
        fragment_code_verify = 0x7f0c00ad;
        fragment_login = 0x7f0c00b6;
        fragment_register = 0x7f0c00ba;
    }

    /**
     * A private no-argument constructor. Because it is the only constructor, no other class can
     * write new R$layout().
     */
    private R$layout() {}
}
