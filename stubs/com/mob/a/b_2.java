// Stand-in for MobTools' obfuscated com.mob.a.b (the product passed to the device authorizer).
package com.mob.a;

public class b_2 {
    public b_2() {
    }
}
