package com.brivavan.passport.entity;

/**
 * The account the passport client works for. PPClient passes the account data as arguments, so
 * it holds nothing yet.
 */
public class PassportUser {
}
