// Stand-in for the outside JSON library's entry point (the library is not in the repo); the mapping
// is done by Gson.
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.android.framework.json.annotation.JSONField;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtils {

    /** A field's JSON key is its @JSONField name, else its own name. */
    private static final FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JSONField field = f.getAnnotation(JSONField.class);
            return field != null && field.name().length() > 0 ? field.name() : f.getName();
        }
    };

    private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, Object>>() {
    }.getType();

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(NAMING)
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapter(JSONObject.class, (JsonSerializer<JSONObject>) (src, type, ctx) ->
                    com.google.gson.JsonParser.parseString(src.toString()))
            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, ctx) ->
                    new JSONObject(ctx.<Map<String, Object>>deserialize(json, MAP_TYPE)))
            .create();

    /** Parses a JSON object; null for null or empty text, an unchecked exception for bad text. */
    public static JSONObject parseObject(String text) {
        return parseObject(text, JSONObject.class);
    }

    /**
     * Maps a JSON object onto a new instance of type; null for null or empty text, an unchecked
     * exception (com.google.gson.JsonParseException) for malformed text.
     */
    public static <T> T parseObject(String text, Class<T> type) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return GSON.fromJson(text, type);
    }

    /** The JSON text of a value (keys with null values are left out). */
    public static String toJSONString(Object value) {
        return GSON.toJson(value);
    }
}
