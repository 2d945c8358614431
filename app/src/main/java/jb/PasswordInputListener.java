/*
 * Called once when entry ends, with success as one of PasswordInputView's result codes.
 */
package jb;

/**
 * Told when a PasswordInputView's entry ends: success is PasswordInputView.SUCCESS with the digits
 * as text, or NOT_INPUT_ALL with no password when a cell is still empty.
 */
public interface PasswordInputListener {
  void onClickDone(int success, String password);
}
