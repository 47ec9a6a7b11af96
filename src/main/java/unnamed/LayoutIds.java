/*
 * Holds layout resource identifiers as public static final int fields, one per named layout.
 * DetailsOverviewPresenter.getLayoutResourceId, for example, returns lb_fullwidth_details_overview
 * for inflation. The fields come in two kinds: some get their value in the declaration, and the
 * rest are blank finals assigned in the static initializer. The two kinds differ in how Java
 * compiles code that reads them, as noted on the examples below.
 */
package unnamed;

public final class LayoutIds {
    /**
     * A blank final. It has no value here, so Java requires the static block to assign it exactly
     * once. Reading it is not a compile-time constant: each read goes through this class and
     * triggers its initialization first.
     */
    public static final int lb_action_1_line;
    public static final int lb_action_2_lines;
    /**
     * Initialized with a constant expression, so it is a compile-time constant. Code that uses it
     * gets the value copied in when compiled and does not load this class, so changing the value
     * here has no effect on users until they are recompiled.
     */
    public static final int lb_background_window = 2131558503;
    public static final int lb_browse_fragment;
    public static final int lb_browse_title;
    public static final int lb_control_bar = 2131558506;
    public static final int lb_control_button_primary = 2131558507;
    public static final int lb_control_button_secondary = 2131558508;
    public static final int lb_details_description = 2131558509;
    public static final int lb_details_fragment;
    public static final int lb_details_overview = 2131558511;
    public static final int lb_divider;
    public static final int lb_error_fragment;
    public static final int lb_fullwidth_details_overview;
    public static final int lb_fullwidth_details_overview_logo;
    public static final int lb_guidance;
    public static final int lb_guidedactions;
    public static final int lb_guidedactions_datepicker_item;
    public static final int lb_guidedactions_item;
    public static final int lb_guidedbuttonactions;
    public static final int lb_guidedstep_background;
    public static final int lb_guidedstep_fragment;
    public static final int lb_header;
    public static final int lb_headers_fragment;
    public static final int lb_image_card_view = 2131558525;
    public static final int lb_image_card_view_themed_badge_left = 2131558526;
    public static final int lb_image_card_view_themed_badge_right = 2131558527;
    public static final int lb_image_card_view_themed_content = 2131558528;
    public static final int lb_image_card_view_themed_title = 2131558529;
    public static final int lb_list_row;
    public static final int lb_list_row_hovercard = 2131558531;
    public static final int lb_media_item_number_view_flipper = 2131558532;
    public static final int lb_media_list_header = 2131558533;
    public static final int lb_onboarding_fragment = 2131558534;
    public static final int lb_picker;
    public static final int lb_picker_column;
    public static final int lb_picker_item;
    public static final int lb_picker_separator;
    public static final int lb_playback_controls = 2131558539;
    public static final int lb_playback_controls_row = 2131558540;
    public static final int lb_playback_fragment = 2131558541;
    public static final int lb_playback_now_playing_bars;
    public static final int lb_playback_transport_controls = 2131558543;
    public static final int lb_playback_transport_controls_row = 2131558544;
    public static final int lb_row_container;
    public static final int lb_row_header;
    public static final int lb_row_media_item = 2131558547;
    public static final int lb_row_media_item_action = 2131558548;
    public static final int lb_rows_fragment;
    public static final int lb_search_bar;
    public static final int lb_search_fragment;
    public static final int lb_search_orb;
    public static final int lb_section_header;
    public static final int lb_shadow;
    public static final int lb_speech_orb;
    public static final int lb_title_view;
    public static final int lb_vertical_grid = 2131558557;
    public static final int lb_vertical_grid_fragment = 2131558558;
    public static final int lb_video_surface = 2131558559;
    public static final int notification_action = 2131558579;
    public static final int notification_action_tombstone = 2131558580;
    public static final int notification_media_action = 2131558581;
    public static final int notification_media_cancel_action = 2131558582;
    public static final int notification_template_big_media = 2131558583;
    public static final int notification_template_big_media_custom = 2131558584;
    public static final int notification_template_big_media_narrow = 2131558585;
    public static final int notification_template_big_media_narrow_custom = 2131558586;
    public static final int notification_template_custom_big = 2131558587;
    public static final int notification_template_icon_group = 2131558588;
    public static final int notification_template_lines_media = 2131558589;
    public static final int notification_template_media = 2131558590;
    public static final int notification_template_media_custom = 2131558591;
    public static final int notification_template_part_chronometer = 2131558592;
    public static final int notification_template_part_time = 2131558593;
    public static final int video_surface_fragment = 2131558624;

    static {
        // These assignments run once, in textual order, when the class is initialized. Every blank
        // final above must be assigned here; if one is left out or assigned twice, compilation
        // fails.
        lb_action_1_line = 2131558501;
        lb_action_2_lines = 2131558502;
        lb_browse_fragment = 2131558504;
        lb_browse_title = 2131558505;
        lb_details_fragment = 2131558510;
        lb_divider = 2131558512;
        lb_error_fragment = 2131558513;
        // Because this value is set here and not in its declaration, it is not a constant
        // expression and cannot be used as a switch case label. LayoutInflater.inflate treats it
        // as a resource id and throws Resources.NotFoundException if no layout has that id.
        lb_fullwidth_details_overview = 2131558514;
        lb_fullwidth_details_overview_logo = 2131558515;
        lb_guidance = 2131558516;
        lb_guidedactions = 2131558517;
        lb_guidedactions_datepicker_item = 2131558518;
        lb_guidedactions_item = 2131558519;
        lb_guidedbuttonactions = 2131558520;
        lb_guidedstep_background = 2131558521;
        lb_guidedstep_fragment = 2131558522;
        lb_header = 2131558523;
        lb_headers_fragment = 2131558524;
        lb_list_row = 2131558530;
        lb_picker = 2131558535;
        lb_picker_column = 2131558536;
        lb_picker_item = 2131558537;
        lb_picker_separator = 2131558538;
        lb_playback_now_playing_bars = 2131558542;
        lb_row_container = 2131558545;
        lb_row_header = 2131558546;
        lb_rows_fragment = 2131558549;
        lb_search_bar = 2131558550;
        lb_search_fragment = 2131558551;
        lb_search_orb = 2131558552;
        lb_section_header = 2131558553;
        lb_shadow = 2131558554;
        lb_speech_orb = 2131558555;
        lb_title_view = 2131558556;
    }
}
