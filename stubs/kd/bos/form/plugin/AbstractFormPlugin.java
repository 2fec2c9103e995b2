// Stand-in for the form platform's plugin base: one page serves as view and model.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.form.FormView;
import kd.bos.form.events.AfterDoOperationEventArgs;

public abstract class AbstractFormPlugin {
    private final FormView view = new FormView();

    public FormView getView() {
        return view;
    }

    public FormView getModel() {
        return view;
    }

    public void afterBindData(final EventObject event) {
    }

    public void afterDoOperation(final AfterDoOperationEventArgs event) {
    }
}
