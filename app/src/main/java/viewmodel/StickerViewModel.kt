package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The sticker screens' state (the alarm game screens hold one; StickerActivity reads the sticker tables through it). */
class StickerViewModel(application: Application) : AndroidViewModel(application)
