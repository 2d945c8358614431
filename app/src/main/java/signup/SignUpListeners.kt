/*
 * Callback contracts through which the sign-up screen reports which sign-in button was tapped and
 * the sign-up tap.
 */
package signup

/** The sign-in buttons of SignUpFragment: 0 Kakao, 1 Google, 2 Apple, 3 LINE. */
interface SignUpListener {
    fun onClickLogin(type: Int)
}

/** The sign-up button of SignUpFragment, with the marketing agreement's state. */
interface ActivityListener {
    fun onClickSignUp(isAgree: Boolean)
}
