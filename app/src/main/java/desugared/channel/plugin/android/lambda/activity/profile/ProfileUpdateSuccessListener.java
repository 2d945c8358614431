/*
 * call runs when a save succeeds. It stops the progress indicator and then finishes the
 * EditProfileActivity. The returned User is not read.
 */
package desugared.channel.plugin.android.lambda.activity.profile;

import com.dordavel.channel.plugin.android.activity.profile.EditProfileActivity;
import com.dordavel.channel.plugin.android.model.rest.User;

import rx.functions.Action1;

/**
 * A saved profile value closes its editor.
 */
public class ProfileUpdateSuccessListener implements Action1<User> {
  private final EditProfileActivity activity;

  public ProfileUpdateSuccessListener(EditProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(User user) {
    activity.hideProgress();
    activity.finish();
  }
}
