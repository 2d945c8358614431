package io.channel.plugin.android.model.response

import com.dordavel.channel.plugin.android.model.rest.Session

/**
 * A session event of the bus; removed when the session ended.
 */
class ChatSessionBus(val session: Session, val removed: Boolean)
