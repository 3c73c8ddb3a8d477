/*
 * Static setters that assign DnsModel's context, Gson and preferences fields from outside the
 * class, one field per method.
 */
package app.dns.list;

import android.content.Context;

import com.google.gson.Gson;

import app.main.AppPreferences;

public final class DnsModelInjector {

  public static void setContext(DnsModel instance, Context context) {
    instance.context = context;
  }

  public static void setGson(DnsModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void setPreferences(DnsModel instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

}
