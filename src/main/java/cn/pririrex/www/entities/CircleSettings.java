/*
 * Outgoing post body: content, topic and replyTo come from the constructor, and images is null
 * until setImages stores the caller's list.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CircleSettings {
    private String content;
    private String topic;
    private String replyTo;
    private List<String> images;

    public CircleSettings(String content, String topic, String replyTo) {
        this.content = content;
        this.topic = topic;
        this.replyTo = replyTo;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
