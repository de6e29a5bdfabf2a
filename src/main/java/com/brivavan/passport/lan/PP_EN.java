/*
 * English message tables for the passport client, each array listing outcomes with the success
 * text first; init makes PP_Lan use them.
 */
package com.brivavan.passport.lan;

public class PP_EN {
    public static String[] authInfo = {
            "Authentication successful!", "Authentication failed, invalid user name or password.", "Authentication failed, unknown error.", "Please enter your account."
    };
    public static String[] loginInfo = {
            "Login successful!", "Login failed, invalid user name or password.", "Login failed, unknown error.", "Please enter your account."
    };
    public static String[] registerInfo = {
            "Registration successful!", "Failed to register, the account already exists.", "Failed to register, unknown error.", "Failed to register, the nick name already exists.", "Quick registration failed, please try again later."
    };
    public static String[] changeInfo = {
            "Information changed successfully!", "Failed to change, the account does not exist or is blocked.", "Failed to change, unknown error."
    };

    /**
     * Assigns references, not copies, so changing an element of these arrays after init also
     * changes what PP_Lan returns. Every language class has the same counts per array (4, 4, 5,
     * 3).
     */
    public static void init() {
        PP_Lan.authInfo = authInfo;
        PP_Lan.loginInfo = loginInfo;
        PP_Lan.registerInfo = registerInfo;
        PP_Lan.changeInfo = changeInfo;
    }
}
