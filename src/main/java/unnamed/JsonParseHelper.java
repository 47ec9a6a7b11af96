/*
 * Reads one whole JSON value from a Gson stream into an element tree, turning stream errors into
 * Gson syntax or I/O exceptions, and writes a tree back through the same built-in element adapter.
 */
package unnamed;

import com.google.gson.stream.MalformedJsonException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import com.google.gson.JsonSyntaxException;

import com.google.gson.JsonParseException;

import com.google.gson.JsonNull;

import com.google.gson.JsonIOException;

import com.google.gson.JsonElement;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.EOFException;
import java.io.IOException;

public final class JsonParseHelper {
    public static JsonElement parseJson(JsonReader reader) throws JsonParseException {
        boolean isEmpty = true;
        try {
            // peek reads the first token, so isEmpty is cleared only once some input exists; an
            // EOF after that point is a truncated document rather than an empty one.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // Input ended before anything was read: treat it as an empty document
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            // For example, input cut off inside an array ends here as a syntax error.
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static void writeJson(JsonElement jsonElement, JsonWriter out) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(out, jsonElement);
    }
}
