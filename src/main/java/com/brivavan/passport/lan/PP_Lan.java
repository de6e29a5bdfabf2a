package com.brivavan.passport.lan;

/**
 * Passport messages in the current language; one of PP_EN, PP_CN_ZH, PP_CN_TW, PP_JP fills them.
 * Indexes follow the server result: auth/login 100 [0], 101 [1], 102 [2], empty account [3];
 * register success [0], 201 [1], error [2], 202 [3], automatic registration failed [4]; change
 * 300 [0], 301 [1], 302 [2].
 */
public class PP_Lan {
    /**
     * All four arrays stay null until one of the language classes assigns them, so read them only
     * after a language is set.
     */
    public static String[] authInfo;
    public static String[] loginInfo;
    public static String[] registerInfo;
    public static String[] changeInfo;
}
