/*
 * Gives BackupManager one JsonObject-to-DTO method per backup record type. Each method is a direct
 * Gson deserialization into the named DTO class, with no checks or defaults of its own. All of
 * them share one Gson held by the enclosing object, and DefaultConverter keeps no state, so any
 * instance converts the same way.
 */
package com.syvirio.todaywork.data.manager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto
import com.syvirio.todaywork.data.network.model.MonthMemoDto
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.network.model.StickerDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto

/**
 * Turns the backup server's JSON objects into the DTOs that BackupManager rebuilds Realm and Room
 * from. The field names of the DTOs are the server's, so Gson maps them one to one.
 */
object RealmDtoManager {
    /**
     * Default settings, with no field naming policy, so a JSON key fills a field only when it
     * equals the field name, and keys with no matching field are skipped. A Gson instance is
     * thread-safe, so converters may share it across threads.
     */
    private val gson = Gson()

    /**
     * Holds no state. Every method reads RealmDtoManager's gson, so a new instance behaves exactly
     * like any other.
     */
    class DefaultConverter {
        // A value of the wrong JSON type for a field makes fromJson throw JsonSyntaxException, and
        // none of these methods catches it.
        fun toUserCompanyDto(json: JsonObject): UserCompanyDto = gson.fromJson(json, UserCompanyDto::class.java)

        fun toUserPatternDto(json: JsonObject): UserPatternDTO = gson.fromJson(json, UserPatternDTO::class.java)

        fun toUserWorkTypeDto(json: JsonObject): UserWorkTypeDto = gson.fromJson(json, UserWorkTypeDto::class.java)

        fun toWorkTypePeriodDto(json: JsonObject): WorkTypePeriodDto = gson.fromJson(json, WorkTypePeriodDto::class.java)

        fun toWorkTimeDto(json: JsonObject): WorkTimeDto = gson.fromJson(json, WorkTimeDto::class.java)

        fun toWorkScheduleDto(json: JsonObject): WorkScheduleDto = gson.fromJson(json, WorkScheduleDto::class.java)

        fun toChangePatternDto(json: JsonObject): ChangePatternDto = gson.fromJson(json, ChangePatternDto::class.java)

        fun toSalaryDto(json: JsonObject): SalaryDto = gson.fromJson(json, SalaryDto::class.java)

        fun toVacationTypeDto(json: JsonObject): VacationTypeDto = gson.fromJson(json, VacationTypeDto::class.java)

        fun toVacationPeriodDto(json: JsonObject): VacationPeriodDto = gson.fromJson(json, VacationPeriodDto::class.java)

        fun toVacationDataDto(json: JsonObject): VacationDataDto = gson.fromJson(json, VacationDataDto::class.java)

        fun toOTTypeDto(json: JsonObject): OTTypeDto = gson.fromJson(json, OTTypeDto::class.java)

        // The label list of the resulting MemoDto is what MemoDto.toEntity later turns into
        // MemoLabel ids.
        fun toMemoDto(json: JsonObject): MemoDto = gson.fromJson(json, MemoDto::class.java)

        fun toMemoLabelDto(json: JsonObject): MemoLabelDto = gson.fromJson(json, MemoLabelDto::class.java)

        fun toLockWorkDto(json: JsonObject): LockWorkDto = gson.fromJson(json, LockWorkDto::class.java)

        fun toWorkConditionDto(json: JsonObject): WorkConditionDTO = gson.fromJson(json, WorkConditionDTO::class.java)

        fun toColorPresetDto(json: JsonObject): ColorPresetDTO = gson.fromJson(json, ColorPresetDTO::class.java)

        fun toMonthMemoDto(json: JsonObject): MonthMemoDto = gson.fromJson(json, MonthMemoDto::class.java)

        // Sticker and alarm DTOs made here go on to the toEntity conversions that build their Room
        // rows.
        fun toStickerDto(json: JsonObject): StickerDto = gson.fromJson(json, StickerDto::class.java)

        fun toAlarmDto(json: JsonObject): AlarmDto = gson.fromJson(json, AlarmDto::class.java)
    }
}
