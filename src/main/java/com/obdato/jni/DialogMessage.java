package com.obdato.jni;

/**
 * What JniTestHelper hands to kgTDgame's Handler and YDJDUnite: a dialog's title and text, an id
 * (the price for SHOW_SMS) and the pay id.
 */
public class DialogMessage {
    public String title;
    public String msg;
    public int id;
    public int smsid;
}
