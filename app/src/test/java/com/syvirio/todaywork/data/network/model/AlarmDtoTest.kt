/*
 * Converts a stored alarm entity to its DTO and back to a Room object. The copy must have id 0,
 * while its label, sound uri and four game settings come through unchanged.
 */
package com.syvirio.todaywork.data.network.model

import entity.AlarmEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class AlarmDtoTest {
    @Test
    fun aRestoredAlarmIsANewRowWithItsLabelSoundAndGame() {
        val stored = AlarmEntity(12, 3, "", 6, 30, "content://media/7", "Day", 1, "{}", true, true, "early", 0.5f, true, true,
            100, 62, 0, 0, false, null, true, 2, 3, 1)
        val restored = stored.toDto().toRoomObject()
        assertEquals(0L, restored.id)
        assertEquals("early", restored.user_label)
        assertEquals("content://media/7", restored.uri)
        assertEquals(listOf(true, 2, 3, 1), listOf(restored.is_game, restored.game_type, restored.game_count, restored.game_level))
    }
}
