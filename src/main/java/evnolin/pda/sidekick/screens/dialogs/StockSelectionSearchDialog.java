/*
 * Java peer of a managed search dialog fragment that provides only its content view. The static
 * block registers n_onCreateView with the Mono runtime, and construction activates the managed
 * instance. When the framework asks for the view, the inflater, container and saved state are
 * handed to managed code, and its View is returned. The surrounding Dialog comes from
 * DialogFragment's default onCreateDialog, which is not overridden here.
 */
package evnolin.pda.sidekick.screens.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class StockSelectionSearchDialog extends DialogFragment implements IGCUserPeer {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides with the Mono runtime
	static {
		__md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Screens.Dialogs.StockSelectionSearchDialog, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				StockSelectionSearchDialog.class, __md_methods);
	}

	public StockSelectionSearchDialog() {
		// Activation runs only when this exact class is instantiated, so a subclass does not
		// create this managed type instead of its own.
		if (getClass() == StockSelectionSearchDialog.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Screens.Dialogs.StockSelectionSearchDialog, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// container may be null; how the view is inflated against it is decided on the managed
		// side.
		return n_onCreateView(inflater, container, savedInstanceState);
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

	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
