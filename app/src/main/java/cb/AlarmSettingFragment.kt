package cb

import androidx.fragment.app.Fragment

/**
 * The alarm screen's nested settings page (shown in alarm_main_container); AlarmSettingActivity's
 * back button pops it. Nothing in the program opens it yet, so it has no content of its own.
 */
class AlarmSettingFragment : Fragment()
