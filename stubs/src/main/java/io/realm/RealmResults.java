// Stand-in for Realm Java's io.realm.RealmResults (Realm's native library can't load on a desktop JVM): a live list of
// a query's (or a backlink's) objects. It is evaluated again after anything was stored, deleted or committed;
// iterators walk a snapshot, as Realm's do. Change listeners are called after each commit.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmStore store;
    private final Supplier<List<E>> query;
    private List<E> current;
    private int seenVersion = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(RealmStore store, Supplier<List<E>> query) {
        this.store = store;
        this.query = query;
        if (store != RealmStore.DETACHED) store.addLiveResults(this);
    }

    private List<E> items(boolean recheck) {
        synchronized (RealmStore.LOCK) {
            if (current == null || store == RealmStore.DETACHED || seenVersion != store.version || (recheck && store.inTransaction)) {
                current = query.get();
                seenVersion = store.version;
            }
            return current;
        }
    }

    @Override
    public E get(int index) {
        return items(false).get(index);
    }

    @Override
    public int size() {
        return items(true).size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(items(true)).iterator();
    }

    @Override
    public ListIterator<E> listIterator() {
        return new ArrayList<>(items(true)).listIterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ArrayList<>(items(true)).listIterator(index);
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public boolean isFrozen() {
        return false;
    }

    public E first() {
        List<E> l = items(true);
        if (l.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return l.get(0);
    }

    public E first(E defaultValue) {
        List<E> l = items(true);
        return l.isEmpty() ? defaultValue : l.get(0);
    }

    public E last() {
        List<E> l = items(true);
        if (l.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return l.get(l.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> l = items(true);
        return l.isEmpty() ? defaultValue : l.get(l.size() - 1);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, () -> new ArrayList<>(items(true)));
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

    public List<E> createSnapshot() {
        return new ArrayList<>(items(true));
    }

    /**
     * Unlike Realm, where a write transaction on one thread makes another thread's
     * beginTransaction wait, the store's inTransaction flag is shared by every Realm instance of
     * the configuration, so a second thread's call throws here.
     */
    public boolean deleteAllFromRealm() {
        List<E> l = new ArrayList<>(items(true));
        if (!store.inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        store.deleteAll(l);
        return !l.isEmpty();
    }

    public void deleteFromRealm(int location) {
        E o = get(location);
        RealmObject.deleteFromRealm((RealmModel) o);
    }

    public boolean deleteFirstFromRealm() {
        List<E> l = items(true);
        if (l.isEmpty()) return false;
        RealmObject.deleteFromRealm((RealmModel) l.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> l = items(true);
        if (l.isEmpty()) return false;
        RealmObject.deleteFromRealm((RealmModel) l.get(l.size() - 1));
        return true;
    }

    public Number max(String field) {
        return aggregate(items(true), field, 1);
    }

    public Number min(String field) {
        return aggregate(items(true), field, -1);
    }

    public Number sum(String field) {
        return sum(items(true), field);
    }

    public double average(String field) {
        return average(items(true), field);
    }

    public Date maxDate(String field) {
        return (Date) extreme(items(true), field, 1);
    }

    public Date minDate(String field) {
        return (Date) extreme(items(true), field, -1);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * The store calls this synchronously inside commit on the committing thread, after every
     * commit whether or not these results changed; Realm instead delivers results notifications
     * later through the thread's looper, and only when the results changed.
     */
    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) l.onChange(this);
    }

    // ---------------------------------------------------------------- aggregates (shared with RealmQuery, RealmList)

    static Object extreme(Collection<?> items, String field, int sign) {
        Object best = null;
        for (Object o : items) {
            for (Object v : RealmQuery.values(o, field)) {
                if (v == null) continue;
                if (best == null || RealmQuery.compare(v, best) * sign > 0) best = v;
            }
        }
        return best;
    }

    static Number aggregate(Collection<?> items, String field, int sign) {
        Object best = extreme(items, field, sign);
        if (best == null) return null;
        if (best instanceof Double || best instanceof Float) return ((Number) best).doubleValue();
        return ((Number) best).longValue();
    }

    static Number sum(Collection<?> items, String field) {
        long whole = 0;
        double real = 0;
        boolean isReal = false;
        for (Object o : items) {
            for (Object v : RealmQuery.values(o, field)) {
                if (v instanceof Double || v instanceof Float) {
                    isReal = true;
                    real += ((Number) v).doubleValue();
                } else if (v instanceof Number) {
                    whole += ((Number) v).longValue();
                }
            }
        }
        if (isReal) return real + whole;
        return whole;
    }

    static double average(Collection<?> items, String field) {
        double total = 0;
        int n = 0;
        for (Object o : items) {
            for (Object v : RealmQuery.values(o, field)) {
                if (v instanceof Number) {
                    total += ((Number) v).doubleValue();
                    n++;
                }
            }
        }
        return n == 0 ? 0 : total / n;
    }
}
