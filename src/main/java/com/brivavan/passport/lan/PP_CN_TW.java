/*
 * Traditional Chinese message tables for the passport client; init copies the four array
 * references into PP_Lan, so later lookups there show these strings.
 */
package com.brivavan.passport.lan;

public class PP_CN_TW {
    public static String[] authInfo = {
            "驗證成功！", "驗證失敗，使用者名稱或密碼錯誤。", "驗證失敗，未知錯誤。", "請輸入帳號。"
    };
    public static String[] loginInfo = {
            "登入成功！", "登入失敗，使用者名稱或密碼錯誤。", "登入失敗，未知錯誤。", "請輸入帳號。"
    };
    public static String[] registerInfo = {
            "註冊成功！", "註冊失敗，帳號已存在。", "註冊失敗，未知錯誤。", "註冊失敗，暱稱已存在。", "快速註冊失敗，請稍後再試。"
    };
    public static String[] changeInfo = {
            "資料修改成功！", "修改失敗，帳號不存在或已被停用。", "修改失敗，未知錯誤。"
    };

    public static void init() {
        PP_Lan.authInfo = authInfo;
        PP_Lan.loginInfo = loginInfo;
        PP_Lan.registerInfo = registerInfo;
        PP_Lan.changeInfo = changeInfo;
    }
}
