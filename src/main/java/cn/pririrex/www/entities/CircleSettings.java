package cn.pririrex.www.entities;

public class CircleSettings {
    private String content;
    private String topic;
    private String replyTo;

    public CircleSettings(String content, String topic, String replyTo) {
        this.content = content;
        this.topic = topic;
        this.replyTo = replyTo;
    }
}
