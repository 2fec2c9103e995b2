/*
 * Holds the one cancellable JEXL engine that OpenApiScript shares, and parses or evaluates text as
 * a single expression with caller-given variables.
 */
package kd.bos.openapi.base.script;

import java.util.Map;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.MapContext;

public class OpenApiScriptUtil {
    static final JexlEngine ENGINE = new JexlBuilder().cancellable(true).create();

    /**
     * Parsing is the only test, so text such as "1 +" gives false instead of an exception.
     */
    public static boolean isExprScript(final String script) {
        try {
            ENGINE.createExpression(script);
            return true;
        } catch (JexlException e) {
            return false;
        }
    }

    public static Object handleExpr(final String script, final Map<String, Object> vars) {
        return ENGINE.createExpression(script).evaluate(new MapContext(vars));
    }
}
