/*
 * Binds the shared Realm helpers to Company with no extra queries.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.Company
import io.realm.Realm

class CompanyDao(realm: Realm) : BaseRealmDao<Company>(realm, Company::class.java)
