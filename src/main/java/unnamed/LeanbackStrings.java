/*
 * Groups int constants named for leanback UI strings in one final class. The values are
 * consecutive in declaration order, from the first constant through
 * lb_search_bar_hint_with_title_speech, and the last two stand apart from that run. Each field is
 * static final with a literal value, so Java inlines the number into every class that reads it,
 * and a changed value takes effect there only after those classes are recompiled.
 */
package unnamed;

public final class LeanbackStrings {

    /**
     * Nothing in this class checks these values, so a duplicate or mistyped number would compile
     * without error.
     */
    public static final int lb_control_display_fast_forward_multiplier = 2131820750;
    public static final int lb_control_display_rewind_multiplier = 2131820751;
    /**
     * For example, the continue title is 2131820752 and the finish title is one more, 2131820753,
     * following the same step of one.
     */
    public static final int lb_guidedaction_continue_title = 2131820752;
    public static final int lb_guidedaction_finish_title = 2131820753;
    public static final int lb_media_player_error = 2131820754;
    public static final int lb_navigation_menu_contentDescription = 2131820755;
    public static final int lb_onboarding_accessibility_next = 2131820756;
    public static final int lb_onboarding_get_started = 2131820757;
    public static final int lb_playback_controls_closed_captioning_disable = 2131820758;
    public static final int lb_playback_controls_closed_captioning_enable = 2131820759;
    public static final int lb_playback_controls_fast_forward = 2131820760;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131820761;
    public static final int lb_playback_controls_hidden = 2131820762;
    public static final int lb_playback_controls_high_quality_disable = 2131820763;
    public static final int lb_playback_controls_high_quality_enable = 2131820764;
    public static final int lb_playback_controls_more_actions = 2131820765;
    public static final int lb_playback_controls_pause = 2131820766;
    public static final int lb_playback_controls_picture_in_picture = 2131820767;
    public static final int lb_playback_controls_play = 2131820768;
    public static final int lb_playback_controls_repeat_all = 2131820769;
    public static final int lb_playback_controls_repeat_none = 2131820770;
    public static final int lb_playback_controls_repeat_one = 2131820771;
    public static final int lb_playback_controls_rewind = 2131820772;
    public static final int lb_playback_controls_rewind_multiplier = 2131820773;
    public static final int lb_playback_controls_shown = 2131820774;
    public static final int lb_playback_controls_shuffle_disable = 2131820775;
    public static final int lb_playback_controls_shuffle_enable = 2131820776;
    public static final int lb_playback_controls_skip_next = 2131820777;
    public static final int lb_playback_controls_skip_previous = 2131820778;
    public static final int lb_playback_controls_thumb_down = 2131820779;
    public static final int lb_playback_controls_thumb_down_outline = 2131820780;
    public static final int lb_playback_controls_thumb_up = 2131820781;
    public static final int lb_playback_controls_thumb_up_outline = 2131820782;
    public static final int lb_playback_time_separator = 2131820783;
    public static final int lb_search_bar_hint = 2131820784;
    public static final int lb_search_bar_hint_speech = 2131820785;
    public static final int lb_search_bar_hint_with_title = 2131820786;
    public static final int lb_search_bar_hint_with_title_speech = 2131820787;
    /**
     * These two values do not continue the run above: 2131820825 and 2131820909 sit 38 and 122
     * past 2131820787.
     */
    public static final int orb_search_action = 2131820825;
    public static final int status_bar_notification_info_overflow = 2131820909;

}
