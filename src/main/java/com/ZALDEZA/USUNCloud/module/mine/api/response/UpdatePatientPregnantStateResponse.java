/*
 * Reply type for the pregnancy-state update; it has no fields to read.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class UpdatePatientPregnantStateResponse implements NonProguard {
}
