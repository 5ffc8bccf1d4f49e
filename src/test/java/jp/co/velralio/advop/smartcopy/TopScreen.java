package jp.co.velralio.advop.smartcopy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import jp.co.velralio.advop.smartapp.application.PersonalizeManager;
import jp.co.velralio.advop.smartapp.application.SmartAppJobs;
import jp.co.velralio.advop.smartcopy.application.SmartCopyService;
import jp.co.velralio.advop.smartcopy.ui.CopyProcessingFragment;
import jp.co.velralio.advop.smartcopy.ui.MainActivity;
import jp.co.velralio.advop.ssdk.function.copy.impl.service.FunctionMessageDispatcher;
import standin.rest.RestStandIn;
import standin.sdk.SdkServiceStandIn;

/**
 * Starts the app as the start command does: the copier's stand-ins (stubs/), SmartCopyService bound
 * to MainActivity, and the main looper idled until the top screen shows its icons.
 */
public class TopScreen {

	public final RestStandIn rest;
	public final SdkServiceStandIn sdk;
	/**
	 * Kept so that stop can drive pause, stop and destroy; activity caches controller.get() once,
	 * at construction.
	 */
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/**
	 * Only stop uses the service, to destroy it and to reach its command thread.
	 */
	private final ServiceController<SmartCopyService> service;

	private TopScreen(RestStandIn rest, SdkServiceStandIn sdk, ServiceController<SmartCopyService> service,
			ActivityController<MainActivity> controller) {
		this.rest = rest;
		this.sdk = sdk;
		this.service = service;
		this.controller = controller;
		this.activity = controller.get();
	}

	/** Starts the stand-ins and MainActivity, and waits (at most 60 s) for the icons of the top screen. */
	public static TopScreen start() throws Exception {
		// The app builds its icon layout once per process; each start here is a new panel.
		ReflectionHelpers.setStaticField(PersonalizeManager.class, "mPersonalizeManager", null);
		// Its job-event dispatcher too: a job that an earlier panel left unended would keep it from
		// subscribing to the job events of the new panel's copier.
		ReflectionHelpers.setStaticField(FunctionMessageDispatcher.class, "mInstance",
				ReflectionHelpers.callConstructor(FunctionMessageDispatcher.class));
		RestStandIn rest = RestStandIn.start();
		Application application = RuntimeEnvironment.getApplication();
		SdkServiceStandIn sdk = SdkServiceStandIn.install(application);
		// Robolectric's bindService creates no service: the service is built here and its binder handed on.
		ServiceController<SmartCopyService> service = Robolectric.buildService(SmartCopyService.class).create();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, SmartCopyService.class),
				service.get().onBind(new Intent(application, SmartCopyService.class)));
		// As on the panel, unbinding does not call onServiceDisconnected (Robolectric's default does).
		shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
		// setup() takes MainActivity through create, start and resume. Its bind then receives the
		// binder registered above.
		TopScreen screen = new TopScreen(rest, sdk, service, Robolectric.buildActivity(MainActivity.class).setup());
		// The condition tests for null first because the icon container may not be inflated yet.
		// The 60000 ms limit is wall-clock time.
		if (!screen.idleUntil(() -> screen.icons() != null && screen.icons().getChildCount() > 0, 60000)) {
			throw new AssertionError("the top screen showed no icons within 60 s");
		}
		return screen;
	}

	/** The container of the top screen's icons. */
	public ViewGroup icons() {
		return (ViewGroup) activity.findViewById(R.id.main_panel_container);
	}

	/** Runs the main looper's work, as the panel would, until the condition holds or the time is up. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		// The deadline is wall-clock time. idle() runs only the tasks already due, without moving
		// the looper's clock, and the 20 ms sleep lets other threads post work. At least one idle
		// and one check always happen, even with a zero limit.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/** Runs the main looper with its clock moving on (animations end, touch locks lift) until the condition holds. */
	public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Each pass moves the looper's clock 50 ms, so delayed posts come due however little
			// real time passes. Only the wall-clock limit ends the loop.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
	}

	/** Runs the panel, its clock moving, until the job has ended: jobs idle, no processing screen, touches taken. */
	public boolean awaitIdle() throws InterruptedException {
		// All three must hold in the same pass, within 30 s of wall-clock time.
		return runUntil(() -> activity.getCopyService().getJobs().getJobsState() == SmartAppJobs.JobsState.IDLING
				&& shown(CopyProcessingFragment.class) == null && activity.isTouchable(), 30000);
	}

	/** Presses Complete on the 2-line message of a scan that waits for more originals, once it takes touches. */
	public boolean complete() throws InterruptedException {
		// The one-element array lets the lambda hand out the view it found. Because &&
		// short-circuits, performClick runs only when runUntil returned true; otherwise the result
		// is false after 10 s.
		View[] key = new View[1];
		return runUntil(() -> (key[0] = activity.findViewById(R.id.msg_action_button)) != null && key[0].isShown()
				&& key[0].isEnabled() && activity.isTouchable(), 10000) && key[0].performClick();
	}

	/** The fragment of this class whose view is shown, in any fragment manager, or null. */
	@SuppressWarnings("unchecked")
	public <T extends Fragment> T shown(Class<T> type) {
		// Breadth-first search over one growing list: each visited fragment's child fragments are
		// appended, and the loop re-reads size(), so nested managers are searched without
		// recursion.
		List<Fragment> fragments = new ArrayList<Fragment>(activity.getFragmentManager().getFragments());
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
				return (T) fragment;
			}
			fragments.addAll(fragment.getChildFragmentManager().getFragments());
		}
		return null;
	}

	/** The first visible text view that shows this text, or null. */
	public static View findText(View view, String text) {
		// Depth-first, parent before children. Only the view's own visibility is tested, not its
		// ancestors', so a visible child of a hidden group can still match.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
				&& view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The innermost shown view that matches, in the order of the views. */
	public static View find(View view, Predicate<View> key) {
		// A subtree that is not shown is skipped whole. Children are tried before their parent, so
		// the deepest match wins over a matching container.
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return key.test(view) ? view : null;
	}

	/** The text of the last toast (the app's toasts carry their own view). */
	public static String toast() {
		// Returns null before any toast has been shown; otherwise it reads the toast's own view by
		// R.id.toast_text.
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** The texts that the screen shows, in the order of its views. */
	public List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A view that is not VISIBLE drops its whole subtree. Empty texts are skipped, and a
		// group's own text comes before its children's.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Draws the whole window at the panel's size into a PNG file. */
	public void writePng(File file, int width, int height) throws IOException {
		// EXACTLY specs force the decor view to width x height, so the drawing fills the bitmap
		// whatever size the configured display has.
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// getAbsoluteFile makes sure a relative path such as target/top-screen.png has a parent,
		// and mkdirs creates any missing folders. PNG compression ignores the quality value.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the panel, and the service, whose dispatcher the process keeps for the next start. */
	public void stop() {
		// The activity is ended before the service is destroyed.
		controller.pause().stop().destroy();
		// The command thread is fetched before destroy so that it can still be joined afterwards.
		HandlerThread commands = ReflectionHelpers.getField(service.get(), "mCommandExecutor");
		service.destroy();
		// The command under way ends with this panel, against its own stand-ins; the looper reset
		// after the test drops its completion, as the end of the panel's process would.
		try {
			// Waits up to 10 s. On interruption the flag is set again, so the caller can still see
			// it.
			commands.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		rest.stop();
	}
}
