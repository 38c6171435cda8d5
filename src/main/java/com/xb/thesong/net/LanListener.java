/*
 * Callbacks raised by LAN discovery. LanSend's receive thread calls startConnect and PhoneLine.
 */
package com.xb.thesong.net;

public interface LanListener {
    public void startConnect();
    public void stopConnect(String ip);
    public void PhoneLine(String ip);
}
