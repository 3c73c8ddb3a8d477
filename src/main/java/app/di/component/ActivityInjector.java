/*
 * Contract for filling a ConnectFragment's injected members from one built component.
 */
package app.di.component;

import app.home.ConnectFragment;

public interface ActivityInjector {

    void injectConnectFragment(ConnectFragment connectFragment);

}
