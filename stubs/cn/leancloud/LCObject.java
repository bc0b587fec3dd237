// Stand-in for the LeanCloud SDK's object (cn.leancloud.LCObject), saved to the in-process LCStore.
package cn.leancloud;

import android.annotation.SuppressLint;

import cn.leancloud.json.JSONArray;
import cn.leancloud.json.JSONObject;
import cn.leancloud.types.LCNull;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import io.reactivex.Observable;

public class LCObject {
    protected final String className;
    protected String objectId;
    /** Values as put, or as the store returned them (pointers and files as maps). */
    protected final Map<String, Object> data = new LinkedHashMap<>();
    private final Set<String> dirty = new HashSet<>();

    public LCObject(String className) {
        this.className = className;
    }

    public static LCObject createWithoutData(String className, String objectId) {
        // Only "_User" gets a subclass here, and every other class name, "_Installation" included,
        // comes back as a plain LCObject. The SDK instead builds whichever subclass is registered
        // for the class name.
        LCObject object = "_User".equals(className) ? new LCUser() : new LCObject(className);
        object.objectId = objectId;
        return object;
    }

    /** An object built from a stored row, or from an included pointer. */
    static LCObject fromRow(String className, Map<String, Object> row) {
        LCObject object = createWithoutData(className, (String) row.get("objectId"));
        object.setRow(row);
        return object;
    }

    void setRow(Map<String, Object> row) {
        data.clear();
        data.putAll(row);
        data.remove("__type");
        data.remove("className");
        objectId = (String) row.get("objectId");
        dirty.clear();
    }

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAtString() {
        return formatDate(data.get("createdAt"));
    }

    public String getUpdatedAtString() {
        return formatDate(data.get("updatedAt"));
    }

    public void put(String key, Object value) {
        data.put(key, value);
        dirty.add(key);
    }

    public boolean has(String key) {
        return data.get(key) != null;
    }

    public String getString(String key) {
        Object v = data.get(key);
        return v instanceof String ? (String) v : null;
    }

    public boolean getBoolean(String key) {
        Object v = data.get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public int getInt(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public long getLong(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    public double getDouble(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0d;
    }

    @SuppressWarnings("unchecked")
    public LCObject getLCObject(String key) {
        Object v = data.get(key);
        if (v instanceof LCObject) {
            return (LCObject) v;
        }
        if (v instanceof Map && "Pointer".equals(((Map<?, ?>) v).get("__type"))) {
            Map<String, Object> m = (Map<String, Object>) v;
            return fromRow((String) m.get("className"), m);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public LCFile getLCFile(String key) {
        Object v = data.get(key);
        if (v instanceof LCFile) {
            return (LCFile) v;
        }
        if (v instanceof Map && "File".equals(((Map<?, ?>) v).get("__type"))) {
            return new LCFile((Map<String, Object>) v);
        }
        return null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List getList(String key) {
        Object v = encode(data.get(key), false);
        if (!(v instanceof List)) {
            return null;
        }
        List list = new ArrayList();
        for (Object o : (List) v) {
            if (o instanceof Map && "File".equals(((Map) o).get("__type"))) {
                list.add(new LCFile((Map<String, Object>) o));
            } else if (o instanceof Map && "Pointer".equals(((Map) o).get("__type"))) {
                list.add(fromRow((String) ((Map) o).get("className"), (Map<String, Object>) o));
            } else {
                list.add(o);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object v = encode(data.get(key), false);
        return v instanceof Map ? new JSONObject((Map<String, Object>) v) : null;
    }

    public Observable<? extends LCObject> saveInBackground() {
        return LeanCloud.background(() -> {
            save();
            return this;
        });
    }

    public Observable<LCNull> deleteInBackground() {
        return LeanCloud.background(() -> {
            LCStore.delete(className, objectId);
            return LCNull.getINSTANCE();
        });
    }

    /** Saves every object in one batch; the result holds {"success":{objectId,createdAt}} per object, in order. */
    public static Observable<JSONArray> saveAllInBackground(Collection<? extends LCObject> objects) {
        return LeanCloud.background(() -> {
            JSONArray results = new JSONArray();
            synchronized (LCStore.class) {
                for (LCObject object : objects) {
                    JSONObject result = new JSONObject();
                    try {
                        object.save();
                        JSONObject success = new JSONObject();
                        success.put("objectId", object.getObjectId());
                        success.put("createdAt", object.getCreatedAtString());
                        result.put("success", success);
                    } catch (LCException e) {
                        JSONObject error = new JSONObject();
                        error.put("code", e.getCode());
                        error.put("error", e.getMessage());
                        result.put("error", error);
                    }
                    results.add(result);
                }
            }
            return results;
        });
    }

    /** A new object is created with all its fields; a known one gets the fields put since. */
    synchronized void save() throws LCException {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String key : objectId == null ? data.keySet() : dirty) {
            fields.put(key, encode(data.get(key), true));
        }
        fields.remove("objectId");
        fields.remove("createdAt");
        fields.remove("updatedAt");
        setRow(objectId == null ? LCStore.create(className, fields) : LCStore.update(className, objectId, fields));
    }

    /** The stored form of a value: pointers and files become maps, arrays become lists. */
    @SuppressWarnings("unchecked")
    static Object encode(Object value, boolean saveFiles) {
        if (value instanceof LCFile) {
            return ((LCFile) value).toMap(saveFiles);
        }
        if (value instanceof LCObject) {
            LCObject o = (LCObject) value;
            return LCStore.pointer(o.className, o.objectId);
        }
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                m.put(String.valueOf(e.getKey()), encode(e.getValue(), saveFiles));
            }
            return m;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<Object>) value) {
                list.add(encode(o, saveFiles));
            }
            return list;
        }
        if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(encode(Array.get(value, i), saveFiles));
            }
            return list;
        }
        return value;
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatDate(Object millis) {
        if (!(millis instanceof Number)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(((Number) millis).longValue()));
    }
}
