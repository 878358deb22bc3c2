/*
 * Abstract barcode scanner. It is opened with or without a Context and closed with close. decode
 * waits up to the given timeout, and cancel ends a pending decode. support and setSupport read and
 * change per-name support flags.
 */
package com.lanletix.scanner;

import android.content.Context;

/**
 * A barcode scanner as ScanReader hands it out: open, decode(timeout) gives the barcode's bytes or
 * null, cancel ends a decode, close.
 */
public abstract class Scanner {

    public abstract boolean open(Context context);

    public abstract boolean open();

    public abstract void close();

    public abstract boolean support(String name);

    public abstract boolean setSupport(String name, boolean enable);

    public abstract byte[] decode(int timeout);

    public abstract void cancel();

    public abstract void setIllumination(int value);
}
