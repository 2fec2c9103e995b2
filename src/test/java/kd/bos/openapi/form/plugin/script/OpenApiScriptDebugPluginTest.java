/*
 * Exercises the script debugger plugin through the stub page. Each call sets the password field
 * and the script editor, fires the execute operation, then reads the result editor and the last
 * notification. setUp stores the password digest and binds the page, and tearDown clears the
 * production flag.
 */
package kd.bos.openapi.form.plugin.script;

import static org.junit.Assert.*;

import java.util.EventObject;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.form.FormView;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.openapi.base.script.OpenApiScript;

public class OpenApiScriptDebugPluginTest {
    // SHA-256 of "secret"
    private static final String DIGEST = "2bb80d537b1da3e38bd30361aa855686bde0eacd7162fef6a25fe97bf527a25b";
    /**
     * JUnit makes a new instance for each test, so each test gets its own plugin and page, and the
     * page cache with the failure counter starts empty.
     */
    private final OpenApiScriptDebugPlugin plugin = new OpenApiScriptDebugPlugin();
    private final FormView view = plugin.getView();

    @Before
    public void setUp() {
        // The stub Util reads the stored digest from this system property, so it must be set
        // before any execute.
        System.setProperty("ISC_TEST_PASSWORD", DIGEST);
        plugin.afterBindData(new EventObject(plugin));
    }

    @After
    public void tearDown() {
        // Without this, a later test in the same JVM would still run as production and be refused.
        System.clearProperty("openapi.env");
    }

    private String execute(final String password, final String script) {
        view.setValue("test_validate", password);
        view.<CodeEdit>getControl("script_code").setText(script);
        plugin.afterDoOperation(new AfterDoOperationEventArgs("execute"));
        // Gives null when the plugin refuses to run, because nothing sets the result editor.
        return view.<CodeEdit>getControl("script_result").getText();
    }

    @Test
    public void showsExpressionAndScriptResults() {
        assertEquals("ab", execute("secret", "'a' + 'b'"));
        assertEquals("2", execute("secret", "1+1"));
        // Only the latest notification is kept, so this checks the "1+1" run.
        assertEquals("success: 执行成功。", view.getLastMessage());
        // A JEXL script yields its last statement's value, here 2 * 21 = 42.
        assertEquals("42", execute("secret", "var x = 2; x * 21"));
    }

    @Test
    public void failingScriptShowsExceptionText() {
        assertTrue(execute("secret", "1 +").contains("JexlException"));
        assertEquals("tip: 执行失败。", view.getLastMessage());
    }

    @Test
    public void emptyScriptIsRefused() {
        // A whitespace-only script is refused before any run.
        assertNull(execute("secret", " "));
        assertEquals("tip: 脚本为空。", view.getLastMessage());
    }

    @Test
    public void wrongPasswordsCountAndLockAtTen() {
        assertNull(execute("", "1+1"));
        // An empty password is refused without counting as a failure, so no counter is cached.
        assertNull(view.getPageCache().get("try_pwd_count"));
        // After ten wrong tries, the tenth message reports the count of 10.
        for (int i = 1; i <= 10; i++) {
            execute("wrong", "1+1");
        }
        assertEquals("error: 测试密码错误，已失败10次。", view.getLastMessage());
        // Once ten failures are counted, even the right password is refused.
        assertNull(execute("secret", "1+1"));
        assertEquals("tip: 测试密码已失败10次，已锁定。", view.getLastMessage());
    }

    @Test
    public void productionDisablesAndRefusesExecute() {
        System.setProperty("openapi.env", "prod");
        // Binding again after the property is set makes the plugin disable the execute control.
        plugin.afterBindData(new EventObject(plugin));
        assertEquals("enable execute: false", view.getLastMessage());
        assertNull(execute("secret", "1+1"));
        assertEquals("tip: 生产环境禁止执行。", view.getLastMessage());
    }

    @Test(expected = TimeoutException.class)
    public void timeoutStopsEndlessScript() throws Exception {
        // An endless loop with a 200 ms limit must end in TimeoutException, not hang.
        OpenApiScript script = OpenApiScript.compile("while (true) {}");
        script.setTimeout(200);
        script.eval();
    }
}
