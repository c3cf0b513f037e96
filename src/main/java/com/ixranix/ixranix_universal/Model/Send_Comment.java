package com.ixranix.ixranix_universal.Model;

/** The same {success, message} answer as SuccessModel. */
public class Send_Comment extends SuccessModel {
}
