/*
 * Maps integer ids to player control types.
 */
package unnamed;

/**
 * Enumeration: resource type controls
 */
public enum PlayerControl {

    PLAY(0),
    TRAILER(1),
    FAVORITE(2),
    QUALITY(3),
    AUDIO(4),
    SUBTILE(5),
    MORE(6);

    /**
     * Linear search by id that falls back to PLAY when nothing matches, so GetValue(4) gives AUDIO
     * and GetValue(9) gives PLAY.
     */
    public static PlayerControl GetValue(int keyCode)
    {
        PlayerControl retVal = PLAY;

        for( int i = 0; i < values().length; i++)
        {
            if(values()[i].Compare(keyCode)) {
                retVal = values()[i];
                break;
            }
        }
        return retVal;
    }

    public int id;

    PlayerControl(int typeID)
    {
        id = typeID;
    }

    public boolean Compare(final int typeID)
    {
        return id == typeID;
    }

    public int GetID()
    {
        return id;
    }

    /**
     * True for PLAY, which is also what GetValue returns for an unmatched id.
     */
    public boolean IsEmpty()
    {
        return this.equals(PLAY);
    }
}
