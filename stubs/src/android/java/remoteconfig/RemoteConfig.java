package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config (not served here): one instance per process holding the
 * defaults set on it; a fetch or a settings change completes at once, and the values read are the
 * defaults ("" / 0 / false for a key with none).
 */
public class RemoteConfig {
  private static RemoteConfig instance;
  private final Map<String, Object> defaults = new HashMap<>();
  private RemoteConfigSettings settings = new RemoteConfigSettingsBuilder().build();

  public static synchronized RemoteConfig getInstance() {
    if (instance == null) instance = new RemoteConfig();
    return instance;
  }

  /** No server to fetch from: completes with the defaults in place. */
  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    return Tasks.forResult(null);
  }

  public Task<Boolean> fetchAndActivate() {
    return Tasks.forResult(false);
  }

  public Task<Void> setConfigSettingsAsync(RemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(Map<String, Object> values) {
    defaults.putAll(values);
    return Tasks.forResult(null);
  }

  public String getString(String key) {
    Object value = defaults.get(key);
    return value == null ? "" : value.toString();
  }

  public long getLong(String key) {
    Object value = defaults.get(key);
    return value instanceof Number ? ((Number) value).longValue() : 0L;
  }

  public boolean getBoolean(String key) {
    return Boolean.TRUE.equals(defaults.get(key));
  }

  public RemoteConfigSettings getSettings() {
    return settings;
  }
}
