package remoteconfig;

/** Stand-in for Firebase Remote Config's settings (not served here): the minimum fetch interval only. */
public class RemoteConfigSettings {
  private final long minimumFetchIntervalInSeconds;

  RemoteConfigSettings(long minimumFetchIntervalInSeconds) {
    this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
  }

  public long getMinimumFetchIntervalInSeconds() {
    return minimumFetchIntervalInSeconds;
  }
}
