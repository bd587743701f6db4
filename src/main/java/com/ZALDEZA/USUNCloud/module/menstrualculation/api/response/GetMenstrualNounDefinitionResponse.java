/*
 * Declares an empty response type with no fields, accessors or behavior.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

public class GetMenstrualNounDefinitionResponse {
}
