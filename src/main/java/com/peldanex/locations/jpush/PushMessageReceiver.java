/*
 * Broadcast receiver that turns JPush custom messages into AddFriendEvent posts on the default
 * EventBus, carrying the raw title and body; any other action is ignored.
 */
package com.peldanex.locations.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.peldanex.locations.event.AddFriendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收极光推送的自定义消息(标题+内容)，交给MainActivity处理
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            Logger.d(TAG, "title = " + title + ", message = " + message);
            // Posted on the receiver's thread; either value is null when the push left that extra
            // out, so subscribers must handle null.
            EventBus.getDefault().post(new AddFriendEvent(title, message));
        }
    }
}
