/*
 * Declares the alarm reads and writes that AlarmDao_Impl carries out with SQL on the Alarm table.
 */
package database;

import entity.AlarmEntity;

import java.util.List;

/**
 * The shift alarms kept in TodayDatabase. findById gives null when no alarm has that id.
 */
public interface AlarmDao {
    List<AlarmEntity> getAll();

    AlarmEntity findById(long id);

    long insert(AlarmEntity alarm);

    int update(AlarmEntity alarm);

    void delete(AlarmEntity alarm);

    void deleteAll();
}
