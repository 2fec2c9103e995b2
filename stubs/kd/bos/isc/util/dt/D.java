// Stand-in for the integration product's data conversion helper.
package kd.bos.isc.util.dt;

public class D {
    public static String s(final Object value) {
        return value == null ? null : value.toString();
    }

    public static int i(final Object value) {
        return value == null ? 0 : Integer.parseInt(value.toString());
    }
}
