/*
 * Declares a set of named int constants whose values rise strictly from 2131165190 to 2131165687
 * in the order the fields are written, so no two fields share a number. The values form unbroken
 * runs of consecutive numbers separated by gaps, so two fields next to each other in the source
 * may still be far apart in value. Nothing here runs any logic or holds mutable state. Because
 * every field is a static final int set from a literal, the language treats each one as a
 * compile-time constant that is copied into any class that refers to it.
 */
package com.velrimex.widget;

/**
 * Final, with only a private constructor, so the class cannot be subclassed or instantiated and is
 * reached only through its static fields. A changed value here reaches other classes only after
 * they are recompiled, because each use of a constant was inlined into them.
 */
public final class R$drawable {
	/**
	 * First and smallest value. From here each field through abc_vector_test adds exactly one, so
	 * this run covers 2131165190 to 2131165275: 86 numbers for 86 fields.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
	public static final int abc_action_bar_item_background_material = 2131165191;
	public static final int abc_btn_borderless_material = 2131165192;
	public static final int abc_btn_check_material = 2131165193;
	public static final int abc_btn_check_material_anim = 2131165194;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
	public static final int abc_btn_colored_material = 2131165197;
	public static final int abc_btn_default_mtrl_shape = 2131165198;
	public static final int abc_btn_radio_material = 2131165199;
	public static final int abc_btn_radio_material_anim = 2131165200;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
	public static final int abc_cab_background_internal_bg = 2131165205;
	public static final int abc_cab_background_top_material = 2131165206;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
	public static final int abc_control_background_material = 2131165208;
	public static final int abc_dialog_material_background = 2131165209;
	public static final int abc_edit_text_material = 2131165210;
	public static final int abc_ic_ab_back_material = 2131165211;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
	public static final int abc_ic_clear_material = 2131165213;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
	public static final int abc_ic_go_search_api_material = 2131165215;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
	public static final int abc_ic_menu_overflow_material = 2131165218;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
	public static final int abc_ic_search_api_material = 2131165222;
	public static final int abc_ic_star_black_16dp = 2131165223;
	public static final int abc_ic_star_black_36dp = 2131165224;
	public static final int abc_ic_star_black_48dp = 2131165225;
	public static final int abc_ic_star_half_black_16dp = 2131165226;
	public static final int abc_ic_star_half_black_36dp = 2131165227;
	public static final int abc_ic_star_half_black_48dp = 2131165228;
	public static final int abc_ic_voice_search_api_material = 2131165229;
	public static final int abc_item_background_holo_dark = 2131165230;
	public static final int abc_item_background_holo_light = 2131165231;
	public static final int abc_list_divider_material = 2131165232;
	public static final int abc_list_divider_mtrl_alpha = 2131165233;
	public static final int abc_list_focused_holo = 2131165234;
	public static final int abc_list_longpressed_holo = 2131165235;
	public static final int abc_list_pressed_holo_dark = 2131165236;
	public static final int abc_list_pressed_holo_light = 2131165237;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
	public static final int abc_list_selector_background_transition_holo_light = 2131165239;
	public static final int abc_list_selector_disabled_holo_dark = 2131165240;
	public static final int abc_list_selector_disabled_holo_light = 2131165241;
	public static final int abc_list_selector_holo_dark = 2131165242;
	public static final int abc_list_selector_holo_light = 2131165243;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
	public static final int abc_popup_background_mtrl_mult = 2131165245;
	public static final int abc_ratingbar_indicator_material = 2131165246;
	public static final int abc_ratingbar_material = 2131165247;
	public static final int abc_ratingbar_small_material = 2131165248;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
	public static final int abc_seekbar_thumb_material = 2131165254;
	public static final int abc_seekbar_tick_mark_material = 2131165255;
	public static final int abc_seekbar_track_material = 2131165256;
	public static final int abc_spinner_mtrl_am_alpha = 2131165257;
	public static final int abc_spinner_textfield_background_material = 2131165258;
	public static final int abc_switch_thumb_material = 2131165259;
	public static final int abc_switch_track_mtrl_alpha = 2131165260;
	public static final int abc_tab_indicator_material = 2131165261;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
	public static final int abc_text_cursor_material = 2131165263;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
	public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
	public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
	public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
	public static final int abc_textfield_default_mtrl_alpha = 2131165271;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
	public static final int abc_textfield_search_material = 2131165274;
	/**
	 * Ends the opening run. The next field jumps by 16 to 2131165291, which leaves 15 numbers
	 * between them with no name in this class.
	 */
	public static final int abc_vector_test = 2131165275;
	/**
	 * Two-field run, 2131165291 and 2131165292, followed by a gap of 17 before the next name.
	 */
	public static final int avd_hide_password = 2131165291;
	public static final int avd_show_password = 2131165292;
	/**
	 * Eight consecutive values, 2131165309 to 2131165316. Gaps open on both sides of this run, so
	 * code that maps a value back to a name has to search the fields rather than assume any fixed
	 * step.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165309;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165310;
	public static final int btn_checkbox_unchecked_mtrl = 2131165311;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165312;
	public static final int btn_radio_off_mtrl = 2131165313;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165314;
	public static final int btn_radio_on_mtrl = 2131165315;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165316;
	/**
	 * Comes after a gap of 5 from 2131165316. From here values rise by one through
	 * design_snackbar_background, so 2131165321 to 2131165331 is a single run of 11 fields, even
	 * though the name prefix changes at 2131165326.
	 */
	public static final int cpv_alpha = 2131165321;
	public static final int cpv_btn_background = 2131165322;
	public static final int cpv_btn_background_pressed = 2131165323;
	public static final int cpv_ic_arrow_right_black_24dp = 2131165324;
	public static final int cpv_preset_checked = 2131165325;
	public static final int design_bottom_navigation_item_background = 2131165326;
	public static final int design_fab_background = 2131165327;
	public static final int design_ic_visibility = 2131165328;
	public static final int design_ic_visibility_off = 2131165329;
	public static final int design_password_eye = 2131165330;
	public static final int design_snackbar_background = 2131165331;
	/**
	 * Comes after a jump of 32 from 2131165331. This field and the next two stand alone, each
	 * followed by a gap: 2 up to 2131165365, then 15 up to 2131165380, then 11 up to 2131165391.
	 */
	public static final int ic_arrow_down_24dp = 2131165363;
	public static final int ic_clock_black_24dp = 2131165365;
	public static final int ic_keyboard_black_24dp = 2131165380;
	/**
	 * Four consecutive values, 2131165391 to 2131165394, closing the lower block before the large
	 * gap noted below.
	 */
	public static final int ic_mtrl_checked_circle = 2131165391;
	public static final int ic_mtrl_chip_checked_black = 2131165392;
	public static final int ic_mtrl_chip_checked_circle = 2131165393;
	public static final int ic_mtrl_chip_close_circle = 2131165394;
	/**
	 * Between here and the previous field the jump is 171, so range checks built from the field
	 * order alone would accept numbers that match no name in this class.
	 */
	public static final int material_cursor_drawable = 2131165565;
	/**
	 * Continues the run that starts at 2131165565 and stays consecutive through
	 * notify_panel_notification_icon_bg at 2131165603. That is 39 fields with no hole, across
	 * several name prefixes.
	 */
	public static final int material_ic_calendar_black_24dp = 2131165566;
	public static final int material_ic_clear_black_24dp = 2131165567;
	public static final int material_ic_edit_black_24dp = 2131165568;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165569;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165570;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165571;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165572;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131165573;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131165574;
	/**
	 * The name prefix changes here without a break in values: 2131165574 is followed directly by
	 * 2131165575.
	 */
	public static final int mdtp_done_background_color = 2131165575;
	public static final int mdtp_done_background_color_dark = 2131165576;
	public static final int mdtp_ic_chevron_left_black_24dp = 2131165577;
	public static final int mdtp_ic_chevron_right_black_24dp = 2131165578;
	public static final int mdtp_material_button_background = 2131165579;
	public static final int mdtp_material_button_selected = 2131165580;
	public static final int mdtp_month_arrow_background = 2131165581;
	public static final int mtrl_dialog_background = 2131165582;
	public static final int mtrl_dropdown_arrow = 2131165583;
	public static final int mtrl_ic_arrow_drop_down = 2131165584;
	public static final int mtrl_ic_arrow_drop_up = 2131165585;
	public static final int mtrl_ic_cancel = 2131165586;
	public static final int mtrl_ic_error = 2131165587;
	public static final int mtrl_popupmenu_background = 2131165588;
	public static final int mtrl_popupmenu_background_dark = 2131165589;
	public static final int mtrl_tabs_default_indicator = 2131165590;
	/**
	 * Still inside the unbroken run; 2131165591 is exactly one more than the field above it.
	 */
	public static final int navigation_empty_icon = 2131165591;
	public static final int notification_action_background = 2131165592;
	public static final int notification_bg = 2131165593;
	public static final int notification_bg_low = 2131165594;
	public static final int notification_bg_low_normal = 2131165595;
	public static final int notification_bg_low_pressed = 2131165596;
	public static final int notification_bg_normal = 2131165597;
	public static final int notification_bg_normal_pressed = 2131165598;
	public static final int notification_icon_background = 2131165599;
	public static final int notification_template_icon_bg = 2131165600;
	public static final int notification_template_icon_low_bg = 2131165601;
	public static final int notification_tile_bg = 2131165602;
	/**
	 * Last value of the long run. The next field skips to 2131165606, a gap of 3.
	 */
	public static final int notify_panel_notification_icon_bg = 2131165603;
	/**
	 * Stands alone; the next field is 34 higher, at 2131165640.
	 */
	public static final int preference_list_divider_material = 2131165606;
	/**
	 * Stands alone, followed by a gap of 4 up to 2131165644.
	 */
	public static final int shape_scrollbar = 2131165640;
	/**
	 * Starts a run of three values, 2131165644 to 2131165646, which is followed by a gap of 27.
	 */
	public static final int test_custom_background = 2131165644;
	public static final int tooltip_frame_dark = 2131165645;
	public static final int tooltip_frame_light = 2131165646;
	/**
	 * Opens the final run of fifteen consecutive values, 2131165673 to 2131165687.
	 */
	public static final int widget_bg_dialog = 2131165673;
	public static final int widget_bg_edit = 2131165674;
	public static final int widget_bg_tip_toast_error = 2131165675;
	public static final int widget_bg_tip_toast_success = 2131165676;
	public static final int widget_ic_common_item_arrow = 2131165677;
	public static final int widget_ic_loading_toast = 2131165678;
	public static final int widget_ic_search = 2131165679;
	public static final int widget_ic_selected = 2131165680;
	public static final int widget_ic_settings_tips = 2131165681;
	public static final int widget_ic_top_bar_back = 2131165682;
	public static final int widget_ic_un_selected = 2131165683;
	public static final int widget_loading_progress = 2131165684;
	public static final int widget_ripple = 2131165685;
	public static final int widget_ripple_corner_5 = 2131165686;
	/**
	 * Largest value in the class. An array indexed by each value's offset from the smallest,
	 * 2131165190, would need 498 slots to reach this one, even though only 173 fields exist,
	 * leaving 325 slots unnamed.
	 */
	public static final int widget_shape_scrollbar = 2131165687;

	/**
	 * Private and empty, so no instance can be created from outside this class.
	 */
	private R$drawable() {}
}
