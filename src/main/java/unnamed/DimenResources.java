/*
 * Holds a flat table of public int constants, one per named entry, with no behavior and no
 * instance state. Most fields get their value inline, which makes them compile-time constants. The
 * rest are declared blank and assigned in the static block at the end of the class. Taken
 * together, the values strictly increase in declaration order, so a field's place in the
 * alphabetic name list matches its place in the number sequence. Callers only read these fields,
 * and nothing in the class computes with them or depends on the order in which they are read.
 */
package unnamed;

// Dimension resource ids.
public final class DimenResources {
   /**
    * An inline initializer with a constant expression makes this a constant variable, so javac
    * copies the number into every class that reads it. Changing the value here does not reach
    * already compiled readers until they are recompiled too.
    */
   public static final int compat_button_inset_horizontal_material = 2131165277;
   /**
    * Values here run consecutively, 2131165277 through 2131165283 over the first seven fields, so
    * each entry is exactly one more than the one above it.
    */
   public static final int compat_button_inset_vertical_material = 2131165278;
   public static final int compat_button_padding_horizontal_material = 2131165279;
   public static final int compat_button_padding_vertical_material = 2131165280;
   public static final int compat_control_corner_material = 2131165281;
   /**
    * Height comes before width in this pair because the names sort that way, and the numbers
    * follow the same order: 2131165282, then 2131165283.
    */
   public static final int compat_notification_large_icon_max_height = 2131165282;
   public static final int compat_notification_large_icon_max_width = 2131165283;
   /**
    * The sequence jumps from 2131165283 to 2131165337 here, so the numbers are distinct but not
    * contiguous across the table. Adding an offset to one field's value gives another field's
    * value only inside a consecutive run, not across a jump like this one.
    */
   public static final int fastscroll_default_thickness = 2131165337;
   public static final int fastscroll_margin = 2131165338;
   public static final int fastscroll_minimum_range = 2131165339;
   /**
    * Another jump, from 2131165339 to 2131165349, opens this three-field run that ends at
    * 2131165351.
    */
   public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165349;
   public static final int item_touch_helper_swipe_escape_max_velocity = 2131165350;
   public static final int item_touch_helper_swipe_escape_velocity = 2131165351;
   /**
    * From here, inline values and static-block values interleave, and together they cover every
    * number from 2131165356 through 2131165564 with no repeat.
    */
   public static final int lb_action_1_line_height = 2131165356;
   public static final int lb_action_2_lines_height = 2131165357;
   public static final int lb_action_button_corner_radius = 2131165358;
   public static final int lb_action_icon_margin = 2131165359;
   /**
    * This field is declared without an initializer, so it is a blank final, not a constant
    * variable; the static block assigns it 2131165360, which falls between the inline 2131165359
    * above and 2131165361 below. Because it is not a constant expression, it cannot serve as a
    * switch case label or an annotation element value, and each read is a field access at run
    * time.
    */
   public static final int lb_action_padding_horizontal;
   public static final int lb_action_text_size = 2131165361;
   /**
    * This field and the next are blank finals that the static block fills with 2131165362 and
    * 2131165363, the two numbers between the inline neighbours 2131165361 and 2131165364.
    */
   public static final int lb_action_with_icon_padding_end;
   public static final int lb_action_with_icon_padding_start;
   public static final int lb_basic_card_content_text_size = 2131165364;
   public static final int lb_basic_card_info_badge_margin = 2131165365;
   public static final int lb_basic_card_info_badge_size = 2131165366;
   public static final int lb_basic_card_info_height = 2131165367;
   public static final int lb_basic_card_info_height_no_content = 2131165368;
   public static final int lb_basic_card_info_padding_bottom = 2131165369;
   public static final int lb_basic_card_info_padding_horizontal = 2131165370;
   public static final int lb_basic_card_info_padding_top = 2131165371;
   public static final int lb_basic_card_info_text_margin = 2131165372;
   public static final int lb_basic_card_main_height = 2131165373;
   public static final int lb_basic_card_main_width = 2131165374;
   public static final int lb_basic_card_title_text_size = 2131165375;
   /**
    * The static block supplies 2131165376 and 2131165377 for this pair. Reading either field
    * triggers initialization of the class, which reading an inline constant does not.
    */
   public static final int lb_browse_expanded_row_no_hovercard_bottom_padding;
   public static final int lb_browse_expanded_selected_row_top_padding;
   public static final int lb_browse_header_description_text_size = 2131165378;
   public static final int lb_browse_header_fading_length = 2131165379;
   public static final int lb_browse_header_height = 2131165380;
   public static final int lb_browse_header_padding_end = 2131165381;
   /**
    * Although their names mention a duration and a scale, this field and the next hold int values
    * like every other field here: 2131165382 and 2131165383, assigned in the static block.
    */
   public static final int lb_browse_header_select_duration;
   public static final int lb_browse_header_select_scale;
   public static final int lb_browse_header_text_size = 2131165384;
   public static final int lb_browse_headers_vertical_spacing = 2131165385;
   public static final int lb_browse_headers_width = 2131165386;
   public static final int lb_browse_headers_z = 2131165387;
   public static final int lb_browse_item_horizontal_spacing = 2131165388;
   public static final int lb_browse_item_vertical_spacing = 2131165389;
   public static final int lb_browse_padding_bottom = 2131165390;
   public static final int lb_browse_padding_end = 2131165391;
   public static final int lb_browse_padding_start = 2131165392;
   public static final int lb_browse_padding_top = 2131165393;
   public static final int lb_browse_row_hovercard_description_font_size = 2131165394;
   public static final int lb_browse_row_hovercard_max_width = 2131165395;
   public static final int lb_browse_row_hovercard_title_font_size = 2131165396;
   public static final int lb_browse_rows_fading_edge = 2131165397;
   /**
    * Blank finals 2131165398 and 2131165399 follow the inline 2131165397 of the fading edge entry,
    * so the sequence stays unbroken.
    */
   public static final int lb_browse_rows_margin_start;
   public static final int lb_browse_rows_margin_top;
   public static final int lb_browse_section_header_text_size = 2131165400;
   /**
    * This is a single blank final between two inline fields: 2131165400 above, 2131165401 assigned
    * later, 2131165402 below.
    */
   public static final int lb_browse_selected_row_top_padding;
   public static final int lb_browse_title_height = 2131165402;
   public static final int lb_browse_title_icon_height = 2131165403;
   public static final int lb_browse_title_icon_max_width = 2131165404;
   public static final int lb_browse_title_text_size = 2131165405;
   public static final int lb_control_button_diameter = 2131165406;
   public static final int lb_control_button_height = 2131165407;
   public static final int lb_control_button_secondary_diameter = 2131165408;
   public static final int lb_control_button_secondary_height = 2131165409;
   public static final int lb_control_button_text_size = 2131165410;
   public static final int lb_control_icon_height = 2131165411;
   public static final int lb_control_icon_width = 2131165412;
   public static final int lb_details_cover_drawable_parallax_movement = 2131165413;
   public static final int lb_details_description_body_line_spacing = 2131165414;
   public static final int lb_details_description_body_text_size = 2131165415;
   public static final int lb_details_description_subtitle_text_size = 2131165416;
   public static final int lb_details_description_title_baseline = 2131165417;
   public static final int lb_details_description_title_line_spacing = 2131165418;
   public static final int lb_details_description_title_padding_adjust_bottom = 2131165419;
   public static final int lb_details_description_title_padding_adjust_top = 2131165420;
   public static final int lb_details_description_title_resized_text_size = 2131165421;
   public static final int lb_details_description_title_text_size = 2131165422;
   public static final int lb_details_description_under_subtitle_baseline_margin = 2131165423;
   public static final int lb_details_description_under_title_baseline_margin = 2131165424;
   public static final int lb_details_overview_action_items_spacing = 2131165425;
   public static final int lb_details_overview_action_select_duration = 2131165426;
   /**
    * The static block assigns this field 2131165427, the number between its inline neighbours
    * 2131165426 and 2131165428.
    */
   public static final int lb_details_overview_actions_fade_size;
   public static final int lb_details_overview_actions_height = 2131165428;
   public static final int lb_details_overview_actions_padding_end = 2131165429;
   public static final int lb_details_overview_actions_padding_start = 2131165430;
   public static final int lb_details_overview_description_margin_bottom = 2131165431;
   public static final int lb_details_overview_description_margin_end = 2131165432;
   public static final int lb_details_overview_description_margin_start = 2131165433;
   public static final int lb_details_overview_description_margin_top = 2131165434;
   public static final int lb_details_overview_height_large = 2131165435;
   public static final int lb_details_overview_height_small = 2131165436;
   public static final int lb_details_overview_image_margin_horizontal = 2131165437;
   public static final int lb_details_overview_image_margin_vertical = 2131165438;
   public static final int lb_details_overview_margin_bottom = 2131165439;
   public static final int lb_details_overview_margin_end = 2131165440;
   public static final int lb_details_overview_margin_start = 2131165441;
   public static final int lb_details_overview_z = 2131165442;
   /**
    * This field and the four after it form a block of five blank finals whose static-block values
    * run from 2131165443 to 2131165447 in the same order as the declarations.
    */
   public static final int lb_details_rows_align_top;
   public static final int lb_details_v2_actions_height;
   public static final int lb_details_v2_align_pos_for_actions;
   public static final int lb_details_v2_align_pos_for_description;
   public static final int lb_details_v2_blank_height;
   public static final int lb_details_v2_card_height = 2131165448;
   public static final int lb_details_v2_description_margin_end = 2131165449;
   public static final int lb_details_v2_description_margin_start = 2131165450;
   /**
    * Three more blank finals, 2131165451 through 2131165453, sit between the inline values
    * 2131165450 and 2131165454.
    */
   public static final int lb_details_v2_description_margin_top;
   public static final int lb_details_v2_left;
   public static final int lb_details_v2_logo_margin_start;
   public static final int lb_details_v2_logo_max_height = 2131165454;
   public static final int lb_details_v2_logo_max_width = 2131165455;
   public static final int lb_error_image_max_height = 2131165456;
   public static final int lb_error_message_max_width = 2131165457;
   public static final int lb_error_message_text_size = 2131165458;
   /**
    * The two error baseline margin fields get 2131165459 and 2131165460 from the static block.
    */
   public static final int lb_error_under_image_baseline_margin;
   public static final int lb_error_under_message_baseline_margin;
   public static final int lb_guidedactions_elevation = 2131165461;
   public static final int lb_guidedactions_item_bottom_padding = 2131165462;
   public static final int lb_guidedactions_item_checkmark_diameter = 2131165463;
   public static final int lb_guidedactions_item_delimiter_padding = 2131165464;
   public static final int lb_guidedactions_item_description_font_size = 2131165465;
   public static final int lb_guidedactions_item_disabled_chevron_alpha = 2131165466;
   /**
    * These are two blank finals among the alpha-named entries. Like the rest of the class they are
    * plain ints, here 2131165467 and 2131165468, assigned in declaration order.
    */
   public static final int lb_guidedactions_item_disabled_description_text_alpha;
   public static final int lb_guidedactions_item_disabled_text_alpha;
   public static final int lb_guidedactions_item_enabled_chevron_alpha = 2131165469;
   public static final int lb_guidedactions_item_end_padding = 2131165470;
   public static final int lb_guidedactions_item_icon_height = 2131165471;
   public static final int lb_guidedactions_item_icon_width = 2131165472;
   public static final int lb_guidedactions_item_space_between_title_and_description = 2131165473;
   public static final int lb_guidedactions_item_start_padding = 2131165474;
   public static final int lb_guidedactions_item_text_width = 2131165475;
   public static final int lb_guidedactions_item_text_width_no_icon = 2131165476;
   public static final int lb_guidedactions_item_title_font_size = 2131165477;
   public static final int lb_guidedactions_item_top_padding = 2131165478;
   /**
    * This pair has the same shape as the disabled pair above, with values 2131165479 and
    * 2131165480 assigned in the static block in declaration order.
    */
   public static final int lb_guidedactions_item_unselected_description_text_alpha;
   public static final int lb_guidedactions_item_unselected_text_alpha;
   public static final int lb_guidedactions_list_padding_end = 2131165481;
   public static final int lb_guidedactions_list_padding_start = 2131165482;
   public static final int lb_guidedactions_list_vertical_spacing = 2131165483;
   public static final int lb_guidedactions_section_shadow_width = 2131165484;
   public static final int lb_guidedactions_sublist_bottom_margin = 2131165485;
   public static final int lb_guidedactions_sublist_padding_bottom = 2131165486;
   public static final int lb_guidedactions_sublist_padding_top = 2131165487;
   public static final int lb_guidedactions_vertical_padding = 2131165488;
   /**
    * Names ending in weight still carry int values; no field in this class has a fractional type.
    */
   public static final int lb_guidedactions_width_weight = 2131165489;
   public static final int lb_guidedactions_width_weight_two_panels = 2131165490;
   public static final int lb_guidedbuttonactions_width_weight = 2131165491;
   public static final int lb_guidedstep_height_weight = 2131165492;
   public static final int lb_guidedstep_height_weight_translucent = 2131165493;
   public static final int lb_guidedstep_keyline = 2131165494;
   public static final int lb_guidedstep_slide_ime_distance = 2131165495;
   public static final int lb_list_row_height = 2131165496;
   public static final int lb_material_shadow_details_z = 2131165497;
   /**
    * The focused and normal shadow z entries are blank finals set to 2131165498 and 2131165499,
    * while the details entry above is an inline 2131165497.
    */
   public static final int lb_material_shadow_focused_z;
   public static final int lb_material_shadow_normal_z;
   public static final int lb_onboarding_content_margin_bottom = 2131165500;
   public static final int lb_onboarding_content_margin_top = 2131165501;
   public static final int lb_onboarding_content_width = 2131165502;
   public static final int lb_onboarding_header_height = 2131165503;
   public static final int lb_onboarding_header_margin_top = 2131165504;
   public static final int lb_onboarding_navigation_height = 2131165505;
   public static final int lb_onboarding_start_button_height = 2131165506;
   public static final int lb_onboarding_start_button_margin_bottom = 2131165507;
   public static final int lb_onboarding_start_button_translation_offset = 2131165508;
   /**
    * Six consecutive blank finals, 2131165509 through 2131165514, make the longest run assigned in
    * the static block. Removing any of their assignments stops the class from compiling, since a
    * blank static final must be definitely assigned exactly once.
    */
   public static final int lb_page_indicator_arrow_gap;
   public static final int lb_page_indicator_arrow_radius;
   public static final int lb_page_indicator_arrow_shadow_offset;
   public static final int lb_page_indicator_arrow_shadow_radius;
   public static final int lb_page_indicator_dot_gap;
   public static final int lb_page_indicator_dot_radius;
   public static final int lb_playback_controls_card_height = 2131165515;
   public static final int lb_playback_controls_child_margin_bigger = 2131165516;
   public static final int lb_playback_controls_child_margin_biggest = 2131165517;
   public static final int lb_playback_controls_child_margin_default = 2131165518;
   public static final int lb_playback_controls_margin_bottom = 2131165519;
   public static final int lb_playback_controls_margin_end = 2131165520;
   public static final int lb_playback_controls_margin_start = 2131165521;
   public static final int lb_playback_controls_padding_bottom = 2131165522;
   public static final int lb_playback_controls_time_text_size = 2131165523;
   public static final int lb_playback_controls_z = 2131165524;
   public static final int lb_playback_current_time_margin_start = 2131165525;
   public static final int lb_playback_description_margin_end = 2131165526;
   public static final int lb_playback_description_margin_start = 2131165527;
   public static final int lb_playback_description_margin_top = 2131165528;
   public static final int lb_playback_major_fade_translate_y = 2131165529;
   public static final int lb_playback_media_item_radio_icon_size = 2131165530;
   public static final int lb_playback_media_radio_width_with_padding = 2131165531;
   public static final int lb_playback_media_row_details_selector_width = 2131165532;
   public static final int lb_playback_media_row_horizontal_padding = 2131165533;
   public static final int lb_playback_media_row_radio_selector_width = 2131165534;
   public static final int lb_playback_media_row_selector_round_rect_radius = 2131165535;
   public static final int lb_playback_media_row_separator_height = 2131165536;
   public static final int lb_playback_minor_fade_translate_y = 2131165537;
   public static final int lb_playback_now_playing_bar_height = 2131165538;
   public static final int lb_playback_now_playing_bar_left_margin = 2131165539;
   public static final int lb_playback_now_playing_bar_margin = 2131165540;
   public static final int lb_playback_now_playing_bar_top_margin = 2131165541;
   public static final int lb_playback_now_playing_bar_width = 2131165542;
   public static final int lb_playback_now_playing_view_size = 2131165543;
   public static final int lb_playback_other_rows_center_to_bottom = 2131165544;
   public static final int lb_playback_play_icon_size = 2131165545;
   public static final int lb_playback_time_padding_top = 2131165546;
   public static final int lb_playback_total_time_margin_end = 2131165547;
   public static final int lb_playback_transport_control_info_margin_bottom = 2131165548;
   public static final int lb_playback_transport_control_row_padding_bottom = 2131165549;
   public static final int lb_playback_transport_controlbar_margin_start = 2131165550;
   /**
    * The hero thumb height and width are blank finals, 2131165551 and 2131165552, placed between
    * inline 2131165550 and 2131165553.
    */
   public static final int lb_playback_transport_hero_thumbs_height;
   public static final int lb_playback_transport_hero_thumbs_width;
   public static final int lb_playback_transport_image_height = 2131165553;
   public static final int lb_playback_transport_image_margin_end = 2131165554;
   /**
    * Three progress bar entries, 2131165555 to 2131165557, are static-block values between inline
    * 2131165554 and 2131165558.
    */
   public static final int lb_playback_transport_progressbar_active_bar_height;
   public static final int lb_playback_transport_progressbar_active_radius;
   public static final int lb_playback_transport_progressbar_bar_height;
   public static final int lb_playback_transport_progressbar_height = 2131165558;
   public static final int lb_playback_transport_thumbs_bottom_margin = 2131165559;
   /**
    * The three thumb entries take 2131165560 to 2131165562, and the inline 2131165563 and
    * 2131165564 below close the unbroken stretch.
    */
   public static final int lb_playback_transport_thumbs_height;
   public static final int lb_playback_transport_thumbs_margin;
   public static final int lb_playback_transport_thumbs_width;
   public static final int lb_playback_transport_time_margin = 2131165563;
   public static final int lb_playback_transport_time_margin_top = 2131165564;
   /**
    * The sequence resumes at 2131165586 after 2131165564, another jump where the differences
    * between neighbouring fields stop matching their distance in the list.
    */
   public static final int lb_rounded_rect_corner_radius;
   public static final int lb_search_bar_edit_text_margin_start = 2131165587;
   /**
    * This blank final holds 2131165588, between the inline 2131165587 and 2131165589.
    */
   public static final int lb_search_bar_height;
   public static final int lb_search_bar_hint_margin_start = 2131165589;
   public static final int lb_search_bar_icon_height = 2131165590;
   public static final int lb_search_bar_icon_margin_start = 2131165591;
   public static final int lb_search_bar_icon_width = 2131165592;
   public static final int lb_search_bar_inner_margin_bottom = 2131165593;
   public static final int lb_search_bar_inner_margin_top = 2131165594;
   public static final int lb_search_bar_items_height = 2131165595;
   public static final int lb_search_bar_items_layout_margin_top = 2131165596;
   public static final int lb_search_bar_items_margin_start = 2131165597;
   public static final int lb_search_bar_items_width = 2131165598;
   public static final int lb_search_bar_padding_start = 2131165599;
   public static final int lb_search_bar_padding_top = 2131165600;
   public static final int lb_search_bar_speech_orb_margin_start = 2131165601;
   public static final int lb_search_bar_speech_orb_size = 2131165602;
   public static final int lb_search_bar_text_size = 2131165603;
   public static final int lb_search_bar_unfocused_text_size = 2131165604;
   public static final int lb_search_browse_row_padding_start = 2131165605;
   /**
    * Two blank finals here and a third a few lines later supply 2131165606, 2131165607 and
    * 2131165613.
    */
   public static final int lb_search_browse_rows_align_top;
   public static final int lb_search_orb_focused_z;
   public static final int lb_search_orb_margin_bottom = 2131165608;
   public static final int lb_search_orb_margin_end = 2131165609;
   public static final int lb_search_orb_margin_start = 2131165610;
   public static final int lb_search_orb_margin_top = 2131165611;
   public static final int lb_search_orb_size = 2131165612;
   /**
    * After this field's 2131165613, the next value is 2131165615, so even adjacent fields can
    * differ by more than one.
    */
   public static final int lb_search_orb_unfocused_z;
   public static final int lb_vertical_grid_padding_bottom = 2131165615;
   /**
    * The notification entries are all inline and consecutive, from 2131165664 through 2131165678,
    * with none set in the static block.
    */
   public static final int notification_action_icon_size = 2131165664;
   public static final int notification_action_text_size = 2131165665;
   public static final int notification_big_circle_margin = 2131165666;
   public static final int notification_content_margin_start = 2131165667;
   public static final int notification_large_icon_height = 2131165668;
   public static final int notification_large_icon_width = 2131165669;
   public static final int notification_main_column_padding_top = 2131165670;
   public static final int notification_media_narrow_margin = 2131165671;
   public static final int notification_right_icon_size = 2131165672;
   public static final int notification_right_side_padding_top = 2131165673;
   public static final int notification_small_icon_background_padding = 2131165674;
   public static final int notification_small_icon_size_as_large = 2131165675;
   public static final int notification_subtext_size = 2131165676;
   public static final int notification_top_pad = 2131165677;
   public static final int notification_top_pad_large_text = 2131165678;
   public static final int picker_column_horizontal_padding = 2131165679;
   /**
    * This is the only blank final among the picker entries; the static block gives it 2131165680,
    * between the inline 2131165679 and 2131165681.
    */
   public static final int picker_item_height;
   public static final int picker_item_spacing = 2131165681;
   public static final int picker_separator_horizontal_padding = 2131165682;
   /**
    * The last run, 2131165706 to 2131165709, holds the highest values in the class, so the final
    * declaration also carries the largest number.
    */
   public static final int subtitle_corner_radius = 2131165706;
   public static final int subtitle_outline_width = 2131165707;
   public static final int subtitle_shadow_offset = 2131165708;
   public static final int subtitle_shadow_radius = 2131165709;

