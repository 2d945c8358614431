package util

/**
 * The signed-in account as the app keeps it (RetrofitManager.authProfile): login type (TEMP, KAKAO,
 * APPLE, GOOGLE, LINE), name, login id (the server username), e-mail, gender, birth date, picture URL,
 * and the social sign-in's id token.
 */
data class UserProfile(
    var regType: String = "",
    var name: String? = "",
    var id: String = "",
    var eMail: String? = "",
    var gender: String? = "",
    var birthDate: String? = "",
    var profilePicUrl: String? = "",
    var idToken: String? = null
)
