/*
 * Extension that wraps the receiving Realm in a new SalaryDao.
 */
package com.syvirio.todaywork.data.realm.dao

import io.realm.Realm

fun Realm.salaryDao() : SalaryDao = SalaryDao(this)
