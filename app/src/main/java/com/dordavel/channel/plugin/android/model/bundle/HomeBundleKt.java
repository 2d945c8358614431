/*
 * Merges collections while removing duplicates by a caller-chosen key. Both helpers treat a null
 * input as empty and keep the first element seen for each key, in order. One variant appends a
 * single object, the other a whole collection.
 */
package com.dordavel.channel.plugin.android.model.bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class HomeBundleKt {

    private static <T> List<T> combineResponse(Collection<? extends T> $this$combineResponse, T addingObject, Function1<? super T, ?> selector) {
        // A null receiver is replaced by an empty list, so only the added object can survive.
        if ($this$combineResponse == null) {
            $this$combineResponse = CollectionsKt.emptyList();
        }
        Collection collection = $this$combineResponse;
        // listOfNotNull drops a null addingObject, so a null add leaves the input unchanged apart
        // from deduplication.
        Iterable response = CollectionsKt.plus(collection, (Iterable) CollectionsKt.listOfNotNull(addingObject));
        HashSet set = new HashSet();
        ArrayList<T> list = new ArrayList<>();
        // Keeps only the first element for each key returned by the selector
        for (Object obj : response) {
            // HashSet.add returns false for a key already seen, so later elements with that key
            // are skipped. For example, [a(id 1), b(id 2)] plus c(id 1) gives [a, b].
            if (set.add(selector.invoke((T) obj))) {
                list.add((T) obj);
            }
        }
        return list;
    }

    private static <T> List<T> combineResponse2(Collection<? extends T> $this$combineResponse, Collection<? extends T> addingObject, Function1<? super T, ?> selector) {
        // Either side may be null and counts as empty. The receiver's elements come first, so they
        // win over added ones with the same key.
        Iterable response = CollectionsKt.plus((Collection) ($this$combineResponse == null ? CollectionsKt.emptyList() : $this$combineResponse), (Iterable) (addingObject == null ? CollectionsKt.emptyList() : addingObject));
        HashSet set = new HashSet();
        ArrayList<T> list = new ArrayList<>();
        // Keeps only the first element for each key returned by the selector
        for (Object obj : response) {
            if (set.add(selector.invoke((T) obj))) {
                list.add((T) obj);
            }
        }
        return list;
    }
}
