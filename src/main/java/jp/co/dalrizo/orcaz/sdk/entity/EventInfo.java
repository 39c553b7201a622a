package jp.co.dalrizo.orcaz.sdk.entity;

public class EventInfo {

    /**
     * These are public and not final, so any code can reassign them.
     */
    public static int EVENT_TYPE_APP_START = 1;
    public static int EVENT_TYPE_IMP = 2;

    public static int DEBUG_MODE_RELEASE = 0;
    public static int DEBUG_MODE_DEBUGE = 1;

    /**
     * The event code is expected to be one of the EVENT_TYPE_* values, and debug one of the
     * DEBUG_MODE_* values.
     */
    private String app;
    private int event;
    private int debug;

	/**
	 * @return the app
	 */
	public String getApp() {
		return app;
	}
	/**
	 * @param app the app to set
	 */
	public void setApp(String app) {
		this.app = app;
	}
	/**
	 * @return the event
	 */
	public int getEvent() {
		return event;
	}
	/**
	 * @param event the event to set
	 */
	public void setEvent(int event) {
		this.event = event;
	}
	/**
	 * @return the debug
	 */
	public int getDebug() {
		return debug;
	}
	/**
	 * @param debug the debug to set
	 */
	public void setDebug(int debug) {
		this.debug = debug;
	}


}
