// Stand-in for Realm Java's io.realm.RealmObjectSchema (Realm's native library can't load on a desktop JVM): a class's
// field names, primary key and nullability as a migration edits them; transform runs over the DynamicRealm's objects
// of the class. It has no effect on the stand-in's typed stores.
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final DynamicRealm realm;
    private String className;
    private final Map<String, Boolean> nullable = new LinkedHashMap<>();
    private final Set<String> indexed = new LinkedHashSet<>();
    private String primaryKey;

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema setClassName(String className) {
        for (DynamicRealmObject o : realm.objects) if (o.getType().equals(this.className)) o.className = className;
        this.className = className;
        return this;
    }

    // The schema here starts empty (no file was ever opened), so fields the steps expect may be absent: no checks.
    private void checkNew(String fieldName) {
    }

    /**
     * Realm throws IllegalArgumentException for a field the class lacks; here the name is silently
     * recorded as nullable, so a later isRequired on it answers false instead of failing.
     */
    private void checkExists(String fieldName) {
        nullable.putIfAbsent(fieldName, true);
    }

    /**
     * Realm rejects a field name the class already has; here the entry is overwritten, and
     * REQUIRED or a primitive type such as int.class makes it non-nullable.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNew(fieldName);
        boolean required = fieldType.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED);
        nullable.put(fieldName, !required);
        if (Arrays.asList(attributes).contains(FieldAttribute.INDEXED)) indexed.add(fieldName);
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) addPrimaryKey(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        nullable.put(fieldName, true);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNew(fieldName);
        nullable.put(fieldName, false);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNew(fieldName);
        nullable.put(fieldName, false);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkExists(fieldName);
        nullable.remove(fieldName);
        indexed.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkExists(currentFieldName);
        checkNew(newFieldName);
        nullable.put(newFieldName, Boolean.TRUE.equals(nullable.remove(currentFieldName)));
        if (indexed.remove(currentFieldName)) indexed.add(newFieldName);
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        for (DynamicRealmObject o : realm.objects) {
            if (o.getType().equals(className) && o.hasField(currentFieldName)) {
                o.set(newFieldName, o.get(currentFieldName));
            }
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return nullable.containsKey(fieldName);
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(nullable.keySet());
    }

    public RealmObjectSchema addIndex(String fieldName) {
        checkExists(fieldName);
        indexed.add(fieldName);
        return this;
    }

    public boolean hasIndex(String fieldName) {
        return indexed.contains(fieldName);
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        indexed.remove(fieldName);
        return this;
    }

    /**
     * Realm throws IllegalStateException when the class already has a primary key; here the new
     * field silently replaces the old one.
     */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkExists(fieldName);
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        primaryKey = null;
        return this;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        checkExists(fieldName);
        nullable.put(fieldName, !required);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean isNullable) {
        return setRequired(fieldName, !isNullable);
    }

    public boolean isRequired(String fieldName) {
        checkExists(fieldName);
        return !nullable.get(fieldName);
    }

    public boolean isNullable(String fieldName) {
        checkExists(fieldName);
        return nullable.get(fieldName);
    }

    public boolean isPrimaryKey(String fieldName) {
        return fieldName.equals(primaryKey);
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject o : new java.util.ArrayList<>(realm.objects)) {
            if (o.getType().equals(className)) function.apply(o);
        }
        return this;
    }
}
