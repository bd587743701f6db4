/*
 * Reply type for changing the default baby; it has no fields to read.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class UpdatePatientBabyDefaultResponse implements NonProguard {
}
