/*
 * Runs script text typed into a code editor and shows its result, but only outside production and
 * after a test password check. afterBindData disables the execute button in production.
 * afterDoOperation handles "execute" by calling validatePWD first, then reading the script,
 * evaluating it and writing the result or the exception text into a second editor. The evaluation
 * runs inside a trace record whose labels hold the script length and a success or fail status.
 * validatePWD keeps a count of failed attempts in the page cache and locks further attempts at
 * ten.
 */
package kd.bos.openapi.form.plugin.script;

import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IPageCache;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.isc.util.dt.D;
import kd.bos.isc.util.misc.Json2;
import kd.bos.openapi.base.script.OpenApiScript;
import kd.bos.openapi.base.script.OpenApiScriptUtil;
import kd.bos.openapi.common.trace.OpenTraceHelper;
import kd.bos.openapi.common.trace.OpenTracePoint;
import kd.bos.openapi.common.util.DataUtil;
import kd.bos.openapi.common.util.StringUtil;
import kd.bos.openapi.common.util.SysUtil;
import kd.isc.iscb.formplugin.safety.Util;
import kd.isc.iscb.formplugin.safety.ValidResult;

/**
 * 脚本调试器插件
 */
public class OpenApiScriptDebugPlugin extends AbstractFormPlugin {
    private static final String EXECUTE = "execute";
    private static final String BOS_OPEN_FORMPLUGIN = "bos-open-formplugin";

    @Override
    public void afterBindData(final EventObject event) {
        super.afterBindData(event);
        // The execute button is disabled at bind time in production, and validatePWD repeats this
        // check, so the operation is still refused if it is triggered anyway.
        if (SysUtil.isProdEnv()) {
            getView().setEnable(Boolean.FALSE, new String[]{EXECUTE});
        }
    }

    /**
     * 重写按钮操作
     *
     * @param event 事件
     */
    @Override
    public void afterDoOperation(final AfterDoOperationEventArgs event) {
        super.afterDoOperation(event);
        if (EXECUTE.equals(event.getOperateKey())) {
            // Every failed check has already shown its own notification, so this returns without
            // touching the result editor.
            if (!validatePWD()) {
                return;
            }
            CodeEdit scriptCode = getView().getControl("script_code");
            String script = D.s(scriptCode.getText());
            if (StringUtil.isEmpty(script)) {
                getView().showTipNotification(ResManager.loadKDString("脚本为空。", "OpenApiScriptDebugPlugin_0",
                    BOS_OPEN_FORMPLUGIN, new Object[0]));
                return;
            }

            CodeEdit scriptResult = getView().getControl("script_result");
            // The length is counted in characters and recorded as a trace label; for example, the
            // script "1+1" gives "3".
            String scriptLength = String.valueOf(script != null ? script.length() : 0);
            String resultStatus = "success";
            Map<String, String> labels = new HashMap<>(4);
            labels.put("scriptLength", scriptLength);
            labels.put("resultStatus", resultStatus);
            // The catch block below changes resultStatus to "fail" before try-with-resources
            // closes the record.
            try (OpenTraceHelper.TraceRecord record = OpenTraceHelper.startRecord(
                OpenTracePoint.SCRIPT_DEBUG, "", labels)) {
                Object result;
                try {
                    // An expression script is evaluated with an empty variable map. Any other
                    // script is compiled and then run with a timeout of 60000 ms.
                    if (OpenApiScriptUtil.isExprScript(script)) {
                        result = OpenApiScriptUtil.handleExpr(script, Collections.emptyMap());
                    } else {
                        OpenApiScript openApiScript = OpenApiScript.compile(script);
                        openApiScript.setTimeout(60 * 1000); // 1分钟
                        result = openApiScript.eval();
                    }
                    // A string result is shown as it is, without JSON quoting; any other result is
                    // serialized with Json2.
                    String json = (result instanceof CharSequence) ? result.toString() : Json2.toString(result);
                    scriptResult.setText(json);
                    getView().showSuccessNotification(ResManager.loadKDString("执行成功。", "OpenApiScriptDebugPlugin_1",
                        BOS_OPEN_FORMPLUGIN, new Object[0]));
                } catch (Exception e) {
                    labels.put("resultStatus", "fail");
                    // An exception from evaluation or serialization is written as text into the
                    // result editor in place of a result.
                    scriptResult.setText(DataUtil.toString(e));
                    getView().showTipNotification(ResManager.loadKDString("执行失败。", "OpenApiScriptDebugPlugin_2",
                        BOS_OPEN_FORMPLUGIN, new Object[0]));
                }
            }
        }
    }

    private boolean validatePWD() {
        if (SysUtil.isProdEnv()) {
            getView().showTipNotification(ResManager.loadKDString("生产环境禁止执行。", "OpenApiScriptDebugPlugin_6",
                BOS_OPEN_FORMPLUGIN, new Object[0]));
            return false;
        }

        String password = D.s(getModel().getValue("test_validate"));
        ValidResult validResult = Util.validTestPassWord(password, "ISC_TEST_PASSWORD");
        // An empty password or a failed check stops here and does not count toward the lockout.
        if (validResult == ValidResult.password_isnull || validResult == ValidResult.check_failed) {
            getView().showTipNotification(validResult.getTips(null));
            return false;
        }

        if (password == null) {
            getView().showTipNotification(ResManager.loadKDString("请填写“测试密码”。", "OpenApiScriptDebugPlugin_7",
                BOS_OPEN_FORMPLUGIN, new Object[0]));
            return false;
        }
        // An unencrypted password is rejected without raising the attempt counter.
        if (validResult == ValidResult.password_unencrypted) {
            getView().showTipNotification(ValidResult.password_unencrypted
                .getTips(null));
            return false;
        }

        IPageCache pageCache = getView().getPageCache();
        // The counter is kept in the page cache, so it lasts across clicks on the same page.
        int try_pwd_count = D.i(pageCache.get("try_pwd_count"));

        // After ten recorded mismatches, every attempt is refused before the password is compared,
        // even a correct one.
        if (try_pwd_count >= 10) {
            getView().showTipNotification(ValidResult.locked.getTips(D.s(10)));
            return false;
        }

        // The counter rises and is stored before the error is shown. For example, a third wrong
        // password stores "3" and passes 3 to the tip. A tenth stores 10, so the next call meets
        // the lock above.
        if (validResult != ValidResult.match) {
            int count = ++try_pwd_count;
            pageCache.put("try_pwd_count", D.s(count));
            getView().showErrorNotification(validResult.getTips(D.s(count)));
            return false;
        }
        return true;
    }
}
