/*
 * Title-less dialog with four vehicle-type rows. A tap reports that row's fixed string (car,
 * transportation, muck or lease) to the host activity through SelectListener and dismisses the
 * dialog. Rows are looked up in onActivityCreated from the view kept by onCreateView, so that
 * lifecycle order is required.
 */
package com.mw.smarttrip;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

public class TypeSelectFragment extends DialogFragment implements
		View.OnClickListener {
	/**
	 * Kept from onCreateView so that onActivityCreated can find the rows.
	 */
	private View view;
	private RelativeLayout relaCar, relaTransportation, relaMuck, relaLease;

	private SelectListener selectListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = inflater.inflate(R.layout.fragment_type_select, container, false);


		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		relaCar = (RelativeLayout) view.findViewById(R.id.rela_type_car);
		relaTransportation = (RelativeLayout) view
				.findViewById(R.id.rela_type_transportation);
		relaMuck = (RelativeLayout) view.findViewById(R.id.rela_type_muck);
		relaLease = (RelativeLayout) view.findViewById(R.id.rela_type_lease);
		relaCar.setOnClickListener(this);
		relaTransportation.setOnClickListener(this);
		relaMuck.setOnClickListener(this);
		// The host activity must implement SelectListener, or this cast throws ClassCastException.
		selectListener= (SelectListener) getActivity();
		relaLease.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rela_type_car:
				selectListener.onSelectComplete("car");
				dismiss();
				break;
			case R.id.rela_type_lease:
				selectListener.onSelectComplete("lease");
				dismiss();
				break;
			case R.id.rela_type_muck:
				selectListener.onSelectComplete("muck");
				dismiss();
				break;
			case R.id.rela_type_transportation:
				selectListener.onSelectComplete("transportation");
				dismiss();
				break;
		}
	}
  
}
