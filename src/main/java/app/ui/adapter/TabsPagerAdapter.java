/*
 * Gives a pager one TabFragment per entry of titleIds, passing the position so the fragment
 * chooses its page. Each page is titled from the matching string resource, so the count and titles
 * both come from titleIds.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calsavia.butterflyphotoframes.R;
import com.calsavia.butterflyphotoframes.TabFragment;

/**
 * Home's two pages: "Photo Frames" (page 0) and "My Creations" (page 1).
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
	public Context context;
	public int[] titleIds = { R.string.tab_frames, R.string.tab_creations };

	public TabsPagerAdapter(Context context, FragmentManager fragmentManager) {
		// With this behaviour only the visible page is resumed, and off-screen pages stay merely
		// started.
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.context = context;
	}

	@Override
	public int getCount() {
		return titleIds.length;
	}

	@Override
	public Fragment getItem(int position) {
		return TabFragment.newInstance(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return context.getString(titleIds[position]);
	}
}
