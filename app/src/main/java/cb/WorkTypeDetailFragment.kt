package cb

import androidx.fragment.app.Fragment

/**
 * The page shown over WorkTypePeriodSettingActivity's list in its fragment container; the screen
 * only asks whether it is showing (back pops it).
 */
class WorkTypeDetailFragment : Fragment()
