/*
 * Starts the app with TopScreen and prints every visible text of the window in view order between
 * two marker lines. It then draws the window to a PNG and stops the app.
 */
package jp.co.velralio.advop.smartcopy;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): shows the top screen under Robolectric with the copier's stand-ins,
 * prints the texts it shows and writes a PNG of it (-Dstart.png, default target/top-screen.png).
 * Not a test: surefire runs it only when named with -Dtest=TopScreenStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class TopScreenStart {

	@Test
	public void start() throws Exception {
		TopScreen screen = TopScreen.start();
		System.out.println("== top screen ==");
		for (String text : screen.texts(screen.activity.getWindow().getDecorView())) {
			System.out.println(text);
		}
		// The start.png system property overrides the path; a relative path resolves against the
		// working directory.
		File png = new File(System.getProperty("start.png", "target/top-screen.png"));
		// 1024x600 pixels matches the w1024dp-h600dp qualifier, since 1 dp is 1 px at mdpi.
		screen.writePng(png, 1024, 600);
		System.out.println("== screen drawn to " + png.getAbsolutePath());
		screen.stop();
	}
}
