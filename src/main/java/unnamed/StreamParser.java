/*
 * Parses text and an input stream, reporting results through a callback.
 */
package unnamed;

import java.io.InputStream;

public interface StreamParser {
    void parse(String text, InputStream stream, StreamCallback callback) throws Exception;
}
