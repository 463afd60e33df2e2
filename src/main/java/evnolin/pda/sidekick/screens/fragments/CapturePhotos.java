/*
 * Java peer of a managed fragment that routes ten framework callbacks into the Mono runtime: nine
 * Fragment lifecycle and menu methods, plus onGlobalLayout from
 * ViewTreeObserver.OnGlobalLayoutListener. Each public override passes its arguments to a matching
 * private native n_ method bound by the static block, so the behaviour lives on the managed side.
 * The framework calls onAttach, onCreate, onCreateView, onViewCreated and onResume in that order.
 * Menu, activity-result and save-state callbacks arrive as those events occur. onGlobalLayout
 * reaches managed code once this object has been added to a view's ViewTreeObserver.
 */
package evnolin.pda.sidekick.screens.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class CapturePhotos extends Fragment implements IGCUserPeer, ViewTreeObserver.OnGlobalLayoutListener {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides with the Mono runtime
	static {
		// Ten newline-ended entries, one per native method. The onGlobalLayout entry carries a
		// fourth colon field naming the interface invoker type, because that method comes from
		// OnGlobalLayoutListener rather than Fragment.
		__md_methods = "n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\nn_onCreateOptionsMenu:(Landroid/view/Menu;Landroid/view/MenuInflater;)V:GetOnCreateOptionsMenu_Landroid_view_Menu_Landroid_view_MenuInflater_Handler\nn_onOptionsItemSelected:(Landroid/view/MenuItem;)Z:GetOnOptionsItemSelected_Landroid_view_MenuItem_Handler\nn_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\nn_onViewCreated:(Landroid/view/View;Landroid/os/Bundle;)V:GetOnViewCreated_Landroid_view_View_Landroid_os_Bundle_Handler\nn_onAttach:(Landroid/app/Activity;)V:GetOnAttach_Landroid_app_Activity_Handler\nn_onResume:()V:GetOnResumeHandler\nn_onActivityResult:(IILandroid/content/Intent;)V:GetOnActivityResult_IILandroid_content_Intent_Handler\nn_onSaveInstanceState:(Landroid/os/Bundle;)V:GetOnSaveInstanceState_Landroid_os_Bundle_Handler\nn_onGlobalLayout:()V:GetOnGlobalLayoutHandler:Android.Views.ViewTreeObserver/IOnGlobalLayoutListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Screens.Fragments.CapturePhotos, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				CapturePhotos.class, __md_methods);
	}

	public CapturePhotos() {
		if (getClass() == CapturePhotos.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Screens.Fragments.CapturePhotos, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		n_onCreate(bundle);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		n_onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The managed result is returned unchanged; true tells the framework the item was handled
		// and stops further dispatch of that selection.
		return n_onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return n_onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		n_onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		// This is the Activity overload of onAttach, which the framework calls before onCreate.
		n_onAttach(activity);
	}

	@Override
	public void onResume() {
		n_onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode identifies which startActivityForResult call produced this result, and
		// resultCode gives its outcome; both are passed on as-is, and data may be null.
		n_onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Values the managed side writes into outState come back as the saved-state Bundle in
		// onCreate, onCreateView and onViewCreated after the fragment is recreated.
		n_onSaveInstanceState(outState);
	}

	@Override
	public void onGlobalLayout() {
		// This fires on every layout pass of the observed tree, which can be frequent, so the
		// managed handler runs repeatedly unless the listener is removed.
		n_onGlobalLayout();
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

	private native void n_onActivityResult(int requestCode, int resultCode, Intent data);

	private native void n_onAttach(Activity activity);

	private native void n_onCreate(Bundle bundle);

	private native void n_onCreateOptionsMenu(Menu menu, MenuInflater inflater);

	private native View n_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	private native void n_onGlobalLayout();

	private native boolean n_onOptionsItemSelected(MenuItem item);

	private native void n_onResume();

	private native void n_onSaveInstanceState(Bundle outState);

	private native void n_onViewCreated(View view, Bundle savedInstanceState);
}
