package app.settings.bus.events;

/**
 * Posted on the component's event bus to stop the running DNS service.
 */
public class StopDnsEvent {
}
