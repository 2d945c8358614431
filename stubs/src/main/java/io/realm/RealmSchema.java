// Stand-in for Realm Java's io.realm.RealmSchema (Realm's native library can't load on a desktop JVM): class schemas by
// name, as a DynamicRealm's migration edits them. They have no effect on the stand-in's typed stores.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmSchema {
    private final DynamicRealm realm;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public Set<RealmObjectSchema> getAll() {
        return new LinkedHashSet<>(classes.values());
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema s = new RealmObjectSchema(realm, className);
        classes.put(className, s);
        return s;
    }

    public RealmObjectSchema createWithPrimaryKeyField(String className, String primaryKeyFieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return create(className).addField(primaryKeyFieldName, fieldType, attributes).addPrimaryKey(primaryKeyFieldName);
    }

    public void remove(String className) {
        classes.remove(className);
    }

    /**
     * Realm's rename throws IllegalArgumentException for a class that isn't in the schema; here a
     * missing class is made under the old name and then renamed.
     */
    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        // The schema here starts empty (no file was ever opened): a class the steps expect may be absent.
        RealmObjectSchema s = classes.remove(oldClassName);
        if (s == null) s = new RealmObjectSchema(realm, oldClassName);
        s.setClassName(newClassName);
        classes.put(newClassName, s);
        return s;
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }
}
