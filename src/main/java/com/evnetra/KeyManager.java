/*
 * Turns a polled key code into key down and key up events for a registered handler. The
 * constructor starts a thread that calls the subclass's getKey every 100 ms. It compares each code
 * with the previous one and forwards changes to the KerHandler set through setKeyHandler.
 */
package com.evnetra;

public abstract class KeyManager {

    public final static int KEY_NONE = 0;
	public final static int KEY_F1 = 1;
	public final static int KEY_F2 = 2;
	public final static int KEY_F3 = 3;
	public final static int KEY_F4 = 4;
	public final static int KEY_SCAN = 11;
	public final static int KEY_TRIG = 12;
	public final static int KEY_L1 = 21;
	public final static int KEY_L2 = 22;
	public final static int KEY_R1 = 31;
	public final static int KEY_R2 = 32;
	
	private KerHandler handler=null;
	private boolean running=false;

	public KeyManager(){
		getKeyThread.start();
	}
	
	public synchronized boolean setKeyHandler( KerHandler handler ){
		this.handler = handler;
		return true;
	}
	
	int last_key = -1;
	
	Thread getKeyThread = new Thread(){
		public void run(){
			running=true;
			while(!isInterrupted()&&running){
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
				// With no handler the loop skips the poll and leaves last_key unchanged.
				if( null == handler ){
					continue;
				}
				int key_code = getKey();
				// A negative code means no key. Trace -1, 3, 3, 5, -1: down 3, nothing while 3 is
				// held, then up 3 and down 5, then up 5.
				if( key_code < 0 ){ //无
					if( last_key > 0 ){
						handleKeyUp(last_key);
					}
				}else{ //有按键
					if( last_key > 0 ){
						if( key_code == last_key ){ //长按
							
						}else{
							handleKeyUp( last_key );
							handleKeyDown( key_code );
						}
					}else{
						handleKeyDown( key_code );
					}
				}
				last_key = key_code;
			}
		}
	};

	protected abstract int getKey();

	private boolean handleKeyDown( int key ){
		if( null == handler ){
			return false;
		}
		if( key <= 0 ){
			return false;
		}
		return handler.keyDownHandle(key);
	}
	
	private boolean handleKeyUp( int key ){
		if( null == handler ){
			return false;
		}
		if( key <= 0 ){
			return false;
		}
		return handler.keyUpHandle(key);
	}

	@Override
	protected void finalize(){
		running=false;
	}
}
