/*
 * Supplies the three pages of MainActivity's pager: DnsFragment at 0, ConnectFragment at 1 and
 * SettingsFragment at 2, and any other position also gets a SettingsFragment. These indices must
 * stay in step with the icon and navigation handlers in MainActivity.
 */
package app.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dns.list.DnsFragment;
import app.dns.settings.SettingsFragment;
import app.home.ConnectFragment;

public class TabPagerAdapter extends FragmentPagerAdapter
{
    public TabPagerAdapter(Context context, FragmentManager fragmentManager)
    {
        super(fragmentManager);
    }

    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Every page gets the same title.
        return "Tab";
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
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
