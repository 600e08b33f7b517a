// Stand-in for the app's backend: the tables. One in-memory table per /v2/<module>/<table> route,
// records kept as JSON objects keyed by their primary key, with the generic rules every list, get,
// save, update and delete route follows (filter on the keys sent, fuzzy on the like-keys, sort,
// page; soft delete; audit fields).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** Keys that steer paging and sorting or carry the session; never used as filters. */
    static final Set<String> NOT_FILTERS = new HashSet<String>(Arrays.asList(
            "pageNo", "pageSize", "nextPage", "pageIndex", "sortFields", "sortType", "gcid", "token",
            "userid", "appNo", "isGetHouse", "isGetFuzeren", "isGetChengZuRen", "isGetHeZuRen",
            "isGetYeZu", "isGetApplyPic", "isGetSendOrderPic", "isGetFinishOrderPic"));

    private final Map<String, LinkedHashMap<String, JSONObject>> tables =
            new HashMap<String, LinkedHashMap<String, JSONObject>>();
    private long seq = 1000;

    static String pk(String table) {
        if ("meet/guest_source_pools".equals(table)) {
            return "guId";
        }
        if ("meet/guest_follow_log".equals(table)) {
            return "gfId";
        }
        if ("message/table_push_message".equals(table)) {
            return "prId";
        }
        return "id";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    synchronized String newId() {
        return String.valueOf(++seq);
    }

    synchronized void clear() {
        tables.clear();
    }

    synchronized LinkedHashMap<String, JSONObject> table(String name) {
        LinkedHashMap<String, JSONObject> t = tables.get(name);
        if (t == null) {
            t = new LinkedHashMap<String, JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    synchronized List<JSONObject> snapshot(String table) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (table == null) {
            return out;
        }
        for (JSONObject r : table(table).values()) {
            out.add(JSON.parseObject(r.toJSONString()));
        }
        return out;
    }

    /** The live record with that key, or null (deleted records are not found). */
    synchronized JSONObject find(String table, String id) {
        if (id == null) {
            return null;
        }
        JSONObject r = table(table).get(id);
        return r == null || "1".equals(r.getString("isDelete")) ? null : r;
    }

    /** Creates a record from the fields: a new key, the audit fields, isDelete "0". */
    synchronized JSONObject create(String table, JSONObject fields, Backend.Req r) {
        String key = pk(table);
        JSONObject rec = new JSONObject(true);
        String id = newId();
        rec.put(key, id);
        rec.putAll(fields);
        rec.put(key, id);
        String time = now();
        rec.put("gcid", r.gcid);
        rec.put("ct", time);
        rec.put("et", time);
        rec.put("ctId", r.uid());
        rec.put("etId", r.uid());
        rec.put("isDelete", "0");
        table(table).put(id, rec);
        return rec;
    }

    /** Upsert: merges into the record whose key is given and known, else creates one. */
    synchronized JSONObject save(String table, JSONObject fields, Backend.Req r) {
        String id = fields.getString(pk(table));
        if (id != null && find(table, id) != null) {
            return merge(table, id, fields, r);
        }
        JSONObject f = new JSONObject(true);
        f.putAll(fields);
        f.remove(pk(table));
        return create(table, f, r);
    }

    /** Merges the fields into a live record; null when there is none with that key. */
    synchronized JSONObject merge(String table, String id, JSONObject fields, Backend.Req r) {
        JSONObject rec = find(table, id);
        if (rec == null) {
            return null;
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!e.getKey().equals(pk(table)) && !NOT_FILTERS.contains(e.getKey())) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        rec.put("et", now());
        rec.put("etId", r.uid());
        return rec;
    }

    /** Soft delete; false when there is no live record with that key. */
    synchronized boolean delete(String table, String id, Backend.Req r) {
        JSONObject rec = find(table, id);
        if (rec == null) {
            return false;
        }
        rec.put("isDelete", "1");
        rec.put("et", now());
        rec.put("etId", r.uid());
        return true;
    }

    /** The live records of a table that belong to the company (all when gcid is empty), oldest first. */
    synchronized List<JSONObject> rows(String table, String gcid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject rec : table(table).values()) {
            if ("1".equals(rec.getString("isDelete"))) {
                continue;
            }
            if (gcid != null && !gcid.isEmpty() && rec.getString("gcid") != null && !gcid.equals(rec.getString("gcid"))) {
                continue;
            }
            out.add(rec);
        }
        return out;
    }

    // ------------------------------------------------------------------ filtering

    /**
     * Keeps the rows that match every filter key sent. Fuzzy keys (likeName, keyWords, *LikeName,
     * userTitleName) match a substring of any text field; quyuCName and roomTypeName a substring of
     * that field; xBegin/xEnd a range on x; startTime/endTime a range on ct; ids a list of keys.
     * Any other non-empty scalar must equal the field, but only when some row has that field, so
     * screen-only keys do not empty the list.
     */
    static List<JSONObject> filter(List<JSONObject> rows, JSONObject params, String pk, Collection<String> skip) {
        Set<String> present = new HashSet<String>();
        for (JSONObject r : rows) {
            for (Map.Entry<String, Object> e : r.entrySet()) {
                if (e.getValue() != null) {
                    present.add(e.getKey());
                }
            }
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject r : rows) {
            if (matches(r, params, pk, skip, present)) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean matches(JSONObject r, JSONObject params, String pk, Collection<String> skip, Set<String> present) {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (NOT_FILTERS.contains(k) || (skip != null && skip.contains(k)) || v == null) {
                continue;
            }
            if (k.equals("ids")) {
                List<String> ids = strings(v);
                if (!ids.isEmpty() && !ids.contains(r.getString(pk))) {
                    return false;
                }
                continue;
            }
            if (v instanceof JSONObject || v instanceof JSONArray || v instanceof Collection) {
                continue;
            }
            String want = String.valueOf(v).trim();
            if (want.isEmpty()) {
                continue;
            }
            if (k.equals("likeName") || k.equals("keyWords") || k.toLowerCase().endsWith("likename")
                    || k.equals("userTitleName")) {
                if (!anyTextContains(r, want)) {
                    return false;
                }
            } else if (k.equals("quyuCName") || k.equals("roomTypeName")) {
                String have = text(r.get(k));
                if (present.contains(k) && (have == null || !have.contains(want))) {
                    return false;
                }
            } else if (k.endsWith("Begin") && k.length() > 5) {
                String have = text(r.get(k.substring(0, k.length() - 5)));
                if (have == null || have.compareTo(want) < 0) {
                    return false;
                }
            } else if (k.endsWith("End") && k.length() > 3) {
                String have = text(r.get(k.substring(0, k.length() - 3)));
                if (have == null || have.compareTo(dayEnd(want)) > 0) {
                    return false;
                }
            } else if (k.equals("startTime") && !present.contains(k)) {
                String have = r.getString("ct");
                if (have != null && have.compareTo(want) < 0) {
                    return false;
                }
            } else if (k.equals("endTime") && !present.contains(k)) {
                String have = r.getString("ct");
                if (have != null && have.compareTo(dayEnd(want)) > 0) {
                    return false;
                }
            } else if (present.contains(k)) {
                String have = text(r.get(k));
                if (!want.equals(have)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String dayEnd(String s) {
        return s.length() == 10 ? s + " 23:59:59" : s;
    }

    /** The text of a value: an object stands for its id. */
    static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof JSONObject) {
            return ((JSONObject) v).getString("id");
        }
        if (v instanceof Map || v instanceof Collection) {
            return null;
        }
        return String.valueOf(v);
    }

    private static boolean anyTextContains(JSONObject r, String want) {
        for (Object v : r.values()) {
            if (v instanceof String && ((String) v).contains(want)) {
                return true;
            }
            if (v instanceof JSONObject && anyTextContains((JSONObject) v, want)) {
                return true;
            }
        }
        return false;
    }

    static List<String> strings(Object v) {
        List<String> out = new ArrayList<String>();
        if (v == null) {
            return out;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.startsWith("[")) {
                v = JSON.parseArray(s);
            } else {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
                return out;
            }
        }
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                String t = text(o);
                if (t != null) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ sorting and paging

    /** Sorts by sortFields/sortType when sent, else newest first. */
    static void sort(List<JSONObject> rows, JSONObject params, final String pk) {
        final String field = params.getString("sortFields") == null || params.getString("sortFields").isEmpty()
                ? "ct" : params.getString("sortFields");
        String type = params.getString("sortType");
        final boolean asc = type != null && type.toLowerCase().startsWith("asc");
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = compareValues(text(a.get(field)), text(b.get(field)));
                if (c == 0) {
                    c = compareValues(a.getString(pk), b.getString(pk));
                }
                return asc ? c : -c;
            }
        });
    }

    static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    static int intParam(JSONObject params, String key, int dflt) {
        String s = params.getString(key);
        if (s == null || s.trim().isEmpty()) {
            return dflt;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** {list, pageNo, pageSize, totalPage, totalRecord}, all numbers integers; pageNo counts from 1. */
    static JSONObject page(List<?> rows, JSONObject params) {
        int pageNo = intParam(params, "pageNo", intParam(params, "nextPage", 1));
        int pageSize = intParam(params, "pageSize", 10);
        if (pageNo < 1) {
            pageNo = 1;
        }
        int total = rows.size();
        if (pageSize <= 0) {
            pageSize = Math.max(total, 1);
        }
        int totalPage = (total + pageSize - 1) / pageSize;
        int from = Math.min(total, (pageNo - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("list", new JSONArray(new ArrayList<Object>(rows.subList(from, to))));
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalPage", totalPage);
        page.put("totalRecord", total);
        return page;
    }
}
