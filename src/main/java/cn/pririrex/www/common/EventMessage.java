/*
 * Event holding a money and an integration amount, or, when made through fromUrl, a URL with both
 * amounts at 0.
 */
package cn.pririrex.www.common;

public class EventMessage {
    private final double money;
    private final double integration;
    private String url;

    public EventMessage(double money, double integration) {
        this.money = money;
        this.integration = integration;
    }

    public static EventMessage fromUrl(String url) {
        EventMessage message = new EventMessage(0, 0);
        message.url = url;
        return message;
    }
}
