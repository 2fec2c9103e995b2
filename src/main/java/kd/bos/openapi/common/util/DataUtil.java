/*
 * Turns a throwable into its full printed stack trace, causes included, as one string.
 */
package kd.bos.openapi.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DataUtil {
    public static String toString(final Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
