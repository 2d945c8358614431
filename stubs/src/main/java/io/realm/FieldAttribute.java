// Stand-in for Realm Java's io.realm.FieldAttribute (Realm's native library can't load on a desktop JVM).
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
