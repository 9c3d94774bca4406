/*
 * Supplies a ViewPager with three fragments, created once in the constructor, in page order
 * Clipboard, Snippets, Options.
 */
package clips.app.GUI;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import clips.app.Clipboard;
import clips.app.Options;
import clips.app.Snippets;

import java.util.ArrayList;

/**
 * Adapter class for ViewPager, FragmentPagerAdapter.
 * 
 * Add in the FragmentPagerAdapter all the Fragment that you need to move
 * around.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	// The container of the Fragment.
	ArrayList<Fragment> lFragment = new ArrayList<Fragment>();

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);

		lFragment.add(new Clipboard());
		lFragment.add(new Snippets());
		lFragment.add(new Options());
	}

	/**
	 * Returns the same instance on every call for a position; positions outside 0 to 2 throw from
	 * ArrayList.get.
	 */
	@Override
	public Fragment getItem(int position) {
		/*
		 * Get the fragment at this position
		 */
		return lFragment.get(position);
	}

	@Override
	public int getCount() {
		return lFragment.size();
	}

}
