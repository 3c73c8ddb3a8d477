package app.dns.list;

import app.list.Item;

/**
 * A row of the DNS list: the name is the item's text, with the server's two addresses.
 */
public class DnsEntry extends Item {

    public String firstDns;
    public String secondDns;

    public DnsEntry(String name, String firstDns, String secondDns) {
        super(name);
        this.firstDns = firstDns;
        this.secondDns = secondDns;
    }

    public String getName() {
        return getText();
    }

    public String getFirstDns() {
        return firstDns;
    }

    public String getSecondDns() {
        return secondDns;
    }

    public String getDns1() {
        return firstDns;
    }

    public String getDns2() {
        return secondDns;
    }
}
