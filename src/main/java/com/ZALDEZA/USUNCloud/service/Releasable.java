/*
 * Declares one release hook; RemindService's binder implements it with an empty body.
 */
package com.ZALDEZA.USUNCloud.service;

public interface Releasable {
    void release();
}
