package com.syvirio.todaywork.data;

import java.util.List;

/**
 * 기본적인 insert, delete, update를 제공하는 베이스 인터페이스.
 */
public interface BaseDao<T> {

    long insert(T obj);

    /**
     * The list form returns nothing, unlike the single insert above.
     */
    void insert(List<? extends T> entity);

    void delete(T obj);

    int update(T obj);

}
