/*
 * Generic contract for turning a value of type T into a Gson JsonElement, given its declared Type
 * and Gson's serialization context.
 */
package unnamed;

import com.google.gson.JsonSerializationContext;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface Serializer<T> {
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
