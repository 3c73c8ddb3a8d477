/*
 * Callback for DNS outcomes, delivered with or without an integer code.
 */
package app.settings.listener;

import app.settings.model.DnsResult;

public interface ResultListener {

    void onResultCode(int code, DnsResult dnsResult);

    void onResult(DnsResult dnsResult);

}
