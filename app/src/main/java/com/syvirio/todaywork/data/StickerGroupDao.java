/*
 * Declares the Room queries for sticker groups on top of BaseDao's generic writes. It covers list
 * reads in blocking, LiveData and Single forms, lookups by one id or an id array, and reads that
 * pair each group with its images as StickerGroupAndImages.
 */
package com.syvirio.todaywork.data;

import androidx.lifecycle.LiveData;

import java.util.List;

import io.reactivex.Single;

/**
 * Plain insert, delete and update come from BaseDao; only queries and id-based deletes are
 * declared here.
 */
public interface StickerGroupDao extends BaseDao<StickerGroup> {

    List<StickerGroupAndImages> getStickerWithGroup();

    List<StickerGroupAndImages> findStickerForGame();

    List<StickerGroup> getAll();

    LiveData<List<StickerGroup>> findAllAsync();

    /**
     * Returns a raw Single, as StickerDao does, so the element type is not checked for callers.
     */
    Single findAllSingle();

    StickerGroup findFirst(long groupId);

    LiveData<StickerGroup> findFirstLive(long memoId);

    List<StickerGroup> loadAllByIds(int[] groupIds);

    List<StickerGroupAndImages> getStickerWithGroupByIds(int[] groupIds);

    StickerGroupAndImages getStickerWithGroupById(long groupId);

    void deleteByIds(int[] groupIds);

    void deleteById(long groupId);

    void insertAll(List<StickerGroup> groups);

    void deleteAll();
}
