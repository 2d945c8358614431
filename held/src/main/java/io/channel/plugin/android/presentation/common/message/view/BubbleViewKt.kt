/*
 * An item has no popup content only when blocks, files, web page and buttons are all null; empty
 * lists still count as content.
 */
@file:JvmName("BubbleViewKt")

package io.channel.plugin.android.presentation.common.message.view

import io.channel.plugin.android.presentation.common.message.model.BaseMessageContentItem

val BaseMessageContentItem.hasNoPopUpContents
  get() = blocks == null
    && files == null
    && webPage == null
    && buttons == null
