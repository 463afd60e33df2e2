/*
 * Java peer of a managed date-picker dialog fragment that also implements
 * DatePickerDialog.OnDateSetListener. The static block binds two native methods, and
 * onCreateDialog passes saved state to n_onCreateDialog and returns the managed Dialog. When a
 * date is confirmed, onDateSet forwards the picker and the chosen values to n_onDateSet. Whether
 * this object is actually that dialog's listener depends on how n_onCreateDialog builds it.
 */
package evnolin.pda.sidekick.screens.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class DatePickerFragment extends DialogFragment implements IGCUserPeer, DatePickerDialog.OnDateSetListener {
	static final String __md_methods;
	ArrayList refList;

	// Registers the managed overrides with the Mono runtime
	static {
		// Two entries. The onDateSet entry adds a fourth field naming the invoker type for
		// DatePickerDialog.OnDateSetListener.
		__md_methods = "n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\nn_onDateSet:(Landroid/widget/DatePicker;III)V:GetOnDateSet_Landroid_widget_DatePicker_IIIHandler:Android.App.DatePickerDialog/IOnDateSetListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n";
		mono.android.Runtime.register("EvnoLin.Pda.Sidekick.Screens.Fragments.DatePickerFragment, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
				DatePickerFragment.class, __md_methods);
	}

	public DatePickerFragment() {
		if (getClass() == DatePickerFragment.class) {
			TypeManager.Activate("EvnoLin.Pda.Sidekick.Screens.Fragments.DatePickerFragment, EvnoLin.Pda.Sidekick, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
					"", this, new Object[0]);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return n_onCreateDialog(savedInstanceState);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// month arrives zero-based from DatePicker, so January is 0 and December is 11; it is
		// forwarded without adjustment.
		n_onDateSet(view, year, month, day);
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

	private native void n_onDateSet(DatePicker view, int year, int month, int day);
}
