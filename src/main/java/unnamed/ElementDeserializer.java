/*
 * Declares one callback that turns a Gson JSON element into a T, reporting failure with
 * JsonParseException.
 */
package unnamed;

import com.google.gson.JsonParseException;

import com.google.gson.JsonDeserializationContext;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface ElementDeserializer<T> {
    T deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException;
}
