/*
 * Empty class with no fields; it carries no reply data.
 */
package com.ZALDEZA.USUNCloud.module.myinfo.api.response;

public class UpdatePatientNickNameResponse {
}
