/*
 * Gson deserializer that parses a JSON string in yyyy-MM-dd form, such as "2024-03-05", into a
 * LocalDate.
 */
package com.syvirio.todaywork.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateDeserializer: JsonDeserializer<LocalDate> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): LocalDate {
        // Any other format throws DateTimeParseException, and a null element throws
        // NullPointerException.
        return LocalDate.parse(json?.asString, formatter)
    }

    companion object {
        private var formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    }
}
