/*
 * Holds a pending change for one date as a Realm object, linked back from Pattern.pre_works and
 * WorkSchedule.preWorks, and converts it into a ChangePatternDto for sending.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.ChangePatternDto

import util.DateFormatter

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

import java.util.Date

/**
 * 사전작업 정보
 */
open class PreWork(
    //사전작업 타입 (PRE_ 접두어 사용)
    var type:String = "",
    var targetDate: Date = Date(),
    var changeWorkType:String ="",
    @LinkingObjects("pre_works")
    val owners_pattern: RealmResults<Pattern>?=null,
    @LinkingObjects("preWorks")
    val owners_workschedule: RealmResults<WorkSchedule>?=null,
):RealmObject(){

    //type의 PRE_/pre_ 접두어를 정리해 'PRE_' 형식으로 Dto 변환
    fun toDto(userId:Int):ChangePatternDto{
        // Both prefixes are removed and then PRE_ is added, so "pre_OFF", "PRE_OFF" and "OFF" all
        // become "PRE_OFF".
        val preType = "PRE_${type.replace("PRE_","").replace("pre_","")}"
        val changeDto =
            ChangePatternDto(
                userId, preType, DateFormatter.dateFormat.format(targetDate),
                changeWorkType
            )
        return changeDto
    }
}
