// Stand-in for the form platform's resource lookup: gives back the default text.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(final String text, final String key, final String project, final Object... args) {
        return text;
    }
}
