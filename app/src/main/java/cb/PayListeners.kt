/*
 * Callbacks PayActivity implements so each PayTabFragment tab can hand it the id of the row
 * tapped; the fragment casts its activity to the one its tab needs.
 */
package cb

/** PayActivity's work-type tab: a work type tapped opens its pay periods. */
interface PayItemClickListener {
    fun onClickTime(typeId: Int)
}

/** PayActivity's overtime tab: an overtime type tapped opens its periods. */
interface PayOptionListener {
    fun onClickOverTime(setId: Int)
}

/** PayActivity's salary tab: a salary item tapped (or -1, a new one) opens its editor. */
interface PayTabListener {
    fun onClickSalary(setId: Int)
}
