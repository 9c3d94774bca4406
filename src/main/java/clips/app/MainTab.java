/*
 * Loads the saved lists once, then shows the three pages through a ViewPager whose adapter is
 * bound to this activity's support fragment manager.
 */
package clips.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import clips.app.GUI.ViewPagerAdapter;

/**
 * The launcher activity: the Clipboard, Snippets and Options pages in a ViewPager.
 */
public class MainTab extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Here or in ClipsServices.onCreate, whichever runs first; otherwise, with the service off,
		// the pages would show nothing and the next save would overwrite the files.
		Res.loadOnce(getCacheDir());

		// The layout has to be set before findViewById can find the pager.
		setContentView(R.layout.activity_main_tab);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
	}
}
