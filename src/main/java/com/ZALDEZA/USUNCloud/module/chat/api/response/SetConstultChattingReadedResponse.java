package com.ZALDEZA.USUNCloud.module.chat.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/*
{
	"IsSuccess": true
*/

public class SetConstultChattingReadedResponse implements NonProguard{
}
