/*
 * Japanese message tables with the same four arrays and entry counts as the other language
 * classes; init makes PP_Lan refer to them and replaces any language set before.
 */
package com.brivavan.passport.lan;

public class PP_JP {
    public static String[] authInfo = {
            "認証に成功しました！", "認証に失敗しました。ユーザー名またはパスワードが正しくありません。", "認証に失敗しました。不明なエラーです。", "アカウントを入力してください。"
    };
    public static String[] loginInfo = {
            "ログインに成功しました！", "ログインに失敗しました。ユーザー名またはパスワードが正しくありません。", "ログインに失敗しました。不明なエラーです。", "アカウントを入力してください。"
    };
    public static String[] registerInfo = {
            "登録に成功しました！", "登録に失敗しました。このアカウントは既に存在します。", "登録に失敗しました。不明なエラーです。", "登録に失敗しました。このニックネームは既に使われています。", "簡単登録に失敗しました。しばらくしてから再度お試しください。"
    };
    public static String[] changeInfo = {
            "情報を変更しました！", "変更に失敗しました。アカウントが存在しないか、停止されています。", "変更に失敗しました。不明なエラーです。"
    };

    public static void init() {
        PP_Lan.authInfo = authInfo;
        PP_Lan.loginInfo = loginInfo;
        PP_Lan.registerInfo = registerInfo;
        PP_Lan.changeInfo = changeInfo;
    }
}
