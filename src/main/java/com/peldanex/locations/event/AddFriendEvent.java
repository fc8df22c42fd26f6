/*
 * Event carrying a pushed message's title and body; subscribers decide the message kind from the
 * title.
 */
package com.peldanex.locations.event;

/**
 * 推送的自定义消息：标题决定消息类型
 */
public class AddFriendEvent {
    private final String title;
    private final String message;

    public AddFriendEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
