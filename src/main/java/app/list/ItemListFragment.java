/*
 * Shows a ViewModel's item list in a RecyclerView. onCreateView inflates the layout, attaches the
 * lazily created adapter, has the ViewModel bind the store's LiveData, observes it for the view's
 * lifetime and, on a first start, asks for items to be loaded. Each LiveData change replaces the
 * adapter's list and redraws every row. onDestroyView removes the observer and drops the ViewModel
 * and observer references, while the adapter is kept for the next view. Subclasses customize
 * through the create and get hooks.
 */
package app.list;

import com.galbedex.dnschanger.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemListFragment<VM extends ListViewModel> extends Fragment {

    public VM viewModel;

    public RecyclerView recyclerView;

    public ItemAdapter adapter;

    public Observer observer;

    public ItemAdapter createAdapter() {
        return new ItemAdapter();
    }

    public Class getViewModelClass() {
        return ListViewModel.class;
    }

    public final VM createViewModel() {
        // ViewModelProviders scopes the ViewModel to this fragment, so the same instance comes
        // back after a configuration change or after onDestroyView clears the field.
        return (VM) ViewModelProviders.of(this).get(getViewModelClass());
    }

    public Observer createObserver() {
        return new Observer<List<Item>>() {
            @Override
            public void onChanged(List<Item> items) {
                System.out.println("Detected VM changed in " + ItemListFragment.this.getContext().getClass().getSimpleName());
                if (items != null && adapterOf(ItemListFragment.this) != null) {
                    adapterOf(ItemListFragment.this).setItems(items);
                    // A full refresh is needed because setItems swaps the whole list without
                    // reporting which rows changed.
                    adapterOf(ItemListFragment.this).notifyDataSetChanged();
                    System.out.println("Notify to adapter id " + adapterOf(ItemListFragment.this).hashCode());
                }
            }
        };
    }

    public static ItemAdapter adapterOf(ItemListFragment fragment) {
        return fragment.getAdapter();
    }

    public final ItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }

    public int getLayoutResId() {
        return R.layout.list_item_fragment;
    }

    public void requestItems() {
        getViewModel().loadItems();
    }

    public final Observer getObserver() {
        if (observer == null) {
            observer = createObserver();
        }
        return observer;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    public int getRecyclerViewId() {
        return R.id.listView;
    }

    public VM getViewModel() {
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        return viewModel;
    }

    public final void setupViewModel() {
        getViewModel().bindItems();
    }

    /**
     * setupViewModel must run first, because the ViewModel's getItems returns null until bindItems
     * has run.
     */
    public void observeItems() {
        getViewModel().getItems().observe(getViewLifecycleOwner(), getObserver());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        setupRecyclerView(view);
        setupViewModel();
        observeItems();

        // A saved state means the fragment is being recreated; the retained ViewModel's LiveData
        // still holds the list and redelivers it to the new observer, so no reload is requested.
        if (savedInstanceState == null) {
            requestItems();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The field was set by getObserver during observeItems, so the same observer is removed.
        getViewModel().getItems().removeObserver(observer);
        // Clearing these makes the next onCreateView fetch the ViewModel again and build a fresh
        // observer.
        viewModel = null;
        observer = null;
    }

    public void setupRecyclerView(View view) {
        recyclerView = view.findViewById(getRecyclerViewId());
        // The default layout manager is a vertical list in normal order.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(getAdapter());
    }
}
