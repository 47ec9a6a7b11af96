/*
 * Holds one compile-time int constant for code that refers to it by name.
 */
package unnamed;

public final class StatusBarIds {

    public static final int status_bar_notification_info_overflow = 2131820909;
}
