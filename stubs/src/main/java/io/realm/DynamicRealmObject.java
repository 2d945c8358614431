// Stand-in for Realm Java's io.realm.DynamicRealmObject (Realm's native library can't load on a desktop JVM): an object
// of a DynamicRealm, its fields kept by name.
package io.realm;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject extends RealmObject {
    String className;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private final DynamicRealm realm;

    DynamicRealmObject(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    /** The objects of srcClassName whose field srcFieldName links to this one. */
    public RealmResults<DynamicRealmObject> linkingObjects(String srcClassName, String srcFieldName) {
        return new RealmResults<>(RealmStore.DETACHED, () -> {
            java.util.List<DynamicRealmObject> owners = new java.util.ArrayList<>();
            for (DynamicRealmObject o : realm.objects) {
                if (!o.getType().equals(srcClassName)) continue;
                Object v = o.values.get(srcFieldName);
                if (v == this || (v instanceof java.util.Collection && RealmStore.containsIdentity((java.util.Collection<?>) v, this))) owners.add(o);
            }
            return owners;
        });
    }

    public String getType() {
        return className;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) values.get(fieldName);
    }

    /**
     * Stores any value under any name, unchecked against a schema or field type, where Realm
     * throws IllegalArgumentException for an unknown field or a mismatched type.
     */
    public void set(String fieldName, Object value) {
        values.put(fieldName, value);
    }

    /**
     * Answers only for fields set through this object, and getFieldNames lists only those, in set
     * order; Realm answers from the class schema.
     */
    public boolean hasField(String fieldName) {
        return values.containsKey(fieldName);
    }

    public String[] getFieldNames() {
        return values.keySet().toArray(new String[0]);
    }

    public boolean isNull(String fieldName) {
        return values.get(fieldName) == null;
    }

    private Number number(String fieldName) {
        Object v = values.get(fieldName);
        if (v == null) throw new IllegalArgumentException("Field '" + fieldName + "' is null");
        return (Number) v;
    }

    /**
     * A missing or null field gives false here, where Realm throws for a field the class does not
     * have.
     */
    public boolean getBoolean(String fieldName) {
        return Boolean.TRUE.equals(values.get(fieldName));
    }

    public int getInt(String fieldName) {
        return number(fieldName).intValue();
    }

    public short getShort(String fieldName) {
        return number(fieldName).shortValue();
    }

    public long getLong(String fieldName) {
        return number(fieldName).longValue();
    }

    public float getFloat(String fieldName) {
        return number(fieldName).floatValue();
    }

    public double getDouble(String fieldName) {
        return number(fieldName).doubleValue();
    }

    public String getString(String fieldName) {
        return (String) values.get(fieldName);
    }

    public Date getDate(String fieldName) {
        return (Date) values.get(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) values.get(fieldName);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        Object v = values.get(fieldName);
        if (v == null) {
            v = new RealmList<DynamicRealmObject>();
            values.put(fieldName, v);
        }
        return (RealmList<DynamicRealmObject>) v;
    }

    public void setBoolean(String fieldName, boolean value) { values.put(fieldName, value); }
    public void setShort(String fieldName, short value) { values.put(fieldName, value); }
    public void setInt(String fieldName, int value) { values.put(fieldName, value); }
    public void setLong(String fieldName, long value) { values.put(fieldName, value); }
    public void setFloat(String fieldName, float value) { values.put(fieldName, value); }
    public void setDouble(String fieldName, double value) { values.put(fieldName, value); }
    public void setString(String fieldName, String value) { values.put(fieldName, value); }
    public void setDate(String fieldName, Date value) { values.put(fieldName, value); }
    public void setObject(String fieldName, DynamicRealmObject value) { values.put(fieldName, value); }
    public void setNull(String fieldName) { values.put(fieldName, null); }
    public void setList(String fieldName, RealmList<?> list) { values.put(fieldName, list); }
}
