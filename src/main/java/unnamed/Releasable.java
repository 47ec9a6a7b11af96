/*
 * Base class whose release() does nothing unless a subclass overrides it.
 */
package unnamed;

public abstract class Releasable {

    public void release() {

    }
}
