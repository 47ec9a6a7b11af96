/*
 * Holds four named int constants, each assigned once in the static block.
 */
package unnamed;

public final class VoiceResources {
    public static final int lb_voice_failure;
    public static final int lb_voice_no_input;
    public static final int lb_voice_open;
    public static final int lb_voice_success;

    static {
        lb_voice_failure = 2131755009;
        lb_voice_no_input = 2131755010;
        lb_voice_open = 2131755011;
        lb_voice_success = 2131755012;
    }
}
