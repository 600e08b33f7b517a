package com.jalroza.huoban.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Sorts bean lists by one property.
 */
public class SortListUtil {

    /**
     * A sorted copy of list, ordered by the named property (read through its getter, or the field
     * itself). order "desc" sorts descending, anything else ascending. Values that are both
     * numbers compare as numbers ("9" before "10"), others as Chinese-aware text; missing values
     * go last. The sort is stable, so equal values keep their order, and sorting by one property
     * and then another gives the second as the main order. A null list gives an empty list.
     */
    public static <T> List<T> sort(List<T> list, final String property, String order) {
        List<T> sorted = new ArrayList<>();
        if (list == null) {
            return sorted;
        }
        sorted.addAll(list);
        final boolean desc = "desc".equalsIgnoreCase(order);
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Object va = read(a, property);
                Object vb = read(b, property);
                if (va == null || vb == null) {
                    // Missing values go last in either order.
                    return va == null ? (vb == null ? 0 : 1) : -1;
                }
                int result = compareValues(va, vb, collator);
                return desc ? -result : result;
            }
        });
        return sorted;
    }

    private static int compareValues(Object a, Object b, Collator collator) {
        Double na = number(a);
        Double nb = number(b);
        if (na != null && nb != null) {
            return Double.compare(na, nb);
        }
        return collator.compare(a.toString(), b.toString());
    }

    private static Double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String s = value.toString().trim();
        if (s.length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object read(Object bean, String property) {
        if (bean == null || property == null || property.length() == 0) {
            return null;
        }
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = bean.getClass().getMethod(prefix + suffix);
                return getter.invoke(bean);
            } catch (Exception ignored) {
            }
        }
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property);
                field.setAccessible(true);
                return field.get(bean);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
