/*
 * One shared instance whose logout passes straight to UserSession's clearSessionAndGoToLogin, so
 * there is no logic here of its own.
 */
package com.app.common.account;

import app.user.UserSession;

/** Another name for the session's logout. */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void logout() {
        UserSession.getInstance().clearSessionAndGoToLogin();
    }
}
