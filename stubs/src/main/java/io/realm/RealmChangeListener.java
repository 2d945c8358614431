// Stand-in for Realm Java's io.realm.RealmChangeListener (Realm's native library can't load on a desktop JVM).
// The stand-in calls listeners right after each commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
