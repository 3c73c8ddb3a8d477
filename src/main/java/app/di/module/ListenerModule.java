/*
 * Holds one ResultListener passed in at construction and returns that same object from every
 * provideListener call.
 */
package app.di.module;

import app.settings.listener.ResultListener;

public class ListenerModule {

    public ResultListener listener;

    public ListenerModule(ResultListener listener) {
        this.listener = listener;
    }

    public ResultListener provideListener() {
        return listener;
    }
}
