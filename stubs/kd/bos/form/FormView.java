// Stand-in for the form platform's page: field values, controls, page cache, and notifications printed.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.control.CodeEdit;

/**
 * Unlike the platform page, this stub shows nothing. Notifications and enable changes only print a
 * line and set lastMessage, and setEnable disables no control.
 */
public class FormView implements IPageCache {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, CodeEdit> controls = new HashMap<>();
    private final Map<String, String> cache = new HashMap<>();
    private String lastMessage;

    @SuppressWarnings("unchecked")
    public <T> T getControl(final String key) {
        return (T) controls.computeIfAbsent(key, k -> new CodeEdit());
    }

    public Object getValue(final String key) {
        return values.get(key);
    }

    public void setValue(final String key, final Object value) {
        values.put(key, value);
    }

    public void setEnable(final Boolean enable, final String... keys) {
        show("enable " + String.join(",", keys) + ": " + enable);
    }

    public IPageCache getPageCache() {
        return this;
    }

    @Override
    public String get(final String key) {
        return cache.get(key);
    }

    @Override
    public void put(final String key, final String value) {
        cache.put(key, value);
    }

    public void showTipNotification(final String text) {
        show("tip: " + text);
    }

    public void showSuccessNotification(final String text) {
        show("success: " + text);
    }

    public void showErrorNotification(final String text) {
        show("error: " + text);
    }

    public String getLastMessage() {
        return lastMessage;
    }

    private void show(final String line) {
        System.out.println(lastMessage = line);
    }
}
