// Stand-in for Realm Java's io.realm.RealmQuery (Realm's native library can't load on a desktop JVM). Conditions are
// evaluated on the stored objects by field name, through links and lists ("owners.id": any linked object matches).
// As in Realm, conditions join with AND unless or() stands between them (AND binds tighter), beginGroup()/endGroup()
// bracket, and not() negates the next condition or group. Async finds run at once.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final RealmStore store;
    private final Supplier<List<?>> source;
    private final List<Group> stack = new ArrayList<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();
    private String[] distinctFields;
    private long limit = -1;

    private static final class Group {
        final List<List<Predicate<Object>>> branches = new ArrayList<>();
        boolean pendingNot;
        boolean negated;

        Group() {
            branches.add(new ArrayList<>());
        }

        Predicate<Object> toPredicate() {
            List<List<Predicate<Object>>> used = new ArrayList<>();
            for (List<Predicate<Object>> b : branches) if (!b.isEmpty()) used.add(b);
            if (used.isEmpty()) return o -> true;
            return o -> {
                for (List<Predicate<Object>> b : used) {
                    boolean all = true;
                    for (Predicate<Object> p : b) {
                        if (!p.test(o)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) return true;
                }
                return false;
            };
        }
    }

    RealmQuery(RealmStore store, Supplier<List<?>> source) {
        this.store = store;
        this.source = source;
        stack.add(new Group());
    }

    // ---------------------------------------------------------------- building

    private Group top() {
        return stack.get(stack.size() - 1);
    }

    private RealmQuery<E> add(Predicate<Object> p) {
        Group g = top();
        if (g.pendingNot) {
            p = p.negate();
            g.pendingNot = false;
        }
        g.branches.get(g.branches.size() - 1).add(p);
        return this;
    }

    /** The raw values at the end of a field path; lists met on the way contribute each element. */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object v = RealmStore.get(o, parts[i]);
                if (i < parts.length - 1 && v instanceof Collection) next.addAll((Collection<?>) v);
                else next.add(v);
            }
            current = next;
        }
        return current;
    }

    /** True when some value at the path (or some element of a list there) passes the test. */
    private RealmQuery<E> any(String field, Predicate<Object> test) {
        return add(o -> {
            for (Object v : values(o, field)) {
                if (v instanceof Collection) {
                    for (Object x : (Collection<?>) v) if (test.test(x)) return true;
                } else if (test.test(v)) return true;
            }
            return false;
        });
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Date && b instanceof Date) return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b) ? 0 : 1;
        if (a == b) return 0;
        // A field compared with a value of another type, such as a String against a number, fails
        // only here, when the query runs; Realm rejects such a condition as soon as it is added.
        throw new IllegalArgumentException("Can't compare " + a.getClass().getSimpleName() + " with " + b.getClass().getSimpleName());
    }

    private static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) return a == b;
        if (a instanceof String && b instanceof String && casing == Case.INSENSITIVE) return ((String) a).equalsIgnoreCase((String) b);
        if (a instanceof RealmModel || b instanceof RealmModel) return a == b;
        return compare(a, b) == 0;
    }

    /**
     * Case.INSENSITIVE lower-cases every letter here through Locale.ROOT, whereas Realm folds case
     * only for Latin-1 characters, so matches in other scripts can differ.
     */
    private static String text(Object v, Case casing) {
        if (!(v instanceof String)) return null;
        return casing == Case.INSENSITIVE ? ((String) v).toLowerCase(Locale.ROOT) : (String) v;
    }

    private RealmQuery<E> eq(String field, Object value, Case casing) {
        return any(field, v -> same(v, value, casing));
    }

    private RealmQuery<E> ne(String field, Object value, Case casing) {
        return any(field, v -> !same(v, value, casing));
    }

    private RealmQuery<E> cmp(String field, Object value, Predicate<Integer> test) {
        return any(field, v -> v != null && test.test(compare(v, value)));
    }

    public RealmQuery<E> equalTo(String f, String v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, String v, Case c) { return eq(f, v, c); }
    public RealmQuery<E> equalTo(String f, Byte v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, byte[] v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Short v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Integer v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Long v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Double v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Float v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Boolean v) { return eq(f, v, Case.SENSITIVE); }
    public RealmQuery<E> equalTo(String f, Date v) { return eq(f, v, Case.SENSITIVE); }

    public RealmQuery<E> notEqualTo(String f, String v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, String v, Case c) { return ne(f, v, c); }
    public RealmQuery<E> notEqualTo(String f, Byte v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, byte[] v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Short v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Integer v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Long v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Double v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Float v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Boolean v) { return ne(f, v, Case.SENSITIVE); }
    public RealmQuery<E> notEqualTo(String f, Date v) { return ne(f, v, Case.SENSITIVE); }

    public RealmQuery<E> in(String f, String[] v) { return in(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, String[] v, Case c) { return anyOf(f, v, c); }
    public RealmQuery<E> in(String f, Byte[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Short[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Integer[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Long[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Double[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Float[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Boolean[] v) { return anyOf(f, v, Case.SENSITIVE); }
    public RealmQuery<E> in(String f, Date[] v) { return anyOf(f, v, Case.SENSITIVE); }

    private RealmQuery<E> anyOf(String field, Object[] values, Case casing) {
        if (values == null || values.length == 0) throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        return any(field, v -> {
            for (Object x : values) if (same(v, x, casing)) return true;
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String f, int v) { return cmp(f, v, r -> r > 0); }
    public RealmQuery<E> greaterThan(String f, long v) { return cmp(f, v, r -> r > 0); }
    public RealmQuery<E> greaterThan(String f, double v) { return cmp(f, v, r -> r > 0); }
    public RealmQuery<E> greaterThan(String f, float v) { return cmp(f, v, r -> r > 0); }
    public RealmQuery<E> greaterThan(String f, Date v) { return cmp(f, v, r -> r > 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, int v) { return cmp(f, v, r -> r >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, long v) { return cmp(f, v, r -> r >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, double v) { return cmp(f, v, r -> r >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, float v) { return cmp(f, v, r -> r >= 0); }
    public RealmQuery<E> greaterThanOrEqualTo(String f, Date v) { return cmp(f, v, r -> r >= 0); }
    public RealmQuery<E> lessThan(String f, int v) { return cmp(f, v, r -> r < 0); }
    public RealmQuery<E> lessThan(String f, long v) { return cmp(f, v, r -> r < 0); }
    public RealmQuery<E> lessThan(String f, double v) { return cmp(f, v, r -> r < 0); }
    public RealmQuery<E> lessThan(String f, float v) { return cmp(f, v, r -> r < 0); }
    public RealmQuery<E> lessThan(String f, Date v) { return cmp(f, v, r -> r < 0); }
    public RealmQuery<E> lessThanOrEqualTo(String f, int v) { return cmp(f, v, r -> r <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String f, long v) { return cmp(f, v, r -> r <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String f, double v) { return cmp(f, v, r -> r <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String f, float v) { return cmp(f, v, r -> r <= 0); }
    public RealmQuery<E> lessThanOrEqualTo(String f, Date v) { return cmp(f, v, r -> r <= 0); }

    public RealmQuery<E> between(String f, int from, int to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, long from, long to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, double from, double to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, float from, float to) { return range(f, from, to); }
    public RealmQuery<E> between(String f, Date from, Date to) { return range(f, from, to); }

    private RealmQuery<E> range(String field, Object from, Object to) {
        return any(field, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> contains(String f, String v) { return contains(f, v, Case.SENSITIVE); }
    public RealmQuery<E> contains(String f, String v, Case c) {
        String needle = text(v, c);
        return any(f, x -> text(x, c) != null && text(x, c).contains(needle));
    }
    public RealmQuery<E> beginsWith(String f, String v) { return beginsWith(f, v, Case.SENSITIVE); }
    public RealmQuery<E> beginsWith(String f, String v, Case c) {
        String needle = text(v, c);
        return any(f, x -> text(x, c) != null && text(x, c).startsWith(needle));
    }
    public RealmQuery<E> endsWith(String f, String v) { return endsWith(f, v, Case.SENSITIVE); }
    public RealmQuery<E> endsWith(String f, String v, Case c) {
        String needle = text(v, c);
        return any(f, x -> text(x, c) != null && text(x, c).endsWith(needle));
    }
    public RealmQuery<E> like(String f, String v) { return like(f, v, Case.SENSITIVE); }
    public RealmQuery<E> like(String f, String v, Case c) {
        StringBuilder re = new StringBuilder();
        for (char ch : text(v, c).toCharArray()) {
            if (ch == '*') re.append(".*");
            else if (ch == '?') re.append('.');
            else re.append(java.util.regex.Pattern.quote(String.valueOf(ch)));
        }
        String pattern = re.toString();
        return any(f, x -> text(x, c) != null && text(x, c).matches(pattern));
    }

    public RealmQuery<E> isNull(String f) {
        return add(o -> {
            for (Object v : values(o, f)) if (v == null) return true;
            return false;
        });
    }

    public RealmQuery<E> isNotNull(String f) {
        return add(o -> {
            for (Object v : values(o, f)) if (v != null) return true;
            return false;
        });
    }

    public RealmQuery<E> isEmpty(String f) {
        return add(o -> {
            for (Object v : values(o, f)) {
                if (v instanceof Collection && ((Collection<?>) v).isEmpty()) return true;
                if (v instanceof String && ((String) v).isEmpty()) return true;
                if (v instanceof byte[] && ((byte[]) v).length == 0) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> isNotEmpty(String f) {
        return add(o -> {
            for (Object v : values(o, f)) {
                if (v instanceof Collection && !((Collection<?>) v).isEmpty()) return true;
                if (v instanceof String && !((String) v).isEmpty()) return true;
                if (v instanceof byte[] && ((byte[]) v).length != 0) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> beginGroup() {
        Group parent = top();
        Group g = new Group();
        g.negated = parent.pendingNot;
        parent.pendingNot = false;
        stack.add(g);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (stack.size() < 2) throw new UnsupportedOperationException("endGroup() without beginGroup()");
        Group g = stack.remove(stack.size() - 1);
        Predicate<Object> p = g.toPredicate();
        if (g.negated) p = p.negate();
        top().branches.get(top().branches.size() - 1).add(p);
        return this;
    }

    public RealmQuery<E> or() {
        top().branches.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        top().pendingNot = true;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sorts.add(comparator(field, order));
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort order1, String field2, Sort order2) {
        return sort(field1, order1).sort(field2, order2);
    }

    public RealmQuery<E> sort(String[] fields, Sort[] orders) {
        // Realm throws IllegalArgumentException when fields and orders differ in length; here a
        // shorter orders array ends in ArrayIndexOutOfBoundsException and extra orders are
        // ignored.
        for (int i = 0; i < fields.length; i++) sort(fields[i], orders[i]);
        return this;
    }

    static Comparator<Object> comparator(String field, Sort order) {
        Comparator<Object> c = (a, b) -> {
            Object x = first(a, field), y = first(b, field);
            if (x == null || y == null) return x == y ? 0 : (x == null ? -1 : 1);
            return compare(x, y);
        };
        return order == Sort.DESCENDING ? c.reversed() : c;
    }

    private static Object first(Object o, String field) {
        List<Object> v = values(o, field);
        return v.isEmpty() ? null : v.get(0);
    }

    public RealmQuery<E> distinct(String field, String... others) {
        List<String> all = new ArrayList<>();
        all.add(field);
        all.addAll(Arrays.asList(others));
        // Each call replaces the earlier distinct fields here; Realm keeps every distinct call as
        // a further step.
        distinctFields = all.toArray(new String[0]);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        this.limit = limit;
        return this;
    }

    // ---------------------------------------------------------------- running

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        if (stack.size() != 1) throw new UnsupportedOperationException("Missing endGroup()");
        Predicate<Object> p = stack.get(0).toPredicate();
        List<E> out = new ArrayList<>();
        for (Object o : source.get()) if (p.test(o)) out.add((E) o);
        // Sort, distinct and limit always apply in that order here, whatever order they were
        // called in; Realm applies them in call order, so with limit(2).sort(f) Realm sorts its
        // first two rows, while this code returns the two lowest by f.
        for (int i = sorts.size() - 1; i >= 0; i--) out.sort((Comparator<? super E>) (Comparator<?>) sorts.get(i));
        if (distinctFields != null) {
            List<E> kept = new ArrayList<>();
            for (E o : out) {
                boolean dup = false;
                for (E k : kept) {
                    boolean all = true;
                    for (String f : distinctFields) {
                        if (!same(first(o, f), first(k, f), Case.SENSITIVE)) {
                            all = false;
                            break;
                        }
                    }
                    if (all) {
                        dup = true;
                        break;
                    }
                }
                if (!dup) kept.add(o);
            }
            out = kept;
        }
        if (limit > 0 && out.size() > limit) out = new ArrayList<>(out.subList(0, (int) limit));
        return out;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, this::evaluate);
    }

    /** As Realm's: the listeners added to the results hear once, after this turn of the looper, that they are loaded. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        // Realm throws IllegalStateException when an async query starts on a thread without a
        // Looper; here the results are returned anyway and this call notifies no listener.
        android.os.Looper looper = android.os.Looper.myLooper();
        if (looper != null) new android.os.Handler(looper).post(results::notifyListeners);
        return results;
    }

    public E findFirst() {
        List<E> all = evaluate();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Runs at once and gives null when nothing matches; Realm returns a placeholder object at
     * once, never null, whose isLoaded() stays false until the query finishes and which turns
     * invalid if nothing matched.
     */
    public E findFirstAsync() {
        return findFirst();
    }

    public long count() {
        return evaluate().size();
    }

    /**
     * Always true here; Realm returns false once the query's Realm is closed.
     */
    public boolean isValid() {
        return true;
    }

    public Number max(String field) {
        return RealmResults.aggregate(evaluate(), field, 1);
    }

    public Number min(String field) {
        return RealmResults.aggregate(evaluate(), field, -1);
    }

    public Number sum(String field) {
        return RealmResults.sum(evaluate(), field);
    }

    public double average(String field) {
        return RealmResults.average(evaluate(), field);
    }

    public Date maximumDate(String field) {
        return (Date) RealmResults.extreme(evaluate(), field, 1);
    }

    public Date minimumDate(String field) {
        return (Date) RealmResults.extreme(evaluate(), field, -1);
    }
}
