package com.syvirio.todaywork.data.realm

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Required

/**
 * channelId must be non-null; groupList keeps its ShareGroup order.
 */
open class GroupSort(
        var id: Int = 0,
        @Required
        var channelId: String = "",
        var groupList: RealmList<ShareGroup> = RealmList()
) : RealmObject()
