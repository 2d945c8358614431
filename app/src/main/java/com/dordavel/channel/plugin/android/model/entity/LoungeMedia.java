package com.dordavel.channel.plugin.android.model.entity;

/**
 * Something the lounge shows from the channel's media accounts.
 */
public interface LoungeMedia {
}
