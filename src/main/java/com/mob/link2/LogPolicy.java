package com.mob.link2;

/**
 * 日志记录
 */
class LogPolicy extends com.mob.a.f.a_2 {

	private final LinkLogger owner;

	LogPolicy(LinkLogger owner) {
		this.owner = owner;
	}

	@Override
	protected int a() {
		return 200;
	}

	@Override
	protected String b() {
		// This tag matches the one LinkLogger registers and returns.
		return "MOBLINK";
	}
	
}
