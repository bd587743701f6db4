/*
 * NLog subclass tagged MOBLINK; constructing it registers a LogPolicy collector, and getInstance
 * asks NLog for the instance under that same tag.
 */
package com.mob.link2;

/**
 * link日志
 */
public class LinkLogger extends com.mob.tools.log.NLog {

	private LinkLogger() {
		setCollector("MOBLINK", new LogPolicy(this));
	}

	@Override
	protected String getSDKTag() {
		return "MOBLINK";
	}

	public static LinkLogger newInstance() {
		return new LinkLogger();
	}
	
	public static com.mob.tools.log.NLog getInstance() {
		return getInstanceForSDK("MOBLINK", true);
	}
}
