/*
 * Empty class with no fields or methods; Subscription holds a reference of this type.
 */
package com.amazon.clouddrive.device.client;

public class Plan {
}
