package unnamed;

/**
 * Receives what a StreamParser reads; the parsers in use report through their own listeners, so it
 * declares no members of its own.
 */
public interface StreamCallback {
}
