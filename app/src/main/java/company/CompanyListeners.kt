/*
 * Callback contracts between the company screens and their host activity. CompanyListFragment gets
 * its CompanyListListener by casting its activity at each call, so a host that does not implement
 * it receives no calls at all.
 */
package company

/**
 * What CompanyEditFragment asks of its screen (CompanyActivity): go to the workplace list, or input
 * the pattern of the group CompanyManager.tempGroupId (through the choice of one or all groups, or,
 * for a workplace made directly, straight to the pattern screen).
 */
interface CompanyToolbarListener {
    fun onClickSearch()
    fun onClickPattern()
    fun onClickMakeDirect()
}

/** What CompanyListFragment asks of its screen (CompanyActivity). */
interface CompanyListListener {
    /** Ask for a workplace that the list does not have (the support chat), from the empty list. */
    fun onClickEmptyRequestCompany()
    /** The same, from the button under the list. */
    fun onClickRequestCompany()
    /** Make a new workplace, named name (the search text) when given. */
    fun onClickNewCompany(name: String?)
    /** Open a workplace stored on this device. */
    fun onClickLocalCompany(id: Int)
    /** Open a workplace of the backend's list. */
    fun onClickCompany(companyId: Int)
}
