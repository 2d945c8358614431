// Stand-in for Realm Java's io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm's native library can't load
// on a desktop JVM): thrown when a primary key value is stored twice.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
