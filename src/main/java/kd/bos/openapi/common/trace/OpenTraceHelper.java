/*
 * Times a traced step: startRecord notes the start time and returns a record whose close logs the
 * point, name, labels and elapsed milliseconds.
 */
package kd.bos.openapi.common.trace;

import java.util.Map;
import java.util.logging.Logger;

public class OpenTraceHelper {
    private static final Logger LOGGER = Logger.getLogger(OpenTraceHelper.class.getName());

    public interface TraceRecord extends AutoCloseable {
        /**
         * close is redeclared without throws, so try-with-resources needs no catch.
         */
        @Override
        void close();
    }

    public static TraceRecord startRecord(final OpenTracePoint point, final String name, final Map<String, String> labels) {
        long start = System.currentTimeMillis();
        return () -> LOGGER.info("trace " + point + " " + name + " labels=" + labels + " time="
            + (System.currentTimeMillis() - start) + "ms");
    }
}
