/*
 * Keeps the fragment that owns the HomeViewModel. Each lookup goes through ViewModelProviders,
 * which returns the existing view model for that owner when one exists.
 */
package app.di.module;

import androidx.lifecycle.ViewModelProviders;

import app.home.ConnectFragment;
import app.home.HomeViewModel;

public class ViewModelHolder {

    public ConnectFragment owner;

    public ViewModelHolder(ConnectFragment owner) {
        this.owner = owner;
    }

    public HomeViewModel getMainViewModel() {
        return ViewModelProviders.of(owner).get(HomeViewModel.class);
    }
}
