// Stand-in for Realm Java's io.realm.ImportFlag (Realm's native library can't load on a desktop JVM).
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
