// Stand-in for Realm Java's io.realm.Case (Realm's native library can't load on a desktop JVM).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE;

    public boolean getValue() {
        return this == SENSITIVE;
    }
}
