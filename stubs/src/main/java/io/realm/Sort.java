// Stand-in for Realm Java's io.realm.Sort (Realm's native library can't load on a desktop JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING;

    public boolean getValue() {
        return this == ASCENDING;
    }
}
