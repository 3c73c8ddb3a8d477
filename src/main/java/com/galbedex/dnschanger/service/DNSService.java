package com.galbedex.dnschanger.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.google.gson.Gson;
import com.galbedex.dnschanger.DNSChangerApp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import app.dns.core.settings.store.DnsStore;
import app.settings.bus.events.StopDnsEvent;
import app.settings.model.DnsResult;

/**
 * The VPN that sets the device's DNS servers. Started with a DnsResult under "DNSModelIntent", it
 * runs in the foreground and establishes an interface with a private address and the server's two
 * addresses as its DNS servers. It adds no route and reads nothing from the interface, so it sends
 * no traffic of its own, and none to the DNS addresses. Started again with another server, it
 * closes the old interface and builds a new one. It stops on StopDnsEvent. Its state goes to the
 * shared DnsStore (cache), which tells DnsManager's listener.
 */
public class DNSService extends VpnService {

    public static final String CHANNEL_ID = "dns_service";
    public static final int NOTIFICATION_ID = 1;
    /** Refresh period of the ping timestamp; DNSChangerMainConsentActivity allows 5 s. */
    public static final long PING_INTERVAL = 1000L;

    public DnsStore cache;
    public Context context;
    public Gson gson;
    public SharedPreferences preferences;

    public ParcelFileDescriptor vpnInterface;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ping = new Runnable() {
        @Override
        public void run() {
            writePing();
            handler.postDelayed(this, PING_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DNSChangerApp.getSettings().injectDnsService(this);
        DNSChangerApp.getSettings().getEventBus().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DnsResult server = intent == null ? null : (DnsResult) intent.getSerializableExtra("DNSModelIntent");
        // startForegroundService requires startForeground even when there is nothing to run.
        startForeground(NOTIFICATION_ID, createNotification(server));
        if (server == null) {
            stopDns();
        } else {
            startDns(server);
        }
        return START_NOT_STICKY;
    }

    /**
     * Builds and establishes the interface for the server, closing any previous one first. An
     * address the builder refuses stops the service.
     */
    public void startDns(DnsResult server) {
        closeInterface();
        try {
            Builder builder = new Builder();
            builder.setSession(server.getName());
            builder.addAddress(InetAddress.getByName("10.0.0.2"), 32);
            builder.addDnsServer(InetAddress.getByName(server.getFirstDns()));
            builder.addDnsServer(InetAddress.getByName(server.getSecondDns()));
            // Null when the VPN is not prepared (and always under Robolectric); the service still
            // counts as running, and closeInterface skips a null interface.
            vpnInterface = builder.establish();
        } catch (UnknownHostException | IllegalArgumentException e) {
            e.printStackTrace();
            stopDns();
            return;
        }
        preferences.edit().putString("dnsModel", gson.toJson(server)).apply();
        handler.removeCallbacks(ping);
        ping.run();
        cache.setConnected(server);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopDnsEvent(StopDnsEvent event) {
        stopDns();
    }

    /**
     * Closes the interface, ends the ping, reports STATE_DISCONNECTED, leaves the foreground and
     * stops the service.
     */
    public void stopDns() {
        shutDown();
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    public void shutDown() {
        closeInterface();
        handler.removeCallbacks(ping);
        if (cache.isRunning()) {
            cache.setDisconnected();
        }
    }

    public void closeInterface() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            vpnInterface = null;
        }
    }

    public void writePing() {
        preferences.edit().putLong("SERVICE_PING_PREFERENCE_KEY", System.currentTimeMillis()).apply();
    }

    public Notification createNotification(DnsResult server) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "DNS service",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("DNS connected")
                .setContentText(server == null ? "" : server.getFirstDns() + " " + server.getSecondDns())
                .setOngoing(true)
                .build();
    }

    /**
     * The system destroyed the service (or the VPN was revoked): the same clean-up as a stop.
     */
    @Override
    public void onDestroy() {
        DNSChangerApp.getSettings().getEventBus().unregister(this);
        shutDown();
        super.onDestroy();
    }
}
