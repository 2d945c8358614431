/*
 * Defines sticker data access: reading all rows synchronously, as LiveData or as a raw RxJava
 * Single, finding the first sticker for a date or memo, and inserting or deleting by entity, ids
 * or image ids.
 */
package com.syvirio.todaywork.data;

import androidx.lifecycle.LiveData;

import java.util.Date;
import java.util.List;

import io.reactivex.Single;

public interface StickerDao {

    List<Sticker> getAll();

    LiveData<List<Sticker>> findAllAsync();

    /**
     * Single is a raw type, so callers must cast the emitted value.
     */
    Single findAllSingle();

    Sticker findFirst(Date date);

    Sticker findFirst(long memoId);

    LiveData<Sticker> findFirstLive(long memoId);

    List<Sticker> loadAllByIds(int[] imageIds);

    long insert(Sticker sticker);

    void insertAll(Sticker... stickers);

    void insertAll(List<Sticker> stickers);

    void deleteAll();

    void delete(Sticker sticker);

    void deleteByIds(int[] stickerIds);

    void deleteById(long stickerId);

    void deleteByImageIds(int[] stickerImageIds);
}
