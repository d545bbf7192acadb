/*
 * Final registration step: it collects nominee and bank details into the Registration object
 * passed in the fragment arguments under "reg". onCreateView binds the fields. The save click
 * copies every field into reg, turning placeholder values left untouched into empty strings, and
 * hands reg back to the host once the terms box is ticked. The host must implement
 * OnFragmentInteractionListener, which onAttach enforces. The date button passes itself to the
 * date picker in Util, and the save click later reads the date back from that button's text.
 */
package com.zalnoto.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.interfaces.OnFragmentInteractionListener;
import com.zalnoto.aroe.R;
import com.model.Registration;
import com.util.Util;

public class Registartion_Step_bankDetail extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private Registration reg;

    private EditText txtNomineeName;
    private EditText txtBank;
    private EditText txtaccountno;
    private EditText txtIFSCCode;
    private EditText txtBranch;
    private EditText txtpanno;
    private Button btnSave;
    private Button btnDob;
    private CheckBox chk_apply_for_pan;
    private CheckBox chk_terms_condition;
    private Spinner spn_relation;

    public Registartion_Step_bankDetail() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Registartion_Step_bankDetail.
     */
    public static Registartion_Step_bankDetail newInstance(String param1, String param2) {
        Registartion_Step_bankDetail fragment = new Registartion_Step_bankDetail();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent if the fragment was created without newInstance; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Unlike onCreate, this assumes the arguments exist and carry a Registration under "reg".
        // That object is filled in place and later passed back to the listener.
        reg=(Registration) getArguments().getSerializable("reg");
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_registartion__step3, container, false);
        spn_relation = (Spinner) view.findViewById(R.id.spn_relation);

        txtNomineeName=(EditText)view.findViewById(R.id.txtNomineeName);
        btnDob=(Button)view.findViewById(R.id.btnDob);
        txtBank=(EditText)view.findViewById(R.id.txtBank);
        txtBranch=(EditText)view.findViewById(R.id.txtBranch);
        txtaccountno=(EditText)view.findViewById(R.id.txtaccountno);
        txtpanno=(EditText)view.findViewById(R.id.txtpanno);
        txtIFSCCode=(EditText)view.findViewById(R.id.txtIFSCCode);
        chk_terms_condition = (CheckBox) view.findViewById(R.id.chk_terms_condition);
        // The fragment handles both buttons in onClick and tells them apart by view ID.
        btnDob.setOnClickListener(this);
        btnSave=(Button)view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here guarantees mListener is set while the fragment is attached; onDetach
        // resets it to null.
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
        if (v.getId() == R.id.btnSave)
        {
            boolean isOk=true;

            // The button's starting label marks the unset state: if the text still reads "Date of
            // Birth", no date was picked and the nominee DOB is stored as empty.
            if(btnDob.getText().toString().equalsIgnoreCase("Date of Birth"))
            {
                reg.setNDOB("");
            }else{
                reg.setNDOB(btnDob.getText().toString());
            }

            // Same rule for the relation spinner: a selected item reading "Relation" is the prompt
            // row and is stored as empty.
            if(spn_relation.getSelectedItem().toString().equalsIgnoreCase("Relation"))
            {
                reg.setNRelation("");
            }else{
                reg.setNRelation(spn_relation.getSelectedItem().toString());
            }



            // Text fields are copied as typed, without checks or trimming; only the terms checkbox
            // can block saving.
            reg.setNName(txtNomineeName.getText().toString());

            reg.setBankName(txtBank.getText().toString());
            reg.setBranchName(txtBranch.getText().toString());
            reg.setAcNo(txtaccountno.getText().toString());
            reg.setPanNo(txtpanno.getText().toString());
            reg.setIFSC(txtIFSCCode.getText().toString());

            // The fields above are written into reg before this check, so reg already holds them
            // even when the save is refused.
            if (!chk_terms_condition.isChecked()) {
                isOk = false;
                Util.showDialog(getContext(), "Check for Terms and Conditions and Accept them", "Acceptance Error");
            }
            if(isOk)
            {
                // Passes this fragment and the same reg instance to the host, which decides what
                // comes next.
                mListener.onFragmentInteraction(this,reg);
            }


        }else if(v.getId()==R.id.btnDob)
        {
            // The clicked button itself is handed over, matching how its text is read at save
            // time.
            Util.DatePickerDialog(getContext(),v);
        }
    }
}
