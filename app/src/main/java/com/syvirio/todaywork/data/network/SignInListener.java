/*
 * Lets sign-in code report success or failure. signInSuccess(boolean) forwards to signInSuccess(),
 * so an implementer that needs the sign-up flag overrides the default method instead.
 */
package com.syvirio.todaywork.data.network;

/**
 * Result of RetrofitManager.login/loginSync. The sign-in callbacks report success with a flag
 * (false from every login path); listeners that don't need it override the plain form.
 */
public interface SignInListener {
    void signInSuccess();

    default void signInSuccess(boolean isSignUp) {
        signInSuccess();
    }

    void signInFail();
}
