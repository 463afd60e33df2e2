/*
 * Feeds a list view whose rows come from managed code in the Mono runtime, including a view type
 * for each row so that rows with different layouts are recycled separately. The parameterless
 * constructor activates the managed peer with no arguments, and the other constructor passes an
 * Activity and a count. Either way, every adapter override then forwards to a native method
 * registered in the static block.
 */
package evnolin.pda.sidekick.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainMenuAdapter extends BaseAdapter implements IGCUserPeer {

	static final String __md_methods;
	ArrayList refList;

	// Binds the native methods to their managed handlers in the Mono runtime
	static {
		// Six entries of the form name:JNI-signature:handler, adding getItemViewType and
		// getViewTypeCount to the basic list set.
		__md_methods = "n_getItem:(I)Ljava/lang/Object;:GetGetItem_IHandler\nn_getItemId:(I)J:GetGetItemId_IHandler\nn_getCount:()I:GetGetCountHandler\nn_getView:(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;:GetGetView_ILandroid_view_View_Landroid_view_ViewGroup_Handler\nn_getItemViewType:(I)I:GetGetItemViewType_IHandler\nn_getViewTypeCount:()I:GetGetViewTypeCountHandler\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Adapters.MainMenuAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				MainMenuAdapter.class, __md_methods);
	}

	public MainMenuAdapter() {
		if (getClass() == MainMenuAdapter.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.MainMenuAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	public MainMenuAdapter(Activity activity, int count) {
		if (getClass() == MainMenuAdapter.class) {
			// The signature lists the two managed parameter types, separated by a colon, in the
			// same order as the argument array; count is boxed, so a value of 3 travels as Integer
			// 3 and is matched to the Int32 parameter.
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Adapters.MainMenuAdapter, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"Android.App.Activity, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=84e04ff9cfb79065:System.Int32, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e",
					this, new Object[]{activity, count});
		}
	}

	@Override
	public Object getItem(int position) {
		return n_getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return n_getItemId(position);
	}

	@Override
	public int getCount() {
		return n_getCount();
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		return n_getView(pos, v, parent);
	}

	/**
	 * List views expect a value from 0 up to one less than getViewTypeCount; with two types, the
	 * valid returns are 0 and 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return n_getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return n_getViewTypeCount();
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

	private native int n_getCount();

	private native Object n_getItem(int position);

	private native long n_getItemId(int position);

	private native int n_getItemViewType(int position);

	private native View n_getView(int pos, View v, ViewGroup parent);

	private native int n_getViewTypeCount();
}
