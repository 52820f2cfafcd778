package com.calsalia.app.maia.base.entity;

/**
 * What an NFC tag holds: its card number, its text and its identifier.
 */
public class NfcBean {
    public String CardNo;
    public String Info;
    public String Identifier;
}
