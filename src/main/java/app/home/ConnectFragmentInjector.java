/*
 * Static setters that write each injected field of ConnectFragment directly; calling one again
 * replaces the earlier instance.
 */
package app.home;

import com.google.gson.Gson;

import app.settings.vpn.DnsManager;

/**
 * The injector for {@link ConnectFragment}.
 */
public final class ConnectFragmentInjector {
    public static void injectGson(ConnectFragment connectFragment, Gson gson) {
        connectFragment.gson = gson;
    }

    public static void injectVpnManager(ConnectFragment connectFragment, DnsManager vpnManager) {
        connectFragment.vpnManager = vpnManager;
    }

    public static void injectHomeViewModel(ConnectFragment connectFragment, HomeViewModel homeViewModel) {
        connectFragment.homeViewModel = homeViewModel;
    }
}
