/*
 * Gives a BootReceiver its Gson instance by writing the field directly from a static setter.
 */
package app.dns.boot;

import com.google.gson.Gson;
import com.galbedex.dnschanger.receiver.BootReceiver;

public final class BootReceiverInjector {

    public static void setGson(BootReceiver instance, Gson gson) {
      instance.gson = gson;
    }

  }
