/*
 * Parses a JSON array into an ArrayList of the declared collection's element class, as a Gson
 * deserializer.
 */
package com.garrilia.tv.data.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class JsonCollectionDeserializer implements JsonDeserializer<Collection<?>> {
    /**
     * Uses a fresh default Gson for each element, so adapters registered on the calling Gson do
     * not apply; an empty array yields an empty list.
     */
    public <T> ArrayList<T> deserializeList(JsonElement element, T type) {
        ArrayList<T> items = new ArrayList<>();
        Gson deserializer = new Gson();
        for (JsonElement listElement : element.getAsJsonArray()) {
            items.add(deserializer.fromJson(listElement, (Class<T>) type));
        }
        return items;
    }

    // Deserializes each element using the collection's first type argument
    @Override
    public Collection<?> deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // For List<Episode> the first argument is Episode; a raw Collection type is not a
        // ParameterizedType, so this cast throws.
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return deserializeList(element, parameterizedType.getActualTypeArguments()[0]);
    }
}
