/*
 * Acts as the Java peer of a managed dialog fragment. Class initialisation registers its native
 * method with the Mono runtime, and construction activates the matching managed object. When the
 * framework calls onCreateDialog, the call is handed to n_onCreateDialog, and whatever Dialog the
 * managed side builds is returned.
 */
package evnolin.pda.sidekick.screens.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DialogFactory extends DialogFragment implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides with the Mono runtime
	static {
		// One newline-ended entry holds three colon-separated fields: the native method name, its
		// JNI signature and the managed handler name.
		__md_methods = "n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Screens.Dialogs.DialogFactory, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				DialogFactory.class, __md_methods);
	}

	public DialogFactory() {
		// Activation is skipped when a subclass is being constructed, so the managed type named
		// here is created only for this exact class.
		if (getClass() == DialogFactory.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Screens.Dialogs.DialogFactory, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return n_onCreateDialog(savedInstanceState);
	}

	@Override
	public void monodroidAddReference(Object obj) {
		if (refList == null) {
			refList = new ArrayList<>();
		}
		refList.add(obj);
	}

	@Override
	public void monodroidClearReferences() {
		if (refList != null) {
			refList.clear();
		}
	}

	private native Dialog n_onCreateDialog(Bundle savedInstanceState);
}
