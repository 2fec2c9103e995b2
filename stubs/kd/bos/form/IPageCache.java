// Stand-in for the form platform's page cache: strings kept for the life of the page.
package kd.bos.form;

public interface IPageCache {
    String get(String key);

    void put(String key, String value);
}
