/*
 * Gives a runtime view-holder type a Java peer with no behaviour beyond registration, activation
 * and reference tracking. Loading the class registers it with no methods to bind. Each constructor
 * activates the runtime object, and the View constructor forwards its argument. The reference list
 * pins runtime-supplied objects until cleared.
 */
package evnolin.pda.sidekick.adapters.viewholders;

import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class StockSelectionViewHolder implements IGCUserPeer
{
	static final String __md_methods;
	ArrayList refList;

	// Registers this type with the Mono runtime
	static {
		__md_methods = "";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.StockSelectionViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				StockSelectionViewHolder.class, __md_methods);
	}

	public StockSelectionViewHolder()
	{
		if (getClass() == StockSelectionViewHolder.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.StockSelectionViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	public StockSelectionViewHolder(View base)
	{
		// When the object is exactly this class, the View goes to activation as the only argument;
		// otherwise nothing happens here and the View is not kept on the Java side.
		if (getClass() == StockSelectionViewHolder.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.StockSelectionViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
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
		// The null check is needed because clearing may be requested before any reference was
		// added, while the list is still null.
		if (refList != null) {
			refList.clear();
		}
	}
}
