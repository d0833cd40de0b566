// Stand-in for the outside JSON library's object type (the library is not in the repo).
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object that keeps its keys in insertion order. Values are String, Number, Boolean,
 * JSONObject, Map or List; keys whose value is null are left out of toString().
 */
public class JSONObject {

    private final Map<String, Object> map;

    public JSONObject() {
        this(new LinkedHashMap<String, Object>());
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    /** Sets key to value and returns the previous value. */
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    /** The value as a string: null when missing, the JSON text of an object or array. */
    public String getString(String key) {
        Object value = map.get(key);
        if (value == null || value instanceof String) {
            return (String) value;
        }
        return JsonUtils.toJSONString(value);
    }

    /** The value as an int: 0 when missing, null or empty, a numeric string is parsed. */
    public int getIntValue(String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value == null || value.toString().isEmpty()) {
            return 0;
        }
        return new BigDecimal(value.toString().trim()).intValue();
    }

    @Override
    public String toString() {
        return JsonUtils.toJSONString(map);
    }
}
