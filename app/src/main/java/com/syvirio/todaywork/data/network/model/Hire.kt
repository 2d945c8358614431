/*
 * Holds one job posting as a plain data class, with start and end dates, location, education
 * range, salary range and welfare fields. The nullable end_date, edu_max and salary fields may be
 * absent.
 */
package com.syvirio.todaywork.data.network.model

import java.util.Date

/**
 * Only is_bookmark and is_popular are var. Because data class equals and hashCode include them,
 * toggling either flag changes how the instance compares.
 */
data class Hire(
    val id : Int,
    val name : String,
    val title : String,
    val link : String,
    val start_date : Date,
    val end_date : Date?,
    val hire_type : Int,
    val hire_detail : String,
    val location_province : String,
    val location_city : String,
    val location_detail : String,
    val edu_min : Int,
    val edu_max : Int?,
    val career : Int,
    val work_type : Int,
    val work_type_detail : Int,
    val work_time : String,
    val salary_type : Int?,
    val salary_min : Int?,
    val salary_max : Int?,
    val salary_detail : String,
    val work_part : String,
    val work_detail : String,
    val require_career : String,
    val treatment : String,
    val is_bus : Boolean,
    val is_dormitory : Boolean,
    val welfare : String,
    val hire_company : Int,
    var is_bookmark : Boolean,
    var is_popular : Boolean
)
