/*
 * Open AndroidViewModel subclass that adds nothing beyond taking the Application.
 */
package com.syvirio.todaywork.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application)
