/*
 * Checks that two fragments run their lifecycle, options menu, activity results and saved state in
 * a FragmentPeer. Each registered constructor appends its new peer to peers. peers.get(0) is
 * therefore the fragment the test adds, and peers.get(1) is the one that is recreated from saved
 * state. The peer calls callBase in the callbacks where the support Fragment requires its own
 * implementation to run.
 */
package evnolin.pda.sidekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import evnolin.pda.sidekick.screens.fragments.CapturePhotos;
import evnolin.pda.sidekick.screens.fragments.EngineerCommentFragment;
import mono.android.TypeManager;

/** Fragments whose lifecycle, menu, results and state run in their managed peers. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

	/** A managed fragment type: it logs each callback, and calls the Java base where Android needs it. */
	public static class FragmentPeer {
		final Fragment self;
		final Object[] args;
		/**
		 * Callback names in call order, so the tests can assert both which callbacks reached the
		 * peer and in what sequence.
		 */
		final List<String> calls = new ArrayList<>();
		View view;
		Bundle created;
		/**
		 * The data Intent of the last activity result. It is null when the result carries no data.
		 */
		Intent result;

		FragmentPeer(Object self, Object[] args) {
			this.self = (Fragment) self;
			this.args = args;
		}

		/**
		 * The support FragmentManager checks that Fragment's own onAttach, onCreate and onResume
		 * ran and throws SuperNotCalledException otherwise. callBase runs them without dispatching
		 * back into the peer.
		 */
		public void onAttach(Activity activity) {
			calls.add("attach");
			TypeManager.callBase(self, "onAttach", activity);
		}

		public void onCreate(Bundle savedInstanceState) {
			calls.add("create");
			created = savedInstanceState;
			TypeManager.callBase(self, "onCreate", savedInstanceState);
			// Called after the base onCreate. Without it the activity never asks this fragment for
			// menu items, so onCreateOptionsMenu would not run.
			self.setHasOptionsMenu(true);
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			calls.add("create view");
			view = new TextView(inflater.getContext());
			return view;
		}

		public void onViewCreated(View view, Bundle savedInstanceState) {
			calls.add("view created");
			// self must implement OnGlobalLayoutListener or this cast throws. Once the view is
			// laid out, the listener reaches onGlobalLayout and adds "layout".
			view.getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) self);
		}

		public void onResume() {
			calls.add("resume");
			TypeManager.callBase(self, "onResume");
		}

		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			// Item id 1 is the id that onOptionsItemSelected reports as handled.
			menu.add(0, 1, 0, "Take photo");
		}

		public boolean onOptionsItemSelected(MenuItem item) {
			// Starts the capture with request code 5 for any item. It returns true only for item
			// 1.
			self.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 5);
			return item.getItemId() == 1;
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("result " + requestCode + " " + resultCode);
			result = data;
		}

		public void onSaveInstanceState(Bundle outState) {
			// Writes the key that the restore assertions read back from the bundle given to a
			// recreated fragment's onCreate.
			outState.putString("photo", "meter.jpg");
		}

		public void onGlobalLayout() {
			calls.add("layout");
		}
	}

	/**
	 * Peers in activation order, shared by the registered constructor and the assertions.
	 */
	private final List<FragmentPeer> peers = new ArrayList<>();

	private void register(String type) {
		TypeManager.registerType("EvnoLin.Pda.Sidekick.Screens.Fragments." + type, (self, args) -> {
			FragmentPeer peer = new FragmentPeer(self, args);
			peers.add(peer);
			return peer;
		});
	}

	private static void add(FragmentActivity activity, Fragment fragment) {
		// The fragment goes into android.R.id.content, so its view joins the activity's window.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// commit() is asynchronous; idling runs the transaction and the callbacks it triggers.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void capturePhotosRunsInItsPeer() {
		register("CapturePhotos");
		// The controller is kept so the activity's state can be saved after the menu steps.
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		add(activity, new CapturePhotos());
		FragmentPeer peer = peers.get(0);
		// Callbacks run in this order, with "layout" last, after resume, once the attached view
		// has been laid out.
		assertEquals(Arrays.asList("attach", "create", "create view", "view created", "resume", "layout"), peer.calls);
		assertTrue(peer.view.isAttachedToWindow());

		// PopupMenu serves only as a source of a real Menu to pass to the activity's menu
		// callbacks.
		Menu menu = new PopupMenu(activity, peer.view).getMenu();
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		// The activity routes item 1 to the fragment's onOptionsItemSelected, which starts the
		// capture activity.
		assertTrue(activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(1)));
		// FragmentActivity packs the fragment's index into the request code it passes on and
		// unpacks it here, so the peer still sees request code 5.
		shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
		// Index 6 is the entry after the six lifecycle entries; the menu callbacks log nothing.
		assertEquals("result 5 " + Activity.RESULT_CANCELED, peer.calls.get(6));
		assertNull(peer.result);

		Bundle saved = new Bundle();
		// Saving the activity makes the FragmentManager save each fragment, which calls the peer's
		// onSaveInstanceState.
		controller.saveInstanceState(saved);
		// Restoring recreates CapturePhotos, which activates a second peer. Its onCreate receives
		// the bundle holding "photo".
		Robolectric.buildActivity(FragmentActivity.class).setup(saved);
		assertEquals("meter.jpg", peers.get(1).created.getString("photo"));
	}

	@Test
	public void engineerCommentsReachThePeerBuiltWithTheirArguments() {
		register("EngineerCommentFragment");
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The constructor's arguments become the activation arguments, in the same order.
		EngineerCommentFragment comments = new EngineerCommentFragment(2, 42, true);
		add(activity, comments);
		FragmentPeer peer = peers.get(0);
		assertEquals(Arrays.asList(2, 42, true), Arrays.asList(peer.args));
		// Only these two callbacks reach this class's peer, so attach, resume and layout are
		// absent.
		assertEquals(Arrays.asList("create", "create view"), peer.calls);
		// Reaching the decor view from the peer's view shows that the view was placed in the
		// activity's window.
		assertSame(activity.getWindow().getDecorView(), peer.view.getRootView());

		// Android rebuilds the fragment with the no-argument constructor and hands it the saved state.
		EngineerCommentFragment again = new EngineerCommentFragment();
		// saveFragmentInstanceState captures the state that includes the peer's "photo" entry.
		// setInitialSavedState must be called before the fragment is added for onCreate to receive
		// it.
		again.setInitialSavedState(activity.getSupportFragmentManager().saveFragmentInstanceState(comments));
		add(activity, again);
		// Activation through the no-argument constructor passes an empty argument array.
		assertEquals(0, peers.get(1).args.length);
		assertEquals("meter.jpg", peers.get(1).created.getString("photo"));
	}
}
