/*
 * Simplified Chinese message tables; init points the shared PP_Lan fields at these arrays, so the
 * language class that called init last decides the text.
 */
package com.brivavan.passport.lan;

public class PP_CN_ZH {
    public static String[] authInfo = {
            "验证成功！", "验证失败，用户名或密码错误。", "验证失败，未知错误。", "请输入账号。"
    };
    public static String[] loginInfo = {
            "登录成功！", "登录失败，用户名或密码错误。", "登录失败，未知错误。", "请输入账号。"
    };
    public static String[] registerInfo = {
            "注册成功！", "注册失败，账号已存在。", "注册失败，未知错误。", "注册失败，昵称已存在。", "快速注册失败，请稍后再试。"
    };
    public static String[] changeInfo = {
            "信息修改成功！", "修改失败，账号不存在或已被封禁。", "修改失败，未知错误。"
    };

    public static void init() {
        PP_Lan.authInfo = authInfo;
        PP_Lan.loginInfo = loginInfo;
        PP_Lan.registerInfo = registerInfo;
        PP_Lan.changeInfo = changeInfo;
    }
}
