// Stand-in for the integration product's test password check results, each with its tip.
package kd.isc.iscb.formplugin.safety;

public enum ValidResult {
    match("测试密码正确。"),
    mismatch("测试密码错误，已失败%s次。"),
    locked("测试密码已失败%s次，已锁定。"),
    password_isnull("请填写“测试密码”。"),
    password_unencrypted("系统测试密码未加密。"),
    check_failed("系统测试密码未设置。");

    private final String tips;

    ValidResult(final String tips) {
        this.tips = tips;
    }

    public String getTips(final String arg) {
        return String.format(tips, arg);
    }
}
