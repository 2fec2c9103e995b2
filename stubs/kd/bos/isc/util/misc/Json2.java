// Stand-in for the integration product's JSON writer, handing on to Gson.
package kd.bos.isc.util.misc;

import com.google.gson.Gson;

public class Json2 {
    public static String toString(final Object value) {
        return new Gson().toJson(value);
    }
}
