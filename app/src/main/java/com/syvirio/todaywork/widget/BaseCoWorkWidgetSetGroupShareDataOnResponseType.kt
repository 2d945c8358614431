/*
 * TypeToken subclass preserving BaseBody<ArrayList<Schedule>> for Gson, used when a response
 * arrives without a body.
 */
package com.syvirio.todaywork.widget

import com.google.gson.reflect.TypeToken
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.Schedule
import java.util.ArrayList

class BaseCoWorkWidgetSetGroupShareDataOnResponseType: TypeToken<BaseBody<ArrayList<Schedule>>>()
