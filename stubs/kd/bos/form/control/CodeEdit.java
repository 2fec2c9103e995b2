// Stand-in for the form platform's code editor control.
package kd.bos.form.control;

public class CodeEdit {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
