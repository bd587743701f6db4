// Stand-in for MobTools' obfuscated com.mob.a.f.a (log policy base): a() = SDK version, b() = tag.
package com.mob.a.f;

public abstract class a_2 {
    protected abstract int a();

    protected abstract String b();
}
