/*
 * Subclass with no overrides; every call on it does nothing.
 */
package com.ZALDEZA.USUNCloud.module.chat.bean.persontype;

public class Targeter extends Person{
}
