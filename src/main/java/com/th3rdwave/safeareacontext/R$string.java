/*
 * Holds the integer identifiers for string resources, one public static final int per string name,
 * for code in this package that looks strings up by ID. The class has no state or behaviour beyond
 * these constants and cannot be instantiated, so callers only read fields such as
 * R$string.catalyst_reload. Every value has 0x7f12 as its upper four hex digits. The values rise
 * strictly in the same order as the names sort, and no value repeats.
 */
package com.th3rdwave.safeareacontext;

/**
 * The class is final and has only static fields, so nothing can subclass it or add per-instance
 * data. A new string needs a new constant whose value does not collide with any other here.
 */
public final class R$string {
  /**
   * These are compile-time constants, so Java copies their values into any class that reads them.
   * Changing a number here does not reach such a class until it is rebuilt against the new value.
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
  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000c;
  public static final int abc_menu_delete_shortcut_label = 0x7f12000d;
  public static final int abc_menu_enter_shortcut_label = 0x7f12000e;
  public static final int abc_menu_function_shortcut_label = 0x7f12000f;
  public static final int abc_menu_meta_shortcut_label = 0x7f120010;
  public static final int abc_menu_shift_shortcut_label = 0x7f120011;
  public static final int abc_menu_space_shortcut_label = 0x7f120012;
  public static final int abc_menu_sym_shortcut_label = 0x7f120013;
  public static final int abc_prepend_shortcut_label = 0x7f120014;
  public static final int abc_search_hint = 0x7f120015;
  public static final int abc_searchview_description_clear = 0x7f120016;
  public static final int abc_searchview_description_query = 0x7f120017;
  public static final int abc_searchview_description_search = 0x7f120018;
  public static final int abc_searchview_description_submit = 0x7f120019;
  public static final int abc_searchview_description_voice = 0x7f12001a;
  public static final int abc_shareactionprovider_share_with = 0x7f12001b;
  public static final int abc_shareactionprovider_share_with_application = 0x7f12001c;
  public static final int abc_toolbar_collapse_description = 0x7f12001d;
  /**
   * Values jump from 0x7f12001d to 0x7f120033 here, and similar gaps recur below. Nothing in this
   * class relies on the numbers being contiguous, only on each name having its own distinct value.
   */
  public static final int alert_description = 0x7f120033;
  public static final int button_description = 0x7f120058;
  /**
   * The catalyst_ entries form one consecutive run from 0x7f12007a through 0x7f120095, one step
   * per name in sorted order. For example, catalyst_debug is 0x7f12007c, two after
   * catalyst_change_bundle_location.
   */
  public static final int catalyst_change_bundle_location = 0x7f12007a;
  public static final int catalyst_copy_button = 0x7f12007b;
  public static final int catalyst_debug = 0x7f12007c;
  public static final int catalyst_debug_chrome = 0x7f12007d;
  public static final int catalyst_debug_chrome_stop = 0x7f12007e;
  public static final int catalyst_debug_connecting = 0x7f12007f;
  public static final int catalyst_debug_error = 0x7f120080;
  public static final int catalyst_debug_nuclide = 0x7f120081;
  public static final int catalyst_debug_nuclide_error = 0x7f120082;
  public static final int catalyst_debug_stop = 0x7f120083;
  public static final int catalyst_dismiss_button = 0x7f120084;
  public static final int catalyst_heap_capture = 0x7f120085;
  public static final int catalyst_hot_reloading = 0x7f120086;
  public static final int catalyst_hot_reloading_auto_disable = 0x7f120087;
  public static final int catalyst_hot_reloading_auto_enable = 0x7f120088;
  public static final int catalyst_hot_reloading_stop = 0x7f120089;
  public static final int catalyst_inspector = 0x7f12008a;
  public static final int catalyst_loading_from_url = 0x7f12008b;
  public static final int catalyst_perf_monitor = 0x7f12008c;
  public static final int catalyst_perf_monitor_stop = 0x7f12008d;
  public static final int catalyst_reload = 0x7f12008e;
  public static final int catalyst_reload_button = 0x7f12008f;
  public static final int catalyst_reload_error = 0x7f120090;
  public static final int catalyst_report_button = 0x7f120091;
  public static final int catalyst_sample_profiler_disable = 0x7f120092;
  public static final int catalyst_sample_profiler_enable = 0x7f120093;
  public static final int catalyst_settings = 0x7f120094;
  public static final int catalyst_settings_title = 0x7f120095;
  /**
   * From here the names no longer share a prefix, yet the values keep rising in alphabetical
   * order. For example, combobox_description (0x7f1200a7) comes before header_description
   * (0x7f120129).
   */
  public static final int combobox_description = 0x7f1200a7;
  public static final int header_description = 0x7f120129;
  public static final int image_description = 0x7f120161;
  public static final int imagebutton_description = 0x7f120162;
  public static final int link_description = 0x7f120184;
  public static final int menu_description = 0x7f12019e;
  public static final int menubar_description = 0x7f12019f;
  public static final int menuitem_description = 0x7f1201a0;
  public static final int progressbar_description = 0x7f12024b;
  public static final int radiogroup_description = 0x7f120251;
  public static final int rn_tab_description = 0x7f120262;
  public static final int scrollbar_description = 0x7f12026f;
  public static final int search_description = 0x7f120273;
  public static final int search_menu_title = 0x7f120276;
  public static final int spinbutton_description = 0x7f12028f;
  /**
   * The six state_ descriptions form a consecutive run from 0x7f120291 to 0x7f120296, in the same
   * order as their sorted suffixes.
   */
  public static final int state_busy_description = 0x7f120291;
  public static final int state_collapsed_description = 0x7f120292;
  public static final int state_expanded_description = 0x7f120293;
  public static final int state_mixed_description = 0x7f120294;
  public static final int state_off_description = 0x7f120295;
  public static final int state_on_description = 0x7f120296;
  public static final int status_bar_notification_info_overflow = 0x7f120297;
  public static final int summary_description = 0x7f120299;
  public static final int tablist_description = 0x7f12029a;
  public static final int timer_description = 0x7f1202a7;
  public static final int toolbar_description = 0x7f1202a9;

  /**
   * The private constructor blocks creating instances, so the class serves only as a namespace for
   * its constants.
   */
  private R$string() {}
}
