/*
 * onClick sets the held EditProfileDateView's value to null, whatever view was clicked, so the
 * editor is left holding no date at all.
 */
package desugared.channel.plugin.android.lambda.activity.profile.view;

import android.view.View;

import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileDateView;

/**
 * Clearing a date profile editor.
 */
public class DateClearClickListener implements View.OnClickListener {
  private final EditProfileDateView view;

  public DateClearClickListener(EditProfileDateView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.setValue(null);
  }
}
