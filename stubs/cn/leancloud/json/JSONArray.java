// Stand-in for the LeanCloud SDK's JSON array (cn.leancloud.json.JSONArray): a list of JSON values.
package cn.leancloud.json;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class JSONArray extends ArrayList<Object> {
    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(int index) {
        Object v = get(index);
        return v instanceof JSONObject ? (JSONObject) v : v instanceof Map ? new JSONObject((Map<String, ?>) v) : null;
    }

    public String toJSONString() {
        return new Gson().toJson(this);
    }
}
