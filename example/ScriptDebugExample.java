/*
 * Drives the script debugger plugin from the command line. The first argument is entered as the
 * test password. Each later argument is placed in the script editor and run through the execute
 * operation, and its result text is printed.
 */
import java.util.EventObject;

import kd.bos.form.FormView;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.openapi.form.plugin.script.OpenApiScriptDebugPlugin;

// Does the form platform's part: opens the debugger page, enters the test password, runs each script.
public class ScriptDebugExample {
    public static void main(final String[] args) {
        OpenApiScriptDebugPlugin plugin = new OpenApiScriptDebugPlugin();
        // Binding comes before any execute, as it would when the page opens.
        plugin.afterBindData(new EventObject(plugin));
        FormView view = plugin.getView();
        view.setValue("test_validate", args[0]);
        // The loop starts at 1 because args[0] is the password.
        for (int i = 1; i < args.length; i++) {
            view.<CodeEdit>getControl("script_code").setText(args[i]);
            plugin.afterDoOperation(new AfterDoOperationEventArgs("execute"));
            System.out.println(view.<CodeEdit>getControl("script_result").getText());
        }
    }
}
