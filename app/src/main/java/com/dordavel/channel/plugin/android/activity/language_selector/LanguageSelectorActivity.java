/*
 * Screen that fetches the available languages, lists their localized names and, on a tap, saves
 * the chosen code as the user's language field and finishes. The request's Binder is kept so
 * onDestroy can end it.
 */
package com.dordavel.channel.plugin.android.activity.language_selector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.Language;

import java.util.List;

/**
 * The languages the plugin offers; picking one makes it the user's and closes the screen.
 */
public class LanguageSelectorActivity extends Activity {
  private Binder binder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ListView listView = new ListView(this);
    setContentView(listView);
    // The callback fills the list once the answer arrives; until then the list stays empty.
    binder = Api.request(Api.api.getAvailableLanguages()).call(languages -> show(listView, languages));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding stops a late answer from filling the list of a destroyed screen.
    binder.unbind();
  }

  private void show(ListView listView, List<Language> languages) {
    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
    // Names are added in list order, so an adapter position is also an index into languages.
    for (Language language : languages) adapter.add(language.getLocalizedName());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      UserAction.updateField("language", languages.get(position).getCode());
      finish();
    });
  }
}
