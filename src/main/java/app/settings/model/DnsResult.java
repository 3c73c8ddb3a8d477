package app.settings.model;

import java.io.Serializable;

/**
 * One DNS server: a name and two addresses. Gson maps it from dns_servers.json, and it travels in
 * Intents as a Serializable.
 */
public class DnsResult implements Serializable {

    public String name;
    public String firstDns;
    public String secondDns;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstDns() {
        return firstDns;
    }

    public void setFirstDns(String firstDns) {
        this.firstDns = firstDns;
    }

    public String getSecondDns() {
        return secondDns;
    }

    public void setSecondDns(String secondDns) {
        this.secondDns = secondDns;
    }

    public String getDns1() {
        return firstDns;
    }

    public void setDns1(String dns1) {
        this.firstDns = dns1;
    }

    public String getDns2() {
        return secondDns;
    }

    public void setDns2(String dns2) {
        this.secondDns = dns2;
    }
}
