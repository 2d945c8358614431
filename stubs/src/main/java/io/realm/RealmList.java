// Stand-in for Realm Java's io.realm.RealmList (Realm's native library can't load on a desktop JVM): a plain list.
// Unmanaged objects added to the list of a stored object join the store at the next query or commit.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RealmList<E> extends ArrayList<E> {
    private final List<RealmChangeListener<RealmList<E>>> listeners = new ArrayList<>();

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /** Set when the list is a field of a stored object. */
    RealmStore owner;

    private RealmStore store() {
        if (owner != null) return owner;
        for (E o : this) {
            RealmStore s = o == null ? null : RealmStore.ownerOf(o);
            if (s != null) return s;
        }
        return null;
    }

    public boolean isManaged() {
        return store() != null;
    }

    /**
     * Always true here; Realm returns false for a managed list once its Realm is closed or its
     * parent object has been deleted.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /**
     * Always false here; in Realm a list read from a frozen Realm returns true.
     */
    public boolean isFrozen() {
        return false;
    }

    public void move(int oldPos, int newPos) {
        add(newPos, remove(oldPos));
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(size() - 1);
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    /**
     * An unmanaged list is queried against RealmStore.DETACHED here, where Realm throws
     * UnsupportedOperationException; the sort overloads below go through this too.
     */
    public RealmQuery<E> where() {
        RealmStore s = store();
        return new RealmQuery<>(s != null ? s : RealmStore.DETACHED, () -> new ArrayList<>(this));
    }

    public RealmResults<E> sort(String field) {
        return where().sort(field).findAll();
    }

    public RealmResults<E> sort(String field, Sort order) {
        return where().sort(field, order).findAll();
    }

    public RealmResults<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return where().sort(field1, order1, field2, order2).findAll();
    }

    public RealmResults<E> sort(String[] fields, Sort[] orders) {
        return where().sort(fields, orders).findAll();
    }

    public boolean deleteAllFromRealm() {
        RealmStore s = store();
        if (s == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
        if (!s.inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        List<E> all = new ArrayList<>(this);
        clear();
        s.deleteAll(all);
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        E o = remove(location);
        RealmObject.deleteFromRealm((RealmModel) o);
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(size() - 1);
        return true;
    }

    public Number max(String field) {
        return RealmResults.aggregate(this, field, 1);
    }

    public Number min(String field) {
        return RealmResults.aggregate(this, field, -1);
    }

    public Number sum(String field) {
        return RealmResults.sum(this, field);
    }

    public double average(String field) {
        return RealmResults.average(this, field);
    }

    public Date maxDate(String field) {
        return (Date) RealmResults.extreme(this, field, 1);
    }

    public Date minDate(String field) {
        return (Date) RealmResults.extreme(this, field, -1);
    }

    public List<E> createSnapshot() {
        return new ArrayList<>(this);
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }
}
