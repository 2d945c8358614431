package app.shared.common

import wa.BaseTitleActivity

/** A title-bar screen around a WebView layout; the layout has no binding class. */
abstract class BaseWebActivity : BaseTitleActivity()
