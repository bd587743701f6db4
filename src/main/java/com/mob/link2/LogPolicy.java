/*
 * Log collector that identifies itself to LogsCollector with tag MOBLINK and SDK version 200.
 */
package com.mob.link2;

/**
 * 日志记录
 */
class LogPolicy extends com.mob.commons.logcollector.LogsCollector {

	private final LinkLogger owner;

	LogPolicy(LinkLogger owner) {
		this.owner = owner;
	}

	@Override
	protected int getSDKVersion() {
		return 200;
	}

	@Override
	protected String getSDKTag() {
		return "MOBLINK";
	}
	
}
