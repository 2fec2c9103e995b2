/*
 * Names the traced points; SCRIPT_DEBUG is the only one defined.
 */
package kd.bos.openapi.common.trace;

public enum OpenTracePoint {
    SCRIPT_DEBUG
}
