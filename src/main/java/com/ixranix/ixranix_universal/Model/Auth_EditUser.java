package com.ixranix.ixranix_universal.Model;

/** The same {success, message} answer as SuccessModel. */
public class Auth_EditUser extends SuccessModel {
}
