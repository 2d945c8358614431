package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in (see Wearable): while created, receives every message sent to the local node (as a service whose
 * manifest filter is MESSAGE_RECEIVED with pathPrefix "/").
 */
public abstract class WearableListenerService extends Service implements MessageClient.OnMessageReceivedListener {
    @Override
    public void onCreate() {
        super.onCreate();
        Wearable.getMessageClient(this).addListener(this);
    }

    @Override
    public void onDestroy() {
        Wearable.getMessageClient(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so the service can't be bound; the real service returns one for
        // the data-layer intents.
        return null;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {}
}
