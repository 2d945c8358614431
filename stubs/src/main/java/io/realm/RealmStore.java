// Stand-in for Realm Java (io.realm), whose native library can't load on a desktop JVM: the in-memory store behind
// the stand-in's Realm instances. Objects are kept as they are (no proxies); fields are read and written by name
// through reflection. Not part of Realm's API.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RealmStore {
    static final Object LOCK = new Object();
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** managed object -> its store (identity) */
    private static final Map<Object, RealmStore> OWNER = new IdentityHashMap<>();
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Object, List<RealmChangeListener<Object>>> OBJECT_LISTENERS = new IdentityHashMap<>();

    /** Holds nothing; queries over lists whose elements aren't stored (yet) run on it. */
    static final RealmStore DETACHED = new RealmStore(null);

    final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final Map<Class<?>, Map<Object, Object>> byKey = new HashMap<>();
    final List<WeakReference<Realm>> realms = new ArrayList<>();
    final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    final List<Runnable> afterCommit = new ArrayList<>();
    int version;
    boolean inTransaction;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Returns the store of this configuration, creating it (and reporting that) when it doesn't exist yet. */
    static RealmStore open(RealmConfiguration configuration, boolean[] created) {
        synchronized (LOCK) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(configuration.getRealmFileName(), store);
                created[0] = true;
            }
            return store;
        }
    }

    /**
     * Realm.deleteRealm throws IllegalStateException while instances of the Realm are still open;
     * here the store is dropped regardless, and false only means no store existed under that file
     * name.
     */
    static boolean delete(RealmConfiguration configuration) {
        synchronized (LOCK) {
            RealmStore store = STORES.remove(configuration.getRealmFileName());
            if (store == null) return false;
            for (List<Object> table : store.tables.values()) for (Object o : table) OWNER.remove(o);
            return true;
        }
    }

    static RealmStore ownerOf(Object object) {
        synchronized (LOCK) {
            return OWNER.get(object);
        }
    }

    static boolean isManaged(Object object) {
        return ownerOf(object) != null || isDeleted(object);
    }

    static boolean isDeleted(Object object) {
        synchronized (LOCK) {
            return DELETED.contains(object);
        }
    }

    // ---------------------------------------------------------------- reflection

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** Persisted fields: every instance field up to RealmObject, without @Ignore, static or transient ones. */
    static List<Field> fields(Class<?> c) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(c);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                    for (Field f : k.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) continue;
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                FIELDS.put(c, list);
            }
            return list;
        }
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) if (f.getName().equals(name)) return f;
        return null;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static boolean isBacklink(Field f) {
        return f.isAnnotationPresent(LinkingObjects.class);
    }

    static boolean hasLinks(Class<?> c) {
        for (Field f : fields(c)) {
            if (isBacklink(f)) continue;
            if (RealmModel.class.isAssignableFrom(f.getType()) || Collection.class.isAssignableFrom(f.getType())) return true;
        }
        return false;
    }

    static Object get(Object object, String name) {
        if (object instanceof DynamicRealmObject) return ((DynamicRealmObject) object).get(name);
        Field f = field(object.getClass(), name);
        if (f == null) throw new IllegalArgumentException("Field '" + name + "' does not exist in " + object.getClass().getSimpleName());
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    static void set(Field f, Object object, Object value) {
        try {
            if (value instanceof Number && f.getType() != value.getClass()) value = convert((Number) value, f.getType());
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    private static Object convert(Number n, Class<?> t) {
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        return n;
    }

    static <E> E newInstance(Class<E> c) {
        try {
            Constructor<E> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + c.getName() + ": " + e);
        }
    }

    /** Key used for primary-key lookups: numbers as long, the rest as they are. */
    static Object key(Object pk) {
        if (pk instanceof Number && !(pk instanceof Double) && !(pk instanceof Float)) return ((Number) pk).longValue();
        return pk;
    }

    // ---------------------------------------------------------------- tables

    List<Object> table(Class<?> c) {
        synchronized (LOCK) {
            List<Object> t = tables.get(c);
            return t == null ? new ArrayList<>() : new ArrayList<>(t);
        }
    }

    Object findByPrimaryKey(Class<?> c, Object pk) {
        synchronized (LOCK) {
            Map<Object, Object> m = byKey.get(c);
            return m == null ? null : m.get(key(pk));
        }
    }

    /** Makes an object with all its field values part of this store. */
    void manage(Object object) {
        synchronized (LOCK) {
            Class<?> c = object.getClass();
            Field pk = primaryKey(c);
            if (pk != null) {
                Object k = key(getField(pk, object));
                Map<Object, Object> m = byKey.computeIfAbsent(c, x -> new HashMap<>());
                if (m.containsKey(k)) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + k + " in " + c.getSimpleName());
                }
                m.put(k, object);
            }
            tables.computeIfAbsent(c, x -> new ArrayList<>()).add(object);
            OWNER.put(object, this);
            markLists(object);
            for (Field f : fields(c)) {
                if (isBacklink(f)) set(f, object, backlinks(object, f));
            }
            version++;
        }
    }

    /** The lists held by a stored object are managed lists of this store. */
    private void markLists(Object object) {
        if (object instanceof DynamicRealmObject) return;
        for (Field f : fields(object.getClass())) {
            if (!RealmList.class.isAssignableFrom(f.getType())) continue;
            Object v = getField(f, object);
            if (v != null) ((RealmList<?>) v).owner = this;
        }
    }

    private static Object getField(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    /** A live RealmResults of the objects whose field (named by @LinkingObjects) holds this object. */
    private RealmResults<Object> backlinks(Object target, Field f) {
        final String via = f.getAnnotation(LinkingObjects.class).value();
        Class<?> source = null;
        Type t = f.getGenericType();
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof Class && a != Object.class && a != RealmModel.class && a != RealmObject.class) source = (Class<?>) a;
        }
        final Class<?> from = source;
        return new RealmResults<>(this, () -> {
            List<Object> owners = new ArrayList<>();
            synchronized (LOCK) {
                if (!OWNER.containsKey(target)) return owners;
                for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                    if (from != null && e.getKey() != from) continue;
                    Field link = field(e.getKey(), via);
                    if (link == null) continue;
                    for (Object o : e.getValue()) {
                        Object v = getField(link, o);
                        if (v == target || (v instanceof Collection && containsIdentity((Collection<?>) v, target))) owners.add(o);
                    }
                }
            }
            return owners;
        });
    }

    static boolean containsIdentity(Collection<?> c, Object o) {
        for (Object x : c) if (x == o) return true;
        return false;
    }

    /** Deletes objects from the store; lists and links that held them drop them, as in Realm. */
    void deleteAll(Collection<?> objects) {
        synchronized (LOCK) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object o : objects) if (OWNER.get(o) == this) gone.add(o);
            if (gone.isEmpty()) return;
            for (Object o : gone) {
                Class<?> c = o.getClass();
                tables.get(c).removeIf(x -> x == o);
                Field pk = primaryKey(c);
                if (pk != null) byKey.get(c).remove(key(getField(pk, o)));
                OWNER.remove(o);
                OBJECT_LISTENERS.remove(o);
                DELETED.add(o);
            }
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                if (!hasLinks(e.getKey())) continue;
                for (Field f : fields(e.getKey())) {
                    if (isBacklink(f)) continue;
                    boolean single = RealmModel.class.isAssignableFrom(f.getType());
                    boolean list = RealmList.class.isAssignableFrom(f.getType());
                    if (!single && !list) continue;
                    for (Object o : e.getValue()) {
                        Object v = getField(f, o);
                        if (single && v != null && gone.contains(v)) set(f, o, null);
                        if (list && v != null) ((RealmList<?>) v).removeIf(gone::contains);
                    }
                }
            }
            version++;
        }
    }

    void deleteClass(Class<?> c) {
        deleteAll(table(c));
    }

    void deleteEverything() {
        List<Object> all = new ArrayList<>();
        synchronized (LOCK) {
            for (List<Object> t : tables.values()) all.addAll(t);
        }
        deleteAll(all);
    }

    boolean isEmpty() {
        synchronized (LOCK) {
            for (List<Object> t : tables.values()) if (!t.isEmpty()) return false;
            return true;
        }
    }

    /**
     * Unmanaged objects put into lists or link fields of managed objects join the store (an object whose primary key
     * is already stored is replaced by the stored one, updated from it), as Realm does when they are set.
     */
    void adoptLinked() {
        // Runs only from commit and cancel. Realm copies an unmanaged object into the Realm as
        // soon as it is set on a link field or added to a managed list, and leaves the passed
        // instance unmanaged while the field holds a managed copy. Here queries don't see such an
        // object until the transaction ends, and the very instance that was set becomes the
        // managed one.
        synchronized (LOCK) {
            List<Object> work = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) if (hasLinks(e.getKey())) work.addAll(e.getValue());
            while (!work.isEmpty()) {
                Object o = work.remove(work.size() - 1);
                markLists(o);
                for (Field f : fields(o.getClass())) {
                    if (isBacklink(f)) continue;
                    Object v = getField(f, o);
                    if (v instanceof RealmModel && !OWNER.containsKey(v)) {
                        set(f, o, adopt(v, work));
                    } else if (v instanceof RealmList) {
                        @SuppressWarnings("unchecked") RealmList<Object> l = (RealmList<Object>) v;
                        for (int i = 0; i < l.size(); i++) {
                            Object x = l.get(i);
                            if (x instanceof RealmModel && !OWNER.containsKey(x)) l.set(i, adopt(x, work));
                        }
                    }
                }
            }
        }
    }

    private Object adopt(Object v, List<Object> work) {
        Field pk = primaryKey(v.getClass());
        Object existing = pk == null ? null : findByPrimaryKey(v.getClass(), getField(pk, v));
        if (existing != null) {
            for (Field f : fields(v.getClass())) if (!isBacklink(f)) set(f, existing, getField(f, v));
            work.add(existing);
            return existing;
        }
        manage(v);
        work.add(v);
        return v;
    }

    // ---------------------------------------------------------------- copies

    /** copyToRealm / copyToRealmOrUpdate: a managed copy of an unmanaged object graph. */
    Object copyIn(Object src, boolean update, Map<Object, Object> done) {
        if (src == null || OWNER.get(src) == this) return src;
        Object seen = done.get(src);
        if (seen != null) return seen;
        synchronized (LOCK) {
            Class<?> c = src.getClass();
            Field pk = primaryKey(c);
            Object target = pk == null ? null : findByPrimaryKey(c, getField(pk, src));
            boolean isNew = target == null;
            if (!isNew && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + getField(pk, src) + " in " + c.getSimpleName());
            }
            if (isNew) target = newInstance(c);
            done.put(src, target);
            for (Field f : fields(c)) {
                if (isBacklink(f)) continue;
                set(f, target, copyValue(getField(f, src), v -> copyIn(v, update, done)));
            }
            if (isNew) manage(target);
            else markLists(target);
            version++;
            return target;
        }
    }

    /** copyFromRealm: an unmanaged copy, down to the given depth of links. */
    static Object copyOut(Object src, int depth, Map<Object, Object> done) {
        if (src == null) return null;
        Object seen = done.get(src);
        if (seen != null) return seen;
        Class<?> c = src.getClass();
        Object target = newInstance(c);
        done.put(src, target);
        for (Field f : fields(c)) {
            if (isBacklink(f)) {
                set(f, target, null);
                continue;
            }
            Object v = getField(f, src);
            if (depth <= 0 && (v instanceof RealmModel)) v = null;
            else if (depth <= 0 && v instanceof RealmList && !((RealmList<?>) v).isEmpty() && ((RealmList<?>) v).get(0) instanceof RealmModel) v = new RealmList<>();
            else v = copyValue(v, x -> copyOut(x, depth - 1, done));
            set(f, target, v);
        }
        return target;
    }

    interface Copier {
        Object copy(Object o);
    }

    private static Object copyValue(Object v, Copier copier) {
        if (v instanceof RealmModel) return copier.copy(v);
        if (v instanceof RealmList) {
            RealmList<Object> l = new RealmList<>();
            for (Object x : (RealmList<?>) v) l.add(x instanceof RealmModel ? copier.copy(x) : copyValue(x, copier));
            return l;
        }
        if (v instanceof Date) return new Date(((Date) v).getTime());
        if (v instanceof byte[]) return ((byte[]) v).clone();
        return v;
    }

    // ---------------------------------------------------------------- transactions and listeners

    void begin() {
        synchronized (LOCK) {
            // inTransaction belongs to the store, so it is shared by all Realm instances of one
            // configuration: a second thread's beginTransaction throws here, where Realm would
            // block it until the first write transaction ends.
            if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
            inTransaction = true;
        }
    }

    void commit() {
        synchronized (LOCK) {
            if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            adoptLinked();
            inTransaction = false;
            version++;
        }
        // Listeners run synchronously inside commit on the committing thread, before afterCommit's
        // tasks; Realm delivers change notifications later through each thread's looper.
        notifyListeners();
        List<Runnable> pending;
        synchronized (LOCK) {
            pending = new ArrayList<>(afterCommit);
            afterCommit.clear();
        }
        for (Runnable r : pending) r.run();
    }

    /** Realm can't roll back here: cancelTransaction keeps the changes made so far and ends the transaction. */
    void cancel() {
        synchronized (LOCK) {
            adoptLinked();
            inTransaction = false;
            version++;
        }
    }

    void addLiveResults(RealmResults<?> results) {
        synchronized (LOCK) {
            liveResults.add(new WeakReference<>(results));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyListeners() {
        List<Runnable> calls = new ArrayList<>();
        synchronized (LOCK) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> r = it.next().get();
                if (r == null) it.remove();
                else if (r.hasListeners()) calls.add(r::notifyListeners);
            }
            for (Iterator<WeakReference<Realm>> it = realms.iterator(); it.hasNext(); ) {
                Realm r = it.next().get();
                if (r == null || r.isClosed()) it.remove();
                else calls.add(r::notifyListeners);
            }
            // Every listener of every object this store owns is called after each commit, whether
            // or not that object changed; Realm calls an object's listener only when that object
            // was updated or deleted.
            for (Map.Entry<Object, List<RealmChangeListener<Object>>> e : OBJECT_LISTENERS.entrySet()) {
                if (OWNER.get(e.getKey()) != this) continue;
                Object o = e.getKey();
                for (RealmChangeListener l : new ArrayList<>(e.getValue())) calls.add(() -> l.onChange(o));
            }
        }
        for (Runnable r : calls) r.run();
    }

    static void addObjectListener(Object o, RealmChangeListener<?> l) {
        synchronized (LOCK) {
            @SuppressWarnings("unchecked") RealmChangeListener<Object> x = (RealmChangeListener<Object>) l;
            OBJECT_LISTENERS.computeIfAbsent(o, k -> new ArrayList<>()).add(x);
        }
    }

    static void removeObjectListener(Object o, RealmChangeListener<?> l) {
        synchronized (LOCK) {
            List<RealmChangeListener<Object>> list = OBJECT_LISTENERS.get(o);
            if (list != null) list.remove(l);
        }
    }

    static void removeObjectListeners(Object o) {
        synchronized (LOCK) {
            OBJECT_LISTENERS.remove(o);
        }
    }
}
