package com.zalnoto.fragment;

/**
 * First registration step of RegistrationActivity1, the wizard a referral link opens. It asks the
 * same as Registration_Step1new; the host tells the two apart by their class.
 */
public class Registration_Step1 extends Registration_Step1new {
}
