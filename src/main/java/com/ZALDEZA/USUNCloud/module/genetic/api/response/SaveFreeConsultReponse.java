/*
 * Declares an empty type with no fields or methods, implementing NonProguard.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class SaveFreeConsultReponse implements NonProguard {
}
