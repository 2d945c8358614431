/*
 * Carries one user's account, profile and permission values; only is_group_member can be
 * reassigned after construction.
 */
package com.syvirio.todaywork.data.network.model

/**
 * Only id and is_group_member have defaults (-1 and false), so every other field must be passed;
 * only last_login and company accept null.
 */
data class User (
    val id :Int=-1,
    val last_login:String?,
    val is_superuser:Boolean,
    val username:String,
    val first_name:String,
    val last_name:String,
    val email:String,
    val is_staff:Boolean,
    val is_active:Boolean,
    val data_joined:String,
    val reg_type:String,
    val device_id:String,
    val push_token:String,
    val thumbnail:String,
    val gender:String,
    val birth_date:String,
    val is_marketing:Boolean,
    val last_backup_date:String,
    val timezone:String,
    val chat_username:String,
    val company: Int?,
    val groups:ArrayList<String>,
    val user_permissions:ArrayList<String>,
    var is_group_member:Boolean=false,
)
