package sf

/** Told when a kick is done: the screen drops the member from its list. */
typealias ClickCallback = () -> Unit

/** Told whether an owner change went through. */
typealias ResultCallback = (Boolean) -> Unit
