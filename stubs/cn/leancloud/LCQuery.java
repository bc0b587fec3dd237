// Stand-in for the LeanCloud SDK's query (cn.leancloud.LCQuery), run over the in-process LCStore.
package cn.leancloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import io.reactivex.Observable;

public class LCQuery<T extends LCObject> {

    /** Kept for the callers' sake: the store has no cache, every query reads it. */
    public enum CachePolicy {
        CACHE_ELSE_NETWORK, CACHE_ONLY, CACHE_THEN_NETWORK, IGNORE_CACHE, NETWORK_ELSE_CACHE, NETWORK_ONLY
    }

    private final String className;
    /** Conditions that must all hold, or, for LCQuery.or, groups of which one must hold. */
    private final List<List<Object[]>> groups = new ArrayList<>();
    private final List<String> order = new ArrayList<>();
    private final List<String> includes = new ArrayList<>();
    private List<String> selectKeys;
    private int limit = 100;
    private int skip;

    public LCQuery(String className) {
        this.className = className;
        groups.add(new ArrayList<>());
    }

    public static <T extends LCObject> LCQuery<T> or(List<LCQuery<T>> queries) {
        LCQuery<T> query = new LCQuery<>(queries.get(0).className);
        query.groups.clear();
        for (LCQuery<T> q : queries) {
            query.groups.addAll(q.groups);
        }
        return query;
    }

    /**
     * This does nothing, since every query reads the store; the SDK's method drops the result
     * cached for this query.
     */
    public void clearCachedResult() {
    }

    private LCQuery<T> where(String key, String op, Object value) {
        for (List<Object[]> group : groups) {
            group.add(new Object[]{key, op, LCObject.encode(value, false)});
        }
        return this;
    }

    public LCQuery<T> whereEqualTo(String key, Object value) {
        return where(key, "==", value);
    }

    public LCQuery<T> whereNotEqualTo(String key, Object value) {
        return where(key, "!=", value);
    }

    public LCQuery<T> whereLessThan(String key, Object value) {
        return where(key, "<", value);
    }

    public LCQuery<T> whereLessThanOrEqualTo(String key, Object value) {
        return where(key, "<=", value);
    }

    public LCQuery<T> whereGreaterThan(String key, Object value) {
        return where(key, ">", value);
    }

    public LCQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        return where(key, ">=", value);
    }

    public LCQuery<T> whereExists(String key) {
        return where(key, "exists", null);
    }

    public LCQuery<T> whereDoesNotExist(String key) {
        return where(key, "!exists", null);
    }

    public LCQuery<T> whereMatches(String key, String regex) {
        return where(key, "regex", regex);
    }

    public LCQuery<T> orderByAscending(String key) {
        order.clear();
        order.add(key);
        return this;
    }

    public LCQuery<T> orderByDescending(String key) {
        order.clear();
        order.add("-" + key);
        return this;
    }

    public LCQuery<T> addDescendingOrder(String key) {
        order.add("-" + key);
        return this;
    }

    public LCQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public LCQuery<T> setLimit(int limit) {
        return limit(limit);
    }

    public LCQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Keys separated by commas; each pointer under them comes back with the object's fields. */
    public LCQuery<T> include(String keys) {
        for (String key : keys.split(",")) {
            includes.add(key.trim());
        }
        return this;
    }

    public LCQuery<T> selectKeys(Collection<String> keys) {
        selectKeys = new ArrayList<>(keys);
        return this;
    }

    public Observable<List<T>> findInBackground() {
        return LeanCloud.background(this::find);
    }

    @SuppressWarnings("unchecked")
    List<T> find() {
        List<Map<String, Object>> rows = LCStore.find(className, row -> {
            for (List<Object[]> group : groups) {
                boolean all = true;
                for (Object[] c : group) {
                    all &= matches(row.get((String) c[0]), (String) c[1], c[2]);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        });
        rows.sort(comparator());
        List<T> result = new ArrayList<>();
        for (Map<String, Object> row : rows.subList(Math.min(skip, rows.size()), Math.min(skip + limit, rows.size()))) {
            // Only a top-level key is followed here, so a dotted path such as a.b fetches nothing,
            // unlike the cloud, which follows nested pointers.
            for (String key : includes) {
                Object v = row.get(key);
                if (v instanceof Map && "Pointer".equals(((Map<?, ?>) v).get("__type"))) {
                    Map<String, Object> p = (Map<String, Object>) v;
                    Map<String, Object> target = LCStore.get((String) p.get("className"), (String) p.get("objectId"));
                    if (target != null) {
                        p.putAll(target);
                    }
                }
            }
            if (selectKeys != null) {
                row.keySet().removeIf(k -> !selectKeys.contains(k) && !k.equals("objectId") && !k.equals("createdAt") && !k.equals("updatedAt"));
            }
            result.add((T) LCObject.fromRow(className, row));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object actual, String op, Object expected) {
        switch (op) {
            case "exists":
                return actual != null;
            case "!exists":
                return actual == null;
            case "==":
                if (actual instanceof List && !(expected instanceof List)) {
                    for (Object o : (List<Object>) actual) {
                        if (same(o, expected)) {
                            return true;
                        }
                    }
                    return false;
                }
                return same(actual, expected);
            case "!=":
                return !same(actual, expected);
            case "regex":
                return actual instanceof String && Pattern.compile((String) expected).matcher((String) actual).find();
            default:
                if (actual == null || expected == null || !comparable(actual, expected)) {
                    return false;
                }
                int c = compare(actual, expected);
                return op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    private static boolean comparable(Object a, Object b) {
        return (a instanceof Number && b instanceof Number) || (a instanceof String && b instanceof String)
                || (a instanceof Boolean && b instanceof Boolean);
    }

    /** Missing values sort first, then booleans, numbers and strings. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a != null && b != null && comparable(a, b)) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return Integer.compare(rank(a), rank(b));
    }

    private static int rank(Object o) {
        return o == null ? 0 : o instanceof Boolean ? 1 : o instanceof Number ? 2 : o instanceof String ? 3 : 4;
    }

    private Comparator<Map<String, Object>> comparator() {
        Comparator<Map<String, Object>> comparator = (a, b) -> 0;
        for (String key : order) {
            boolean descending = key.startsWith("-");
            String k = descending ? key.substring(1) : key;
            Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(k), b.get(k));
            comparator = comparator.thenComparing(descending ? c.reversed() : c);
        }
        return comparator;
    }
}
