/*
 * Implemented by the hosting screen; the adapter drops taps while none is set.
 */
package xa

import io.obnovex.entity.user.TPUser

/** Taps in ChatGroupListAdapter: a member, or the invite row. */
interface GroupActionListener {
    fun onClickUser(user: TPUser)

    fun onClickInvite()
}
