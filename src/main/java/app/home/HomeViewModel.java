package app.home;

import androidx.lifecycle.LiveData;

import d.p.r;
import d.p.z;

import java.util.List;
import java.util.Random;

import app.settings.model.DnsResult;

public class HomeViewModel extends z {
    /**
     * State codes, compared with ==. ConnectFragment treats every value other than
     * STATE_CONNECTING as disconnected.
     */
    public static int STATE_DISCONNECTED = 0;
    public static int STATE_CONNECTING = 1;

    public r<String> titleText = new r<>();
    public r<String> pingText = new r<>();
    public r<List<DnsResult>> servers = new r<>();
    public r<Integer> state;
    public r<DnsResult> selectedServer;

    /**
     * Starts disconnected, with no selected server set.
     */
    public HomeViewModel() {
        state = new r<>();
        state.b(STATE_DISCONNECTED);
        selectedServer = new r<>();
        titleText.b("This is home fragment");
        updatePing();
    }

    public void setServers(List<DnsResult> servers) {
        this.servers.b(servers);
    }

    /**
     * The ping text is a random value from 0 to 99, set once by the constructor. No latency is
     * measured.
     */
    public void updatePing() {
        Random r = new Random();
        pingText.b(String.format("Ping %d ms", r.nextInt(100)));
    }

    public LiveData<String> getPingText() {
        return pingText;
    }

    public LiveData<DnsResult> getSelectedServer() {
        return selectedServer;
    }

    public LiveData<Integer> getState() {
        return state;
    }

    public void setConnectingState() {
        this.state.b(STATE_CONNECTING);
    }

    public void setDisconnectedState() {
        this.state.b(STATE_DISCONNECTED);
    }

    public void setSelectedServer(DnsResult server) {
        this.selectedServer.b(server);
    }
}
