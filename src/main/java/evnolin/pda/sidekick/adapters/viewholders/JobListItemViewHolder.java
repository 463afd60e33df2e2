/*
 * Acts as a Java peer for a runtime view-holder type that has no Java-callable methods of its own,
 * so the empty method table registers the class but binds nothing. Either constructor activates
 * the runtime instance; the second passes the given View as its one argument. A reference list
 * keeps runtime-supplied objects reachable until it is cleared.
 */
package evnolin.pda.sidekick.adapters.viewholders;

import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class JobListItemViewHolder implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers this type with the Mono runtime
	static {
		// The table is empty because the class declares no native methods to bind.
		__md_methods = "";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.JobListItemViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				JobListItemViewHolder.class, __md_methods);
	}

	public JobListItemViewHolder()
	{
		if (getClass() == JobListItemViewHolder.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.JobListItemViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	public JobListItemViewHolder(View base)
	{
		// The View is not stored in a Java field; it reaches the runtime instance only through the
		// activation argument array, and the type string names that single View parameter.
		if (getClass() == JobListItemViewHolder.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.JobListItemViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.Views.View, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
					this, new Object[]{base});
		}
	}

	@Override
	public void monodroidAddReference(Object reference)
	{
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(reference);
	}

	@Override
	public void monodroidClearReferences()
	{
		if (refList != null) {
			refList.clear();
		}
	}
}
