/*
 * Drives the home screen: it shows the selected DNS pair and connection status, lists saved
 * entries, and starts or stops a VpnService-based DNS switch. HomeViewModel holds the shared state
 * and selected server. LiveData observers registered in onCreateView redraw the button and status
 * whenever those values change. Row taps, onResult and the ResultListener callback onResultCode
 * push new values into that view model. Injection happens at the top of onCreateView, so the
 * injected fields are usable from then until onDestroyView clears them. Starting asks for VPN
 * permission, and onActivityResult passes the selected server to DnsManager.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.R;

import app.di.component.ActivityComponentImpl;
import app.main.MainActivity;
import app.dns.list.DnsEntry;
import app.dns.list.DnsItemListener;
import app.dns.list.DnsPresenter;
import app.settings.AppConfig;
import app.settings.LocaleManager;
import app.di.module.ListenerModule;
import app.di.module.ViewModelHolder;
import app.settings.listener.ResultListener;
import app.settings.model.DnsResult;
import app.settings.model.DnsServerList;
import app.settings.vpn.DnsManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public class ConnectFragment extends Fragment implements DnsItemListener, ResultListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    public HomeViewModel homeViewModel;

    @Inject
    public DnsManager vpnManager;
    @Inject
    public Gson gson;
    /**
     * Presenter for the saved entry list, created lazily by getViewModel and scoped to this
     * fragment through ViewModelProviders, so it outlives view recreation.
     */
    public DnsPresenter viewModel;
    public Button startButton;
    public TextView statusView;
    public TextView firstDnsView;
    public TextView secondDnsView;
    public RecyclerView dnsListView;
    public HomeDnsAdapter adapter;
    /**
     * True only while showConnected's "Tap to switch" state is displayed; the start button then
     * treats a press as a new start rather than a stop.
     */
    public boolean connected;
    /**
     * Server last started or confirmed as connecting; each new selection is compared against it to
     * detect a switch.
     */
    public DnsResult selectedServer;
    /**
     * Copy of the latest HomeViewModel state, kept so the click and selection handlers can read it
     * synchronously.
     */
    public int state;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Injection must finish before any use of homeViewModel, vpnManager or gson below;
        // ListenerModule and ViewModelHolder are given this fragment.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.setAppComponent(DNSChangerApp.getSettings());
        builder.setListenerModule(new ListenerModule(this));
        builder.setViewModelModule(new ViewModelHolder(this));
        builder.build().injectConnectFragment(this);

        final View root = inflater.inflate(R.layout.fragment_connect, container, false);

        startButton = root.findViewById(R.id.btStart);

        statusView = root.findViewById(R.id.tvStatus);
        firstDnsView = root.findViewById(R.id.tvFirstDns);
        secondDnsView = root.findViewById(R.id.tvSecondDns);
        dnsListView = root.findViewById(R.id.rcDnsList);

        // Initialize the LayoutManager for the RecyclerView
        dnsListView.setLayoutManager(new LinearLayoutManager(getContext()));

        homeViewModel.getPingText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String pingText) {
                statusView.setText(pingText);
            }
        });

        viewModel = getViewModel();
        viewModel.bindItems();
        viewModel.getItems().observe(getViewLifecycleOwner(), new Observer<List<DnsEntry>>() {
            @Override
            public void onChanged(List<DnsEntry> dnsEntries) {
                // The adapter is created once per view and then refreshed in place.
                if (adapter == null) {
                    adapter = new HomeDnsAdapter();
                    adapter.setItems(dnsEntries);
                    adapter.setListener(ConnectFragment.this);
                    dnsListView.setAdapter(adapter);
                } else {
                    adapter.setItems(dnsEntries);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Any state other than STATE_CONNECTING resets the screen to the disconnected look, which
        // also blanks both DNS views to 0.0.0.0.
        homeViewModel.getState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer newState) {
                state = newState;
                if (state == HomeViewModel.STATE_CONNECTING) {
                    showConnecting();
                } else {
                    showDisconnected();
                }
            }
        });

        homeViewModel.getSelectedServer().observe(getViewLifecycleOwner(), new Observer<DnsResult>() {
            @Override public void onChanged(DnsResult dnsResult) {
                if (dnsResult != null) {
                    // Compares against the server last stored by setSelectedServer. While
                    // connecting, a different server shows "Tap to switch". When nothing has been
                    // stored yet this returns false, so the first server goes through the state
                    // branch, and it is stored only while connecting.
                    if (state == HomeViewModel.STATE_CONNECTING && isServerChanged(selectedServer, dnsResult)) {
                        showConnected();
                    } else {
                        if (state == HomeViewModel.STATE_CONNECTING) {
                            setSelectedServer(dnsResult);
                            showConnecting();
                        } else {
                            showDisconnected();
                        }
                    }
                    firstDnsView.setText(dnsResult.getDns1());
                    secondDnsView.setText(dnsResult.getDns2());
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts when disconnected, or when "Tap to switch" is showing so the new
                // selection replaces the running one. In the plain connecting state the button
                // stops the VPN.
                if (state == HomeViewModel.STATE_DISCONNECTED || isConnected()) {
                    startVpn();
                } else {
                    stopVpnIfRunning();
                }
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen re-syncs the VPN state and re-reads the
        // server list asset.
        loadDnsServers();
        viewModel.loadItems();
    }

    public void loadDnsServers() {
        // Resume the VPN if it is already running
        if (vpnManager.isRunning()) {
            vpnManager.resume();
        } else {
            showDisconnected();
        }
        try {
            // Load the JSON file from assets
            InputStream is = getContext().getAssets().open("dns_servers.json");
            // The buffer is sized from available() and filled by one read(); the whole asset is
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            // Parse the JSON data into a DnsServerList, the wrapper for the list of servers in the JSON file
            DnsServerList serverList = gson.fromJson(json, DnsServerList.class);
            homeViewModel.setServers(serverList.getServers());
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and the server list in HomeViewModel
            // keeps its previous value.
            e.printStackTrace();
        }
    }

    public final DnsPresenter createViewModel() {
        return ViewModelProviders.of(this).get(DnsPresenter.class);
    }


    /**
     * Lazy, so onSharedPreferenceChanged can reach the presenter even before any view has been
     * created.
     */
    public DnsPresenter getViewModel() {
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        return viewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Applies the stored locale as the fragment attaches; the cast requires the host activity
        // to be a MainActivity.
        LocaleManager.getInstance(context, ((MainActivity) getActivity()).getLocaleCodes()).applyLocale();
    }

    @Override
    public void onResultCode(int code, DnsResult result) {
        // LiveData setValue must run on the main thread, so the update is posted to the UI thread.
        // With no activity attached, the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null result keeps the current selection but still updates the state.
                        if (result != null) {
                            homeViewModel.setSelectedServer(result);
                        }
                        // Any code other than STATE_CONNECTING is treated as disconnected.
                        if (code == HomeViewModel.STATE_CONNECTING) {
                            homeViewModel.setConnectingState();
                        } else {
                            homeViewModel.setDisconnectedState();
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

    }

    @Override
    public void onItemAction(int position, DnsEntry entry, View view) {
        // Tapping a row only selects the server; the VPN is started separately through the start
        // button.
        DnsResult result = new DnsResult();
        result.setName(entry.getName());
        result.setDns1(entry.getDns1());
        result.setDns2(entry.getDns2());
        homeViewModel.setSelectedServer(result);
    }

    @Override
    public void onResult(DnsResult result) {
        // The server is set before the state, so the selection observer runs while the old state
        // is still in place, and then the state observer switches to the connecting look.
        homeViewModel.setSelectedServer(result);
        homeViewModel.setConnectingState();
    }

    public boolean isConnected() {
        return connected;
    }

    public void stopVpnIfRunning() {
        // Stopping is skipped when DnsManager reports no running session.
        if (vpnManager.isRunning()) {
            vpnManager.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // The views, adapter, vpnManager and homeViewModel stay null until the next onCreateView
        // inflates, injects and attaches them again.
        super.onDestroyView();
        // Release any references to the View to avoid memory leaks.
        if (startButton != null) {
            startButton.setOnClickListener(null);
        }
        if (dnsListView != null) {
            dnsListView.setAdapter(null);
            dnsListView.setLayoutManager(null);
        }
        if (vpnManager != null) {
            vpnManager.release();
        }
        startButton = null;
        statusView = null;
        firstDnsView = null;
        secondDnsView = null;
        dnsListView = null;
        adapter = null;
        vpnManager = null;
        homeViewModel = null;
    }

    /**
     * Shown when a different server is picked while connecting. Setting connected to true makes
     * the next press restart with the new server instead of stopping.
     */
    public final void showConnected() {
        connected = true;
        startButton.setText("Tap to switch");
        startButton.setBackgroundResource(R.drawable.button_orange);
        statusView.setText(getString(R.string.connected_status_text));
        statusView.setTextColor(Color.RED);
    }

    /**
     * Active-session look; connected is false, so the next button press stops the VPN.
     */
    public final void showConnecting() {
        connected = false;
        startButton.setText(R.string.stop);
        statusView.setText(getString(R.string.connected_status_text));
        startButton.setBackgroundResource(R.drawable.button_red);
        statusView.setTextColor(Color.GREEN);
    }

    /**
     * Resets both DNS views, so callers that want the addresses shown must write them afterwards.
     */
    public final void showDisconnected() {
        connected = false;
        startButton.setText(R.string.start);
        startButton.setBackgroundResource(R.drawable.button_blue);
        firstDnsView.setText("0.0.0.0");
        secondDnsView.setText("0.0.0.0");
        statusView.setText(getString(R.string.disconnect_status_text));
        statusView.setTextColor(Color.RED);
    }

    public void startVpn() {
        if (validateDnsInputs()) {
            // VpnService.prepare returns an Intent only when VPN permission has not been granted
            // yet. A null result means permission is already granted, so the result handler is
            // called directly with RESULT_OK.
            Intent intent = VpnService.prepare(getContext());
            if (intent != null) {
                startActivityForResult(intent, 21);
            } else {
                onActivityResult(21, Activity.RESULT_OK, null);
            }
        }
    }

    public final boolean validateDnsInputs() {
        boolean isValid = true;
        firstDnsView.setError(null);
        secondDnsView.setError(null);

        if (!AppConfig.ipAddressPattern.matcher(firstDnsView.getText()).matches()) {
            firstDnsView.setError(getString(R.string.enter_valid_dns));
            isValid = false;
        }
        if (!AppConfig.ipAddressPattern.matcher(secondDnsView.getText()).matches()) {
            secondDnsView.setError(getString(R.string.enter_valid_dns));
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. On approval the VPN starts with the view model's
        // current server, and that server is stored for later switch detection.
        if (resultCode == Activity.RESULT_OK) {
            vpnManager.start(homeViewModel.getSelectedServer().getValue());
            setSelectedServer(homeViewModel.getSelectedServer().getValue());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any preference change reloads the saved entries, whatever the key.
        getViewModel().loadItems();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the listener stays registered across
        // view recreation.
        DNSChangerApp.getSettings().getAppInfo().registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DNSChangerApp.getSettings().getAppInfo().unregisterListener(this);
    }

    /**
     * Also highlights the server in the list once the adapter exists; before the first list
     * update, only the field is stored.
     */
    public final void setSelectedServer(DnsResult selectedServer) {
        this.selectedServer = selectedServer;
        if (adapter != null) {
            adapter.setSelected(selectedServer);
        }
    }

    public static boolean isServerChanged(DnsResult oldServer, DnsResult newServer) {
        if (oldServer == null && newServer == null) {
            return false;
        } else if (oldServer != null && newServer != null) {
            if (oldServer.getDns1() != null && newServer.getDns1() != null) {
                if (!oldServer.getDns1().equals(newServer.getDns1()) ||
                        !oldServer.getDns2().equals(newServer.getDns2())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Both servers are non-null here but at least one dns1 is null, so this always
                // yields true.
                return oldServer != null;
            }
        } else {
            return oldServer != null;
        }
    }

    /**
     * Unlike isServerChanged, a null on either side means "not the same", so two nulls give false
     * here.
     */
    public static boolean isSameServer(DnsResult dnsA, DnsResult dnsB) {
        if (dnsA == null || dnsB == null) {
            return false;
        }
        return !isServerChanged(dnsA, dnsB);
    }


}
