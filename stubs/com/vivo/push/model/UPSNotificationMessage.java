// Stands in for vivo push (com.vivo.push, not served on Maven Central; push host not rebuilt).
package com.vivo.push.model;

/** A notification shown by vivo push: its title and content. */
public class UPSNotificationMessage {
    private final String title;
    private final String content;

    public UPSNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title='" + title + "', content='" + content + "'}";
    }
}
