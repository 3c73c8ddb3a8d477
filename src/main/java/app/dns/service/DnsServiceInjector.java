/*
 * Static setters that assign a DNSService's cache, context, Gson and SharedPreferences fields from
 * outside the class. Each method writes exactly one field and does nothing else.
 */
package app.dns.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galbedex.dnschanger.service.DNSService;

import app.dns.core.settings.store.DnsStore;

public final class DnsServiceInjector {

    public static void setCache(DNSService instance, DnsStore cache) {
      instance.cache = cache;
    }

    public static void setContext(DNSService instance, Context context) {
      instance.context = context;
    }

    public static void setGson(DNSService instance, Gson gson) {
      instance.gson = gson;
    }

    public static void setPreferences(DNSService instance, SharedPreferences preferences) {
      instance.preferences = preferences;
    }

  }