   static {
      // This block runs once, when the class is initialized, and assigns each blank final declared
      // above exactly once. Its statements follow declaration order, so the assigned numbers also
      // ascend. Until it runs, the blank finals read as 0, which only code running during this
      // class's own initialization could observe.
      lb_action_padding_horizontal = 2131165360;
      lb_action_with_icon_padding_end = 2131165362;
      lb_action_with_icon_padding_start = 2131165363;
      lb_browse_expanded_row_no_hovercard_bottom_padding = 2131165376;
      lb_browse_expanded_selected_row_top_padding = 2131165377;
      lb_browse_header_select_duration = 2131165382;
      lb_browse_header_select_scale = 2131165383;
      lb_browse_rows_margin_start = 2131165398;
      lb_browse_rows_margin_top = 2131165399;
      lb_browse_selected_row_top_padding = 2131165401;
      lb_details_overview_actions_fade_size = 2131165427;
      // These five consecutive assignments, 2131165443 to 2131165447, match the five blank finals
      // declared together in the details group.
      lb_details_rows_align_top = 2131165443;
      lb_details_v2_actions_height = 2131165444;
      lb_details_v2_align_pos_for_actions = 2131165445;
      lb_details_v2_align_pos_for_description = 2131165446;
      lb_details_v2_blank_height = 2131165447;
      lb_details_v2_description_margin_top = 2131165451;
      lb_details_v2_left = 2131165452;
      lb_details_v2_logo_margin_start = 2131165453;
      lb_error_under_image_baseline_margin = 2131165459;
      lb_error_under_message_baseline_margin = 2131165460;
      // The guided-action assignments come in two adjacent pairs, 2131165467 and 2131165468, then
      // 2131165479 and 2131165480, each matching two neighbouring blank declarations.
      lb_guidedactions_item_disabled_description_text_alpha = 2131165467;
      lb_guidedactions_item_disabled_text_alpha = 2131165468;
      lb_guidedactions_item_unselected_description_text_alpha = 2131165479;
      lb_guidedactions_item_unselected_text_alpha = 2131165480;
      lb_material_shadow_focused_z = 2131165498;
      lb_material_shadow_normal_z = 2131165499;
      // The six page indicator values are consecutive, 2131165509 to 2131165514, the longest
      // unbroken run in this block.
      lb_page_indicator_arrow_gap = 2131165509;
      lb_page_indicator_arrow_radius = 2131165510;
      lb_page_indicator_arrow_shadow_offset = 2131165511;
      lb_page_indicator_arrow_shadow_radius = 2131165512;
      lb_page_indicator_dot_gap = 2131165513;
      lb_page_indicator_dot_radius = 2131165514;
      lb_playback_transport_hero_thumbs_height = 2131165551;
      lb_playback_transport_hero_thumbs_width = 2131165552;
      lb_playback_transport_progressbar_active_bar_height = 2131165555;
      lb_playback_transport_progressbar_active_radius = 2131165556;
      lb_playback_transport_progressbar_bar_height = 2131165557;
      lb_playback_transport_thumbs_height = 2131165560;
      lb_playback_transport_thumbs_margin = 2131165561;
      lb_playback_transport_thumbs_width = 2131165562;
      // This field is assigned 2131165586, the first value after the jump from 2131165564.
      lb_rounded_rect_corner_radius = 2131165586;
      lb_search_bar_height = 2131165588;
      lb_search_browse_rows_align_top = 2131165606;
      lb_search_orb_focused_z = 2131165607;
      lb_search_orb_unfocused_z = 2131165613;
      // This is the last assignment. Any new blank final declared above needs its own assignment
      // in this block, or compilation fails on definite assignment.
      picker_item_height = 2131165680;
   }
}
