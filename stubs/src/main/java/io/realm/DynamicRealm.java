// Stand-in for Realm Java's io.realm.DynamicRealm (Realm's native library can't load on a desktop JVM). The stand-in's
// stores live in memory only, so no file with an older schema exists and migrations never get one: this Realm holds
// objects made through it (DynamicRealmObject) and a schema of names that has no effect on the typed stores.
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class DynamicRealm implements Closeable {
    private final RealmStore store = RealmStore.DETACHED;
    private final RealmSchema schema = new RealmSchema(this);
    final List<DynamicRealmObject> objects = new ArrayList<>();
    private final long version;
    private boolean closed;

    public DynamicRealm(long version) {
        this.version = version;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public long getVersion() {
        return version;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(store, () -> {
            List<DynamicRealmObject> of = new ArrayList<>();
            for (DynamicRealmObject o : objects) if (o.getType().equals(className)) of.add(o);
            return of;
        });
    }

    public DynamicRealmObject createObject(String className) {
        DynamicRealmObject o = new DynamicRealmObject(this, className);
        objects.add(o);
        return o;
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        DynamicRealmObject o = createObject(className);
        RealmObjectSchema s = schema.get(className);
        o.set(s != null && s.getPrimaryKey() != null ? s.getPrimaryKey() : "id", primaryKeyValue);
        return o;
    }

    public void delete(String className) {
        objects.removeIf(o -> o.getType().equals(className));
    }

    public void deleteAll() {
        objects.clear();
    }

    public boolean isEmpty() {
        return objects.isEmpty();
    }

    /**
     * Empty here, and isInTransaction always answers true, unlike Realm, which tracks an open
     * write transaction and rejects writes made outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public boolean isInTransaction() {
        return true;
    }

    /**
     * Only sets the flag, which no other method here checks, while Realm throws
     * IllegalStateException when a closed instance is used.
     */
    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
