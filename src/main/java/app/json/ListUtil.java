/*
 * Index-checked list access that returns null instead of throwing.
 */
package app.json;

import java.util.List;

/**
 * list 操作 utils
 */
public class ListUtil {
    public static <V> V getItem(List<V> list, int index) {
        int size = getSize(list);
        // A null list, a negative index or an index at or past the size gives null; for example,
        // size 3 with index 3 gives null. A stored null element also gives null.
        if (size > 0 && index < size && index > -1) {
            return list.get(index);
        }
        return null;
    }

    public static <V> int getSize(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
