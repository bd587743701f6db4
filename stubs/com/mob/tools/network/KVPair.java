// Stand-in for MobTools' com.mob.tools.network.KVPair: a name/value pair.
package com.mob.tools.network;

public class KVPair {
    public final String name;
    public final String value;

    public KVPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
