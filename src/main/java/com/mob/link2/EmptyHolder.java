/*
 * Declares a package-private class with no members and no behaviour.
 */
package com.mob.link2;

class EmptyHolder {
}
