/*
 * Checks two rules every peer class keeps with the runtime. First, constructing an instance of
 * exactly JobListAdapter activates a peer and constructing a subclass does not. Second, the
 * references added for the GC bridge are kept in refList, duplicates included, until they are
 * cleared.
 */
package evnolin.pda.sidekick.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mono.android.TypeManager;

/** The rules that every peer class keeps with the runtime. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeRulesTest {

	@Test
	public void onlyAnInstanceOfExactlyTheClassActivatesAPeer() {
		List<Object> activated = new ArrayList<>();
		TypeManager.registerType("EvnoLin.Pda.Sidekick.Adapters.JobListAdapter", (self, args) -> {
			// Records each instance that activates, so the anonymous subclass's absence can be
			// shown.
			activated.add(self);
			return new Object();
		});
		JobListAdapter exact = new JobListAdapter();
		// The anonymous subclass's runtime class is not JobListAdapter, so its construction never
		// reaches the registered constructor.
		new JobListAdapter() {
		};
		assertEquals(Arrays.asList(exact), activated);
	}

	@Test
	public void referencesForTheGcBridgeStayUntilCleared() {
		TypeManager.registerType("EvnoLin.Pda.Sidekick.Adapters.JobListAdapter", (self, args) -> new Object());
		JobListAdapter adapter = new JobListAdapter();
		// Starts from an empty refList, so the equality below depends only on the two adds.
		adapter.monodroidClearReferences();
		Object reference = new Object();
		adapter.monodroidAddReference(reference);
		// Adding the same object twice keeps both entries, since refList is a list and not a set.
		adapter.monodroidAddReference(reference);
		assertEquals(Arrays.asList(reference, reference), adapter.refList);
		adapter.monodroidClearReferences();
		assertTrue(adapter.refList.isEmpty());
	}
}
