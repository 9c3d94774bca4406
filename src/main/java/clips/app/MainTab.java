package clips.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import clips.app.GUI.ViewPagerAdapter;

import java.io.File;

/**
 * The launcher activity: the Clipboard, Snippets and Options pages in a ViewPager.
 */
public class MainTab extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded once per process, here or in ClipsServices.onCreate, whichever runs first.
		if (!Res.already_loaded) {
			Res.loader(new File(getCacheDir() + Res.file_ClipBoard), Res.ClipBoard);
			Res.loader(new File(getCacheDir() + Res.file_Snippets), Res.Snippets);
			Res.already_loaded = true;
		}

		setContentView(R.layout.activity_main_tab);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
	}
}
