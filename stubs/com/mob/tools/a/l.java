// Stand-in for MobTools' obfuscated com.mob.tools.a.l: a name/value pair.
package com.mob.tools.a;

public class l {
    public final String a;
    public final String b;

    public l(String name, String value) {
        this.a = name;
        this.b = value;
    }
}
