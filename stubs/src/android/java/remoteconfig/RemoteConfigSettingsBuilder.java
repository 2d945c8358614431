package remoteconfig;

/** Stand-in for Firebase Remote Config's settings builder (not served here). */
public class RemoteConfigSettingsBuilder {
  private long minimumFetchIntervalInSeconds = 43200L;

  public RemoteConfigSettingsBuilder setMinimumFetchIntervalInSeconds(long seconds) {
    minimumFetchIntervalInSeconds = seconds;
    return this;
  }

  public RemoteConfigSettings build() {
    return new RemoteConfigSettings(minimumFetchIntervalInSeconds);
  }
}
