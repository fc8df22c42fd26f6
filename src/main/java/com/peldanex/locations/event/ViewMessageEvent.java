package com.peldanex.locations.event;

/**
 * 好友消息需要刷新
 */
public class ViewMessageEvent {
}
