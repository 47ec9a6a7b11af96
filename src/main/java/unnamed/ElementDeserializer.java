package unnamed;

import java.lang.reflect.Type;

/**
 * Converts a parsed JSON element into a value of the requested type.
 */
public interface ElementDeserializer<T> {
    T deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws BaseAppException;
}
