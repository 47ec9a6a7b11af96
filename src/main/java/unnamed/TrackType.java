package unnamed;

/**
 * Identifies the type of a track.
 */
public enum TrackType {

	/**
	 * ordinal() and compareTo follow declaration order, so reordering these constants changes
	 * both.
	 */
	VIDEO,

	AUDIO,

	TEXT,

	METADATA
}
