/*
 * Supplies the two ViewPager2 pages hosted in a fragment: position 0 builds a new AuthFragment and
 * any other position a new RegisterFrag.
 */
package com.dravonor.login;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dravonor.login.page.AuthFragment;
import com.dravonor.login.page.RegisterFrag;

public class PageAdapter extends FragmentStateAdapter {

    public PageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new AuthFragment();
        } else {
            return new RegisterFrag();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 2, so createFragment only ever receives positions 0 and 1.
        return 2;
    }
}
