/*
 * Serves as a Java-side peer for a runtime view-holder type. Loading the class registers it with
 * an empty method table, and constructing an instance activates the runtime object, with or
 * without a View argument. Besides its constructors, its only methods are the two
 * reference-tracking ones. These keep runtime-supplied objects reachable in a list until the
 * runtime clears them.
 */
package evnolin.pda.sidekick.adapters.viewholders;

import android.view.View;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class NotificationListItemViewHolder implements IGCUserPeer
{
    static final String __md_methods;
    ArrayList refList;

    // Registers this type with the Mono runtime
    static {
        __md_methods = "";
        mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.NotificationListItemViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                NotificationListItemViewHolder.class, __md_methods);
    }

    public NotificationListItemViewHolder()
    {
        // The exact-class check leaves a subclass's constructor to do its own activation; without
        // it, a subclass instance would also be activated here under this class's runtime type
        // name.
        if (getClass() == NotificationListItemViewHolder.class) {
            TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.NotificationListItemViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "", this, new Object[0]);
        }
    }

    public NotificationListItemViewHolder(View base)
    {
        if (getClass() == NotificationListItemViewHolder.class) {
            // The second string names the parameter type of the runtime constructor to call, and
            // the array carries the matching View; the two must stay in step.
            TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.ViewHolders.NotificationListItemViewHolder, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
                    "Android.Views.View, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065",
                    this, new Object[]{base});
        }
    }

    @Override
    public void monodroidAddReference(Object reference)
    {
        // The list stays null until the first reference arrives.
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
