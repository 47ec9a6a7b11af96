/*
 * Lists int identifiers for notification background and icon drawables, one compile-time constant
 * per name, for code that refers to them by field.
 */
package unnamed;

public final class NotificationDrawableIds {
    /**
     * Values rise by one from each field to the next, in declaration order.
     */
    public static final int notification_action_background = 2131230996;
    public static final int notification_bg = 2131230997;
    public static final int notification_bg_low = 2131230998;
    public static final int notification_bg_low_normal = 2131230999;
    public static final int notification_bg_low_pressed = 2131231000;
    public static final int notification_bg_normal = 2131231001;
    public static final int notification_bg_normal_pressed = 2131231002;
    public static final int notification_icon_background = 2131231003;
    public static final int notification_template_icon_bg = 2131231004;
    public static final int notification_template_icon_low_bg = 2131231005;
    public static final int notification_tile_bg = 2131231006;
    public static final int notify_panel_notification_icon_bg = 2131231007;
}
