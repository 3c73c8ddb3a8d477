/*
 * Holds the home screen's state as LiveData that ConnectFragment observes: connection state,
 * selected server, server list, ping text and a title. The state starts at STATE_DISCONNECTED and
 * the selected server starts empty, so the selection observer receives nothing until a server is
 * set. The setters use setValue, so they must run on the main thread.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Random;

import app.settings.model.DnsResult;

public class HomeViewModel extends ViewModel {
    public static int STATE_DISCONNECTED = 0;
    public static int STATE_CONNECTING = 1;

    public MutableLiveData<String> titleText = new MutableLiveData<>();
    public MutableLiveData<String> pingText = new MutableLiveData<>();
    public MutableLiveData<List<DnsResult>> servers = new MutableLiveData<>();
    public MutableLiveData<Integer> state;
    public MutableLiveData<DnsResult> selectedServer;

    public HomeViewModel() {
        state = new MutableLiveData<>();
        state.setValue(STATE_DISCONNECTED);
        selectedServer = new MutableLiveData<>();
        titleText.setValue("This is home fragment");
        updatePing();
    }

    public void setServers(List<DnsResult> servers) {
        this.servers.setValue(servers);
    }

    public void updatePing() {
        Random r = new Random();
        // Formats a random value from 0 to 99; the constructor calls this once.
        pingText.setValue(String.format("Ping %d ms", r.nextInt(100)));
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
        this.state.setValue(STATE_CONNECTING);
    }

    public void setDisconnectedState() {
        this.state.setValue(STATE_DISCONNECTED);
    }

    public void setSelectedServer(DnsResult server) {
        this.selectedServer.setValue(server);
    }
}
