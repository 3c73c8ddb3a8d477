package app.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import d.m.d.n;
import d.m.d.s;

import app.dns.list.DnsFragment;
import app.dns.settings.SettingsFragment;
import app.home.ConnectFragment;

/**
 * Always three pages: index 0 is DnsFragment, 1 is ConnectFragment, 2 is SettingsFragment. Any
 * other index also gets SettingsFragment.
 */
public class TabPagerAdapter extends s
{
    public TabPagerAdapter(Context context, n n1)
    {
        super(n1);
    }

    @Override
    public int a()
    {
        return 3;
    }

    @Override
    public CharSequence a(int i)
    {
        return "Tab";
    }

    @Override
    public Fragment c(int i)
    {
        // Every call builds a new fragment instance.
        switch (i)
        {
        default:
            return new SettingsFragment();

        case 0:
            return new DnsFragment();

        case 1:
            return new ConnectFragment();

        case 2:
            return new SettingsFragment();
        }
    }

    public void releaseFragments()
    {
    }
}
