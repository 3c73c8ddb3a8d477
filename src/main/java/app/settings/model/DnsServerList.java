package app.settings.model;

import java.util.List;

/**
 * The JSON wrapper of the server list: {"servers": [...]}.
 */
public class DnsServerList {

    public List<DnsResult> servers;

    public List<DnsResult> getServers() {
        return servers;
    }

    public void setServers(List<DnsResult> servers) {
        this.servers = servers;
    }
}
