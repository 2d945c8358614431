/*
 * call runs when a profile save fails. It stops the progress indicator, then shows a dialog with
 * the form-error text and a single OK button. The error itself is never read, so every failure
 * shows the same text. The activity is not finished, so the values entered stay in place.
 */
package desugared.channel.plugin.android.lambda.activity.profile;

import com.dordavel.channel.plugin.android.activity.profile.EditProfileActivity;
import com.dordavel.channel.plugin.android.enumerate.ButtonType;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog;

import rx.functions.Action1;

/**
 * A profile value the server refused keeps its editor open and says so.
 */
public class ProfileUpdateErrorListener implements Action1<RetrofitException> {
  private final EditProfileActivity activity;

  public ProfileUpdateErrorListener(EditProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(RetrofitException error) {
    activity.hideProgress();
    new ChannelDialog(activity)
        .setDescription(ResUtils.getString(activity, "ch.profile_form.error"))
        .addButton(ButtonType.OK)
        .show();
  }
}
