/*
 * Checks that SmartAppActivity delivers a UI event only to the fragments whose getActions lists
 * its id, and that a fragment gets nothing once it has been removed. HostActivity supplies every
 * abstract member with the least possible body. ListeningFragment records each event it is handed,
 * so the test can count the deliveries.
 */
package jp.co.velralio.advop.smartapp.ui;

import static org.junit.Assert.assertEquals;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.velralio.advop.smartapp.application.SmartAppService;
import jp.co.velralio.advop.smartapp.common.GenericId;
import jp.co.velralio.advop.ssdk.function.common.SmartSDKApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmartSDKApplication.class)
public class UIEventDispatchTest {

	/** An event reaches the fragments that list it, and a fragment stops taking events once detached. */
	@Test
	public void eventReachesOnlyTheFragmentsThatListIt() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		ListeningFragment top = ListeningFragment.listening(UIEventId.UIEVENT_DISP_TOP);
		ListeningFragment other = ListeningFragment.listening(UIEventId.UIEVENT_DISP_OTHER);
		// commitNow attaches both fragments at once, so they are registered before the first
		// sendUIEvent; with a plain commit the transaction could still be pending.
		activity.getFragmentManager().beginTransaction().add(top, "top").add(other, "other").commitNow();

		activity.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_DISP_TOP, null));
		// Neither fragment lists UIEVENT_CLOSE_SCREEN, so it must reach no one; top's count of 1
		// and other's count of 0 below prove it was dropped.
		activity.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_CLOSE_SCREEN, null));
		assertEquals(1, top.received.size());
		assertEquals(UIEventId.UIEVENT_DISP_TOP, top.received.get(0).getAction());
		assertEquals(0, other.received.size());

		// DISP_TOP is sent again after removal and top still holds 1 event, so the removed
		// fragment no longer receives. other now gets DISP_OTHER, which brings it to 1.
		activity.getFragmentManager().beginTransaction().remove(top).commitNow();
		activity.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_DISP_TOP, null));
		activity.sendUIEvent(new UIEvent(activity, UIEventId.UIEVENT_DISP_OTHER, null));
		assertEquals(1, top.received.size());
		assertEquals(1, other.received.size());
	}

	public static class ListeningFragment extends SmartAppFragment {
		final List<UIEvent> received = new ArrayList<UIEvent>();

		static ListeningFragment listening(GenericId id) {
			ListeningFragment fragment = new ListeningFragment();
			// The id must be set here, before the fragment is added, because getActions reads this
			// field.
			fragment.action = id;
			return fragment;
		}

		GenericId action;

		@Override
		protected GenericId[] getActions() {
			// A one-element array: the fragment subscribes to exactly the id it was built with.
			return new GenericId[] { action };
		}

		@Override
		protected UIEventReceiver getActionReceiver(GenericId id) {
			// Each call returns a new receiver, but all of them append to the fragment's single
			// received list, so the list keeps the events in arrival order.
			return new UIEventReceiver() {
				@Override
				public void onReceiveUIEvent(UIEvent event) {
					received.add(event);
				}
			};
		}
	}

	/** The smallest host: the UI event hub of SmartAppActivity with no service behind it. */
	public static class HostActivity extends SmartAppActivity {
		@Override
		protected GenericId[] getActions() {
			// Null actions and a null receiver give the activity no handlers of its own; every
			// delivery checked here goes to the fragments.
			return null;
		}

		@Override
		protected UIEventReceiver getActionReceiver(GenericId action) {
			return null;
		}

		/**
		 * The menu, back-key and progress-bar hooks do nothing. isResume always reports true and
		 * getAppService returns null, because no service is bound.
		 */
		@Override public void lockOptionMenu(MenuLockReason reason) { }
		@Override public void unlockOptionMenu(MenuLockReason reason) { }
		@Override public void hideOptionMenu() { }
		@Override public void showOptionMenu() { }
		@Override public boolean isReseting() { return false; }
		@Override public boolean isEnableBackKey() { return false; }
		@Override public boolean isShowBackKey() { return false; }
		@Override public boolean isResume() { return true; }
		@Override public SmartAppService getAppService() { return null; }
		@Override public void showProcessbarLarge() { }
		@Override public void closeProcessbarLarge() { }
	}
}
