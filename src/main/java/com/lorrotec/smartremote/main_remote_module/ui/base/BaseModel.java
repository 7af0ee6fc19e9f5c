/*
 * Empty base type with no fields or methods.
 */
package com.lorrotec.smartremote.main_remote_module.ui.base;

public class BaseModel {
}
