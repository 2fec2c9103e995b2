/*
 * Compiles a JEXL script once and evaluates it on a new thread with an empty variable context,
 * waiting at most the set timeout in milliseconds. On timeout the task is cancelled with an
 * interrupt, which the cancellable engine answers by stopping the script, and the TimeoutException
 * is rethrown.
 */
package kd.bos.openapi.base.script;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.jexl3.JexlScript;
import org.apache.commons.jexl3.MapContext;

public class OpenApiScript {
    private final JexlScript script;
    /**
     * Call setTimeout before eval: at 0, get waits no time and throws TimeoutException unless the
     * script has already finished.
     */
    private long timeout;

    private OpenApiScript(final JexlScript script) {
        this.script = script;
    }

    public static OpenApiScript compile(final String script) {
        return new OpenApiScript(OpenApiScriptUtil.ENGINE.createScript(script));
    }

    public void setTimeout(final long timeout) {
        this.timeout = timeout;
    }

    public Object eval() throws Exception {
        FutureTask<Object> task = new FutureTask<>(script.callable(new MapContext()));
        new Thread(task).start();
        try {
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            task.cancel(true);
            throw e;
        }
    }
}
