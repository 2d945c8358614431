/*
 * Callbacks a profile dialog uses to kick a member or hand over ownership; the typealias lets
 * GroupActivity implement the same interface under its own name.
 */
package com.syvirio.todaywork.dialog

/**
 * What UserProfileDialog asks of the screen that opened it (ChatActivity, GroupActivity): remove
 * the member from the group, or make them its owner. onDone is called once the server agreed
 * (kick) or with whether it did (owner change).
 */
interface ChatActionListener {
    fun onClickKickUser(id: String, onDone: () -> Unit)

    fun onClickGiveOwner(id: String, onDone: (Boolean) -> Unit)
}

/** GroupActivity's name for the same listener. */
typealias GroupActionListener = ChatActionListener
