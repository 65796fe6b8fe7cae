/*
 * List helpers that accept null: a null list has size 0 and counts as empty.
 */
package com.lorrenia.framework.utils;

import java.util.List;

public class ListUtils {

	public static <V> int sizeOf(List<V> list) {
		return (list == null ? 0 : list.size());
	}

	public static <V> boolean isEmpty(List<V> list) {
		return (list == null || list.size() == 0);
	}

    /**
     * 比较两个List是否完全相同
     */
    public static <V> boolean isEqualList(List<V> a, List<V> b) {
        // Two nulls are equal. Otherwise the sizes must match and each pair, in order, must pass
        // ObjectUtils.isEqual, stopping at the first mismatch.
        boolean result = true;
        if (a == null) {
            result = b == null;
        } else {
            if (b == null || a.size() != b.size()) {
                result = false;
            } else {
                for (int i = 0; i < a.size(); i++) {
                    if (!ObjectUtils.isEqual(a.get(i), b.get(i))) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }
	
	

}
