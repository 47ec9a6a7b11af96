package unnamed;

import com.garrilia.entity.Channel;

import java.util.Comparator;

/**
 * Orders channels by number, lowest first.
 */
public class ChannelComparator {
    public static Comparator<Channel> create() {
        // Uses getNumber's compareTo, so a null number on the left throws NullPointerException.
        return (channel, channel2) -> channel.getNumber().compareTo(channel2.getNumber());
    }
}
