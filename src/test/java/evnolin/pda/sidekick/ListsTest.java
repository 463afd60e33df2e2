/*
 * Checks that the app's list adapters get their rows, ids, view types and enabled state from a
 * RowsPeer, and that the row view holders activate with their row. Every adapter is shown in a
 * fresh ListView, and each row is checked and tapped. The view type and click assertions then show
 * which adapters forward which methods to the peer. Adapters that do not forward a method fall
 * back to BaseAdapter's defaults.
 */
package evnolin.pda.sidekick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import evnolin.pda.sidekick.adapters.JobListAdapter;
import evnolin.pda.sidekick.adapters.MainMenuAdapter;
import evnolin.pda.sidekick.adapters.MultiSelectAdapter;
import evnolin.pda.sidekick.adapters.QuestionListAdapter;
import evnolin.pda.sidekick.adapters.StockSelectionAdapter;
import evnolin.pda.sidekick.adapters.TaskListAdapter;
import evnolin.pda.sidekick.adapters.viewholders.JobListItemViewHolder;
import evnolin.pda.sidekick.adapters.viewholders.NotificationAdapter;
import evnolin.pda.sidekick.adapters.viewholders.NotificationListItemViewHolder;
import evnolin.pda.sidekick.adapters.viewholders.StockSelectionViewHolder;
import mono.android.TypeManager;

/** List adapters and their row view holders, answered by their managed peers. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/** A managed list type: three rows; row 0 a header of its own view type; row 1 disabled. */
	public static class RowsPeer {
		/**
		 * The activation arguments, kept so the test can check what a constructor passed on.
		 */
		final Object[] args;

		RowsPeer(Object[] args) {
			this.args = args;
		}

		public int getCount() {
			return 3;
		}

		public Object getItem(int position) {
			return "row " + position;
		}

		public long getItemId(int position) {
			// Ids are offset from positions so they cannot be mistaken for positions: row 2 has id
			// 102.
			return 100L + position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = new TextView(parent.getContext());
			row.setText("row " + position);
			// A fixed height makes the tap point easy to predict: the middle of a row is 20 pixels
			// below its top.
			row.setHeight(40);
			return row;
		}

		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * ListView fires no item click on a disabled row, so row 1 is missing from the clicks of
		 * any adapter that forwards isEnabled.
		 */
		public boolean isEnabled(int position) {
			return position != 1;
		}
	}

	@Test
	public void listViewsShowWhatTheManagedPeersAnswer() {
		// Peers in activation order; the two-argument MainMenuAdapter is constructed first, so its
		// peer is peers.get(0).
		List<RowsPeer> peers = new ArrayList<>();
		for (String type : new String[]{"JobListAdapter", "MainMenuAdapter", "MultiSelectAdapter", "QuestionListAdapter",
				"StockSelectionAdapter", "TaskListAdapter", "ViewHolders.NotificationAdapter"}) {
			TypeManager.registerType("EvnoLin.Pda.Sidekick.Adapters." + type, (self, args) -> {
				RowsPeer peer = new RowsPeer(args);
				peers.add(peer);
				return peer;
			});
		}
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainMenuAdapter menu = new MainMenuAdapter(activity, 3);
		// The activity and the count 3 reach the peer unchanged as the activation arguments.
		assertEquals(Arrays.asList(activity, 3), Arrays.asList(peers.get(0).args));
		// menu, already built, is included so that both MainMenuAdapter constructors are
		// exercised.
		for (BaseAdapter adapter : new BaseAdapter[]{new JobListAdapter(), new MainMenuAdapter(), menu,
				new MultiSelectAdapter(), new QuestionListAdapter(), new StockSelectionAdapter(), new TaskListAdapter(),
				new NotificationAdapter()}) {
			// Each adapter gets a new list with its own click log. setContentView replaces the
			// previous list.
			ListView list = new ListView(activity);
			List<Integer> clicked = new ArrayList<>();
			list.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
			activity.setContentView(list);
			list.setAdapter(adapter);
			// Layout runs on the looper; only then does the list have its three children.
			ShadowLooper.idleMainLooper();
			assertEquals(3, list.getChildCount());
			for (int i = 0; i < 3; i++) {
				assertEquals("row " + i, ((TextView) list.getChildAt(i)).getText().toString());
				assertEquals("row " + i, list.getItemAtPosition(i));
				assertEquals(100L + i, list.getItemIdAtPosition(i));
				// Taps every row, including disabled row 1, so that each adapter's click list
				// shows whether isEnabled was forwarded.
				tap(list, list.getChildAt(i));
			}
			boolean typed = adapter instanceof MainMenuAdapter;
			// Only MainMenuAdapter forwards the view-type methods. The others report BaseAdapter's
			// one type and type 0, while the peer gives row 2 type 1.
			assertEquals(typed ? 2 : 1, list.getAdapter().getViewTypeCount());
			assertEquals(typed ? 1 : 0, list.getAdapter().getItemViewType(2));
			// Only MultiSelectAdapter forwards isEnabled, so only its list skips row 1.
			assertEquals(adapter instanceof MultiSelectAdapter ? Arrays.asList(0, 2) : Arrays.asList(0, 1, 2), clicked);
		}
	}

	@Test
	public void rowViewHoldersActivateTheirPeerWithTheRowView() {
		List<Object> rows = new ArrayList<>();
		for (String type : new String[]{"JobListItemViewHolder", "NotificationListItemViewHolder", "StockSelectionViewHolder"}) {
			TypeManager.registerType("EvnoLin.Pda.Sidekick.Adapters.ViewHolders." + type, (self, args) -> {
				// Records the row each holder passes as its first activation argument.
				rows.add(args[0]);
				// A plain Object is a sufficient peer here, because no holder method is ever
				// dispatched to it.
				return new Object();
			});
		}
		View row = new View(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		new JobListItemViewHolder(row);
		new NotificationListItemViewHolder(row);
		new StockSelectionViewHolder(row);
		assertEquals(Arrays.asList(row, row, row), rows);
	}

	private static void tap(ListView list, View row) {
		// Taps the vertical middle of the row, at a fixed x of 10 inside the list.
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		// A down followed 10 ms later by an up at the same point counts as a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
		// ListView performs the click through a delayed callback. Idling a full second runs it
		// before the next row is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
