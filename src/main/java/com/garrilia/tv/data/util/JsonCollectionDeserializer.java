package com.garrilia.tv.data.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import unnamed.BaseAppException;
import unnamed.DeserializationContext;
import unnamed.ElementDeserializer;
import unnamed.JsonMapper;
import unnamed.JsonValue;

public class JsonCollectionDeserializer implements ElementDeserializer<Collection<?>> {
    /**
     * The type is cast to Class unchecked, so a nested generic element type such as List<String>
     * fails at runtime; an empty array yields an empty list.
     */
    public <T> ArrayList<T> deserializeList(JsonValue element, T type) {
        ArrayList<T> items = new ArrayList<>();
        JsonMapper deserializer = new JsonMapper();
        for (JsonValue listElement : element.getElements()) {
            items.add(deserializer.fromJson(listElement, (Class<T>) type));
        }
        return items;
    }

    // Deserializes each element using the collection's first type argument
    @Override
    public Collection<?> deserialize(JsonValue element, Type type, DeserializationContext context) throws BaseAppException {
        // Throws ClassCastException if the target type is a raw collection without type arguments.
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return deserializeList(element, parameterizedType.getActualTypeArguments()[0]);
    }
}
