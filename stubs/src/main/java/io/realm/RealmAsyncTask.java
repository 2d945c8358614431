// Stand-in for Realm Java's io.realm.RealmAsyncTask (Realm's native library can't load on a desktop JVM).
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
