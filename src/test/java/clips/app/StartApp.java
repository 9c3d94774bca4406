/*
 * Copies each -Dcopy text through a running ClipsServices first, and destroys the service before
 * MainTab starts. It then walks the pager and prints each page's view tree to standard output.
 */
package clips.app;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: runs MainTab under Robolectric, Android's host here, and prints what each page
 * shows as a swipe reaches it. Each text of -Dcopy="a|b" is first copied to the clipboard while
 * the capture service runs. Not a test; README.md gives the command.
 */
public class StartApp extends AppTest {

	@Test
	public void run() throws Exception {
		String copy = System.getProperty("copy", "");
		if (!copy.isEmpty()) {
			ServiceController<ClipsServices> service = Robolectric.buildService(ClipsServices.class).create();
			// split takes a regular expression, so the bar is escaped.
			for (String text : copy.split("\\|"))
				copy(text);
			service.destroy();
		}
		MainTab tab = start();
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		String[] titles = { "Clipboard", "Snippets", "Options" };
		for (int i = 0; i < titles.length; i++) {
			pager.setCurrentItem(i);
			idle();
			System.out.println("== " + titles[i] + " ==");
			print(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView(), "");
		}
	}

	/**
	 * Prints each TextView, adding the on or off state for checkable ones, and prints a spinner's
	 * selected item. It recurses into groups with a deeper indent; other views print nothing.
	 */
	private static void print(View view, String indent) {
		// The TextView and Spinner checks come before the ViewGroup one, since Spinner is itself a
		// ViewGroup and would otherwise be walked as one.
		if (view instanceof TextView)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
					+ (view instanceof Checkable ? " [" + (((Checkable) view).isChecked() ? "on" : "off") + "]" : ""));
		else if (view instanceof Spinner)
			System.out.println(indent + "Spinner: " + ((Spinner) view).getSelectedItem());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
