/*
 * Realm data access for VacationType, using only the inherited base operations.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.VacationType
import io.realm.Realm

class VacationTypeDao(realm : Realm) : BaseRealmDao<VacationType>(realm, VacationType::class.java)
