/*
 * Treats null and whitespace-only text as empty, so " " counts as empty.
 */
package kd.bos.openapi.common.util;

public class StringUtil {
    public static boolean isEmpty(final String text) {
        return text == null || text.trim().isEmpty();
    }
}
