/*
 * Declares a single-method callback that delivers a PlayerSettings value to its implementer.
 */
package unnamed;

public interface ResultCallback
{
	void onResult(PlayerSettings settings);
}
