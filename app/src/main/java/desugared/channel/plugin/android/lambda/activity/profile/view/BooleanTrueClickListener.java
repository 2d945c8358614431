/*
 * onClick ignores which view was clicked and sets the held EditProfileBooleanView to true. It is
 * one of the three listeners behind the editor's true, false and null states.
 */
package desugared.channel.plugin.android.lambda.activity.profile.view;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileBooleanView;

/**
 * Choosing "true" in a yes/no profile editor.
 */
public class BooleanTrueClickListener implements View.OnClickListener {
  private final EditProfileBooleanView view;

  public BooleanTrueClickListener(EditProfileBooleanView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.setValue(true);
  }
}
