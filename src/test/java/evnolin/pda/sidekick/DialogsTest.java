/*
 * Checks that the app's dialog fragments hand their dialog, or their content view, to a managed
 * peer. Each test first registers a constructor with TypeManager under the fragment's managed type
 * name. Creating the fragment then builds a DialogPeer and stores it in peer. The test shows the
 * fragment and checks that what is on screen is the object the peer built. Each new activation
 * overwrites peer, so every assertion reads the peer of the fragment created just before it.
 */
package evnolin.pda.sidekick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import evnolin.pda.sidekick.screens.dialogs.DialogFactory;
import evnolin.pda.sidekick.screens.dialogs.JobFilterDialog;
import evnolin.pda.sidekick.screens.dialogs.JobFilterSelectionDialog;
import evnolin.pda.sidekick.screens.dialogs.JobSelectionDialog;
import evnolin.pda.sidekick.screens.dialogs.JobSortDialog;
import evnolin.pda.sidekick.screens.dialogs.StockSelectionSearchDialog;
import evnolin.pda.sidekick.screens.fragments.DatePickerFragment;
import mono.android.TypeManager;

/** Dialog fragments shown through the FragmentManager show what their peers build. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/** A managed dialog type: it builds a titled dialog, or a content view, or a date picker. */
	public static class DialogPeer {
		/**
		 * The Java fragment the peer serves. The cast in the constructor means the registered type
		 * must be a DialogFragment, or activation fails with ClassCastException.
		 */
		final DialogFragment self;
		/**
		 * Holds a Dialog from onCreateDialog or a View from onCreateView, whichever the fragment
		 * asked for last, so the tests can compare identities.
		 */
		Object built;
		List<Integer> picked;

		DialogPeer(Object self) {
			this.self = (DialogFragment) self;
		}

		/**
		 * DatePickerFragment is passed as the picker's date listener, so a picked date goes back
		 * through the fragment to onDateSet here. Months are zero-based, so 2 opens the picker on
		 * 14 March.
		 */
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			if (self instanceof DatePickerFragment) {
				built = new DatePickerDialog(self.getActivity(), (DatePickerFragment) self, 2026, 2, 14);
			} else {
				// Titling the dialog with the fragment's simple class name gives each of the four
				// dialog types a different dialog.
				built = new AlertDialog.Builder(self.getActivity()).setTitle(self.getClass().getSimpleName()).create();
			}
			return (Dialog) built;
		}

		/**
		 * Used by the fragments that supply only a content view. The DialogFragment puts this view
		 * inside its own default dialog.
		 */
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView view = new TextView(inflater.getContext());
			view.setText(self.getClass().getSimpleName());
			built = view;
			return view;
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {
			picked = Arrays.asList(year, month, day);
		}
	}

	/**
	 * The peer of the most recently constructed managed fragment. It is replaced on every
	 * activation.
	 */
	private DialogPeer peer;
	private FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

	/**
	 * Shows the fragment and returns its dialog after asserting that the dialog is showing.
	 */
	private Dialog show(DialogFragment fragment) {
		fragment.show(activity.getSupportFragmentManager(), "dialog");
		// FragmentManager commits the show transaction asynchronously, so without idling the main
		// looper getDialog() would still be null.
		ShadowLooper.idleMainLooper();
		assertTrue(fragment.getDialog().isShowing());
		return fragment.getDialog();
	}

	@Test
	public void dialogsShowWhatTheirPeersBuild() {
		for (String type : new String[]{"DialogFactory", "JobFilterDialog", "JobFilterSelectionDialog", "JobSortDialog",
				"JobSelectionDialog", "StockSelectionSearchDialog"}) {
			// Registers all six dialog types up front; only the one whose instance is being
			// constructed gets activated.
			TypeManager.registerType("EvnoLin.Pda.Sidekick.Screens.Dialogs." + type, (self, args) -> peer = new DialogPeer(self));
		}
		for (Supplier<DialogFragment> create : Arrays.<Supplier<DialogFragment>>asList(DialogFactory::new,
				JobFilterDialog::new, JobFilterSelectionDialog::new, JobSortDialog::new)) {
			// assertSame proves the fragment shows the peer's AlertDialog itself, not a copy or a
			// default dialog.
			assertSame(show(create.get()), peer.built);
		}
		for (Supplier<DialogFragment> create : Arrays.<Supplier<DialogFragment>>asList(JobSelectionDialog::new,
				StockSelectionSearchDialog::new)) {
			Dialog dialog = show(create.get());
			// The peer's TextView sits in the dialog's window, so walking up from it reaches that
			// window's decor view.
			assertSame(dialog.getWindow().getDecorView(), ((View) peer.built).getRootView());
		}
	}

	@Test
	public void thePickedDateReachesThePeerAsPicked() {
		TypeManager.registerType("EvnoLin.Pda.Sidekick.Screens.Fragments.DatePickerFragment", (self, args) -> peer = new DialogPeer(self));
		DatePickerDialog dialog = (DatePickerDialog) show(new DatePickerFragment());
		assertSame(peer.built, dialog);
		// Moves the picker to 31 December (month 11), then presses OK.
		dialog.updateDate(2026, 11, 31);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click is handled through a posted message, so the looper must run before
		// onDateSet reaches the peer.
		ShadowLooper.idleMainLooper();
		// The month arrives as 11, exactly as set, with no one-based adjustment along the way.
		assertEquals(Arrays.asList(2026, 11, 31), peer.picked);
	}
}
