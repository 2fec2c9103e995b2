/*
 * Reports production only when system property openapi.env is exactly "prod"; if it is unset or
 * has any other value, the result is false.
 */
package kd.bos.openapi.common.util;

public class SysUtil {
    public static boolean isProdEnv() {
        return "prod".equals(System.getProperty("openapi.env"));
    }
}
