package jp.co.velralio.advop.smartcopy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.velralio.advop.smartcopy.R;
import jp.co.velralio.advop.smartcopy.TopScreen;
import jp.co.velralio.advop.smartcopy.ui.TopFragment;

/** Group A of the jobs: the app starts and shows its top screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobsTest {

	private TopScreen screen;

	@Before
	public void start() throws Exception {
		screen = TopScreen.start();
	}

	@After
	public void stop() {
		screen.stop();
	}

	/** A1: the icons come in the default order of a full-colour copier, with the stand-in's values. */
	@Test
	public void launchShowsTopScreen() {
		TopFragment top = (TopFragment) screen.activity.getFragmentManager().findFragmentByTag("TopFragment");
		List<String> icons = new ArrayList<String>();
		for (int i = 0; i < screen.icons().getChildCount(); i++) {
			View icon = screen.icons().getChildAt(i);
			for (Fragment fragment : top.getChildFragmentManager().getFragments()) {
				if (fragment.getView() == icon) {
					icons.add(fragment.getClass().getSimpleName());
				}
			}
		}
		assertEquals(Arrays.asList("IconColorFragment", "IconMagnificationFragment", "IconCopiesFragment",
				"IconDensityFragment", "IconPaperTrayFragment", "IconDuplexFragment", "IconSheetCollateFragment",
				"IconStapleFragment", "IconPunchFragment"), icons.subList(0, 9));
		assertEquals("1", ((TextView) screen.icons().findViewById(R.id.txt_copies)).getText().toString());
		assertTrue(screen.activity.findViewById(R.id.btn_start).isEnabled());
	}
}
