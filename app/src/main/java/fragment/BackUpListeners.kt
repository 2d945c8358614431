/*
 * Callbacks the backup fragments reach by casting their host activity, which must implement each
 * one they use.
 */
package fragment

/** What BackUpActivity's tab pages ask of it. */
interface BackUpPageListener {
    fun onClickBackUp()
    fun onShowBackUpList()
    fun onShowBackUpDialog()
    /**
     * day is one of BackUpPageFragment.CYCLES; 0 turns auto-backup off.
     */
    fun onClickBackUpCycle(day: Int)
}

/** A backup picked in the recent-backup list. */
interface BackUpGroupListener {
    fun onClickBackUpGroup(id: Int, companyName: String, backupDate: String)
}

/** The share page's link button. */
interface BackUpShareListener {
    fun onBackUpShareLink()
}
