/*
 * Its static provideMainViewModel forwards to the holder's lookup, and the component calls that
 * method directly rather than get.
 */
package app.di.module;

import app.home.HomeViewModel;
import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<HomeViewModel> {
    @Override
    public HomeViewModel get() {
        return null;
    }

    public static HomeViewModel provideMainViewModel(ViewModelHolder viewModelHolder) {
        return viewModelHolder.getMainViewModel();
    }
}
