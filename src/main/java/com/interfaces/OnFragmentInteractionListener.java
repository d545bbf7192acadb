/*
 * Callback that receives a Fragment together with a Registration.
 */
package com.interfaces;

import android.support.v4.app.Fragment;

import com.model.Registration;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Fragment fragment, Registration reg);
}
