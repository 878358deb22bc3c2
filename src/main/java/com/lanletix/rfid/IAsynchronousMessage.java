/*
 * Callback through which a reader pushes each uploaded tag as an EPCModel.
 */
package com.lanletix.rfid;

/**
 * Receives the tags a reader uploads. OutPutEPC runs on the reader's parser thread, so it must
 * return quickly and must not throw.
 */
public interface IAsynchronousMessage {
	void OutPutEPC(EPCModel model);
}
