package com.peldanex.locations.event;

/**
 * 好友列表需要刷新
 */
public class FriendUpdataEvent {
}
