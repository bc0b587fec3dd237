// Stand-in for the LeanCloud SDK's JSON object (cn.leancloud.json.JSONObject): a map of JSON values.
package cn.leancloud.json;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject extends LinkedHashMap<String, Object> {
    public JSONObject() {
    }

    public JSONObject(Map<String, ?> map) {
        super(map);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public float getFloat(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(String.valueOf(v));
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object v = get(key);
        return v instanceof JSONObject ? (JSONObject) v : v instanceof Map ? new JSONObject((Map<String, ?>) v) : null;
    }

    public String toJSONString() {
        return new Gson().toJson(this);
    }
}
