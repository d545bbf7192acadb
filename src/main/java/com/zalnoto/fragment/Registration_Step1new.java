package com.zalnoto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.interfaces.OnFragmentInteractionListener;
import com.model.Registration;
import com.util.Util;
import com.zalnoto.aroe.R;

/**
 * First registration step: the sponsor (introducer) the new member joins under and the leg of the
 * sponsor's tree it is placed on. The sponsor is prefilled from the "referral" argument, else from
 * "sponsorId". A new Registration is started here and handed to the host.
 */
public class Registration_Step1new extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    private EditText txtSponsorId;
    private RadioGroup rad_leg;

    public Registration_Step1new() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration__step1, container, false);
        txtSponsorId = (EditText) view.findViewById(R.id.txtSponsorId);
        rad_leg = (RadioGroup) view.findViewById(R.id.rad_leg);
        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        // An install referrer comes as "utm_source=<MemberId>" (the dashboard's invitation link).
        String referral = getArguments().getString("referral");
        txtSponsorId.setText(referral != null && !referral.isEmpty() ? referral.substring(referral.indexOf('=') + 1) : getArguments().getString("sponsorId"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        String sponsorId = txtSponsorId.getText().toString().trim();
        if (sponsorId.isEmpty()) {
            txtSponsorId.setError("Please Enter Sponsor Id");
        } else if (rad_leg.getCheckedRadioButtonId() == -1) {
            Util.showDialog(getContext(), "Please Select a Leg", "Please Fill All Entries");
        } else {
            Registration reg = new Registration();
            reg.setIntroid(sponsorId);
            reg.setLeg(rad_leg.getCheckedRadioButtonId() == R.id.radLeft ? "Left" : "Right");
            mListener.onFragmentInteraction(this, reg);
        }
    }
}
