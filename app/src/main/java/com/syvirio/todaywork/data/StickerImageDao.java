/*
 * Declares the data operations for StickerImage rows: blocking reads and deletes by id, plus
 * LiveData and RxJava Single reads that deliver the same rows asynchronously.
 */
package com.syvirio.todaywork.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Single;

public interface StickerImageDao extends BaseDao<StickerImage> {
    List<StickerImage> getAll();

    List<StickerImage> loadAllByIds(int[] userIds);

    void deleteByIds(int[] ids);

    void deleteById(long id);

    LiveData<List<StickerImage>> findAllAsync();

    Single<List<StickerImage>> findAllSingle();

    StickerImage findFirst(long id);

    LiveData<StickerImage> findFirstLive(long id);
}
