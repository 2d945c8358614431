/*
 * Runs one Realm query that combines a backlink filter, an OR group of date ranges and an id
 * exclusion, then checks the matches, their order and the backlink.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import org.junit.After;
import org.junit.Test;

import java.util.Date;

/** The query rules the app's DAOs rely on. */
public class RealmQueryRulesTest {
    public static class Period extends RealmObject {
        @PrimaryKey int id;
        Date startDate;
        Date endDate;
        @LinkingObjects("periods") final RealmResults<Plan> owners = null;
    }

    public static class Plan extends RealmObject {
        @PrimaryKey int id;
        RealmList<Period> periods = new RealmList<>();
    }

    private final RealmConfiguration config = new RealmConfiguration.Builder().name("rules").build();

    @After
    public void drop() {
        Realm.deleteRealm(config);
    }

    /** owners.id AND (start in range OR end in range) AND id != excluded, as the vacation/overtime DAOs ask. */
    @Test
    public void orGroupThroughBacklink() {
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        Plan plan = realm.createObject(Plan.class, 7);
        Plan other = realm.createObject(Plan.class, 8);
        Period a = period(realm, 1, 10, 20, plan);
        period(realm, 2, 30, 40, plan);
        Period c = period(realm, 3, 5, 12, plan);
        period(realm, 4, 10, 20, other);
        realm.commitTransaction();

        // Period 1 matches by end 20, period 3 by end 12, period 2 by neither, and period 4 by
        // owner id only.
        RealmResults<Period> found = realm.where(Period.class).equalTo("owners.id", 7).and()
                .beginGroup().between("startDate", new Date(11), new Date(25)).or().between("endDate", new Date(11), new Date(25)).endGroup()
                .and().notEqualTo("id", 99).sort("id").findAll();

        assertEquals(2, found.size());
        assertSame(a, found.get(0));
        assertSame(c, found.get(1));
        assertSame(plan, a.owners.first());
    }

    private static Period period(Realm realm, int id, long start, long end, Plan plan) {
        Period p = realm.createObject(Period.class, id);
        p.startDate = new Date(start);
        p.endDate = new Date(end);
        plan.periods.add(p);
        return p;
    }
}
