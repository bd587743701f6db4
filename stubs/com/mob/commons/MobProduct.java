// Stand-in for MobCommons' com.mob.commons.MobProduct (the product passed to the device authorizer).
package com.mob.commons;

public class MobProduct {
    public MobProduct() {
    }
}
